/*
 * Implements RenderLayer on top of a platform RenderNode. It keeps its own copy of the bounds and
 * the clip-to-bounds flag, and reads the other properties back from the node. record points a
 * drawing context's canvas at the node's recording canvas for the length of a draw block. draw
 * then replays the node onto a DisplayListCanvas. Shadow colours and layer type go through the
 * RenderNodeApi21/24/28 helpers, chosen by API level. setPosition should run before record,
 * because the recording canvas is sized from the stored bounds.
 */
package render

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Outline
import android.os.Build
import android.view.DisplayListCanvas
import android.view.RenderNode
import android.view.View

import androidx.compose.ui.platform.AndroidComposeView

internal class RenderNodeLayer(view: AndroidComposeView) : RenderLayer {
    private val renderNode = RenderNode.create("Compose", view)
    /**
     * These bounds are mirrored so the getters and the size math need no call to the node. Only
     * setPosition and the two offset methods write them, and each writer also updates the node.
     */
    private var left = 0
    private var top = 0
    private var right = 0
    private var bottom = 0
    /**
     * This flag is cached because it is never read back from the node. It starts false, matching
     * the false that init sets on the node.
     */
    private var clipToBounds = false

    override fun getLeft(): Int {
        return left
    }

    override fun getTop(): Int {
        return top
    }

    override fun getRight(): Int {
        return right
    }

    override fun getBottom(): Int {
        return bottom
    }

    override fun getHeight(): Int {
        // For example, setPosition(10, 20, 110, 70) gives height 50 and width 100. A later
        // offsetHorizontally(5) moves left and right to 15 and 115 and keeps the width at 100.
        return bottom - top
    }

    override fun getWidth(): Int {
        return right - left
    }

    override fun getClipToOutline(): Boolean = renderNode.clipToOutline

    override fun getClipToBounds(): Boolean = clipToBounds

    override fun getMatrix(matrix: Matrix) {
        renderNode.getMatrix(matrix)
    }

    override fun isValid(): Boolean = renderNode.isValid

    /**
     * Returns whatever the node's setter returns, and overlapping rendering is always switched on.
     */
    override fun enableOverlappingRendering(): Boolean = renderNode.setHasOverlappingRendering(true)

    override fun setPosition(left: Int, top: Int, right: Int, bottom: Int): Boolean {
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
        // The fields are updated before the node, and the node's own result is passed back.
        return renderNode.setLeftTopRightBottom(left, top, right, bottom)
    }

    /**
     * Shadow colours are applied only on API 28 and above; on older levels the call does nothing.
     */
    override fun setAmbientShadowColor(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            RenderNodeApi28.setAmbientShadowColor(renderNode, color)
        }
    }

    override fun setClipToBounds(clipToBounds: Boolean) {
        this.clipToBounds = clipToBounds
        renderNode.setClipToBounds(clipToBounds)
    }

    override fun setSpotShadowColor(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            RenderNodeApi28.setSpotShadowColor(renderNode, color)
        }
    }

    override fun setClipToOutline(clipToOutline: Boolean) {
        renderNode.setClipToOutline(clipToOutline)
    }

    override fun setOutline(outline: Outline) {
        renderNode.setOutline(outline)
    }

    /**
     * Moves both edges, so the width is kept, and the node is shifted by the same amount.
     */
    override fun offsetHorizontally(amount: Int) {
        left += amount
        right += amount
        renderNode.offsetLeftAndRight(amount)
    }

    override fun offsetVertically(amount: Int) {
        top += amount
        bottom += amount
        renderNode.offsetTopAndBottom(amount)
    }

    override fun setElevation(elevation: Float) {
        renderNode.setElevation(elevation)
    }

    override fun setAlpha(alpha: Float) {
        renderNode.setAlpha(alpha)
    }

    override fun getAlpha(): Float = renderNode.alpha

    override fun setScaleX(scaleX: Float) {
        renderNode.setScaleX(scaleX)
    }

    override fun setScaleY(scaleY: Float) {
        renderNode.setScaleY(scaleY)
    }

    override fun setPivotX(pivotX: Float) {
        renderNode.setPivotX(pivotX)
    }

    override fun setPivotY(pivotY: Float) {
        renderNode.setPivotY(pivotY)
    }

    override fun setCameraDistance(distance: Float) {
        renderNode.setCameraDistance(-distance)
    }

    /**
     * Nothing is released here, so the node keeps its last recording until record replaces it.
     */
    override fun discardDisplayList() {
        // No-Op
    }

    override fun getElevation(): Float = renderNode.elevation

    override fun resetTranslationX() {
        renderNode.setTranslationX(0f)
    }

    override fun resetTranslationY() {
        renderNode.setTranslationY(0f)
    }

    override fun resetRotation() {
        renderNode.setRotation(0f)
    }

    override fun resetRotationX() {
        renderNode.setRotationX(0f)
    }

    override fun resetRotationY() {
        renderNode.setRotationY(0f)
    }

    /**
     * Undoes applyLayerType: the layer type goes back to none and overlapping rendering is
     * switched back on.
     */
    override fun resetLayer() {
        renderNode.setLayerType(View.LAYER_TYPE_NONE)
        renderNode.setHasOverlappingRendering(true)
    }

    /**
     * API 24 and above use the RenderNodeApi24 path, and lower levels fall back to
     * RenderNodeApi21.
     */
    override fun applyLayerType() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            RenderNodeApi24.applyLayerType(renderNode)
        } else {
            RenderNodeApi21.applyLayerType(renderNode)
        }
    }

    override fun record(
            density_x: Q1.h_2,
            y_path: Y.d0_2?,
            drawBlock: (Y.K_2) -> Unit) {
        // The canvas is sized from the current bounds, so zero-sized bounds give a 0x0 recording.
        val recordingCanvas = renderNode.start(getWidth(), getHeight())
        val ctx = density_x.a as Y.u_2
        // The context's canvas is saved and swapped for the recording one, then restored after the
        // block, so later drawing through the context reaches the caller's canvas again.
        val prevCanvas = ctx.a
        ctx.a = recordingCanvas
        // With a y_path, the block runs between ctx.save() with ctx.l(y_path) and ctx.k(); with
        // null it runs with no such bracket.
        if (y_path != null) {
            ctx.save()
            ctx.l(y_path)
        }
        drawBlock.invoke(ctx)
        if (y_path != null) {
            ctx.k()
        }
        (density_x.a as Y.u_2).a = prevCanvas
        // end receives the same canvas that start returned, which closes this recording.
        renderNode.end(recordingCanvas)
    }

    /**
     * The canvas must be a DisplayListCanvas; any other Canvas makes the cast throw
     * ClassCastException.
     */
    override fun draw(canvas: Canvas) {
        (canvas as DisplayListCanvas).drawRenderNode(renderNode)
    }

    companion object {
        /**
         * Shared by all instances and set false at the end of the first init, so the block below
         * runs once.
         */
        var sFirstInit = true
    }

    // Touches each RenderNode method once, for the first instance only
    init {
        // Each setter is given the value just read, so most properties stay unchanged. The
        // exceptions are bounds reset to 0,0,0,0, clip-to-bounds forced false, and the layer type
        // left at none.
        if (sFirstInit) {
            renderNode.setScaleX(renderNode.scaleX)
            renderNode.setScaleY(renderNode.scaleY)
            renderNode.setTranslationX(renderNode.translationX)
            renderNode.setTranslationY(renderNode.translationY)
            renderNode.setElevation(renderNode.elevation)
            renderNode.setRotation(renderNode.rotation)
            renderNode.setRotationX(renderNode.rotationX)
            renderNode.setRotationY(renderNode.rotationY)
            renderNode.setCameraDistance(renderNode.cameraDistance)
            renderNode.setPivotX(renderNode.pivotX)
            renderNode.setPivotY(renderNode.pivotY)
            renderNode.setClipToOutline(renderNode.getClipToOutline())
            renderNode.setClipToBounds(false)
            renderNode.setAlpha(renderNode.alpha)
            renderNode.isValid
            renderNode.setLeftTopRightBottom(0, 0, 0, 0)
            renderNode.offsetLeftAndRight(0)
            renderNode.offsetTopAndBottom(0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                RenderNodeApi28.setAmbientShadowColor(renderNode, RenderNodeApi28.getAmbientShadowColor(renderNode))
                RenderNodeApi28.setSpotShadowColor(renderNode, RenderNodeApi28.getSpotShadowColor(renderNode))
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                RenderNodeApi24.applyLayerType(renderNode)
            } else {
                RenderNodeApi21.applyLayerType(renderNode)
            }
            // The layer type is applied and then set back to none, so the first instance does not
            // keep a layer.
            renderNode.setLayerType(View.LAYER_TYPE_NONE)
            renderNode.setHasOverlappingRendering(renderNode.hasOverlappingRendering())
            sFirstInit = false
        }
    }
}
