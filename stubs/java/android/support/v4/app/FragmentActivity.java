// Stand-in for the support library's android.support.v4.app.FragmentActivity: support fragments live in the platform FragmentManager.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class FragmentActivity extends Activity {
    private static final String NS = "http://schemas.android.com/apk/res/android";

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }

    // A <fragment> tag naming a support Fragment gets a container that the fragment is added to.
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if ("fragment".equals(name)) {
            String cls = attrs.getAttributeValue(null, "class");
            if (cls == null) {
                cls = attrs.getAttributeValue(NS, "name");
            }
            try {
                if (cls != null && Fragment.class.isAssignableFrom(Class.forName(cls, false, getClassLoader()))) {
                    int id = attrs.getAttributeResourceValue(NS, "id", View.NO_ID);
                    // The support library inflates the fragment's own view here; this stub returns
                    // an empty FrameLayout and adds the fragment through an asynchronous commit.
                    FrameLayout container = new FrameLayout(context);
                    container.setId(id);
                    if (getFragmentManager().findFragmentById(id) == null) {
                        getFragmentManager().beginTransaction()
                                .add(id, Fragment.instantiate(context, cls, null).mHost, attrs.getAttributeValue(NS, "tag"))
                                .commit();
                    }
                    return container;
                }
            } catch (ClassNotFoundException ignored) {
            }
        }
        return super.onCreateView(parent, name, context, attrs);
    }
}
