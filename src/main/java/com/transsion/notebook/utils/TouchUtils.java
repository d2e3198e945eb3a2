/*
 * Keeps touch and click timing in static fields, so there is a single gesture and a single click
 * history for the whole process. isDragOrLongPress must see the DOWN, MOVE and UP events of a
 * gesture in order, and isTouchWithinBounds reads the y position it last stored. All four
 * click-throttle methods share lastClickTime, so a click accepted by any of them starts the window
 * for all of them.
 */
package com.transsion.notebook.utils;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.transsion.notebook.application.NotePadApplication;

public abstract class TouchUtils {
    private static float totalMoveX;
    private static float totalMoveY;
    private static long downTime;
    private static float downY;
    private static float downX;
    private static long lastClickTime;

    /**
     * 统一的触摸事件处理
     *
     * @param event 触摸事件
     * @return boolean 是否为拖动或长按
     */
    public static boolean isDragOrLongPress(MotionEvent event) {
        // Starts as true, so DOWN, MOVE and other actions all report a hold; only UP can return
        // false.
        boolean isHold = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                totalMoveX = 0;
                totalMoveY = 0;
                downTime = System.currentTimeMillis();
                isHold = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds the distance from the previous event, because downX and downY move with
                // each MOVE, so back-and-forth motion adds up.
                totalMoveX = totalMoveX + Math.abs(event.getX() - downX);
                totalMoveY = totalMoveY + Math.abs(event.getY() - downY);
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                long pressTime = System.currentTimeMillis() - downTime;
                downTime = 0;
                // A tap takes under 200 ms and moves under 20 px on each axis. For example, 150 ms
                // with 12 px and 5 px returns false, while 250 ms with no movement returns true.
                if (pressTime < 200 && totalMoveX < 20 && totalMoveY < 20) {
                    isHold= false;
                } else {
                    isHold = true;
                }
                break;
            default:
                break;
        }
        return isHold;
    }

    /**
     * 判断按下点的纵坐标是否在指定视图的可见范围内（底部留出66dp）。
     *
     * @param nameLayout 指定的视图，如果为null则直接返回true
     * @return boolean 按下点在范围内返回true，否则返回false；如果nameLayout为null则返回true
     */
    public static boolean isTouchWithinBounds(View nameLayout) {
        boolean isTouchContain = true;
        if (nameLayout != null) {
            final Rect rect = new Rect();
            nameLayout.getGlobalVisibleRect(rect);
            final float localDensity = NotePadApplication.getApplication().getResources().getDisplayMetrics().density;
            // downY is the last DOWN or MOVE position. It counts as outside when it is at or above
            // the top, or within 66 dp of the bottom, which is 198 px at density 3.
            int distance = (int) (66 * localDensity);
            //66单位是dp
            if (downY <= rect.top
                || downY >= (rect.bottom - distance)) {
                isTouchContain = false;
            }
        }
        return isTouchContain;
    }

    /**
     * 判断是否为连续快速点击（点击间隔不超过900ms）。
     *
     * @return boolean 如果两次点击间隔不超过900ms则返回true，否则返回false
     *
     * @note 通过比较当前点击时间与上次点击时间的间隔来实现。
     *       如果间隔不超过900毫秒，则返回true；否则更新上次点击时间并返回false。
     *
     * @warning 注意：此方法会修改静态变量lastClickTime，所以需要注意线程安全问题。
     */
    public static boolean isRepeatedClick() {
        long currentClickTime = System.currentTimeMillis();
        long time = Math.abs(currentClickTime - lastClickTime);
        // lastClickTime moves only when this returns false. With clicks 500 ms apart after an
        // accepted one, the next click returns true, and the one after it, 1000 ms on, returns
        // false and stores its time. Math.abs also catches clicks up to 900 ms before the stored
        // time.
        if (time <= 900) {
            return true;
        } else {
            lastClickTime = currentClickTime;
        }
        return false;
    }

    /**
     * Same rule with the caller's window; isRapidClickWithin behaves identically.
     */
    public static boolean isRepeatedClickWithin(int limit) {
        long currentClickTime = System.currentTimeMillis();
        long time = Math.abs(currentClickTime - lastClickTime);
        if (time <= limit) {
            return true;
        } else {
            lastClickTime = currentClickTime;
            return false;
        }
    }
    /**
     * 判断是否为连续快速点击（点击间隔不超过200ms）。
     *
     * @return boolean 如果两次点击间隔不超过200ms则返回true，否则返回false
     *
     * @note 通过比较当前点击时间与上次点击时间的间隔来实现。
     *       如果间隔不超过200毫秒，则返回true；否则更新上次点击时间并返回false。
     *
     * @warning 注意：此方法会修改静态变量lastClickTime，所以需要注意线程安全问题。
     */
    public static boolean isRapidClick() {
        long currentClickTime = System.currentTimeMillis();
        long time = Math.abs(currentClickTime - lastClickTime);

        if (time <= 200) {
            return true;
        } else {
            lastClickTime = currentClickTime;
            return false;
        }
    }
    public static boolean isRapidClickWithin(int limit) {
        long currentClickTime = System.currentTimeMillis();
        long time = Math.abs(currentClickTime - lastClickTime);
        if (time <= limit) {
            return true;
        } else {
            lastClickTime = currentClickTime;
            return false;
        }
    }
    /**
     * 设置点击监听器给多个视图
     *
     * 此方法可以同时为多个视图设置相同的点击监听器
     *
     * @param listener 要设置的点击监听器
     * @param views 要设置监听器的多个视图
     */
    public static void setClickListeners(View.OnClickListener listener, View... views) {
        // A null array is ignored, but a null element throws NullPointerException.
        if (views != null) {
            for (View view : views) {
                view.setOnClickListener(listener);
            }
        }
    }
}
