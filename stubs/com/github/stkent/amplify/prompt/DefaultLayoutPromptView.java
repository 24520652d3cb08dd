package com.github.stkent.amplify.prompt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for com.github.stkent:amplify's DefaultLayoutPromptView (not served by the registry):
 * the home's layout holds the rating prompt's place; the app calls none of its members, so it
 * shows nothing.
 */
public class DefaultLayoutPromptView extends FrameLayout {

    public DefaultLayoutPromptView(Context context) {
        super(context);
    }

    public DefaultLayoutPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
