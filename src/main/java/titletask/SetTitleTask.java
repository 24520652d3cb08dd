/*
 * Holds the toolbar and title from posting time; contentEquals compares text content, so a styled
 * title with the same characters still matches, while a newer title makes this task do nothing.
 */
package titletask;

import android.view.View;

import ir.obverio.views.Toolbar;

/**
 * Posted after a title change: scrolls the title container to the start of the (right-to-left)
 * title, if the title shown is still this one.
 */
public final class SetTitleTask implements Runnable {
    public final Toolbar toolbar;
    public final String title;

    public SetTitleTask(Toolbar toolbar, String title) {
        this.toolbar = toolbar;
        this.title = title;
    }

    @Override
    public void run() {
        if (title.contentEquals(toolbar.views.title.getText())) {
            toolbar.views.titleContainer.fullScroll(View.FOCUS_RIGHT);
        }
    }
}
