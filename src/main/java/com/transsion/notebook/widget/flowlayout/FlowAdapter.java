package com.transsion.notebook.widget.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;

/**
 * FlowLayout适配器<br>
 * <p>
 * Adapter for FlowLayout.
 **/
public abstract class FlowAdapter {
    /**
     * Holds the list reference passed to setItems as is; the list is not copied.
     */
    private List items;
    private OnDataChangedListener listener;
    /**
     * getRecycledViews hands out this same set, so classes in this package add to and remove from
     * it directly.
     */
    private HashSet recycledViews = new HashSet();

    /**
     * 数据发生变化时收到相应回调<br>
     * <p>
     * Callback when the data changes.
     */
    interface OnDataChangedListener {
        /**
         * callback = data changed<br>
         * <p>
         * 数据数据变更时调用
         */
        void onDataChanged();
    }

    /**
     * 返回itemCount<br>
     * <p>
     * Returns item count.
     *
     * @return item count
     */
    public abstract int getItemCount();

    /**
     * getItem with itemIndex, Abstract method.
     * <p>
     * 返回数据集合中选项position对应的实体数据
     *
     * @param position the current position of item in the container
     *                 item在FlowLayout中的位置
     * @return The item at specified position
     * 返回数据集合中position位置上的对象
     */
    public abstract Object getItem(int position);

    /**
     * getView with current parent, position and item.
     * <p>
     * 此方法是每个item View的创建逻辑，由使用者实现
     *
     * @param parent   the FlowLayout
     *                 当前FlowLayout引用
     * @param position the current position of item in the container
     *                 item在FlowLayout中的位置
     * @param item     the object at the particular position
     *                 该位置上的数据实体
     * @return the view for this item
     * 返回该实体对象额view
     */
    public abstract View getView(FlowLayout parent, int position, Object item);

    /**
     * Method to be called when the data is changed for the FlowLayout.
     * 当FlowLayout的数据发生变化，调用该方法
     */
    public void notifyDataChanged() {
        // Does nothing until FlowLayout has registered a listener, so changes made before then
        // raise no callback.
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    /**
     * Returns whether the item at this position should be selected; false by default.
     * <p>
     * 可由使用者实现
     *
     * @param position Position of the view in the FlowLayout
     *                 该item在FlowLayout中的位置
     * @param item     Object at that position
     *                 位置上的数据实体
     * @return returns true when this item should be selected
     * 是否应该被选中
     */
    public boolean canSelectItem(int position, Object item) {
        // With the default false, no item starts selected unless a subclass overrides this.
        return false;
    }

    /**
     * Hook for subclasses; does nothing by default.
     * <p>
     * 可由使用者实现
     *
     * @param position Position of the view in the FlowLayout
     *                 item在FlowLayout中的位置
     * @param view     the item view
     */
    public void onBindView(int position, View view) {
    }

    /**
     * Sets the data list.
     * <p>
     * 设置数据集合。
     *
     * @param items list to be set
     *              需要被设置的数据集合
     */
    public void setItems(List items) {
        this.items = items;
    }

    /**
     * Hook for subclasses; does nothing by default.
     * <p>
     * 可由使用者实现
     *
     * @param position Position of the view in the FlowLayout
     *                 item在FlowLayout中的位置
     * @param view     the item view
     */
    public void onUnbindView(int position, View view) {
    }

    HashSet getRecycledViews() {
        return recycledViews;
    }

    /**
     * Keeps only one listener: a later call replaces the earlier one, and passing null stops
     * notifyDataChanged from calling anyone.
     */
    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }
}
