// Stand-in for the support library's android.support.v4.app.FragmentTransaction: wraps the platform one.
package android.support.v4.app;

public class FragmentTransaction {
    final android.app.FragmentTransaction t;

    FragmentTransaction(android.app.FragmentTransaction t) {
        this.t = t;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        t.add(fragment.mHost, tag);
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        t.add(containerViewId, fragment.mHost);
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        t.add(containerViewId, fragment.mHost, tag);
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        t.replace(containerViewId, fragment.mHost);
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        t.remove(fragment.mHost);
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        t.hide(fragment.mHost);
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        t.show(fragment.mHost);
        return this;
    }

    public FragmentTransaction attach(Fragment fragment) {
        t.attach(fragment.mHost);
        return this;
    }

    public FragmentTransaction detach(Fragment fragment) {
        t.detach(fragment.mHost);
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        t.addToBackStack(name);
        return this;
    }

    public int commit() {
        return t.commit();
    }

    public int commitAllowingStateLoss() {
        return t.commitAllowingStateLoss();
    }

    public void commitNowAllowingStateLoss() {
        t.commitNowAllowingStateLoss();
    }
}
