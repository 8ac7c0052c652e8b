// Stand-in for tpsharelogin's QQManager: no QQ client here, so every share and login reports an error.
package co.lujun.tpsharelogin.platform.qq;

import android.content.Context;

import co.lujun.tpsharelogin.bean.QQShareContent;
import co.lujun.tpsharelogin.listener.StateListener;

public class QQManager {
    private StateListener listener;

    public QQManager(Context context) {
    }

    public void setListener(StateListener listener) { this.listener = listener; }

    public void onLoginWithQQ() {
        if (listener != null) listener.onError("QQ client not available");
    }

    public void share(QQShareContent content) {
        if (listener != null) listener.onError("QQ client not available");
    }
}
