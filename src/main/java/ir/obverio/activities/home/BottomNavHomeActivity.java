package ir.obverio.activities.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ir.obverio.Fragments.BaseFragment;
import ir.obverio.R;
import ir.obverio.activities.BaseActivity;
import ir.obverio.views.bottonNavigation.NavigationBarView;

import app.push.ActivityLayoutHelper;
import app.push.PermissionHelper;
import app.push.PermissionResultListener;
import app.push.PushIntentHandler;
import ir.obverio.models.NotificationDialogData;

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

    public static BottomNavHomeActivity activeInstance;
    public static boolean isActiveInstance;

    public NavigationBarView mBottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_nav_home);
        mBottomBar = findViewById(R.id.bottom_bar);
        mBottomBar.setOnTabSelectListener(this);
        mBottomBar.setOnTabReselectListener(this);
        markActive();
        if (savedInstanceState == null)
            mBottomBar.selectTab(TAB_HOME, true);
        askNotificationPermission();
        if (savedInstanceState == null) handleNotificationIntent(getIntent());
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
        return null;
    }

    @Override
    public void onTabSelected(int tabIndex) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment current = fragmentManager.findFragmentById(R.id.container);
        Fragment tab = createTabFragment(tabIndex);
        if (tab != null)
            fragmentManager.beginTransaction().replace(R.id.container, tab).commit();
        else if (current != null)
            fragmentManager.beginTransaction().remove(current).commit();
    }

    /** A second tap on the current tab goes back to the tab's own screen. */
    @Override
    public void onTabReselected() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return;
        }
        Fragment current = fragmentManager.findFragmentById(R.id.container);
        if (current instanceof BaseFragment)
            ((BaseFragment) current).onTabReselected();
    }

    // ---- push notifications: the permission and what a tapped notification opens ----

    public final ActivityResultLauncher<String> notificationPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new PermissionResultListener());

    /** Asks for the notification permission (API 33+) unless it is granted or was refused before. */
    public void askNotificationPermission() {
        if (Build.VERSION.SDK_INT >= 33
                && PermissionHelper.checkNotificationPermission(this) != PackageManager.PERMISSION_GRANTED
                && !ActivityLayoutHelper.shouldShowPermissionRationale(this))
            notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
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
        PushIntentHandler.handleIntent(this, intent);
        if (pushOpen)
            return;
        String webViewUri = intent.getStringExtra("web_view_uri");
        if (webViewUri != null) {
            openWebViewUri(webViewUri);
        } else if (intent.getBooleanExtra("is_price_historys", false)) {
            openPriceHistory(intent.getParcelableExtra("base_product"));
        } else if (intent.getBooleanExtra("is_simple_notification", false)) {
            Parcelable data = intent.getParcelableExtra("notif_data");
            if (data instanceof NotificationDialogData)
                showNotificationDialog((NotificationDialogData) data);
        }
    }

    /** The page a notification opened last. */
    public String notificationWebViewUri;

    /** Loads a notification's page in the web home (the web home, issue 4, loads it there). */
    public void openWebViewUri(String url) {
        notificationWebViewUri = url;
    }

    /** The watched product whose price history a notification opened last. */
    public Parcelable notificationPriceHistoryProduct;

    /** Opens the price history of a watched product (the product page, issue 9, opens its screen). */
    public void openPriceHistory(Parcelable watchNotification) {
        notificationPriceHistoryProduct = watchNotification;
    }

    /** Shows a simple push's dialog. */
    public AlertDialog showNotificationDialog(NotificationDialogData data) {
        return new AlertDialog.Builder(this)
                .setTitle(data.title)
                .setMessage(data.message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
