/*
 * Never skips a field or class, so only Gson's built-in rules, such as modifier exclusion, decide
 * what is left out.
 */
package app.network;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public final class NoExclusionStrategy implements ExclusionStrategy {

    @Override
    public final boolean shouldSkipField(FieldAttributes f) {
        return false;
    }

    @Override
    public final boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

}
