/*
 * Stand-in for the Metrix analytics SDK's facade ir.dorravo.sdk.Metrix (an outside analytics
 * service, not served by the registry). Custom events are kept in memory, in the order they were
 * sent, instead of being sent to the Metrix servers, so a test can see them.
 */
package ir.dorravo.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Metrix {
    private static final Metrix INSTANCE = new Metrix();

    private final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    private Metrix() {
    }

    public static Metrix getInstance() {
        return INSTANCE;
    }

    /** Records the custom event with this slug. */
    public void newEvent(String slug) {
        newEvent(slug, null);
    }

    /** Records the custom event with this slug and its attributes (may be null). */
    public void newEvent(String slug, Map<String, String> attributes) {
        events.add(new Event(slug, attributes));
    }

    /** The events recorded so far, oldest first. */
    public List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** One recorded custom event. */
    public static final class Event {
        public final String slug;
        public final Map<String, String> attributes;

        Event(String slug, Map<String, String> attributes) {
            this.slug = slug;
            this.attributes = attributes == null
                    ? Collections.emptyMap()
                    : Collections.unmodifiableMap(new LinkedHashMap<>(attributes));
        }

        @Override
        public String toString() {
            return slug + attributes;
        }
    }
}
