package app.dispatch;

import android.os.Bundle;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

// Turns a registration result bundle into its token string, or throws
// IOException; also holds small string and resource-closing helpers.
public final class ToStringHelper implements Continuation {

    /**
     * Checks registration_id first, then unregistered, then error. "RST" becomes
     * INSTANCE_ID_RESET, and any other error is passed on as the message.
     */
    @Override
    public Object then(Task task) throws IOException {
        // An IOException from the task is rethrown as is. Other failures come out as
        // RuntimeExecutionException.
        Bundle result = (Bundle) task.getResult(IOException.class);
        if (result != null) {
            String registrationId = result.getString("registration_id");
            if (registrationId == null) {
                // An "unregistered" value is returned in place of a registration id.
                registrationId = result.getString("unregistered");
                if (registrationId == null) {
                    String error = result.getString("error");
                    if ("RST".equals(error)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    }
                    if (error != null) {
                        throw new IOException(error);
                    }
                    // Logged with a new Throwable so the call stack of the unexpected bundle is
                    // kept.
                    io.sentry.android.core.e0_2.g("FirebaseMessaging", "Unexpected response: "
                        + result, new Throwable());
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
            }
            return registrationId;
        }
        // A null bundle is reported the same way as an unavailable service.
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }

    // Adds an offset to a string's hash code and multiplies the sum.
    public static int combineHash(int h, int i, String s) {
        // For example, s = "a" (hash 97), h = 3 and i = 31 give (97 + 3) * 31 = 3100. Overflow
        // wraps silently.
        return (s.hashCode() + h) * i;
    }

    // Appends the string then the char, and returns the builder's content.
    public static String appendAndGet(StringBuilder builder, String s, char c) {
        // The caller's builder is changed in place and keeps the appended text.
        builder.append(s);
        builder.append(c);
        return builder.toString();
    }

    // Returns a builder holding the three strings in order, not its content.
    public static StringBuilder concat3(String s1, String s2, String s3) {
        // A null s1 throws NullPointerException. A null s2 or s3 is appended as "null".
        return new StringBuilder(s1).append(s2).append(s3);
    }

    /**
     * Closes an AutoCloseable value; an ExecutorService ends in a
     * NullPointerException and any other kind in IllegalArgumentException.
     * Checked exceptions are rethrown unchanged.
     */
    public static void closeQuietly(io.sentry.util.a_2.a_3 safeCloseable) {
        try {
            if (safeCloseable instanceof AutoCloseable) {
                safeCloseable.close();
                return;
            }
            if (!((Object) safeCloseable instanceof ExecutorService)) {
                throw new IllegalArgumentException();
            }
            throw null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Never returns normally. The RuntimeException return type only lets callers write "throw
     * rethrow(t)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // Rethrows any Throwable without declaring it.
        throw (T) t;
    }

    // Closes or releases the resource according to its kind; unsupported
    // kinds throw IllegalArgumentException.
    public static void closeResource(AutoCloseable safeCloseable) throws Exception {
        // A null resource fails every check and ends in IllegalArgumentException.
        if (safeCloseable instanceof AutoCloseable) {
            ((AutoCloseable) safeCloseable).close();
        } else if (safeCloseable instanceof java.util.concurrent.ExecutorService) {
            com.google.android.gms.internal.common.a_2.d(
                (java.util.concurrent.ExecutorService) safeCloseable);
        } else if (safeCloseable instanceof android.content.res.TypedArray) {
            ((android.content.res.TypedArray) safeCloseable).recycle();
        } else if (safeCloseable instanceof android.media.MediaMetadataRetriever) {
            ((android.media.MediaMetadataRetriever) safeCloseable).release();
        } else if (safeCloseable instanceof android.media.MediaDrm) {
            ((android.media.MediaDrm) safeCloseable).release();
        } else if (safeCloseable instanceof android.drm.DrmManagerClient) {
            ((android.drm.DrmManagerClient) safeCloseable).release();
        } else if (safeCloseable instanceof android.content.ContentProviderClient) {
            ((android.content.ContentProviderClient) safeCloseable).release();
        } else {
            throw new IllegalArgumentException();
        }
    }
}
