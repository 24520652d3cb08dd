/*
 * Sets the mode on the given window, replacing any soft-input mode set on it before.
 */
package ui

import android.view.Window
import android.view.WindowManager

/** Window set-up of the web screens: the page resizes above the keyboard, so its inputs stay visible. */
object WindowUtils {
    @JvmStatic
    fun setup(window: Window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
