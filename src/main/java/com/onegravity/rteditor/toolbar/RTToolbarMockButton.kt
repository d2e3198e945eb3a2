package com.onegravity.rteditor.toolbar

/**
 * State holder with no view behind it; setChecked only writes when the value actually changes.
 */
class RTToolbarMockButton {
    private var mEnable = false
    private var mStyleItemType = 0

    //实现RTToolbar中flag判断
    fun isChecked(): Boolean {
        return mEnable
    }

    fun setChecked(enable: Boolean) {
        if (mEnable != enable) {
            mEnable = enable
        }
    }

    //RTToolbar样式设置
    fun setTextStyleType(styleType: Int) {
        mStyleItemType = styleType
    }
}
