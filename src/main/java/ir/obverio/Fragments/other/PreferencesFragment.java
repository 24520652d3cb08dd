/*
 * A settings screen with four checkboxes: their starting states come from Pref.b, each with a key
 * and a default, and each change passes the key and the new state to Pref.a. A change to offers
 * also updates the Firebase "offers" topic subscription, while vibrate and sound changes call
 * refreshNotificationSettings; the data box does nothing more. onPause updates the offers
 * subscription once more, so it is brought into line each time the screen is left.
 */
package ir.obverio.Fragments.other;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tramsun.libs.prefcompat.Pref;

import ir.obverio.Fragments.BaseFragment;
import ir.obverio.R;
import ir.obverio.utils.AppUtils;
import ir.obverio.views.Toolbar;

public class PreferencesFragment extends BaseFragment {
    @BindView(R.id.offers)
    CheckBox offers;
    @BindView(R.id.data)
    CheckBox data;
    @BindView(R.id.vibrate)
    CheckBox vibrate;
    @BindView(R.id.sound)
    CheckBox sound;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The arguments Bundle is empty; nothing in this class reads it.
     */
    public static PreferencesFragment newInstance() {
        Bundle args = new Bundle();
        PreferencesFragment fragment = new PreferencesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.preferences_activity, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bound fields stay null until this runs, and it needs the view that onCreateView
        // returned, so nothing can touch the checkboxes before this line.
        ButterKnife.bind(this, getView());

        toolbar.setSearchVisibility(View.GONE);
        toolbar.setTitle("تنظیمات");
        toolbar.setMenuState(MaterialMenuDrawable.IconState.ARROW);
        toolbar.setLeftIconVisibility(View.GONE);
        toolbar.setIconsColor(Color.BLACK);

        // Defaults are true for offers and data and false for vibrate and sound; the true default
        // for the offers key must match the one in updateOffersSubscription.
        offers.setChecked(Pref.b(getContext().getString(R.string.offers_notif_key), true));
        data.setChecked(Pref.b("download_with_data", true));
        vibrate.setChecked(Pref.b(getContext().getString(R.string.vibrate_notif_key), false));
        sound.setChecked(Pref.b(getContext().getString(R.string.sound_notif_key), false));

        // Listeners are attached only after the initial setChecked calls, so filling in the saved
        // states fires no handler.
        offers.setOnCheckedChangeListener(this::onOffersChecked);
        // This handler is static because it uses no fragment state, and its key is a literal
        // rather than a string resource.
        data.setOnCheckedChangeListener(PreferencesFragment::onDataChecked);
        vibrate.setOnCheckedChangeListener(this::onVibrateChecked);
        sound.setOnCheckedChangeListener(this::onSoundChecked);
    }

    private void onOffersChecked(CompoundButton buttonView, boolean isChecked) {
        Pref.a(getContext().getString(R.string.offers_notif_key), isChecked);
        // Runs after Pref.a with the same key, which updateOffersSubscription then passes to
        // Pref.b.
        PreferencesFragment.updateOffersSubscription(getContext());
    }

    private static void onDataChecked(CompoundButton buttonView, boolean isChecked) {
        Pref.a("download_with_data", isChecked);
    }

    private void onVibrateChecked(CompoundButton buttonView, boolean isChecked) {
        Pref.a(getContext().getString(R.string.vibrate_notif_key), isChecked);
        refreshNotificationSettings();
    }

    private void onSoundChecked(CompoundButton buttonView, boolean isChecked) {
        Pref.a(getContext().getString(R.string.sound_notif_key), isChecked);
        refreshNotificationSettings();
    }

    /**
     * Shared by vibrate and sound; AppUtils.updateNotificationPrefs always runs before
     * applyNotificationPrefs.
     */
    private void refreshNotificationSettings(){
        AppUtils.updateNotificationPrefs(getContext());
        AppUtils.applyNotificationPrefs(getContext());
    }

    // Subscribes to or unsubscribes from the "offers" topic to match the stored preference
    public static void updateOffersSubscription(Context context) {
        // With the true default, a key that was never set leads to subscribeToTopic.
        if (Pref.b(context.getString(R.string.offers_notif_key), true))
            FirebaseMessaging.getInstance().subscribeToTopic("offers");
        else
            FirebaseMessaging.getInstance().unsubscribeFromTopic("offers");
    }

    @Override
    public void onPause() {
        super.onPause();
        // This takes the application context from the host activity and runs on every pause, even
        // when the offers box was never touched.
        PreferencesFragment.updateOffersSubscription(getActivity().getApplicationContext());
    }
}
