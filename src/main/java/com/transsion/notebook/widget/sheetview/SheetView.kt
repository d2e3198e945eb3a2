/*
 * Hosts a table editor: a handle view and a horizontal scroller are stacked in this frame, and the
 * scroller holds a grid-lines view with a SheetEditView layered over it. The three inner views are
 * cross-linked through bindViews, and undo, redo, reset, colour mode and focus calls are forwarded
 * to the edit view. The sheetContent property converts the edit view's cell grid to and from a
 * Gson JSON SheetContent, which records cell texts, cell sizes and an emptiness flag. A registered
 * SheetViewListener is told when this view's height changes.
 */
package com.transsion.notebook.widget.sheetview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.transsion.widgetslib.util.DensityUtils

class SheetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    /**
     * Never assigned in this class, so init always picks LTR layout direction.
     */
    private var isRtl: Boolean = false
    internal var sheetViewCallback: SheetViewListener? = null
    internal var clickable = true
    var isFling = false
        internal set

    private var handleView: SheetHandleView
    private var scrollView: MyHorizontalScrollView
    private var gridLinesView: SheetGridLinesView
    private var editView: SheetEditView

    fun clearEditor() {
        editView.clearEditFocus()
    }

    fun resetEditor() {
        editView.resetEditor()
    }

    /**
     * isFling is cleared before each touch event reaches the children, so a fling flag from an
     * earlier gesture does not carry into the next event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        isFling = false
        return super.dispatchTouchEvent(ev)
    }

    /**
     * undo and redo hand off entirely to the edit view's focusFirst and focusLast.
     */
    fun undo() {
        editView.focusFirst()
    }

    fun redo() {
        editView.focusLast()
    }

    /**
     * Converted from dp to pixels at construction. They are declared above init, so Kotlin
     * initializes them before init reads them; if they were declared below init, the margins would
     * be 0.
     */
    internal var margin02 = DensityUtils.dpToPx(context, 2)
    internal var margin06 = DensityUtils.dpToPx(context, 6)
    internal var margin12 = DensityUtils.dpToPx(context, 12)
    internal var margin16 = DensityUtils.dpToPx(context, 16)
    internal var margin22 = DensityUtils.dpToPx(context, 22)
    internal var margin24 = DensityUtils.dpToPx(context, 24)

    fun getHsvScrollX(): Int {
        return scrollView?.scrollX ?: 0
    }

    init {
        layoutDirection =
            if (isRtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR

        // FrameLayout draws children in the order they are added, so the handle view is drawn
        // beneath the scroller.
        handleView = SheetHandleView(context)
        addView(handleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        scrollView = MyHorizontalScrollView(context)
        scrollView.setSheetView(this)
        scrollView?.overScrollMode = View.OVER_SCROLL_NEVER
        val scrollParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        scrollParams.setMargins(
            margin22,
            margin16,
            margin22,
            margin12
        )
        addView(
            scrollView,
            scrollParams
        )
        // Grid lines and the edit view share one FrameLayout, so the edit view, added later and
        // inset 2dp on each side, is drawn over the lines.
        val vLinearLayout = LinearLayout(context)
        scrollView?.addView(vLinearLayout)
        val vFrameLayout = FrameLayout(context)
        vLinearLayout.addView(vFrameLayout)
        gridLinesView = SheetGridLinesView(context)
        vFrameLayout.addView(gridLinesView)
        val params = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        params.setMargins(
            margin02,
            margin02,
            margin02,
            margin02
        )
        editView = SheetEditView(context)
        vFrameLayout.addView(editView, params)

        // Binding runs only after all three views exist, because each one receives references to
        // the other two.
        handleView.bindViews(this, editView, gridLinesView)
        gridLinesView.bindViews(this, editView, handleView)
        editView.bindViews(this, gridLinesView, handleView)
        // Every scroll change of the scroller is passed to the handle view with the same
        // arguments.
        scrollView?.setOnScrollChangeListener { v, startX, startY, endX, endY ->
            handleView.onScrollChange(v, startX, startY, endX, endY)
        }

        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                // Only a change in height notifies the listener. Bounds going from 0,0,300,200 to
                // 0,0,400,200 change only the width, so onCellSelected is not called; a height
                // going from 200 to 250 does call it, with the new width and height.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    val width = right - left
                    val height = bottom - top
                    val oldHeight = oldBottom - oldTop
                    if (oldHeight != height) {
                        sheetViewCallback?.onCellSelected(
                            this@SheetView,
                            width,
                            height
                        )
                    }
                }
            }
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        Log.d("SheetView", "onMeasure: width:$width,height:$measuredHeight")
    }

    /**
     * The getter returns "" when the edit view has no cellInfoList. Otherwise it walks every row
     * and cell, collecting each EditText's text and its (width, height) in pixels, plus this
     * view's own size.
     */
    var sheetContent: String
        get() {
            return editView?.cellInfoList?.let { cellInfoListList ->
                val contents: ArrayList<ArrayList<String>> =
                    arrayListOf()
                val weighs: ArrayList<ArrayList<Pair<Int, Int>>> =
                    arrayListOf()
                // colCount ends as the size of the last row, or 0 when there are no rows.
                var colCount = 0
                val rowCount = cellInfoListList.size
                var isEmpty = true
                for (row in cellInfoListList) {
                    colCount = row.size
                    val rowContents: ArrayList<String> = arrayListOf()
                    val rowWeigh: ArrayList<Pair<Int, Int>> = arrayListOf()
                    for (cellInfo in row) {
                        val editText: EditText = cellInfo.edittext
                        val content = editText.text.toString()
                        // A cell counts only if it holds non-whitespace text: cells "" and "  "
                        // leave isEmpty true, while a cell "a" makes it false.
                        if (content.isNotEmpty() && content.trim().isNotEmpty()) {
                            isEmpty = false
                        }
                        rowContents.add(content)
                        rowWeigh.add(Pair(editText.width, editText.height))
                    }
                    contents.add(rowContents)
                    weighs.add(rowWeigh)
                }
                Gson().toJson(
                    SheetContent(
                        contents,
                        this@SheetView.width,
                        this@SheetView.height,
                        rowCount,
                        colCount,
                        isEmpty,
                        weighs,
                    ),
                )
            } ?: ""
        }
        set(sheetContentJson) {
            // Null or empty JSON returns early, leaving the current cells untouched.
            if (TextUtils.isEmpty(sheetContentJson)) return
            // Malformed JSON makes Gson throw, and nothing here catches it, so the exception
            // reaches the caller.
            val sheetContent = Gson().fromJson(sheetContentJson,
                object : TypeToken<SheetContent>() {}.type) as SheetContent
            editView?.setSheetContent(sheetContent)
        }

    fun getSheetEditView(): SheetEditView {
        return editView
    }

    fun applyColorMode(colorMode: Int, hasBg: Boolean) {
        editView.applyColorMode(colorMode, hasBg)
    }

    fun reset() {
        editView.resetEditor()
    }

    companion object

    fun setIsClickable(clickable: Boolean) {
        this.clickable = clickable
    }

    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    fun setOnSheetViewCallback(callback: SheetViewListener) {
        sheetViewCallback = callback
    }
}
