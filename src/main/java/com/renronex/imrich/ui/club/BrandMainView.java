/*
 * Shows a club's brand screen as one of three panels per brand plus a fallback view, all driven by
 * server replies. onShow registers this view as an observer and requests the create-VIP info, and
 * handleEvent then either reveals the brand list and requests it, or hides the list and shows the
 * creation conditions. Picking a list row, or the row named by obj's TitleName, calls setData,
 * which either requests that brand's detail or shows the create-condition panel for a brand
 * without a name. The detail reply picks the detail panel or the join panel by its State. Create
 * and upgrade replies restart the chain with a new create-VIP request, and onHide drops the cached
 * replies and unregisters.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.BrandDetailInfo;
import com.renronex.imrich.info.club.BrandListInfo;
import com.renronex.imrich.ui.adapter.BrandListAdapater;
import com.renronex.imrich.ui.base.BaseInformationContent;
import com.renronex.imrich.ui.car.CarDialog;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.TextSpanUtil;

import java.util.ArrayList;
import java.util.Map;

public class BrandMainView extends BaseInformationContent implements IObserver
{
	private View view = null;
	private Context _context;
	private ListView _List = null;
	private RelativeLayout _infoRL = null;
	private LinearLayout _ll = null;

	/**
	 * As an ARGB int, -1 is 0xFFFFFFFF, opaque white; it seeds colors[1] until a condition check
	 * overwrites it with green or red.
	 */
	private static final int WHITE = -1;
	/**
	 * Shared with texts as scratch space for every condition line: each check overwrites texts[0],
	 * texts[1] and colors[1] before building one span, so only colors[0] stays fixed.
	 */
	private int[] colors;// 条件文字颜色，[0]为 public_text_info 颜色，[1]默认是白色
	private String[] texts;// 条件文字

	/**
	 * Index order does not follow the layout ids: index 3 holds tv10 (upgrade cost), 11 holds tv11
	 * (level), 12 holds tv13 (reached tip) and 13 holds the effect label, so getSecondView must
	 * use these indexes.
	 */
	private TextView[] _detailText = null;
	private TableRow _detailTab = null;
	private Button _upgradeBtn = null;
	private Button _createBtn = null;
	private Button _applyBtn = null;
	private Button _btn1 = null;
	private Button _donateBtn = null;
	private Button _exitBtn = null;
	private ImageButton _renameBtn = null;
	private ImageButton _memberBtn = null;
	private ImageButton _addBtn = null;
	private TextView[] _joinText = null;
	private TextView[] _uncreateText = null;
	private RelativeLayout _join = null;
	private RelativeLayout _detail = null;
	private RelativeLayout _uncreate = null;
	private BrandListInfo brandList = null;
	private BrandDetailInfo brandDetail = null;
	private TextView tvVip = null;
	private TextView tvUserType = null;
	/**
	 * Latest create-VIP reply; its Info.State decides list versus creation-conditions view, and
	 * Info.Vip is the VIP threshold used by the uncreate view.
	 */
	private ClubBrandVipInfo clubBrandVip;
	private BrandListAdapater _brandListAdapater = null;

	/**
	 * Player VIP level, parsed when the create-VIP reply arrives and zero before that; it is
	 * compared against the VipCreat and Info.Vip thresholds.
	 */
	private int _vip;
	/**
	 * Set by setData and sent with every brand request and popup that acts on the selected brand.
	 */
	private int _brandId;
	/**
	 * Set only in getSecondView and read only by the compete popup.
	 */
	private int _brandType;

	/**
	 * Row chosen by setData; getFirstView, the create button and the apply-fail message all read
	 * it.
	 */
	private BrandListInfo.ListInfoData data;
	private View uncreateView = null;

	private String[] brandTypeNames;

	private String _TitleName = null;
	/**
	 * Selected row; it starts at 0, so the first list reply loads row 0 unless obj names another
	 * title, and the item listener ignores taps on this row.
	 */
	private int _position = 0;
    /**
     * Set from outside before the list arrives; its "TitleName" entry selects the row to open.
     */
    public Map<String, Object> obj;

	@Override
	public View getView()
	{
		return view;
	}

	@Override
	public void init(Context context)
	{
		super.init(context);
		_context = context;
		view = LayoutInflater.from(context).inflate(R.layout.club_brand_info_view, null);
		_List = (ListView) view.findViewById(R.id.listView1);
		_infoRL = (RelativeLayout) view.findViewById(R.id.info);
		_ll = (LinearLayout) view.findViewById(R.id.LL);
		_brandListAdapater = new BrandListAdapater(_context);
		_List.setFadingEdgeLength(0);
		_List.setAdapter(_brandListAdapater);
		colors = new int[] { ResMgr.getInstance().getColor(R.color.public_text_info),
				WHITE };
		brandTypeNames = ResMgr.getInstance().getStringArray(R.array.brand_list);
		// Empty strings ensure both span parts exist before the first condition check fills them.
		texts = new String[] { "", "" };
		// initView must run after the layout is inflated, since every panel lookup is done on
		// view.
		initView();
	}

	private void initView()
	{
		_uncreate = (RelativeLayout) view.findViewById(R.id.brand_uncreate);
		_detail = (RelativeLayout) view.findViewById(R.id.detail);
		_join = (RelativeLayout) view.findViewById(R.id.join);
		_detailText = new TextView[] { (TextView) _detail.findViewById(R.id.tv1),
				(TextView) _detail.findViewById(R.id.tv2),
				(TextView) _detail.findViewById(R.id.tv3),
				(TextView) _detail.findViewById(R.id.tv10),
				(TextView) _detail.findViewById(R.id.tv5),
				(TextView) _detail.findViewById(R.id.tv6),
				(TextView) _detail.findViewById(R.id.tv7),
				(TextView) _detail.findViewById(R.id.tv8),
				(TextView) _detail.findViewById(R.id.tv88),
				(TextView) _detail.findViewById(R.id.tv9),
				(TextView) _detail.findViewById(R.id.tv99),
				(TextView) _detail.findViewById(R.id.tv11),
				(TextView) _detail.findViewById(R.id.tv13),
				(TextView) _detail.findViewById(R.id.effect) };
		_detailTab = (TableRow) _detail.findViewById(R.id.tabrow10);
		_upgradeBtn = (Button) _detail.findViewById(R.id.upgradeBtn);
		_renameBtn = (ImageButton) _detail.findViewById(R.id.renameBtn);
		_memberBtn = (ImageButton) _detail.findViewById(R.id.memberBtn);
		_addBtn = (ImageButton) _detail.findViewById(R.id.addBtn);
		_exitBtn = (Button) _detail.findViewById(R.id.exitBtn);
		_donateBtn = (Button) _detail.findViewById(R.id.donateBtn);
		_joinText = new TextView[] { (TextView) _join.findViewById(R.id.tv1),
				(TextView) _join.findViewById(R.id.tv2),
				(TextView) _join.findViewById(R.id.tv3),
				(TextView) _join.findViewById(R.id.tv4),
				(TextView) _join.findViewById(R.id.tv5),
				(TextView) _join.findViewById(R.id.tv6) };
		_applyBtn = (Button) _join.findViewById(R.id.applyBtn);
		_uncreateText = new TextView[] { (TextView) _uncreate.findViewById(R.id.tv1),
				(TextView) _uncreate.findViewById(R.id.tv2),
				(TextView) _uncreate.findViewById(R.id.tv3),
				(TextView) _uncreate.findViewById(R.id.tv4) };
		_createBtn = (Button) _uncreate.findViewById(R.id.createBtn);
		setEventListener();
	}

	private void setData(int position)
	{
		// position must be a valid index into the adapter list. BrandName decides the path: a
		// named brand needs its detail from the server, while an unnamed one shows the creation
		// conditions straight away.
		data = _brandListAdapater.getList().get(position);
		_brandId = data.BrandId;
		if (data.BrandName != null)
		{
			// The reply arrives in handleEvent as KEY_NET_BRAND_BRAND_DETAIL, which then picks the
			// detail or join panel.
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_BRAND_BRAND_DETAIL,
					"BrandUI.BrandDetail", _brandId);
		}
		else
		{
			getFirstView();
		}
	}

	public void getFirstView()
	{
		// The three panels share space, so each of the get...View methods hides the other two and
		// leaves just one visible.
		if (_join.getVisibility() == View.VISIBLE)
		{
			_join.setVisibility(View.INVISIBLE);
		}

		if (_detail.getVisibility() == View.VISIBLE)
		{
			_detail.setVisibility(View.INVISIBLE);
		}

		if (_uncreate.getVisibility() != View.VISIBLE)
		{
			_uncreate.setVisibility(View.VISIBLE);
		}

		// BrandType is 1-based: type 1 reads brandTypeNames[0].
		_uncreateText[0].setText(brandTypeNames[data.BrandType - 1]); // 品牌类别
		_uncreateText[1].setText(LanguageXmlMgr.getContent(
				"language_type_tag_IndustryShop" + data.BrandType, null, null)); // 品牌类型

		// VIP condition: VIP 5 against VipCreat 5 passes and shows the attain text in green; VIP 4
		// shows the unattain text in red.
		if (_vip >= data.VipCreat)
		{
			colors[1] = Color.GREEN;
			texts[1] = ResMgr.getInstance().getString(R.string.pub_cond_attain);
			texts[0] = LanguageXmlMgr.getXmlTextValue(R.string.lan_brand_type_tag_brandCondition,
					new String[] { data.VipCreat + "" });
			_uncreateText[2].setText(TextSpanUtil.getSpannableText(texts, colors)); // vip判断
		}
		else
		{
			colors[1] = Color.RED;
			texts[1] = ResMgr.getInstance().getString(R.string.pub_cond_unattain);
			texts[0] = LanguageXmlMgr.getXmlTextValue(R.string.lan_brand_type_tag_brandCondition,
					new String[] { data.VipCreat + "" });
			_uncreateText[2].setText(TextSpanUtil.getSpannableText(texts, colors)); // vip判断
		}

		// Identity condition: only UserType 3 fails it, and every other value shows as met.
		if (Client.getInstance().MyClubInfo.MyClubInfo.UserType == 3)
		{
			colors[1] = Color.RED;
			texts[1] = ResMgr.getInstance().getString(R.string.pub_cond_unattain);
			texts[0] = ResMgr.getInstance().getString(R.string.lan_brand_type_tag_brandCondition2);
			_uncreateText[3].setText(TextSpanUtil.getSpannableText(texts, colors)); // 身份判断
		}
		else
		{
			colors[1] = Color.GREEN;
			texts[1] = ResMgr.getInstance().getString(R.string.pub_cond_attain);
			texts[0] = ResMgr.getInstance().getString(R.string.lan_brand_type_tag_brandCondition2);
			_uncreateText[3].setText(TextSpanUtil.getSpannableText(texts, colors)); // 身份判断
		}

		if (data != null)
		{
			// Creating needs UserType 1 or 2 together with enough VIP: UserType 2 with VIP 6
			// against VipCreat 5 enables the button, while UserType 3 or VIP 4 disables it.
			if (1 == Client.getInstance().MyClubInfo.MyClubInfo.UserType && _vip >= data.VipCreat
					|| 2 == Client.getInstance().MyClubInfo.MyClubInfo.UserType
					&& _vip >= data.VipCreat)
			{
				_createBtn.setEnabled(true);
			}
			else
			{
				_createBtn.setEnabled(false);
			}
		}
	}

	public void getSecondView()
	{
		if (_join.getVisibility() == View.VISIBLE)
		{
			_join.setVisibility(View.INVISIBLE);
		}

		if (_uncreate.getVisibility() == View.VISIBLE)
		{
			_uncreate.setVisibility(View.INVISIBLE);
		}

		if (_detail.getVisibility() != View.VISIBLE)
		{
			_detail.setVisibility(View.VISIBLE);
		}

		// Fills the detail panel from brandDetail, so it only runs after a detail reply; the brand
		// type still comes from the selected list row.
		_brandType = data.BrandType;
		String _shop = LanguageXmlMgr.getContent("language_type_tag_IndustryShop" + _brandType, null, null);

		_detailText[0].setText(brandDetail.BrandInfo.BrandName);
		_detailText[11].setText("(LV" + brandDetail.BrandInfo.BrandLevel + ")");
		_detailText[1].setText(brandDetail.BrandInfo.LeaderName); // 团长
		_detailText[2].setText(brandDetail.BrandInfo.BrandUserNum + "/"
				+ brandDetail.BrandInfo.MaxBrandUserNum); // 团员
		_detailText[4].setText(brandDetail.BrandInfo.BrandFund + ""); // 团金
		_detailText[5].setText(brandDetail.BrandInfo.Addtion + "%"); // 加成
		_detailText[6].setText(_shop);
		_detailText[7].setText(LanguageXmlMgr.getXmlTextValue(
				R.string.lan_brand_type_tag_BrandInfoAddtion,
				new String[] { brandDetail.BrandInfo.Addtion }));
		_detailText[8].setText(LanguageXmlMgr.getXmlTextValue(
				R.string.lan_brand_type_tag_BrandInfoNextMaxNum,
				new String[] { brandDetail.BrandInfo.MaxBrandUserNum }));
		// At level 50 there is no next level, so the next-effect rows repeat the current bonus and
		// member cap, and the cost row is hidden.
		if (brandDetail.BrandInfo.BrandLevel == 50)
		{ // 满级
			_upgradeBtn.setVisibility(View.GONE);
			_detailText[13].setText(R.string.lan_brand_type_tag_BrandInfoFullEffect);
			_detailText[9].setText(LanguageXmlMgr.getXmlTextValue(
					R.string.lan_brand_type_tag_BrandInfoAddtion,
					new String[] { brandDetail.BrandInfo.Addtion }));
			_detailText[10].setText(LanguageXmlMgr.getXmlTextValue(
					R.string.lan_brand_type_tag_BrandInfoNextMaxNum,
					new String[] { brandDetail.BrandInfo.MaxBrandUserNum }));
			_detailTab.setVisibility(View.GONE);
		}
		else
		{ // 未满级
			_upgradeBtn.setVisibility(View.VISIBLE);
			_detailTab.setVisibility(View.VISIBLE);
			_detailText[13].setText(R.string.lan_brand_type_tag_BrandInfoNextEffect);
			// The NextLevel map supplies the next level's values by key, such as "Addtion" for the
			// bonus and "MaxBrandUserNum" for the cap.
			_detailText[9].setText(LanguageXmlMgr.getXmlTextValue(
					R.string.lan_brand_type_tag_BrandInfoAddtion,
					new String[] { brandDetail.BrandInfo.NextLevel.get("Addtion") }));
			_detailText[10].setText(LanguageXmlMgr.getXmlTextValue(
					R.string.lan_brand_type_tag_BrandInfoNextMaxNum,
					new String[] { brandDetail.BrandInfo.NextLevel.get("MaxBrandUserNum") }));
			_detailText[3].setText(brandDetail.BrandInfo.Cost + ""); // 升级需要团金
			// The fund must reach the cost. A fund of 1000 against a cost of 1000 shows
			// the reached text in green.
			if (brandDetail.BrandInfo.BrandFund >= brandDetail.BrandInfo.Cost)
			{ // 是否满足升级条件
				_detailText[12].setText(R.string.lan_brand_type_tag_BrandInfoArrived);
				_detailText[12].setTextColor(Color.GREEN);
			}
			else
			{
				_detailText[12].setText(R.string.lan_brand_type_tag_BrandInfoUnArrive);
				_detailText[12].setTextColor(Color.RED);
			}
		}
		// Server flags decide the buttons. Because btn_Update is checked after the level branch,
		// it sets the upgrade button's final visibility.
		if (brandDetail.BrandInfo.btn_ModifyName == 1)
		{
			_renameBtn.setVisibility(View.VISIBLE);
		}
		else
		{
			_renameBtn.setVisibility(View.INVISIBLE);
		}
		if (brandDetail.BrandInfo.btn_Update == 1)
		{
			_upgradeBtn.setVisibility(View.VISIBLE);
		}
		else
		{
			_upgradeBtn.setVisibility(View.GONE);
		}
	}

	public void getThirdView()
	{
		if (_detail.getVisibility() == View.VISIBLE)
		{
			_detail.setVisibility(View.INVISIBLE);
		}

		if (_uncreate.getVisibility() == View.VISIBLE)
		{
			_uncreate.setVisibility(View.INVISIBLE);
		}

		if (_join.getVisibility() != View.VISIBLE)
		{
			_join.setVisibility(View.VISIBLE);
		}

		// The join panel is for a brand shown with a State other than 2, and it is also filled
		// from brandDetail.
		_joinText[0].setText(brandDetail.BrandInfo.BrandName);
		_joinText[1].setText("(LV" + brandDetail.BrandInfo.BrandLevel + ")");
		_joinText[2].setText(brandDetail.BrandInfo.LeaderName); // 团长
		_joinText[3].setText(brandDetail.BrandInfo.BrandUserNum + "/"
				+ brandDetail.BrandInfo.MaxBrandUserNum); // 团员
		_joinText[4].setText(brandDetail.BrandInfo.Addtion + "%"); // 加成
		_joinText[5].setText(LanguageXmlMgr.getContent("language_type_tag_IndustryShop"
				+ brandDetail.BrandInfo.BrandType, null, null));
		// btn_Join 0 only changes the button's look; the button stays clickable and the listener
		// still handles it.
		if (brandDetail.BrandInfo.btn_Join == 0)
		{
			_applyBtn.setBackgroundResource(R.drawable.pub_btn_bg_unabled);
			_applyBtn.setTextColor(0xff9f9f9f);
		}
		else
		{
			_applyBtn.setBackgroundResource(R.drawable.pub_btn_bg);
			_applyBtn.setTextColor(0xffff9900);
		}
	}

	// 品牌未开启时显示创建条件
	private void showUncreateView()
	{
		// Without club info the identity check cannot run, so nothing is shown.
		if (Client.getInstance().MyClubInfo == null)
		{
			return;
		}
		// Inflated and added to _ll only once; later calls just refresh the texts and the button.
		if (uncreateView == null)
		{
			uncreateView = LayoutInflater.from(_context).inflate(R.layout.brand_uncreate_view,
					null);
			tvVip = (TextView) uncreateView.findViewById(R.id.textView1);
			tvUserType = (TextView) uncreateView.findViewById(R.id.textView2);
			_btn1 = (Button) uncreateView.findViewById(R.id.btn1);
			_ll.addView(uncreateView);
		}

		// Same VIP check as getFirstView, but against the server's Info.Vip threshold instead of a
		// list row.
		if (_vip >= clubBrandVip.Info.Vip)
		{
			colors[1] = Color.GREEN;
			texts[1] = ResMgr.getInstance().getString(R.string.pub_cond_attain);
			texts[0] = LanguageXmlMgr.getXmlTextValue(R.string.lan_brand_type_tag_brandCondition,
					new String[] { clubBrandVip.Info.Vip + "" });
			tvVip.setText(TextSpanUtil.getSpannableText(texts, colors));
		}
		else
		{
			colors[1] = Color.RED;
			texts[1] = ResMgr.getInstance().getString(R.string.pub_cond_unattain);
			texts[0] = LanguageXmlMgr.getXmlTextValue(R.string.lan_brand_type_tag_brandCondition,
					new String[] { clubBrandVip.Info.Vip + "" });
			tvVip.setText(TextSpanUtil.getSpannableText(texts, colors));
		}

		if (Client.getInstance().MyClubInfo.MyClubInfo.UserType == 3)
		{
			colors[1] = Color.RED;
			texts[1] = ResMgr.getInstance().getString(R.string.pub_cond_unattain);
			texts[0] = ResMgr.getInstance().getString(R.string.lan_brand_type_tag_brandCondition2);
			tvUserType.setText(TextSpanUtil.getSpannableText(texts, colors));
		}
		else
		{
			colors[1] = Color.GREEN;
			texts[1] = ResMgr.getInstance().getString(R.string.pub_cond_attain);
			texts[0] = ResMgr.getInstance().getString(R.string.lan_brand_type_tag_brandCondition2);
			tvUserType.setText(TextSpanUtil.getSpannableText(texts, colors));
		}

		// Button enabling mirrors getFirstView: UserType 1 or 2 with VIP at least Info.Vip.
		if (clubBrandVip != null)
		{
			if (1 == Client.getInstance().MyClubInfo.MyClubInfo.UserType
					&& _vip >= clubBrandVip.Info.Vip
					|| 2 == Client.getInstance().MyClubInfo.MyClubInfo.UserType
					&& _vip >= clubBrandVip.Info.Vip)
			{
				_btn1.setEnabled(true);
			}
			else
			{
				_btn1.setEnabled(false);
			}
		}
		else
		{
			_btn1.setEnabled(false);
		}

		// Setting the listener on each call replaces the previous one. This popup gets 1 as its
		// argument, while createBtn passes the selected row's brand type.
		_btn1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_TRADEMARK_CREATE,
						ClubTrademarkCreate.class, 1, Global.screenWidth,
						Global.screenHeight, 0, true, true, false);
			}
		});
	}

	private void setEventListener()
	{
		_List.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Taps on the already selected row are ignored, so its detail is not requested
				// again; a new row moves the adapter highlight and loads that brand.
				if (_position != position)
				{
					_position = position;
					_brandListAdapater.setPosition(position);
					setData(position);
				}
			}
		});

		// One listener serves all eight buttons and dispatches on the view id.
		MyListener listener = new MyListener();
		_upgradeBtn.setOnClickListener(listener);
		_exitBtn.setOnClickListener(listener);
		_donateBtn.setOnClickListener(listener);
		_applyBtn.setOnClickListener(listener);
		_createBtn.setOnClickListener(listener);
		_renameBtn.setOnClickListener(listener);
		_memberBtn.setOnClickListener(listener);
		_addBtn.setOnClickListener(listener);

	}

	public class MyListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			final int id = v.getId();
			// Ids that match no case do nothing.
			switch (id)
			{
			case R.id.renameBtn:
				// Dialog sizes use integer math, multiplying before dividing: a panel width of 900
				// gives 600.
				PopupViewMgr.getInstance().popupDialog(
						_context.getText(R.string.lan_brand_type_title_brandRename).toString(),
						ViewKeys.VK_BRAND_RENAME, BrandRename.class, _brandId,
						Global.panelWidth * 2 / 3, Global.panelHeight * 2 / 3, false);
				break;
			case R.id.applyBtn:
				// State 1 only shows a tip instead of sending another join request; any other
				// state sends the request for _brandId.
				if (brandDetail.BrandInfo.State == 1)
				{
					PopupViewMgr.getInstance().showMessage(
							ResMgr.getInstance().getString(R.string.lan_brand_type_tag_tipApplying),
							1);
				}
				else
				{
					Client.getInstance().sendRequest(KEYS.KEY_NET_BRAND_APPLY_JOIN_BRAND,
							"BrandUI.ApplyJoinBrand", _brandId);
				}
				break;
			case R.id.memberBtn:
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_BRAND_MEMBER_LIST2,
						BrandMemberList.class, _brandId, Global.screenWidth,
						Global.screenHeight, 0, true, true, false);
				break;

			case R.id.addBtn:
				// The compete popup receives the brand id first and the brand type second.
				ArrayList<Integer> list = new ArrayList<Integer>();
				list.add(_brandId);
				list.add(_brandType);
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_BRAND_COMPETE,
						ClubTrademarkCompete.class, list, Global.screenWidth,
						Global.screenHeight, 0, true, true, false);
				break;
			case R.id.donateBtn:
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_BRAND_DONATE, BrandDonate.class,
						_brandId, Global.screenWidth, Global.screenHeight, 0, true, true, false);
				break;
			case R.id.upgradeBtn:
				// The upgrade reply triggers a fresh create-VIP request in handleEvent, which
				// reloads the list and the detail.
				Client.getInstance().sendRequest(KEYS.KEY_NET_BRAND_BRAND_UPGRADE,
						"BrandUI.BrandUpgrade", _brandId);
				break;
			case R.id.exitBtn:
				PopupViewMgr.getInstance().popupDialog(
						_context.getText(R.string.lan_brand_type_title_brandExit).toString(),
						ViewKeys.VK_CLUB_EXIT_BRAND, CarDialog.class, _brandId,
						Global.panelWidth * 2 / 3, Global.panelHeight * 2 / 3, false);
				break;
			case R.id.createBtn:
				// Passes the selected row's brand type so the popup creates that kind of brand.
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_TRADEMARK_CREATE,
						ClubTrademarkCreate.class, data.BrandType, Global.screenWidth,
						Global.screenHeight, 0, true, true, false);
				break;
			}
		}
	}

	@Override
	public void onShow()
	{
		// Registration comes before the request so that the reply reaches handleEvent.
		Client.getInstance().registerObserver(this);
        Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_BRAND_GET_CREATE_VIP,
                "BrandUI.GetCreateVip", null);
	}

	@Override
	public void onHide()
	{
		// Clearing cached replies and unregistering keeps server events from updating this view
		// while it is hidden.
		brandList = null;
		brandDetail = null;
		Client.getInstance().unRegisterObserver(this);
		super.onHide();
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData)
	{
		switch (iEvent)
		{
		case KEYS.KEY_NET_BRAND_LIST:
			// Reads the reply the client stored. A null ListInfo empties the adapter and stops
			// there without selecting a row.
			brandList = Client.getInstance().brandListInfo;
			if (brandList.ListInfo == null)
			{
				_brandListAdapater.setArrData(null);
				break;
			}
			_brandListAdapater.setArrData(brandList.ListInfo);
            // With obj set, the row whose title matches TitleName becomes selected; otherwise
            // _position stays as last chosen.
            if (obj != null) {
                _TitleName = (String) obj.get("TitleName");
                _position = _brandListAdapater.getPosition(_TitleName);
            }
            _brandListAdapater.setPosition(_position);
			setData(_position);
			break;
		case KEYS.KEY_NET_BRAND_GET_CREATE_VIP:
			clubBrandVip = Client.getInstance().clubBrandVipInfo;
			// parseInt throws NumberFormatException if the VIP level text is not a number.
			_vip = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getViplevel());
			// State 1 shows the list and asks for its content; any other state hides the list and
			// info area and shows the creation conditions instead.
			if (clubBrandVip.Info.State == 1)
			{
				if (uncreateView != null)
				{
					_ll.removeView(uncreateView);
				}
				if (_List.getVisibility() != View.VISIBLE)
				{
					_List.setVisibility(View.VISIBLE);
					_infoRL.setVisibility(View.VISIBLE);
				}
				Client.getInstance().sendRequest(KEYS.KEY_NET_BRAND_LIST,
						"BrandUI.BrandList", null);
			}
			else
			{
				if (_List.getVisibility() == View.VISIBLE)
				{
					_List.setVisibility(View.GONE);
					_infoRL.setVisibility(View.GONE);
				}
				showUncreateView();
			}
			break;
		case KEYS.KEY_NET_BRAND_BRAND_DETAIL:
			// A null detail leaves the panels as they were. State 2 shows the detail panel with
			// its rename, member, donate and upgrade buttons, and any other state shows the join
			// panel.
			brandDetail = Client.getInstance().brandDetailInfo;
			if (brandDetail != null)
			{
				if (brandDetail.BrandInfo.State == 2)
				{
					getSecondView();
				}
				else
				{
					getThirdView();
				}
			}
			break;
		case KEYS.KEY_NET_BRAND_DO_CREATE_BRAND:
			// After a create succeeds, the chain starts over with the create-VIP request, and the
			// create popup is closed.
			Client.getInstance().sendRequest(KEYS.KEY_NET_BRAND_GET_CREATE_VIP,
					"BrandUI.GetCreateVip", null);
			PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_CLUB_TRADEMARK_CREATE);
			break;
		case KEYS.KEY_NET_BRAND_BRAND_UPGRADE:
			Client.getInstance().sendRequest(KEYS.KEY_NET_BRAND_GET_CREATE_VIP,
					"BrandUI.GetCreateVip", null);
			break;
		case KEYS.KEY_NET_BAND_APPLY_FAIL:
			// The failure message shows the VipJoin value of the selected row.
			PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(
					R.string.lan_msg_160008012, new Object[] { data.VipJoin }), 2);
			break;
		}
	}
}
