// Stand-in for tpsharelogin's WBManager: no Weibo client here, so login reports an error.
package co.lujun.tpsharelogin.platform.weibo;

import android.content.Context;

import co.lujun.tpsharelogin.listener.StateListener;

public class WBManager {
    private StateListener listener;

    public WBManager(Context context) {
    }

    public void setListener(StateListener listener) { this.listener = listener; }

    public void onLoginWithWB() {
        if (listener != null) listener.onError("Weibo client not available");
    }
}
