/*
 * Represents a search suggestion: its text, an optional category title and id, and a hit counter.
 * Deserializer builds one from a JSON object with a text field and an optional category object,
 * and getQuery turns it into a SearchQuery by looking up the category id in CategoryRepository.
 * Equality and hashing use only title and category, so suggestions that differ in category_id or
 * hitCount still match in hash-based collections.
 */
package ir.obverio.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import ir.obverio.network.repository.CategoryRepository;

import java.lang.reflect.Type;

public class Suggestion {
    public String category;
    public String title;
    /**
     * Stays -1 when no category is known; both shorter constructors and the deserializer leave it
     * at -1 in that case.
     */
    public int category_id;

    public int hitCount = 0;

    // lazy load
    private SearchQuery query;

    public Suggestion() {
        this(null, null, -1);
    }

    public Suggestion(String title) {
        this.category_id = -1;
        this.title = title;
    }

    public Suggestion(String title, String category, int category_id) {
        this.title = title;
        this.category = category;
        this.category_id = category_id;
    }

    public int decrementHit() {
        hitCount--;
        return hitCount;
    }

    public static class Deserializer implements JsonDeserializer<Suggestion> {
        private static final String TAG = "Suggestion Deserializer";

        @Override
        public Suggestion deserialize(JsonElement json, Type type, JsonDeserializationContext jdc) throws JsonParseException {
            Suggestion suggestion = new Suggestion();

            // first make sure the category is available
            final JsonObject categoryJson = json.getAsJsonObject().getAsJsonObject("category");
            // With no category object, category stays null and category_id stays -1; the text
            // field is read in every case.
            if (json.getAsJsonObject().getAsJsonObject("category") != null) {
                suggestion.category_id = categoryJson.getAsJsonPrimitive("id").getAsInt();
                suggestion.category = categoryJson.getAsJsonPrimitive("title").getAsString();
            }
            suggestion.title = json.getAsJsonObject().getAsJsonPrimitive("text").getAsString();

            return suggestion;
        }
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Suggestion that = (Suggestion) o;

        if (!title.equals(that.title)) return false;
        return category != null ? category.equals(that.category) : that.category == null;
    }

    public SearchQuery getQuery() {
        // The same SearchQuery object is reused, but category and text are reapplied on every
        // call, so changes to title or category_id show up in the next result.
        if (query == null) {
            query = new SearchQuery();
        }
        query.withCategory(CategoryRepository.findCategoryById(category_id));
        query.withQueryText(title);
        return query;
    }

    @Override
    public int hashCode() {
        int result = title.hashCode();
        result = 31 * result + (category != null ? category.hashCode() : 0);
        return result;
    }

    public int incrementHit() {
        hitCount++;
        return hitCount;
    }

    @Override
    public String toString() {
        return "Suggestion{" +
                "hitCount=" + hitCount +
                ", category_id=" + category_id +
                ", category='" + category + '\'' +
                ", title='" + title + '\'' +
                "} " + super.toString();
    }
}
