/*
 * Each add copies the current list, appends and swaps the reference under the lock, so two adds at
 * once both survive. A listener added twice is stored twice. Holder creates the shared instance on
 * first use.
 */
package registry;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide list of registered callbacks. The list is replaced, never changed in place, under
 * {@link #LOCK}, so code iterating an old list is not disturbed.
 */
public final class ListenerRegistry {
    public static final Object LOCK = new Object();
    public static List<Object> listeners = new ArrayList<>();

    public void addListener(Object listener) {
        synchronized (LOCK) {
            List<Object> list = new ArrayList<>(listeners);
            list.add(listener);
            listeners = list;
        }
    }

    public static final class Holder {
        public static final ListenerRegistry INSTANCE = new ListenerRegistry();
    }
}
