/*
 * An immutable pair of a view and an int code, both fixed at construction.
 */
package callbacks;

import android.view.View;

/** A callback registered on behalf of a view, with the code that says which one it is. */
public final class ViewCallback {
    public final View owner;
    public final int code;

    public ViewCallback(View owner, int code) {
        this.owner = owner;
        this.code = code;
    }
}
