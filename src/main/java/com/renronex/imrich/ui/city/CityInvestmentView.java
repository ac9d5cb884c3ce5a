/*
 * Tabbed popup that lists purchasing centers and, for the selected one, shows its figures and its
 * top five shareholders, with buttons that open the stop-supply, invest and shareholder-profile
 * popups. show registers as observer and asks for the list when getData() returns null. When the
 * list arrives, row 0 is selected automatically, which sends the center-info and top-five requests
 * for its type. handleEvent sends each reply to a display method that reads the data the Client
 * object now holds. purchasingData and _type come from the list reply and the last selected row,
 * and the click handlers read them.
 */
package com.renronex.imrich.ui.city;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.city.CityInvestmentDataInfo;
import com.renronex.imrich.info.city.CityInvestmentListInfo;
import com.renronex.imrich.info.city.CityInvestmentListInfo.PurchasingData;
import com.renronex.imrich.info.city.CityShareholdersData;
import com.renronex.imrich.ui.adapter.CityInvestmentListAdapter;
import com.renronex.imrich.ui.components.DiscreteScrollView;
import com.renronex.imrich.ui.components.ImRichProgressBar;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ResourcesUtils;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 公司股票页面
 * 
 */
public class CityInvestmentView extends IPopupView implements IObserver{
	/** tabhost对象*/
	private TabHost _host;

	/** 投资中心列表*/
	private ListView _investmentList;
	/**
	 * Besides the rows, the adapter is told the selected position on each click.
	 */
	private CityInvestmentListAdapter _investmentListAdapter;
	/**
	 * Type of the row last passed to setRequest; it is handed to the stop-supply popup and is null
	 * until a row is selected.
	 */
	private String _type;

	/**
	 * 控件对象
	 */
	/** 上下按钮*/
	private ImageView _upArrow;
	/**
	 * Both arrows are shown or hidden by the scroll view's handler set in init.
	 */
	private ImageView _downArrow;
	/** 滚动内容*/
	private DiscreteScrollView _discreteScrollView;
	/** 投资总资金，身价估值，分红，投资回报率，我的投资。*/
	private TextView _allguben,_allsell,_fenhong,_huigoulv,_myinvest;
	/** 占股百分比*/
	private TextView _holding;
	/**股东名字*/
	private TextView _gudongname;
	/** 进入公司股东*/
	private ImageView _lookupIv;
	/** 投资中心对应的相关资料描述*/
	private TextView _title,_tip;
	/** 投资中心停止供货和投资按钮*/
	private Button _stopsupplyBtn,_investBtn;
	/** 投资相关的内容布局*/
	LinearLayout rootLayout;
	/**
	 * 投资中心信息
	 */
	private PurchasingData[] purchasingData;

	/**
	 * Kept for string lookups and for building the adapter.
	 */
	private Context _context;
	/** 五位股东名字*/
	private Integer _shareholders[]; 
	/** 五位股东占股百分比*/
	private Integer _progressBar[]; 
	
	@Override
	public View getView() {
		return _host;
	}
	
	@Override
	public void init(Context context, int width, int height) {
		_context = context;
		
		// A TabHost built in code needs setup() before addTab.
		_host = new TabHostFixedStyle(context);
		_host.setup();
		rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.city_investment_view, null, false);
		// The content layout goes into the tab content frame so that
		// setContent(R.id.investmentTab) can find that id inside it.
		_host.getTabContentView().addView(rootLayout);

		String tabName = ResMgr.getInstance().getString(
				R.string.city_investment_center);
		/** 显示投资中心布局*/
		_host.addTab(_host
				.newTabSpec(tabName)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(
								context,
								tabName)).setContent(R.id.investmentTab));
		_investmentList = (ListView)rootLayout.findViewById(R.id.shoplist);
		_investmentListAdapter = new CityInvestmentListAdapter(_context);
		_stopsupplyBtn = (Button)rootLayout.findViewById(R.id.city_investment_stop);
		_investBtn = (Button)rootLayout.findViewById(R.id.city_investment_invest);
		
		_upArrow = (ImageView) rootLayout.findViewById(R.id.upArrow);
		_downArrow = (ImageView) rootLayout.findViewById(R.id.downArrow);
		_discreteScrollView = (DiscreteScrollView) rootLayout
				.findViewById(R.id.discreteScrollView);
		// Message bits control the arrows: 0x1 hides the up arrow and 0x2 hides the down arrow, so
		// what=3 hides both and what=0 shows both.
		_discreteScrollView.setHandler(new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if ((msg.what & 0x1) > 0) {
					_upArrow.setVisibility(View.INVISIBLE);
				} else {
					_upArrow.setVisibility(View.VISIBLE);
				}

				if ((msg.what & 0x2) > 0) {
					_downArrow.setVisibility(View.INVISIBLE);
				} else {
					_downArrow.setVisibility(View.VISIBLE);
				}

				// Returning false lets the Handler's own handleMessage run as well, which does
				// nothing for a plain Handler.
				return false;
			}
		}));
		_allguben = (TextView) rootLayout.findViewById(R.id.shares);
        _allsell = (TextView) rootLayout.findViewById(R.id.allsell);
		_myinvest = (TextView) rootLayout.findViewById(R.id.myinvest);
		_huigoulv = (TextView) rootLayout.findViewById(R.id.rate);
		_fenhong = (TextView) rootLayout.findViewById(R.id.profit);
		_holding = (TextView) rootLayout.findViewById(R.id.holding);
		_lookupIv= (ImageView) rootLayout.findViewById(R.id.lookupIv);
		_gudongname = (TextView) rootLayout.findViewById(R.id.gudongname);
		_title = (TextView) rootLayout.findViewById(R.id.investment_title);
		_tip = (TextView) rootLayout.findViewById(R.id.investment_tip);
		
		// Five slots by index; _shareholders[i] and _progressBar[i] belong to the i-th
		// shareholder, which caps the display at five.
		_shareholders = new Integer[] { R.id.shareholders1,R.id.shareholders2, R.id.shareholders3, R.id.shareholders4, R.id.shareholders5 };
		_progressBar = new Integer[] { R.id.oneProgressBar, R.id.twoProgressBar, R.id.threeProgressBar, R.id.fourProgressBar, R.id.fiveProgressBar};
		initData();
		setEventListener();
	}

	/**
	 * 初始化控件
	 */
	private void initData() {
		// The look-up icon stays hidden until showInvestmentData finds a shareholder id.
		_lookupIv.setVisibility(View.GONE);		
		_investmentList.setAdapter(_investmentListAdapter);

    }
	/**
	 * 设置相关事件
	 */	
	private void setEventListener() {
		_investmentList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Sends the requests for the clicked row before the adapter marks it as selected.
				setRequest(position);
				_investmentListAdapter.setPosition(position);
			}
		});
		
		/** 停止供货*/
		_stopsupplyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selected center's type is the data passed to the stop-supply popup.
				String data = _type;
				PopupViewMgr.getInstance().popupView(
						ViewKeys.VK_STOPSUPPLY_VIEW,
						CityStopSupplyView.class, data,
						Global.screenWidth, Global.screenHeight,
						R.layout.help_tool_btn, true, true, false);
			}
		});
		/** 投资中心--投资*/
		_investBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// CityInvestDialogView closes this dialog by its id after a successful investment.
				PopupViewMgr.getInstance().popupDialog(_context.getString(R.string.city_title_investment),ViewKeys.VK_INVEST_VIEW,
						CityInvestDialogView.class, null, Global.panelWidth*4/5, Global.panelHeight*2/3, false);
			}
		});
		
		/**进入公司股东*/
		_lookupIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
		    /** 读取投资信息*/
			CityInvestmentDataInfo cid =Client.getInstance().investmentdata;
			CityInvestmentDataInfo.InvestmentData investdata =cid.getInvestData();
			// The icon is visible only when gudongid was non-null in the last info reply.
			String PlayerId = investdata.gudongid;
			PopupViewMgr.getInstance().popupView(ViewKeys.OTHERS_PERSONA_WINDOW,
												OthersWindow.class, PlayerId,
												Global.panelWidth, Global.panelHeight,
												0, true, true, false);
			}
		});
	}

	/**
	 * 显示窗口时调用
	 * 
	 */
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		/** 发送获取投资中心列表请求*/
		if(getData() == null){
			// The list is requested only when getData() returns null.
			sendInvestmentListRequest();
		}
	}
	
	/**
	 * 关闭窗口时调用
	 * 	 
	 */
	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_INVEST_CENTER_LIST:
			/** 处理投资中心列表收到的数据*/
			showInvestmentListData();
			break;
		case KEYS.KEY_NET_INVEST_CENTER_INFO:
			/** 处理投资中心的数据*/
			showInvestmentData();
			break;
		case KEYS.KEY_NET_INVEST_FIVEGUDONG_LIST:
			/** 处理5位股东排名数据*/
			showShareholdersData();
			break;
		default:
			break;
		}
	}
	
	/** 根据股份是否大于50%，判断是否显示停止供货和投资按钮*/
	private void IsOpen(int position,int gufen){
		
		// gufen arrives already rounded up, so a share of 50.2 becomes 51 and shows the button,
		// while exactly 50 hides it.
		if(gufen>50){
			_stopsupplyBtn.setVisibility(View.VISIBLE);
		}else{
			_stopsupplyBtn.setVisibility(View.INVISIBLE);
		}
		
		// Only open == 1 allows investing. Otherwise a tip shows the row's openlevel requirement.
		if(purchasingData[position].open == 1){
			_investBtn.setVisibility(View.VISIBLE);
			_tip.setVisibility(View.INVISIBLE);
		}else{
			_investBtn.setVisibility(View.INVISIBLE);
			_tip.setVisibility(View.VISIBLE);
			_tip.setText(_context.getString(R.string.language_type_tag_tip)
										+":"+LanguageXmlMgr.getXmlTextValue(R.string.persona_type_tag_xianzhitouzi,new String[]{"",purchasingData[position].openlevel}));
		}
	}

	/** 向服务器发送投资中心列表信息请求*/
	private void sendInvestmentListRequest() {
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_INVEST_CENTER_LIST, "InvestUI.GetPurCenterList", null);
	}

	/** 显示前5位股东排名信息*/
	@SuppressLint("FloatMath")
	private void showShareholdersData() {
		CityShareholdersData cs =Client.getInstance().shareholders;
		CityShareholdersData.Shareholder share =cs.getInvestlist();
		int gudongSize;
		CityShareholdersData.Shareholder.GudongInfo[] gudong = share.getGudong();
		// With no shareholders, all five slots show the empty text and 0%, and the majority holder
		// line is cleared.
		if (gudong == null || gudong.length == 0) {
			for (int i = 0; i < 5; i++) {
				TextView tv = (TextView) rootLayout.findViewById(_shareholders[i]);
				tv.setText(_context.getString(R.string.pub_nothing));
				ImRichProgressBar ipb = (ImRichProgressBar) rootLayout.findViewById(_progressBar[i]);
				ipb.setProgress(0);
				ipb.setText("0%");
				_holding.setVisibility(View.GONE);
				_gudongname.setText(_context.getString(R.string.pub_nothing));
			}
		} else {
			// Capped at five because there are only five slots.
			if (gudong.length > 5) {
				gudongSize = 5;
			} else {
				gudongSize = gudong.length;
			}
			for (int i = 0; i < gudongSize; i++) {
				TextView tv = (TextView) rootLayout.findViewById(_shareholders[i]);
				tv.setText(gudong[i].companyname);
				// Only the first shareholder is tested, and it is rounded up, so 50.01 becomes 51
				// and counts as a majority.
				if(Math.ceil(gudong[0].scale)>50){
				  _gudongname.setText(gudong[0].companyname);
				  _holding.setVisibility(View.VISIBLE);
				}else{
				  _gudongname.setText(_context.getString(R.string.pub_nothing));
				  _holding.setVisibility(View.GONE);
				}
				ImRichProgressBar ipb = (ImRichProgressBar) rootLayout.findViewById(_progressBar[i]);
				// Math.round on a float gives an int, so 12.6 sets the bar to 13 while the label
				// keeps 12.6%.
				ipb.setProgress(Math.round(gudong[i].scale));
				// Shares below 0.01 get a "<" prefix, so they do not read as a plain zero.
				if(gudong[i].scale<0.01)
					ipb.setText("<"+String.valueOf(gudong[i].scale)+"%");
				else
					ipb.setText(String.valueOf(gudong[i].scale) + "%");
			}
			// Leftover slots are reset so that names from a previously selected center do not stay
			// on screen.
			for (int i = gudongSize; i < 5; i++) {
				TextView tv = (TextView) rootLayout.findViewById(_shareholders[i]);
				tv.setText(ResMgr.getInstance().getString(R.string.pub_nothing));
				ImRichProgressBar ipb = (ImRichProgressBar) rootLayout.findViewById(_progressBar[i]);
				ipb.setProgress(0);
				ipb.setText("0%");
			}
		}
	}
	
	/** 显示投资中心信息*/
	@SuppressLint("FloatMath")
	private void showInvestmentData() {
		CityInvestmentDataInfo cid =Client.getInstance().investmentdata;
		// Without info data, nothing is updated.
		if (cid == null) {
			return;
		}
		CityInvestmentDataInfo.InvestmentData investdata =cid.getInvestData();
		// The title's string id is looked up by name from a fixed prefix plus the center type.
		int _investType = ResourcesUtils.getId(R.string.class, "language_type_tag_invest"+investdata.type);
		_title.setText(LanguageXmlMgr.getXmlTextValue(R.string.persona_type_tag_caiGouCenterGuDouTxt,
												new String[]{"",ResMgr.getInstance().getString(_investType)}));
		if (cid != null) {
		    // Capital is divided by 10000 and rounded, then followed by a unit string: 1,234,567
		    // shows as 123.
		    _allguben.setText( Utils.moneyFormat(Math.round(investdata.allguben / 10000f))+ _context.getString(R.string.persona_type_tag_WangWold));
		    _allsell.setText(Utils.moneyFormat(investdata.allsell));
		    _fenhong.setText(Utils.moneyFormat(investdata.melon));
		    // The return rate is rounded up to two decimals: 0.1234 gives ceil(12.34)=13, which
		    // shows as 0.13. A rate of 0.004 gives 0.4, which is below 1, so it shows as "<0.01".
		    if (investdata.huibaolv == 0) {
					_huigoulv.setText(0+_context.getString(R.string.common_unit_percent));
		    }else if(investdata.huibaolv*100f<1){
					_huigoulv.setText("<"+Math.ceil( investdata.huibaolv * 100f) / 100.0f+ _context.getString(R.string.common_unit_percent));
		    } else {
					_huigoulv.setText(Math.ceil( investdata.huibaolv * 100f) / 100.0f+ _context.getString(R.string.common_unit_percent));
		    }
			_myinvest.setText(Utils.moneyFormat(Math.round(investdata.myinvest / 10000f))+ _context.getString(R.string.persona_type_tag_WangWold));
			// The look-up icon appears only when a shareholder id is present.
			if(investdata.gudongid != null){
				_lookupIv.setVisibility(View.VISIBLE);
			}else{
				_lookupIv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 设置发送投资中心信息请求_type参数
	 * @param _position
	 */
	private void setRequest(int _position){
		// Records the type first, because the stop-supply button reads _type later.
		_type = purchasingData[_position].type;
		Map<String, Object> obj = new HashMap<String, Object>();
		obj.put("Type", _type);
		Client.getInstance().sendRequestWithWaiting(
				KEYS.KEY_NET_INVEST_CENTER_INFO, "InvestUI.GetPurCenterInfo", obj);
		// The same map holding only Type is reused for the top-five request.
		sendFiveGuDongInfoRequest(obj);
		
		// The row's gufen is rounded up before IsOpen compares it with 50.
		int gufen = (int) Math.ceil( purchasingData[_position].gufen);

		IsOpen(_position,gufen);
	}
	
	/** 发送五位股东排名信息请求*/
	private void sendFiveGuDongInfoRequest(Map<String, Object> obj){
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_INVEST_FIVEGUDONG_LIST, "InvestUI.Get5GuDongList", obj);
	}
	
	/** 显示投资中心列表信息*/
	private void showInvestmentListData() {
		CityInvestmentListInfo cp = Client.getInstance().investlist;
		// A null list clears the adapter but leaves purchasingData as it was.
		if (cp == null) {
			_investmentListAdapter.setArrData(null);
		} else {
			purchasingData = cp.getInvestList();
			_investmentListAdapter.setArrData(purchasingData);
			
			int gufen = (int) Math.ceil( purchasingData[0].gufen);
			IsOpen(0,gufen);
			// Row 0 is selected automatically, so its details and shareholders load with the list.
			setRequest(0);
		}
		
	}
	
	@Override
	public void onToolBtnClick(int btnId) {
		// Every tool button opens the same help popup; btnId is not checked.
		PopupViewMgr.getInstance().popupView(
				ViewKeys.VK_HELP_VIEW, HelpView.class,
				"27",
				Global.screenWidth, Global.screenHeight, 0, true, true, false);
	}
}
