/*
 * Only onCommentChanged must be implemented; the delete and follow-up callbacks default to doing
 * nothing, so implementers override just the ones they handle.
 */
package ir.obverio.listeners;

import ir.obverio.models.Comment;

/**
 * Told what happened to a shop comment: the user asked to delete one, an edit or a new comment was
 * sent, or a follow-up step finished (the screen that showed the comment may close then).
 */
public interface CommentActionListener {

    void onCommentChanged(Comment comment);

    default void deleteReview(String id) {
    }

    default void onFeedbackSent(String feedback) {
    }
}
