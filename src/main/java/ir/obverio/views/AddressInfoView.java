/*
 * Form view for the user's address: county and city pickers, phone, postal code, free-text address
 * and a place-picker button. A listener on the default SharedPreferences hides a field's error
 * label when that field's key changes. When the county changes, the same listener also reloads the
 * city list and phone prefix. uploadInfo checks all five fields and shows the label of each
 * invalid one. Only when every field passes does it send them as JSON through
 * ApiClient.InstoreService.
 */
package ir.obverio.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.yarolegovich.mp.MaterialChoicePreference;
import com.yarolegovich.mp.MaterialEditTextPreference;
import com.yarolegovich.mp.MaterialHintTextPreferance;
import com.yarolegovich.mp.MaterialRightIconPreference;

import ir.obverio.R;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.network.RetrofitError;
import ir.obverio.utils.AppUtils;
import ir.obverio.utils.CountyCityData;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class AddressInfoView extends LinearLayout {

    @BindView(R.id.error_id_county)
    TextView error_county;
    @BindView(R.id.error_id_city)
    TextView error_city;
    @BindView(R.id.error_id_phone)
    TextView error_phone;
    @BindView(R.id.error_id_postcode)
    TextView error_postcode;
    @BindView(R.id.error_id_postadres)
    TextView error_postadres;
    /**
     * Error labels in field order: county, city, phone, postcode, address. setErrorVisible indexes
     * them from 1, so field 1 is errorViews[0].
     */
    TextView[] errorViews;


    @BindView(R.id.county_peaker)
    MaterialChoicePreference countyPeaker;
    @BindView(R.id.city_peaker)
    MaterialChoicePreference cityPeaker;
    @BindView(R.id.placepicker)
    MaterialRightIconPreference placePicker;
    @BindView(R.id.phonenumber)
    MaterialHintTextPreferance mPhoneNumber;
    @BindView(R.id.postalcode)
    MaterialHintTextPreferance mPostalCode;
    @BindView(R.id.pref_location)
    MaterialEditTextPreference mAddress;

    CountyCityData locations;
    /**
     * Request code given to startActivityForResult for the place picker. The result comes back to
     * the hosting activity's onActivityResult with this code, not to this view.
     */
    public static int placePickerRequestCode = 799;

    public AddressInfoView(Context context) {
        this(context, null);
    }

    public AddressInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must happen before ButterKnife.bind, because binding looks up the @BindView
        // ids among the inflated children. errorViews is built after binding because the fields
        // are null until then.
        inflate(getContext(), R.layout.address_info_content, this);
        ButterKnife.bind(this);
        errorViews = new TextView[]{error_county, error_city, error_phone, error_postcode, error_postadres};
        // The loop runs from 1 to the array length because setErrorVisible subtracts one. All five
        // labels start out GONE.
        for (int i = 1; i <= errorViews.length; i++)
            setErrorVisible(i, false);

        // The pickers are disabled while CountyCityData loads. The city picker is only enabled
        // later, by loadCitiesForCounty, once a known county is found.
        countyPeaker.setEnabled(false);
        cityPeaker.setEnabled(false);
        locations = CountyCityData.load(getContext());
        String[] dis = new String[locations.countyNames.size()];
        locations.countyNames.toArray(dis);
        countyPeaker.setEntryValues(dis);
        countyPeaker.setEnabled(true);
        // If the county picker already holds a value, its cities load now, because the listener
        // below only reacts to later changes.
        if (countyPeaker.getValue() != null)
            loadCitiesForCounty(countyPeaker.getValue());
        // preferenceListener is a field initializer, so it already exists when the constructor
        // body runs. Holding it in a field matters because SharedPreferences keeps registered
        // listeners only weakly.
        PreferenceManager
                .getDefaultSharedPreferences(getContext().getApplicationContext())
                .registerOnSharedPreferenceChangeListener(preferenceListener);

        placePicker.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                try {
                    // Casting getContext() to Activity requires the view to be inflated with an
                    // Activity context.
                    Intent intent = builder.build((Activity) getContext());
                    ((Activity) getContext()).startActivityForResult(intent, placePickerRequestCode);
                } catch (GooglePlayServicesRepairableException e) {
                    // A repairable Play Services error shows a toast. A not-available error only
                    // prints the stack trace.
                    Toast.makeText(getContext(), "خطا از Google play service", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Each branch compares the changed key with a key name from R.string and hides the matching
     * label (1 county through 5 address). Only the county branch does more.
     */
    SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            if (key.equals(getContext().getString(R.string.SHARED_KEY_USER_INFO_COUNTY))) {
                String preNumber = prefs.getString(key, null);
                // A null county value is skipped, so removing the key leaves the current city list
                // in place.
                if (preNumber != null) loadCitiesForCounty(preNumber);
                setErrorVisible(1, false);
            }
            if (key.equals(getContext().getString(R.string.SHARED_KEY_USER_INFO_CITY))) {
                setErrorVisible(2, false);
            }
            if (key.equals(getContext().getString(R.string.SHARED_KEY_USER_INFO_PHONE))) {
                setErrorVisible(3, false);
            }
            if (key.equals(getContext().getString(R.string.SHARED_KEY_USER_INFO_POST_CODE))) {
                setErrorVisible(4, false);
            }
            if (key.equals(getContext().getString(R.string.SHARED_KEY_USER_INFO_ADDRESS))) {
                setErrorVisible(5, false);
            }
        }
    };


    public void setAddressText(String address) {
        mAddress.setValue(address);
    }

    /**
     * Looks up the county name in countyNames and uses the same index in countyInfos, so the two
     * lists must stay in the same order. For example, a name at index 3 takes both its city
     * entries and its preNumber from countyInfos.get(3). An unknown name returns early, leaving
     * the city picker and phone prefix unchanged.
     */
    private void loadCitiesForCounty(String preNumber) {
        int index = locations.countyNames.indexOf(preNumber);
        if (index == -1) return;
        CountyCityData.CountyInfo countyInfo = locations.countyInfos.get(index);
        String[] dis = new String[countyInfo.cities.size()];
        countyInfo.cities.toArray(dis);
        cityPeaker.setEntryValues(dis);
        cityPeaker.setEnabled(true);
        mPhoneNumber.setPreNumber(locations.countyInfos.get(index).preNumber);
    }

    @OnClick(R.id.ok)
    public void uploadInfo() {
        boolean isValid = true;
        // A picker whose value still equals the R.string prompt text counts as unset.
        if (countyPeaker.getValue().equals(getContext().getString(R.string.enter_your_county))) {
            isValid = false;
            setErrorVisible(1, true);
        }
        if (cityPeaker.getValue().equals(getContext().getString(R.string.enter_your_city))) {
            isValid = false;
            setErrorVisible(2, true);
        }
        // The phone must be exactly 9 characters and the postal code exactly 11. For example, a
        // 10-character phone fails and shows label 3. The checks never stop early, so every
        // invalid field shows its label in one pass.
        if (mPhoneNumber.getValue().length() != 9) {
            isValid = false;
            setErrorVisible(3, true);
        }
        if (mPostalCode.getValue().length() != 11) {
            isValid = false;
            setErrorVisible(4, true);
        }
        if (mAddress.getValue() == null || mAddress.getValue().length() == 0) {
            isValid = false;
            setErrorVisible(5, true);
        }

        if (isValid) {
            // The JSON keys match PartialInfo.getJson, with the county sent as "state".
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("city", cityPeaker.getValue());
                jsonObject.put("state", countyPeaker.getValue());
                jsonObject.put("home_phone_number", mPhoneNumber.getValue());
                jsonObject.put("post_code", mPostalCode.getValue());
                jsonObject.put("address", mAddress.getValue());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The call is asynchronous, and the callbacks use getContext() for their toasts.
            // onError shows a toast only for no network, HTTP 500 and HTTP 403. Any other error
            // kind or code shows nothing.
            ApiClient.InstoreService.updateAddressInfo(jsonObject.toString()).enqueue(new ApiCallback() {
                @Override
                public final void onError(RetrofitError error) {
                    if (error.kind == RetrofitError.ErrorKind.NO_NETWORK) {
                        Toast.makeText(getContext(), "\u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0628\u0631\u0633\u06cc \u06a9\u0646\u06cc\u062f", Toast.LENGTH_SHORT).show();
                    } else if (error.response.code() == 500) {
                        Toast.makeText(getContext(), "\u062e\u0637\u0627\u06cc\u06cc \u067e\u06cc\u0634 \u0627\u0645\u062f\u0647 \u062f\u0631 \u0627\u06cc\u0646\u062f\u0647 \u0627\u0642\u062f\u0627\u0645 \u0641\u0631\u0645\u0627\u06cc\u06cc\u062f", Toast.LENGTH_SHORT).show();
                    } else if (error.response.code() == 403) {
                        Toast.makeText(getContext(), "به حساب کاربری خود وارد شوید", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public final void onSuccess(Object result, Response response) {
                    Toast.makeText(getContext(), "اطلاعات ذخیره شد", Toast.LENGTH_SHORT).show();
                    AppUtils.refreshUser(getContext());

                }
            });
        }
    }

    /**
     * There is no range check: a fieldNumber outside 1..5 throws ArrayIndexOutOfBoundsException.
     */
    private void setErrorVisible(int fieldNumber, boolean visibility) {
        // fieldNumber is 1-based
        errorViews[fieldNumber - 1].setVisibility(visibility ? VISIBLE : GONE);
    }
}
