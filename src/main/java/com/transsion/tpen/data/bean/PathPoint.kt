/*
 * Mutable point holding coordinates, a width and a skip flag, updated in place by two set
 * overloads.
 */
package com.transsion.tpen.data.bean

import androidx.annotation.Keep

@Keep
data class PathPoint(
    var x:Float=0f,
    var y:Float=0f,
    var width:Float=0f,
    var skip:Boolean = false,
) {
    fun set(pathPoint: PathPoint) {
        this.x = pathPoint.x
        this.y = pathPoint.y
        this.width = pathPoint.width
        this.skip = pathPoint.skip
    }

    /**
     * Leaves skip untouched. Omitted arguments become 0, so calling set() with no arguments zeroes
     * x, y and width.
     */
    fun set(x: Float= 0f, y:Float = 0f, width:Float = 0f) {
        this.x = x
        this.y = y
        this.width = width
    }
}
