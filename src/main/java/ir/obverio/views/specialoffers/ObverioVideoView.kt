/*
 * A RelativeLayout that plays a muted, looping local video file on a TextureView inside an
 * inflated card layout, and shows a thumbnail whenever playback is not running. Playback begins
 * when the surface texture becomes available. playVideo creates the player if needed, feeds it the
 * file at mVideoPath and prepares it asynchronously. onPrepared then seeks to the saved position,
 * schedules a one-second position updater, starts playback and fades the thumbnail out. The status
 * on videoInfo gates each step, and release or repeated errors return it to AUTO_PAUSE or
 * USER_PAUSED with the thumbnail shown again.
 */
package ir.obverio.views.specialoffers

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.RelativeLayout

import app.core.databinding.VideoCardViewBinding
import app.core.model.video.VideoItem
import app.core.model.video.VideoStatus.AUTO_PAUSE
import app.core.model.video.VideoStatus.COMPLETED
import app.core.model.video.VideoStatus.INIT
import app.core.model.video.VideoStatus.PLAYING
import app.core.model.video.VideoStatus.STARTING
import app.core.model.video.VideoStatus.USER_PAUSED
import app.core.util.DisplayUtils
import app.core.viewmodel.video.VideoViewModel
import app.core.views.video.PlaybackObserver
import app.core.views.video.ThumbnailFadeListener
import app.core.views.video.ThumbnailLoadListener

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import ir.obverio.R

import java.io.FileInputStream
import java.io.PrintWriter
import java.io.StringWriter

class ObverioVideoView : RelativeLayout, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, TextureView.SurfaceTextureListener {

    var mediaPlayer: MediaPlayer? = null
    var videoInfo: VideoItem? = null
    var surface: Surface? = null
    var viewModel: VideoViewModel? = null
    /**
     * Counts retries made from onError. It is reset by initPlayer and after giving up, but not by
     * a retry, because a retry reuses the existing player.
     */
    private var tryPlayCount: Int = 0
    private var positionHandler: Handler? = null
    /**
     * This must be set before playVideo reaches the data-source step. Otherwise the lateinit
     * access throws, and the catch block shows the thumbnail instead.
     */
    lateinit var mVideoPath: String
    var binding: VideoCardViewBinding? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.video_card_view, this, false)
        addView(view)
        binding = VideoCardViewBinding.bind(view)
        // Registering this view as the listener is what triggers playback, through
        // onSurfaceTextureAvailable calling playVideo.
        binding?.tvVideoSurface?.surfaceTextureListener = this
    }

    // Stores the current playback position every second while a player exists.
    inner class PositionUpdater : Runnable {
        override fun run() {
            try {
                if (mediaPlayer != null) {
                    if (mediaPlayer!!.isPlaying)
                        // The position is recorded only while playing, but the task keeps
                        // rescheduling itself for as long as a player exists, paused or not.
                        videoInfo?.position = mediaPlayer?.currentPosition!!
                    positionHandler?.postDelayed(this, 1000)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private val positionUpdater: PositionUpdater = PositionUpdater()

    companion object {
        val TAG: String = ObverioVideoView::class.java.simpleName
    }

    fun playVideo() {
        try {
            if (videoInfo != null) {
                // Returns early when playback is already starting, running or paused by the user,
                // or when canPlay is false. With a null videoInfo this check is skipped, but the
                // status test below then matches nothing.
                if (videoInfo!!.status == STARTING || videoInfo!!.status == PLAYING ||
                        videoInfo!!.status == USER_PAUSED || !videoInfo!!.canPlay) return
            }
            // There is nothing to render to yet, so onSurfaceTextureAvailable calls this again
            // once a surface exists.
            if (surface == null) return
            if (mediaPlayer == null)
                initPlayer()
            if (videoInfo?.status == AUTO_PAUSE || videoInfo?.status == COMPLETED || videoInfo?.status == INIT) {
                val file = FileInputStream(mVideoPath)
                val fd = file.fd
                mediaPlayer?.setDataSource(fd)
                mediaPlayer?.prepareAsync()
                // onPrepared checks for STARTING. If the status changes before preparation
                // finishes, the start is abandoned.
                videoInfo?.updateStatus(STARTING)
            }
        } catch (e: Exception) {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            e.printStackTrace(pw)
            pw.flush()
            // Any failure, such as a missing file or an unset path, leaves the thumbnail visible.
            showThumbnail()
        }
    }

    fun initPlayer() {
        mediaPlayer = MediaPlayer()
        mediaPlayer?.setVolume(0f, 0f)
        mediaPlayer?.setOnCompletionListener(this)
        mediaPlayer?.setOnErrorListener(this)
        mediaPlayer?.setOnPreparedListener(this)
        mediaPlayer?.setSurface(surface)
        mediaPlayer?.isLooping = true
        // Handler() binds to the Looper of the calling thread, which is where positionUpdater will
        // run.
        positionHandler = Handler()
        tryPlayCount = 0
        videoInfo?.isReleased = false
    }

    override fun getHandler(): Handler {
        return super.getHandler()
    }

    override fun onCompletion(mp: MediaPlayer?) {
        videoInfo?.updateStatus(COMPLETED)
        // Resetting the position makes the next onPrepared seek to the start.
        videoInfo?.position = 0

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // An observer is added only when the LiveData has none.
        if (viewModel != null && viewModel?.playbackEvent?.hasObservers() != true)
            viewModel?.playbackEvent?.observeForever(PlaybackObserver(this@ObverioVideoView))
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (viewModel != null)
            viewModel?.playbackEvent?.removeObserver(PlaybackObserver(this@ObverioVideoView))
        try {
            // Exceptions from release are ignored here, so detaching always completes.
            release()
        } catch (e: Exception) {
        }
    }


    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        // A player created earlier gets the new surface here. Otherwise initPlayer attaches it
        // later.
        this.surface = Surface(surfaceTexture)
        mediaPlayer?.setSurface(this.surface)
        playVideo()
    }

    fun release() {
        try {
            try {
                // stop throws IllegalStateException in states such as idle. It is swallowed so
                // that reset and release still run.
                mediaPlayer?.stop()
            } catch (e: IllegalStateException) {
            }
            mediaPlayer?.reset()
            mediaPlayer?.release()
            mediaPlayer = null
            positionHandler?.removeCallbacks(positionUpdater)
            viewModel?.playbackEvent?.removeObserver(PlaybackObserver(this))
            positionHandler = null
            surface = null
            videoInfo?.isReleased = true
        } catch (e: Exception) {
        }
        // This sits outside the try block so the status is always updated. USER_PAUSED is kept;
        // anything else becomes AUTO_PAUSE, which lets a later playVideo reload the file.
        videoInfo?.updateStatus(
                if (videoInfo?.status == USER_PAUSED)
                    USER_PAUSED
                else
                    AUTO_PAUSE)
        showThumbnail()
    }

    fun hideThumbnail() {
        if (binding != null)
            // PLAYING is set only when the binding exists. The thumbnail fades over 200 ms, and
            // ThumbnailFadeListener handles the end of the fade.
            videoInfo?.updateStatus(PLAYING)
        binding?.ivThumbnail?.animate()?.alpha(0f)?.setDuration(200)?.setListener(ThumbnailFadeListener(this))
    }

    fun pauseByUser() {
        videoInfo?.updateStatus(USER_PAUSED)
    }

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        // An error while paused by the user triggers no retry.
        if (videoInfo?.status == USER_PAUSED) {
            pauseByUser()
            showThumbnail()
            return true
        }
        videoInfo?.updateStatus(AUTO_PAUSE)
        mp.reset()
        if (videoInfo != null)
            // For example, errors one to three each raise the count from 0 up to 3 and retry on
            // the reset player. A fourth error marks the video USER_PAUSED and zeroes the count.
            if (tryPlayCount < 3) {
                tryPlayCount++
                playVideo()
            } else {
                pauseByUser()
                showThumbnail()
                tryPlayCount = 0
            }
        return true
    }

    fun showThumbnail() {
        binding?.ivThumbnail?.visibility = View.VISIBLE
        binding?.ivThumbnail?.alpha = 1f
    }

    fun setThumbnail(thumbnailUrl: String) {
        binding?.let {
            // The image is loaded with rounded corners of 12 dp converted to pixels.
            Glide.with(context).load(thumbnailUrl)
                    .apply(RequestOptions().c().a(RoundedCorners(DisplayUtils.dpToPx(12f).toInt())))
                    .listener(ThumbnailLoadListener(it.ivThumbnail))
                    .into(it.ivThumbnail)
        }

    }

    override fun onPrepared(mp: MediaPlayer) {
        // Preparation that finishes after the status left STARTING, for example after release,
        // marks the video user-paused and does not start it.
        if (videoInfo?.status != STARTING) {
            pauseByUser()
            return
        }
        // Playback resumes from the position last stored by positionUpdater, or from 0 after
        // completion.
        videoInfo?.position?.let { mediaPlayer?.seekTo(it) }
        positionHandler?.postDelayed(positionUpdater, 1000)
        startPlayer()
        hideThumbnail()
    }

    private fun startPlayer() {
        mediaPlayer?.start()
    }

    /**
     * This is the root view of the inflated card, or null when there is no binding.
     */
    val videoRootView: View? get() = binding?.root
}
