package util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Stands in for Amplify's (com.github.stkent:amplify, not served) intent helper: starts an
 * activity and answers whether one took the intent.
 */
public final class IntentUtils {

    public static boolean tryStartActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
