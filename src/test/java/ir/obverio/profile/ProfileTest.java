/*
 * Exercises the home activity's profile tab against StandInBackend's server: phone and email
 * sign-in with pin codes, logout, profile and address edits, the account lists, settings and the
 * feedback form. Each test builds a new BottomNavHomeActivity, selects the profile tab and idles
 * the main looper, so the fragment transaction has committed before views are looked up in the
 * container. Sign-in state lives in Hawk under UserSession.KEY_USER, and signIn writes the
 * backend's user there directly. Requests are checked through server.posted, which gives the
 * fields of each post to a path in order. waitFor polls until asynchronous network callbacks have
 * updated the views.
 */
package ir.obverio.profile;

import static ir.obverio.Waits.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.tramsun.libs.prefcompat.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import ir.obverio.Fragments.baseproduct.price_history.PriceHistoryFragment;
import ir.obverio.Fragments.feedback.FeedbackFragment;
import ir.obverio.Fragments.notification.NotificationFragment;
import ir.obverio.Fragments.other.PreferencesFragment;
import ir.obverio.Fragments.profile.ProfileFragmentNew;
import ir.obverio.Fragments.profile.UserInfoSubFragment;
import ir.obverio.R;
import ir.obverio.activities.home.BottomNavHomeActivity;
import ir.obverio.data.managers.UserSession;
import ir.obverio.dialogs.ModalDialog;
import ir.obverio.models.ObverioUser;
import ir.obverio.network.ApiClient;
import ir.obverio.utils.AppUtils;
import ir.obverio.StandInBackend;

/** The profile tab against the stand-in backend: sign-in, the account lists, settings, feedback. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends StandInBackend {

    /**
     * ButterKnife's click debounce is a static flag re-armed by a main-thread post; a test that ended
     * before that post ran would leave the next test's first click ignored.
     */
    @org.junit.Before
    public void rearmClicks() throws Exception {
        // Private static field reached by reflection. setBoolean takes a null target because the
        // field is static. Running before every test means each test's first click is delivered.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }


    /**
     * Builds and resumes a new home activity, then switches it to the profile tab.
     */
    private static BottomNavHomeActivity openProfileTab() {
        return openProfileTab(Robolectric.buildActivity(BottomNavHomeActivity.class).setup());
    }

    /**
     * Takes a controller so a test can keep it and drive the lifecycle later. Selecting the tab
     * queues a fragment transaction, and idling runs it, so the container holds the profile
     * fragment on return.
     */
    private static BottomNavHomeActivity openProfileTab(ActivityController<BottomNavHomeActivity> controller) {
        BottomNavHomeActivity home = controller.get();
        home.mBottomBar.selectTab(BottomNavHomeActivity.TAB_PROFILE, true);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Casts whatever fragment is in the container, so it is valid only while the profile fragment
     * is on top; current returns the same fragment uncast for the other screens.
     */
    private static ProfileFragmentNew profile(BottomNavHomeActivity home) {
        return (ProfileFragmentNew) home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static Fragment current(BottomNavHomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Depth-first search for the first EditText in a view tree, returning null when there is none;
     * used for dialog inputs reached without an id.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /**
     * Fetches the user from the backend synchronously and stores it as the session, so the UI
     * starts signed in without going through the dialog.
     */
    private static void signIn() throws Exception {
        ObverioUser user = ApiClient.service.getUser().execute().body();
        Hawk.put(UserSession.KEY_USER, user);
    }

    @Test
    public void phoneSignInEndsSignedInAndLogoutAsks() throws Exception {
        BottomNavHomeActivity home = openProfileTab();
        View profileView = profile(home).getView();
        assertEquals(View.VISIBLE, profileView.findViewById(R.id.loginLL).getVisibility());

        // signed out, the tab offers the sign-in dialog at once
        ModalDialog dialog = (ModalDialog) home.getSupportFragmentManager().findFragmentByTag("AuthenticateDialog");
        View auth = dialog.getView();
        ((EditText) auth.findViewById(R.id.editTextPhoneNumber)).setText("09121234567");
        // The sign-in request is asynchronous, so waitFor polls until the code step appears.
        auth.findViewById(R.id.signin).performClick();
        waitFor(() -> auth.findViewById(R.id.codeLayout).getVisibility() == View.VISIBLE);
        TextView resend = auth.findViewById(R.id.resendCode);
        // Advances the main looper one second to move the resend countdown; the label must then
        // contain the asserted digit characters.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(resend.getText().toString().contains("\u06f5\u06f9"));

        // a wrong code shows the error and stays on the code step
        EditText code = auth.findViewById(R.id.editTextCode);
        code.setText("11111");
        // The backend rejects this code, so the error shows and no user is saved.
        auth.findViewById(R.id.sendCode).performClick();
        TextView error = auth.findViewById(R.id.error_code);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("The code 11111 is not the one that was sent.", error.getText().toString());
        assertFalse(Hawk.contains(UserSession.KEY_USER));

        // the right code signs in; the profile shows the user
        code.setText("24680");
        auth.findViewById(R.id.sendCode).performClick();
        waitFor(() -> profileView.findViewById(R.id.loggedInLL).getVisibility() == View.VISIBLE);
        // get(1) is the second post to verify-pin, the accepted one after the rejected 11111, and
        // it carries the typed phone number.
        assertEquals("09121234567", server.posted("/v4/user/verify-pin/").get(1).get("phone_number"));
        assertEquals(View.GONE, profileView.findViewById(R.id.loginLL).getVisibility());
        TextView logout = profileView.findViewById(R.id.logoutTV);
        // The label shows the signed-in user's number, formatted with AppUtils.formatNumber, which
        // differs from the number typed.
        assertTrue(logout.getText().toString().contains(AppUtils.formatNumber("09120000000")));
        // A successful sign-in removes the auth dialog and adds the welcome dialog.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("AuthenticateDialog"));
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("welcomeDialog"));

        // logout asks first
        logout.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The click only opens a confirmation; the session stays until the positive button is
        // pressed.
        assertTrue(Hawk.contains(UserSession.KEY_USER));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Hawk.contains(UserSession.KEY_USER));
        assertEquals(View.VISIBLE, profileView.findViewById(R.id.loginLL).getVisibility());
    }

    @Test
    public void nameEditIsSavedToTheServerAndTheSession() throws Exception {
        signIn();
        ActivityController<BottomNavHomeActivity> controller = Robolectric.buildActivity(BottomNavHomeActivity.class).setup();
        BottomNavHomeActivity home = openProfileTab(controller);
        // Tapping the signed-in row opens UserInfoSubFragment in the container.
        profile(home).getView().findViewById(R.id.loggedInLL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UserInfoSubFragment info = (UserInfoSubFragment) current(home);
        // the user leaves the app and comes back before editing
        controller.pause().stop().start().resume();
        View firstName = info.getView().findViewById(R.id.mp_first_name);

        firstName.performClick();
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        // The editor dialog's input is found by walking the dialog's decor view.
        firstEditText(editor.getWindow().getDecorView()).setText("Ali");
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The save is asynchronous; the session user changes only once the server has answered.
        waitFor(() -> "Ali".equals(UserSession.getUser().getFirst_name()));
        List<Map<String, String>> posts = server.posted("/v4/user/profile/update/");
        // Reads the last post to the update path, which is the one this edit made.
        assertEquals("Ali", posts.get(posts.size() - 1).get("first_name"));
    }

    @Test
    public void notificationsListShowsTheWatchedProducts() throws Exception {
        signIn();
        BottomNavHomeActivity home = openProfileTab();
        // a price alert in the tray, which the list marks read when it stops
        android.app.NotificationManager tray = (android.app.NotificationManager) home.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Creates the channels first so the named channel exists when notify posts to it.
        app.image.BitmapLoader.ensureChannels(home);
        // Id 7 is the alert that leaving the notifications list is expected to clear from the
        // tray.
        tray.notify(7, new androidx.core.app.NotificationCompat.Builder(home, "fcm_high_priority_channel")
                .setSmallIcon(R.drawable.notif_logo).build());
        profile(home).getView().findViewById(R.id.notifications).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationFragment notifications = (NotificationFragment) current(home);
        RecyclerView list = notifications.getView().findViewById(R.id.recyclerView);

        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Robolectric does no layout on its own. Measuring and laying out at 1080 by 1920 makes
        // the RecyclerView bind its view holders, so findViewHolderForAdapterPosition can return
        // position 2.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView row = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.title);
        assertEquals(ApiClient.service.getListOfBaseProducts("v4/user/watch/list/", null).execute().body()
                .get(0).getName1().toString(), row.getText().toString());

        // a row opens the product's price history
        ((View) row.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(home) instanceof PriceHistoryFragment);
        // The first back leaves the price history for the list; the second leaves the list, after
        // which the tray must be empty.
        home.onBackPressed();

        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tray.getActiveNotifications().length);
    }

    @Test
    public void notificationSettingIsStoredForTheNotificationBuilder() {
        BottomNavHomeActivity home = openProfileTab();
        // Pops the back stack synchronously, so the profile fragment's views are reachable right
        // after.
        home.getSupportFragmentManager().popBackStackImmediate();
        profile(home).getView().findViewById(R.id.sett).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PreferencesFragment settings = (PreferencesFragment) current(home);

        settings.getView().findViewById(R.id.vibrate).performClick();

        // The vibrate switch is stored twice: in Pref under the string resource key and in Hawk,
        // where the alert flag ends up false.
        assertTrue(Pref.b(home.getString(R.string.vibrate_notif_key), false));
        // the key the push side reads when it builds a notification
        assertTrue(Hawk.get("is_notification_viber", false));
        // The default is true, so reading false proves the value was written.
        assertFalse(Hawk.get("is_notification_alert", true));
    }

    @Test
    public void feedbackFormPosts() {
        BottomNavHomeActivity home = openProfileTab();
        // A fixed ANDROID_ID so the device_id sent with the form can be asserted.
        android.provider.Settings.Secure.putString(home.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "device-1");
        // the shop-introduction type preselects the second kind
        home.openFragment(FeedbackFragment.newInstance("\u0645\u0639\u0631\u0641\u06cc \u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a\u06cc"));
        shadowOf(Looper.getMainLooper()).idle();
        View form = current(home).getView();

        // Sending with an empty body posts nothing.
        form.findViewById(R.id.send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.posted("/v4/feedback/").isEmpty());

        ((EditText) form.findViewById(R.id.body)).setText("The \"search\" is slow");
        // The quotes typed in the body are missing from the posted detail, as asserted below.
        form.findViewById(R.id.send).performClick();
        // Waits both for the post and for the form to leave the container.
        waitFor(() -> !server.posted("/v4/feedback/").isEmpty() && !(current(home) instanceof FeedbackFragment));
        Map<String, String> post = server.posted("/v4/feedback/").get(0);
        assertEquals("The search is slow", post.get("detail"));
        assertEquals("device-1", post.get("device_id"));
        assertEquals("\u0645\u0648\u0627\u0631\u062f \u062f\u06cc\u06af\u0631", post.get("feedback_type"));
    }

    @Test
    public void addressFormLoadsCitiesValidatesAndUploads() throws Exception {
        signIn();
        BottomNavHomeActivity home = openProfileTab();
        profile(home).getView().findViewById(R.id.loggedInLL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        current(home).getView().findViewById(R.id.placeinfo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View form = current(home).getView();

        // a county brings its cities and its area code
        form.findViewById(R.id.county_peaker).performClick();
        AlertDialog counties = (AlertDialog) ShadowDialog.getLatestDialog();
        // performItemClick with a null view at position 0 picks the first county.
        counties.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("021", ((TextView) form.findViewById(R.id.phonenumber).findViewById(R.id.preNum)).getText().toString());

        // without a city, phone, postal code and address nothing is sent
        View done = form.findViewById(R.id.left_icon);
        // left_icon is the form's done action; pressed now, it only shows errors.
        done.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, form.findViewById(R.id.error_id_city).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.error_id_postadres).getVisibility());
        assertTrue(server.posted("/v4/user/address/update/").isEmpty());

        form.findViewById(R.id.city_peaker).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ((EditText) form.findViewById(R.id.phonenumber).findViewById(R.id.hintEditText)).setText("22334455");
        ((EditText) form.findViewById(R.id.postalcode).findViewById(R.id.hintEditText)).setText("1234567890");
        ((com.yarolegovich.mp.MaterialEditTextPreference) form.findViewById(R.id.pref_location)).setValue("Street 1");
        // Idling lets the listeners on these inputs run before done is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        done.performClick();

        waitFor(() -> !server.posted("/v4/user/address/update/").isEmpty());
        // address_info is a JSON string inside the form post and is parsed here.
        org.json.JSONObject sent = new org.json.JSONObject(server.posted("/v4/user/address/update/").get(0).get("address_info"));
        assertEquals("\u062a\u0647\u0631\u0627\u0646", sent.getString("state"));
        assertEquals("\u0631\u06cc", sent.getString("city"));
        // Phone and postal code are sent split by a space: 22334455 becomes 2233 4455 (4 + 4
        // digits) and 1234567890 becomes 12345 67890 (5 + 5).
        assertEquals("2233 4455", sent.getString("home_phone_number"));
        assertEquals("12345 67890", sent.getString("post_code"));
    }

    @Test
    public void accountListsOpenOnlyWhenSignedInAndPagesOpen() throws Exception {
        BottomNavHomeActivity home = openProfileTab();
        ((ModalDialog) home.getSupportFragmentManager().findFragmentByTag("AuthenticateDialog")).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        profile(home).getView().findViewById(R.id.likes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Signed out, tapping likes keeps the profile in place and shows the sign-in dialog again.
        assertTrue(current(home) instanceof ProfileFragmentNew);
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("AuthenticateDialog"));

        signIn();
        // A new home activity is built after signIn, so the tab starts with the session present.
        home = openProfileTab();
        profile(home).getView().findViewById(R.id.likes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(home) instanceof ir.obverio.Fragments.baseproduct.list.SimpleListFragment);
        // Back returns to the profile before the next row is tapped.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        profile(home).getView().findViewById(R.id.history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(home) instanceof ir.obverio.Fragments.baseproduct.list.SimpleListFragment);

        // the site's pages open in the browser
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        profile(home).getView().findViewById(R.id.aboutObverio).performClick();
        // The about page opens through an ACTION_VIEW intent whose URL ends with the page path.
        android.content.Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().endsWith("/pages/about-us/"));
    }

    @Test
    public void emailSignInWithPin() throws Exception {
        BottomNavHomeActivity home = openProfileTab();
        View auth = ((ModalDialog) home.getSupportFragmentManager().findFragmentByTag("AuthenticateDialog")).getView();
        // hasAccount switches the dialog to the email form.
        auth.findViewById(R.id.hasAccount).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) auth.findViewById(R.id.email)).setText("sara@mail.example");
        auth.findViewById(R.id.signinSecond).performClick();
        waitFor(() -> auth.findViewById(R.id.emailVerifyLayout).getVisibility() == View.VISIBLE);

        ((EditText) auth.findViewById(R.id.editTextPinCode)).setText("24680");
        auth.findViewById(R.id.sendPinCode).performClick();
        View profileView = profile(home).getView();
        waitFor(() -> profileView.findViewById(R.id.loggedInLL).getVisibility() == View.VISIBLE);
        // get(0) is the only email verification post, and it carries the typed address.
        assertEquals("sara@mail.example", server.posted("/v4/user/email/verify-pin/").get(0).get("email"));
    }
}
