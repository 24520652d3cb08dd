/*
 * Holds one category's server data behind read-only getters. It adds a Gson deserializer that
 * accepts either a paged object or a bare array, and Parcelable support for passing a category
 * between screens. The Parcel constructor and writeToParcel must list the fields in the same
 * order.
 */
package ir.obverio.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import ir.obverio.network.GsonProvider;

import java.lang.reflect.Type;
import java.util.List;

/** A catalogue category; parent categories hold the children whose category_parent is their id. */
public class Category implements Parcelable {

    private int id;
    private String title;
    private int category_parent;
    private boolean is_parent;
    /**
     * Starts as true; a JSON object without visible keeps that value, since Gson builds the object
     * through the public no-arg constructor.
     */
    private boolean visible = true;
    private String image;
    private String background_color;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCategory_parent() {
        return category_parent;
    }

    public boolean is_parent() {
        return is_parent;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getImage() {
        return image;
    }

    public String getBackground_color() {
        return background_color;
    }

    /**
     * Returns the same value as getBackground_color; both are null when no color was set.
     */
    public String getBackgroundColor() {
        return background_color;
    }

    /** Reads a list of categories from the "results" member of a paged response. */
    public static class ListDeserializer implements JsonDeserializer<List<Category>> {
        @Override
        public List<Category> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // An object yields its results member and anything else is parsed whole:
            // {"results":[...]} and [...] give the same list, and an object without results gives
            // null.
            JsonElement results = json.isJsonObject() ? json.getAsJsonObject().get("results") : json;
            return GsonProvider.gson.fromJson(results, typeOfT);
        }
    }

    // Parcelable (a category goes to CategoryFragment in its arguments)

    public Category() {
    }

    protected Category(Parcel in) {
        id = in.readInt();
        title = in.readString();
        category_parent = in.readInt();
        // Booleans travel as 0 or 1 ints, and any non-zero int reads back as true.
        is_parent = in.readInt() != 0;
        visible = in.readInt() != 0;
        image = in.readString();
        background_color = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(category_parent);
        dest.writeInt(is_parent ? 1 : 0);
        dest.writeInt(visible ? 1 : 0);
        dest.writeString(image);
        dest.writeString(background_color);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
