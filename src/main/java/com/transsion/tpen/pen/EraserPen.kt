/*
 * Erases by hit-testing stored strokes rather than drawing. As the touch moves,
 * checkDeleteEditBean flags beans under the point as deleted and records their list positions per
 * key. saveOperate then packs those positions into a point-free EditBean, so that undo and redo
 * can flip the flags with restoreDeleteState. The only thing drawn is an outline circle at the
 * latest touch position in onDraw. Recorded positions accumulate until saveOperate clears them.
 */
package com.transsion.tpen.pen

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.view.MotionEvent
import com.transsion.tpen.PenConfig
import com.transsion.tpen.data.bean.EditBean
import com.transsion.tpen.data.bean.PaintBean
import com.transsion.tpen.data.bean.PathPoint
import com.transsion.tpen.DrawUtils
import com.transsion.tpen.ipen.IPen
import java.util.HashMap
import java.util.LinkedList

/**
 * 橡皮笔
 */
class EraserPen : BasePen() {
    /**
     * Maps the caller's list key to the positions erased in that list; restoreDeleteState reads
     * key 0 as the original list and key 1 as the current one.
     */
    private val deleteIndexes:HashMap<Int, LinkedList<Int>> = HashMap()
    /**
     * A paint of the pen's own for the outline circle, separate from the stroke paint that
     * initPaint configures.
     */
    private val paint = Paint()
    /**
     * Updated in onTouch before the base handling, so onDraw places the circle at the latest
     * event.
     */
    private var touchPoint = PointF()
    /**
     * The radius is 20 dp in pixels; init and circleRadius both read it during construction, so it
     * is computed at that point.
     */
    private val radiusLazy = lazy {
        defaultRadius()
    }
    init {
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        // The outline stroke is 5 % of the radius, e.g. 3 px for a 60 px radius.
        paint.strokeWidth = getRadius() * 0.05f
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
    }
    private var circleRadius = getRadius() * 1.0f

    private fun defaultRadius():Float{
        return DrawUtils.dpToPx(20f).toFloat()
    }

    private fun getRadius():Float{
        return radiusLazy.value
    }
    override fun getPenType(): Int {
        return 5
    }

    override fun initPaint(paint: Paint) {
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        paint.strokeWidth = 5.0f
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.color = Color.RED
    }

    override fun needAddPoint(): Boolean {
        return true
    }

    override fun notCollectPoint(): Boolean {
        return true
    }

    override fun drawPathPoints(canvas: Canvas, pathPointList: LinkedList<PathPoint>, paint: Paint) {
        //橡皮擦不画任何东西和轨迹
    }

    override fun drawPathByPoint(canvas: Canvas, last: PathPoint, curP: PathPoint, paint: Paint) {
        //橡皮擦不画任何东西和轨迹
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(touchPoint.x,touchPoint.y,circleRadius,paint)
    }

    /**
     * Marks every bean under (x, y) that is not already deleted and is neither type 5 nor type 4,
     * appending its position under index. Beans already flagged are skipped, so a position is
     * recorded at most once while its flag stays set. Returns true if at least one bean was newly
     * marked.
     */
    override fun checkDeleteEditBean(
        x: Float,
        y: Float,
        editBeans: List<EditBean>,
        index: Int
    ):Boolean {
        super.checkDeleteEditBean(x, y, editBeans, index)
        var res = false
        for (i in editBeans.indices) {
            val editBean = editBeans[i]
            if (!editBean.isDelete
                && 5 != editBean.getPaintBean().type
                && 4 != editBean.getPaintBean().type
                && editBean.inArea(x, y)
            ) {
                res = true
                editBean.isDelete = true
                var mutableList = deleteIndexes[index]
                if(mutableList==null){
                    mutableList = LinkedList<Int>()
                    deleteIndexes[index] = mutableList
                }
                mutableList?.add(i)
            }
        }
        return res
    }

    override fun onTouch(event: MotionEvent): Boolean {
        touchPoint.x = event.x
        touchPoint.y = event.y
        return super.onTouch(event)
    }

    /**
     * The paint takes the incoming width before prop.width is overwritten with the circle diameter
     * times PenConfig.scale, so the order of these two lines matters.
     */
    override fun customizeDrawPaint(paint: Paint, prop: PaintBean) {
        paint.strokeWidth = prop.width
        prop.width = (getRadius() * 2.0f * PenConfig.scale)
        this.paint.color = prop.color
    }

    override fun drawBySeg(): Boolean {
        return false
    }

    /**
     * Returns null when nothing was erased, so no empty step is recorded. Otherwise the base
     * EditBean is stripped of its points and given the delete map, and the map is cleared so the
     * next gesture starts empty.
     */
    override fun saveOperate(): EditBean? {
        if(deleteIndexes.size==0){
            //如果没有擦到其他笔迹则都不需要记录
            return null
        }
        val save = super.saveOperate()
        save?.pointList?.clear()//橡皮擦不需要记录
        save?.deleteIndexMap?.putAll(deleteIndexes)
        deleteIndexes.clear()
        return save
    }

    companion object{
        /**
         * 撤销/恢复时橡皮擦的逻辑，要单独处理
         */
        fun restoreDeleteState(isUndo:Boolean,
                               data: EditBean,
                               originalValue: LinkedList<EditBean>,
                               nowValue: LinkedList<EditBean>) {
            // Sets isDelete to isUndo for each recorded position. Key 0 indexes originalValue, key
            // 1 indexes nowValue, and any other key is ignored.
            data.deleteIndexMap.forEach(fun(entry: Map.Entry<Int, LinkedList<Int>>) {
                val key = entry.key
                val indexes = entry.value
                if(key==0){
                    indexes.forEach {
                        originalValue[it].isDelete = isUndo
                    }
                }
                if(key==1){
                    indexes.forEach {
                        nowValue[it].isDelete = isUndo
                    }
                }
            })
        }


        /**
         * Type 5 identifies the eraser here, in checkDeleteEditBean and in PenFactory.
         */
        fun isEraserPen(pen: IPen<*, *>):Boolean{
            return pen is BasePen&&pen.getPenType()==5
        }

        fun isEraserBean(bean: PaintBean):Boolean{
            return 5==bean.type
        }
    }
}
