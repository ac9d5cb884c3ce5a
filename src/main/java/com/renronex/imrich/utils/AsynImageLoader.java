/*
 * Downloads images from Global.RESLOADURL plus a file name on a fixed pool of five threads,
 * through the singleton INSTANCE. Each Worker fetches a bitmap off the calling thread and posts
 * the rest to a Handler. On that Handler's thread it writes the bitmap as a PNG under
 * DrawableUtils.SDCARD_IMAGE_PATH and then delivers it: as the background or image of an
 * ImageView, as the background of another View, or, for type 10, as a KEY_NET_LOAD_BUILD_IMAGE
 * notification through Client. A failed download posts a runnable that does nothing.
 */
package com.renronex.imrich.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsynImageLoader {

	private static final AsynImageLoader INSTANCE = new AsynImageLoader();

	/**
	 * At most five downloads run at once; further requests wait in the pool's queue.
	 */
	public ExecutorService threadPoll = Executors.newFixedThreadPool(5);

	public static AsynImageLoader getInstance() {
		return INSTANCE;
	}

	class Worker implements Runnable {
		Object _obj;
		String _url;// 图片地址
		String _filename;//自定义的图片名称
		/**
		 * For an ImageView, 0 sets the background and any other value sets the image; for a null
		 * or non-View target, only 10 does anything.
		 */
		int _type = 0; // 0 为背景，1为图片image

		public Worker(String filename, Object obj, String url, int type) {
			_obj = obj;
			_url =  url;
			_filename = filename;
			_type = type;
		}

		public void run() {
			try {
				// Returns null on any network or decode failure, and the posted runnable then
				// skips both saving and display.
				final Bitmap bitmap = getImgFromCache(_url, null);

				// The file write and the view update both run on the Handler's thread, not on the
				// pool thread.
				handler.post(new Runnable() {
					public void run() {
						if (bitmap != null) {

							File localFile = new File(DrawableUtils.SDCARD_IMAGE_PATH, _filename);
					        try {
					        if (!localFile.getParentFile().exists()) {
					            createDir(localFile.getParentFile());
					        }
					        	   OutputStream fOut = null;
									fOut = new FileOutputStream(localFile);
								   // PNG is lossless, so the quality value 85 has no effect.
								   bitmap.compress(Bitmap.CompressFormat.PNG, 85, fOut);
									fOut.close();
					        } catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							} catch (RuntimeException e) {
								e.printStackTrace();
							}
							final BitmapDrawable drawable = Utils.fromSdcardBitMap(bitmap);
							// ImageView is checked before View because every ImageView is also a
							// View and would otherwise only get a background.
							if (_obj != null && _obj instanceof ImageView) {
								if (_type == 0) {
									((ImageView) _obj)
											.setBackgroundDrawable(drawable);
								} else {
									((ImageView) _obj)
											.setImageDrawable(drawable);
								}
							} else if (_obj != null && _obj instanceof View) {
								((View) _obj).setBackgroundDrawable(drawable);
								
							} else if(_type == 10){ 
							      // Reached only when the target is null or not a View; the bitmap
							      // itself is the payload.
							      Client.getInstance().notifyObservers(
									KEYS.KEY_NET_LOAD_BUILD_IMAGE, 0,bitmap);
								
							}
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A Handler made with the no-argument constructor is bound to the Looper of the thread that
	 * initializes this class; it is used only for post.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}

	};


	public void getImg(Object img, String filename, int type) {
		// String.valueOf turns a null RESLOADURL into the text "null" instead of throwing.
		threadPoll.submit(new Worker(filename, img,
				new StringBuilder(String.valueOf(Global.RESLOADURL))
						.append(filename).toString(), type));
	}

	/**
	 * Any exception, including a non-image response that decodes to null, yields a null return.
	 */
	public static Bitmap getBitMapFromUrl(String url) {
		Bitmap bitmap = null;
		try {
			URL u = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) u.openConnection();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static Bitmap getImgFromCache(String url,Map<String, SoftReference<Bitmap>> imgCache) throws Exception {
        // Every call makes a fresh download through getBitMapFromUrl.
        return getBitMapFromUrl(url);

	}

  
    /**
     * This is called inside the posted runnable, within its try, so the exception only skips
     * saving the file.
     */
    private void createDir(File dir) {
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                throw new RuntimeException("Can not create dir " + dir);
            }
        }
    }
    
    
}
