// Stand-in for the support library's android.support.v4.view.PagerAdapter: the platform's internal PagerAdapter.
package android.support.v4.view;

public abstract class PagerAdapter extends com.android.internal.widget.PagerAdapter {
}
