/*
 * Renders company development-history entries into page bitmaps for an EBook and pages through
 * them. Page data is requested from the server through Client, and the reply comes back through
 * handleEvent into acceptPageData. That method stores it in _data under its 0-based index, learns
 * the page count, and draws it into one of three cached spreads chosen relative to _currentIndex.
 * Navigation methods rotate those spreads and re-render only the page that moved into view, so the
 * cache, _data, _count and _currentIndex must change together. setEBook has to be called before
 * the first reply, because each render ends by invalidating that view.
 */
package com.renronex.imrich.ui.company.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.SparseArray;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.company.CompanyHistoryInfo;
import com.renronex.imrich.ui.components.ebook.EBook;
import com.renronex.imrich.ui.components.ebook.IBookData;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ResourcesUtils;
import com.renronex.imrich.utils.TimeUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class BookData implements IBookData, IObserver {
	private EBook _ebook;

	private Context _context;
	private Bitmap _leftBackground;
	private Bitmap _rightBackground;
	private int _width;
	private int _height;
	// Three spreads (previous, current, next), each a left and a right page
	private Bitmap[][] _cache;
	private Canvas _canvas;
	/**
	 * Covers the background bitmaps' own size and is never changed, while _destinationRect follows
	 * resize, so the backgrounds are scaled to the current page size.
	 */
	private Rect _sourceRect;
	private Rect _destinationRect;

	private Paint _titlePaint;
	private Paint _datePaint;
	private Paint _articlePaint;
	private Paint _pagePaint;

	/**
	 * Page replies keyed by 0-based page index (server page minus one), reused instead of
	 * requested again.
	 */
	private SparseArray<CompanyHistoryInfo> _data;

	/**
	 * Total pages reported by the server; 0 until the first reply, which is how the class tells
	 * the initial load from normal paging.
	 */
	private int _count;
	/**
	 * 0-based index of the current page, -1 until the first reply sets it to the last page.
	 */
	private int _currentIndex;

	public BookData(Context context) {
		_context = context;

		_leftBackground = ResMgr.getInstance()
				.getBitmapFromRes(R.drawable.turn_left);
		_rightBackground = ResMgr.getInstance().getBitmapFromRes(
				R.drawable.turn_right);
		_width = _leftBackground.getWidth();
		_height = _leftBackground.getHeight();

		_cache = new Bitmap[3][2];
		_canvas = new Canvas();
		_sourceRect = new Rect(0, 0, _width, _height);
		_destinationRect = new Rect(_sourceRect);

		_titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		_titlePaint.setTextSize(context.getResources().getDimension(
				R.dimen.company_development_title));
		_titlePaint.setColor(context.getResources().getColor(
				R.color.company_development_title));
		_titlePaint.setShadowLayer(1, 0, 1, Color.WHITE);
		_titlePaint.setTextAlign(Paint.Align.CENTER);

		_datePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		_datePaint.setTextSize(context.getResources().getDimension(
				R.dimen.company_development_date));
		_datePaint.setColor(context.getResources().getColor(
				R.color.company_development_date));
		_datePaint.setShadowLayer(1, 0, 1, Color.WHITE);
		_datePaint.setTextAlign(Paint.Align.CENTER);

		_articlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		_articlePaint.setTextSize(context.getResources().getDimension(
				R.dimen.company_development_text));
		_articlePaint.setColor(context.getResources().getColor(
				R.color.company_development_text));
		_articlePaint.setShadowLayer(1, 0, 1, Color.WHITE);
		_articlePaint.setTextAlign(Paint.Align.LEFT);

		_pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		_pagePaint.setTextSize(context.getResources().getDimension(
				R.dimen.company_development_page));
		_pagePaint.setColor(context.getResources().getColor(
				R.color.company_development_page));
		_pagePaint.setShadowLayer(1, 0, 1, Color.WHITE);
		_pagePaint.setTextAlign(Paint.Align.RIGHT);

		_data = new SparseArray<CompanyHistoryInfo>();

		_count = 0;
		_currentIndex = -1;
	}

	public int getWidth() {
		return _width;
	}

	public int getHeight() {
		return _height;
	}

	public void setEBook(EBook ebook) {
		_ebook = ebook;
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		// Company development history received
		case KEYS.KEY_NET_COMPANY_PROGRESS_INFO:
			acceptPageData(Client.getInstance().historyInfo);
			break;
		}
	}

	protected void getPageData(int index) {
		// Out-of-range indexes are ignored once the count is known; before that any index passes
		// through.
		if (getCount() > 0 && !checkPage(index)) {
			return;
		}

		if (index < 0 || _data.get(index) == null) {
			// Without a known page count the server returns its default page
			Map<String, Integer> params = null;
			if (getCount() > 0 && index >= 0) {
				params = new HashMap<String, Integer>();
				params.put("page", index + 1);
			}

			// Clearing the shared reply slot first means that if the event fires without a new
			// reply, acceptPageData gets null and draws nothing instead of redrawing an earlier
			// page.
			Client.getInstance().historyInfo = null;
			Client.getInstance().sendRequest(
					KEYS.KEY_NET_COMPANY_PROGRESS_INFO,
					"CompanyUI.DevelopmentDetails",
					params);
		} else {
			// A page already in _data is re-rendered without a request; this is how navigation
			// refills a rotated cache slot.
			acceptPageData(_data.get(index));
		}
	}

	protected void acceptPageData(CompanyHistoryInfo info) {
		// Replies with no entries are dropped entirely, leaving the count and the current index
		// unchanged.
		if (info == null || info.Details == null || info.Details.length == 0) {
			return;
		}

		_count = info.MaxPages;

		int page = info.Page;
		_data.put(page - 1, info);

		// On the first reply it starts at the last page, e.g. MaxPages 5 gives _currentIndex 4,
		// and also fetches the page before it so the previous spread is ready.
		if (_currentIndex < 0) {
			_currentIndex = info.MaxPages - 1;

			if (checkPreviousPage()) {
				getPageData(_currentIndex - 1);
			}
		}

		// Odd pages take Details[0] and even pages Details[1]; e.g. page 5 gives (5+1)%2 = 0.
		CompanyHistoryInfo.Detail detail = info.Details[(page + 1) % 2];
		// Title and article are string resources looked up by a name ending in the entry's
		// DevelopmentType; placeholders such as {s1} in the article are then filled from
		// detail.Object.
		int id = ResourcesUtils.getId(R.string.class, "company_tag_b"
				+ detail.DevelopmentType);
		String title = _context.getString(id);
		String date = "("
				+ TimeUtil.getFormatTime(detail.CreateTime, "yyyy-MM-dd") + ")";
		id = ResourcesUtils.getId(R.string.class, "company_tag_c"
				+ detail.DevelopmentType);
		String article = _context.getString(id);
		article = LanguageXmlMgr.replaceRegex(article,
				"\\{[Ss]{1}(\\d+)\\}", detail.Object);
		article = LanguageXmlMgr.squareBrackets(_context, article);

		// Page is 1-based and _currentIndex 0-based, so slots 0, 1 and 2 get the previous, current
		// and next page: with _currentIndex 4, page 5 lands in slot 1 and page 4 in slot 0. Pages
		// outside the three slots stay in _data but are not drawn.
		int index = page - _currentIndex;
		if (index < 0 || index >= _cache.length) {
			return;
		}

		// Layout positions relative to the page background
		float titleY = 0.15918367f * _height;
		// Line height is the full font box, bottom minus top. All positions are fractions of the
		// page size, so they scale after resize.
		int fontHeight = (int) (_articlePaint.getFontMetrics().bottom - _articlePaint
				.getFontMetrics().top);
		float left = 0.102564104f * _width;
		float top = 0.26122448f * _height;
		float right = _width - left;
		float bottom = 0.8979592f * _height;
		float pageX = 0.8974359f * _width;
		float pageY = 0.9591837f * _height;

		// Wrap the article into lines that fit the text area
		Queue<String> lines = new LinkedList<String>();
		if (article != null) {
			article = article.replace("\r", "");
			// Carriage returns are removed so CRLF text splits like LF text; an empty line adds
			// nothing to the queue, so blank lines are dropped.
			String[] strs = article.split("\n");
			for (String str : strs) {
				while (str.length() > 0) {
					// breakText counts how many leading characters fit in the text width, and the
					// remainder is carried to the next line.
					int len = _articlePaint.breakText(str, true, right - left,
							null);
					lines.add(str.substring(0, len));
					str = str.substring(len);
				}
			}
		}

		// Both bitmaps of the target slot are made to match the current page size, recycling ones
		// left from before a resize.
		Bitmap[] src = _cache[index];
		for (int i = 0; i < src.length; i++) {
			if (src[i] == null) {
				src[i] = Bitmap.createBitmap(_width, _height,
						Bitmap.Config.ARGB_8888);
			} else if (src[i].getWidth() != _width
					|| src[i].getHeight() != _height) {
				src[i].recycle();
				src[i] = Bitmap.createBitmap(_width, _height,
						Bitmap.Config.ARGB_8888);
			}
		}

		_canvas.setBitmap(src[0]);
		// Each page is cleared to transparent before its background is drawn, because slot bitmaps
		// are reused for other pages.
		_canvas.drawColor(0, PorterDuff.Mode.CLEAR);
		_canvas.drawBitmap(_leftBackground, _sourceRect, _destinationRect, null);
		_canvas.setBitmap(src[1]);
		_canvas.drawColor(0, PorterDuff.Mode.CLEAR);
		_canvas.drawBitmap(_rightBackground, _sourceRect, _destinationRect,
				null);

		_canvas.setBitmap(src[0]);
		// The title is centered on the left page and the date on the right page, on the same
		// baseline.
		_canvas.drawText(title, _width / 2, titleY, _titlePaint);
		_canvas.setBitmap(src[1]);
		_canvas.drawText(date, _width / 2, titleY, _datePaint);

		// Fill the left page first, then continue on the right page
		float x = left;
		for (int i = 0; i < src.length; i++) {
			_canvas.setBitmap(src[i]);

			float y = top;
			while (lines.size() > 0) {
				String tmp = lines.poll();
				_canvas.drawText(tmp, x, y, _articlePaint);

				y += fontHeight;
				// A line is drawn before the next baseline is checked, so the last baseline on a
				// page is at most bottom; lines still queued after the right page are not drawn.
				if (y > bottom) {
					break;
				}
			}
		}

		_canvas.setBitmap(src[1]);
		_canvas.drawText("P" + page, pageX, pageY, _pagePaint);

		// postInvalidate lets the EBook redraw even when this runs off the UI thread.
		_ebook.postInvalidate();
	}

	/**
	 * Drops all stored replies and restarts from an unknown count, which sends a request with no
	 * page parameter.
	 */
	public void reset() {
		_data.clear();
		notifyDataInvalidate();
	}

	@Override
	public int getCount() {
		return _count;
	}

	@Override
	public Object getItem(int index) {
		return checkPage(index) ? _data.get(index) : null;
	}

	@Override
	public void resize(int width, int height) {
		// An unchanged size does nothing; otherwise the loaded spreads are re-rendered at the new
		// size from _data.
		if (_width == width && _height == height) {
			return;
		}

		_width = width;
		_height = height;
		_destinationRect.right = _width;
		_destinationRect.bottom = _height;

		if (getCount() > 0) {
			notifyDataChanged();
		}
	}

	/**
	 * Gives the slot both bitmaps if they are missing, then fetches or re-renders the page at
	 * index.
	 */
	protected void getPageAt(Bitmap[] src, int index) {
		if (src == null) {
			src = new Bitmap[2];
		}

		if (src[0] == null) {
			src[0] = Bitmap
					.createBitmap(_width, _height, Bitmap.Config.ARGB_8888);
		}
		if (src[1] == null) {
			src[1] = Bitmap
					.createBitmap(_width, _height, Bitmap.Config.ARGB_8888);
		}

		getPageData(index);
	}

	@Override
	public void notifyDataChanged() {
		// Before the count is known, only the current page is requested (index -1 on first load).
		// Afterwards all three spreads are rebuilt, and getPageData skips neighbours outside the
		// range.
		if (getCount() == 0) {
			getPageAt(_cache[1], _currentIndex);
		} else {
			for (int i = 0; i < 3; i++) {
				getPageAt(_cache[i], _currentIndex - 1 + i);
			}
		}
	}

	@Override
	public void notifyDataInvalidate() {
		// Returns to the initial state but keeps _data, so after the first reply, pages already
		// received are rendered from it rather than requested.
		_count = 0;
		_currentIndex = -1;
		notifyDataChanged();
	}

	@Override
	public boolean checkPage(int page) {
		// Pages are 0-based; with a count of 0, every page is out of range.
		return page >= 0 && page < getCount();
	}

	@Override
	public boolean checkPreviousPage() {
		return checkPage(_currentIndex - 1);
	}

	@Override
	public boolean checkNextPage() {
		return checkPage(_currentIndex + 1);
	}

	@Override
	public void gotoIndex(int index) {
		// Adjacent moves reuse the rotated cache, while other jumps re-render all three slots; an
		// out-of-range jump changes nothing.
		if (index - _currentIndex == 1) {
			pageDown();
		} else if (index - _currentIndex == -1) {
			pageUp();
		} else {
			if (checkPage(index)) {
				_currentIndex = index;
				getPageAt(_cache[1], index);

				if (checkPage(index - 1)) {
					getPageAt(_cache[0], index - 1);
				}
				if (checkPage(index + 1)) {
					getPageAt(_cache[2], index + 1);
				}
			}
		}
	}

	@Override
	public boolean pageUp() {
		boolean flag = checkPreviousPage();

		if (flag) {
			// The previous spread becomes current and the current becomes next, and the old next's
			// bitmaps are reused for the new previous page. That page is the only one re-rendered;
			// e.g. moving from 3 to 2 renders index 1.
			_currentIndex--;

			Bitmap[] tmp = _cache[2];

			_cache[2] = _cache[1];
			_cache[1] = _cache[0];
			_cache[0] = tmp;

			getPageAt(_cache[0], _currentIndex - 1);
		}

		return flag;
	}

	@Override
	public boolean pageDown() {
		boolean flag = checkNextPage();

		if (flag) {
			// This mirrors pageUp: moving from 3 to 4 renders index 5 into the reused slot, and
			// getPageData skips it if that is past the last page.
			_currentIndex++;

			Bitmap[] tmp = _cache[0];

			_cache[0] = _cache[1];
			_cache[1] = _cache[2];
			_cache[2] = tmp;

			getPageAt(_cache[2], _currentIndex + 1);
		}

		return flag;
	}

	@Override
	public Bitmap[] getCurrentPage() {
		// Each getter returns null when its page is outside the range, so callers can detect the
		// book's ends.
		return checkPage(_currentIndex) ? _cache[1] : null;
	}

	@Override
	public Bitmap[] getPreviousPage() {
		return checkPreviousPage() ? _cache[0] : null;
	}

	@Override
	public Bitmap[] getNextPage() {
		return checkNextPage() ? _cache[2] : null;
	}
}
