/*
 * Feeds a gallery of buildings to build from a list of maps in CreateBuildInfo. For each position,
 * getView() turns the map into a BuildItem, and for a newly inflated view it paints one card
 * bitmap, sets the item as the view's tag (SelectBuild reads it back on selection and on create)
 * and sets the item size. The card is drawn on a copy of a background image, with the logo, lock
 * or place text, name, and two labelled value columns.
 */
package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.createbuilding.CreateBuildInfo;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.TextSpanUtil;
import com.renronex.imrich.utils.Utils;

import java.util.List;
import java.util.Map;

public class SelectBuildAdapter extends BaseAdapter {

	private Context _context;
	private List list;
	private int contentH;
	private CreateBuildInfo info;

	public SelectBuildAdapter(Context _context, CreateBuildInfo info, List list,
			int h) {
		super();
		this._context = _context;
		this.list = list;
		// Items start at 60% of the gallery height; e.g. h 500 gives 300 high and 273 wide, the
		// size SelectBuild restores when an item loses selection.
		this.contentH = (int) (h * 0.6);
		this.info = info;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private TextView tv;

	public void setColor(int color) {
		if (tv != null) {
			tv.setTextColor(color);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The BuildItem is rebuilt on each call, but it is only drawn and stored as the tag when a
		// new view is inflated.
		Map appInfo = (Map) list.get(position);
		BuildItem bi = new BuildItem();
		bi.addLand = info.getLand(appInfo);
		bi.addStaff = info.getStaff(appInfo);
		bi.type = info.getType(appInfo);
		bi.name = CreateBuildInfo.getBuildName(bi.type);
		bi.place = info.getPlace(appInfo);
		bi.radio = info.getRadio(appInfo);
		bi.people = info.getPeople(appInfo);
		bi.state = info.getState(appInfo);
		bi.vip = info.getVip(appInfo);
		bi.placetxt = info.getPlaceTxt(bi.place);
		bi.GBcost = info.getGBCost(appInfo);
		bi.GoldCost = info.getGOLDCost(appInfo);
		bi.maintainCost = info.getMaintainCost(appInfo);
		bi.skills = info.getSkills(appInfo);

		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(
					R.layout.select_build_item, null);
			ImageView imageView1 = (ImageView) convertView
					.findViewById(R.id.imageView1);
			imageView1.setImageBitmap(setBitmap(bi));
			convertView.setTag(bi);
			// 重新设置设置view的大小
			convertView.setLayoutParams(new Gallery.LayoutParams(
					(int) (contentH * 0.91), contentH));
		}

		return convertView;
	}

	private Bitmap setBitmap(BuildItem bi) {

		// The card size is the background's size, so every position below is in its pixels.
		Bitmap bmp = DrawableUtils.getImgToBitMap(
				"createbuilding/createbuild_sel", false, 0);
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(newb);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		cv.drawBitmap(bmp, 0, 0, paint);

		String str = "images/building/logo/" + bi.type + ".jpg";
		Bitmap logobmp;
		String locktv = "";
		// State 0 shows the lock image with the required VIP level, state 1 a greyed logo with the
		// place text, and any other state the colored logo.
		if (bi.state == 0) {
			logobmp = Utils.getBitmap("images/building/lock.jpg");
			locktv = "LV" + bi.vip;
		} else if (bi.state == 1) {
			logobmp = BitmapUtil.getGrayBitmap(Utils.getBitmap(str));
			locktv = bi.placetxt;
		} else {
			logobmp = Utils.getBitmap(str);
		}
		// The logo is scaled to 154 by 154 and centred horizontally at y 44.
		logobmp = BitmapUtil.decodeBitmap(logobmp, 154, 154);
		cv.drawBitmap(logobmp, (w - logobmp.getWidth()) / 2, 44, paint);

		if (!locktv.equals("")) {
			paint.setTextSize(20);
			int[] tem = TextSpanUtil.getTextWH(paint, locktv);
			paint.setColor(0xffffffff);
			cv.drawText(locktv, (w - tem[0]) / 2, tem[1] + 175, paint);
		}

		String buildname = bi.name;
		paint.setTextSize(26);
		int[] tem = TextSpanUtil.getTextWH(paint, buildname);
		paint.setColor(0xff00ff00);
		cv.drawText(buildname, (w - tem[0]) / 2, tem[1] + 227, paint);

		String leftText;
		String rightText;
		// Types above 100 show added land and added staff; lower types show radio and people
		// values.
		if (bi.type > 100) {
			leftText = ResMgr.getInstance().getString(
					R.string.create_build_addland);
			rightText = ResMgr.getInstance().getString(
					R.string.create_build_addstaff);
		} else {
			leftText = ResMgr.getInstance().getString(R.string.radio_area);
			rightText = ResMgr.getInstance().getString(R.string.people_total);
		}
		paint.setColor(0xff00d8ff);
		paint.setTextSize(26);
		tem = TextSpanUtil.getTextWH(paint, leftText);
		// Left text is centred in the left half and right text in the right half; for w 400 and
		// text width 60, x is 70 and 270.
		cv.drawText(leftText, (w / 2 - tem[0]) / 2, tem[1] + 280, paint);
		tem = TextSpanUtil.getTextWH(paint, rightText);
		cv.drawText(rightText, (w / 2 * 3 - tem[0]) / 2, tem[1] + 280, paint);
		Drawable dtext = ResMgr.getInstance().getDrawableById(
				R.drawable.pub_probig_bg, 144, 44);
		BitmapDrawable textdb = (BitmapDrawable) dtext;
		Bitmap textbg = textdb.getBitmap();
		cv.drawBitmap(textbg, (w / 2 - textbg.getWidth()) / 2, 320, paint);
		cv.drawBitmap(textbg, (w / 2 * 3 - textbg.getWidth()) / 2, 320, paint);

		String leftText_txt;
		String rightText_txt;

		if (bi.type > 100) {
			leftText_txt = bi.addLand;
			rightText_txt = bi.addStaff;
		} else {
			leftText_txt = bi.radio + "";
			rightText_txt = bi.people + "";
		}

		paint.setColor(0xff93d4f5);
		tem = TextSpanUtil.getTextWH(paint, leftText_txt);
		cv.drawText(leftText_txt, (w / 2 - tem[0]) / 2, tem[1] + 332, paint);
		tem = TextSpanUtil.getTextWH(paint, rightText_txt);
		cv.drawText(rightText_txt, (w / 2 * 3 - tem[0]) / 2, tem[1] + 332,
				paint);
		cv.save(Canvas.ALL_SAVE_FLAG);
		cv.restore();

		// Only the source bitmaps are recycled; the new card is returned to become the image.
		bmp.recycle();
		logobmp.recycle();
		return newb;
	}
}
