/*
 * Turns byte counts into display text in two styles. One picks a binary unit from the power of
 * 1024. The other splits between GB and MB at 0.1 GB and returns either one string or a number and
 * unit pair. formatSizeWithFixedUnitSize then gives the unit letters of such a string a fixed text
 * size.
 */
package com.transsion.lib_common.utils

import android.annotation.SuppressLint
import android.content.res.Resources
import android.icu.text.DecimalFormat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import java.util.Locale
import kotlin.math.log10
import kotlin.math.pow

object SizeUtil {

    /**
     * Both formats use the default locale's grouping and decimal symbols, so 1,234.5 may read
     * 1.234,5 in other locales.
     */
    private val decimalFormat = DecimalFormat("#,##0.0")
    private val decimalFormatInt = DecimalFormat("#,##0")

    fun formatFileSize(fileSize: Long): String {
        if (fileSize <= 0) {
            return "0B"
        }

        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        // digitGroups is the whole part of the log base 1024 of the size, and it picks the unit:
        // 1536 gives 1.06, so 1, and 1536 / 1024 prints "1.5 KB".
        val digitGroups = (log10(fileSize.toDouble()) / log10(1024.0)).toInt()

        return decimalFormat.format(fileSize / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
    }

    /**
     * 按需求固定小数位数（type 为 1 时取整）并显示单位
     */
    @SuppressLint("DefaultLocale")
    fun formatFileSize(bytes: Long, type: Int): String {
        val sizeInGB = bytes / (1024.0 * 1024.0 * 1024.0)
        // 0.1 GB is 107,374,182.4 bytes, and anything smaller is shown in MB: 52,428,800 bytes
        // gives "50.00 MB".
        return if (sizeInGB >= 0.1) {
            val format = if (type == 1) {
                // %.0f rounds half up, so 1.5 GB prints "2 GB".
                String.format(Locale.US, "%.0f GB", sizeInGB)
            } else {
                String.format(Locale.US, "%.2f GB", sizeInGB)
            }
            format
        } else {
            val sizeInMB = bytes / (1024.0 * 1024.0)
            String.format(Locale.US, "%.2f MB", sizeInMB)
        }
    }

    fun formatFileSizeInt(fileSize: Long): String {
        if (fileSize <= 0) {
            // Unlike formatFileSize, input of zero or less gives a bare "0" with no unit.
            return "0"
        }

        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        val digitGroups = (log10(fileSize.toDouble()) / log10(1024.0)).toInt()

        // Rounds to a whole number, so 1536 bytes gives "2 KB".
        return decimalFormatInt.format(fileSize / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
    }

    /**
     * 按需求固定小数位数（type 为 1 时取整）并返回纯数字和单位
     */
    @SuppressLint("DefaultLocale")
    fun formatFileSizeWithUnit(bytes: Long, type: Int): Pair<String, String> {
        val sizeInGB = bytes / (1024.0 * 1024.0 * 1024.0)
        return if (sizeInGB >= 0.1) {
            val formattedSize = if (type == 1) {
                String.format(Locale.US, "%.0f", sizeInGB)
            } else {
                String.format(Locale.US, "%.2f", sizeInGB)
            }
            // Uses the same threshold and rounding as formatFileSize(bytes, type), but returns the
            // number and unit separately.
            Pair<String, String>(formattedSize, "GB")
        } else {
            val sizeInMB = bytes / (1024.0 * 1024.0)
            val formattedSize = String.format(Locale.US, "%.2f", sizeInMB)
            Pair<String, String>(formattedSize, "MB")
        }
    }


    /**
     * 将文本中第一段字母（单位部分）的字号固定为 unitSizeSp（默认14sp），数字部分保持原始大小
     */
    fun formatSizeWithFixedUnitSize(
        originalText: String,
        unitSizeSp: Int = 14,
        unitMB: String,
        unitGB: String
    ): SpannableString {
        // The sp-to-px conversion uses Resources.getSystem() metrics, so it follows the system
        // font scale and density, not any per-app configuration.
        val spannable = SpannableString(originalText)

        // 将sp转换为px
        val fixedUnitSizePx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            unitSizeSp.toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()

        // \p{L}+ matches the first run of letters in any script. In "12.50 GB" it finds "GB" at
        // 6..7, and because the range end is inclusive the span covers [6, 8).
        val matchResult = Regex("\\p{L}+").find(originalText)

        // If the text has no letters, it comes back with no span.
        if (matchResult != null) {
            val start = matchResult.range.first
            val end = matchResult.range.last + 1
            spannable.setSpan(
                AbsoluteSizeSpan(fixedUnitSizePx),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannable
    }
}
