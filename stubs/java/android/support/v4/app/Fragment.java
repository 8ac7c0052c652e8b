// Stand-in for the support library's android.support.v4.app.Fragment: runs inside a platform fragment (HostFragment).
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    HostFragment mHost = new HostFragment();
    Bundle mArguments;
    boolean mUserVisibleHint = true;

    public Fragment() {
        mHost.f = this;
        Bundle b = new Bundle();
        b.putString("c", getClass().getName());
        mHost.setArguments(b);
    }

    public static Fragment instantiate(Context context, String name, Bundle args) {
        // A failure becomes a plain RuntimeException; the library throws its
        // Fragment.InstantiationException.
        try {
            Fragment f = (Fragment) Class.forName(name, true, context.getClassLoader()).newInstance();
            if (args != null) {
                args.setClassLoader(f.getClass().getClassLoader());
                f.setArguments(args);
            }
            return f;
        } catch (Exception e) {
            throw new RuntimeException("Unable to instantiate fragment " + name, e);
        }
    }

    /**
     * No check here; the library throws IllegalStateException when the fragment is already active
     * and its state is saved.
     */
    public void setArguments(Bundle args) {
        mArguments = args;
        mHost.getArguments().putBundle("a", args);
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final FragmentActivity getActivity() {
        return (FragmentActivity) mHost.getActivity();
    }

    public Context getContext() {
        return mHost.getContext();
    }

    public final Resources getResources() {
        return mHost.getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public final CharSequence getText(int resId) {
        return getResources().getText(resId);
    }

    public View getView() {
        return mHost.getView();
    }

    /**
     * Each call wraps the host's manager in a new object, so two calls give different objects; the
     * library returns the same manager each time.
     */
    public final FragmentManager getFragmentManager() {
        android.app.FragmentManager fm = mHost.getFragmentManager();
        return fm == null ? null : new FragmentManager(fm);
    }

    public final FragmentManager getChildFragmentManager() {
        return new FragmentManager(mHost.getChildFragmentManager());
    }

    public final Fragment getParentFragment() {
        return FragmentManager.unwrap(mHost.getParentFragment());
    }

    public final String getTag() {
        return mHost.getTag();
    }

    public final int getId() {
        return mHost.getId();
    }

    public final boolean isAdded() {
        return mHost.isAdded();
    }

    public final boolean isDetached() {
        return mHost.isDetached();
    }

    public final boolean isRemoving() {
        return mHost.isRemoving();
    }

    public final boolean isResumed() {
        return mHost.isResumed();
    }

    public final boolean isVisible() {
        return mHost.isVisible();
    }

    public final boolean isHidden() {
        return mHost.isHidden();
    }

    /**
     * Only stored here; the library also defers starting a fragment marked as not visible.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        mUserVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return mUserVisibleHint;
    }

    public void setMenuVisibility(boolean menuVisible) {
        mHost.setMenuVisibility(menuVisible);
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        mHost.setHasOptionsMenu(hasMenu);
    }

    public void startActivity(Intent intent) {
        mHost.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        mHost.startActivityForResult(intent, requestCode);
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        mHost.requestPermissions(permissions, requestCode);
    }

    public void onAttach(Context context) {
        Activity activity = mHost.getActivity();
        if (activity != null) {
            onAttach(activity);
        }
    }

    public void onAttach(Activity activity) {
    }

    /**
     * These callbacks do nothing and need no super call; the library's throw
     * SuperNotCalledException when an override skips super.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onLowMemory() {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }
}
