package com.renronex.imrich.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.renronex.imrich.map.bigmap.MapConfig;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadBuildImgToMap {
	
	public static Map<String,SoftReference<Bitmap>> buildimgCache= new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * 加载地图建筑图片，返回Map，含建筑本身图片和logo图片
	 * @param url 图片路径
	 * @param pic 图片名称
	 * @param logo 是否 有logo
	 * @param type 建筑id
	 * @param level 建筑等级
	 * @return
	 */
	public static Map GetLoadBuildImg(String url,String pic,Boolean logo,String type,String level,int _type){
		// The result holds "bitmap" and "offsetx" (kept as a string); a null return means a
		// required image or size check failed.
		Map objMap= new HashMap();
		Bitmap bmp= loadimg(url,_type);
		String temtype =type;
		// When the requested image is missing, the fallback under shop/1 is tried and "1" becomes
		// the type for the style lookup, while the logo and VIP paths still use the original type.
		if(bmp==null){
			//根据配置表加载280_280_2
			String temurl = "buildingswf/shop/1/"+pic;
			bmp= loadimg(temurl,_type);
			temtype="1";
		}
		if(logo){
			// pic is split on underscores: the first two parts form the size key and the third is
			// parsed as ceng; e.g. "280_280_2" gives guimo "280_280" and ceng 2.
			String[] temName = pic.split("_");
			if(!MapConfig.judgeGuimo(temName[0], temName[1]))return null;
			if(bmp==null)return null;
			int w = bmp.getWidth();
			int h = bmp.getHeight();
			// Decoded bitmaps are immutable, so the badges are drawn onto this mutable copy of the
			// base image.
			Bitmap newb = Bitmap.createBitmap( w, h, Bitmap.Config.ARGB_4444 ); // 创建一个新的和SRC长度宽度一样的位图
			Canvas cv = new Canvas( newb );
			cv.drawBitmap( bmp, 0, 0, null );//在 0，0坐标开始画入原图
			String guimo = temName[0]+"_"+temName[1];
			int ceng = Integer.parseInt(temName[2]);
			String style = MapConfig.getBuildModel(temtype);
			
			Map shopInfo = checkStyle(style,guimo);
			//画logoBMP
			Bitmap logobmp =loadimg("buildingswf/shoplogo/"+ type+"/"+shopInfo.get("logo")+".png",_type);
			Bitmap levelbmp =loadimg("buildingswf/shoplevel/"+ (String)shopInfo.get("level")+"_"+level+".png",_type);
			// If either badge is missing, the whole composite is dropped, and each bitmap made so
			// far is recycled first.
			if(logobmp==null||levelbmp==null){
				if(logobmp!=null)logobmp.recycle();
				if(levelbmp!=null)levelbmp.recycle();
				newb.recycle();
				bmp.recycle();
				return null;
			}
			// The logo's y is the base height plus config y, raised by offset for each floor above
			// the first, minus the logo height and offsetx, then clamped at 0; e.g. h=280, y=-50,
			// offset=20, ceng=2, logo height 40, offsetx=10 gives 280-50-20-40-10=160.
			float logoy = h+Float.parseFloat((String)shopInfo.get("y"))-Float.parseFloat((String)shopInfo.get("offset"))*(ceng-1)
			-logobmp.getHeight()-Float.parseFloat((String)shopInfo.get("offsetx"));
			if(logoy<0){
				logoy=0;
			}
			cv.drawBitmap(logobmp, Float.parseFloat((String)shopInfo.get("x")) - logobmp.getWidth()/5, logoy, null);
			//画levelBMP
			float levely = logobmp.getHeight()+logoy-levelbmp.getHeight()/2;
			cv.drawBitmap(levelbmp, Float.parseFloat((String)shopInfo.get("x")) - levelbmp.getWidth()/2, levely , null);
			logobmp.recycle();
			levelbmp.recycle();
			// Types above 100 get a VIP badge aligned to the right edge of the image.
			if(Integer.parseInt(type)>100){
				//画vipBMP
				Bitmap vipbmp =loadimg("buildingswf/shopvip.png",_type);
				if(vipbmp==null){
					newb.recycle();
					bmp.recycle();
					return null;
				}
				float vipx =w-vipbmp.getWidth();
				float vipy = h+Float.parseFloat((String)shopInfo.get("vipy"))-Float.parseFloat((String)shopInfo.get("offset"))*(ceng-1)
				-vipbmp.getHeight();
				cv.drawBitmap(vipbmp, vipx, vipy, null);
				vipbmp.recycle();
			}
			cv.save(Canvas.ALL_SAVE_FLAG );// 保存画板
			cv.restore();// 恢复
			objMap.put("bitmap", newb);
			objMap.put("offsetx", shopInfo.get("offsetx"));
			// The base bitmap has been copied into newb, so only the composite is returned.
			bmp.recycle();
		}else{
			objMap.put("bitmap", bmp);
			objMap.put("offsetx", "0");
		}
		return objMap;
	}
	/**
	 * Returns the first config entry whose "size" equals size, or null if none matches.
	 */
	public static Map checkStyle(String style,String size){
		Map temmap=null;
		List<Map<String,String>> temArray = MapConfig.getLogoInfo(style);
		for (int i = 0; i < temArray.size(); i++) {
			temmap = temArray.get(i);
			if(temmap.get("size").equals(size)){
				return temmap;
			}
		}
		
		return null;
	}
	
	/**
	 * RGB_565 drops alpha and uses two bytes per pixel; the purgeable flags let the decoded pixels
	 * be freed and re-decoded by the system on older platforms.
	 */
	public static Bitmap loadimg(String url,int _type){
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		Bitmap bmp=null;
		bmp=BitmapFactory.decodeFile(DrawableUtils.SDCARD_IMAGE_PATH+url,opt);
		if(bmp==null){
			AsynImageLoader.getInstance().getImg(null, url, _type);	
		}
		return bmp;
	}
	
}
