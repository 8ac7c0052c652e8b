// Stand-in for tpsharelogin's WXManager: no WeChat client here, so every share and login reports an error.
package co.lujun.tpsharelogin.platform.weixin;

import android.content.Context;

import co.lujun.tpsharelogin.bean.WXShareContent;
import co.lujun.tpsharelogin.listener.StateListener;

public class WXManager {
    // The login result goes to the listener of the last manager, as the WeChat callback does.
    private static StateListener sListener;
    private StateListener listener;

    public WXManager(Context context) {
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
        sListener = listener;
    }

    public static void onLoginWithWX(Context context) {
        if (sListener != null) sListener.onError("WeChat client not available");
    }

    public void share(WXShareContent content) {
        if (listener != null) listener.onError("WeChat client not available");
    }
}
