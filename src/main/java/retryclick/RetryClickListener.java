/*
 * Acts only when kind is 1, calling retry on the UpdatableView given at construction; other kinds
 * leave the click without effect.
 */
package retryclick;

import android.view.View;

import ir.obverio.views.UpdatableView;

/** Click on an UpdatableView's retry button (kind 1). */
public final class RetryClickListener implements View.OnClickListener {
    public final UpdatableView target;
    public final int kind;

    public RetryClickListener(UpdatableView target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            target.retry();
        }
    }
}
