// Stand-in for AMap's AMapLocationClient: there is no location service, so a start reports a failed location.
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {
    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }

    public void startLocation() {
        if (listener != null) listener.onLocationChanged(new AMapLocation(6, "no location service"));
    }

    public void stopLocation() {
    }

    public void onDestroy() {
        listener = null;
    }
}
