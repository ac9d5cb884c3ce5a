/*
 * Lets a component be handed the popup window it belongs to.
 */
package com.renronex.imrich.ui.interfaces;

import com.renronex.imrich.ui.popup.IPopupView;

//////////////设置所属IPopupView的接口
public interface ISetIPopupView {
	public void setBaseWindow(IPopupView baseWindow);
}
