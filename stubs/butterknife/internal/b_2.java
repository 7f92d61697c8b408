// Stand-in for Butter Knife's DebouncingOnClickListener under the shrunk name the app's view
// bindings extend (butterknife.internal.b_2): a(view) is its doClick, on the served class.
package butterknife.internal;

import android.view.View;

public abstract class b_2 extends DebouncingOnClickListener {

    @Override
    public final void doClick(View view) {
        a(view);
    }

    /** Handles one click that got past the debounce. */
    public abstract void a(View view);
}
