/*
 * Drives the shop owner's in-store panel and the offer-creation screen under Robolectric against a
 * local ShopServer, checking each screen against what the server serves and records. Before each
 * test, startServer starts a server, points the API client at it and stores a signed-in user whose
 * instance id is 13, the shop the panel lists. After each test, stopServer drains the main looper
 * and stops the server. Tests act on the UI, then either idle the main looper for work queued
 * there or poll with waitFor for network replies. They check the outcome through the server's
 * posted bodies, or by refetching offers with offer. The start, row, text and idle helpers keep
 * each test to its steps.
 */
package ir.obverio.instore;

import static ir.obverio.Waits.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import ir.obverio.Fragments.baseproduct.detail.BaseProductFragment;
import ir.obverio.Fragments.offline_shop.InstoreEditFragment;
import ir.obverio.R;
import ir.obverio.activities.offline_shop.CreateInstoreActivity;
import ir.obverio.activities.offline_shop.InstoreShopActivity;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.Instore;
import ir.obverio.models.ObverioUser;
import ir.obverio.network.ApiClient;
import server.ShopServer;

/** The shop owner's in-store panel, started as the launcher shortcut starts it, on the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class InstorePanelTest {

    /**
     * Milliseconds in one day; the extend check expects exactly ten of these to be added.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server for each test; pointAppHere returns it after directing the app at it, and
        // the configure call below rebuilds the client for its address.
        server = ShopServer.start().pointAppHere();
        // App has already configured the client from the settings; configure it for this server
        app.network.ApiClientHolder.configure(RuntimeEnvironment.getApplication());
        // The panel reads the signed-in user from Hawk; withoutAPanelTheScreenCloses deletes this
        // entry to show that the screen closes without it.
        Hawk.put("obverio_user", new Gson().fromJson(
                "{\"first_name\":\"Sara\",\"instance_id\":{\"instance_id\":13,\"name\":\"Cold Box\"}}", ObverioUser.class));
    }

    @After
    public void stopServer() {
        // runs what the last click queued (ButterKnife's debounce takes clicks again only then)
        idle();
        server.stop();
    }

    @Test
    public void shortcutOpensThePanelWhichListsAndFiltersTheOffers() {
        // An ACTION_MAIN intent for the panel class, as a launcher shortcut sends; resolving it
        // through the package manager checks that the manifest declares the activity and exports
        // it, which an entry from outside the app needs.
        Intent shortcut = new Intent(RuntimeEnvironment.getApplication(), InstoreShopActivity.class).setAction(Intent.ACTION_MAIN);
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(shortcut, 0);
        assertTrue(entry.activityInfo.exported);

        // start returns only once the list has laid out a row, so the counts and row lookups below
        // see the loaded offers.
        InstoreShopActivity panel = start(shortcut);
        RecyclerView list = panel.findViewById(R.id.instore_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // the screens run in Persian: numbers in Persian digits
        assertEquals("Galaxy A55 128GB (۵/۱۰۰۰ کلیک)", text(row(list, 1), R.id.persian_name));
        // the phone's offer ran out when the server started, the fridge's is valid for ten days
        assertEquals("اعتبار قیمت تمام شده", text(row(list, 1), R.id.expiration));
        assertTrue(text(row(list, 0), R.id.expiration).startsWith("معتبر تا "));

        // The query is set without submitting; idle runs what the change queued on the main looper
        // before the count is read. The first query matches a product name and the second matches
        // the offer's description shown in the english_name view, so both fields are searched.
        androidx.appcompat.widget.SearchView search = panel.findViewById(R.id.search_bar);
        search.setQuery("Galaxy", false);
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Sealed box", text(row(list, 0), R.id.english_name));
        search.setQuery("showroom", false);
        idle();
        assertEquals("In the showroom", text(row(list, 0), R.id.english_name));
    }

    @Test
    public void withoutAPanelTheScreenCloses() {
        // With no stored user there is no panel to show, and the activity finishes during setup.
        Hawk.delete("obverio_user");
        InstoreShopActivity panel = Robolectric.buildActivity(InstoreShopActivity.class).setup().get();
        assertTrue(panel.isFinishing());
    }

    @Test
    public void aFailedLoadShowsRetryWhichLoadsAgain() throws Exception {
        // Stopping the server first makes the initial load fail so that the retry view appears;
        // waitFor polls because the failure comes back from a network thread.
        server.stop();
        InstoreShopActivity panel = Robolectric.buildActivity(InstoreShopActivity.class).setup().get();
        View retry = panel.findViewById(R.id.retry);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);

        // Starting the server again before the click lets the retry's request succeed; two
        // laid-out rows and a hidden retry show that the reload replaced the error state.
        startServer();
        retry.performClick();
        waitFor(() -> ((RecyclerView) panel.findViewById(R.id.instore_list)).getChildCount() == 2);
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void extendAddsTenDaysAndTheSwitchChangesAvailability() throws Exception {
        // Read through the API before the click, so the expected expiry is the server's own value
        // plus ten days, whatever the clock says.
        long before = offer("prk-fridge-a").getExpiration_date().getTime();
        InstoreShopActivity panel = start(null);
        RecyclerView list = panel.findViewById(R.id.instore_list);

        // Row 0 is the fridge offer at this point; waiting for the server's post count makes sure
        // the extend request arrived before the offer is fetched again.
        row(list, 0).findViewById(R.id.update).performClick();
        waitFor(() -> server.posted("/v4/instore/extend/").size() == 1);
        assertEquals(before + 10 * DAY, offer("prk-fridge-a").getExpiration_date().getTime());

        // the extended fridge moves to the end once the answer lands: the phone is first then
        waitFor(() -> text(row(list, 0), R.id.persian_name).startsWith("Galaxy A55"));
        ((androidx.appcompat.widget.SwitchCompat) row(list, 0).findViewById(R.id.available)).setChecked(false);
        waitFor(() -> server.posted("/v4/instore/update/").size() == 1);
        // Only the switched offer changed: the phone is now unavailable and the fridge stays
        // available.
        assertFalse(offer("prk-phone-a").isAvailable());
        assertTrue(offer("prk-fridge-a").isAvailable());

        // extending the phone, now last, keeps it unavailable
        waitFor(() -> text(row(list, 1), R.id.persian_name).startsWith("Galaxy A55"));
        // The extend request carries the offer's current availability, so extending an unavailable
        // offer keeps it unavailable; get(1) is the second extend post, and its json field holds
        // the request body.
        row(list, 1).findViewById(R.id.update).performClick();
        waitFor(() -> server.posted("/v4/instore/extend/").size() == 2);
        String sent = server.posted("/v4/instore/extend/").get(1).get("json");
        assertTrue(sent, sent.contains("\"availability\":false"));
    }

    @Test
    public void anEditPostsTheFormAndTheRowShowsTheNewPrice() throws Exception {
        InstoreShopActivity panel = start(null);
        RecyclerView list = panel.findViewById(R.id.instore_list);
        // Opens the edit form for row 0, the fridge offer; idle commits the fragment transaction
        // so the form can be found by its tag.
        row(list, 0).findViewById(R.id.edit).performClick();
        idle();

        InstoreEditFragment edit = (InstoreEditFragment) panel.getSupportFragmentManager()
                .findFragmentByTag(InstoreShopActivity.editTag);
        View form = edit.getView();
        // The price field starts with the offer's current price, the same 63500000 that
        // anOfferKeepsItsFieldsThroughAParcel reads, shown in the app's digits and grouping.
        assertEquals("۶۳٬۵۰۰٬۰۰۰", text(form, R.id.price_input));
        // no validity chosen: the form is not sent
        form.findViewById(R.id.send).performClick();
        // Checked right after the click: without a chosen validity, no update post reached the
        // server.
        assertTrue(server.posted("/v4/instore/update/").isEmpty());

        ((TextView) form.findViewById(R.id.price_input)).setText("61000000");
        ((android.widget.Spinner) form.findViewById(R.id.spinner)).setSelection(5);
        idle();
        form.findViewById(R.id.send).performClick();
        waitFor(() -> !server.posted("/v4/instore/update/").isEmpty());
        String sent = server.posted("/v4/instore/update/").get(0).get("json");
        // The body carries the typed price as a plain number, not the grouped display text.
        assertTrue(sent, sent.contains("\"price\":61000000") && sent.contains("\"expiration_duration\":432000"));

        RecyclerView shown = panel.findViewById(R.id.instore_list);
        // the changed offer moves to the end of the list
        waitFor(() -> shown.getChildCount() == 2 && text(row(shown, 1), R.id.price).equals("۶۱٬۰۰۰٬۰۰۰ Toman"));
        // Fetched from the server again, the offer now has the price that was sent.
        assertEquals(61000000, offer("prk-fridge-a").getPrice());
    }

    @Test
    public void anOfferKeepsItsFieldsThroughAParcel() throws Exception {
        // as the edit form's arguments are kept when its screen is recreated
        com.google.gson.JsonObject json = ApiClient.gson.toJsonTree(offer("prk-fridge-a")).getAsJsonObject();
        // the product's flags, which its own parcel needs, as the live backend sends them
        json.getAsJsonObject("base").addProperty("new_buy_box_show_purchase_warning", false);
        json.getAsJsonObject("base").addProperty("show_image", true);
        json.getAsJsonObject("base").addProperty("selected", false);
        // Parsed back through the same Gson instance, so the Instore is built the way the network
        // layer builds it.
        Instore offer = ApiClient.gson.fromJson(json, Instore.class);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        // Written and then read from position 0, as happens to an argument bundle; each assert
        // compares one field across the round trip.
        parcel.writeParcelable(offer, 0);
        parcel.setDataPosition(0);
        Instore read = parcel.readParcelable(Instore.class.getClassLoader());
        parcel.recycle();
        assertEquals("prk-fridge-a", read.getRandom_key());
        assertEquals(63500000, read.getPrice());
        assertEquals("In the showroom", read.getDescription());
        assertTrue(read.isAvailable());
        assertEquals(offer.getExpiration_date(), read.getExpiration_date());
        assertEquals(12, read.getClicks());
        assertEquals(offer.getBase().getName1(), read.getBase().getName1());
    }

    @Test
    public void aRowsProductOpensTheProductPage() {
        InstoreShopActivity panel = start(null);
        // The product area of row 1, the phone offer, opens the product page as a fragment over
        // the activity content; executePendingTransactions commits it so it can be found.
        row(panel.findViewById(R.id.instore_list), 1).findViewById(R.id.container).performClick();
        panel.getSupportFragmentManager().executePendingTransactions();
        BaseProductFragment page = (BaseProductFragment) panel.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        assertNotNull(page);
        // The page receives the offer's product through its BaseProduct argument, with the same
        // key as the offer.
        assertEquals("prk-phone-a", ((BaseProduct) page.getArguments().getParcelable("BaseProduct")).getRandom_key());
        // back to the panel before the page loads (the page's like/watch lists are shared app state)
        assertTrue(panel.getSupportFragmentManager().popBackStackImmediate());
    }

    @Test
    public void anOfferIsCreatedFromAProduct() throws Exception {
        // without a product there is nothing to offer
        assertTrue(Robolectric.buildActivity(CreateInstoreActivity.class).setup().get().isFinishing());

        // Fetched synchronously from the server, so the intent carries the product exactly as the
        // app would receive it.
        BaseProduct product = ApiClient.service.getBaseProduct("prk-phone-b").execute().body();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateInstoreActivity.class).putExtra("baseproduct", product);
        CreateInstoreActivity create = Robolectric.buildActivity(CreateInstoreActivity.class, intent).setup().get();
        // idle lets the form fragment attach before it is looked up in the content container.
        idle();
        View form = create.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        assertEquals("Redmi Note 13 256GB", text(form, R.id.persian_name));
        ((TextView) form.findViewById(R.id.price_input)).setText("9900000");
        ((android.widget.Spinner) form.findViewById(R.id.spinner)).setSelection(7);
        idle();
        form.findViewById(R.id.send).performClick();
        // The activity finishes with RESULT_OK once the server accepts the new offer, and the
        // offer then appears in the shop's list with the typed price.
        waitFor(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        assertEquals(9900000, offer("prk-phone-b").getPrice());
    }

    // ---- helpers ----

    private InstoreShopActivity start(Intent intent) {
        ActivityController<InstoreShopActivity> controller = Robolectric.buildActivity(InstoreShopActivity.class, intent);
        InstoreShopActivity panel = controller.setup().get();
        // Polls until the list exists and has a laid-out row, so callers can fetch rows by
        // position right away; an empty list from the server would make this wait fail.
        waitFor(() -> {
            RecyclerView list = panel.findViewById(R.id.instore_list);
            return list != null && list.getChildCount() > 0;
        });
        return panel;
    }

    private static View row(View list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers must wait for the row before calling this.
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The stand-in's offer of the panel's shop, as the app reads it. */
    private static Instore offer(String key) throws Exception {
        // Reads shop 13's offers straight from the server, bypassing the screen, so the asserts
        // see the backend's state.
        ArrayList<Instore> offers = ApiClient.InstoreService.getInstoreList("offline_shop", 13).execute().body();
        for (Instore o : offers) if (o.getRandom_key().equals(key)) return o;
        throw new AssertionError("no offer " + key);
    }

    private static void idle() {
        // Runs everything queued on the main looper, which Robolectric holds until asked in its
        // paused looper mode.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
