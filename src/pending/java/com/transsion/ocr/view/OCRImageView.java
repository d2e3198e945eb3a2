/*
 * Displays an image overlaid with recognized text cells: it dims everything but rounded holes
 * around each cell, and lets the user select cell text by tapping or by dragging selection
 * handles. setCells stores the unscaled cells and the image size. updateLayoutScale then works out
 * a fit scale and centering offsets, and rebuildCells fills cellList with scaled copies,
 * optionally restoring an earlier selection from OcrCellCache keyed by srcPackageName. Touch entry
 * points subtract offsetX/offsetY to reach cell coordinates, and selection lives in each cell's
 * selected flag plus its left/right pixel bounds, with the select* anchor fields holding the fixed
 * end during a drag. Text classification runs on BackgroundExecutor, and its result returns to the
 * UI thread through the single ClassifyTask posted on the Handler, which calls the
 * ClassifyCallback.
 */
package com.transsion.ocr.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.RemoteAction;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.textclassifier.TextClassification;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.view.textclassifier.TextSelection;
import android.widget.ImageView;

import app.ocr.OcrCellCache;

import com.transsion.ocr.bean.LineOutTextCell;
import com.transsion.ocr.bean.OutTextCell;

import ocr.ColorRes;
import ocr.DimenRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import util.BackgroundExecutor;
import util.RangePacker;
import util.ScreenSize;
import util.WordBreaker;

import callback.ClassifyCallback;
import callback.SelectTextCallback;

/**
 * Extends the platform ImageView directly, so super.onDraw paints the image and this class only
 * adds the mask, the cell holes and the selection highlight on top.
 */
@SuppressLint("AppCompatCustomView")
public class OCRImageView extends ImageView {
    /**
     * Pixel size of the image that the source cell rectangles are measured in; reloadCells does
     * nothing until both are positive.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Screen size seeds viewRect before the first layout; reloadCells reads it again on each
     * reload.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Letterbox offsets of the scaled image inside the view, added when turning cell coordinates
     * into view coordinates and subtracted from every touch point.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Unscaled cells as passed to setCells; they are only read here and serve as the template that
     * rebuildCells copies and scales.
     */
    private List sourceCells;
    /**
     * Scaled working copies in image-in-view space, kept in the same index order as sourceCells;
     * cache restore matches cells by index, and dragSelect fills every index between the first and
     * last selected cells.
     */
    private final List cellList = new ArrayList();
    /**
     * Area the mask covers and the target size for scaling: screen size at first, then the view
     * size once onLayout reports positive dimensions.
     */
    private final Rect viewRect = new Rect();
    /**
     * Reused on each draw for the padded hole around a cell, so onDraw allocates nothing per cell.
     */
    private final RectF cellRoundRect = new RectF();
    private final Rect selectRect = new Rect();
    /**
     * getSelectAreaRect returns this same instance on every call, so a caller holding it sees it
     * change on the next call.
     */
    private final Rect selectAreaRect = new Rect();
    /**
     * Handle anchors in view coordinates, returned by reference from the getters: the top point
     * sits at the selection start's bottom-left and the bottom point at the selection end's
     * bottom-right.
     */
    private final PointF topBubblePoint = new PointF();
    private final PointF bottomBubblePoint = new PointF();
    /**
     * Dim overlay over the whole view; its alpha starts at 0 and the fade animation raises it to
     * 77 of 255.
     */
    private final Paint maskPaint = new Paint();
    /**
     * CLEAR transfer mode zeroes pixels inside the saved layer, which punches see-through holes in
     * the mask where cells are.
     */
    private final Paint clearPaint = new Paint();
    private final Paint selectPaint = new Paint();
    /**
     * Pixel dimensions read from resources: the hole corner radius and the lower and upper clamps
     * for the padding added around each cell hole.
     */
    private float cornerRadius;
    private float minBubbleWidth;
    private float minBubbleHeight;
    private float maxBubbleWidth;
    private float maxBubbleHeight;
    private TextClassificationManager classificationManager;
    private String srcPackageName;
    /**
     * While true, drags and selection hit tests are active and onDraw paints the highlight;
     * onTouchSelectWord is ignored.
     */
    private boolean selectMode = false;

    /**
     * Start anchor of the selection: the left bound of the first selected cell and that cell's top
     * and bottom; selectForwardDrag keeps this end fixed.
     */
    private int selectLeftStart;
    private int selectTopEnd;
    private int selectTopLine;
    /**
     * End anchor: the right bound of the last selected cell and that cell's top and bottom;
     * selectBackwardDrag keeps this end fixed.
     */
    private int selectRightEnd;
    private int selectBottomEnd;
    private int selectBottomLine;

    /**
     * Built on the constructing thread, normally the UI thread, so posted ClassifyTask runs happen
     * there and may touch cells and invalidate.
     */
    private final Handler handler = new Handler();
    /**
     * Only one task instance exists; each new result removes any pending post before reposting, so
     * just the latest classification reaches the callback.
     */
    private final ClassifyTask classifyTask = new ClassifyTask();
    /**
     * Time of the last single tap that landed near a cell; a second tap within 250 ms of it counts
     * as a double tap in onTouchSelectWord.
     */
    private long lastTapTime;
    private ValueAnimator fadeAnimator;
    private int maskAlpha;
    private ClassifyCallback classifyCallback;
    private SelectTextCallback selectTextCallback;
    private final Runnable fadeListener = new Runnable() {
        @Override
        public void run() {

        }
    };

    /**
     * All three constructors end in initView, so paints, dimensions and the initial viewRect are
     * ready before the first layout.
     */
    public OCRImageView(Context context) {
        super(context);
        initView(context);
    }

    public OCRImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OCRImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs on a background thread, started by classifySelectedText. It classifies the whole
     * string, keeps the first suggested action (null when there is none), and hands text, action
     * and type code to classifyTask with applyToCell false, so the UI-thread run only reports and
     * changes no cell bounds. The synchronized block pairs with the synchronized run, so run never
     * reads a half-written set of fields.
     */
    private void showTextActions(String text) {
        TextClassification classification = classificationManager.getTextClassifier().classifyText(text, 0, text.length(), LocaleList.getDefault());
        final int type = entityTypeOf(classification);
        final List<RemoteAction> actions = classification.getActions();
        RemoteAction action = (actions != null && actions.size() > 0) ? actions.get(0) : null;
        synchronized (classifyTask) {
            // Drops a still-pending earlier result so an older classification cannot be delivered
            // after this one.
            handler.removeCallbacks(classifyTask);
            classifyTask.setTextAction(text,action,type);
            classifyTask.setApplyToCell(false);
            handler.post(classifyTask);
        }
    }

    // Maps the first classified entity to the type code reported to the callback; 11 means none.
    private int entityTypeOf(TextClassification classification) {
        int type = 11;

        if(classification == null){
            return type;
        }

        if(classification.getEntityCount()>0) {
            String entityType = classification.getEntity(0);
            if ("translate".equals(entityType)) {
                type = 4;
            } else if ("url".equals(entityType)) {
                type = 5;
            } else if ("email".equals(entityType)) {
                type = 6;
            } else if ("date".equals(entityType)) {
                type = 7;
            } else if ("datetime".equals(entityType)) {
                // Both date and datetime map to the same code 7.
                type = 7;
            } else if ("address".equals(entityType)) {
                type = 8;
            } else if ("phone".equals(entityType)) {
                type = 9;
            } else if ("flight".equals(entityType)) {
                type = 10;
            }
        }

        return type;
    }

    /**
     * Pixel x of the boundary before character index, assuming every character of the cell is
     * equally wide; the text must be non-empty. Example: rect left 100, width 50, text of 5
     * characters gives charWidth 10, so index 3 maps to 130 and index 5 to the right edge 150.
     */
    private int charX(OutTextCell cell, int index) {
        int length = cell.getText().length();
        float charWidth = cell.getRect().width() * 1.0f / length;
        return (int) (cell.getRect().left + charWidth * index);
    }

    /**
     * Animator update step: maps the animated fraction 0..1 linearly onto alpha 0..77, truncating,
     * so a fraction of 0.5 gives 38, then redraws.
     */
    private void applyFadeAlpha(ValueAnimator animation) {
        float progress = animation.getAnimatedFraction();
        maskAlpha = (int) (progress * 77.0f);
        maskPaint.setAlpha(maskAlpha);
        invalidate();
    }


    /**
     * Looks up the text classification service and reads paints and dimensions once. The
     * theme-aware getColor resolves the selection color against the view's current theme.
     */
    private void initView(Context context) {
        classificationManager = (TextClassificationManager) context.getSystemService(Context.TEXT_CLASSIFICATION_SERVICE);
        screenWidth = ScreenSize.getWidth(context);
        screenHeight = ScreenSize.getHeight(context);
        maskPaint.setColor(Color.BLACK);
        maskPaint.setAlpha(0);
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        selectPaint.setColor(getResources().getColor(ColorRes.color_select_paint, context.getTheme()));
        cornerRadius = getResources().getDimension(DimenRes.ocr_dst_radius);
        minBubbleWidth = getResources().getDimension(DimenRes.ocr_dst_ex_mini_width);
        minBubbleHeight = getResources().getDimension(DimenRes.ocr_dst_ex_mini_height);
        maxBubbleWidth = getResources().getDimension(DimenRes.ocr_dst_ex_max_width);
        maxBubbleHeight = getResources().getDimension(DimenRes.ocr_dst_ex_max_height);
        // Seeding viewRect with the screen size lets updateLayoutScale run before onLayout has
        // given the view its real size.
        viewRect.set(0, 0, screenWidth, screenHeight);
    }

    /**
     * Inclusive on all four edges, unlike Rect.contains, which excludes the right and bottom
     * edges.
     */
    private boolean isPointInRect(int x, int y, Rect rect) {
        return x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom;
    }

    /**
     * True when the rect lies horizontally inside left..right and vertically either lies inside
     * top..bottom or fully spans it. Example: a cell at 10..40 by 100..130 passes for range left
     * 0, right 50, top 100, bottom 130, but fails once right drops to 30.
     */
    private boolean rectOverlapsRange(Rect rect, int left, int top, int right, int bottom) {
        return rect.left >= left && rect.right <= right
                && (rect.top >= top && rect.bottom <= bottom || rect.top <= top && rect.bottom >= bottom);
    }

    // Keeps at least one character selected on the first and last selected lines after a drag.
    private void fixLineSelection(int touchX, int maxSelLine,int minSelLine){
        // First pass finds the smallest and largest line numbers among selected cells; -1 and
        // cellList.size() are the not-found sentinels checked below.
        int maxLine = -1;
        int minLine = cellList.size();

        for (OutTextCell cell : (List<OutTextCell>)cellList ) {
            if(cell.isSelected() && cell.getLine()>maxLine){
                maxLine = cell.getLine();
            }
            if(cell.isSelected() && cell.getLine()<minLine){
                minLine = cell.getLine();
            }
        }

        // Trims the last selected line only when it is the band line the drag reported. Cells
        // wholly right of the touch are deselected, a cell straddling it is cut at the right edge
        // of the touched character, and if that deselects every selected cell on the line, the
        // leftmost of them gets back just its first character.
        if(maxLine != -1 && maxSelLine==maxLine) {
            int selCellCount = 0;
            int fixCellCount = 0;
            OutTextCell lineTextCell = null;
            for (OutTextCell cell : (List<OutTextCell>) cellList) {
                Rect rect = cell.getRect();
                if (cell.isSelected() && cell.getLine() == maxSelLine) {
                    selCellCount++;
                    // Cells ending at or left of the touch stay fully selected.
                    if (rect.right <= touchX) {
                        continue;
                    }
                    if (rect.left>= touchX ) {
                        fixCellCount++;
                        cell.setSelected(false);
                        if(lineTextCell == null || rect.left<lineTextCell.getRect().left){
                            lineTextCell = cell;
                        }
                    }
                    if (touchX > rect.left && touchX < rect.right) {
                        cell.setRight(charRightEdge(cell,touchX));
                        cell.setLeft(rect.left);
                    }
                }
            }
            // lineTextCell is non-null here, because fixCellCount can only be positive after one
            // of the deselect steps set it.
            if(selCellCount >0 && selCellCount==fixCellCount){
                lineTextCell.setSelected(true);
                int index = 1;
                int charCount = lineTextCell.getText().length();
                float charWidth = lineTextCell.getRect().width() * 1.0f / charCount;
                // First character only. Example: left 200, width 60, 3 characters gives charWidth
                // 20 and right 220.
                lineTextCell.setRight((int)(lineTextCell.getRect().left + charWidth * index));
                lineTextCell.setLeft(lineTextCell.getRect().left);
            }
        }

        // Mirror for the first selected line: cells wholly left of the touch are deselected, a
        // straddling cell starts at the touched character's left edge, and if all were dropped,
        // the rightmost regains its last character.
        if(minLine != cellList.size() && minSelLine==minLine) {
            int selCellCount = 0;
            int fixCellCount = 0;
            OutTextCell lineTextCell = null;
            for (OutTextCell cell : (List<OutTextCell>) cellList) {
                Rect rect = cell.getRect();
                if (cell.isSelected() && cell.getLine() == minSelLine) {
                    selCellCount++;
                    if (rect.left >= touchX) {
                        continue;
                    }

                    if (rect.right<= touchX ) {
                        fixCellCount++;
                        cell.setSelected(false);
                        if(lineTextCell == null || rect.right > lineTextCell.getRect().right){
                            lineTextCell = cell;
                        }
                    }

                    if (touchX > rect.left && touchX < rect.right) {
                        cell.setLeft(charLeftEdge(cell,touchX));
                        cell.setRight(rect.right);
                    }
                }
            }
            if(selCellCount >0 && selCellCount==fixCellCount){
                lineTextCell.setSelected(true);
                int index = 1;
                int charCount = lineTextCell.getText().length();
                float charWidth = lineTextCell.getRect().width() * 1.0f / charCount;
                // Last character only. Example: right 300, width 60, 3 characters gives a left of
                // 280.
                lineTextCell.setLeft((int) (lineTextCell.getRect().right - charWidth * index));
                lineTextCell.setRight(lineTextCell.getRect().right);
            }
        }

    }


    /**
     * Extends the selection from the fixed start anchor (selectLeftStart on the
     * selectTopLine..selectBottomLine band) to the touch point, deciding each cell's state afresh.
     * There are three cases: the touch on the anchor line, above it, or below it. A selected cell
     * whose bound sits at beginLeft but not at its own rect edge is treated as the cell the anchor
     * falls inside, and it keeps beginLeft as one of its bounds. hasSelected records whether
     * anything survives the pass.
     */
    private void selectForwardDrag(int touchX, int touchY, int viewWidth) {
        int beginLeft = selectLeftStart;
        int beginBottomLine = selectBottomLine;
        int beginTopLine = selectTopLine;
        // Line numbers of cells chosen by the full-line bands, passed to fixLineSelection so it
        // trims only when that band holds the outermost selected line.
        int maxSelLine = -1;
        int minSelLine = cellList.size();
        boolean hasSelected = false;
        for (OutTextCell cell : (List<OutTextCell>) cellList) {
            Rect rect = cell.getRect();
            // Touch inside the anchor line's vertical band, both bounds inclusive.
            if(touchY <= beginBottomLine && touchY >= beginTopLine){
                if(touchX > beginLeft){
                    // The anchor cell keeps beginLeft as its left bound and takes its right bound
                    // from the touched character, or its full right edge when the touch is
                    // elsewhere.
                    if (cell.isSelected() && cell.getLeft() == beginLeft && cell.getLeft() != rect.left) {
                        if (isPointInRect(touchX, touchY, rect)) {
                            cell.setRight(charRightEdge(cell, touchX));
                        } else {
                            cell.setRight(rect.right);
                        }
                        hasSelected = true;
                    }else if (rectOverlapsRange(rect,beginLeft,  beginTopLine,touchX,beginBottomLine)) {
                        cell.setSelected(true);
                        cell.setLeft(rect.left);
                        cell.setRight(rect.right);
                        hasSelected = true;
                    }else if (isPointInRect(touchX, touchY, rect)) {
                        // A cell that ended at the anchor mid-cell now runs from the anchor to the
                        // touched character.
                        if (cell.isSelected() && cell.getRight() == beginLeft && cell.getRight() != rect.right) {
                            int tmpRight = charRightEdge(cell, touchX);
                            cell.setLeft(beginLeft);
                            cell.setRight(tmpRight);
                        } else {
                            cell.setSelected(true);
                            int tmpRight = charRightEdge(cell, touchX);
                            cell.setLeft(rect.left);
                            cell.setRight(tmpRight);
                        }
                        hasSelected = true;
                    } else {
                        // Keeps a cell that ended at the anchor mid-cell, flipping it to run from
                        // the anchor to its right edge; any other cell not reached is deselected.
                        if (cell.isSelected() && cell.getRight() == beginLeft && cell.getRight() != rect.right) {
                            cell.setLeft(beginLeft);
                            cell.setRight(rect.right);
                            hasSelected = true;
                        }else{
                            cell.setSelected(false);
                        }
                    }
                }else{
                    if (cell.isSelected() && cell.getLeft() == beginLeft && cell.getLeft() != rect.left) {
                        if (isPointInRect(touchX, touchY, rect)) {
                            cell.setLeft(charLeftEdge(cell, touchX));
                            cell.setRight(beginLeft);
                        } else {
                            cell.setLeft(rect.left);
                            cell.setRight(beginLeft);
                        }
                        hasSelected = true;

                    }else if (rectOverlapsRange(rect, touchX, beginTopLine, beginLeft, beginBottomLine)) {
                        cell.setSelected(true);
                        cell.setLeft(rect.left);
                        cell.setRight(rect.right);
                        hasSelected = true;

                    } else if (isPointInRect(touchX, touchY, rect)) {
                        if (cell.isSelected() && cell.getRight() == beginLeft && cell.getRight() != rect.right) {
                            cell.setLeft(charLeftEdge(cell, touchX));
                        } else {
                            cell.setSelected(true);
                            cell.setLeft(charLeftEdge(cell, touchX));
                            cell.setRight(rect.right);
                        }
                        hasSelected = true;

                    } else {
                        if (cell.isSelected() && cell.getRight() == beginLeft && cell.getRight() != rect.right) {
                            cell.setLeft(rect.left);
                            hasSelected = true;
                        } else {
                            cell.setSelected(false);
                        }
                    }
                }

            }else if(touchY <= beginBottomLine){

                if (rectOverlapsRange(rect, 0, beginTopLine, beginLeft, beginBottomLine)) {
                    cell.setSelected(true);
                    cell.setLeft(rect.left);
                    cell.setRight(rect.right);
                    hasSelected = true;
                }else if (rectOverlapsRange(rect, 0, touchY, viewWidth, beginTopLine)) {
                    cell.setSelected(true);
                    cell.setLeft(rect.left);
                    cell.setRight(rect.right);
                    hasSelected = true;
                    minSelLine = cell.getLine()<minSelLine? cell.getLine():minSelLine;
                }else if (rect.left >= touchX && rect.top <= touchY && rect.bottom >= touchY) {
                    cell.setSelected(true);
                    cell.setLeft(rect.left);
                    cell.setRight(rect.right);
                    hasSelected = true;
                }else if (isPointInRect(touchX, touchY, rect)) {
                    cell.setSelected(true);
                    cell.setLeft(charLeftEdge(cell, touchX));
                    cell.setRight(rect.right);
                    hasSelected = true;
                } else if(cell.isSelected()){
                    if (cell.getRight() == beginLeft && cell.getRight() != rect.right) {
                        cell.setLeft(rect.left);
                        hasSelected = true;
                    }else if(cell.getLeft() == beginLeft && cell.getLeft() != rect.left){
                        cell.setLeft(rect.left);
                        cell.setRight(beginLeft);
                        hasSelected = true;
                    }else{
                        cell.setSelected(false);
                    }
                } else{
                    cell.setSelected(false);
                }
            }else{
                if (cell.isSelected() && cell.getLeft() == beginLeft && cell.getLeft() != rect.left) {
                    cell.setRight(rect.right);
                    hasSelected = true;
                }else if (rectOverlapsRange(rect, beginLeft, beginTopLine, viewWidth, beginBottomLine )) {
                    cell.setSelected(true);
                    cell.setLeft(rect.left);
                    cell.setRight(rect.right);
                    hasSelected = true;
                }else if (rectOverlapsRange(rect, 0, beginBottomLine, viewWidth, touchY)) {
                    maxSelLine = cell.getLine()>maxSelLine? cell.getLine():maxSelLine;
                    cell.setSelected(true);
                    cell.setLeft(rect.left);
                    cell.setRight(rect.right);
                    hasSelected = true;
                } else if (rect.right <= touchX && rect.top <= touchY && rect.bottom >= touchY) {
                    cell.setSelected(true);
                    cell.setLeft(rect.left);
                    cell.setRight(rect.right);
                    hasSelected = true;
                }else if (isPointInRect(touchX, touchY, rect)) {
                    if (cell.isSelected() && cell.getRight() == beginLeft && cell.getRight() != rect.right) {
                        int tmpRight = charRightEdge(cell, touchX);
                        cell.setLeft(beginLeft);
                        cell.setRight(tmpRight);
                    } else {
                        cell.setSelected(true);
                        int tmpRight =  charRightEdge(cell,touchX);
                        cell.setLeft(rect.left);
                        cell.setRight(tmpRight);
                    }
                    hasSelected = true;
                } else {
                    if (cell.isSelected() && cell.getRight() == beginLeft && cell.getRight() != rect.right) {
                        cell.setLeft(beginLeft);
                        cell.setRight(rect.right);
                        hasSelected = true;
                    }else{
                        cell.setSelected(false);
                    }
                }
            }
        }

        // Runs after the pass so it sees the final flags of every cell.
        fixLineSelection(touchX,maxSelLine,minSelLine);

        // When nothing survived, the cell whose rect starts exactly at the anchor on the anchor
        // line gets its first character back. If the anchor lies inside a cell rather than at its
        // left edge, no cell matches and nothing is selected.
        if(!hasSelected){
            for(OutTextCell cell : (List<OutTextCell>)cellList){
                Rect rect = cell.getRect();
                if(rect.left==beginLeft && rect.top==beginTopLine && rect.bottom==beginBottomLine){
                     cell.setSelected(true);
                     int index = 1;
                     int charCount = cell.getText().length();
                     float charWidth = cell.getRect().width() * 1.0f / charCount;
                     cell.setLeft(rect.left);
                     cell.setRight((int) (rect.left + charWidth * index));
                }
            }
        }

    }

    /**
     * Moves the touch into cell coordinates and applies the drag. isEnd true keeps the end anchor
     * fixed, otherwise the start anchor. It then selects in full every cell whose index lies
     * strictly between the first and last selected indices, relying on cellList being in reading
     * order; for example, with selections at indices 2 and 5, cells 3 and 4 become fully selected.
     */
    private void dragSelect(float dragX, float dragY, boolean isEnd) {
        int touchX = (int) (dragX - offsetX);
        int touchY = (int) (dragY - offsetY);
        int viewWidth = getWidth();
        if (isEnd) {
            selectBackwardDrag(touchX, touchY, viewWidth);
        } else {
            selectForwardDrag(touchX, touchY, viewWidth);
        }

        int minSel = -1;
        int maxSel = -1;
        for (int index = 0; index < cellList.size(); index++) {
            OutTextCell cellText = (OutTextCell) cellList.get(index);
            if (cellText.isSelected()) {
                minSel = index;
                break;
            }
        }
        for (int index = cellList.size() - 1; index >= 0; index--) {
            OutTextCell cellText = (OutTextCell) cellList.get(index);
            if (cellText.isSelected()) {
                maxSel = index;
                break;
            }
        }

        if (!(minSel == -1 || maxSel == -1) && minSel <= maxSel) {
            for (int index = minSel + 1; index < maxSel; index++) {
                OutTextCell cellText = (OutTextCell) cellList.get(index);
                Rect rect = cellText.getRect();
                cellText.setSelected(true);
                cellText.setLeft(rect.left);
                cellText.setRight(rect.right);
            }
        }
    }

    /**
     * Mirror of selectForwardDrag with the end anchor fixed: selectRightEnd on the
     * selectTopEnd..selectBottomEnd band. A selected cell whose left bound equals beginRight while
     * its right bound is the cell end, or whose right bound equals beginRight mid-cell, is treated
     * as the anchor cell.
     */
    private void selectBackwardDrag(int touchX, int touchY, int viewWidth) {
        int beginRight = selectRightEnd;
        int beginBottom = selectBottomEnd;
        int beginTop = selectTopEnd;
        int maxSelLine = -1;
        int minSelLine = cellList.size();

        boolean hasSelected = false;

        for (OutTextCell cell : (List<OutTextCell>) cellList) {
            Rect rect = cell.getRect();
            if(touchY <= beginBottom && touchY >= beginTop){
                // Touch on the anchor line left of beginRight: cells between the touch and the
                // anchor are selected, and the touched cell runs from the touched character.
                if(touchX < beginRight){
                    if (cell.isSelected() && cell.getLeft() == beginRight && cell.getRight() == rect.right) {
                        if (isPointInRect(touchX, touchY, rect)) {
                            cell.setLeft(charLeftEdge(cell, touchX));
                            cell.setRight(beginRight);
                        } else {
                            cell.setLeft(rect.left);
                            cell.setRight(beginRight);
                        }
                        hasSelected = true;
                    }else if (rectOverlapsRange(rect,touchX,  beginTop, beginRight, beginBottom)) {
                        cell.setSelected(true);
                        cell.setLeft(rect.left);
                        cell.setRight(rect.right);
                        hasSelected = true;
                    }else if (isPointInRect(touchX, touchY, rect)) {
                        if (cell.isSelected() && cell.getRight() == beginRight && cell.getRight() != rect.right) {
                            cell.setLeft(charLeftEdge(cell, touchX));
                            cell.setRight(beginRight);
                        } else {
                            cell.setSelected(true);
                            cell.setLeft(charLeftEdge(cell, touchX));
                            cell.setRight(rect.right);
                        }
                        hasSelected = true;
                    } else {
                        if (cell.isSelected() && cell.getRight() == beginRight && cell.getRight() != rect.right) {
                            cell.setLeft(rect.left);
                            cell.setRight(beginRight);
                            hasSelected = true;
                        }else{
                            cell.setSelected(false);
                        }
                    }
                }else{

                    if (cell.isSelected() && cell.getLeft() == beginRight && cell.getRight() == rect.right) {
                        if (isPointInRect(touchX, touchY, rect)) {
                            int tmpRight =  charRightEdge(cell,touchX);
                            cell.setLeft(beginRight);
                            cell.setRight(tmpRight);
                        } else {
                            cell.setLeft(beginRight);
                            cell.setRight(rect.right);
                        }
                        hasSelected = true;
                    }else if (cell.isSelected() && cell.getRight() == beginRight && cell.getRight() != rect.right) {
                        if (isPointInRect(touchX, touchY, rect)) {
                            int tmpRight =  charRightEdge(cell,touchX);
                            cell.setLeft(beginRight);
                            cell.setRight(tmpRight);
                        } else {
                            cell.setLeft(beginRight);
                            cell.setRight(rect.right);
                        }
                    }else if (rectOverlapsRange(rect, beginRight, beginTop, touchX, beginBottom)) {
                        cell.setSelected(true);
                        cell.setLeft(rect.left);
                        cell.setRight(rect.right);
                        hasSelected = true;
                    }else if (isPointInRect(touchX, touchY, rect)) {
                        if (cell.isSelected() && cell.getLeft() == beginRight && cell.getLeft() != rect.left) {
                            int tmpRight =  charRightEdge(cell,touchX);
                            cell.setRight(tmpRight);
                        } else {
                            cell.setSelected(true);
                            int tmpRight =  charRightEdge(cell,touchX);
                            cell.setLeft(rect.left);
                            cell.setRight(tmpRight);
                        }
                        hasSelected = true;
                    } else {
                        if (cell.isSelected() && cell.getLeft() == beginRight && cell.getLeft() != rect.left) {
                            cell.setLeft(beginRight);
                            cell.setRight(rect.right);
                            hasSelected = true;
                        }else{
                            cell.setSelected(false);
                        }
                    }
                }
            }else if(touchY >= beginTop){
                if (cell.isSelected() && cell.getRight() == beginRight && cell.getRight() != rect.right) {
                    cell.setLeft(beginRight);
                    cell.setRight(rect.right);
                    hasSelected = true;
                }else if (rectOverlapsRange(rect, beginRight, beginTop, viewWidth, beginBottom)) {
                    cell.setSelected(true);
                    cell.setLeft(rect.left);
                    cell.setRight(rect.right);
                    hasSelected = true;
                }else if (rectOverlapsRange(rect, 0, beginBottom, viewWidth, touchY)) {
                    maxSelLine = cell.getLine()>maxSelLine? cell.getLine():maxSelLine;
                    cell.setSelected(true);
                    cell.setLeft(rect.left);
                    cell.setRight(rect.right);
                    hasSelected = true;
                } else if (rect.right <= touchX && rect.top <= touchY && rect.bottom >= touchY) {
                    cell.setSelected(true);
                    cell.setLeft(rect.left);
                    cell.setRight(rect.right);
                    hasSelected = true;
                }else if (isPointInRect(touchX, touchY, rect)) {
                    cell.setSelected(true);
                    int tmpRight = charRightEdge(cell,touchX);
                    cell.setLeft(rect.left);
                    cell.setRight(tmpRight);
                    hasSelected = true;
                } else if(cell.isSelected() && cell.getLeft() == beginRight){
                    hasSelected = true;
                }else{
                     cell.setSelected(false);
                }
            }else {
                if (cell.isSelected() && cell.getRight() == beginRight && cell.getRight() != rect.right) {
                    cell.setLeft(rect.left);
                    hasSelected = true;
                } else if (cell.isSelected() && cell.getLeft() == beginRight && cell.getLeft() != rect.left) {
                    cell.setLeft(rect.left);
                    cell.setRight(beginRight);
                    hasSelected = true;
                }else if (rectOverlapsRange(rect, 0, beginTop, beginRight, beginBottom) ) {
                    cell.setSelected(true);
                    cell.setLeft(rect.left);
                    cell.setRight(rect.right);
                    hasSelected = true;
                }else if (rectOverlapsRange(rect, 0,touchY,viewWidth, beginTop)) {
                    cell.setSelected(true);
                    cell.setLeft(rect.left);
                    cell.setRight(rect.right);
                    minSelLine = cell.getLine()<minSelLine? cell.getLine():minSelLine;
                    hasSelected = true;
                } else if (rect.left >= touchX && rect.top <= touchY && rect.bottom >= touchY) {
                    cell.setSelected(true);
                    cell.setLeft(rect.left);
                    cell.setRight(rect.right);
                    hasSelected = true;
                }else if (isPointInRect(touchX, touchY, rect)) {
                    cell.setSelected(true);
                    int tmpLeft = charLeftEdge(cell, touchX);
                    cell.setLeft(tmpLeft);
                    cell.setRight(rect.right);
                    hasSelected = true;
                } else {
                    cell.setSelected(false);
                }
            }
        }

        // Trims the outer lines after every cell has its final flag.
        fixLineSelection(touchX,maxSelLine,minSelLine);

        // Fallback: the cell whose rect ends exactly at the anchor on the anchor line gets back
        // just its last character.
        if(!hasSelected){
            for(OutTextCell cell : (List<OutTextCell>)cellList){
                Rect rect = cell.getRect();
                if(rect.right==beginRight && rect.top==beginTop && rect.bottom==beginBottom){
                    cell.setSelected(true);
                    int index = 1;
                    int charCount = cell.getText().length();
                    float charWidth = cell.getRect().width() * 1.0f / charCount;
                    cell.setRight(rect.right);
                    cell.setLeft((int) (rect.right - charWidth * index));
                }
            }
        }

    }

    /**
     * Fades the mask in over 300 ms through applyFadeAlpha. The end listener pins the alpha at 77
     * in case the last update fell short, and drops the animator reference.
     */
    private void startFadeAnimation() {
        fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
        fadeAnimator.setDuration(300L);
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                maskPaint.setAlpha(77);
                fadeAnimator = null;
                invalidate();
            }
        });
        fadeAnimator.addUpdateListener(animation -> applyFadeAlpha(animation));
        fadeAnimator.start();
    }

    /**
     * Called from onLayout; it needs source cells and a positive image size. Saving before
     * rescaling matters: rebuildCells clears cellList, and the reload with reloadCache true reads
     * the saved selection back and maps it onto the new layout.
     */
    private void reloadCells() {
        if (sourceCells == null || sourceCells.size() <= 0 || imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        screenWidth = ScreenSize.getWidth(getContext());
        screenHeight = ScreenSize.getHeight(getContext());
        saveCellCache( srcPackageName);
        updateLayoutScale(true);
    }

    /**
     * Rebuilds cellList from sourceCells at the given scale, rounding each rect edge by adding 0.5
     * and truncating; for example, a left of 101 at scale 1.5 gives 151.5 + 0.5 = 152. A scale of
     * exactly 1 copies the rect unchanged. Cached selection is restored only when the cache for
     * srcPackageName holds exactly as many cells, matched by index.
     */
    private void rebuildCells(float scale,boolean reloadCache ){
        cellList.clear();
        if (sourceCells == null){
            return;
        }
        int cellSize = sourceCells.size();
        boolean hasCacheCells = OcrCellCache.getInstance().hasCache(this.srcPackageName);
        List tempList =  OcrCellCache.getInstance().getCells(this.srcPackageName);
        boolean reloadLast = reloadCache && hasCacheCells && tempList != null && tempList.size()== cellSize;
        for (int index = 0; index < cellSize; index++) {
            OutTextCell oldCell = (OutTextCell) sourceCells.get(index);
            OutTextCell newCell = new OutTextCell();
            newCell.setText(oldCell.getText());
            newCell.setLanguageIndex(oldCell.getLanguageIndex());
            newCell.setLine(oldCell.getLine());
            Rect oldRect = oldCell.getRect();
            if(scale > 1 || scale < 1){
                int left = (int) (oldRect.left * scale + 0.5F);
                int top = (int) (oldRect.top * scale + 0.5F);
                int right = (int) (oldRect.right * scale + 0.5F);
                int bottom =(int) (oldRect.bottom * scale + 0.5F);
                Rect rect = new Rect(left,top,right,bottom);
                newCell.setRect(rect);
            }else{
                Rect rect = new Rect(oldRect);
                newCell.setRect(rect);
            }
            if(reloadLast){
                OutTextCell lastCell = (OutTextCell)tempList.get(index);
                if(lastCell.isSelected()){
                    newCell.setSelected(true);
                    Rect lastCellRect = lastCell.getRect();
                    Rect newCellRect = newCell.getRect();
                    // Keeps partial selections proportional. Example: a cached rect 100..200 with
                    // bounds 125..175 gives 0.25 trimmed on each side; on a new rect 150..300 that
                    // becomes 150 + 37.5 truncated to 187, and 300 − 37.5 truncated to 262.
                    float leftScale = (lastCell.getLeft()-lastCellRect.left)*1.0F/lastCellRect.width();
                    float rightScale =  (lastCellRect.right-lastCell.getRight())*1.0F/lastCellRect.width();
                    int left = (int)(newCellRect.left + leftScale * newCellRect.width());
                    int right = (int)(newCellRect.right - rightScale * newCellRect.width());
                    newCell.setLeft(left);
                    newCell.setRight(right);
                }
            }
            cellList.add(newCell);
        }

        // A restored selection re-enters select mode, re-reads the anchors, classifies the
        // restored text again and tells the callback a selection exists.
        if(reloadLast){
            selectMode = true;
            updateBubbleAnchors(true);
            this.classifySelectedText(getSelectText());
            if(classifyCallback != null){
                classifyCallback.onSelectionChanged(true);
            }
        }

    }


    /**
     * Fits the image into viewRect keeping its aspect ratio, centering it along the other axis,
     * and rebuilds the cells at that scale. An exact match on one side with a smaller other side
     * keeps scale 1 and centers. Otherwise the tighter ratio decides. Example: a 1080x2000 view
     * and a 1080x2400 image give scale 2000/2400 ≈ 0.833 and offsetX (1080 − 900)/2 = 90.
     * imageWidth must be non-zero for the ratio.
     */
    private void updateLayoutScale(boolean reloadCache) {
        int viewWidth = viewRect.width();
        int viewHeight = viewRect.height();
        float imageRatio = imageHeight * 1.0f / imageWidth;
        float viewRatio = viewHeight * 1.0f / viewWidth;
        float scale = 1.0f;

        if (viewWidth == imageWidth && viewHeight == imageHeight) {
            scale = 1;
            offsetX = 0;
            offsetY = 0;
        } else if (viewWidth == imageWidth && imageHeight < viewHeight) {
            scale = 1;
            offsetX = 0;
            offsetY = (viewHeight - imageHeight) / 2.0f;
        } else if (viewHeight == imageHeight && imageWidth < viewWidth) {
            scale = 1;
            offsetX = (viewWidth - imageWidth) / 2.0f;
            offsetY = 0;
        } else if (imageWidth < viewWidth && imageHeight < viewHeight) {
            if (imageRatio > viewRatio) {
                scale = viewHeight * 1.0f / imageHeight;
                offsetX = (viewWidth - (imageWidth * scale)) / 2;
                offsetY = 0;
            } else {
                scale = viewWidth * 1.0f / imageWidth;
                offsetX = 0;
                offsetY = (viewHeight - (imageHeight * scale)) / 2;
            }

        } else {
            if (viewWidth == imageWidth) {
                scale = viewHeight * 1.0f / imageHeight;
                offsetX = (viewWidth - (imageWidth * scale)) / 2;
                offsetY = 0;
            } else if (viewHeight == imageHeight) {
                scale = viewWidth * 1.0f / imageWidth;
                offsetX = 0;
                offsetY = (viewHeight - (imageHeight * scale)) / 2;
            } else if (imageRatio > viewRatio) {
                scale = viewHeight * 1.0f / imageHeight;
                offsetX = (viewWidth - (imageWidth * scale)) / 2;
                offsetY = 0;
            } else {
                scale = viewWidth * 1.0f / imageWidth;
                offsetX = 0;
                offsetY = (viewHeight - (imageHeight * scale)) / 2;
            }
        }
        rebuildCells(scale,reloadCache);
        
    }

    /**
     * Runs on a background thread. The classifier may widen or move start..end to a suggested
     * range within the cell text; that range is classified, and the result is posted with
     * applyToCell true so the UI-thread run highlights exactly that range before reporting.
     */
    private void suggestAndClassify(OutTextCell cell, int start, int end) {
        TextClassifier classifier = classificationManager.getTextClassifier();
        String wordText = cell.getText();
        TextSelection selection = classifier.suggestSelection(wordText, start, end, LocaleList.getDefault());
        start = selection.getSelectionStartIndex();
        end = selection.getSelectionEndIndex();
        TextClassification classification = classifier.classifyText(wordText, start, end, LocaleList.getDefault());
        final int type = entityTypeOf(classification);
        final List<RemoteAction> actions = classification.getActions();
        RemoteAction action = (actions != null && actions.size() > 0) ? actions.get(0) : null;
        synchronized (classifyTask) {
            handler.removeCallbacks(classifyTask);
            classifyTask.setCellRange(cell, start, end, action,type);
            classifyTask.setApplyToCell(true);
            handler.post(classifyTask);
        }


    }

    /**
     * Returns the index of the equal-width character slot containing px, or 0 when px lies outside
     * every slot. Example: left 100, width 50, 5 characters, px 127 falls in slot 120..130, giving
     * index 2.
     */
    private int charIndexAtX(OutTextCell cell, int px) {
        int charCount = cell.getText().length();
        float charWidth = cell.getRect().width() * 1.0f / charCount;
        float index = cell.getRect().left;
        for (int i = 0; i < charCount; i++) {
            if (px >= ((int) index)&& px < (index + charWidth)) {
                return i;
            }
            index += charWidth;
        }
        return 0;

    }

    /**
     * Callers pass a character index from charIndexAtX in px. After checking that the text is
     * non-empty and the index lies within it, the word around the index is looked up. When no word
     * range longer than zero results, the single character at px is classified instead. Selection
     * itself happens later, when ClassifyTask runs.
     */
    private void selectWordAt(OutTextCell cell, int px) {
        long range = RangePacker.pack(px, px);
        int rStart = RangePacker.unpackStart(range);
        int rEnd = RangePacker.unpackEnd(range);
        String text = cell.getText();
        boolean valid = !TextUtils.isEmpty(text);
        if (valid) {
            if (rStart < 0 || rStart > text.length()) {
                valid = false;
            }
            if (rEnd < 0 || rEnd > text.length()) {
                valid = false;
            }
        }

        if (!valid) {
            return;
        }

        WordBreaker wordBreaker = new WordBreaker();
        wordBreaker.setText(text, rStart, rEnd);
        int wordStart = wordBreaker.getWordStart(rStart);
        int wordEnd = wordBreaker.getWordEnd(rEnd);
        // -1 from the word breaker, or an empty range, falls back to a collapsed range at the
        // tapped index.
        if (wordStart == -1 || wordEnd == -1 || wordStart == wordEnd) {
            range = RangePacker.pack(rStart, rStart);
            wordStart = RangePacker.unpackStart(range);
            wordEnd = RangePacker.unpackEnd(range);
        }
        if(wordEnd>wordStart){
            classifyInBackground(cell, wordStart, wordEnd);
        }else{
            classifyInBackground(cell, px, px + 1);
        }

    }

    /**
     * Keeps classifier calls off the UI thread; the result comes back through classifyTask.
     */
    private void classifyInBackground(OutTextCell cell, int start, int end) {
        BackgroundExecutor.getInstance()
                .execute(() -> suggestAndClassify(cell, start, end));
    }

    /**
     * Runs on the UI thread from ClassifyTask. It turns character indices into pixel bounds,
     * selects the cell, and makes this single cell both the start and the end anchor. Both handle
     * points sit at the cell's bottom in view coordinates, at the range start and at its end.
     */
    private void selectCellRange(OutTextCell cell, int start, int end) {
        int startPxX = charX(cell, start);
        int endPxX = charX(cell, end);
        cell.setLeft(startPxX);
        cell.setRight(endPxX);
        cell.setSelected(true);
        Rect rect = cell.getRect();
        selectTopEnd = selectTopLine = rect.top;
        selectBottomLine = selectBottomEnd = rect.bottom;
        selectLeftStart = startPxX;
        selectRightEnd = endPxX;
        topBubblePoint.set(startPxX + offsetX, rect.bottom + offsetY);
        bottomBubblePoint.set(endPxX + offsetX, rect.bottom + offsetY);
        if(classifyCallback != null){
            classifyCallback.onSelectionChanged(true);
        }
        invalidate();
    }

    /**
     * Turns a left bound back into a character index by finding the slot whose truncated start
     * equals px exactly, matching how charX and charLeftEdge truncate; it gives 0 when none
     * matches. Example: left 100, charWidth 10, px 130 gives 3.
     */
    private int charIndexAtLeft(OutTextCell cell, int px) {
        int charCount = cell.getText().length();
        float charWidth = cell.getRect().width() * 1.0f / charCount;
        float index = cell.getRect().left;
        for (int i = 0; i < charCount; i++) {
            int edge = px;
            if ((int) index== edge) {
                return i;
            }
            index += charWidth;
        }
        return 0;

    }

    /**
     * Turns a right bound into an exclusive end index by stepping back from the right edge and
     * returning length − i on an exact truncated match, or the full length if none matches.
     * Example: right 150, charWidth 10, 5 characters, px 130 gives 5 − 2 = 3.
     */
    private int charIndexAtRight(OutTextCell cell, int px) {
        int charCount = cell.getText().length();
        float charWidth = cell.getRect().width() * 1.0f / charCount;
        float index = cell.getRect().right;
        for (int i = 0; i < charCount; i++) {
            int edge = px;
            if ((int) index == edge) {
                return cell.getText().length() - i;
            }
            index -= charWidth;
        }

        return cell.getText().length();
    }

    /**
     * Appends the whole cell text when its bounds equal its rect, otherwise the substring between
     * the indices recovered from its pixel bounds. A single space goes before every piece except
     * the first, so rows are joined by spaces as well.
     */
    private void appendCellText(StringBuilder builder, OutTextCell cell) {
        if (builder == null || cell == null) return;
        int cellLeft = cell.getLeft();
        int cellRight = cell.getRight();
        Rect rect = cell.getRect();
        String rawText = cell.getText();
        if (rect.left == cellLeft && rect.right == cellRight) {
            if (TextUtils.isEmpty(builder.toString())) {
                builder.append(rawText);
            } else {
                builder.append(" ");
                builder.append(rawText);
            }
        }else {
            int leftIndex = charIndexAtLeft(cell, cellLeft);
            int rightIndex = charIndexAtRight(cell, cellRight);
            CharSequence charSequence = rawText.subSequence(leftIndex, rightIndex);
            if (TextUtils.isEmpty(builder.toString())) {
                builder.append(charSequence);
            } else {
                builder.append(" ");
                builder.append(charSequence);
            }
        }
    }

    /**
     * Snaps px to the truncated left edge of the character slot containing it. Example: left 100,
     * charWidth 10, px 127 gives 120; px past all slots gives about the right edge.
     */
    private int charLeftEdge(OutTextCell cell, int px) {
        int charCount = cell.getText().length();
        float charWidth = cell.getRect().width() * 1.0f / charCount;
        float index = cell.getRect().left;
        for (int i = 0; i < charCount; i++) {
            int edge = px;
            if (edge >= ((int) index)&& edge< (index + charWidth)) {
                return (int) index;
            }
            index += charWidth;
        }
        return (int) index;

    }

    /**
     * Snaps px to the right edge of the slot containing it, with slots open on the left and closed
     * on the right. Example: right 150, charWidth 10, px 127 gives 130; px left of every slot
     * gives about the rect's left.
     */
    private int charRightEdge(OutTextCell cell, int px) {
        int charCount = cell.getText().length();
        float charWidth = cell.getRect().width() * 1.0f / charCount;
        float index = cell.getRect().right;
        for (int i = 0; i < charCount; i++) {
          if(px> (index-charWidth) && px<=(int) index){
              return (int) index;
          }
            index -= charWidth;
        }
        return (int) index;

    }

    /**
     * True as soon as any entry in the row is flagged right-to-left; a null list counts as false.
     */
    private boolean containsRtlCell(ArrayList list) {
        if (list == null) return false;
        boolean isRTL = false;
        for (Object obj : list) {
            LineOutTextCell lineOutTextCell = (LineOutTextCell) obj;
            if (lineOutTextCell.isRTLTextCell()) {
                isRTL = true;
                break;
            }
        }

        return isRTL;
    }

    /**
     * Called while the finger moves. Handles follow the new selection, but the anchors stay put
     * (updateSelect false), so the whole drag measures against the same fixed end.
     */
    public void updateSelectionDrag(float x, float y, boolean isEnd) {
        if (!selectMode) return;
        dragSelect(x, y, isEnd);
        updateBubbleAnchors(false);
        invalidate();
    }

    /**
     * Called on release; updateSelect true re-reads both anchors from the new selection, ready for
     * the next drag.
     */
    public void finishSelectionDrag(float x, float y, boolean isEnd) {
        if (!selectMode) return;
        dragSelect(x, y, isEnd);
        updateBubbleAnchors(true);
        invalidate();
    }

    /**
     * Hands the current select mode and the cell list itself to the cache under the given key;
     * reloadCells and rebuildCells read it back through the same key.
     */
    public void saveCellCache(String packageName){
        OcrCellCache.getInstance().putSelectMode(packageName,selectMode);
        OcrCellCache.getInstance().putCells(packageName,cellList);
    }
    /**
     * Only changes cell state; anchors, handle points and the redraw are left to the caller.
     */
    public void selectAllCells(){
        for (int i = 0; i < cellList.size(); i++) {
            OutTextCell cellText = (OutTextCell) cellList.get(i);
            Rect rect = cellText.getRect();
            cellText.setSelected(true);
            cellText.setLeft(rect.left);
            cellText.setRight(rect.right);
        }
    }

    /**
     * Entry point for new data. dataValid decides whether a cached selection for srcPackageName is
     * restored during the rebuild. Each call also restarts the mask fade from alpha 0.
     */
    public void setCells(List cells, boolean dataValid,int width,int height) {
        sourceCells = cells;
        imageWidth = width;
        imageHeight = height;
        updateLayoutScale(dataValid);
        startFadeAnimation();
    }

    /**
     * Finds the first and last selected cells by list index and places the top handle at the first
     * cell's selected left and bottom, and the bottom handle at the last cell's selected right and
     * bottom. With nothing selected, every value stays −100, so the points land at −100 plus the
     * offsets. When updateSelect is true, the same values become the drag anchors.
     */
    public void updateBubbleAnchors(boolean updateSelect) {
        int startLeft = -100;
        int endRight = -100;
        int startTop = -100;
        int startBottom = -100;
        int endTop = -100;
        int endBottom = -100;
        int selectedStart = -1;
        int selectedEnd = -1;
        for (int i = 0; i < cellList.size(); i++) {
            OutTextCell cellText = (OutTextCell) cellList.get(i);
            if (cellText.isSelected()) {
                selectedStart = i;
                break;
            }
        }

        for (int i = cellList.size() - 1; i >= 0; i--) {
            OutTextCell cellText = (OutTextCell) cellList.get(i);
            if (cellText.isSelected()) {
                selectedEnd = i;
                break;
            }
        }

        if (selectedStart != -1 && selectedEnd != -1) {
            OutTextCell textCellStart = (OutTextCell) cellList.get(selectedStart);
            OutTextCell textCellEnd = (OutTextCell) cellList.get(selectedEnd);
            Rect rectStart = textCellStart.getRect();
            Rect rectEnd = textCellEnd.getRect();
            startLeft = textCellStart.getLeft();
            endRight = textCellEnd.getRight();
            startTop = rectStart.top;
            startBottom = rectStart.bottom;
            endTop = rectEnd.top;
            endBottom = rectEnd.bottom;

        }
        topBubblePoint.set(startLeft + offsetX, startBottom + offsetY);
        bottomBubblePoint.set(endRight + offsetX, endBottom + offsetY);
        if (updateSelect) {
            selectLeftStart = startLeft;
            selectRightEnd = endRight;
            selectTopLine = startTop;
            selectBottomLine = startBottom;
            selectTopEnd = endTop;
            selectBottomEnd = endBottom;
        }

    }


    /**
     * Builds the full recognized text. Cells are grouped into rows in list order, sorted by
     * LineOutTextCell's own ordering, and emitted left to right, or in reverse when the row holds
     * a right-to-left cell; partial selection bounds still trim each cell through appendCellText.
     */
    public String getAllImageText() {
        StringBuilder builder = new StringBuilder();
        HashMap<Integer, ArrayList> hashMap = new HashMap();
        int rowNum = -1;
        OutTextCell lastCell = null;
        ArrayList<LineOutTextCell> lineOutTextCells = null;
        for (Object obj : cellList) {
            OutTextCell cellText = (OutTextCell) obj;
            // lastCell is the first cell of the current row, not the previous cell, so every cell
            // is compared against its row's first cell.
            if (cellText.compareTo(lastCell) == 0) {
                LineOutTextCell lineOutTextCell = new LineOutTextCell();
                lineOutTextCell.setLeft(cellText.getLeft());
                lineOutTextCell.setOutTextCell(cellText);
                if(lineOutTextCells != null){
                    lineOutTextCells.add(lineOutTextCell);
                }
            } else {
                rowNum += 1;
                lineOutTextCells = new ArrayList<>();
                LineOutTextCell lineOutTextCell = new LineOutTextCell();
                lineOutTextCell.setLeft(cellText.getLeft());
                lineOutTextCell.setOutTextCell(cellText);
                lineOutTextCells.add(lineOutTextCell);
                lastCell = cellText;
                hashMap.put(rowNum, lineOutTextCells);
            }
        }

        for (Integer line : hashMap.keySet()) {
            // The local name shadows the cellList field; inside this loop it is one row of
            // LineOutTextCell entries.
            ArrayList cellList = hashMap.get(line);
            if (cellList != null) {
                Collections.sort(cellList);
                boolean containsRtl = containsRtlCell(cellList);
                if (containsRtl) {
                    for (int index = cellList.size() - 1; index >= 0; index--) {
                        LineOutTextCell lineOutTextCell = (LineOutTextCell) cellList.get(index);
                        OutTextCell cellText = lineOutTextCell.getOutTextCell();
                        appendCellText(builder, cellText);
                    }
                } else {
                    for (Object obj : cellList) {
                        LineOutTextCell lineOutTextCell = (LineOutTextCell) obj;
                        OutTextCell cellText = lineOutTextCell.getOutTextCell();
                        appendCellText(builder, cellText);
                    }
                }
            }
        }
        return builder.toString();
    }

    public PointF getBottomBubblePoint() {
        return bottomBubblePoint;
    }

    /**
     * Bounding box of the selected portions (left and right selection bounds, full cell height),
     * shifted into view coordinates with the offsets truncated to int. With nothing selected, it
     * becomes an empty rect at the truncated offsets.
     */
    public Rect getSelectAreaRect() {
        boolean isFirst = true;
        int selectedStart = 0;
        int selectedEnd = 0;
        int selectedTop = 0;
        int selectedBottom = 0;
        for (Object obj : cellList) {
            OutTextCell cellText = (OutTextCell) obj;
            if (cellText.isSelected()) {
                Rect rect = cellText.getRect();
                int cellLeft = cellText.getLeft();
                int cellRight = cellText.getRight();
                int startTop = rect.top;
                int startBottom = rect.bottom;

                if (isFirst) {
                    isFirst = false;
                    selectedStart = cellLeft;
                    selectedEnd = cellRight;
                    selectedTop = startTop;
                    selectedBottom = startBottom;
                } else {
                    if (cellLeft < selectedStart) {
                        selectedStart = cellLeft;
                    }
                    if (startTop < selectedTop) {
                        selectedTop = startTop;
                    }
                    if (cellRight > selectedEnd) {
                        selectedEnd = cellRight;
                    }
                    if (startBottom > selectedBottom) {
                        selectedBottom = startBottom;
                    }

                }
            }

        }
        selectAreaRect.set(selectedStart + (int) offsetX, selectedTop + (int) offsetY, selectedEnd + (int) offsetX, selectedBottom + (int) offsetY);
        return selectAreaRect;
    }

    /**
     * Same row grouping and ordering as getAllImageText, but unselected cells are skipped before
     * grouping, and partially selected cells contribute only their selected substring.
     */
    public String getSelectText() {
        StringBuilder builder = new StringBuilder();
        HashMap<Integer, ArrayList> hashMap = new HashMap();
        int rowNum = -1;
        OutTextCell lastCell = null;
        ArrayList<LineOutTextCell> lineOutTextCells = null;
        for (Object obj : cellList) {
            OutTextCell cellText = (OutTextCell) obj;
            if (!cellText.isSelected()) {
                continue;
            }
            if (cellText.compareTo(lastCell) == 0) {
                LineOutTextCell lineOutTextCell = new LineOutTextCell();
                lineOutTextCell.setLeft(cellText.getLeft());
                lineOutTextCell.setOutTextCell(cellText);
                if(lineOutTextCells != null){
                    lineOutTextCells.add(lineOutTextCell);
                }
            } else {
                rowNum += 1;
                lineOutTextCells = new ArrayList<>();
                LineOutTextCell lineOutTextCell = new LineOutTextCell();
                lineOutTextCell.setLeft(cellText.getLeft());
                lineOutTextCell.setOutTextCell(cellText);
                lineOutTextCells.add(lineOutTextCell);
                lastCell = cellText;
                hashMap.put(rowNum, lineOutTextCells);
            }
        }

        for (Integer line : hashMap.keySet()) {
            ArrayList cellList = hashMap.get(line);
            if (cellList != null) {
                Collections.sort(cellList);
                boolean containsRtl = containsRtlCell(cellList);
                if (containsRtl) {
                    for (int index = cellList.size() - 1; index >= 0; index--) {
                        LineOutTextCell lineOutTextCell = (LineOutTextCell) cellList.get(index);
                        OutTextCell cellText = lineOutTextCell.getOutTextCell();
                        appendCellText(builder, cellText);
                    }
                } else {
                    for (Object obj : cellList) {
                        LineOutTextCell lineOutTextCell = (LineOutTextCell) obj;
                        OutTextCell cellText = lineOutTextCell.getOutTextCell();
                        appendCellText(builder, cellText);
                    }
                }
            }
        }

        return builder.toString();
    }

    public PointF getTopBubblePoint() {
        return topBubblePoint;
    }


    /**
     * Null or empty text is ignored; otherwise classification runs off the UI thread and reports
     * through classifyTask without changing any cell.
     */
    public void classifySelectedText(String selectedText) {
        if (TextUtils.isEmpty(selectedText)) return;
        BackgroundExecutor.getInstance().execute(() -> showTextActions(selectedText));
    }

    /**
     * Carries the latest classification result from a background thread to the UI thread. Writers
     * set fields while holding the instance lock, and run is synchronized on the same instance.
     */
    private class ClassifyTask implements Runnable {

        private String text;
        private RemoteAction action;
        private OutTextCell cell;
        private int entityType;
        private int startIndex;
        private int endIndex;
        private boolean applyToCell;

        /**
         * start and end must lie within the cell text, because the reported text is cut with
         * substring.
         */
        public void setCellRange(OutTextCell cell, int start, int end, RemoteAction action,int entityType) {
            this.cell = cell;
            startIndex = start;
            endIndex = end;
            this.action = action;
            text = cell.getText().substring(start, end);
            this.entityType = entityType;
        }

        /**
         * Leaves cell and indices from any earlier use untouched; they are ignored while
         * applyToCell is false.
         */
        public void setTextAction(String text, RemoteAction action,int entityType) {
            this.text = text;
            this.action = action;
            this.entityType = entityType;
        }

        public void setApplyToCell(boolean apply) {
            applyToCell = apply;
        }

        @Override
        public synchronized void run() {
            if (applyToCell) {
                selectCellRange(cell, startIndex, endIndex);
            }
            if(classifyCallback != null){
                classifyCallback.onTextClassified(text, action, entityType);
            }
        } 

    }

    /**
     * The image is drawn first. saveLayer gives an offscreen layer, so the CLEAR holes erase only
     * the mask and leave the image visible through them. Each hole is the cell rect padded by 10%
     * of its height sideways and 5% vertically, clamped to the resource bounds; for example, a 40
     * px tall cell gets 4 and 2 before clamping.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawRect(viewRect, maskPaint);
        canvas.translate(offsetX, offsetY);
        for (int i = 0; i < cellList.size(); i++) {
            OutTextCell cellText = (OutTextCell) cellList.get(i);
            Rect rect = cellText.getRect();
            float exWidth = rect.height() * 0.1f;
            float exHeight = rect.height() * 0.05f;
            if (exWidth < minBubbleWidth) {
                exWidth = minBubbleWidth;
            }
            if (exWidth > maxBubbleWidth) {

                exWidth = maxBubbleWidth;
            }
            if (exHeight < minBubbleHeight) {
                exHeight = minBubbleHeight;
            }
            if (exHeight > maxBubbleHeight) {

                exHeight = maxBubbleHeight;
            }
            cellRoundRect.set(rect.left - exWidth, rect.top - exHeight, rect.right + exWidth, rect.bottom + exHeight);
            canvas.drawRoundRect(cellRoundRect,
                    cornerRadius, cornerRadius, clearPaint);
        }
        // Restoring also undoes the first translate, which is why the highlight pass translates
        // again.
        canvas.restoreToCount(saveCount);
        // Highlights are drawn after the layer is composited, straight onto the canvas, over each
        // selected cell's left..right span at full cell height.
        if (selectMode) {
            canvas.translate(offsetX, offsetY);
            for (Object obj : cellList) {
                OutTextCell cell = (OutTextCell) obj;
                if (cell.isSelected()) {
                    int left = cell.getLeft();
                    int right = cell.getRight();
                    int top = cell.getRect().top;
                    int bottom = cell.getRect().bottom;
                    selectRect.set(left, top, right, bottom);
                    canvas.drawRect(selectRect, selectPaint);
                }
            }
        }
    }

    /**
     * Every layout with a positive size adopts it as the target area and reloads, which saves the
     * current selection to the cache and restores it at the new scale.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        if (width > 0 && height > 0) {
            viewRect.set(0, 0, width, height);
            reloadCells();
        }

    }

    /**
     * Setting a color also sets its alpha, so alpha is reset to 0 to keep the fade in charge of
     * opacity.
     */
    public void setBackgroundPaintColor(int color) {
        maskPaint.setColor(color);
        maskPaint.setAlpha(0);
    }

    public void setClassifyCallback(ClassifyCallback callback) {
        this.classifyCallback = callback;
    }

    /**
     * Acts only on an actual change; the callback fires on entering select mode and not on leaving
     * it.
     */
    public void setIsSelectMode(boolean selectMode) {
        if (this.selectMode != selectMode) {
            if (selectMode) {
                if (this.selectTextCallback != null) {
                    this.selectTextCallback.onSelectModeEntered();
                }
            }
            this.selectMode = selectMode;
            invalidate();
        }
    }

    public void setSelectTextCallback(SelectTextCallback callback) {
        this.selectTextCallback = callback;
    }

    public void setSrcPackageName(String srcPackageName) {
        this.srcPackageName = srcPackageName;
    }

    /**
     * Hit test against the selected portion of each selected cell, with strict bounds, so points
     * exactly on an edge do not count.
     */
    public boolean isTouchOnSelection(float x, float y) {
        if (!selectMode) return false;
        float dragX = x - offsetX;
        float dragY = y - offsetY;

        for (Object obj : cellList) {
            OutTextCell cell = (OutTextCell) obj;
            if (cell.isSelected()) {
                int selectedLeft = cell.getLeft();
                int selectedRight = cell.getRight();
                int selectedTop = cell.getRect().top;
                int selectedBottom = cell.getRect().bottom;
                if (dragX > selectedLeft && dragX < selectedRight
                        && dragY > selectedTop && dragY < selectedBottom) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Double-tap word selection, ignored in select mode. A tap within 20 px of a cell only records
     * its time. A second tap within 250 ms selects the word under it through background
     * classification, and only the first matching cell is used. Every cell not used is deselected,
     * and the return value says whether a word lookup started.
     */
    public boolean onTouchSelectWord(float touchDownX, float touchDownY) {
        if (selectMode) {
            return false;
        }
        float x = touchDownX - offsetX;
        float y = touchDownY - offsetY;
        boolean selected = false;
        long thisTapTime = System.currentTimeMillis();
        long deltaTime = Math.abs(thisTapTime - lastTapTime);
        for (Object obj : cellList) {
            OutTextCell cell = (OutTextCell) obj;
            Rect rect = cell.getRect();
            if (selected || !(x >= rect.left - 20 && x <= rect.right + 20
                    && y >= rect.top - 20 && y <= rect.bottom + 20)) {
                cell.setSelected(false);
            } else {
                if (deltaTime <= 250L) {
                    selectWordAt(cell, charIndexAtX(cell, (int) x));
                    selected = true;
                } else {
                    lastTapTime = thisTapTime;
                }
            }
        }
        return selected;
    }

    /**
     * Same strict hit test against the selected spans, active only in select mode.
     */
    public boolean isPointOnSelectedCell(float touchX, float touchY) {
        if (!selectMode) return false;
        float x = touchX - offsetX;
        float y = touchY - offsetY;
        for (Object obj : cellList) {
            OutTextCell cell = (OutTextCell) obj;
            if (cell.isSelected()) {
                Rect cellRect = cell.getRect();// 获取被点击的文本块坐标大小。
                int cellLeft = cell.getLeft();
                int cellRight = cell.getRight();
                int cellTop = cellRect.top;
                int cellBottom = cellRect.bottom;
                if (x > cellLeft && x < cellRight && y > cellTop && y < cellBottom) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Single-tap selection without padding or timing, and regardless of select mode. The first
     * cell strictly containing the point starts a word lookup, and all others are deselected. When
     * none contains it, the view redraws and the callback hears that no selection remains.
     */
    public boolean selectAtPoint(float touchX, float touchY) {
        float x = touchX - offsetX;
        float y = touchY - offsetY;
        boolean selected = false;


        for (Object obj : cellList) {
            OutTextCell cell = (OutTextCell) obj;
            Rect cellRect = cell.getRect();// 获取被点击的文本块坐标大小。
            if (selected || !(x > cellRect.left && x < cellRect.right && y > cellRect.top && y < cellRect.bottom)) {
                cell.setSelected(false);
            } else {
                selectWordAt(cell, charIndexAtX(cell, (int) x));
                selected = true;
            }
        }
        if (!selected) {
            invalidate();
            if(classifyCallback != null){
                classifyCallback.onSelectionChanged(false);
            }
        }
        return selected;
    }

}
