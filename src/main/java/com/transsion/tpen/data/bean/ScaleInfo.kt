/*
 * Holds a pan offset, a scale pivot and separate x and y scale factors; the defaults mean no
 * offset and unit scale.
 */
package com.transsion.tpen.data.bean

import android.graphics.PointF
import androidx.annotation.Keep

@Keep
data class ScaleInfo(
    var offsetX: Float = 0f,
    var offsetY: Float = 0f,
    var scaleCenterX: Float = 0f,
    var scaleCenterY: Float = 0f,
    var scaleX: Float = 1f,
    var scaleY: Float = 1f,
    var offset: PointF? = null
)
