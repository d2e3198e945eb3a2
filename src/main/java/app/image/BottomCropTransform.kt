package app.image

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class BottomCropTransform(
    private val targetWidth: Int,
    private val targetHeight: Int
) : BitmapTransformation() {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val bitmapWidth = toTransform.width
        val bitmapHeight = toTransform.height
        // This is the height that keeps the target aspect ratio at the bitmap's full width, capped
        // at the bitmap's height. For example, a 300x100 target on a 900-wide bitmap gives 300.
        val cropHeight = minOf((targetHeight / (targetWidth * 1.0f) * bitmapWidth).toInt(), bitmapHeight)
        // 从底部开始裁剪
        return Bitmap.createBitmap(toTransform, 0, bitmapHeight - cropHeight, outWidth, cropHeight)
    }
}
