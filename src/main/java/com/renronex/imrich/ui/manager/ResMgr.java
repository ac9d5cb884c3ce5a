/*
 * Resolves strings, arrays, colours and resource ids through the Context given to init, and
 * decodes bitmaps from resources or assets as RGB_565. Static helpers scale bitmaps and set or
 * clear view backgrounds; clearing also recycles the bitmap. init must run before instance
 * methods, because each one reads _context.
 */
package com.renronex.imrich.ui.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ResMgr {
	/**
	 * Width and height are scaled separately, so the aspect ratio can change; for example, 200x100
	 * resized to 100x100 uses factors 0.5 and 1.0.
	 */
	public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
		// 获得图片的宽高
		int width = bm.getWidth();
		int height = bm.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
				true);
	}

	/**
	 * 设置背景图片
	 * 
	 * @param v
	 * @param resid
	 */
	public static void setBackgroundResource(View v, int resid) {
		// Each call decodes a new bitmap from the resource; a null view does nothing, and a failed
		// decode sets a null background.
		if (v != null) {
			BitmapDrawable bd = ResMgr.getInstance().getDrawableFromRes(resid);
			v.setBackgroundDrawable(bd);
		}
	}

	/**
	 * 清除View的背景图片并回收其Bitmap
	 * 
	 * @param v
	 *            需要清除背景图的View
	 */
	public static void clearBaBackgroundDrawable(View v) {
		// Only a BitmapDrawable background is cleared.
		if (v != null) {
			if (v.getBackground() instanceof BitmapDrawable) {
				BitmapDrawable bd = (BitmapDrawable) v.getBackground();
				if (bd != null) {
					v.setBackgroundResource(0);
					bd.setCallback(null);
					// The background is detached before the bitmap is recycled, so this view no
					// longer draws it; any other holder of the same bitmap would be left with a
					// recycled one.
					bd.getBitmap().recycle();
				}
			}
		}
	}

	private Context _context;
	private boolean _isUseCache;
	private String PACKAGE_NAME;

	public static ResMgr getInstance() {
		if (instance == null) {
			instance = new ResMgr();

		}
		return instance;
	}

	public void init(Context context, boolean isUseCache) {
		this._context = context;
		this._isUseCache = isUseCache;
		PACKAGE_NAME = context.getPackageName();
	}

	public String getString(int id) {
		return _context.getResources().getString(id);
	}
	
	/**
	 * @param idStr
	 * @return 返回0 表示不存在该ID 
	 */
	public int buildStringResId(String idStr) {
		// Resolves the name at runtime against this package's string resources.
		return _context.getResources().getIdentifier(idStr, "string", PACKAGE_NAME);
	}
	/**
	 * @param idStr
	 * @return 返回0 表示不存在该ID 
	 */
	public int buildDrawableResId(String idStr) {
		return _context.getResources().getIdentifier(idStr, "drawable", PACKAGE_NAME);
	}
	
	/**
	 * @param idStr
	 * @return 返回0 表示不存在该ID 
	 */
	public int buildResId(String idStr) {
		return _context.getResources().getIdentifier(idStr, "id", PACKAGE_NAME);
	}
	
	public String[] getStringArray(int id) {
		return _context.getResources().getStringArray(id);
	}

	public int[] getIntArray(int id) {
		return _context.getResources().getIntArray(id);
	}

	public int getColor(int id) {
		return _context.getResources().getColor(id);
	}

	public Drawable getDrawableById(int id, int width, int height) {
		Drawable ret;
		// Example key: id 5 at 100x50 becomes "5_100x50". A still-live entry is returned;
		// otherwise the drawable is loaded from resources, and the size only forms the key.
		String key = id + "_" + width + "x" + height;

		if (_mBgDrawables.containsKey(key)) {
			ret = _mBgDrawables.get(key).get();
			if (ret != null) {
				return ret;
			}
		}

		ret = _context.getResources().getDrawable(id);

		return ret;
	}

	private static Map<String, SoftReference<Drawable>> _mBgDrawables = new HashMap<String, SoftReference<Drawable>>();

	private static ResMgr instance;

	private ResMgr() {
	}

	private static Map<String, SoftReference<Bitmap>> _mImageCache = new HashMap<String, SoftReference<Bitmap>>();

	public Bitmap getBitmapFromRes(int resId) {
		Bitmap img;

		// RGB_565 stores two bytes per pixel and no alpha, so transparent areas of the image are
		// not kept.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;

		// 获取资源图片
		InputStream is = _context.getResources().openRawResource(resId);
		// Returns a fresh bitmap on every call; the stream is closed after decoding, and a failed
		// decode returns null.
		img = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return img;
	}

	public BitmapDrawable getDrawableFromRes(int resId) {
		BitmapDrawable ret = null;
		Bitmap bitmap = getBitmapFromRes(resId);
		if (bitmap != null) {
			ret = new BitmapDrawable(_context.getResources(), bitmap);
		}

		return ret;
	}

	public Bitmap getBitmapFromAssets(String filePath) {
		Bitmap img;
		// A still-live soft entry for the path is returned as is; otherwise the asset is decoded
		// again.
		if (_mImageCache.containsKey(filePath)) {
			SoftReference<Bitmap> bm = _mImageCache.get(filePath);
			if (bm.get() != null) {
				img = bm.get();
				return img;
			}
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;

		// 获取资源图片
		InputStream in = getAssetsInputStream(filePath);
		img = BitmapFactory.decodeStream(in, null, opt);
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return img;
	}

	public Drawable getDrawableFromAssets(String filePath) {
		Drawable ret = null;
		Bitmap bitmap = getBitmapFromAssets(filePath);
		if (bitmap != null) {
			ret = new BitmapDrawable(_context.getResources(), bitmap);
		}

		return ret;
	}

	private InputStream getAssetsInputStream(String filePath) {
		try {
			// An IOException while opening, such as a missing file, becomes a RuntimeException, so
			// the asset methods throw rather than return null.
			return _context.getAssets().open(filePath);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

}
