/*
 * Plain states with no data; PlayerState moves between them freely.
 */
package player

/** Where an offer video's playback stands. */
enum class PlayerStatus {
    INIT,
    STARTING,
    PLAYING,
    AUTO_PAUSE,
    USER_PAUSED,
    COMPLETED
}
