// Stand-in for the support library's android.support.v4.content.ContextCompat: hands on to the platform.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static int getColor(Context context, int id) {
        // Needs API 23; the support class also runs on older releases.
        return context.getColor(id);
    }
}
