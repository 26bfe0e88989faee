package com.galvara.sgj18.module_operation.picb;

/**
 * 手势监听器
 */

public interface OnGestureListener {

    /**
     * 拖动事件
     * @param dx 距离上一次 Drag 的X偏移量
     * @param dy 距离上一次 Drag 的Y偏移量
     */
    void onDrag(float dx, float dy);

    /**
     * 缩放事件
     * @param scale 相对于上次缩放的大小
     * @param px 缩放中心点X
     * @param py 缩放中心点Y
     */
    void onScale(float scale, float px, float py);

    /**
     * 滑翔事件
     * @param velocityX X方向的瞬时速度
     * @param velocityY Y方向的瞬时速度
     * @param orientation 手指从按下后滑动所在象限
     * @param angle 切线与水平方向夹角
     */
    void onFling(float velocityX, float velocityY, float orientation, float angle);
}
