package com.transsion.tpen.utils

import android.graphics.Matrix
import android.graphics.RectF

/**
 * Provides methods for calculating and applying transformations to align rectangles.
 */
object MatrixFitter {

    /**
     * Maps the source rectangle to the destination rectangle using [Matrix.ScaleToFit.FILL].
     * Each axis is scaled independently so that the source exactly fills the destination;
     * the aspect ratio may change.
     *
     * @param matrix The target matrix to be transformed.
     * @param src The source rectangle.
     * @param dst The destination rectangle.
     * @return The result of [Matrix.setRectToRect].
     */
    fun mapSourceToDest(
        matrix: Matrix,
        src: RectF,
        dst: RectF
    ): Boolean {
        // setRectToRect with ScaleToFit.FILL scales 'src' on each axis
        // independently to exactly fill 'dst'.
        return matrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL)
    }
}
