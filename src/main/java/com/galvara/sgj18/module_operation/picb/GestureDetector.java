package com.galvara.sgj18.module_operation.picb;

import android.view.MotionEvent;

/**
 * 手势检测器
 */

public interface GestureDetector {

    /**
     * 当前是否正在缩放
     * @return
     */
    boolean isScaling();


    /**
     * 处理手势事件
     * @param event 触摸事件
     * @return true 事件不用向下处理了
     */
    boolean onTouchEvent(MotionEvent event);

    /**
     * 设置手势监听器
     * @param listener 拖动，缩放，滑翔事件监听器 @see OnGestureListener
     */
    void setOnGestureListener(OnGestureListener listener);
}
