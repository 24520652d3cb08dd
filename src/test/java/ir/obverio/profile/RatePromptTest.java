/*
 * Covers two dialogs shown over the home activity. RateAppDialog's store buttons start intents for
 * the store packages in the list it is given. A prompt with a continue button appears on a home
 * start after ObverioChatHomeActivity has been opened. ShadowDialog keeps the latest dialog, so
 * the tests reset it between starts to tell a new dialog from an old one. promptShown recognises
 * the prompt by its continue button, and after continue is pressed the next home start shows none.
 */
package ir.obverio.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.market.RateAppDialog;
import ir.obverio.R;
import ir.obverio.activities.home.BottomNavHomeActivity;
import ir.obverio.activities.home.ObverioChatHomeActivity;

/** The rate-app dialog's store buttons and the app-icons prompt after a chat/pay visit. */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    @Test
    public void rateDialogStoreButtonsOpenTheirStores() {
        BottomNavHomeActivity home = Robolectric.buildActivity(BottomNavHomeActivity.class).setup().get();
        RateAppDialog rate = new RateAppDialog(home);
        // the first store fills the lower button, the second the upper one; no URL: no link row
        rate.showRateDialog(true, "Rate us", "Tell others", Arrays.asList("google_play", "cafe_bazaar"), null);
        Dialog dialog = rate.getDialog();
        assertTrue(dialog.isShowing());

        // rate_btn2 is the lower button, so it opens the first listed store.
        dialog.findViewById(R.id.rate_btn2).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        // The intent targets the store package and carries this app's package name in the market
        // URI.
        assertEquals("market://details?id=" + home.getPackageName(), play.getDataString());
        assertEquals("com.android.vending", play.getPackage());

        // rate_btn1, the upper button, opens the second listed store.
        dialog.findViewById(R.id.rate_btn1).performClick();
        Intent bazaar = shadowOf(home).getNextStartedActivity();
        assertEquals("com.farsitel.bazaar", bazaar.getPackage());
        assertFalse(dialog.findViewById(R.id.rate_or_use).isShown());

        // Close dismisses the dialog.
        dialog.findViewById(R.id.rate_btn_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void appIconsPromptShowsOnceAfterAChatVisit() {
        // A home start with no chat visit yet shows no prompt.
        Robolectric.buildActivity(BottomNavHomeActivity.class).setup();
        assertNull(promptShown());

        Robolectric.buildActivity(ObverioChatHomeActivity.class).setup();
        // Clears the kept dialogs, so a prompt found next must come from the following home start.
        ShadowDialog.reset();
        Robolectric.buildActivity(BottomNavHomeActivity.class).setup();
        Dialog prompt = promptShown();
        prompt.findViewById(R.id.prompt_btn_continue).performClick();
        // Idling lets the dismissal run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());

        ShadowDialog.reset();
        Robolectric.buildActivity(BottomNavHomeActivity.class).setup();
        assertNull(promptShown());
    }

    /**
     * Returns the latest dialog only if it is showing and holds prompt_btn_continue, otherwise
     * null, so any other dialog counts as no prompt.
     */
    private static Dialog promptShown() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.isShowing() && latest.findViewById(R.id.prompt_btn_continue) != null
                ? latest : null;
    }
}
