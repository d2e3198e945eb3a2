package com.transsion.notebook.widget

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import app.resources2.AttrIds
import com.airbnb.lottie.LottieAnimationView

class AnimationImageView(context: Context, attrs: AttributeSet?, defStyle: Int) :
    LottieAnimationView(context, attrs, defStyle) {
    var currentPage = 0;

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState(state)
        val attrsArray = intArrayOf(
            AttrIds.empty_note_images_path,
            AttrIds.empty_todo_images_path
        )
        var typedArray = context.obtainStyledAttributes(attrsArray)
        // Indices of the styled array follow attrsArray order, so currentPage must be 0 or 1 to
        // hit an entry.
        val path = typedArray.getString(currentPage)
        typedArray.recycle()
        val animationArray = intArrayOf(
            AttrIds.empty_note_json_file,
            AttrIds.empty_todo_json_file
        )
        typedArray = context.obtainStyledAttributes(animationArray)
        val fileName = typedArray.getString(currentPage)
        typedArray.recycle()
        setAnimation(fileName)
        setImageAssetsFolder(path)
    }

    override fun setVisibility(visibility: Int) {
        // Skipping an unchanged visibility keeps repeated calls from restarting a running
        // animation.
        if (this.visibility == visibility) return
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            playAnimation()
        } else {
            cancelAnimation()
        }
    }

    fun restartAnimation() {
        // A hidden view stays stopped; setVisibility starts it once it is shown.
        if (visibility != View.VISIBLE) return
        cancelAnimation()
        playAnimation()
    }
}
