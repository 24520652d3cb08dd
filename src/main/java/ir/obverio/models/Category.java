package ir.obverio.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import ir.obverio.network.GsonProvider;

import java.lang.reflect.Type;
import java.util.List;

/** A catalogue category; parent categories hold the children whose category_parent is their id. */
public class Category {

    private int id;
    private String title;
    private int category_parent;
    private boolean is_parent;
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

    public String getBackgroundColor() {
        return background_color;
    }

    /** Reads a list of categories from the "results" member of a paged response. */
    public static class ListDeserializer implements JsonDeserializer<List<Category>> {
        @Override
        public List<Category> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonElement results = json.isJsonObject() ? json.getAsJsonObject().get("results") : json;
            return GsonProvider.gson.fromJson(results, typeOfT);
        }
    }
}
