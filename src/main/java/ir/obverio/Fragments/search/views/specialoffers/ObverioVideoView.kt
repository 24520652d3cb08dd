/*
 * Plays a muted, looping local video file on a TextureView, with a thumbnail image on top until
 * playback starts. Within this class, playVideo runs when the surface texture becomes available,
 * when observed resource data reports success with data true, or as an error retry. playVideo
 * builds the MediaPlayer lazily, gives it the file's descriptor and prepares it asynchronously;
 * onPrepared then seeks, starts and fades the thumbnail out. playerState is shared by every path,
 * which syncs it and moves it between statuses such as INIT, STARTING, PLAYING, AUTO_PAUSE,
 * USER_PAUSED and COMPLETED. release tears the player down and shows the thumbnail again, and it
 * also runs on detach.
 */
package ir.obverio.Fragments.search.views.specialoffers

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.RelativeLayout

import androidx.lifecycle.Observer

import com.bumptech.glide.Glide

import com.bumptech.glide.request.RequestOptions

import databinding.ViewTorobVideoBinding

import java.io.FileInputStream
import java.io.PrintWriter
import java.io.StringWriter

import listeners.ThumbnailFadeListener

import player.PlayerState
import player.PlayerStatus

import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import video.ProgressRunnable
import video.ThumbnailListener

import data.ResourceHolder

import resource.Resource
import resource.Resource.Status as ResourceStatus

import extensions.dp

/**
 * The view is its own listener for player completion, error and preparation and for surface
 * texture events, so all those callbacks land in this class.
 */
class ObverioVideoView(
    context: Context, attrs: AttributeSet?
) : RelativeLayout(context, attrs, 0), MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener,
    MediaPlayer.OnPreparedListener,
    TextureView.SurfaceTextureListener {

    private val binding: ViewTorobVideoBinding?

    private val progressRunnable = ProgressRunnable(this, 0)
    /**
     * Null until initPlayer runs; release sets it back to null, so the next playVideo builds a
     * fresh player.
     */
    var mediaPlayer: MediaPlayer? = null
    var playerState: PlayerState? = null
    private var handler: Handler? = null

    /**
     * Must be set before playVideo reaches the data source branch; an unset value throws there,
     * which the catch turns into a logged error and the thumbnail.
     */
    lateinit var mVideoPath: String
    /**
     * playVideo does nothing while this is null, and release clears it, so playback waits for the
     * next onSurfaceTextureAvailable.
     */
    var surface: Surface? = null


    var resourceHolder: ResourceHolder? = null
    /** One observer object, so that release and detach remove the one that was registered. */
    private val videoObserver = Observer<Resource<*>?> { onVideoDataReceived(it) }
    /**
     * Counts consecutive error retries; initPlayer and the final fallback in onError reset it to
     * 0.
     */
    private var retryCount = 0

    init {
        val viewBinding = ViewTorobVideoBinding.inflate(LayoutInflater.from(this.context), this, true)
        binding = viewBinding
        viewBinding.tvVideoSurface.surfaceTextureListener = this
    }

    /**
     * Example: SUCCESS with data true sets videoAvailable and plays; data false or null sets it
     * false and plays nothing; other statuses are ignored.
     */
    private fun onVideoDataReceived(resource: Resource<*>?) {
        if (resource == null) return
        if (resource.status == ResourceStatus.SUCCESS) {
            playerState?.videoAvailable = resource.data as Boolean? ?: false
            if (resource.data == true)
                playVideo()
        }
    }

    /**
     * Volume 0 on both channels keeps the video muted; the view registers itself for all three
     * player callbacks before any data source is set.
     */
    private fun initPlayer() {
        mediaPlayer = MediaPlayer()
            .apply {
                setVolume(0f, 0f)
                setOnCompletionListener(this@ObverioVideoView)
                setOnErrorListener(this@ObverioVideoView)
                setOnPreparedListener(this@ObverioVideoView)
                setSurface(surface)
                isLooping = true
            }
        handler = Handler()
        retryCount = 0
        playerState?.released = false
    }

    fun playVideo() {

        // A null playerState skips this guard, but it still blocks playback further down, because
        // the when falls to else and onPrepared never starts the player.
        playerState?.apply {
            if (state == PlayerStatus.STARTING ||
                state == PlayerStatus.PLAYING ||
                state == PlayerStatus.USER_PAUSED ||
                !videoAvailable
            ) return
        }

        try {
            surface?.let {
                if (mediaPlayer == null) {
                    initPlayer()
                }
                playerState?.sync()

                // Only an idle, paused or finished player gets a new data source
                when (playerState?.state) {

                    // AUTO_PAUSE is what release and onError leave behind, so both a released view
                    // and a reset player take this branch and get a new data source.
                    PlayerStatus.AUTO_PAUSE,
                    PlayerStatus.COMPLETED,
                    PlayerStatus.INIT -> {
                        val videoString = FileInputStream(mVideoPath)
                        videoString.use { mediaPlayer?.setDataSource(it.fd) }
                        mediaPlayer?.prepareAsync()
                        // STARTING makes repeated playVideo calls return early and is the only
                        // state in which onPrepared starts playback.
                        playerState?.transition(PlayerStatus.STARTING)
                    }

                    else -> {}
                }
            }
        } catch (e: Exception) {
            // The full stack trace is logged, and the thumbnail is shown so the view is not left
            // blank.
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            e.printStackTrace(pw)
            pw.flush()
            Log.e("ObverioVideoView", "playVideo-Exception: $sw")
            showThumbnail()
        }
    }

    fun release() {
        val state = playerState
        state?.sync()
        try {
            try {
                // stop throws IllegalStateException in some player states, for example while still
                // preparing; catching it here lets reset and release still run.
                mediaPlayer?.stop()
            } catch (e: IllegalStateException) {
                Log.e("ObverioVideoView", "release-stop: $e")
            }
            mediaPlayer?.reset()
            mediaPlayer?.release()
            mediaPlayer = null
            handler?.removeCallbacks(progressRunnable)
            // The same observer that onAttachedToWindow registered.
            resourceHolder?.liveData?.removeObserver(videoObserver)
            handler = null
            surface = null
            state?.released = true
        } catch (e: Exception) {
            Log.e("ObverioVideoView", "release: $e")
        }
        // A user pause is kept; any other state becomes AUTO_PAUSE, so a later playVideo sets up
        // the source again.
        if (state != null) {
            state.transition(
                if (state.state == PlayerStatus.USER_PAUSED) PlayerStatus.USER_PAUSED
                else PlayerStatus.AUTO_PAUSE
            )
        }

        showThumbnail()
    }

    /**
     * The 200 ms fade only changes alpha; the listener receives this view.
     */
    fun fadeOutThumbnail() {
        val cardBinding = binding
        val state = playerState
        if (cardBinding != null) {
            state?.transition(PlayerStatus.PLAYING)
        }
        state?.sync()
        cardBinding?.ivThumbnail
            ?.animate()
            ?.alpha(0f)
            ?.setDuration(200)
            ?.setListener(ThumbnailFadeListener(this, 1))
    }

    /**
     * Undoes the fade by restoring visibility and full alpha.
     */
    private fun showThumbnail() {
        val state = playerState
        state?.sync()
        binding?.ivThumbnail?.visibility = View.VISIBLE
        binding?.ivThumbnail?.alpha = 1f
    }

    override fun getHandler(): Handler {
        return super.getHandler()
    }

    fun getVideoRootView(): View? {
        return binding?.root
    }
    /**
     * observeForever is not tied to a lifecycle, which is why release and onDetachedFromWindow
     * both remove the observer. The hasObservers check also skips subscribing when any other
     * observer is already present.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Subscribe only once to the video data
        if (resourceHolder == null ||
            resourceHolder?.liveData == null ||
            resourceHolder?.liveData?.hasObservers() == true
        ) return
        resourceHolder?.liveData?.observeForever(videoObserver)
    }

    override fun onCompletion(player: MediaPlayer?) {
        val state = playerState
        state?.transition(PlayerStatus.COMPLETED)
        // Resetting position makes the next onPrepared seek to the start.
        state?.position = 0
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        resourceHolder?.liveData?.removeObserver(videoObserver)
        val state = playerState
        state?.sync()
        // Exceptions from release are swallowed so detaching never fails.
        try {
            release()
        } catch (e: Exception) {

        }
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call
     * onCompletion.
     */
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        val state = playerState
        state?.sync()

        if (state?.state == PlayerStatus.USER_PAUSED) {
            state?.transition(PlayerStatus.USER_PAUSED)
            showThumbnail()
        } else {
            state?.transition(PlayerStatus.AUTO_PAUSE)
            if (state != null) {
                // Retry playback up to three times before falling back to the thumbnail
                if (retryCount < 3) {
                    // Example: errors one to three raise retryCount to 1, 2 and 3 and retry; on
                    // the fourth error 3 < 3 fails, so the view falls back to USER_PAUSED and the
                    // thumbnail. reset returns the player to idle so the new data source can be
                    // set.
                    retryCount++
                    mp.reset()
                    playVideo()
                } else {
                    state.transition(PlayerStatus.USER_PAUSED)
                    showThumbnail()
                    retryCount = 0
                }
            }
        }
        return true
    }

    override fun onPrepared(mp: MediaPlayer) {

        val state = playerState
        state?.sync()
        // If the view was paused or released while preparing, or playerState is null, the prepared
        // player is left unstarted.
        if (state?.state != PlayerStatus.STARTING) {
            state?.transition(PlayerStatus.USER_PAUSED)
            return
        }
        state?.run { mediaPlayer?.seekTo(position) }
        // Progress updates begin one second after start; release removes this callback.
        handler?.postDelayed(progressRunnable, 1000)
        state?.sync()
        mediaPlayer?.start()

        fadeOutThumbnail()
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        val state = playerState
        state?.sync()

        surface = Surface(surfaceTexture)
        // Attaches the new surface to an existing player; a new player picks it up in initPlayer.
        mediaPlayer?.setSurface(surface)
        playVideo()
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    fun setThumbnail(thumbnailUrl: String) {

        binding?.apply {
            // circleCrop runs first and RoundedCorners of 12 dp after it; ThumbnailListener is
            // given the image view.
            Glide.with(context).load(thumbnailUrl)
                .apply(
                    RequestOptions().circleCrop()
                        .transform(
                            RoundedCorners(
                                12f.dp.toInt()
                            )
                        ))
                .listener(ThumbnailListener(ivThumbnail))
                .into(ivThumbnail)
        }
    }
}
