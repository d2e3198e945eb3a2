package text.links;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.transsion.notebook.beans.span.CustomClickSpan;
import com.transsion.notebook.widget.text.NoteLinkUtils;

/**
 * This class tracks user interaction with a TextView and if it finds
 * a touch down on a URL, calls the abstract onUrlClick method; a touch
 * down on a CustomClickSpan calls onCustomSpanClick.
 */
public abstract class LinkClickMovement extends LinkMovementMethod {

   public LinkClickMovement() {
   }


    /**
     * Only ACTION_DOWN is acted on. Every other action returns true, so moves, ups and cancels
     * never reach the base class.
     */
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            // Any event other than a touch down resets the shared link click flag
            NoteLinkUtils.linkClicked = false;
            return true;
        }
        // Set when the touch lies at or past the end of the touched span; shared by both span checks
        boolean linkClicked = false;
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Convert view coordinates to layout coordinates by removing padding and adding scroll, so
        // taps on scrolled text map to the right line.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
        if (link != null && link.length != 0) {
            // A tap right of a line's last glyph maps to the span's end offset, which
            // getSpans(off, off) still matches; off >= end counts that as a miss.
            int linkEndOffset = buffer.getSpanEnd(link[0]);
            if(linkEndOffset>0){
                if(off>=linkEndOffset){
                    linkClicked = true;
                }
            }
            if (!linkClicked) {
                widget.setEnabled(false);
                // Click of a Link on the Text View
                onUrlClick(widget, link[0].getURL());
                widget.setEnabled(true);
            }
        }
        // This check runs even after a URL hit, but a URL miss already set linkClicked and so
        // suppresses this callback.
        CustomClickSpan[] customClickSpans = buffer.getSpans(off,off,CustomClickSpan.class);
        if(customClickSpans!=null && customClickSpans.length!=0){
                int clickSpanEndOffset = buffer.getSpanEnd(customClickSpans[0]);
            if(clickSpanEndOffset>0){
                if(off>=clickSpanEndOffset){
                    linkClicked = true;
                }
            }
            if(!linkClicked){
                widget.setEnabled(false);
                onCustomSpanClick(widget);
                widget.setEnabled(true);
            }
        }
        // True only for a URL hit; a custom span hit still returns false.
        return link != null && link.length != 0 && !linkClicked;
    }

    /**
     * @param widget - The Text View that has been tapped
     * @param url - The URL a user has clicked on
     */
    public abstract void onUrlClick(TextView widget, String url);

    public void onCustomSpanClick(TextView view){

    }
}
