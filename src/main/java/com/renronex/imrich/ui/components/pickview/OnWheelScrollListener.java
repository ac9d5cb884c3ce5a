package com.renronex.imrich.ui.components.pickview;

/**
 * Wheel scrolled listener interface.
 * <p>
 * The onScrollingStarted() method is called when Wheel scrolling started
 * and onScrollingFinished() method is called when Wheel scrolling ended.
 */
public interface OnWheelScrollListener {
    /**
     * 当滚轮滚动开始时调用回调方法。
     * @param wheel 其状态已更改的轮视图
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 当滚轮滚动完成时调用回调方法。
     * @param wheel 其状态已更改的轮视图
     */
    void onScrollingFinished(WheelView wheel);
}
