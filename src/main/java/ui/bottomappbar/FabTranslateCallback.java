/*
 * Callback that sets the button's horizontal translation to the value bottomAppBar.u returns for
 * the stored offset. It then calls j on the button with a nested callback and true. That nested
 * callback's b only reads a static field.
 */
package ui.bottomappbar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabTranslateCallback extends FloatingActionButton.a_2 {
    public FabTranslateCallback(BottomAppBar bottomAppBar, int i) {
        this.bottomAppBar = bottomAppBar;
        this.offset = i;
    }

    @Override
    public final void a(FloatingActionButton floatingActionButton) {
        // The offset given to the constructor is passed to u unchanged.
        floatingActionButton.setTranslationX(bottomAppBar.u(offset));
        floatingActionButton.j(new FloatingActionButton.a_2() {
            @Override
            public final void b() {
                // Only touches BottomAppBar's static state.
                int ignored = BottomAppBar.a0;
            }
        }, true);
    }

    public final BottomAppBar bottomAppBar;
    public final int offset;
}
