/*
 * A dialog activity built on PerGuideDialog that asks the user to grant all-files storage access.
 * onCreate applies an OS-specific theme and window style before calling super, then closes at once
 * when access is already granted or when the "from" extra is not one of four accepted values.
 * setUpViews fills the dialog with one permission entry, a title and two buttons. Cancel closes
 * after a short coroutine delay, while the positive button opens the system all-files-access
 * settings page for this package and closes the dialog.
 */
package com.transsion.notebook.views.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.transsion.widgetPerGuide.perguide.PerGuideBean
import com.transsion.widgetPerGuide.perguide.PerGuideDialog
import com.transsion.widgetslib.util.DensityUtils2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.resources2.DrawableRes
import app.resources2.StringRes
import app.resources2.StyleIds

class AllFilePermissionDialog : PerGuideDialog() {

    companion object {
        private const val TAG = "AllFilePermissionDialog"
        private const val FROM_KEY = "from"
        private const val FROM_SMART = "smartpanel"
        private const val FROM_DIALER = "dialer"
        private const val FROM_RECORDER = "recorder"
        private const val FROM_ELLA = "ella"
    }

    /**
     * Returns a one-element list describing MANAGE_EXTERNAL_STORAGE, with a localized name and
     * intro, the guide icon and isExempt set to true.
     */
    private fun buildPermissionItems(): ArrayList<PerGuideBean> {
        val list = ArrayList<PerGuideBean>()
        val bean = PerGuideBean()
        bean.perId = "android.permission.MANAGE_EXTERNAL_STORAGE"
        bean.perName = getString(StringRes.all_files_permission)
        bean.perIntro = getString(StringRes.all_files_permission_intro)
        bean.iconResId = DrawableRes.ic_permission_guide
        bean.isExempt = true
        list.add(bean)
        return list
    }

    override fun setUpViews() {
        super.setUpViews()
        Log.d(TAG, "initView")
        setPermissionList(buildPermissionItems())
        setDialogTitle(getString(StringRes.special_permission))
        setNegativeButton(getString(StringRes.dialog_cancel)) {
            // Once the activity is finishing, a repeated tap does nothing, so no second close is
            // scheduled.
            if (isFinishing) {
                return@setNegativeButton
            }
            lifecycleScope.launch {
                // The 60 ms wait runs in lifecycleScope, so the pending finish is cancelled if the
                // activity is destroyed first.
                delay(60)
                finish()
            }
        }
        setPositiveButton(StringRes.settings) {
            if (isFinishing) {
                return@setPositiveButton
            }
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
            // The "package:<name>" data URI points the settings screen at this app's own entry
            // rather than a general list.
            intent.data = Uri.parse("package:$packageName")
            startActivityForResult(intent, 1)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be applied before super.onCreate so the dialog's views are created with
        // the chosen hios, xos or itel style.
        DensityUtils2.applyOsTheme(
            this,
            StyleIds.MyPermissionDialogStyle_hios,
            StyleIds.MyPermissionDialogStyle_xos,
            StyleIds.MyPermissionDialogStyle_itel,
            false
        )
        DensityUtils2.setupWindowStyle(
            this, true,
            DensityUtils2.selectOsStyle(
                StyleIds.MyPermissionDialogStyle_hios,
                StyleIds.MyPermissionDialogStyle_xos,
                StyleIds.MyPermissionDialogStyle_itel
            ), 2
        )
        super.onCreate(savedInstanceState)

        // finish only schedules closing, so the "from" check below still runs in this call.
        if (Environment.isExternalStorageManager()) {
            finish()
        }

        // A missing extra becomes an empty string, which matches no accepted caller and falls
        // through to finish.
        val from = intent.getStringExtra(FROM_KEY) ?: ""

        // Only the listed callers may keep this dialog open
        when (from){
            FROM_SMART , FROM_DIALER , FROM_RECORDER , FROM_ELLA -> {

            }
            else -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy, isFinishing = $isFinishing")
    }
}
