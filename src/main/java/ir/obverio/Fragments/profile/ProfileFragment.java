/*
 * Shows the user's profile as three swipeable tabs (histories, notifications, likes) under a
 * toolbar whose settings icon and overflow menu open other screens, clear history or start logout.
 * When the "obverio_user" check fails or the phone number is unconfirmed, a full-size
 * AuthenticateView covers the layout. User-state callbacks either refresh every tab and add a
 * launcher shortcut, or clear cached data, show the overlay again and remove the shortcut. The
 * adapter is built in onCreate but attached only in onActivityCreated, once the bound view fields
 * exist.
 */
package ir.obverio.Fragments.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.o;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a.a.g;

import ir.obverio.Fragments.BaseFragment;
import ir.obverio.Fragments.baseproduct.list.SimpleListFragment;
import ir.obverio.Fragments.feedback.FeedbackFragment;
import ir.obverio.Fragments.notification.NotificationFragment;
import ir.obverio.Fragments.other.PreferencesFragment;
import ir.obverio.Fragments.shops.ShopFragment;
import ir.obverio.R;
import ir.obverio.activities.offline_shop.InstoreShopActivity;
import ir.obverio.data.managers.NotificationsManager;
import ir.obverio.data.managers.UserDataManager;
import ir.obverio.data.managers.UserManager;
import ir.obverio.dialogs.LogoutDialog;
import ir.obverio.events.ProfileRefreshEvent;
import ir.obverio.listeners.ContentStateListener;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.network.RetrofitError;
import ir.obverio.utils.AppUtils;
import ir.obverio.utils.ShortcutHelper;
import ir.obverio.views.AuthenticateView;
import ir.obverio.views.ProfileEmptyList;
import ir.obverio.views.Toolbar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Passes itself to LogoutDialog.setListener and AuthenticateView.setReturnable; onUserStateChanged
 * is the ContentStateListener callback that reacts to the state codes.
 */
public class ProfileFragment extends BaseFragment implements ContentStateListener {
    /**
     * Set by ProfileFragment_ViewBinding when ButterKnife.bind runs in onActivityCreated, so these
     * view fields are null before that call and after unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.tabs)
    TabLayout pagerTab;
    /**
     * Created once per fragment instance in onCreate, so the same three tab fragments outlive a
     * destroyed and rebuilt view.
     */
    ProfilePagerAdapter pagerAdapter;

    /**
     * True after onCreate and cleared on the first onActivityCreated, so the third tab is
     * preselected once per instance, not on every view rebuild.
     */
    boolean pendingTabSelect;

    private LogoutDialog logoutDialog;
    /**
     * Stays null when the user was signed in and confirmed when the view was created.
     */
    AuthenticateView authenticateView;
    private Snackbar errorSnackbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The child fragment manager nests the tab fragments inside this fragment.
        pagerAdapter = new ProfilePagerAdapter(this.getChildFragmentManager());
        pendingTabSelect = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.profile_fragment, container, false);
        // The second check runs only when the first passes, so getUser() is called only when the
        // "obverio_user" check succeeds.
        if (!g.c("obverio_user") || !UserManager.getUser().isPhoneNumberConfirmed()) {
            // Dropping any overlay from an earlier view forces a fresh one for this newly inflated
            // root.
            authenticateView = null;
            addAuthenticateView(rootView);
        }
        // ADJUST_PAN pans the window to keep the focused field above the soft keyboard instead of
        // resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        return rootView;
    }

    /**
     * Returns early when the current overlay is already a child of container, so a repeated state
     * 3 does not stack a second overlay; a new one is added last and full size, so it draws above
     * the other children.
     */
    private void addAuthenticateView(final ViewGroup container) {
        if (authenticateView != null && authenticateView.getParent() == container)
            return;
        authenticateView = new AuthenticateView(getActivity());
        configureAuthenticateView();
        ViewCompat.d(authenticateView, AppUtils.dpToPx(10.0F));
        container.addView(authenticateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Hides the overlay and resets it to its first dialog for the next sign-out, then reloads user
     * data, each tab by its fixed adapter index, the title and the shortcut.
     */
    private void refreshAll() {
        authenticateView.setVisibility(View.INVISIBLE);
        authenticateView.reset();
        authenticateView.showFirstDialog();

        UserDataManager.reload();

        // Refreshing Histories
        try {
            ((SimpleListFragment) pagerAdapter.a(0)).listController.reload();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Index 1 is the NotificationFragment from createFragments; as with the other tabs, a
        // NullPointerException is only printed, so the remaining tab and the title still refresh.
        try {
            NotificationsManager.reload((NotificationFragment) pagerAdapter.a(1));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        // Refreshing Likes
        try {
            ((SimpleListFragment) pagerAdapter.a(2)).listController.reload();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        // Update Toolbar
        updateTitle();

        // Only users with an instance ID get the shortcut; the "is_icon_created" preference stops
        // a second install broadcast, and state 3 resets it after uninstalling.
        if (UserManager.getUser() != null && UserManager.getUser().getInstanceID() != null) {
            ShortcutHelper shortcutHelper = new ShortcutHelper(getActivity());
            if (!PreferenceManager.getDefaultSharedPreferences(shortcutHelper.context).getBoolean("is_icon_created", false)) {
                Intent shortcutIntent = new Intent(shortcutHelper.context.getApplicationContext(), InstoreShopActivity.class);
                shortcutIntent.setAction(Intent.ACTION_MAIN);
                shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Intent intent = new Intent();
                intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "مدیریت ترب");
                Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(shortcutHelper.context.getApplicationContext(), R.drawable.instoretorob);
                intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
                // Legacy launcher install broadcast; "duplicate" set to false asks the launcher
                // not to add another copy.
                intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                intent.putExtra("duplicate", false);
                shortcutHelper.context.getApplicationContext().sendBroadcast(intent);
                // The flag is stored as soon as the broadcast is sent, without confirmation that a
                // launcher acted on it.
                PreferenceManager.getDefaultSharedPreferences(shortcutHelper.context).edit().
                        putBoolean("is_icon_created", true).apply();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding here with getView() fills the view fields before the pager, tabs and toolbar
        // below use them.
        ButterKnife.bind(ProfileFragment.this, getView());
        mViewPager.setAdapter(pagerAdapter);
        pagerTab.setupWithViewPager(mViewPager);
        if (pendingTabSelect) {
            mViewPager.setCurrentItem(2);
            pendingTabSelect = false;
        }

        mToolbar.setSearchVisibility(View.GONE);

        // The fixed title set here is replaced by updateTitle at the end of this method when a
        // user is present.
        mToolbar.setMenuState(null);
        mToolbar.setLeftIcon(R.drawable.ic_settings_white_24dp);
        mToolbar.setTitle("پروفایل");
        mToolbar.setLeftIconListener(new Runnable() {
            @Override
            public void run() {
                openFragment(PreferencesFragment.newInstance());
            }
        });
        mToolbar.setOverflowMenu(R.menu.profile_menu);
        mToolbar.setOverflowMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.clearHistory:
                        // The request runs asynchronously and the menu returns true at once; on
                        // success a ProfileRefreshEvent is handed to EventBus, and a failure is
                        // dropped without any message.
                        ApiClient.InstoreService.cleadHistory().enqueue(new ApiCallback() {
                            @Override
                            public void success(Object result, Response response) {
                                EventBus.a().c(new ProfileRefreshEvent());
                            }

                            @Override
                            public void failure(RetrofitError error) {
                            }
                        });

                        return true;
                    case R.id.shop:
                        openFragment(ShopFragment.newInstance());
                        return true;
                    case R.id.feedback:
                        openFragment(FeedbackFragment.newInstance("معرفی فروشگاه اینترنتی"));
                        return true;
                    case R.id.logout:
                        // Created on the first logout click and reused after that.
                        if (logoutDialog == null) {
                            logoutDialog = new LogoutDialog(getActivity());
                            logoutDialog.setListener(ProfileFragment.this);
                        }
                        logoutDialog.show();
                        return true;
                }
                return false;
            }
        });

        // failurebar
        errorSnackbar = Snackbar.make(getHostActivity().findViewById(R.id.bottomBarCoordinat), "به روز رسانی اطلاعات شما با مشکل مواجه شد", Snackbar.LENGTH_INDEFINITE);

        AppUtils.styleTabs(getActivity(), pagerTab);
        updateTitle();
    }

    /**
     * Does nothing without an overlay; otherwise links it back to this fragment and gives it this
     * fragment's tag.
     */
    private void configureAuthenticateView() {
        if (authenticateView == null)
            return;

        authenticateView.setReturnable(this);
        authenticateView.setParentFragmentTag(getTag());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Without a user, AppUtils.handleMissingUser is called and the title is left unchanged.
        if (!g.c("obverio_user")) {
            getActivity();
            AppUtils.handleMissingUser();
            return;
        }

        updateTitle();
    }

    /**
     * Called from onActivityCreated, onStart and refreshAll; the guard keeps UserManager.getUser()
     * from being read when the "obverio_user" check fails.
     */
    private void updateTitle() {
        if (!g.c("obverio_user"))
            return;
        setToolbarTitle("پروفایل " + AppUtils.formatPhoneNumber(UserManager.getUser().getPhoneNumber()));
    }

    private void setToolbarTitle(String title) {
        mToolbar.setTitle(title);
    }

    public static ProfileFragment newInstance() {
        Bundle args = new Bundle();
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onUserStateChanged(int state) {
        switch (state) {
            case 2:
                refreshAll();
                break;
            case 3:
                // The ViewGroup cast below holds because onCreateView inflates the root as a
                // RelativeLayout; the overlay is re-added only if not already on this root.
                UserDataManager.clear();
                NotificationsManager.clear();
                addAuthenticateView((ViewGroup) getView());
                authenticateView.setVisibility(View.VISIBLE);
                ShortcutHelper shortcutHelper = new ShortcutHelper(getActivity());
                if (PreferenceManager.getDefaultSharedPreferences(shortcutHelper.context).getBoolean("is_icon_created", false)) {
                    Intent shortcutIntent = new Intent(shortcutHelper.context.getApplicationContext(), InstoreShopActivity.class);
                    shortcutIntent.setAction(Intent.ACTION_MAIN);
                    shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Intent intent = new Intent();
                    intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                    intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "مدیریت ترب");
                    // Mirrors the install intent with the uninstall action; resetting the flag
                    // lets the next sign-in install the shortcut again.
                    intent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
                    shortcutHelper.context.getApplicationContext().sendBroadcast(intent);
                    PreferenceManager.getDefaultSharedPreferences(shortcutHelper.context).edit().
                            putBoolean("is_icon_created", false).apply();
                }
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 56 with a user present triggers a refresh; resultCode and data are not
        // checked.
        if (requestCode == 56 && g.c("obverio_user")) {
            refreshAll();
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Keeps its own list of tab fragments in fixed order, 0 histories, 1 notifications, 2 likes,
     * which refreshAll's casts and the tab titles depend on.
     */
    final static class ProfilePagerAdapter extends o {

        ArrayList<Fragment> fragments;

        public ProfilePagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
            createFragments();
        }

        /**
         * Returns the stored instance and never creates one; an index outside 0 to 2 throws from
         * ArrayList.get.
         */
        @Override
        public Fragment a(int position) {
            return fragments.get(position);
        }

        private void createFragments() {
            // The two list tabs share SimpleListFragment settings and differ only in path
            // ("a/histories/" or "a/likes/") and empty-state icon and texts.
            for (int i = 0; i < 3; ++i) {
                fragments.add(i,
                        i == 0 ? SimpleListFragment.newInstance(
                                "a/histories/", "", 8, true, true, new ProfileEmptyList.EmptyState(
                                        true, R.drawable.ic_history_black_24dp, "شما محصولی مشاهده نکردید", "")) : (i == 1 ?
                                    NotificationFragment.newInstance(false) :
                                    SimpleListFragment.newInstance("a/likes/", "", 8, true, true, new ProfileEmptyList.EmptyState(
                                            true, R.drawable.ic_favorite_black_24dp,
                                            "شما محصول مورد علاقه ندارید!", "شما میتوانید با کلیک روی ایکون قلب در هر محصول انها را یکجا در این قسمت مشاهده کنید")
                                    )));
            }
        }

        @Override
        public Object a(ViewGroup container, int position) {
            // Whatever super.a returns replaces the list entry, so later a(position) calls,
            // including refreshAll's, reach the same instance the pager holds.
            Fragment fragment = (Fragment) super.a(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int c() {
            // Always 3, the count createFragments adds.
            return fragments.size();
        }

        @Override
        public CharSequence b(int position) {
            switch (position) {
                case 0:
                    return "مشاهدات اخیر";
                case 1:
                    return "تغییر قیمت";
                case 2:
                    return "علایق من";
            }
            // Positions outside 0 to 2 fall back to the superclass title.
            return super.b(position);
        }

        // every page is treated as changed so it gets recreated
        @Override
        public int d() {
            return -2;
        }
    }
}
