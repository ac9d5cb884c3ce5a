/*
 * Loads images from a directory under Global.RES_FULL_PATH and keeps them in two static caches
 * keyed by the caller's relative path. The caches hold soft references, so entries can be
 * collected under memory pressure and every reader checks for null. A lookup tries the cache, then
 * decodes the file, and if that gives nothing hands the path to AsynImageLoader. Drawable lookups
 * share drawableCache, while getImgToBitMap and recycle share buildImgCache.
 */
package com.renronex.imrich.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.renronex.imrich.data.Global;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class DrawableUtils {
	public static Map<String, SoftReference<Bitmap>> buildImgCache = new HashMap<String, SoftReference<Bitmap>>();
	public static Map<String, SoftReference<Drawable>> drawableCache = new HashMap<String, SoftReference<Drawable>>();
	public static final String SDCARD_IMAGE_PATH = Global.RES_FULL_PATH+"image/";
	private static final String SDCARD_SOUND_PATH = Global.RES_FULL_PATH+"sound/";
	public static Drawable getImg(String src) {
		Drawable drawable = null;
		if (drawableCache.containsKey(src)) {
			SoftReference<Drawable> softReference = drawableCache.get(src);
			drawable = softReference.get();
			if (drawable != null) {
				return drawable;
			}
		}
		// If the file is missing or can't be decoded, a new 100 by 100 bitmap is returned and not
		// cached, so the next call tries the file again while the async loader fetches it with no
		// view to update.
		drawable = Drawable.createFromPath(SDCARD_IMAGE_PATH+src);
		if(drawable == null) {
			BitmapDrawable bdb = new BitmapDrawable(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
			drawable = bdb;
			AsynImageLoader.getInstance().getImg(null, src, 0);
		}
		else {
			drawableCache.put(src, new SoftReference<Drawable>(drawable));
		}
		return drawable;
		
	}
	/**
	 * A type of 0 sets the drawable as the view's background; any other value sets it as the image
	 * content, both on a cache hit and after decoding.
	 */
	public static void setImageViewBackground(ImageView imgView, String src, int type) {
		Drawable drawable = null;
		if (drawableCache.containsKey(src)) {
			SoftReference<Drawable> softReference = drawableCache.get(src);
			drawable = softReference.get();
			if (drawable != null) {
				if(type == 0)
				{
					imgView.setBackgroundDrawable(drawable);
				}
				else
				{
					imgView.setImageDrawable(drawable);
				}
				
				return;
			}
		}
		Bitmap bmp = null;
		try{
			BitmapFactory.Options opt=new BitmapFactory.Options(); 
			// RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha; the purgeable flags
			// let the system drop the pixel data and decode it again when needed.
			opt.inPreferredConfig=Bitmap.Config.RGB_565; 
			opt.inPurgeable=true; 
			opt.inInputShareable=true;
			FileInputStream fis = new FileInputStream(new File(SDCARD_IMAGE_PATH+src));
			try {
				bmp = BitmapFactory.decodeStream(fis,null,opt);
			} finally {
				try { fis.close(); } catch (IOException e) {}
			}
		} catch (FileNotFoundException e) {}
		if (bmp!=null) {
			BitmapDrawable bdb = Utils.fromSdcardBitMap(bmp);
			drawable = bdb;
			
			drawableCache.put(src, new SoftReference<Drawable>(drawable));
			if(type == 0)
			{
				imgView.setBackgroundDrawable(drawable);
			}
			else
			{
				imgView.setImageDrawable(drawable);
			}
		}
		else
		{
			AsynImageLoader.getInstance().getImg(imgView, src, type);
		}
		
	}
	public static void setViewBackground(View child, String src) {
		Drawable drawable = null;
		if (drawableCache.containsKey(src)) {
			SoftReference<Drawable> softReference = drawableCache.get(src);
			drawable = softReference.get();
			if (drawable != null) {
			    // A recycled bitmap can no longer be drawn, so it falls through to a fresh decode
			    // that replaces the cache entry.
			    BitmapDrawable bd = (BitmapDrawable)drawable;
			    Bitmap b = bd.getBitmap();
			    if(!b.isRecycled())
			    {
				    child.setBackgroundDrawable(drawable);
					
				    return;
			    }				
			}
			
		}
		Bitmap bmp = null;
		BitmapFactory.Options opt=new BitmapFactory.Options(); 
		opt.inPreferredConfig=Bitmap.Config.RGB_565; 
		opt.inPurgeable=true; 
		opt.inInputShareable=true;
		try {
			FileInputStream fis = new FileInputStream(new File(SDCARD_IMAGE_PATH+src));
			try {
				bmp = BitmapFactory.decodeStream(fis,null,opt);
			} finally {
				try { fis.close(); } catch (IOException e) {}
			}
			
		} catch (FileNotFoundException e) {}
		if (bmp!=null) {
			BitmapDrawable bdb = Utils.fromSdcardBitMap(bmp);
			drawable = bdb;
			drawableCache.put(src, new SoftReference<Drawable>(drawable));
			child.setBackgroundDrawable(drawable);
		}
		else
		{
			AsynImageLoader.getInstance().getImg(child, src, 0);
		}
	}
	/**
	 * Returns a bitmap from buildImgCache or decodes it with default options; if decoding fails it
	 * starts an async load and returns a 100 by 100 placeholder when opt is 0, or null for any
	 * other opt.
	 */
	public static Bitmap getImgToBitMap(String src, Boolean mutable, int opt) {
		Bitmap bdb = null; 
		if (buildImgCache.containsKey(src)) {
			SoftReference<Bitmap> softReference = buildImgCache.get(src);
			bdb = softReference.get();
			if (bdb!=null && !bdb.isRecycled()) {
				return bdb;
			}
		}
		bdb = BitmapFactory.decodeFile(SDCARD_IMAGE_PATH+src);
		if(bdb==null)  {
			AsynImageLoader.getInstance().getImg(null, src, 0);
			if(opt==0)
			{
				bdb =Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_4444);
			}
			
		}
		else {
			buildImgCache.put(src,new SoftReference<Bitmap>(bdb));
		}		
		return bdb;
		
	}
	public static Drawable getSound(String src) {
		Drawable drawable = null;
		// Uses the sound directory but decodes the file as an image drawable, so the result is
		// null when the file isn't one.
		drawable = Drawable.createFromPath(SDCARD_SOUND_PATH+src);
		return drawable;
	}
	/**
	 * Recycles the bitmap, then replaces buildImgCache with what MapUtil.removeByValue returns;
	 * getImgToBitMap also skips recycled bitmaps, so any later lookup decodes again.
	 */
	public static void recycle(Bitmap bmp) {
		bmp.recycle();
		buildImgCache = MapUtil.removeByValue(buildImgCache, bmp);
	}
	public static void destory() {}
}
