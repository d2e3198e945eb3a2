/*
 * Maps numeric pen type ids to pen instances and keeps one instance per id for the factory's
 * lifetime. getPen checks the cache and calls createPen only on a miss, so a pen and the
 * per-stroke state it holds are reused by every later request for that id. Ids that share a branch
 * still get separate instances; e.g. 0 and 11 each get their own BrushPen.
 */
package com.transsion.tpen.pen

import android.util.SparseArray
import com.transsion.tpen.data.bean.EditBean
import com.transsion.tpen.data.bean.PaintBean
import com.transsion.tpen.ipen.IPen

class PenFactory {
    private val penCache = SparseArray<IPen<PaintBean, EditBean>>()
    private fun createPen(type: Int): IPen<PaintBean, EditBean>{
        return when(type){
            0,
            11->{
                BrushPen()
            }
            1,
            12->{
                BitmapBrushPen()
            }
            2->{
                WaterPen()
            }
            3,
            13->{
                CalligraphyPen()
            }
            5->{
                EraserPen()
            }
            4,
            6->{
                VelocityPen()
            }

            32 -> {
                MarkerPen()
            }

            33 -> {
                MarkPen()
            }
            else ->{
                // Unknown ids go to customPenProvider. If none is set, invoke returns null and a
                // BrushPen is used.
                val realPen = PaintColorFilters.customPenProvider?.invoke(type)
                if(realPen!=null){
                    realPen
                }else{
                    BrushPen()
                }
            }
        }
    }
    /**
     * Returns the cached pen for type, creating and storing it on the first request. Unknown ids
     * are cached too, so customPenProvider is consulted once per id per factory.
     */
    fun getPen(type:Int):IPen<PaintBean, EditBean>{
        var pen = penCache.get(type)
        if(pen==null){
            pen = createPen(type)
            penCache.append(type,pen)
        }
        return pen
    }
}
