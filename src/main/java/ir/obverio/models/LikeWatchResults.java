/*
 * Holds one page of products along with the next and previous markers and the count from a list
 * response. The nested deserializer accepts either a paged object or a bare product array. A bare
 * array is turned into a page that has no paging data.
 */
package ir.obverio.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import ir.obverio.network.GsonProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LikeWatchResults  implements Parcelable {
    /**
     * Paging data as the server sends it; next and previous are null and count is 0 when the page
     * was built from a bare array.
     */
    String next;
    int count;
    String previous;

    /**
     * The products of this page.
     */
    ArrayList<BaseProduct> results = new ArrayList<>();

    /**
     * The order must match writeToParcel: next, results, count, previous.
     */
    public LikeWatchResults(Parcel in) {
        next = in.readString();
        results = in.createTypedArrayList(BaseProduct.CREATOR);
        count = in.readInt();
        previous = in.readString();
    }

    public String getNext() {
        return next;
    }

    public ArrayList<BaseProduct> getResults() {
        return results;
    }

    public static final Creator<LikeWatchResults> CREATOR = new Creator<LikeWatchResults>() {
        @Override
        public LikeWatchResults createFromParcel(Parcel in) {
            return new LikeWatchResults(in);
        }

        @Override
        public LikeWatchResults[] newArray(int size) {
            return new LikeWatchResults[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(next);
        parcel.writeTypedList(results);
        parcel.writeInt(count);
        parcel.writeString(previous);
    }

    public static class ListDeserializer implements JsonDeserializer<LikeWatchResults> {

        @Override
        public LikeWatchResults deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            // The paging fields come from the shared Gson when the root is an object.
            Type productListType = new TypeToken<List<BaseProduct>>() {
            }.getType();
            // When the whole element is an array, it is parsed as a product list with a plain Gson,
            // and those products become the results. Keep this in mind before changing the
            // response shape.
            if (!json.isJsonArray()) {
                // The object case relies on GsonProvider.gson mapping next, count, previous and
                // results straight onto the fields.
                return GsonProvider.gson.fromJson(json, typeOfT);
            }
            // Parsing an empty object gives an instance with next and previous null and count 0.
            LikeWatchResults likeWatchResults = GsonProvider.gson.fromJson(new JsonObject(), typeOfT);
            // A fresh Gson is used, so adapters registered on the shared instance do not apply to
            // these products.
            List<BaseProduct> productList = new Gson().fromJson(json, productListType);
            // Copied into a new ArrayList because the field's type is ArrayList, while Gson
            // returns a List. Example: an array of 3 products gives results of size 3, with count
            // still 0.
            likeWatchResults.results = new ArrayList<>(productList);
            return likeWatchResults;

        }
    }
}
