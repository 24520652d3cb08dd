/*
 * A single paging callback with no arguments, so the implementer tracks which page comes next.
 */
package ir.obverio.listeners;

/** Asked for the next page of a shop's comments when the list reaches its end. */
public interface CommentEditListener {

    void onLoadMore();
}
