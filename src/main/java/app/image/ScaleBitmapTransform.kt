/*
 * Glide transform that first shrinks a bitmap, never enlarging it, to PictureUtils.targetWidth. It
 * caps the height so that 4 × width × height stays within a fixed constant, then clamps the result
 * to PictureUtils.minWidth and minHeight. If the result is narrower than the note's display width
 * (screen width minus two border widths), it is enlarged toward that width by a factor of at most
 * 3.
 */
package app.image

import android.graphics.Bitmap
import app.resources2.DimenIds
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.utils.PictureUtils
import com.transsion.notebook.utils.ScreenUtils
import java.security.MessageDigest

/**
 *  desc :自定义的图片动态缩放
 * 当图片的宽度大于屏幕宽度的时候，按屏幕宽度展示，如果太宽太大，显示会模糊。有一定的局限性
 */
class ScaleBitmapTransform : BitmapTransformation() {

    /**
     * Adds nothing to the digest.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        //获取图片的原始宽高
        val bitmapWidth = toTransform.width
        val bitmapHeight = toTransform.height
        //获取屏幕宽度
        val screenWidth = PictureUtils.targetWidth
        //缩放比例
        val scaleRatio = screenWidth / (bitmapWidth * 1.0f)
        //原始bitmap的缩放（只缩小不放大，这里决定了逻辑）
        val scale = 1.0f.coerceAtMost(scaleRatio)
        // For example, a target width of 1080 on a 2160×1000 bitmap gives a scale of 0.5, so the
        // width becomes 1080 and the height 500 before clamping.
        var scaledWidth = (bitmapWidth * scale)
        // 防止图片太高（如长图），设置一个最大高度限制（总像素量限制）
        val maxAllowedHeight = 52428800 / (4 * scaledWidth)
        //设置固定大小的高。如果太高了，就取固定的高
        var scaledHeight = (if (bitmapHeight > maxAllowedHeight) maxAllowedHeight.toInt() else bitmapHeight) * scale

        //（i）取((1)(2))的最小值，其中(1)：原图的宽度*缩放系数； (2)：设定的最大宽度
        //(ii)取((3)(4))的最小值，其中(3)：动态的高度(假设的高宽度进行了等比缩放) ; (4)：设定的最大高度
        scaledWidth = scaledWidth.toInt().coerceAtMost(PictureUtils.minWidth).toFloat()
        // Clamping each side on its own can change the aspect ratio.
        scaledHeight = scaledHeight.toInt().coerceAtMost(PictureUtils.minHeight).toFloat()
        //计算合适的宽度：
        val displayWidth: Int = ScreenUtils.getScreenWidth(NotePadApplication.getApplication()) - (NotePadApplication.getApplication().getResources().getDimensionPixelSize(DimenIds.note_text_border_width) * 2)
        //逻辑：显示时的宽度>=现在的设计的宽度：全屏展示。否则进行等比缩放。缩放的系数最多取3.f
        if (scaledWidth >= displayWidth) {
            // For example, with a display width of 1000, a 1080-wide result is kept as it is. A
            // 300-wide result gives a factor of 3.33, which is capped to 3, so the final width is
            // 900.
            return Bitmap.createScaledBitmap(
                toTransform,
                scaledWidth.toInt(),
                scaledHeight.toInt(), true
            )
        }else {
            //现在bitmap的宽度，按显示的宽度进行缩放系数放大。相应的高度也要进行缩放（也得要考虑缩放后的高）
            //计算缩放的系数
            val scaleF = displayWidth / scaledWidth
            //缩放系数最多按3处理
            val finalScale = if (scaleF > 3.0f) 3.0f else scaleF
            //计算缩放之后的高（这里的高度已经是做过最大尺寸处理的）
            val finalHeight = (scaledHeight * finalScale)
            //最终，缩放的宽度和高度都按系数计算后进行一定的放大
            return Bitmap.createScaledBitmap(
                toTransform,
                (scaledWidth * finalScale).toInt(),
                finalHeight.toInt(), true
            )
        }
    }

}
