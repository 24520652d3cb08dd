/*
 * Profile screen that shows the cached user's first name, last name and email in editable
 * preferences and saves edits to the server. A listener on the default SharedPreferences reacts to
 * the three profile keys; when a field differs from the cached user, it sends the matching update
 * call with a per-field callback. On success a callback stores the returned user in Hawk under the
 * key loadUserInfo checks. On failure it rolls the field back and shows the shared snackbar with a
 * retry. The listener is built in onCreate, registered in onActivityCreated and onStart,
 * unregistered in onStop and cleared in onDestroy. A place row opens another fragment, and
 * place-picker results trigger a geocoding request.
 */
package ir.obverio.Fragments.profile;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.yarolegovich.mp.MaterialEditTextPreference;
import com.yarolegovich.mp.MaterialRightIconPreference;
import com.orhanobut.hawk.Hawk;

import ir.obverio.App;
import ir.obverio.Fragments.BaseFragment;
import ir.obverio.R;
import ir.obverio.data.managers.UserSession;
import ir.obverio.models.ObverioUser;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiService;
import ir.obverio.views.AddressInfoView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class UserInfoSubFragment extends BaseFragment {


    @BindView(R.id.mp_first_name)
    MaterialEditTextPreference firstName;
    @BindView(R.id.mp_last_name)
    MaterialEditTextPreference lastName;
    @BindView(R.id.email)
    MaterialEditTextPreference email;
    /**
     * Created in onActivityCreated and reused by every save callback, which set its action and
     * show it.
     */
    Snackbar snackbar;
    /**
     * Built in onCreate and dropped in onDestroy, because the lambda captures this fragment.
     */
    SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    @BindView(R.id.placeinfo)
    MaterialRightIconPreference placeinfo;

    public UserInfoSubFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty argument bundle; no arguments are read back.
     */
    public static UserInfoSubFragment newInstance() {
        Bundle args = new Bundle();
        UserInfoSubFragment fragment = new UserInfoSubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.user_info_subfragment, container, false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding must come before loadUserInfo, which writes into the bound preference views.
        ButterKnife.bind(this, getView());
        loadUserInfo();
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .registerOnSharedPreferenceChangeListener(preferenceListener);
        // Indefinite length keeps the message up until the user acts on it or it is dismissed. It
        // is anchored to the host activity's coordinator view.
        snackbar = Snackbar.make(getHostActivity().findViewById(R.id.bottomBarCoordinat), "\u0628\u0647 \u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0634\u0645\u0627 \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f", Snackbar.LENGTH_INDEFINITE);
        placeinfo.setOnClickListener(view -> openFragment(PersonalInfoFragment.newInstance()));
    }

    public void loadUserInfo() {
        // With no stored user, the fields are left as they are and no session lookup happens.
        if (Hawk.contains("obverio_user")) {
            ObverioUser user = UserSession.getUser();
            firstName.setValue(user.getFirst_name());
            lastName.setValue(user.getLast_name());
            email.setValue(user.getEmail());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 100 && requestCode == AddressInfoView.placePickerRequestCode)
            if (resultCode == Activity.RESULT_OK) {
                // Only an OK result for the place-picker request code reaches here.
                Place place = PlacePicker.getPlace(getContext(),data);

                OkHttpClient client = new OkHttpClient();

                // The geocoding query is keyed by the picked place's id and asks for results in
                // Persian ("fa").
                String url = HttpUrl.parse("https://maps.googleapis.com/maps/api/geocode/json").newBuilder()
                        .addQueryParameter("key","YOUR_GOOGLE_MAPS_API_KEY")
                        .addQueryParameter("place_id",place.getId())
                        .addQueryParameter("language","fa")
                        .build().toString();

                Request request = new Request.Builder()
                        .url(url)
                        .build();

                // The request runs asynchronously; failures are only logged and nothing updates
                // the UI.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) throws IOException {
                        try {
                            // The geocoding result is parsed but not used
                            new JSONObject(response.body().string());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                });



                // Shown at once, without waiting for the geocoding reply.
                String toastMsg = String.format("Place: %s", place.getId());
                Toast.makeText(getActivity(), toastMsg, Toast.LENGTH_LONG).show();
            }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends an edited profile field to the server when its preference changes
        preferenceListener = (sharedPreferences, key) -> {
            // Keys are resolved on every change; any key other than these three is ignored.
            String profileFirstNameKey = App.instance.getString(R.string.profileFirstNameKey);
            String profileLastNameKey = App.instance.getString(R.string.profileLastNameKey);
            String profileEmailKey = App.instance.getString(R.string.profileEmail);
            // If the cached first name is "x" and the field now holds "x", nothing is sent. If it
            // holds "y", updateProfileFirstName("y") is sent and FirstNameSaveCallback handles the
            // reply. The same check guards the other two fields.
            if (key.equals(profileFirstNameKey)) {
                if (!firstName.getValue().equals(UserSession.getUser().getFirst_name()))
                    ApiService.api
                            .updateProfileFirstName(firstName.getValue())
                            .enqueue(new FirstNameSaveCallback(this));
            } else if (key.equals(profileLastNameKey)) {
                if (!lastName.getValue().equals(UserSession.getUser().getLast_name()))
                    ApiService.api
                            .updateProfileLastName(lastName.getValue())
                            .enqueue(new LastNameSaveCallback(this));
            } else if (key.equals(profileEmailKey)) {
                if (!email.getValue().equals(UserSession.getUser().getEmail()))
                    ApiService.api
                            .updateEmail(email.getValue())
                            .enqueue(new EmailSaveCallback(this));
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The lambda holds this fragment, so the reference is released once the fragment is
        // destroyed.
        preferenceListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the registration in onStart; without it the preference store would
        // keep calling into a stopped fragment.
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

    /**
     * Shared base for the three field callbacks. onSuccess is final, so subclasses define only
     * failure handling. The response data must be an ObverioUser, or the cast fails; it is stored
     * under "obverio_user", the key loadUserInfo checks.
     */
    abstract static class UserSaveCallback extends ApiCallback {
        @Override
        public final void onSuccess(Object data, Response response) {
            Hawk.put("obverio_user", (ObverioUser) data);
        }
    }
}
