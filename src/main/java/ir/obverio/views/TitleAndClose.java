/*
 * Toolbar-style row that inflates a layout holding a back image and a title text, binds the two,
 * and gives itself a white background, full parent width and a fixed 48dp height.
 */
package ir.obverio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import databinding.TorobTitleAndCloseBinding;

import ir.obverio.R;
import ir.obverio.utils.AppUtils;

import listeners.ClickDispatcher;

import androidx.viewbinding.ViewBindings;

public class TitleAndClose extends FrameLayout {

    public int state = 1;
    public final TorobTitleAndCloseBinding binding;

    public TitleAndClose(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // id always holds the ID of the lookup being tried, so when one returns null the exception
        // below names that missing view; for example, a layout with back but no title reports the
        // title ID.
        LayoutInflater.from(context).inflate(R.layout.obverio_title_and_close, this);
        int id = R.id.back;
        ImageView back = (ImageView) ViewBindings.findChildViewById(this, id);
        if (back != null) {
            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(this, id);
            if (title != null) {
                binding = new TorobTitleAndCloseBinding(back, title);

                setBackgroundColor(getResources().getColor(R.color.white));
                setLayoutParams(new FrameLayout.LayoutParams(-1, (int) AppUtils.dpToPx(48.0F)));


                // Clicks on back go to a ClickDispatcher holding this view and the code 27.
                back.setOnClickListener(new ClickDispatcher(this, 27));
                return;
            }
        }
        String resourceName = getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
