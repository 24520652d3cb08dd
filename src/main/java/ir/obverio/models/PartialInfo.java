/*
 * Reads the saved address and contact fields from the default SharedPreferences once, when the
 * object is built, and turns them into a JSON string for the server. The values are snapshots, so
 * later preference changes are not seen by an existing instance. A missing key becomes an empty
 * string, not null.
 */
package ir.obverio.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PartialInfo {

    String county;
    String city;
    String phone;
    String postCode;
    String address;

    public PartialInfo(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        county = preferences.getString("user_info_county", "");
        city = preferences.getString("user_info_city", "");
        phone = preferences.getString("personal_info_phonenumber", "");
        postCode = preferences.getString("personal_info_postal_code", "");
        address = preferences.getString("pkey_location", "");
    }

    /**
     * Builds a new JSONObject on each call. The county goes out under "state" and the phone under
     * "home_phone_number", the same keys AddressInfoView.uploadInfo sends. A JSONException is only
     * printed, so the returned string holds whatever was put before the failure.
     */
    public String getJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("city", city);
            jsonObject.put("state", county);
            jsonObject.put("home_phone_number", phone);
            jsonObject.put("post_code", postCode);
            jsonObject.put("address", address);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public String getCounty() {
        return county;
    }

    public String getCity() {
        return city;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getAddress() {
        return address;
    }
}
