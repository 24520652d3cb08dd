package ir.obverio.views;

import android.view.View;

class ShowProgressTask implements Runnable {

    private final UpdatableView owner;

    ShowProgressTask(UpdatableView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Runs only if neither showError nor showContent removed it during the delay.
        owner.views.progress.setVisibility(View.VISIBLE);
    }
}
