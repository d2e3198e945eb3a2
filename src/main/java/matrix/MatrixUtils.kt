package matrix

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF

/** Matrix and rect helpers for the zoomable picture views. */
object MatrixUtils {
    private val values = FloatArray(9)

    fun getScaleX(matrix: Matrix): Float {
        matrix.getValues(values)
        return values[Matrix.MSCALE_X]
    }

    fun getScaleY(matrix: Matrix): Float {
        matrix.getValues(values)
        return values[Matrix.MSCALE_Y]
    }

    /**
     * Keeps [display] against [fit]: an axis no wider than the fitted rect is centred on it, a
     * wider one is moved so that it still covers the fitted rect.
     */
    fun adjustRect(display: Rect, fit: Rect) {
        val dx = if (display.width() <= fit.width()) {
            fit.centerX() - display.centerX()
        } else if (display.left > fit.left) {
            fit.left - display.left
        } else if (display.right < fit.right) {
            fit.right - display.right
        } else 0
        val dy = if (display.height() <= fit.height()) {
            fit.centerY() - display.centerY()
        } else if (display.top > fit.top) {
            fit.top - display.top
        } else if (display.bottom < fit.bottom) {
            fit.bottom - display.bottom
        } else 0
        display.offset(dx, dy)
    }

    fun roundRect(dst: Rect, src: RectF) {
        src.round(dst)
    }
}
