/*
 * Header block with title, subtitle, info button and progress indicator, inflated into itself and
 * bound at construction; the setters only forward to those child views. It fills the parent's
 * width and wraps its height.
 */
package ir.obverio.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rey.material.widget.ProgressView;

import ir.obverio.R;
import ir.obverio.utils.AppUtils;

public class HeaderView extends RelativeLayout {
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.subtitle)
    TextView subtitle;

    @BindView(R.id.info)
    ImageButton info;

    @BindView(R.id.progress)
    ProgressView progress;

    public HeaderView(Context context) {
        super(context, null, 0);
        View lay = AppUtils.inflateView(context, R.layout.view_header, this, true);
        ButterKnife.bind(this, lay);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);
        int dp16 = (int) AppUtils.dpToPx(16.0F);
        int dp5 = (int) AppUtils.dpToPx(5.0F);
        // Padding is 16dp left and right, 32dp (twice dp16) on top and 5dp at the bottom, each
        // converted to pixels first.
        this.setPadding(dp16, dp16 * 2, dp16, dp5);
    }

    public void setTitleText(CharSequence t) {
        title.setText(t);
    }

    public void setSubtitleText(CharSequence t) {
        subtitle.setText(t);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE, as do the two visibility setters
     * below.
     */
    public void setSubtitleVisibility(int v) {
        subtitle.setVisibility(v);
    }

    public void setInfoButtonVisibility(int v) {
        info.setVisibility(v);
    }

    public void setInfoButtonClickListener(OnClickListener l) {
        info.setOnClickListener(l);
    }

    public void setProgressVisibility(int v) {
        progress.setVisibility(v);
    }

    /**
     * Takes a color resource id, which is resolved to a color value here, not a raw ARGB color.
     */
    public void setTitleColor(int color) {
        title.setTextColor(getContext().getResources().getColor(color));
    }

}
