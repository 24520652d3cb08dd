/*
 * Parses a raw JSON resource, an array of objects with name, pre_number and cities, into two
 * parallel lists filled in the same order. load reads the whole stream into bytes, decodes them as
 * UTF-8 and walks the array. A read or parse failure is printed, and whatever counties were read
 * before it are kept.
 */
package ir.obverio.utils;

import android.content.Context;

import ir.obverio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The counties (provinces), each with its phone area code and cities, from res/raw/county_city.json;
 * countyNames.get(i) belongs to countyInfos.get(i).
 */
public class CountyCityData {

    public final List<String> countyNames = new ArrayList<>();
    public final List<CountyInfo> countyInfos = new ArrayList<>();

    public static class CountyInfo {
        public String preNumber;
        public final List<String> cities = new ArrayList<>();
    }

    public static CountyCityData load(Context context) {
        CountyCityData data = new CountyCityData();
        try (InputStream in = context.getResources().openRawResource(R.raw.county_city)) {
            // Sized by what the stream reports as available. The loop below stops early if the
            // stream ends first, and only the bytes actually read are decoded.
            byte[] bytes = new byte[in.available()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            JSONArray counties = new JSONArray(new String(bytes, 0, read, StandardCharsets.UTF_8));
            for (int i = 0; i < counties.length(); i++) {
                JSONObject county = counties.getJSONObject(i);
                CountyInfo info = new CountyInfo();
                info.preNumber = county.getString("pre_number");
                JSONArray cities = county.getJSONArray("cities");
                for (int j = 0; j < cities.length(); j++)
                    info.cities.add(cities.getString(j));
                // The name is read before either add, so a county missing it throws with both
                // lists untouched and the pairing holds.
                data.countyNames.add(county.getString("name"));
                data.countyInfos.add(info);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        // Never null: on failure the lists are just shorter, possibly empty.
        return data;
    }
}
