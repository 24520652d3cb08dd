/*
 * Builds a two-button alert in its constructor. Signing out only deletes the stored user; LikeApi
 * and NotificationSync keep their state until their own clear and stop run.
 */
package ir.obverio.dialogs;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.orhanobut.hawk.Hawk;

import ir.obverio.data.managers.UserSession;
import ir.obverio.listeners.AuthListener;

/** Asks before signing out; on confirm the stored user is removed and the listener gets 3. */
public class LogoutDialog extends AlertDialog {

    private AuthListener listener;

    public LogoutDialog(Activity activity) {
        super(activity);
        setMessage("آیا می\u200cخواهید از حساب کاربری خود خارج شوید؟");
        setButton(BUTTON_POSITIVE, "خروج", (dialog, which) -> logout());
        setButton(BUTTON_NEGATIVE, "انصراف", (dialog, which) -> dismiss());
    }

    public void setListener(AuthListener listener) {
        this.listener = listener;
    }

    private void logout() {
        // From here on UserSession.getUser returns null, and ModalDialog finds no stored user.
        Hawk.delete(UserSession.KEY_USER);
        if (listener != null)
            listener.onAuthResult(3);
    }
}
