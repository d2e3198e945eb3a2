package matrix

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF

/** Builds the matrices that map one rect onto another. */
object MatrixFitter {
    fun setRectToRect(matrix: Matrix, src: Rect, dst: Rect): Boolean =
        matrix.setRectToRect(RectF(src), RectF(dst), Matrix.ScaleToFit.FILL)

    fun setRectFToRectF(matrix: Matrix, src: RectF, dst: RectF): Boolean =
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL)

    fun fit(matrix: Matrix, src: RectF, dst: RectF): Boolean = setRectFToRectF(matrix, src, dst)

    /** Scales [rect] to the largest size of its aspect ratio that fits [container], centred there. */
    fun fitCenter(container: Rect, rect: Rect) {
        if (rect.isEmpty || container.isEmpty) {
            rect.set(container)
            return
        }
        val scale = minOf(
            container.width().toFloat() / rect.width(),
            container.height().toFloat() / rect.height()
        )
        val w = (rect.width() * scale).toInt()
        val h = (rect.height() * scale).toInt()
        val left = container.left + (container.width() - w) / 2
        val top = container.top + (container.height() - h) / 2
        rect.set(left, top, left + w, top + h)
    }
}
