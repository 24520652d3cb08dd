/*
 * Stand-in for androidx.viewbinding.ViewBindings (androidx.databinding:viewbinding, not served by
 * the registry): the one lookup that generated view bindings call.
 */
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public final class ViewBindings {
    private ViewBindings() {
    }

    /** The first descendant of the root's children with the id, or null. */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup))
            return null;
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null)
                return view;
        }
        return null;
    }
}
