/*
 * Groups a recording-to-text message into a header with namespace, name and task id, plus an
 * optional payload and optional settings.
 */
package com.transsion.notebook.beans

import androidx.annotation.Keep

@Keep
class RecordToTextBean(
    val header: HeaderBean,
    val payload: PayloadBean?,
    val settings: SettingsBean?,
) {
    @Keep
    class HeaderBean(
        val namespace: String?,
        val name: String?,
        val task_id: String?,
    )

    @Keep
    class SettingsBean(
        val num_trans_enabled: Boolean,
        val punc_enabled: Boolean,
    )

    @Keep
    class PayloadBean(
        val format: String,
        val sample_rate: Int,
        val language: String?,
        val bit_rate: Int,
        val supplier: String,
    )

}
