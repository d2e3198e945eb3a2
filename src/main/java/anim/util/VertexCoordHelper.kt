/*
 * Maps the same rectangle to clip-space vertex positions, in the same corner order as
 * TexCoordHelper.fillTexCoords, so the two arrays pair up entry by entry.
 */
package anim.util

import com.tencent.qgame.animplayer.PointRect

object VertexCoordHelper {
    /**
     * Maps 0..1 to -1..1, so 0.25 becomes -0.5.
     */
    private fun toClipX(x: Float): Float {
        //-1.0, 1.0
        return 2 * x - 1
    }

    /**
     * Equals 1 - 2y, so the frame's top row maps to +1 and 0.75 becomes -0.5.
     */
    private fun toClipY(y: Float): Float {
        // 0..1 映射为 1..-1
        return -1 * (2 * y - 2) - 1
    }

    fun fillVertexCoords(videoWidth: Int, videoHeight: Int, rect: PointRect, array: FloatArray): FloatArray {
        array[0] = toClipX(rect.x.toFloat() / videoWidth)
        array[1] = toClipY(rect.y.toFloat() / videoHeight)

        array[2] = toClipX(rect.x.toFloat() / videoWidth)
        array[3] = toClipY((rect.y + rect.height).toFloat() / videoHeight)

        array[4] = toClipX((rect.x + rect.width).toFloat() / videoWidth)
        array[5] = toClipY(rect.y.toFloat() / videoHeight)

        array[6] = toClipX((rect.x + rect.width).toFloat() / videoWidth)
        array[7] = toClipY((rect.y + rect.height).toFloat() / videoHeight)

        return array
    }
}
