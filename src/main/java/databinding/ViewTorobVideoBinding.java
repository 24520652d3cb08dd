/*
 * Inflates the video layout and keeps its root, video surface and thumbnail. The constructor is
 * private, so inflate is the only way to build one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ir.obverio.R;

/** The views of layout view_torob_video. */
public final class ViewTorobVideoBinding {
    private final View root;
    public final TextureView tvVideoSurface;
    public final ImageView ivThumbnail;

    private ViewTorobVideoBinding(View root, TextureView tvVideoSurface, ImageView ivThumbnail) {
        this.root = root;
        this.tvVideoSurface = tvVideoSurface;
        this.ivThumbnail = ivThumbnail;
    }

    public View getRoot() {
        return root;
    }

    public static ViewTorobVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach false, the inflater returns the layout's own root rather than the parent.
        // When attachToParent is true, the root is then added by hand, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.view_torob_video, parent, false);
        if (attachToParent)
            parent.addView(root);
        return new ViewTorobVideoBinding(root, root.findViewById(R.id.tv_video_surface), root.findViewById(R.id.iv_thumbnail));
    }
}
