/*
 * Glide listener that makes the ImageView visible once its drawable is ready. Both callbacks
 * return false, so Glide still handles the outcome itself. It sets the drawable on the target when
 * the load works, and applies its own error handling when it fails. A failed load leaves the
 * thumbnail's visibility untouched.
 */
package video

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Shows the thumbnail once its image has loaded. */
class ThumbnailListener(private val thumbnail: ImageView) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        thumbnail.visibility = View.VISIBLE
        return false
    }
}
