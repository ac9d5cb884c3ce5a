/*
 * Lets a view receive arbitrary data through one untyped setter.
 */
package com.renronex.imrich.ui.interfaces;

public interface IData {
	public void setData(Object data);
}
