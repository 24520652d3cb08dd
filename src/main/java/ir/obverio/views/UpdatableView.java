package ir.obverio.views;

import androidx.viewbinding.ViewBindings;

import retryclick.RetryClickListener;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.rey.material.widget.Button;
import com.rey.material.widget.ProgressView;

import databinding.UpdatableViewBinding;

import ir.obverio.R;

import retrylistener.RetryListener;

/**
 * Custom layout that shows a progress view or a retry button
 */
public class UpdatableView extends FrameLayout {

    /**
     * Created on the constructing thread, so the delayed task runs on that thread's looper,
     * normally the UI thread.
     */
    public final Handler handler = new Handler();
    /**
     * Shows the progress view once the delay posted by showLoading() has passed
     */
    public final ShowProgressTask showProgressTask = new ShowProgressTask(this);

    public final UpdatableViewBinding views;
    public RetryListener retryListener;

    public UpdatableView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        LayoutInflater.from(context).inflate(R.layout.obverio_updatable_layout, this);
        // Each required child is looked up in turn; id keeps the one that was not found
        int id = R.id.progress;
        ProgressView progress = (ProgressView) ViewBindings.findChildViewById(this, id);
        if (progress != null) {
            id = R.id.retry;
            Button retry = (Button) ViewBindings.findChildViewById(this, id);
            if (retry != null) {
                // The binding is assigned only when both children exist; otherwise the constructor
                // throws below.
                views = new UpdatableViewBinding(this, progress, retry);
                retry.setOnClickListener(new RetryClickListener(this, 1));
                return;
            }
        }
        String resourceName = getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void showError() {
        // Cancels a pending delayed progress so it cannot appear over the retry button.
        handler.removeCallbacks(showProgressTask);
        views.progress.setVisibility(View.GONE);
        views.retry.setVisibility(View.VISIBLE);
    }

    /**
     * Progress appears only if the operation lasts past 1000 ms, so quick loads show nothing.
     * Calling this twice before showContent or showError queues two runs, and one removeCallbacks
     * clears both.
     */
    public final void showLoading() {
        views.retry.setVisibility(View.GONE);
        handler.postDelayed(showProgressTask, 1000);
    }

    public final void showContent() {
        // Removing the pending task first keeps it from making progress visible after everything
        // was hidden.
        handler.removeCallbacks(showProgressTask);
        views.progress.setVisibility(View.GONE);
        views.retry.setVisibility(View.GONE);
    }

    public void setRetryListener(RetryListener listener) {
        retryListener = listener;
    }

    /** The retry button: tells the retry listener. */
    public void retry() {
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }
}
