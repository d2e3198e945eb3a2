/*
 * Runs ML Kit text recognition on bitmaps through one shared instance. That instance creates
 * Latin, Chinese and Devanagari recognizer clients up front. recognizeText picks a client from the
 * language code and, once the asynchronous task finishes, hands the result or the error to the
 * caller's callbacks.
 */
package app.ocr

import android.graphics.Bitmap
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.devanagari.DevanagariTextRecognizerOptions
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

class OcrRecognizer {
    private val tag = OcrRecognizer::class.java.simpleName
    private val latinClient = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
    private val chineseClient = TextRecognition.getClient(ChineseTextRecognizerOptions.Builder().build())

    private val devanagariClient = TextRecognition.getClient(DevanagariTextRecognizerOptions.Builder().build())

    companion object {
        @Volatile
        private var instance: OcrRecognizer? = null

        fun getInstance(): OcrRecognizer {
            // Double-checked locking: the volatile field lets callers skip the lock once it is
            // set, and the second null check inside the lock stops two threads from each creating
            // an instance.
            return instance ?: synchronized(this) {
                instance ?: OcrRecognizer().also { instance = it }
            }
        }
    }

    private fun getClientForLanguage(language: String): TextRecognizer {
        // Only the exact code zh selects the Chinese client; any other code not listed here falls
        // back to Latin.
        return when (language) {
            "zh" -> chineseClient
            // Hindi, Nepali and Marathi are written in Devanagari
            in listOf("hi", "ne", "mr") -> devanagariClient
            else -> latinClient
        }
    }

    fun recognizeText(
        languageCode: String,
        bitmap: Bitmap,
        callback: (Text) -> Unit,
        failCallback: (Exception) -> Unit
    ) {
        val inputImage = InputImage.fromBitmap(bitmap, 0) // 0: rotation
        val client = getClientForLanguage(languageCode)

        client.process(inputImage)
            .addOnSuccessListener { visionText ->
                callback.invoke(visionText)
            }
            .addOnFailureListener { e ->
                failCallback.invoke(e)
            }
    }


}
