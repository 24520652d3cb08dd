/*
 * Reschedules itself on the view every 1000 ms and copies the player's position into playerState
 * while it plays. A paused player keeps the loop going but stores nothing. The loop ends when the
 * view has no player or the player throws IllegalStateException.
 */
package video

import ir.obverio.Fragments.search.views.specialoffers.ObverioVideoView

/** Stores the playing video's position every second while the view has a player. */
class ProgressRunnable(private val view: ObverioVideoView, private val code: Int) : Runnable {
    override fun run() {
        val player = view.mediaPlayer ?: return
        try {
            if (player.isPlaying)
                view.playerState?.position = player.currentPosition
        } catch (e: IllegalStateException) {
            return
        }
        view.postDelayed(this, 1000)
    }
}
