/*
 * One int-coded callback through which ModalDialog and LogoutDialog pass sign-in results.
 */
package ir.obverio.listeners;

/**
 * Told the result of a sign-in step: 2 signed in, 9 signed in but the phone number still needs
 * confirming, 3 signed out.
 */
public interface AuthListener {
    void onAuthResult(int status);
}
