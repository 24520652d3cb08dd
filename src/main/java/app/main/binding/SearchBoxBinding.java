/*
 * Holds the search box's views, each looked up once by id under a root view, so callers reach them
 * as fields instead of repeating findViewById.
 */
package app.main.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ir.obverio.R;

/** The search box's views (layout search_box). */
public class SearchBoxBinding {
    public final View root;
    public final ImageView searchIcon;
    public final TextView title;
    public final EditText editText;
    public final ImageView closeIcon;
    public final ImageView menuIcon;
    public final ProgressBar progress;

    public SearchBoxBinding(View root, ImageView searchIcon, TextView title, EditText editText, ImageView closeIcon,
            ImageView menuIcon, ProgressBar progress) {
        this.root = root;
        this.searchIcon = searchIcon;
        this.title = title;
        this.editText = editText;
        this.closeIcon = closeIcon;
        this.menuIcon = menuIcon;
        this.progress = progress;
    }

    /**
     * findViewById returns null for an id the layout lacks, so any field but root can be null.
     * searchIcon, closeIcon and menuIcon share the ImageView type, so swapping their ids compiles
     * but binds the wrong icons.
     */
    public static SearchBoxBinding bind(View root) {
        return new SearchBoxBinding(root, root.findViewById(R.id.search_icon), root.findViewById(R.id.search_title),
                root.findViewById(R.id.search_edit), root.findViewById(R.id.search_close), root.findViewById(R.id.menu),
                root.findViewById(R.id.search_progress));
    }
}
