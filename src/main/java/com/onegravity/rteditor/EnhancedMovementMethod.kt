package com.onegravity.rteditor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Layout
import android.text.Spannable
import android.text.Spanned
import android.text.method.ArrowKeyMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.TextView

import com.onegravity.rteditor.api.media.RTAudio
import com.onegravity.rteditor.api.media.RTImage
import com.onegravity.rteditor.spans.AlignmentSpan
import com.onegravity.rteditor.spans.MediaClickableSpan
import com.onegravity.rteditor.spans.MediaSpan
import com.onegravity.rteditor.spans.SheetSpan
import com.onegravity.rteditor.spans.TaskListSpan
import com.onegravity.rteditor.utils.Helper

/**
 * This is a singleton, so the touch state below is shared by every TextView that uses it. Only one
 * gesture is tracked at a time, and each ACTION_DOWN overwrites the previous state.
 */
object EnhancedMovementMethod : ArrowKeyMovementMethod() {
    private const val TAG = "EnhancedMovementMethod"

    var linkClickListener: RTEditText.OnLinkClickListener? = null
    var taskListClickListener: RTManager.OnTaskListClickListener? = null

    var isLinkClickEnabled: Boolean = true

    // Store the last tap time (milliseconds)
    private var lastTouchDownTime: Long = 0L

    // Store the last position of the touch
    private var lastTouchDownX = 0
    private var lastTouchDownY = 0

    var clickSpan: ClickableSpan? = null

    private const val LONG_CLICK_CHECK = 1000
    private const val LONG_DRAG_TIME = 700L
    /**
     * This delay is used twice. It is when the long-click message fires, and it is the cutoff for
     * a click on ACTION_UP. A press that lasts long enough to fire the long click therefore never
     * also counts as a click.
     */
    private const val LONG_CLICK_TIME = 400L

    /**
     * This is written by checkedClickPositionIsMediaSpan on each ACTION_DOWN. The delayed
     * long-click handler reads it later through adapterLineRectAlignment, so the handler uses the
     * alignment found at touch down.
     */
    private var alignment = Layout.Alignment.ALIGN_NORMAL
    /**
     * This is recorded only when touch down hits a media span. Otherwise it keeps its previous
     * value. ACTION_MOVE compares it against the rect it recomputes for images.
     */
    private var mediaClickBound: Rect? = null

    //Adapt the line rect to the current text alignment
    private fun adapterLineRectAlignment(
        lineRect: Rect,
        layoutWidth: Int,
        lineWidth: Int
    ) {
        if (alignment == Layout.Alignment.ALIGN_NORMAL) {
            lineRect.left = 0
            lineRect.right = lineWidth
        }

        if (alignment == Layout.Alignment.ALIGN_CENTER) {
            // Integer halves of the width and line. For example, with width 1000 and line 300, the
            // rect is 350..650. With line 301, both halves round down to 150 and the rect stays
            // 350..650.
            val padingMidLeft = layoutWidth / 2 - lineWidth / 2
            lineRect.left = padingMidLeft
            lineRect.right = layoutWidth / 2 + lineWidth / 2
        }

        if (alignment == Layout.Alignment.ALIGN_OPPOSITE) {
            // For example, with width 1000 and line 300, the rect is 700..1000. Top and bottom are
            // never changed.
            lineRect.left = layoutWidth - lineWidth
            lineRect.right = layoutWidth
        }
    }

    //Check if long clicked
    private val handler = @SuppressLint("HandlerLeak") object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val x = msg.data.getInt("x")
            val y = msg.data.getInt("y")
            val rawY = msg.data.getInt("rawY")
            val widget = msg.obj as TextView

            // Convert to layout coordinates
            var off = x - widget.totalPaddingLeft
            var value = y - widget.totalPaddingTop
            off += widget.scrollX
            value += widget.scrollY


            // A tap inside the left padding gives a negative layout x and is ignored.
            if (off < 0) {
                return
            }

            val layout = widget.layout
            val line = layout.getLineForVertical(value)
            val lineRect = Rect()
            layout.getLineBounds(line, lineRect)

            val lineWidth = layout.getLineWidth(line).toInt()

            adapterLineRectAlignment(lineRect, layout.width, lineWidth)

            //Long click on a media span
            if (clickSpan != null) {
                if (clickSpan is MediaClickableSpan) {
                    val clickableSpan = clickSpan as MediaClickableSpan
                    clickableSpan.onLongClick(widget, lineRect, Point(off, rawY))
                    //Keep the parent from intercepting further touch events
                    if (widget.parent != null) {
                        // This keeps a scrolling parent from taking the following ACTION_MOVE
                        // events, so the drag reaches onTouchEvent.
                        widget.parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
        }
    }


    /**
     * Check if the click position contains a LinkSpan
     */
    fun checkedClickPositionIsLinkSpan(
        widget: TextView,
        text: Spannable,
        event: MotionEvent
    ): Pair<Boolean, ClickableSpan?> {
        if (event.action == MotionEvent.ACTION_CANCEL || !isLinkClickEnabled) {
            return Pair(false, null)
        }

        var x = event.x.toInt()
        var y = event.y.toInt()

        // Convert to layout coordinates
        x -= widget.totalPaddingLeft
        y -= widget.totalPaddingTop
        x += widget.scrollX
        y += widget.scrollY

        val layout = widget.layout
        val line = layout.getLineForVertical(y)
        val off = layout.getOffsetForHorizontal(line, x.toFloat())
        val linkSpans = text.getSpans(off, off, URLSpan::class.java)
        val urlSpan = linkSpans.firstOrNull()
        val lineRect = Rect()
        layout.getLineBounds(line, lineRect)
        val lineWidth = layout.getLineWidth(line)

        // getLineForVertical clamps a y below the last line to the last line. The top/bottom check
        // rejects taps under the text that would otherwise map onto it.
        if (urlSpan != null && y >= lineRect.top && y <= lineRect.bottom) {
            val linkStart = text.getSpanStart(urlSpan)
            val linkEnd = text.getSpanEnd(urlSpan)
            // getSpans with an empty range also matches a span that ends at off.
            // getOffsetForHorizontal clamps a tap past the line's end to that end, and also gives
            // linkEnd for a tap on the link's last character, so the miss is told by x.
            if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
                //Blank space after hyperlink
                return Pair(false, urlSpan)
            }
            if (linkStart <= off && off <= linkEnd) {
                return Pair(true, urlSpan)
            }
        }

        return Pair(false, null)
    }

    /**
     * Compute the on-screen bounds of the given media span
     */
    private fun checkMediaClickBound(
        textView: RTEditText,
        mediaSpan: ClickableSpan
    ): Rect {
        val mediaRect = Rect()
        val s = textView.text as Spanned
        val layout = textView.layout

        val start = s.getSpanStart(mediaSpan)
        val end = s.getSpanEnd(mediaSpan)
        val startX = layout.getPrimaryHorizontal(start)
        val endX = layout.getPrimaryHorizontal(end)
        val startLine = layout.getLineForOffset(start)
        val endLine = layout.getLineForOffset(end)
        layout.getLineBounds(startLine, mediaRect)
        val textLocations = intArrayOf(0, 0)
        textView.getLocationOnScreen(textLocations)
        val cutHeight =
            textLocations[1] - textView.scrollY + textView.getCompoundPaddingTop()
        // This moves the layout-relative line into screen coordinates: the view's screen position,
        // minus scroll, plus compound padding.
        mediaRect.top += cutHeight
        mediaRect.bottom += cutHeight
        mediaRect.left += (textLocations[0] + startX + textView.getCompoundPaddingLeft() - textView.scrollX).toInt()
        // When the end is not to the right of the start (a wrap or RTL), right keeps the layout
        // line bound.
        if (endX > startX) {
            mediaRect.right = (mediaRect.left + endX - startX).toInt()
        }
        return mediaRect
    }

    /**
     * Re-creates the ClickSpan of a MediaSpan at the given position whose ClickSpan was lost.
     */
    private fun fixMediaSpanLossClickSpan(off: Int, edit: Spannable) {
        val mediaSpans = edit.getSpans(off, off, MediaSpan::class.java)
        if (mediaSpans.isNotEmpty()) {
            val mediaSpan = mediaSpans[0]
            val start = edit.getSpanStart(mediaSpan)
            val end = edit.getSpanEnd(mediaSpan)
            val flag = edit.getSpanFlags(mediaSpan)
            // This adds a new MediaClickableSpan with the MediaSpan's range and flags, so the
            // following getSpans query finds it. Only the first MediaSpan at off is repaired.
            edit.setSpan(MediaClickableSpan(mediaSpan), start, end, flag)
        }
    }

    /**
     * Check whether the clicked position has a media object
     */
    fun checkedClickPositionIsMediaSpan(
        widget: TextView,
        text: Spannable,
        event: MotionEvent
    ): Pair<Boolean, ClickableSpan?> {

        if (event.action == MotionEvent.ACTION_CANCEL) {
            return Pair(false, null)
        }

        var x = event.x.toInt()
        var y = event.y.toInt()

        // Convert to layout coordinates
        x -= widget.totalPaddingLeft
        y -= widget.totalPaddingTop
        x += widget.scrollX
        y += widget.scrollY

        val _isRTLLanguage = widget.layoutDirection == View.LAYOUT_DIRECTION_RTL
        if (x < 0) {
            return Pair(false, null)
        }
        val layout = widget.layout
        val line = layout.getLineForVertical(y)
        // Return the offset defined in the 0..text.length range for the horizontal position of the given line.
        val off = layout.getOffsetForHorizontal(line, x.toFloat())
        val editText = widget as RTEditText
        val editable = editText.editableText

        var mclickSpans = emptyArray<MediaClickableSpan>()
        var alignSpans = emptyArray<AlignmentSpan>()

        try {
            //First check if the current position is a media object
            mclickSpans = editable.getSpans(off, off, MediaClickableSpan::class.java)
            if (mclickSpans.isEmpty()) {
                //Fix the problem of error clickSpan
                fixMediaSpanLossClickSpan(off, editable)
                mclickSpans = editable.getSpans(off, off, MediaClickableSpan::class.java)
            }

            //Get the alignment attribute of the text
            alignSpans = editable.getSpans(off, off, AlignmentSpan::class.java)
        } catch (e: Exception) {
            Log.e(TAG, "Error getting span", e)
        }


        // The nearest offset can fall just before a one-character media span. Querying off + 1
        // catches a span that starts there. An off + 1 past the text end is covered by the catch.
        if (mclickSpans.isEmpty()) {
            try {
                //View the following character for a media object at the offset position
                val nextOff = off + 1
                mclickSpans = editable.getSpans(nextOff, nextOff, MediaClickableSpan::class.java)
                if (mclickSpans.isEmpty()) {
                    //Fix the problem of error clickSpan
                    fixMediaSpanLossClickSpan(nextOff, editable)
                    mclickSpans = editable.getSpans(nextOff, nextOff, MediaClickableSpan::class.java)
                }
                //Get the alignment attribute of the text
                alignSpans = editable.getSpans(nextOff, nextOff, AlignmentSpan::class.java)
            } catch (e: Exception) {
                Log.e(TAG, "Error getting span", e)
            }

        }

        /**
         * Get text alignment
         */
        var lineAlignment = Layout.Alignment.ALIGN_NORMAL
        if (alignSpans.isNotEmpty()) {
            //An AlignmentSpan at the position takes precedence; it is mirrored for RTL layouts
            lineAlignment = alignSpans[0].alignment!!

            if (lineAlignment == Layout.Alignment.ALIGN_NORMAL) {
                if (_isRTLLanguage) {
                    lineAlignment = Layout.Alignment.ALIGN_OPPOSITE
                }
            } else if (lineAlignment == Layout.Alignment.ALIGN_OPPOSITE) {
                if (_isRTLLanguage) {
                    lineAlignment = Layout.Alignment.ALIGN_NORMAL
                }
            }


        } else if (_isRTLLanguage) {
            lineAlignment = Layout.Alignment.ALIGN_OPPOSITE
        }

        alignment = lineAlignment

        val lineRect = Rect()
        layout.getLineBounds(line, lineRect)
        val lineWidth = layout.getLineWidth(line).toInt()

        adapterLineRectAlignment(lineRect, layout.width, lineWidth)


        /**
         * Verify if clicking on the image is valid: the point must lie within the line,
         * inset by 20dp on the left and 10dp on the right.
         */
        var clickSpan: MediaClickableSpan? = null

        val inRange =
            y >= lineRect.top && y <= lineRect.bottom
        // The hit area is the aligned line, inset by 20dp on the left and 10dp on the right. For
        // example, a line at 0..600 px with density 2 accepts x in 80..580 instead.
        if (x >= lineRect.left + Helper.convertDpToPxWithCache(20f)
            && x <= lineRect.right - Helper.convertDpToPxWithCache(10f)
            && inRange
        ) {
            if (mclickSpans.isNotEmpty()) {
                //Matched to a specific location of the picture
                clickSpan = mclickSpans[0]
                mediaClickBound = checkMediaClickBound(editText, clickSpan)
            }
        }


        return Pair(clickSpan != null, clickSpan)
    }

    /**
     * Check whether the click position hits a SheetSpan
     */
    fun checkedClickPositionIsSheetSpan(
        widget: TextView,
        text: Spannable,
        event: MotionEvent
    ): Boolean {
        if (event.action == MotionEvent.ACTION_CANCEL) {
            return false
        }

        var x = event.x.toInt()
        var y = event.y.toInt()

        // Convert to layout coordinates
        x -= widget.totalPaddingLeft
        y -= widget.totalPaddingTop
        x += widget.scrollX
        y += widget.scrollY

        val layout = widget.layout
        val line = layout.getLineForVertical(y)

        val off = layout.getOffsetForHorizontal(line, x.toFloat())
        var sheetSpans = text.getSpans(off, off, SheetSpan::class.java)
        var sheetSpan = sheetSpans.firstOrNull()

        if (sheetSpan == null) {
            sheetSpans = text.getSpans(off + 1, off + 1, SheetSpan::class.java)
            sheetSpan = sheetSpans.firstOrNull()
        }

        val lineRect = Rect()
        layout.getLineBounds(line, lineRect)

        return if (Helper.isRTL(widget.context)) {
            // x is in layout coordinates here. In LTR, any point left of the line's
            // right edge plus 24dp counts.
            sheetSpan != null && x > lineRect.left + Helper.convertDpToPx(24f) &&
                    y >= lineRect.top && y <= lineRect.bottom
        } else {
            sheetSpan != null && x < lineRect.right + Helper.convertDpToPx(24f) &&
                    y >= lineRect.top && y <= lineRect.bottom
        }
    }

    /**
     * Check if the point of the click event lies within the leading margin of a TaskListSpan
     */
    fun checkedClickPositionIsTaskListSpan(
        widget: TextView,
        text: Spannable,
        event: MotionEvent
    ): Boolean {
        if (event.action == MotionEvent.ACTION_CANCEL) {
            return false
        }

        var x = event.x.toInt()
        var y = event.y.toInt()

        // Convert to layout coordinates
        x -= widget.totalPaddingLeft
        y -= widget.totalPaddingTop
        x += widget.scrollX
        y += widget.scrollY

        val layout = widget.layout
        val line = layout.getLineForVertical(y)

        val off: Int = layout.getOffsetForHorizontal(line, x.toFloat())

        val spans = text.getSpans(off, off, TaskListSpan::class.java)
        val taskListSpan = spans.firstOrNull()

        val lineRect = Rect()
        layout.getLineBounds(line, lineRect)

        return if (Helper.isRTL(widget.context)) {
            taskListSpan != null && y >= lineRect.top &&
                    y <= lineRect.bottom && lineRect.height() < 100 && x > taskListSpan.translateX - Helper.getLeadingMargin()
        } else {
            taskListSpan != null && y >= lineRect.top &&
                    y <= lineRect.bottom && lineRect.height() < 100 && x < Helper.getLeadingMargin() + taskListSpan.translateX
        }
    }

    override fun handleMovementKey(
        widget: TextView,
        buffer: Spannable,
        keyCode: Int,
        movementMetaState: Int,
        event: KeyEvent
    ): Boolean {
        return try {
            // When this is true, arrow keys are consumed without moving the cursor. An exception
            // returns false, so the key passes on.
            if (Helper.isRunningByMonkey()) {
                //Do not handle arrow keys
                true
            } else {
                super.handleMovementKey(widget, buffer, keyCode, movementMetaState, event)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun onTouchEvent(widget: TextView, text: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                //Grab the touch time
                lastTouchDownTime = System.currentTimeMillis()
                //Grab the touch position
                lastTouchDownX = event.x.toInt()
                lastTouchDownY = event.y.toInt()
                var checkedResult = checkedClickPositionIsMediaSpan(widget, text, event)
                // On a media hit, the TextView's own long press is disabled so it does not compete
                // with the media long click posted next.
                widget.isLongClickable = !checkedResult.first
                clickSpan = checkedResult.second
                //Schedule the long click check
                checkLongClick(event, widget)
                if (clickSpan == null) {
                    //If the clicked position is not a picture, check for a link
                    checkedResult = checkedClickPositionIsLinkSpan(widget, text, event)
                    clickSpan = if (checkedResult.first) checkedResult.second else null
                }
            }

            MotionEvent.ACTION_MOVE -> {
                var touchAction = event.action
                val x = event.x.toInt()
                val y = event.y.toInt()
                val touchSlop = ViewConfiguration.get(widget.context).scaledTouchSlop
                // touchAction starts as ACTION_MOVE. It becomes ACTION_CANCEL only once the finger
                // has left the slop and 700 ms have passed since touch down. That is what starts
                // the media drag below.
                if (//If the finger moves beyond the touch slop
                    (Math.abs(x - lastTouchDownX) > touchSlop || Math.abs(y - lastTouchDownY) > touchSlop)
                    //and the press has lasted at least 700 ms, it is judged to be a movement
                    && System.currentTimeMillis() - lastTouchDownTime >= LONG_DRAG_TIME
                ) {
                    Log.d(TAG, "Move click detected")
                    touchAction = MotionEvent.ACTION_CANCEL
                }

                if (touchAction == MotionEvent.ACTION_CANCEL) {
                    //cancel the long press check
                    handler.removeMessages(LONG_CLICK_CHECK)
                }

                val clickSpan = clickSpan
                val rect = Rect()
                val textView = widget.text as Spanned
                val mediaView = widget.layout
                val start = textView.getSpanStart(clickSpan)
                val end = textView.getSpanEnd(clickSpan)
                var startX = mediaView.getPrimaryHorizontal(start)
                var endX = mediaView.getPrimaryHorizontal(end)
                val startLine = mediaView.getLineForOffset(start)
                val endLine = mediaView.getLineForOffset(end)
                //Whether the span crosses lines
                val mcross = startLine != endLine
                //Take the bounds of the start line
                widget.layout.getLineBounds(startLine, rect)
                val textLocations = intArrayOf(0, 0)
                widget.getLocationOnScreen(textLocations)
                val cutHeight = (textLocations[1] - widget.scrollY + widget.compoundPaddingTop)
                rect.top += cutHeight
                rect.bottom += cutHeight
                //When the span crosses lines, keep the start line if there is more room above it than below, otherwise use the end line
                if (mcross) {
                    // This is the space left below the start line within the window bounds.
                    // WindowManager.currentWindowMetrics needs API level 30.
                    val remianHeight =
                        (widget.context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).currentWindowMetrics.bounds.height() - rect.bottom
                    // For example, with a window 2000 px high and a start line at 1200..1300, 700
                    // px remain below. Since 1200 > 700, the start line is kept and clipped at its
                    // right edge.
                    if (rect.top > remianHeight) {
                        endX = mediaView.getLineRight(startLine)
                    } else {
                        mediaView.getLineBounds(endLine, rect)
                        rect.top += cutHeight
                        rect.bottom += cutHeight
                        startX = mediaView.getLineLeft(endLine)
                    }
                }
                rect.left += (textLocations[0] + startX + widget.compoundPaddingLeft - widget.scrollX).toInt()
                if (endX > startX) {
                    rect.right = (rect.left + endX - startX).toInt()
                }


                //Grow the rect to the size of the audio preview
                if (mcross) {
                    if (clickSpan is MediaClickableSpan) {
                        val ImageView = clickSpan.mediaSpan?.media
                        if (ImageView is RTAudio) {
                            val bounds = ImageView.audioPreviewImage.bounds
                            val height = bounds.height()
                            if (height > rect.height()) {
                                rect.bottom = rect.top + height
                            }
                            val width = ImageView.audioPreviewImage.bounds.width()
                            if (width > rect.width()) {
                                rect.right = rect.left + width
                            }
                        }
                    }
                }

                if (clickSpan != null) {
                    if (clickSpan is MediaClickableSpan
                        && touchAction == MotionEvent.ACTION_CANCEL
                    ) {
                        //Do not trigger while the audio preview is playing
                        val clip = (clickSpan.mediaSpan?.media as? RTAudio)?.audioPreviewImage as? AudioPreviewImage
                        if (clip?.getPlayState() == 1) {
                            return false
                        }

                        //For images, only trigger when the bounds match those recorded on touch down
                        if (clickSpan.mediaSpan?.media is RTImage) {
                            if (mediaClickBound != null) {
                                if (mediaClickBound!!.left != rect.left) {
                                    return false
                                }

                                if (mediaClickBound!!.right != rect.right) {
                                    return false
                                }
                            }
                        }
                        // This runs for every qualifying ACTION_MOVE, not once per gesture. The
                        // final argument marks it as the drag variant.
                        clickSpan.onLongClick(
                            widget,
                            rect,
                            Point(event.rawX.toInt(), event.rawY.toInt()),
                            true
                        )
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                //Cancel the pending long click check
                handler.removeMessages(LONG_CLICK_CHECK)
                //Used to determine whether it is a click operation
                val x = event.x.toInt()
                val y = event.y.toInt()
                val touchSlop = ViewConfiguration.get(widget.context).scaledTouchSlop
                // Both distances must be strictly below the slop, and the press must be shorter
                // than 400 ms.
                val isClick =
                    Math.abs(x - lastTouchDownX) < touchSlop && Math.abs(y - lastTouchDownY) < touchSlop
                            //A press longer than 400 ms is not a click
                            && System.currentTimeMillis() - lastTouchDownTime < LONG_CLICK_TIME
                //Convert to layout coordinates
                var off = x - widget.totalPaddingLeft
                var value = y - widget.totalPaddingTop
                off += widget.scrollX
                value += widget.scrollY
                // Returning true here consumes taps in the left padding without passing them to
                // super, so the cursor does not move.
                if (off < 0) {
                    return true
                }

                val layout = widget.layout
                val line = layout.getLineForVertical(value)
                val index = layout.getOffsetForHorizontal(line, off.toFloat())
                val isRTLLanguage = widget.layoutDirection == View.LAYOUT_DIRECTION_RTL
                var lineWidth = layout.getLineWidth(line)
                val lineRect = Rect()
                layout.getLineBounds(line, lineRect)

                if (isRTLLanguage) {
                    // In RTL the line's left edge is recomputed. For example, with layout width
                    // 1000 and a line width of 300, left becomes 700.
                    lineWidth = layout.width - lineWidth
                    lineRect.left = lineWidth.toInt()
                }

                if (taskListClickListener != null) {
                    //Let the external listener handle the TaskList click event first
                    val md = taskListClickListener!!.onTaskClick(
                        widget.context,
                        text,
                        index,
                        off,
                        value,
                        lineRect
                    )
                    // When the listener consumes the tap, clickSpan is left as is until the next
                    // touch down.
                    if (md) {
                        return true
                    }
                }

                if (clickSpan != null) {
                    if (clickSpan is MediaClickableSpan) {
                        if (isClick) {
                            //Perform the click event first
                            (clickSpan as MediaClickableSpan).onClick(widget)
                            //Then the positioned click event
                            (clickSpan as MediaClickableSpan).onClick(
                                widget,
                                lineRect,
                                Point(event.x.toInt(), event.rawY.toInt())
                            )
                        }

                        // The ACTION_UP is consumed even when it was not a click, so super does
                        // not place the cursor on the media.
                        clickSpan = null
                        return true
                    } else if (clickSpan is URLSpan && isLinkClickEnabled) {
                        //Handle the hyperlink clicking event
                        linkClickListener?.onLinkClick(widget, (clickSpan as URLSpan).url)
                        clickSpan = null
                        //The hyperlink click is handled, consume the event
                        return true
                    }
                    // Other span types, including a URLSpan while link clicks are disabled, are
                    // cleared and fall through to super.
                    clickSpan = null
                }

            }

            //Gesture cancelled: drop the pending long click check
            MotionEvent.ACTION_CANCEL -> handler.removeMessages(LONG_CLICK_CHECK)
        }

        // super handles cursor placement and selection for every event not returned early.
        return super.onTouchEvent(widget, text, event)
    }

    private fun checkLongClick(event: MotionEvent, widget: TextView) {
        val message = handler.obtainMessage()
        message.what = LONG_CLICK_CHECK
        message.obj = widget
        val bundle = Bundle()
        bundle.putInt("x", event.x.toInt())
        bundle.putInt("y", event.y.toInt())
        bundle.putInt("rawY", event.rawY.toInt())
        message.data = bundle
        // The x, y and rawY come from the touch down. The handler ignores any later finger
        // position.
        handler.sendMessageDelayed(message, LONG_CLICK_TIME)
    }

}
