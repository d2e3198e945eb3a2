/*
 * Turns a pixel rectangle inside the video frame into 0..1 texture coordinates. They are written
 * into the caller's array, which needs at least 8 floats, as corners (x,y), (x,y+h), (x+w,y),
 * (x+w,y+h). flipTexCoords then rotates those corners in place.
 */
package anim.util

import com.tencent.qgame.animplayer.PointRect

object TexCoordHelper {
    fun fillTexCoords(videoWidth: Int, videoHeight: Int, rect: PointRect, array: FloatArray): FloatArray {
        // Example: x=100 in a 400-wide video gives 0.25.
        array[0] = rect.x.toFloat() / videoWidth
        array[1] = rect.y.toFloat() / videoHeight

        array[2] = rect.x.toFloat() / videoWidth
        array[3] = (rect.y + rect.height).toFloat() / videoHeight

        array[4] = (rect.x + rect.width).toFloat() / videoWidth
        array[5] = rect.y.toFloat() / videoHeight

        array[6] = (rect.x + rect.width).toFloat() / videoWidth
        array[7] = (rect.y + rect.height).toFloat() / videoHeight
        return array
    }

    // Cycles the four corners: 0 <- 2 <- 6 <- 4 <- 0
    fun flipTexCoords(array: FloatArray): FloatArray {
        // tmp saves corner 0 so the cycle does not lose it.
        var tmp = array[0]
        array[0] = array[2]
        array[2] = array[6]
        array[6] = array[4]
        array[4] = tmp

        tmp = array[1]
        array[1] = array[3]
        array[3] = array[7]
        array[7] = array[5]
        array[5] = tmp
        return array
    }
}
