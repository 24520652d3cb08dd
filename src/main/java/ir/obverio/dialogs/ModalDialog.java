/*
 * Wraps an AuthenticateView that reports to this dialog, which forwards each status to its own
 * listener and closes on success. The message is kept in the arguments and survives recreation,
 * while the listener is a plain field set through the chainable setListener.
 */
package ir.obverio.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.orhanobut.hawk.Hawk;

import ir.obverio.R;
import ir.obverio.listeners.AuthListener;
import ir.obverio.views.AuthenticateView;

/**
 * The sign-in dialog: an optional message above an AuthenticateView. Sign-in results go on to the
 * listener; a finished sign-in (2) closes the dialog, while 9 keeps it open for the phone number.
 * Closed by the user while nobody is signed in, it tells the listener 3 (signed out).
 */
public class ModalDialog extends DialogFragment implements AuthListener {

    private AuthListener listener;

    public static ModalDialog newInstance(String message) {
        Bundle args = new Bundle();
        args.putString("message", message);
        ModalDialog dialog = new ModalDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public ModalDialog setListener(AuthListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.modal_dialog, container, false);
        TextView message = view.findViewById(R.id.message);
        // A missing or empty message hides the text view instead of leaving a blank line.
        String text = getArguments() != null ? getArguments().getString("message") : null;
        if (text == null || text.isEmpty())
            message.setVisibility(View.GONE);
        else
            message.setText(text);
        AuthenticateView authenticateView = new AuthenticateView(getContext(), this);
        // The dialog is both the view's listener and its return target, so every status passes
        // through onAuthResult.
        authenticateView.setReturnable(this);
        ((FrameLayout) view.findViewById(R.id.container)).addView(authenticateView);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Sent only while resumed and with no stored user: closing the sheet before signing in
        // gives 3, while if the sign-in has already stored the user nothing more is sent.
        if (listener != null && isResumed() && !Hawk.contains("obverio_user"))
            listener.onAuthResult(3);
    }

    @Override
    public void onAuthResult(int status) {
        if (listener != null)
            listener.onAuthResult(status);
        if (status == 2)
            dismissAllowingStateLoss();
    }
}
