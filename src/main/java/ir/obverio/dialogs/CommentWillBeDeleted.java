package ir.obverio.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ir.obverio.R;
import ir.obverio.listeners.CommentActionListener;

/**
 * Asks before the user's comment on a shop is deleted. On yes the listener deletes it, and the
 * screen that opened this one (if any) is told, so it can close too.
 */
public class CommentWillBeDeleted extends DialogFragment {

    private CommentActionListener listener;
    private CommentActionListener opener;
    private String commentId;

    public static CommentWillBeDeleted newInstance() {
        return new CommentWillBeDeleted();
    }

    public void setCallbacks(CommentActionListener listener, CommentActionListener opener, String commentId) {
        this.listener = listener;
        this.opener = opener;
        this.commentId = commentId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has lost its callbacks and would delete nothing: it
        // closes, and the user asks again.
        if (listener == null)
            dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.comment_will_be_deleted)
                .setPositiveButton(R.string.comment_delete, (dialog, which) -> deleteComment())
                .setNegativeButton(R.string.comment_keep, null)
                .create();
    }

    private void deleteComment() {
        if (listener != null)
            listener.deleteReview(commentId);
        if (opener != null)
            opener.onFeedbackSent(null);
    }
}
