// Stand-in for Xiaomi push's MiPushClient: there is no push service, so calls do nothing.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void unsetUserAccount(Context context, String userAccount, String category) {
    }
}
