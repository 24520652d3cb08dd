/*
 * Shows a form for county, city, home phone, postal code and address, and sends the values to the
 * server when the toolbar's done icon is tapped. onActivityCreated binds the views, loads the
 * county and city data, restores the city list for a county already stored, and wires up the
 * toolbar, a shared-preference change listener and the place picker. The submit check and the
 * listener share errorViews through setErrorVisible. Submitting shows one error label per invalid
 * field, and changing that field hides the label again. Picking a place on the map looks up its
 * address over HTTP and writes it into the address field.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.yarolegovich.mp.MaterialChoicePreference;
import com.yarolegovich.mp.MaterialEditTextPreference;
import com.yarolegovich.mp.MaterialHintTextPreferance;
import com.yarolegovich.mp.MaterialRightIconPreference;

import ir.obverio.Fragments.BaseFragment;
import ir.obverio.R;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.network.RetrofitError;
import ir.obverio.utils.AppUtils;
import ir.obverio.utils.CountyCityData;
import ir.obverio.views.Toolbar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import retrofit2.Response;

/**
 * Fragment where the user enters a postal address, home phone number and postal code and saves them.
 */

public class PersonalInfoFragment extends BaseFragment {

    /**
     * Kept in a field because the default SharedPreferences holds its change listeners only
     * weakly, and because onStop needs this same instance to unregister it.
     */
    SharedPreferences.OnSharedPreferenceChangeListener prefChangeListener;
    /**
     * Tags the place picker request so onActivityResult can tell its result apart from any other.
     */
    private static int placePickerRequestCode = 1;
    @BindView(R.id.pref_location)
    MaterialEditTextPreference mAddress;
    @BindView(R.id.placepicker)
    MaterialRightIconPreference placePicker;
    @BindView(R.id.phonenumber)
    MaterialHintTextPreferance mPhoneNumber;
    @BindView(R.id.postalcode)
    MaterialHintTextPreferance mPostalCode;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.error_id_city)
    TextView error_city;
    @BindView(R.id.city_peaker)
    MaterialChoicePreference cityPeaker;
    @BindView(R.id.error_id_county)
    TextView error_county;
    @BindView(R.id.error_id_phone)
    TextView error_phone;
    @BindView(R.id.error_id_postcode)
    TextView error_postcode;
    @BindView(R.id.error_id_postadres)
    TextView error_postadres;

    @BindView(R.id.county_peaker)
    MaterialChoicePreference countyPeaker;

    /**
     * Error labels in the fixed order county, city, phone, postal code, address; setErrorVisible
     * picks them by their 1-based position in this order.
     */
    TextView[] errorViews;
    /**
     * Holds parallel lists: the county name at index i belongs to the CountyInfo at the same
     * index, which carries that county's cities and its phone prefix.
     */
    CountyCityData locationData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        return inflater.inflate(R.layout.activity_personal_info, viewGroup, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Binding must happen before any view field below is used; getView() is the view returned
        // by onCreateView.
        ButterKnife.bind(this, getView());
        errorViews = new TextView[]{error_county, error_city, error_phone, error_postcode, error_postadres};
        // Runs i from 1 to 5 inclusive because setErrorVisible is 1-based, so every error label
        // starts hidden until a submit fails.
        for (int i = 1; i <= errorViews.length; i++) setErrorVisible(i, false);

        // Both pickers start disabled. The county picker is enabled once its entries are set, and
        // the city picker only once a known county is selected.
        countyPeaker.setEnabled(false);
        cityPeaker.setEnabled(false);

        locationData = CountyCityData.load(getActivity().getApplicationContext());

        final String[] counties = new String[locationData.countyNames.size()];
        locationData.countyNames.toArray(counties);

        countyPeaker.setEntryValues(counties);
        countyPeaker.setEnabled(true);
        // Restores a county stored from an earlier visit. Its index in countyNames selects the
        // matching CountyInfo, whose cities fill the city picker and whose prefix goes to the
        // phone field. A null or unknown name leaves the city picker disabled.
        String countyName = countyPeaker.getValue();
        if (countyName != null) {
            int i = locationData.countyNames.indexOf(countyName);
            if (i != -1) {
                CountyCityData.CountyInfo countyInfo = locationData.countyInfos.get(i);
                final String[] cities = new String[countyInfo.cities.size()];
                countyInfo.cities.toArray(cities);
                cityPeaker.setEntryValues(cities);
                cityPeaker.setEnabled(true);

                mPhoneNumber.setPreNumber(locationData.countyInfos.get(i).preNumber);
            }
        }

        // Validates the form and sends the address to the server
        toolbar.setLeftIconListener(new Runnable() {
            @Override
            public void run() {
                // Every check runs even after one has failed, so all invalid fields show their
                // errors at once; ok only decides whether the upload happens.
                boolean ok = true;
                // A county still showing the prompt text counts as unselected. A null value also
                // counts as unselected.
                if (countyPeaker.getValue() == null || countyPeaker.getValue().equals(getString(R.string.enter_your_county))) {
                    setErrorVisible(1, true);
                    ok = false;
                }
                if (cityPeaker.getValue().equals(getString(R.string.enter_your_city))) {
                    setErrorVisible(2, true);
                    ok = false;

                }
                // The phone must be exactly 9 characters long; for example, an 8-digit value shows
                // error 3 and blocks the upload.
                if (mPhoneNumber.getValue().length() != 9) {
                    setErrorVisible(3, true);
                    ok = false;
                }
                // The postal code must be exactly 11 characters long, or error 4 is shown.
                if (mPostalCode.getValue().length() != 11) {
                    setErrorVisible(4, true);
                    ok = false;
                }
                if (mAddress.getValue() == null || mAddress.getValue().length() == 0) {
                    setErrorVisible(5, true);
                    ok = false;
                }
                if (ok) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("city", cityPeaker.getValue());
                        // The county is sent under the key state.
                        jsonObject.put("state", countyPeaker.getValue());
                        jsonObject.put("home_phone_number", mPhoneNumber.getValue());
                        jsonObject.put("post_code", mPostalCode.getValue());
                        jsonObject.put("address", mAddress.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Reached only when every check passed; the JSON object is passed as a string.
                    ApiClient.InstoreService.updateAddressInfo(jsonObject.toString())
                            .enqueue(new ApiCallback() {
                                @Override
                                public void onSuccess(Object profileData, Response response) {
                                    // The reply can arrive after the fragment has been detached.
                                    // In that case getActivity() is null and nothing is shown.
                                    if (getActivity() == null) return;
                                    Toast.makeText(getActivity(),
                                            "اطلاعات ذخیره شد",
                                            Toast.LENGTH_SHORT
                                    ).show();
                                    // Refreshes the stored user first, then leaves this screen
                                    // through the back action.
                                    AppUtils.refreshUser(getActivity());

                                    getActivity().onBackPressed();
                                }

                                @Override
                                public void onError(RetrofitError error) {
                                    // Loss of network and the statuses 500 and 403 each get their
                                    // own toast; any other failure status shows nothing.
                                    if (error.kind == RetrofitError.ErrorKind.NO_NETWORK)
                                        Toast.makeText(getActivity(), "اتصال به اینترنت را برسی کنید", Toast.LENGTH_SHORT).show();
                                    else if (error.response.code() == 500) {
                                        Toast.makeText(getActivity(), "خطایی پیش امده در اینده اقدام فرمایید", Toast.LENGTH_SHORT).show();
                                    } else if (error.response.code() == 403) {
                                        Toast.makeText(getActivity(), "به حساب کاربری خود وارد شوید", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }

            }
        });
        // The left icon is a done check that runs the submit runnable above. The menu icon shows
        // an arrow, which is wired to back navigation below.
        toolbar.setLeftIcon(R.drawable.ic_done_white_24dp);
        toolbar.setSearchVisibility(View.GONE);
        toolbar.setMenuState(MaterialMenuDrawable.IconState.ARROW);
        toolbar.setBackPressedListener(new Runnable() {
            @Override
            public void run() {
                getActivity().onBackPressed();
            }
        });
        toolbar.setTitle("وارد کردن نشانی پستی");


        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        // Registered here and in onStart, unregistered in onStop: a new county loads its cities and area code,
        // and an edited field hides its error.
        prefChangeListener = (prefs, key) -> {
            // Each key maps to one error label, which is hidden as soon as that field changes. A
            // county change also reloads the city list and the phone prefix. An unknown county
            // name keeps the old city list but still hides error 1.
            if (key.equals(getString(R.string.SHARED_KEY_USER_INFO_COUNTY))) {
                int i = locationData.countyNames.indexOf(prefs.getString(key, null));
                if (i != -1) {
                    CountyCityData.CountyInfo countyInfo = locationData.countyInfos.get(i);
                    cityPeaker.setEntryValues(countyInfo.cities.toArray(new String[0]));
                    cityPeaker.setEnabled(true);
                    mPhoneNumber.setPreNumber(countyInfo.preNumber);
                }
                setErrorVisible(1, false);
            } else if (key.equals(getString(R.string.SHARED_KEY_USER_INFO_CITY))) {
                setErrorVisible(2, false);
            } else if (key.equals(getString(R.string.SHARED_KEY_USER_INFO_PHONE))) {
                setErrorVisible(3, false);
            } else if (key.equals(getString(R.string.SHARED_KEY_USER_INFO_POST_CODE))) {
                setErrorVisible(4, false);
            } else if (key.equals(getString(R.string.SHARED_KEY_USER_INFO_ADDRESS))) {
                setErrorVisible(5, false);
            }
        };
        // First registration; onStart registers the listener again after onStop has removed it.
        defaultSharedPreferences.registerOnSharedPreferenceChangeListener(prefChangeListener);

        placePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the map picker; its result comes back in onActivityResult under
                // placePickerRequestCode.
                PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                try {
                    startActivityForResult(builder.build(getActivity()), placePickerRequestCode);
                } catch (GooglePlayServicesRepairableException e) {
                    Toast.makeText(getActivity(), "خطا از Google play service", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results for other request codes and any pick that did not end with RESULT_OK.
        if (requestCode == placePickerRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                final Place place = PlacePicker.getPlace(data, getActivity());

                OkHttpClient client = new OkHttpClient();

                // Reverse-geocodes the picked place to fill in the address field
                HttpUrl.Builder urlBuilder = HttpUrl.parse("https://maps.googleapis.com/maps/api/geocode/json").newBuilder();
                urlBuilder.addQueryParameter("key", "YOUR_GOOGLE_API_KEY");
                // Looks the place up by its id and asks for the address in the fa language.
                urlBuilder.addQueryParameter("place_id", place.getId());
                urlBuilder.addQueryParameter("language", "fa");
                String url = urlBuilder.build().toString();
                Request request;
                request = new Request.Builder().url(url).build();
                // enqueue runs the call on a background thread, so neither callback can touch
                // views directly.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        System.err.println(e);
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) throws IOException {
                        try {
                            final JSONObject object = new JSONObject(response.body().string());
                            // post moves setValue onto the UI thread. Only the first result's
                            // formatted_address is used; an empty results array throws
                            // JSONException, which is printed and leaves the address unchanged.
                            mAddress.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        mAddress.setValue(
                                            object.getJSONArray("results").getJSONObject(0).getString("formatted_address")
                                        );
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // This toast shows the place id at once, before the address lookup above has
                // answered.
                String toastMsg = String.format("Place: %s", place.getId());
                Toast.makeText(getActivity(), toastMsg, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * i is 1-based and maps to errorViews[i-1]: i=1 is county and i=5 is address, and any i
     * outside 1..5 throws ArrayIndexOutOfBoundsException. true shows the label, and false uses
     * GONE so the label takes no space in the layout.
     */
    void setErrorVisible(int i, boolean visibility) {
        int visible;
        if (visibility) {
            visible = View.VISIBLE;
        } else
            visible = View.GONE;

        errorViews[i - 1].setVisibility(visible);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart also runs after every stop, and this re-adds the listener that onStop removed;
        // the null check skips registration while no listener has been created.
        if (prefChangeListener != null) {
            PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext())
                    .registerOnSharedPreferenceChangeListener(prefChangeListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        // Removed on stop so that preference changes made while the fragment is stopped do not
        // reach its views.
        defaultSharedPreferences.unregisterOnSharedPreferenceChangeListener(prefChangeListener);
    }

    public static PersonalInfoFragment newInstance() {
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        // No arguments are needed, so an empty Bundle is attached.
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
