package com.renronex.imrich.ui.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Emoji grid of the chat window: one image per bitmap. Position i stands for the code
 * "&" + (i + 1) written with two digits, see ChatPopupWindow.ItemClickListener.
 */
public class ChatEmoAdapter extends BaseAdapter {

	private Context _context;
	private Bitmap[] _bitmaps;

	public ChatEmoAdapter(Context context, Bitmap[] bitmaps) {
		this._context = context;
		this._bitmaps = bitmaps;
	}

	@Override
	public int getCount() {
		return _bitmaps == null ? 0 : _bitmaps.length;
	}

	@Override
	public Object getItem(int position) {
		return _bitmaps[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv;
		if (convertView == null) {
			iv = new ImageView(_context);
		} else {
			iv = (ImageView) convertView;
		}
		iv.setImageBitmap(_bitmaps[position]);
		return iv;
	}
}
