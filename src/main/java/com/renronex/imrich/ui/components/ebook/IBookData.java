/*
 * Page source for EBook: existence checks, moves, and the current and adjacent pages, which EBook
 * casts to two-bitmap arrays. It also resizes pages to half-spread size.
 */
package com.renronex.imrich.ui.components.ebook;

public interface IBookData {
	public int getCount();
	public Object getItem(int position);
	
	public boolean checkNextPage();
	public boolean checkPreviousPage();
	public Object getCurrentPage();
	public Object getNextPage();
	public Object getPreviousPage();
	public boolean pageDown();
	public boolean pageUp();
	public boolean checkPage(int index);

	public void gotoIndex(int index);
	
	public void notifyDataChanged();
	public void resize(int width, int height);
	public void notifyDataInvalidate();
}
