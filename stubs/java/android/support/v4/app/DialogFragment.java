// Stand-in for the support library's android.support.v4.app.DialogFragment: the platform DialogFragment host shows the dialog.
package android.support.v4.app;

import android.app.Dialog;
import android.os.Bundle;

public class DialogFragment extends Fragment {
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_NO_TITLE = 1;

    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        mHost.dismiss();
    }

    public void dismissAllowingStateLoss() {
        mHost.dismissAllowingStateLoss();
    }

    public Dialog getDialog() {
        return mHost.getDialog();
    }

    public int getTheme() {
        return mHost.getTheme();
    }

    public void setStyle(int style, int theme) {
        mHost.setStyle(style, theme);
    }

    public void setCancelable(boolean cancelable) {
        mHost.setCancelable(cancelable);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme());
    }
}
