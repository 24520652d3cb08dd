/*
 * Kept at run time so API methods can be read by reflection; neither member has a default, so each
 * use must set both.
 */
package app.cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** On an API method: how stale (in seconds) a cached answer may be, online and offline. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CacheMaxAge {
    int maxAge();

    int offlineMaxAge();
}
