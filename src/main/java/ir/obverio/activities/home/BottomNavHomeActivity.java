/*
 * Runs the main screen: a web home page in an ObverioWebView, tab fragments in a container above
 * it, and an overlay for the trusted web services. Selecting a tab clears the screens stacked by
 * openFragment and puts that tab's fragment in the container, or removes it so the web home shows.
 * Back pops a stacked screen first, then the page's history, then finishes. Intents from
 * notifications, at creation or through onNewIntent, open a page, a price history or a dialog. The
 * static activeInstance and isActiveInstance let other code find the current home while it is
 * started.
 */
package ir.obverio.activities.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;

import ir.obverio.Fragments.BaseFragment;
import ir.obverio.Fragments.category.TopCategoryFragment;
import ir.obverio.Fragments.home.HomeFragment;
import ir.obverio.Fragments.baseproduct.list.SearchFragment;
import ir.obverio.Fragments.profile.ProfileFragmentNew;
import ir.obverio.R;
import ir.obverio.activities.BaseActivity;
import ir.obverio.views.bottonNavigation.NavigationBarView;

import java.net.HttpCookie;
import java.net.URI;
import java.util.Map;

import app.config.AppConfig;
import app.externalweb.GoldApiUrlProvider;
import app.externalweb.MainApiUrlProvider;
import app.externalweb.PayUrlProvider;
import app.externalweb.SmsConsentActivity;
import app.externalweb.TrustedWebFragment;
import app.network.ApiClientHolder;
import app.util.UrlMatchers;
import app.webview.location.EmptyResultSupplier;
import app.webview.location.OtpEventDispatcher;
import app.webview.location.WebLocationBridge;
import app.webview.location.WebViewLocationHelper;
import app.webview.location.WebViewPostFunction;
import filechooser.FileChooserHandler;
import filechooser.ObverioChromeClient;
import io.sentry.instrumentation.file.ActivityBottomNavHomeBinding;
import ir.obverio.Fragments.views.ObverioWebView;
import kotlin.Unit;
import permissions.PermissionUtils;
import router.ExternalLinkRouter;
import app.push.ActivityLayoutHelper;
import app.push.PermissionHelper;
import app.push.PermissionResultListener;
import app.push.PushIntentHandler;
import ir.obverio.models.NotificationDialogData;
import ir.obverio.Fragments.baseproduct.price_history.PriceHistoryFragment;
import app.market.AppIconsPromptDialog;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.notification.WatchNotification;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import retrofit2.Response;
import urls.UrlMatcher;

/**
 * The launcher and home: a fragment container over the bottom navigation. Each tab shows its
 * screen; the screens a tab opens stack above it until another tab is chosen.
 */
public class BottomNavHomeActivity extends BaseActivity
        implements NavigationBarView.OnTabSelectListener, NavigationBarView.OnTabReselectListener {

    /** Tab indexes, in the order NavigationBarView gives them. */
    public static final int TAB_PROFILE = 0;
    public static final int TAB_SEARCH = 1;
    public static final int TAB_CATEGORY = 2;
    public static final int TAB_HOME = 3;

    /**
     * Set by markActive in onCreate and onStart. onStop clears only the flag. onDestroy clears
     * both only when this home is still the one stored, so an older home's destroy leaves a newer
     * one in place.
     */
    public static BottomNavHomeActivity activeInstance;
    public static boolean isActiveInstance;

    public NavigationBarView mBottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setUpWebHome, which binds to the content view.
        setContentView(R.layout.activity_bottom_nav_home);
        mBottomBar = findViewById(R.id.bottom_bar);
        mBottomBar.setOnTabSelectListener(this);
        mBottomBar.setOnTabReselectListener(this);
        setUpWebHome();
        markActive();
        // After a recreation the fragment manager restores the shown screens itself, so the home
        // tab is selected only on a fresh start.
        if (savedInstanceState == null)
            mBottomBar.selectTab(TAB_HOME, true);
        askNotificationPermission();
        // A recreated activity keeps its old intent, and reading that intent only on a fresh start
        // keeps a notification from opening twice.
        if (savedInstanceState == null) handleNotificationIntent(getIntent());
        AppIconsPromptDialog.INSTANCE.showAppIconsPrompt(this);
    }

    /** The home counts as active only while started: a stopped one has saved its state. */
    @Override
    protected void onStart() {
        super.onStart();
        markActive();
    }

    @Override
    protected void onStop() {
        deactivate();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        clearActiveInstance();
        super.onDestroy();
    }

    public void markActive() {
        activeInstance = this;
        isActiveInstance = true;
    }

    public void clearActiveInstance() {
        if (activeInstance == this) {
            activeInstance = null;
            isActiveInstance = false;
        }
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.container;
    }

    /** The screen a tab shows; null while the tab has none. */
    public Fragment createTabFragment(int tabIndex) {
        // Example: TAB_CATEGORY gives a TopCategoryFragment made with 0. An index with no case
        // gives null, which showTabScreen treats as a request to show the web home.
        switch (tabIndex) {
            case TAB_PROFILE:
                return ProfileFragmentNew.newInstance();
        }
        if (tabIndex == TAB_SEARCH)
            return SearchFragment.newInstance(null);
        if (tabIndex == TAB_CATEGORY)
            return TopCategoryFragment.newInstance(0);
        // the chat and pay launchers are web homes: their home tab is their web page
        if (tabIndex == TAB_HOME)
            return getClass() == BottomNavHomeActivity.class ? HomeFragment.newInstance() : null;
        return null;
    }

    @Override
    public void onTabSelected(int tabIndex) {
        showTabScreen(createTabFragment(tabIndex));
    }

    /** Puts a tab's screen over the web home, or with none takes the screen off it. */
    private void showTabScreen(Fragment tab) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Pops every stacked screen synchronously, so the fragment found next is the tab's own
        // screen and not one it opened.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment current = fragmentManager.findFragmentById(R.id.container);
        // The tab screen is not put on the back stack, so back never removes it. A null tab takes
        // it off and uncovers the web home beneath.
        if (tab != null)
            fragmentManager.beginTransaction().replace(R.id.container, tab).commit();
        else if (current != null)
            fragmentManager.beginTransaction().remove(current).commit();
    }

    /** A second tap on the current tab goes back to the tab's own screen. */
    @Override
    public void onTabReselected() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With screens stacked, the tap pops all of them, applied later rather than at once, and
        // stops there.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return;
        }
        Fragment current = fragmentManager.findFragmentById(R.id.container);
        if (current instanceof BaseFragment)
            ((BaseFragment) current).onTabReselected();
        else if (current == null) // a page took the screen off (openWebViewUri)
            onTabSelected(mBottomBar.getSelectedTab());
    }

    // ---- the web home: the ObverioWebView beneath the tab fragments ----

    /** The name under which the page reaches the app's bridge. */
    public static final String JS_BRIDGE_NAME = "WebViewAndroidJsClient";

    /**
     * Bound to the window's content view, which holds both the web home and the home overlay.
     */
    public ActivityBottomNavHomeBinding viewBinding;
    /** The origin whose geolocation prompt waits for the location permission or GPS. */
    public String currentUrl;
    /**
     * Answered once, from the permission result or the GPS result, and then cleared; currentUrl is
     * the origin passed along with it.
     */
    public GeolocationPermissions.Callback geolocationCallback;
    /** The page's camera/microphone request that waits for the permission answer. */
    public PermissionRequest pendingPermissionRequest;
    /** The page's file inputs. */
    public final FileChooserHandler bridge = new FileChooserHandler(this, this);
    /**
     * Built in setUpWebHome, so it is null until then, and the result handlers check for that.
     */
    public WebViewLocationHelper locationHelper;
    /** When set, the home drops its history once the home page loads again. */
    public boolean navigatedAwayFromHome;

    /**
     * Both launchers are registered while the activity is constructed, as
     * registerForActivityResult requires this before the activity starts.
     */
    public final ActivityResultLauncher<String[]> requestPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionsResult);
    /**
     * Only RESULT_OK counts as GPS switched on; a cancel or any other code gives false.
     */
    public final ActivityResultLauncher<IntentSenderRequest> enableGPSLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(),
            result -> onGpsEnableResult(result.getResultCode() == RESULT_OK));

    /** Wires the web home (chrome client, bridge, back) and loads it. */
    public void setUpWebHome() {
        viewBinding = ActivityBottomNavHomeBinding.bind(findViewById(android.R.id.content));
        ObverioWebView web = viewBinding.webHome;
        web.setWebChromeClient(new ObverioChromeClient(this));
        WebView webView = web.getWebView();
        locationHelper = new WebViewLocationHelper(this, this, webView, requestPermissionLauncher, enableGPSLauncher);
        // The bridge is exposed to the page's JavaScript under JS_BRIDGE_NAME. Its last argument
        // stores a URL as the web view's pending URL and returns Unit.INSTANCE, because Java is
        // implementing a Kotlin function there.
        webView.addJavascriptInterface(new WebLocationBridge(new EmptyResultSupplier(), this, locationHelper,
                new WebViewPostFunction(web), url -> {
                    web.setPendingUrl(url);
                    return Unit.INSTANCE;
                }), JS_BRIDGE_NAME);
        // a code the user let the app read from an SMS (startSmsUserConsent) goes to the page
        SmsConsentActivity.Companion.getSmsCode().observe(this, new OtpEventDispatcher(web)::invoke);
        // Enabled from the start, so this callback takes every back press and handleBackPress
        // decides what back does.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress(viewBinding.webHome.getWebView());
            }
        });
        loadHomeUrl();
    }

    /** The web home's address. */
    public String getBaseUrl() {
        // The trailing slash matters: handleNotificationIntent tests prefixes against this string,
        // and apiCookies builds its cookie URI from the same base.
        return AppConfig.getBaseUrl() + "/";
    }

    public void loadHomeUrl() {
        viewBinding.webHome.loadUrl(getBaseUrl());
    }

    /** Back: a screen a tab opened, else the page's history, else the home closes. */
    public void handleBackPress(WebView view) {
        // Example: with no stacked screen and one page of history, back goes to the previous page;
        // on the first page it finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0)
            getSupportFragmentManager().popBackStack();
        else if (view != null && view.canGoBack())
            view.goBack();
        else
            finish();
    }

    /** Whether this home is the web environment of the link, so it loads it itself. */
    public boolean isOwnWebUrl(String url) {
        return UrlMatcher.isMainApiUrl(url);
    }

    public void dismissTrustedService() {
        hideTrustedService();
    }

    public void deactivate() {
        // Keeps the reference and lowers only the flag, which markActive in onStart raises again.
        if (activeInstance == this)
            isActiveInstance = false;
    }

    /** The answer to a location or camera/microphone permission request. */
    public void onPermissionsResult(Map<String, Boolean> result) {
        // Called for every permission answer, so a waiting page request is settled even when the
        // answer was about other permissions.
        PermissionRequest request = pendingPermissionRequest;
        if (request != null) {
            pendingPermissionRequest = null;
            // Grants the page everything it asked for only when none of its permissions is still
            // missing; otherwise the whole request is denied.
            if (PermissionUtils.getPermissionsToRequest(this, request.getResources()).length == 0)
                request.grant(request.getResources());
            else
                request.deny();
        }
        // The geolocation prompt is answered only when the result includes a location permission.
        // Either one granted is enough, so fine denied with coarse granted answers true.
        if (geolocationCallback != null && (result.containsKey(Manifest.permission.ACCESS_FINE_LOCATION)
                || result.containsKey(Manifest.permission.ACCESS_COARSE_LOCATION))) {
            boolean granted = Boolean.TRUE.equals(result.get(Manifest.permission.ACCESS_FINE_LOCATION))
                    || Boolean.TRUE.equals(result.get(Manifest.permission.ACCESS_COARSE_LOCATION));
            // The third argument, false, means the page's choice is not remembered.
            geolocationCallback.invoke(currentUrl, granted, false);
            geolocationCallback = null;
        }
        // The helper gets the result only while it is waiting on a permission callback.
        if (locationHelper != null && locationHelper.getPermissionCallback() != null)
            locationHelper.sendPermissionResult(result);
    }

    /** The answer to the request to switch GPS on. */
    public void onGpsEnableResult(boolean enabled) {
        if (geolocationCallback != null) {
            // The page is allowed its location only when GPS was switched on.
            geolocationCallback.invoke(currentUrl, enabled, false);
            geolocationCallback = null;
        }
        if (locationHelper != null && locationHelper.getGpsPromptCallback() != null)
            locationHelper.invokeGpsPromptCallback(enabled);
    }

    // ---- push notifications: the permission and what a tapped notification opens ----

    public final ActivityResultLauncher<String> notificationPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new PermissionResultListener());

    /** Asks for the notification permission (API 33+) unless it is granted or was refused before. */
    public void askNotificationPermission() {
        // Below API 33, posting notifications needs no runtime permission, so nothing is asked;
        // the answer goes to PermissionResultListener.
        if (Build.VERSION.SDK_INT >= 33
                && PermissionHelper.checkNotificationPermission(this) != PackageManager.PERMISSION_GRANTED
                && !ActivityLayoutHelper.shouldShowPermissionRationale(this))
            notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent returns the newest intent rather than the one that first
        // started the activity.
        setIntent(intent);
        handleNotificationIntent(intent);
    }

    /**
     * Opens what a notification carries: a tapped push ("remote_message", action "push_open") goes
     * to its handler, which comes back here with the page, the dialog or the price history.
     */
    public void handleNotificationIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null)
            return;
        boolean pushOpen = intent.hasExtra("remote_message");
        // Every intent with extras goes through the push handler, not only pushes.
        PushIntentHandler.handleIntent(this, intent);
        // A push ends here, and the handler decides what it opens.
        if (pushOpen)
            return;
        String webViewUri = intent.getStringExtra("web_view_uri");
        // Only the first match counts, in this order: a page, then a price history, then a simple
        // dialog. A page on any other site is dropped without a message.
        if (webViewUri != null) {
            // only pages of the home's own site load beside the app's bridge
            if (webViewUri.startsWith(getBaseUrl()) || UrlMatchers.isObverioAction(webViewUri))
                openWebViewUri(webViewUri);
        } else if (intent.getBooleanExtra("is_price_historys", false)) {
            openPriceHistory(intent.getParcelableExtra("base_product"));
        } else if (intent.getBooleanExtra("is_simple_notification", false)) {
            // A payload of any other type, or none at all, shows no dialog.
            Parcelable data = intent.getParcelableExtra("notif_data");
            if (data instanceof NotificationDialogData)
                showNotificationDialog((NotificationDialogData) data);
        }
    }

    /** Loads a notification's page in the web home, with the tab screen taken off it. */
    public void openWebViewUri(String url) {
        // Clearing the tab screen lets the page show, and reselecting the tab brings the screen
        // back through onTabReselected.
        showTabScreen(null);
        viewBinding.webHome.loadUrl(url);
    }

    /** The watched product whose price history a notification opened last. */
    public Parcelable notificationPriceHistoryProduct;

    /** Opens the price history of a watched product, once the product is loaded by its key. */
    public void openPriceHistory(Parcelable watchNotification) {
        // Stored even when it is not a WatchNotification or is null.
        notificationPriceHistoryProduct = watchNotification;
        if (!(watchNotification instanceof WatchNotification))
            return;
        // The product is fetched by its random key. The fragment opens on success unless the home
        // is finishing by then.
        ApiClient.service.getBaseProduct(((WatchNotification) watchNotification).getRandomKey())
                .enqueue(new ApiCallback<BaseProduct>() {
                    @Override
                    public void onSuccess(BaseProduct product, Response<BaseProduct> response) {
                        if (!isFinishing())
                            openFragment(PriceHistoryFragment.newInstance(product));
                    }
                });
    }

    /** Shows a simple push's dialog. */
    public AlertDialog showNotificationDialog(NotificationDialogData data) {
        // A null listener on OK just dismisses the dialog, and the shown dialog is returned.
        return new AlertDialog.Builder(this)
                .setTitle(data.title)
                .setMessage(data.message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    // ---- the trusted services (Main, Gold, Pay): web fragments over the home ----

    /** The tag of the trusted service shown over the home; null while none is. */
    public String activeTrustedServiceTag;

    /**
     * Shows the trusted service of the link over the home (its fragment is made once, with the
     * API session's cookies, then shown again and pointed at the link); a link of no trusted
     * service opens outside this home.
     */
    public boolean openTrustedService(String url, String clickId) {
        String tag;
        // The first matching matcher wins, so a URL matching more than one gets the earlier
        // service. Any other URL goes to ExternalLinkRouter, and its result is returned.
        if (UrlMatcher.isMainApiUrl(url)) tag = "trusted_main";
        else if (UrlMatcher.isGoldApiUrl(url)) tag = "trusted_gold";
        else if (UrlMatcher.isPayApiUrl(url)) tag = "trusted_pay";
        else return ExternalLinkRouter.open(this, url, clickId);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The service shown before, found by its tag, is hidden unless it is the one being opened.
        Fragment shown = activeTrustedServiceTag == null ? null : fragmentManager.findFragmentByTag(activeTrustedServiceTag);
        TrustedWebFragment fragment = (TrustedWebFragment) fragmentManager.findFragmentByTag(tag);
        if (shown != null && shown != fragment)
            transaction.hide(shown);
        // A first opening adds the fragment with the URL, cookies and click id in its arguments.
        // Later openings reuse it, so the cookies it holds are those from its first opening.
        if (fragment == null) {
            fragment = tag.equals("trusted_main") ? new MainApiUrlProvider()
                    : tag.equals("trusted_gold") ? new GoldApiUrlProvider() : new PayUrlProvider();
            Bundle args = new Bundle();
            args.putString("trusted_obverio_url", url);
            args.putString("trusted_obverio_api_cookies", apiCookies());
            args.putString("trusted_obverio_click_id", clickId);
            fragment.setArguments(args);
            transaction.add(R.id.home_overlay, fragment, tag);
        } else {
            fragment.setClickId(clickId);
            fragment.loadUrl(url);
            transaction.show(fragment);
        }
        // commitNow applies the change before the overlay turns visible. These transactions are
        // never on the back stack, so handleBackPress does not pop them.
        transaction.commitNow();
        viewBinding.homeOverlay.setVisibility(View.VISIBLE);
        activeTrustedServiceTag = tag;
        return true;
    }

    /** Hides the trusted service shown over the home (its page stays for the next opening). */
    public void hideTrustedService() {
        Fragment fragment = activeTrustedServiceTag == null ? null
                : getSupportFragmentManager().findFragmentByTag(activeTrustedServiceTag);
        // Cleared before the fragment is hidden; with no tag, only the overlay is hidden.
        activeTrustedServiceTag = null;
        if (fragment != null)
            getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        // viewBinding is null until setUpWebHome runs.
        if (viewBinding != null)
            viewBinding.homeOverlay.setVisibility(View.GONE);
    }

    /** The trusted page's "close": back to the home page, whose history then starts afresh. */
    public void closeOfflineAndBackToObverio() {
        hideTrustedService();
        // Set before the load starts, so it is already in place when the home page finishes
        // loading.
        navigatedAwayFromHome = true;
        loadHomeUrl();
    }

    /** The API session's cookies as "name=value; ..." for the trusted pages. */
    private String apiCookies() {
        // Null when there is no cookie manager, and an empty string when it has no cookies for the
        // base URL.
        if (ApiClientHolder.cookieManager == null)
            return null;
        StringBuilder cookies = new StringBuilder();
        for (HttpCookie cookie : ApiClientHolder.cookieManager.getCookieStore().get(URI.create(AppConfig.getBaseUrl() + "/"))) {
            if (cookies.length() > 0)
                cookies.append("; ");
            // Only names and values are kept and attributes are dropped: cookies a=1 and b=2 give
            // a=1; b=2.
            cookies.append(cookie.getName()).append('=').append(cookie.getValue());
        }
        return cookies.toString();
    }

    /** The home's tag for the rating prompt's answers ("show_in_app_review"). */
    public static class HomeTagLiveData extends MutableLiveData<String> {
    }
}
