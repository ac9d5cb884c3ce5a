package com.renronex.imrich.ui.components.pickview;

/**
 * 滚轮控件的数据适配器。
 * <p>
 * 适配器用于提供滚轮显示的元素。
 */
public interface WheelAdapter {
	

	/**
	 * Returns the string for the item at the given index.
	 */
	public String getItem(int index) ;
	
	/**
	 * 获取适配器中的项数
	 * @return 项数
	 */
	public int getItemsCount();
	
	/**
	 * 返回滚轮项目的最大文本长度。
	 * @return 滚轮项目的最大文本长度
	 */
	public int getMaximumLength();
}
