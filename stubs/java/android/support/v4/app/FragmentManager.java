// Stand-in for the support library's android.support.v4.app.FragmentManager: wraps the platform FragmentManager.
package android.support.v4.app;

public class FragmentManager {
    final android.app.FragmentManager fm;

    FragmentManager(android.app.FragmentManager fm) {
        this.fm = fm;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FragmentManager && ((FragmentManager) o).fm == fm;
    }

    @Override
    public int hashCode() {
        return fm.hashCode();
    }

    static Fragment unwrap(android.app.Fragment f) {
        return f instanceof HostFragment ? ((HostFragment) f).f : null;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(fm.beginTransaction());
    }

    public boolean executePendingTransactions() {
        return fm.executePendingTransactions();
    }

    public Fragment findFragmentById(int id) {
        // Unlike the support library, pending transactions run before the lookup.
        fm.executePendingTransactions();
        return unwrap(fm.findFragmentById(id));
    }

    public Fragment findFragmentByTag(String tag) {
        return unwrap(fm.findFragmentByTag(tag));
    }
}
