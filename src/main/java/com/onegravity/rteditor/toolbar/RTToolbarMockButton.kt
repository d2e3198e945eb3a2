package com.onegravity.rteditor.toolbar

/**
 * State holder with no view behind it; isChecked only writes when the value actually changes.
 */
class RTToolbarMockButton {
    private var mEnable = false
    private var mStyleItemType = 0

    //实现RTToolbar中flag判断
    var isChecked: Boolean
        get() = mEnable
        set(enable) {
            if (mEnable != enable) {
                mEnable = enable
            }
        }

    //RTToolbar样式设置
    fun setTextStyleType(styleType: Int) {
        mStyleItemType = styleType
    }
}
