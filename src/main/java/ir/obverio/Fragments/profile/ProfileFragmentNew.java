/*
 * Builds the profile screen: it switches between a logged-in and a logged-out layout and opens
 * account lists, settings, shops and web pages from click handlers. Login and logout outcomes
 * arrive through onAuthResult, which toggles the same views, resets LikeApi and starts or stops
 * NotificationSync. The loggedIn and phoneConfirmed flags carry state between onActivityCreated,
 * the click handlers and onAuthResult, and they choose which dialog follows a status 2 result.
 */
package ir.obverio.Fragments.profile;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amplitude.api.Amplitude;
import com.orhanobut.hawk.Hawk;
import com.tramsun.libs.prefcompat.Pref;

import ir.obverio.Fragments.BaseFragment;
import ir.obverio.Fragments.baseproduct.list.SimpleListFragment;
import ir.obverio.Fragments.notification.NotificationFragment;
import ir.obverio.Fragments.other.PreferencesFragment;
import ir.obverio.Fragments.shops.ShopsFragment;
import ir.obverio.R;
import ir.obverio.listeners.AuthListener;
import ir.obverio.data.managers.LikeApi;
import ir.obverio.data.managers.NotificationSync;
import ir.obverio.data.managers.UserSession;
import ir.obverio.dialogs.LogoutDialog;
import ir.obverio.dialogs.PhoneConfirmDialog;
import ir.obverio.dialogs.WelcomeDialog;
import ir.obverio.utils.AppHelper;
import ir.obverio.utils.AppUtils;
import ir.obverio.views.ProfileEmptyList;

public class ProfileFragmentNew extends BaseFragment implements AuthListener {
    @BindView(R.id.loginLL)
    LinearLayout loginLL;
    @BindView(R.id.loggedInLL)
    LinearLayout loggedInLL;
    @BindView(R.id.loginButon)
    Button loginButton;
    @BindView(R.id.getPhoneNumber)
    Button getPhoneNumber;
    @BindView(R.id.logoutTV)
    TextView logout;
    private LogoutDialog logoutDialog;
    /**
     * Set from the stored user at view setup, in showAuthDialog and on status 9, and cleared on
     * status 3; read only to choose the dialog after status 2.
     */
    private boolean loggedIn = false;
    /**
     * Set only when onActivityCreated finds a confirmed phone number and cleared on status 3;
     * showLoggedInState updates the label but not this flag.
     */
    private boolean phoneConfirmed = false;

    public ProfileFragmentNew() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the layout's root view to be a LinearLayout, or inflation ends in a
        // ClassCastException.
        return (LinearLayout) inflater.inflate(R.layout.profile_fragment_new, container, false);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, getView());

        // Hawk.contains("obverio_user") is used throughout as the logged-in check; the same key decides
        // whether the account-only lists open or the login dialog shows.
        if (Hawk.contains("obverio_user")) {
            loggedIn = true;
            loginLL.setVisibility(View.GONE);
            loggedInLL.setVisibility(View.VISIBLE);
            // With a confirmed phone, the logout label ends in the formatted number wrapped in
            // Unicode left-to-right embedding and pop marks, so the digits keep their order inside
            // right-to-left text; otherwise getPhoneNumber is made visible.
            if (UserSession.getUser().isPhoneNumberConfirmed()) {
                logout.setText("خروج از حساب \u202a" + AppUtils.formatNumber(UserSession.getUser().getPhoneNumber()) + "\u202c");
                phoneConfirmed = true;
            } else getPhoneNumber.setVisibility(View.VISIBLE);
        } else {
            // Logged out: only the login block shows, and the logout label is hidden.
            logout.setVisibility(View.GONE);
            loginLL.setVisibility(View.VISIBLE);
            loggedInLL.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAuthResult(int status) {
        switch (status) {
            case 3:
                // Status 3 returns every view and both flags to the logged-out state, restores the
                // label without a number, and calls LikeApi.clear and NotificationSync.stop.
                loggedIn = false;
                LikeApi.clear();
                NotificationSync.stop();
                loginLL.setVisibility(View.VISIBLE);
                loggedInLL.setVisibility(View.GONE);
                logout.setVisibility(View.GONE);
                logout.setText("خروج از حساب");
                phoneConfirmed = false;
                getPhoneNumber.setVisibility(View.GONE);


                break;
            case 9:
                // Status 9 passes firstTime false, so getPhoneNumber stays visible unless the
                // stored user's phone is already confirmed.
                loggedIn = true;
                showLoggedInState(false);

                break;
            case 2:
                // This case sets neither flag, so the dialog choice rests on earlier values.
                // Example: on a fresh install with no stored user, showAuthDialog leaves loggedIn
                // false, so WelcomeDialog shows.
                showLoggedInState(true);
                if (loggedIn && !phoneConfirmed) {
                    PhoneConfirmDialog.newInstance().show(getActivity().getSupportFragmentManager(), "AuthenticateDialog");
                } else {
                    WelcomeDialog.newInstance().show(getActivity().getSupportFragmentManager(), "welcomeDialog");

                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared by statuses 9 and 2: calls LikeApi.reset and NotificationSync.sync, shows the
     * logged-in block and the logout label, and sets getPhoneNumber from firstTime before a
     * confirmed phone forces it hidden.
     */
    private void showLoggedInState(boolean firstTime) {
        LikeApi.reset();
        NotificationSync.sync();

        loginLL.setVisibility(View.GONE);
        loggedInLL.setVisibility(View.VISIBLE);
        logout.setVisibility(View.VISIBLE);
        if (firstTime) {
            getPhoneNumber.setVisibility(View.GONE);
        } else getPhoneNumber.setVisibility(View.VISIBLE);

        // The null check lets this run when no user is stored; this label has no embedding marks,
        // unlike the one set in onActivityCreated.
        if (UserSession.getUser() != null && UserSession.getUser().isPhoneNumberConfirmed()) {
            logout.setText("خروج از حساب " + AppUtils.formatNumber(UserSession.getUser().getPhoneNumber()));
            getPhoneNumber.setVisibility(View.GONE);

        }

    }

    @OnClick(R.id.loginLL)
    public void showAuthDialog() {
        // Refreshes loggedIn from storage before the dialog, so a later status 2 result sees the
        // current state.
        if (Hawk.contains("obverio_user")) loggedIn = true;
        AppUtils.showDialog(getFragmentManager(), "برای این قابلیت باید وارد شوید", this);

    }

    @OnClick(R.id.logoutTV)
    public void logout() {
        // Created once on first use and then reused, with this fragment as its listener.
        if (logoutDialog == null) {
            logoutDialog = new LogoutDialog(getActivity());
            logoutDialog.setListener(this);
        }
        logoutDialog.show();
    }

    //my lists
    @OnClick(R.id.likes)
    public void favorits() {
        // The fallback dialog passes this fragment as its listener, as showAuthDialog does.
        if (Hawk.contains("obverio_user"))
            openFragment(SimpleListFragment.newInstance("v4/user/like/list/", "محبوب ها", true, true, false, new ProfileEmptyList.EmptyListInfo(true, R.drawable.ic_favorite_black_24dp, "شما محصول مورد علاقه ندارید!", "شما میتوانید با کلیک روی ایکون قلب در هر محصول انها را یکجا در این قسمت مشاهده کنید")));
        else
            AppUtils.showDialog(getFragmentManager(), "برای این قابلیت باید وارد شوید",this );
    }

    @OnClick(R.id.notifications)
    public void notifs() {
        if (Hawk.contains("obverio_user"))
            openFragment(NotificationFragment.newInstanceWithToolbar());
        else
            AppUtils.showDialog(getFragmentManager(), "برای این قابلیت باید وارد شوید",this );
    }

    @OnClick(R.id.history)
    public void history() {
        if (Hawk.contains("obverio_user"))
            openFragment(SimpleListFragment.newInstance("v4/user/history/list/", "مشاهدات اخیر", true, true,true, new ProfileEmptyList.EmptyListInfo(true, R.drawable.ic_history_black_24dp, "شما محصولی مشاهده نکردید", "")));
        else
            AppUtils.showDialog(getFragmentManager(), "برای این قابلیت باید وارد شوید",this );
    }

    @OnClick(R.id.sett)
    public void setting() {
        // Settings and shops open without the login check used by the account lists.
        openFragment(PreferencesFragment.newInstance());
    }

    //shops

    @OnClick(R.id.obverioShops)
    public void shops() {
        openFragment(ShopsFragment.newInstance());
    }

    //contacts

    @OnClick(R.id.contact)
    public void contact() {
        // Each web handler updates the shared AppHelper's userInfo just before open, and casting
        // getContext() requires the host to be an Activity.
        final AppHelper appHelper = AppHelper.getInstance(getContext().getApplicationContext());
        appHelper.userInfo = AppUtils.getUserInfo(getContext().getApplicationContext());
        // The feedback URL carries the value from Amplitude.getInstance().getDeviceId() so the feedback can be tied to this
        // client.
        appHelper.open("https://pricecheck.example/feedback/?source=Android&source_version=2100061&amplitude_id=" + Amplitude.getInstance().getDeviceId(), (Activity) getContext());

    }

    @OnClick(R.id.addShop)
    public void addShop() {
        final AppHelper appHelper = AppHelper.getInstance(getContext().getApplicationContext());
        appHelper.userInfo = AppUtils.getUserInfo(getContext().getApplicationContext());
        appHelper.open("https://panel.pricecheck.example/", (Activity) getContext());
    }

    @OnClick(R.id.customerPhoneNumber)
    public void customerPhoneNumber() {
        AppUtils.showDialog(getFragmentManager(), "",this );
    }


    //corporate affairs
    @OnClick(R.id.aboutObverio)
    public void aboutObverio() {
        final AppHelper appHelper = AppHelper.getInstance(getContext().getApplicationContext());
        appHelper.userInfo = AppUtils.getUserInfo(getContext().getApplicationContext());
        appHelper.open("https://pricecheck.example/pages/about-us/", (Activity) getContext());
    }

    @OnClick(R.id.complaints)
    public void complaints() {
        final AppHelper appHelper = AppHelper.getInstance(getContext().getApplicationContext());
        appHelper.userInfo = AppUtils.getUserInfo(getContext().getApplicationContext());
        // Uses the same query string as contact, including the Amplitude device id, on the
        // complaints page.
        appHelper.open("https://pricecheck.example/feedback/complaints/?source=Android&source_version=2100061&amplitude_id=" + Amplitude.getInstance().getDeviceId(), (Activity) getContext());
    }

    //legality

    @OnClick(R.id.safeShooping)
    public void safeShopping() {
        final AppHelper appHelper = AppHelper.getInstance(getContext().getApplicationContext());
        appHelper.userInfo = AppUtils.getUserInfo(getContext().getApplicationContext());
        appHelper.open("https://pricecheck.example/pages/safe-shopping-guide/", (Activity) getContext());
    }

    @OnClick(R.id.obverioTerms)
    public void obverioTerms() {
        final AppHelper appHelper = AppHelper.getInstance(getContext().getApplicationContext());
        appHelper.userInfo = AppUtils.getUserInfo(getContext().getApplicationContext());
        appHelper.open("https://pricecheck.example/pages/terms", (Activity) getContext());
    }

    @OnClick(R.id.privacyPolicy)
    public void privacyPolicy() {
        final AppHelper appHelper = AppHelper.getInstance(getContext().getApplicationContext());
        appHelper.userInfo = AppUtils.getUserInfo(getContext().getApplicationContext());
        appHelper.open("https://pricecheck.example/pages/privacy", (Activity) getContext());
    }

    @OnClick(R.id.userComments)
    public void userComments()
    {
        if (Hawk.contains("obverio_user"))
            openFragment(UserCommentsFragment.newInstance());
        else
            AppUtils.showDialog(getFragmentManager(), "برای این قابلیت باید وارد شوید",this );
    }

    @OnClick(R.id.safeShoppingGuide)
    public void safeShoppingGuide() {
        final AppHelper appHelper = AppHelper.getInstance(getContext().getApplicationContext());
        appHelper.userInfo = AppUtils.getUserInfo(getContext().getApplicationContext());
        appHelper.open("https://pricecheck.example/pages/track-order-guide", (Activity) getContext());
    }




    @Override
    public void onStart() {
        super.onStart();

        // Shows the login dialog on start only when no user is stored and Pref.b for
        // "bottom_sheet_dialog" (default true) returns true; Pref.a is then called with false for
        // that key.
        if (!Hawk.contains("obverio_user") && Pref.b("bottom_sheet_dialog", true)) {
            AppUtils.showDialog(getFragmentManager(), "برای این قابلیت باید وارد شوید",this );
            Pref.a("bottom_sheet_dialog", false);
        }
    }

    public static ProfileFragmentNew newInstance() {
        // The arguments bundle is empty, and nothing in this class reads it.
        Bundle args = new Bundle();
        ProfileFragmentNew fragment = new ProfileFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }

    /** The signed-in header opens the account fields (names, e-mail, postal address). */
    @OnClick(R.id.loggedInLL)
    public void userInfo() {
        // No stored-user check here; loggedInLL is made visible only by the logged-in paths above.
        openFragment(UserInfoSubFragment.newInstance());
    }
}
