package com.transsion.notebook.edit

import android.app.SharedElementCallback
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Parcelable
import android.view.View

// Makes the shared element fully opaque before its snapshot is taken.
class SharedElementAlphaCallback internal constructor() : SharedElementCallback() {
    override fun onCaptureSharedElementSnapshot(view: View?, matrix: Matrix?, bounds: RectF?): Parcelable? {
        if (view != null) {
            // Alpha is forced to 1 before super takes the snapshot. A null view goes to super
            // unchanged.
            view.setAlpha(1.0f)
        }
        return super.onCaptureSharedElementSnapshot(view, matrix, bounds)
    }
}
