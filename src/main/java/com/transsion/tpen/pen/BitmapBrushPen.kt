/*
 * Stamps asset bitmaps along a touch stroke to give a textured brush. On touch input,
 * customAddPoint feeds a smoothing curve and samples interpolated points, reusing each point's
 * width as a random bitmap index. drawPathPoints then walks consecutive points, and
 * drawPathByPoint stamps two bitmap layers per step on a canvas rotated to the segment heading.
 * The fadeLength/fadeFrames pair is shared state that dims the first segments after a stroke
 * starts or a replay begins, and the tail after the -1 width marker set on ACTION_UP. The drawing
 * flag lets drawSinglePoint stamp at most once per drawPathPoints pass.
 */
package com.transsion.tpen.pen

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import com.transsion.tpen.data.bean.EditBean
import com.transsion.tpen.data.bean.PaintBean
import com.transsion.tpen.data.bean.PathPoint
import com.transsion.tpen.DrawUtils
import com.transsion.tpen.DrawUtils.loadAssetBitmap
import curve.SmoothingPointAlgorithm
import java.util.LinkedList
import java.util.Random
import kotlin.math.atan2

class BitmapBrushPen:BasePen() {
    /**
     * Each bitmap loads from assets on its first access; the arrays below force all six loads when
     * the pen is constructed.
     */
    private val firstBitmap = lazy { loadP01() }
    private val secondBitmap = lazy { loadP02() }
    private val thirdBitmap = lazy { loadP03() }
    private val fourthBitmap = lazy { loadP04() }
    private val fifthBitmap = lazy { loadP05() }
    private val sixthBitmap = lazy { loadP06() }
    /**
     * 提供笔触bitmap，用于加载
     */
    private val sixBitmaps =  arrayOf(getFirstBitmap(),getSecondBitmap(),getThirdBitmap(),
        getFourthBitmap(),getFifthBitmap(),getSixthBitmap())
    /**
     * This layer is used for the first stamp of each step and for single-point taps; indexes into
     * it come from a point's width modulo 3.
     */
    private val threeBitmaps =  arrayOf(getFirstBitmap(),getThirdBitmap(),getFourthBitmap())
    /**
     * fadeLength is the denominator and fadeFrames the countdown for the opacity ramp in
     * drawPathByPoint; both are reset on ACTION_DOWN, on ACTION_UP, in drawOperatedEdit and at the
     * -1 marker in drawPathPoints.
     */
    private var fadeLength: Float = 50f
    private var fadeFrames = 0
    private val initialFade: Float = 5f
    /**
     * Spacing in pixels between stamps along a segment, and the divisor that sets how many curve
     * samples to take; set by updateBounds.
     */
    private var stepSize = 1
    private val bitmapBounds = Rect()
    private val matrix = Matrix()
    private val random = Random()
    /**
     * Canvas scale for every stamp, set in customizeDrawPaint from the stroke width relative to
     * baseWidth.
     */
    private var scale = 1.0f

    private val baseWidth = DrawUtils.dpToPx(20f)
    private val minDistance: Int = DrawUtils.dpToPx(3f).toInt()
    private val smoother: SmoothingPointAlgorithm = SmoothingPointAlgorithm()

    /**
     * Must run before any drawing so that bitmapBounds and stepSize reflect the first bitmap's
     * size.
     */
    init {
        updateBounds()
    }

    private val generatedPoints: LinkedList<PathPoint> = LinkedList()
    private val destRect = RectF()

    /**
     * Samples n points on the current smoothed span at t = 0, 1/n, ..., (n-1)/n, so the span's end
     * is not emitted. n is distance/stepSize + 1, clamped to 5..50; with stepSize 24, a 100 px
     * span gives 5 points and a 600 px span gives 26.
     */
    private fun addInterpolatedPoints(distanceFromNodeToLastNode: Double) {
        val n: Int = ((distanceFromNodeToLastNode.toFloat() / stepSize + 1).coerceAtLeast(5f).coerceAtMost(50f)).toInt()
        for (i in 0 until n) {
            val pathPoint = smoother.getPoint(i * 1.0f / n)
            // nextInt(5) yields 0..4, stored in width as the bitmap index used by drawing, not as
            // a stroke width.
            pathPoint.width = random.nextInt(sixBitmaps.size-1).toFloat()
            generatedPoints.add(pathPoint)
        }
    }
    private fun getFirstBitmap(): Bitmap {
        return firstBitmap.value
    }

    private fun getSecondBitmap(): Bitmap {
        return secondBitmap.value
    }

    private fun getThirdBitmap(): Bitmap {
        return thirdBitmap.value
    }

    private fun getFourthBitmap(): Bitmap {
        return fourthBitmap.value
    }

    private fun getFifthBitmap(): Bitmap {
        return fifthBitmap.value
    }

    private fun getSixthBitmap(): Bitmap {
        return sixthBitmap.value
    }

    /**
     * The bounds span the whole first bitmap and serve as the source rect for all six bitmaps.
     * With a 40 px wide bitmap, stepSize is 24; the floor of 1 keeps the divisions by stepSize
     * defined.
     */
    private fun updateBounds() {
        bitmapBounds.set(0, 0, getFirstBitmap().width, getFirstBitmap().height)
        stepSize =
            (bitmapBounds.width() * 0.6f).coerceAtLeast(1f).toInt()
    }

    private fun loadP06():Bitmap{
        return loadAssetBitmap("p1/P06.png")
    }
    private fun loadP05():Bitmap{
        return loadAssetBitmap("p1/P05.png")
    }
    private fun loadP04():Bitmap{
        return loadAssetBitmap("p1/P04.png")
    }
    private fun loadP02():Bitmap{
        return loadAssetBitmap("p1/P02.png")
    }
    private fun loadP03():Bitmap{
        return loadAssetBitmap("p1/P03.png")
    }
    private fun loadP01():Bitmap{
        return loadAssetBitmap("p1/P01.png")
    }

    /**
     * Accepts widths from 0 up to but below 6; the -1 marker and any other value make the callers
     * pick a random index instead.
     */
    private fun isValidWidth(pathPoint: PathPoint):Boolean{
        return 0.0f <= pathPoint.width && pathPoint.width < sixBitmaps.size
    }
    override fun needAddPoint(): Boolean {
        return  true
    }

    /**
     * Returns the points to add for this event. The shared generatedPoints list is cleared first,
     * so callers get an empty list when nothing is produced and must use the result before the
     * next event.
     */
    override fun customAddPoint(curTouchPathPoint: PathPoint, event: MotionEvent): MutableList<PathPoint> {
        generatedPoints.clear()
        when(event.action){
            MotionEvent.ACTION_DOWN->{
                curTouchPathPoint.width = random.nextInt(sixBitmaps.size-1).toFloat()
                // The down point only seeds the smoother, so no points are produced until a move
                // is accepted.
                smoother.init(curTouchPathPoint)
                smoother.setThreshold(minDistance)

                // Restarts the fade-in so that the first 5 segments of the new stroke draw dimmed.
                fadeLength = initialFade
                fadeFrames = fadeLength.toInt();

                // Arms drawSinglePoint so that a tap with no movement still leaves one stamp.
                drawing = true
            }
            MotionEvent.ACTION_MOVE->{
                curTouchPathPoint.width = random.nextInt(sixBitmaps.size-1).toFloat()
                // A move that acceptNode rejects produces no points.
                if (!smoother.acceptNode(curTouchPathPoint)) {
                    return generatedPoints;
                }
                addInterpolatedPoints(smoother.getDistance())
            }
            MotionEvent.ACTION_UP->{
                drawing = false
                smoother.addSmoothedNode(curTouchPathPoint)
                addInterpolatedPoints(smoother.getDistance())

                // Indexing is safe because addInterpolatedPoints always adds at least 5 points.
                // The -1 width marks where the ending fade starts, which drawPathPoints detects on
                // redraw.
                generatedPoints.get(0).width = -1f
                // Fades over every generated point of the final span plus one; with 5 points,
                // fadeLength is 6.
                fadeLength = (generatedPoints.size + 1).toFloat();
                fadeFrames = fadeLength.toInt();
            }
            MotionEvent.ACTION_CANCEL->{
                drawing = false
            }
        }
        return generatedPoints
    }
    override fun notCollectOriginalPoint(): Boolean {
        return true
    }


    override fun getPenType(): Int {
        return 1
    }

    override fun initPaint(paint: Paint) {
        paint.isAntiAlias = false
        paint.isDither = false
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeWidth = 1.0f
    }
    private var drawing = true
    /**
     * Draws one stamp centred on the point and scaled around it, but only while drawing is true.
     * It then clears the flag, so further zero-length segments in the same pass add nothing. An
     * invalid width picks index 0 or 1 at random.
     */
    fun drawSinglePoint(last: PathPoint,canvas: Canvas,paint: Paint){
        super.drawPoint(last)
        if(!drawing){
            return
        }
        drawing = false
        val index = if(isValidWidth(last)){
            last.width.toInt()%threeBitmaps.size
        }else{
            random.nextInt(threeBitmaps.size-1)
        }
        destRect.set(
            last.x - bitmapBounds.width() / 2f,
            last.y - bitmapBounds.height() / 2f,
            last.x + bitmapBounds.width() / 2f,
            last.y + bitmapBounds.height() / 2f
        )
        canvas.save()
        canvas.scale(scale,scale,last.x,last.y)
        canvas.drawBitmap(threeBitmaps[index], bitmapBounds, destRect, paint)
        canvas.restore()
    }

    /**
     * Stamps movesToTake steps along the segment in a local frame whose origin is last and whose x
     * axis points to curP. With stepSize 24, a 50 px segment gives 1 + 2 = 3 steps at x = 0, 24
     * and 48. Equal endpoints take the single-stamp path because they have no heading.
     */
    override fun drawPathByPoint(canvas: Canvas, last: PathPoint, curP: PathPoint, paint: Paint) {
        if(last.x==curP.x&&last.y==curP.y){
            drawSinglePoint(last,canvas,paint)
            return
        }
        val dx: Float = curP.x - last.x
        val dy: Float = curP.y - last.y
        val distance: Float = Math.hypot(dx.toDouble(), dy.toDouble()).toFloat()
        val movesToTake = 1 + (distance / stepSize).toInt()

        canvas.save()
        matrix.reset()
        val heading: Double = atan2(dy.toDouble(), dx.toDouble())
        val angle = Math.toDegrees(heading)

        canvas.translate(last.x, last.y)//以last为中心
        canvas.rotate(angle.toFloat())//旋转
        canvas.scale(scale,scale)//缩放
        // The caller's alpha is saved here and restored at the end, so the fade only affects this
        // segment.
        var initialAlpha = paint.alpha
        if (fadeFrames > 0) {
            fadeFrames--;
            // With fadeLength 5, the first five segments get 0.8, 0.6, 0.4, 0.2 and 0.2 of the
            // alpha; once fadeFrames reaches 0, full alpha is used.
            val opacity: Float = DrawUtils.clamp(fadeFrames / fadeLength, 0.2f, 0.8f);

            paint.alpha= ((opacity * initialAlpha).toInt());
        }
        // Rendering
        for (i in 0 until movesToTake) {
            // The index comes from last, so every step of a segment uses the same bitmaps; an
            // invalid width instead draws a new random index at each step.
            val index = if(isValidWidth(last)){
                last.width.toInt()%threeBitmaps.size
            }else{
                random.nextInt(threeBitmaps.size-1)
            }
            val realWidth = sixBitmaps.size
            // Steps are laid end to end along the local x axis, each stamp as wide as the bitmap.
            // The upper layer is raised by index/3 of half the height plus 0.15 of the height, so
            // index 0 gives top -0.15h and index 2 gives about -0.48h.
            val left = i * stepSize - bitmapBounds.width() * 0.0f
            val top =
                -bitmapBounds.height() / 2f * (index / threeBitmaps.size.toFloat()) -
                        bitmapBounds.height() / 2f * 0.3f
            val right = left + bitmapBounds.width()
            val bottom = top + bitmapBounds.height()
            if (threeBitmaps[index] == null) {
                break
            }
            destRect.set(left, top,right, bottom);
            canvas.drawBitmap(
                threeBitmaps[index],
                bitmapBounds,
                destRect,
                paint
            );

            // The lower layer uses the raw width 0..5 into sixBitmaps and drops by index2/3 of
            // half the height, so index 3 starts h/2 below the stroke line.
            val index2 =  if(isValidWidth(last)){
                last.width.toInt()
            }else{
                random.nextInt(realWidth-1)
            }
            val top2 =
                bitmapBounds.height() / 2f * (index2 / 3f)
            val bottom2 = bitmapBounds.height() + top2


            destRect.set(left, top2,right, bottom2);
            canvas.drawBitmap(
                sixBitmaps[index2],
                bitmapBounds,
                destRect,
                paint
            )
        }
        paint.alpha = initialAlpha
        canvas.restore()
    }

    /**
     * Tints the stamps: the paint takes the colour and alpha, and the shared SRC_ATOP filter
     * recolours the bitmaps' pixels.
     */
    override fun customizeDrawPaint(paint: Paint, prop: PaintBean) {
        paint.color = prop.color
        paint.alpha = prop.alpha
        // baseWidth is 20 dp, so a 20 dp width gives a ratio of 1 before it passes through
        // DrawUtils.clamp with 0.6.
        scale = DrawUtils.clamp(prop.width/baseWidth, 0.6f)
        PaintColorFilters.applyColorFilter(paint)
    }

    override fun drawBySeg(): Boolean {
        return true
    }

    /**
     * Replays start with the same 5-segment fade as a new stroke.
     */
    override fun drawOperatedEdit(canvas: Canvas, editBean: EditBean) {
        fadeLength = initialFade
        fadeFrames = fadeLength.toInt();

        super.drawOperatedEdit(canvas, editBean)
    }


    override fun collectPointSlop(): Int {
        return 1
    }

    /**
     * Redraws a stored point list segment by segment, re-arming drawSinglePoint for this pass.
     * mAssistPathPoint holds a copy of the previous point, so points flagged skip move the anchor
     * without drawing a segment.
     */
    override fun drawPathPoints(
        canvas: Canvas,
        pathPointList: LinkedList<PathPoint>,
        paint: Paint
    ) {
        drawing = true
        if(pathPointList.size<2){
            return
        }
        mAssistPathPoint.set(pathPointList.get(0))
        val listIterator = pathPointList.listIterator(1)
        while (listIterator.hasNext()){
            val next = listIterator.next()
            if(next.skip){
                mAssistPathPoint.set(next)
                continue
            }
            // The -1 marker from ACTION_UP restarts the fade over the remaining segments. With 30
            // points and the marker at index 20, nextIndex is 22 and fadeLength is 9, the number
            // of segments from index 20 to the end.
            if (mAssistPathPoint.width == -1f) {
                fadeLength = (pathPointList.size-listIterator.nextIndex()+1).toFloat();
                fadeFrames = fadeLength.toInt();
            }
            drawPathByPoint(canvas,mAssistPathPoint,next,paint)
            mAssistPathPoint.set(next)
        }
    }
}
