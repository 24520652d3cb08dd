package ir.obverio.Fragments.baseproduct.price_history;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class EntryDeserializer implements JsonDeserializer {
	@Override
	public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// Get the JsonObject using the json argument
		final JsonObject jsonObject = json.getAsJsonObject();

		// Read the index and the value by their keys
		int i = jsonObject.get("i").getAsInt();
		int val = jsonObject.get("val").getAsInt();

		// Entry takes x before y, so val becomes x and i becomes y; swapping them changes the
		// chart. For {"i":3,"val":120} this gives Entry(120, 3).
		return new Entry(val, i);
	}

}
