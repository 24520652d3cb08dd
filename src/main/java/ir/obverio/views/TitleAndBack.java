/*
 * A header bar with a title and a back button, inflated from its own layout. setTitle fills the
 * text and shows or hides the back button. goBack hands off to the hosting activity's back
 * handling.
 */
package ir.obverio.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bindings.TitleAndBackBinding;

import ir.obverio.R;

import androidx.viewbinding.ViewBindings;

import viewparts.BackClickListener;

/**
 * Title and back button component.
 * Example:
 * <ir.obverio.views.TitleAndBack/>
 */
public class TitleAndBack extends RelativeLayout {

    public static final int DEFAULT_STATE = 0;
    public final TitleAndBackBinding binding;

    /**
     * Looks up back, then title. A missing view makes the exception name its id, and the root must
     * be a FrameLayout.
     */
    public TitleAndBack(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View root = LayoutInflater.from(context).inflate(R.layout.obverio_title_and_back, this, false);
        addView(root);
        int id = R.id.back;
        View back = (ImageView) ViewBindings.findChildViewById(root, id);
        if (back != null) {
            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(root, id);
            if (title != null) {
                FrameLayout layout = (FrameLayout) root;
                TitleAndBackBinding holder = new TitleAndBackBinding();
                holder.root = layout;
                holder.back = back;
                holder.title = title;
                binding = holder;
                back.setOnClickListener(new BackClickListener(this));
                return;
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** Shows the title; the back button only when showBack. */
    public void setTitle(String title, boolean showBack) {
        binding.title.setText(title);
        // GONE rather than INVISIBLE, so a hidden back button takes no space.
        binding.back.setVisibility(showBack ? VISIBLE : GONE);
    }

    /**
     * Acts only when the context is itself an Activity. If the view was inflated with a wrapped
     * context, such as a ContextThemeWrapper, nothing happens.
     */
    public void goBack() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).onBackPressed();
        }
    }
}
