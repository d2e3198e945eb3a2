/*
 * Lists the text formatting actions as constants, each with its own integer code; fromValue turns
 * a code back into its constant through a lookup map and gives null for a code no entry uses.
 */
package com.transsion.notebook.widget.controller

/**
 * 文本字体style制作主类
 */
enum class TextFormatType(val value: Int) {
    TYPE_BOLD(0x1F), TYPE_ITALIC(0x20), TYPE_UNDERLINE(0x21),  //文本字体风格开始
    TYPE_STRIKE_THROUGH(0x22),   //中划线
    TYPE_TEXT_BACKGROUND_COLOR(0x23), TYPE_FORWARD_INDENT(0x24), TYPE_BACK_INDENT(0x25),  //款式排序
    TYPE_SORT_NUMBER(0x26), TYPE_SORT_CIRCLE(0x27), TYPE_SORT_ROUND_RECT(0x28),  //排序结束
    TYPE_ALIGN_LEFT(0x29), TYPE_ALIGN_CENTER(0x2A), TYPE_ALIGN_RIGHT(0x2B),  //对齐属性
    TYPE_CLICK_LINK_TEXT(0x2C), TYPE_NORMAL(0x2D),  //正常字体
    TYPE_TEXT_SIZE(0x2E), TYPE_TEXT_COLOR(0x2F), TYPE_TASK_LIST(0x30); //文本字体风格结束


    val intValue: Int
        get() = value


    companion object {

        /**
         * Built once from every entry; the codes are all distinct, so no entry hides another.
         */
        private val valueMap: Map<Int, TextFormatType> = entries.associateBy(TextFormatType::value)

        fun fromValue(intValue: Int): TextFormatType? {
            return valueMap[intValue]
        }
    }
}
