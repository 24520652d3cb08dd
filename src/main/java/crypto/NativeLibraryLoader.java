/*
 * Loads the native crypto libraries once and caches whether that worked, so later calls return the
 * same answer without trying again. ensureCryptoLoaded turns a failed load into a
 * CryptoInitializationException that wraps the saved link error.
 */
package crypto;

import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.util.NativeCryptoLibrary;

import java.util.ArrayList;

/** Default loader of libraries. */
public final class NativeLibraryLoader implements NativeCryptoLibrary {
    /**
     * Library names to load, in order.
     */
    public static final LibraryNames LIBRARIES = new LibraryNames();

    static {
        LIBRARIES.add("conceal");
    }

    public boolean loaded;
    public boolean needsLoad = true;
    public volatile UnsatisfiedLinkError loadError;

    @Override
    public final synchronized void ensureCryptoLoaded() throws CryptoInitializationException {
        if (!tryLoad()) {
            throw new CryptoInitializationException(loadError);
        }
    }

    public final synchronized boolean tryLoad() {
        // After the first attempt, whether it succeeded or failed, the cached result is returned,
        // so a failed load is never retried.
        if (!needsLoad) {
            return loaded;
        }

        try {
            // Libraries load in list order; the first UnsatisfiedLinkError ends the loop, and
            // libraries loaded before it stay loaded.
            for (String library : LIBRARIES) {
                System.loadLibrary(library);
            }

            loaded = true;
        } catch (UnsatisfiedLinkError ule) {
            loadError = ule;
            loaded = false;
        }

        needsLoad = false;
        return loaded;
    }

    private static final class LibraryNames extends ArrayList<String> {}
}
