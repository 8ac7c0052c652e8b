// Stand-in for tpsharelogin's QQManager: no QQ client here, so every share and login reports an error; a login
// reports it afterwards on the main thread, as the QQ client's answer comes back to the app.
package co.lujun.tpsharelogin.platform.qq;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import co.lujun.tpsharelogin.bean.QQShareContent;
import co.lujun.tpsharelogin.listener.StateListener;

public class QQManager {
    private StateListener listener;

    public QQManager(Context context) {
    }

    public void setListener(StateListener listener) { this.listener = listener; }

    public void onLoginWithQQ() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError("QQ client not available");
            }
        });
    }

    public void share(QQShareContent content) {
        if (listener != null) listener.onError("QQ client not available");
    }
}
