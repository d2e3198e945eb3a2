package cloud

import android.app.Activity
import android.content.Intent
import com.transsion.notebook.appwidget.guide.WidgetGuideBottomSheetDialog

/**
 * Opens the home-screen widget sheet from a screen of the app. The settings screen passes false,
 * which gives the sheet its settings pages; the editor's pages come with true.
 */
object CloudSettings {
    @JvmStatic
    fun open(context: Activity, isEditNote: Boolean) {
        context.startActivity(
            Intent(context, WidgetGuideBottomSheetDialog::class.java).putExtra("is_edit_note", isEditNote)
        )
    }
}
