/*
 * Runs the decoration tab for one map square. show() reads the area, row and column, registers for
 * client events, builds the ShowDecorateArea canvas once the host is laid out, and requests the
 * square's map data. That reply is drawn and then triggers a request for the nine decoration
 * types, whose reply fills the scrolling list of item views. Selection and add/remove events
 * update the per-type counts, the total bonus and the cost, and the pay button submits what was
 * placed. guideMapData tells a running guide where to point, and close() unregisters and resets
 * all of this state.
 */
package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.createbuilding.AreaInfo;
import com.renronex.imrich.info.createbuilding.CreateDecorateInfo;
import com.renronex.imrich.ui.components.ImRichProgressBar;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.InnerTabView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.ui.setting.SoundEffects;
import com.renronex.imrich.utils.MyScrollView;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建装饰
 */
public class CreateDecorate extends InnerTabView implements IObserver {
	private TabHostFixedStyle _mainHost;
	private Context _context;
	private LinearLayout scrollViewLineLayout;
	/**
	 * One item view per decoration type: index i holds type i+1. The array is refilled each time
	 * the fixture data arrives.
	 */
	private CreateDecorateLogoItemView[] CreateDecorateLogoItemViewArray = new CreateDecorateLogoItemView[9];
	private CreateDecorateInfo createDecorateInfo;
	/**
	 * Item that is highlighted now, shared with the item views. Each item click un-highlights the
	 * previous one and stores itself here.
	 */
	public static CreateDecorateLogoItemView clickItem;
	private RelativeLayout rl;
	private TextView price;
	private int area;
	private int r;
	private int c;
	private FrameLayout showarea;
	private ShowDecorateArea showDecorateArea;
	private TextView totalAdd;
	private ImageView cancel;
	private AreaInfo areainfo;
	private TextView cost;
	/**
	 * Bonus percentage last shown. calculateAdd animates the difference between this and the new
	 * value.
	 */
	private int totaladd;

	private ImRichProgressBar progressBar;
	private Button silverBtn;
	private int contentWidth;
	/**
	 * Current count per type, in a single column, where index i is type i+1. It starts from the
	 * server counts and is re-copied from the item views after each add or remove.
	 */
	private int[][] alreadCreat = new int[9][1];
	private int decoratenum = 9;
	/**
	 * Screen positions of totalAdd and showarea, handed to the canvas once layout is done.
	 */
	private int[] location = new int[2];
	private int[] locationForParent = new int[2];

	public View.OnClickListener onClickHandle = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Outside create mode, cancel un-highlights the selected item and asks the canvas to
			// delete with a null argument. In create mode it only leaves that mode and refreshes
			// the icon.
			if (v == cancel) {
				if(!showDecorateArea.isCreateFlag){
					clickItem.reset(clickItem);
					showDecorateArea.delDecorate(null);
				}else {
					showDecorateArea.isCreateFlag = false;
					showDecorateArea.changeIco();
				}
			}
			if(v == silverBtn){
				// Submitting needs at least one placed decoration. The request carries every
				// placed fixture, and its reply comes back as KEY_NET_START_CREATE_DECORATE.
				if (showDecorateArea.getDecorateNum() == 0) {
					PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.decoratecreatemsg1, null),2);
				} else {
					Map<String,Object> tem = new HashMap<String, Object>();
					tem.put("Row",r);
					tem.put("Col",c);
					tem.put("Area",area);
					tem.put("Fixture",showDecorateArea.getAllCreate());
					tem.put("CoinType",2);
					Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_START_CREATE_DECORATE,"BuildingUI.CreateFixture", tem);
				}

			}
		}
	};

	public CreateDecorate() {
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {

		switch (iEvent) {
		//数据到后创建新试图
		case KEYS.KEY_NET_CREATE_DECORATE:
			// The list is cleared first so that a repeated reply does not stack a second set of
			// nine items. View ids 1 to 9 match the types.
			scrollViewLineLayout.removeAllViews();
			createDecorateInfo = Client.getInstance().getCreateDecorateInfo();
			for (int i = 0; i < 9; i++) {
				CreateDecorateLogoItemView v = new CreateDecorateLogoItemView(_context, createDecorateInfo,contentWidth);
				int tvid = i + 1;
				View tv = v.init(tvid);
				tv.setId(tvid);
				scrollViewLineLayout.addView(tv);
				CreateDecorateLogoItemViewArray[i] = v;
				// The first type is auto-selected only when no guide is running, so that a guide
				// can steer the selection itself.
				if (i == 0 && !guideStartFlag) {
					v.onclickHandle.onClick(tv);
				}
				alreadCreat[i][0] = createDecorateInfo.getNum(i+1);

			}
			calculateAdd(true);
			break;
		//选择改变选择状态
		case KEYS.KEY_NET_CREATE_DECORATE_SELECT:
			int selectType = (Integer) aData;
			changeSelect(selectType);
			break;
		//创建物品后改变数量,增加或减少
		case KEYS.KEY_NET_CREATE_DECORATE_ADD_DEL:
			@SuppressWarnings("unchecked")
			Map<String,Integer> tem = (Map<String, Integer>) aData;
			// "type" is the decoration type. A "flag" of 1 means one was added; any other value
			// means one was removed.
			int type = tem.get("type");
			Boolean flag = tem.get("flag") == 1;
			changeContent(type,flag);
			break;
		case KEYS.KEY_NET_START_CREATE_DECORATE:

			// The message gets the placed count and the bonus percentage. The effects event is
			// then sent with this square's row, column and list of created decorations.
			String[] tip = new String[] {String.valueOf(showDecorateArea.getDecorateNum()),totaladd+"%"};
			PopupViewMgr.getInstance().showMessage(
				LanguageXmlMgr
					.getXmlTextValue(R.string.decoratecreatemsg,tip),1);

			Map<String, Object> data = new HashMap<String, Object>();
			data.put("row", r);
			data.put("col", c);
			data.put("flag","d");
			data.put("list", showDecorateArea.getCreateList());
			Client.getInstance().notifyObservers(
				KEYS.KEY_NET_START_EFFECTS, 0, data);

			break;
		case KEYS.KEY_NET_AREA_MANAGE_DATA:
			areainfo = (AreaInfo) aData;
			String xml =  (String)areainfo.xml_data;

			int len = xml.length();
			// Inserts <datas> after the first 49 characters and </datas> before the last 12, then
			// parses the result. A string shorter than 61 characters makes substring throw.
			String newXml = xml.substring(0,49) + "<datas>" + xml.substring(49, len-12) + "</datas>" + xml.substring(len-12);

			areainfo.getXMLData(newXml);

			areainfo.getAreaData();
			// The fixture list is requested only after the square is drawn, so the item counts
			// always follow the area data.
			showDecorateArea.drawAreaBuilding(areainfo);
			sendData();
			break;
		default:
			break;
		}

	}

	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int width, int height) {
		this._context = context;
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.setup();
		rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.create_decorate, null, false);
		scrollViewdecorate = (MyScrollView)rl.findViewById(R.id.scrollViewdecorate);
		scrollViewLineLayout = (LinearLayout) rl.findViewById(R.id.scrollViewLineLayout);
		_mainHost.getTabContentView().addView(rl);
		showarea = (FrameLayout) rl.findViewById(R.id.showarea);

		String creatshoptile = ResMgr.getInstance().getString(R.string.create_decorate);
		_mainHost.addTab(_mainHost
			.newTabSpec(creatshoptile)
			.setIndicator(TabHostFixedStyle.createTabBtn(context, creatshoptile))
			.setContent(R.id.creatdecorate));

		silverBtn = (Button) rl.findViewById(R.id.paybtn);
		silverBtn.setOnClickListener(onClickHandle);
		RelativeLayout priceRL = (RelativeLayout) rl.findViewById(R.id.price);
		price = (TextView) priceRL.findViewById(R.id.pricetxt);
		RelativeLayout costRL = (RelativeLayout) rl.findViewById(R.id.cost);
		cost = (TextView) costRL.findViewById(R.id.pricetxt);
		totalAdd = (TextView) rl.findViewById(R.id.totaladd);
		cancel = (ImageView) rl.findViewById(R.id.cancel);
		cancel.setOnClickListener(onClickHandle);
		progressBar = (ImRichProgressBar)rl.findViewById(R.id.imRichProgressBar1);
		// Every guide key starts at -1, the same flag that findItemLoc sets when the list is not
		// built yet.
		guideMapData.put("flag", -1);
		guideMapData.put("left", -1);
		guideMapData.put("top", -1);
		guideMapData.put("width", -1);
		guideMapData.put("height", -1);

	}

	@Override
	public void show() {

	    @SuppressWarnings("unchecked")
		Map<String, Integer> data = (Map<String, Integer>) getData();
	    area = data.get("area");
	    r = data.get("r");
	    c = data.get("c");
		Client.getInstance().registerObserver(this);
//		生成场景
		_mainHost.setCurrentTab(0);
		final FrameLayout guide_canvas_v = getPopWindow().getTopLayerFL();

		showarea.removeAllViews();

		// The canvas needs showarea's measured size, so it is built in a post that runs after
		// layout. The screen positions read here are only correct once layout has happened.
		_mainHost.post(new Runnable() {
			@Override
			public void run() {
				showDecorateArea = new ShowDecorateArea(_context, showarea.getWidth(),showarea.getHeight(),r,c,guide_canvas_v);
				contentWidth = showarea.getWidth();
				showarea.addView(showDecorateArea);
				showDecorateArea.setTag(CreateDecorate.this);
				showDecorateArea.drawArea();
				showarea.getLocationOnScreen(locationForParent);
				totalAdd.getLocationOnScreen(location);
				showDecorateArea.setAddEffectLoc(location);
				showDecorateArea.setparentXY(locationForParent);
			}
		});
		// The map request is sent at once and is not held back until the posted canvas exists.
		sendDataForArea();

	}

	private void sendDataForArea() {
		Map<String,String> tem = new HashMap<String, String>();
		tem.put("Area",area+"");
		tem.put("Row", r+"");
		tem.put("Col",c+"");
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_AREA_MANAGE_DATA,"MapUI.MapSquare", tem);
	}

	@Override
	public void onToolBtnClick(int id) {
		PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW,
			HelpView.class, "42", Global.screenWidth, Global.screenHeight, 0,
			true, true,false);
	}

	private void sendData() {
		Map<String,String> tem = new HashMap<String, String>();
		tem.put("Area",area+"");
		tem.put("Row", r+"");
		tem.put("Col",c+"");
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_CREATE_DECORATE,"BuildingUI.GetCreateFixture", tem);
	}

	/**
	 * Puts the canvas into create mode with the chosen type and shows that type's name and price.
	 * guideMapData is replaced with the canvas's own map, so the guide now points into the area.
	 */
	private void changeSelect(int changeindex) {
		showDecorateArea.isCreateFlag = true;
		showDecorateArea.currentType = changeindex;
		showDecorateArea.changeIco();
		String name = createDecorateInfo.getName(changeindex);
		int priceint = createDecorateInfo.getYCost(changeindex);
		price.setText(name+" "+priceint);
		findDecorateLoc();

	}

	/**
	 * Every item gets the call, but only the item whose type matches changes its count. All counts
	 * are then copied back into alreadCreat.
	 */
	private void changeContent(int type, Boolean flag) {
		int childNum = CreateDecorateLogoItemViewArray.length;
		for (int i = 0; i < childNum; i++) {
			CreateDecorateLogoItemView v = CreateDecorateLogoItemViewArray[i];
			v.changeNum(type,flag);
			alreadCreat[i][0] = v.getNum();
		}

        calculateAdd(flag);
        calculateCost();
		// The guide moves on to the next type with no decoration only after an add, not after a
		// remove.
		if(flag){
			findItemLoc();
		}
	}

	/**
	 * Cost covers only the change against the server counts. For example, type 3 with a cost of
	 * 50, a server count of 1 and a current count of 3 gives (3-1)*50 = 100. Removing below the
	 * server count makes the term negative.
	 */
	private void calculateCost(){
		int temcost = 0;
		for (int i=0;i<decoratenum;i++){
			temcost += (alreadCreat[i][0] - createDecorateInfo.getNum(i+1))*createDecorateInfo.getYCost(i+1);
		}
		setCost(temcost);
	}

	private void setTotalAdd(int totaladd2) {
		totalAdd.setText(ResMgr.getInstance().getString(R.string.total_add)+totaladd2 + "%");
		progressBar.setProgress(totaladd2);
	}

	private void setCost(int ycost) {
		cost.setText(ycost+"");
	}

	/**
	 * Bonus is the sum of count times per-type add. Without a perfect set it is capped at
	 * limitAdd. With one, it gets +100 and is capped at pefectAdd. For example, counts of
	 * 8,1,1,1,1,1,1,1,1 with add 5 each give 80, then 180 before the perfect cap.
	 */
	private void calculateAdd(Boolean flag) {
		int temadd = 0;
		for (int i=0;i<decoratenum;i++){
			temadd += alreadCreat[i][0]*createDecorateInfo.getAdd(i+1);
		}
		updatePerfectFlags();
		// A removal that breaks the perfect set re-arms the effect, so it can play again the next
		// time the set is completed.
		if( (!flag) && (!alreadyPerfect)){
			alreadyPlay = false;
		}
		if((!alreadyPerfect) && (!veryPerfect)){
            if(temadd>createDecorateInfo.limitAdd){
                temadd = createDecorateInfo.limitAdd;
			}
		}else{
			// The text effect and sound play only on an add that reaches veryPerfect, and only
			// once until they are re-armed.
			if(veryPerfect && flag && (!alreadyPlay)){
				alreadyPlay = true;

				AnimationController.getInstance().textEffectInScreenCenter("perfectadd");
				SoundEffects.getInstance().playSound(SoundEffects.SOUND_UPGRADE);
			}
			temadd += 100;
			if (temadd > createDecorateInfo.pefectAdd){
				temadd = createDecorateInfo.pefectAdd;
			}
		}
		// The canvas animates the change (new minus old). It is negative when the bonus drops.
		showDecorateArea.animationEffect(temadd - totaladd);
		totaladd = temadd;
		setTotalAdd(totaladd);

	}

	/**
	 * alreadyPerfect requires every type to be at least 1 and some type to be at least 8.
	 * veryPerfect requires some type to be exactly 8. Counts of 9,1,1,1,1,1,1,1,1 therefore give
	 * alreadyPerfect but not veryPerfect.
	 */
	private void updatePerfectFlags() {
		Boolean tem = true;
		Boolean tem8 = false;
		Boolean temperfect = false;

		for (int m=0;m<decoratenum;m++){
			if (alreadCreat[m][0] < 1) {
				tem = false;
			}
			if(alreadCreat[m][0] == 8){
				tem8 = true;
			}
			if(alreadCreat[m][0] >= 8){
				temperfect = true;
			}
		}
		if(tem && temperfect){
			alreadyPerfect = true;
		}else{
			alreadyPerfect = false;
		}
		if(tem && tem8){
			veryPerfect = true;
		}else {
			veryPerfect =false;
		}
	}

	private Boolean alreadyPerfect = false;
	private Boolean veryPerfect=false;
	private Boolean alreadyPlay = false;
	private int tasktype;

	public Map<String,Integer> guideMapData = new HashMap<String, Integer>();
	private boolean guideStartFlag = false;
	/**
	 * The first call locks scrolling, stores the task type and locates a target. Later calls
	 * locate again only if the list was still empty on an earlier try.
	 */
	public  Map<String, Integer> startGuide(int taskid) {
		if(!guideStartFlag){
			guideStartFlag = true;
			scrollViewdecorate.setScrollable(false);
			tasktype = taskid;
			findItemLoc();
		}
		if(firstflag) {
			findItemLoc();
		}
		return guideMapData;
	}
	private MyScrollView scrollViewdecorate;
	private int[] loc = new int[2];
	private boolean firstflag = false;
	/**
	 * Points the guide at the first type with a count below 1, scrolling it into view first. When
	 * the list is not built yet, it sets flag -1 and firstflag so that startGuide tries again.
	 */
	private void findItemLoc() {
		Boolean tem = true;
		if(scrollViewLineLayout.getChildCount() != 0){
			firstflag = false;
			for (int m=0;m<decoratenum;m++){
			    if(alreadCreat[m][0]<1){
			        tem = false;
					View v = scrollViewLineLayout.getChildAt(m);
					// Scroll offsets come in three bands of item height: indices 0 to 3 at the
					// top, 4 to 6 at three heights, and 7 and up at six heights.
					if( m<=3 ){
						scrollViewdecorate.scrollTo(0, 0);
					}
					if(m>3 && m<7){
						scrollViewdecorate.scrollTo(0, v.getMeasuredHeight()*3);
					}
					if(m>=7){
						scrollViewdecorate.scrollTo(0,v.getMeasuredHeight()*6);
					}
					v.getLocationOnScreen(loc);
					guideMapData.put("flag", 1);
					guideMapData.put("left", loc[0]);
					guideMapData.put("top", loc[1]);
					guideMapData.put("width", v.getWidth());
					guideMapData.put("height", v.getHeight());
					break;
				}
			}
			// Once every type has at least one, task 1 sets flag 3. Task 2 first points at the
			// ninth item and sets flag 3 only once veryPerfect holds.
			if(tasktype == 1 && tem){
			    guideMapData.put("flag", 3);
			}
			if(tasktype == 2 && tem){
				View v = scrollViewLineLayout.getChildAt(8);
				((MyScrollView) scrollViewLineLayout.getParent()).scrollTo(0,v.getMeasuredHeight()*6);
				v.getLocationOnScreen(loc);
				guideMapData.put("flag", 1);
				guideMapData.put("left", loc[0]);
				guideMapData.put("top", loc[1]);
				guideMapData.put("width", v.getWidth());
				guideMapData.put("height", v.getHeight());

			}
			if(tasktype ==2 && veryPerfect){
				guideMapData.put("flag", 3);
			}

		}else {
//			如果还没生成listview试图则在scrollViewLineLayout的popwindow中设置标识
			guideMapData.put("flag", -1);
			firstflag = true;
		}
	}

	private void findDecorateLoc() {
		guideMapData = showDecorateArea.findDecorateLoc();
	}

	@Override
	public void close() {
		// Unregistering stops late replies from touching views that are about to be cleared. The
		// flags and the bonus are reset so that the next show() starts from zero.
		Client.getInstance().unRegisterObserver(this);
		alreadyPerfect = false;
		veryPerfect = false;
		alreadyPlay = false;
		totaladd = 0;
		scrollViewLineLayout.removeAllViews();
		showDecorateArea.destory();
		guideStartFlag = false;
		scrollViewdecorate.setScrollable(true);
		firstflag = false;

	}

}
