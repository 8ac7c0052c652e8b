// Stand-in for the support library's android.support.v7.app.AppCompatDialogFragment: a support DialogFragment.
package android.support.v7.app;

import android.support.v4.app.DialogFragment;

public class AppCompatDialogFragment extends DialogFragment {
}
