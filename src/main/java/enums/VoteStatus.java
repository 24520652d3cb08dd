/*
 * Three constants; NULL is an ordinary constant, not Java null.
 */
package enums;

/** The user's vote on a comment. */
public enum VoteStatus {
    UP, DOWN, NULL
}
