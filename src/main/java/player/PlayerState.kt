/*
 * State changes only through transition, which takes any status without checks; sync then corrects
 * a STARTING or PLAYING state whose player is released, e.g. PLAYING becomes AUTO_PAUSE while
 * USER_PAUSED stays as it is. released starts true.
 */
package player

/**
 * The playback state of one offer video, kept by the list item so that a recycled or re-attached
 * video view carries on from it.
 */
class PlayerState {
    var state: PlayerStatus = PlayerStatus.INIT
        private set
    var position: Int = 0
    var videoAvailable: Boolean = false
    var released: Boolean = true

    fun transition(next: PlayerStatus) {
        state = next
    }

    /** A state that still says starting or playing after its player was released is stale. */
    fun sync() {
        if (released && (state == PlayerStatus.STARTING || state == PlayerStatus.PLAYING))
            state = PlayerStatus.AUTO_PAUSE
    }
}
