/*
 * Serializable edit record that groups a stroke's points, paint settings, deletion bookkeeping and
 * several rectangles. Every collection and rectangle field is final, so setters copy values into
 * the existing objects and references returned by the getters stay live across later sets. reset
 * and setFrom each touch only part of the state: neither of them changes displayRectF, pathRectF,
 * isCropped or mDeleteMap.
 */
package com.transsion.tpen.data.bean;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;

@Keep
public class EditBean extends BaseDataBean implements Serializable {
    private static final long serialVersionUID = -2168948457152779602L;

    private boolean delete = false;

    private int pic_code = 0;

    private final PaintBean paintBean = new PaintBean();

    /**
     * Maps an int key to a list of int indexes; setFrom merges into it with putAll, so the inner
     * lists end up shared between both beans.
     */
    private final HashMap<Integer, LinkedList<Integer>> mDeleteIndexMap = new HashMap<>();
    private final SparseArray<HashMap<Integer, LinkedList<Point>>> mDeleteMap = new SparseArray<>();

    private final LinkedList<PathPoint> pointList = new LinkedList<>();
    private final RectF displayRectF = new RectF();
    private final Rect canvasRect = new Rect();
    private boolean isCropped = false;
    private final RectF pathRectF = new RectF();

    public static EditBean makeEdit() {
        return new EditBean();
    }

    public Rect getCanvasRect() {
        return canvasRect;
    }

    public HashMap<Integer, LinkedList<Integer>> getDeleteIndexMap() {
        return mDeleteIndexMap;
    }

    public SparseArray<HashMap<Integer, LinkedList<Point>>> getDeleteMap() {
        return mDeleteMap;
    }

    public RectF getDisplayRectF() {
        return displayRectF;
    }

    public PaintBean getPaintBean() {
        return paintBean;
    }

    public RectF getPathRect() {
        return pathRectF;
    }

    public int getPic_code() {
        return pic_code;
    }

    public LinkedList<PathPoint> getPointList() {
        return pointList;
    }

    public boolean isCropped() {
        return isCropped;
    }

    public boolean isDelete() {
        return delete;
    }

    /**
     * Clears the points and delete indexes and zeroes the flag and code, but keeps canvasRect and
     * paintBean, so a reused bean still carries its last rectangle and paint.
     */
    @Override
    public void reset() {
        delete = false;
        setPic_code(0);
        pointList.clear();
        mDeleteIndexMap.clear();
    }

    public void setCanvasRect(Rect otherRect) {
        canvasRect.set(otherRect);
    }

    public void setCropped(boolean cropped) {
        isCropped = cropped;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public void setDisplayRectF(RectF displayRectF) {
        this.displayRectF.set(displayRectF);
    }

    /**
     * Merges the delete index map instead of replacing it: keys found only in this bean survive,
     * and keys also in op take op's list. Returns this for chaining.
     */
    public EditBean setFrom(EditBean op) {
        this.delete = op.delete;
        setPic_code(op.pic_code);
        setPointList(op.pointList);
        setCanvasRect(op.canvasRect);
        setPaintBean(op.paintBean);
        this.mDeleteIndexMap.putAll(op.mDeleteIndexMap);
        return this;
    }

    public void setPaintBean(PaintBean otherPaintBean) {
        this.paintBean.set(otherPaintBean);
    }

    public void setPathRectF(RectF pathRectF) {
        this.pathRectF.set(pathRectF);
    }

    public void setPic_code(int pic_code) {
        this.pic_code = pic_code;
    }

    /**
     * Copies the elements rather than keeping the caller's list, so later changes to the argument
     * don't reach this bean; the PathPoint objects themselves are shared.
     */
    public void setPointList(LinkedList<PathPoint> pointList) {
        this.pointList.clear();
        this.pointList.addAll(pointList);
    }

    @Override
    public String toString() {
        return "EditBean{ " +
                "paintBean=" + paintBean +
                " mDeleteIndexMap " + mDeleteIndexMap +
                "}";
    }
}
