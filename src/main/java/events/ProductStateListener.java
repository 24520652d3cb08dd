/*
 * A single callback; implementers branch on the int code passed in.
 */
package events;

/**
 * Receives the outcome of a like/watch request as a code: 1/-1 liked or not, 6/-6 unliked or
 * not, 7/-7 watched or not, 8/-8 unwatched or not, 2/9 signed in meanwhile.
 */
public interface ProductStateListener {
    void handleEvent(int event);
}
