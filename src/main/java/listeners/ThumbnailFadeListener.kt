/*
 * An Animator also calls onAnimationEnd after a cancel, so the alpha check hides the thumbnail
 * only after a full fade to 0; a null mediaPlayer or a missing root view leaves it as it is.
 */
package listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import ir.obverio.Fragments.search.views.specialoffers.ObverioVideoView
import ir.obverio.R

/** Hides the video's thumbnail when its fade-out ends, unless playback stopped meanwhile. */
class ThumbnailFadeListener(private val view: ObverioVideoView, private val code: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        val thumbnail = view.getVideoRootView()?.findViewById<View>(R.id.iv_thumbnail) ?: return
        if (view.mediaPlayer != null && thumbnail.alpha == 0f)
            thumbnail.visibility = View.INVISIBLE
    }
}
