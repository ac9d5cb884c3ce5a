/*
 * Shows a city map where the player picks a district for club title sponsorship and then bids on
 * it. The flow starts in init, which builds the tab and views, and continues in show, which asks
 * the server for the sponsorship list and for the info of the current area. handleEvent then fills
 * the area titles, the button label, the cash figure and the shop count from the Client's cached
 * info objects. A touch on the map picks an area by the colour of the pixel under the finger,
 * updates the shared _area and requests that area's info. The bid button reads _area and _shopNum,
 * so it relies on an earlier area-info reply.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubTitleSponsorAreaInfo;
import com.renronex.imrich.info.club.ClubTitleSponsorListInfo;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.TextSpanUtil;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 冠名赞助
 */
public class ClubTitleSponsor extends IPopupView implements IObserver{

    private View view;
    private TabHost _TabHost;

    private int  _shopNum;
    /**
     * Area id sent as "Area" in every request; starts at 1, the area whose overlay is visible at
     * first, and changes only by a map touch.
     */
    private int _area = 1;
	//8为隐藏
	private int[] areasVisble = new int[] {View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE};
    /**
     * Highlight overlays indexed by area id; at most one is visible at a time, tracked in
     * areasVisble.
     */
    private ImageView[] areas = new ImageView[5];
    /**
     * Title for area id i+1 is at index i, so area ids 1 to 4 map to indexes 0 to 3.
     */
    private TextView[] txtTitles = new TextView[4];
    private TextView _cash;
    private Button _btn1;
    private ClubTitleSponsorAreaInfo clubTitleSponsorArea;
    private ClubTitleSponsorListInfo clubTitleSponsorList;
    private ImageView imv1;
    /**
     * Two-part styled title: index 0 is the area name, index 1 the sponsorship status; both arrays
     * are reused for every title.
     */
    private int[] spanColors;
    private String[] spanTexts;

	@Override
	public View getView() {
		return _TabHost;
	}
	@Override
	public void init(Context context, int w, int h) {
        initMapTab(context);
	}

    private void initMapTab(Context context){
        _TabHost = new TabHostFixedStyle(context);
        _TabHost.setup();

        view = LayoutInflater.from(context).inflate(R.layout.club_title_sponsor, null);
        _TabHost.getTabContentView().addView(view);

        //冠名赞助
        String tabName1 = ResMgr.getInstance().getString(R.string.lan_commerce_type_title_CocCommerceBidAreaPanel);
        _TabHost.addTab(_TabHost.newTabSpec(tabName1)
                .setIndicator(TabHostFixedStyle.createTabBtn(context, tabName1))
                .setContent(R.id.Rl));

        // Order matters: handleEvent fills txtTitles[i] from list entry i+1 and the language key
        // ending in i+1.
        txtTitles[0] = (TextView) view.findViewById(R.id.areas_title_js);
        txtTitles[1] = (TextView) view.findViewById(R.id.areas_title_fz);
        txtTitles[2] = (TextView) view.findViewById(R.id.areas_title_sy);
        txtTitles[3] = (TextView) view.findViewById(R.id.areas_title_cbd);

        areas[0] = (ImageView) view.findViewById(R.id.areas_dreamtown);//梦想小镇
        areas[1] = (ImageView) view.findViewById(R.id.areas_construction);//建设区
        areas[2] = (ImageView) view.findViewById(R.id.areas_development);//发展区
        areas[3] = (ImageView) view.findViewById(R.id.areas_downtown);//市营区
        areas[4] = (ImageView) view.findViewById(R.id.areas_cbd);//市中心

        _cash = (TextView) view.findViewById(R.id.cash);
        _btn1 = (Button) view.findViewById(R.id.button1);

        imv1 = (ImageView) view.findViewById(R.id.imv1);
        DrawableUtils.setImageViewBackground(imv1, "city/city_map_bg", 1);

        // Each overlay image is loaded from cityarea/city_area_<index>, so the image for index 0
        // is city_area_0, and each overlay gets its starting visibility from areasVisble.
        for (int i = 0; i < areas.length; i++) {
            String pathDefault = String.format("cityarea/city_area_%d", i);
            DrawableUtils.setImageViewBackground(areas[i], pathDefault, 0);
            areas[i].setVisibility(areasVisble[i]);
        }

        View layout = view.findViewById(R.id.area_map_layout);
        // The touch listener below reads this background's bitmap to work out which area was hit,
        // so this background must be set before any touch arrives.
        DrawableUtils.setViewBackground(layout,"cityarea/city_area_line");
        layout.setOnTouchListener(new MapAreaTouchListener());

        spanColors = new int[] { Color.GREEN, Color.GREEN };
        spanTexts = new String[] {"", ""};

        setEventListener();
    }

    private void setEventListener() {
        _btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> obj = new HashMap<String, Object>();
                if (obj != null) {
                    // Bids on whichever area was last picked on the map, then opens the bid popup,
                    // passing the shop count stored by the last area-info reply.
                    obj.put("Area", _area);
                    Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_COMMERCE_CAP_AREA_BID_UI, "ClubCapUI.DoClupCapAreaUI", obj);
                }
                PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_TITLE_SPONSOR_UI,
                        ClubAreaBidUI.class,_shopNum, Global.screenWidth,
                        Global.screenHeight, -1, true, true, false);
            }
        });
    }

	@Override
	public void show() {
        // Registers before sending, so the two replies below reach handleEvent; close unregisters.
        Client.getInstance().registerObserver(this);

        Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_COMMERCE_CAP_AREA_LIST, "ClubCapUI.GetClupCapAreaListUI", null);

        Map<String, Object> obj = new HashMap<String, Object>();
        if (obj != null) {
            obj.put("Area", _area);
            Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_COMMERCE_CAP_AREA_INFO, "ClubCapUI.GetClupCapAreaInfoUI", obj);
        }
	}

	@Override
	public void close() {
        Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
        switch (iEvent) {
            case KEYS.KEY_NET_COMMERCE_CAP_AREA_INFO:
                clubTitleSponsorArea = Client.getInstance().clubTitleSponsorAreaInfo;
                // A nonzero gcoin picks the second button label, and zero picks the first.
                if (clubTitleSponsorArea.gcoin != 0) {
                    _btn1.setText(R.string.lan_commerce_type_tag_commerce_bidArea_btn2);
                } else {
                    _btn1.setText(R.string.lan_commerce_type_tag_commerce_bidArea_btn1);
                }
                _cash.setText(Utils.moneyFormat(clubTitleSponsorArea.gcoin));
                // Stored for the bid popup that the button opens.
                _shopNum = clubTitleSponsorArea.snum;

                break;
            case KEYS.KEY_NET_COMMERCE_CAP_AREA_LIST:
                clubTitleSponsorList = Client.getInstance().clubTitleSponsorListInfo;

                // Title i uses entry j = i+1; for example, i = 0 reads entry 1's "iscap", and if
                // it is "1" gets the bid1 text and colour, otherwise bid0. Its name comes from key
                // lan_commerce_type_tag_commerce_bidArea_area1.
                for (int i = 0; i < txtTitles.length; i++) {
                    int j = i + 1;
                    if (Integer.parseInt(clubTitleSponsorList.list.get(j).get("iscap")) == 1) {
                        spanColors[1] = 0xFFFF9900;
                        spanTexts[1] = ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_bidArea_bid1);
                    } else {
                        spanColors[1] = 0xFF9F9F9F;
                        spanTexts[1] = ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_bidArea_bid0);
                    }
                    spanTexts[0] = LanguageXmlMgr.getContent("lan_commerce_type_tag_commerce_bidArea_area"+j, null, null);

                    txtTitles[i].setText(TextSpanUtil.getSpannableText(spanTexts, spanColors));
                }
                break;
        }
	}


    /**
     * Maps a touch on the map to an area id through the colour of the background pixel under the
     * finger.
     */
    class MapAreaTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Bitmap bitmap = ((BitmapDrawable)v.getBackground()).getBitmap();
                // Scales the background to the view's size so touch coordinates, which are in view
                // pixels, line up with bitmap pixels.
                bitmap = Bitmap.createScaledBitmap(bitmap, v.getWidth(), v.getHeight(), true);

                int x = (int) event.getX();
                int y = (int) event.getY();

                // Clamps the touch point to the bitmap's bounds, for example x = -5 becomes 0.
                if (x > bitmap.getWidth())
                    x = bitmap.getWidth();
                if (x < 0)
                    x = 0;

                if (y > bitmap.getHeight())
                    y = bitmap.getHeight();
                if (y < 0)
                    y = 0;

                // Only the case labels below set areaId, to 1 through 4; any other non-transparent
                // colour keeps the default 1.
                int areaId = 1;

                int pixel = bitmap.getPixel(x, y);
                switch (pixel) {
                    case 0x030000FF:	//市中心
                        areaId = 4;
                        break;
                    case 0x03FF0000:	//市营区
                        areaId = 3;
                        break;
                    case 0x0300FF00:	//发展开发区
                        areaId = 2;
                        break;
                    case 0x03000000:	//建设城区
                        areaId = 1;
                        break;
                    // A fully transparent pixel lies outside every area, so the touch is ignored.
                    case 0x00000000:	//透明，不可选的区域
                        return false;
                    default:
                        break;
                }

                // Touching the area already shown does nothing; a new area, for example one whose
                // pixel hits the 市营区 case, makes areaId 3, shows overlay 3, hides the old one,
                // sets _area to 3 and requests info for area 3.
                if (areasVisble[areaId] != View.VISIBLE) {
                    setAreaVisible(areaId);
                    System.out.println(areaId);
                    _area = areaId;

                    Map<String, Object> obj = new HashMap<String, Object>();
                    if (obj != null) {
                        obj.put("Area", _area);
                        Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_COMMERCE_CAP_AREA_INFO, "ClubCapUI.GetClupCapAreaInfoUI", obj);
                    }
                }
            }
            // Returns false even after handling, so this listener does not take the touch event.
            return false;
        }
    }

    /**
     * Hides every overlay marked visible, then shows the chosen one, which keeps areasVisble and
     * the views in step with exactly one overlay visible; area must be 0 to 4.
     */
    private void setAreaVisible(int area) {
		for (int i = 0; i < areasVisble.length; i++) {
			if (areasVisble[i] == View.VISIBLE) {
				areas[i].setVisibility(View.GONE);
                areasVisble[i] = View.GONE;
			}
		}
        areas[area].setVisibility(View.VISIBLE);
        areasVisble[area] = View.VISIBLE;
    }

    @Override
    public void onToolBtnClick(int btnId) {
        // Opens the help popup with topic "25".
        PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW, HelpView.class,
                "25", Global.screenWidth, Global.screenHeight, 0, true, true,false);
    }
}
