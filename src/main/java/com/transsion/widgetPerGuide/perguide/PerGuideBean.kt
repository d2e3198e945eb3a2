/*
 * Represents one permission guide entry: id, name, intro, icon resource, exempt and checked flags,
 * and display switches.
 */
package com.transsion.widgetPerGuide.perguide

data class PerGuideBean(
    var perId: String = "",
    var perName: String = "",
    var perIntro: String = "",
    var iconResId: Int = 0,
    var isExempt: Boolean = false,
    var isChecked: Boolean = true,
    val showIcon: Boolean = true,
    val showIntro: Boolean = true
)
