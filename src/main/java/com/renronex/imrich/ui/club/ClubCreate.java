/*
 * Popup panel for founding a club: it loads the creation terms from the server, shows the cost,
 * the requirement text and six selectable logos, and sends the chosen logo and the typed name as a
 * create request. show registers this panel as a Client observer and asks for the panel data; the
 * reply reaches handleEvent, which reads Client.getInstance().ClubCreate and fills the views. The
 * reply to the create button also reaches handleEvent, which reloads membership status and closes
 * this popup and the club list. init must run before show, because handleEvent writes to the views
 * that init finds, and close unregisters the observer.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubCreateInfo;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.DrawableUtils;

import java.util.HashMap;
import java.util.Map;

public class ClubCreate extends IPopupView implements IObserver {

	/**
	 * Wrapper returned by getView; it hosts the single tab whose content is the inflated
	 * club_create layout.
	 */
	private TabHostFixedStyle _TabHost;
	private View view;
	private Button _btn1;
	private TextView _tv1,_tv2;
	private EditText _ed1;
	private ClubCreateInfo clubcreate;
	private String _clubname; 
	 private ImageView _imv1, _imv2, _imv3, _imv4, _imv5, _imv6;
	private String _level,_vip;
	/**
	 * Starts at 1 (img1 is drawn selected); MyListener sets it to the tag of the tapped logo (1 to 6).
	 * Sent as "Logo" in the create request.
	 */
	private int _logo = 1; 
	@Override
	public View getView() {
		return _TabHost;
	}

	@Override
	public void init(Context context, int width, int height) {		
	 	_TabHost = new TabHostFixedStyle(context);
	 	// setup must come before addTab, because a TabHost built in code has no tab widget or
	 	// content frame until setup finds them.
	 	_TabHost.setup();
		//向透明的系统_TabHost的Widget里面添加view		
		view = LayoutInflater.from(context).inflate(R.layout.club_create,null);
		// The layout is added to the tab content frame before addTab, so that setContent(R.id.rl)
		// can find the view with that id inside it.
		_TabHost.getTabContentView().addView(view); 
		// 设置系统透明的TabWidget_TabHost的头名
		String tabName1 =  ResMgr.getInstance().getString(R.string.club_create);
		_TabHost.addTab(
		  _TabHost.newTabSpec(tabName1)
		  .setIndicator(TabHostFixedStyle.createTabBtn(context, tabName1))
		  .setContent(R.id.rl));
		
		_btn1 = (Button) view.findViewById(R.id.btn1);		
		_tv1 = (TextView) view.findViewById(R.id.tv1);
		_tv2 = (TextView) view.findViewById(R.id.tv2);
		_ed1 = (EditText) view.findViewById(R.id.ed1);
		
		 _imv1 = (ImageView) view.findViewById(R.id.img1);
	     _imv2 = (ImageView) view.findViewById(R.id.img2);
	     _imv3 = (ImageView) view.findViewById(R.id.img3);
	     _imv4 = (ImageView) view.findViewById(R.id.img4);
	     _imv5 = (ImageView) view.findViewById(R.id.img5);
	     _imv6 = (ImageView) view.findViewById(R.id.img6);
	        
	     //所有logo共用一个监听，通过tag区分选中的logo
	        MyListener listener = new MyListener();
	        // Each tag is the logo number that MyListener copies into _logo; tag 1 matches the
	        // default selection made below.
	        _imv1.setTag(1);
	        _imv1.setOnClickListener(listener);
	        _imv2.setTag(2);
	        _imv2.setOnClickListener(listener);
	        _imv3.setTag(3);
	        _imv3.setOnClickListener(listener);
	        _imv4.setTag(4);
	        _imv4.setOnClickListener(listener);
	        _imv5.setTag(5);
	        _imv5.setOnClickListener(listener);
	        _imv6.setTag(6);
	        _imv6.setOnClickListener(listener);
	        // img1 starts highlighted to agree with the initial _logo value of 1.
	        _imv1.setSelected(true);
	        setEventListener();
	}
	private void setEventListener() {
		_btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty name shows an error message and sends no request.
				if(TextUtils.isEmpty(_ed1.getText())){
					PopupViewMgr.getInstance().showMessage(
							ResMgr.getInstance().getString(
									R.string.lan_commerce_type_tag_commerce_creat_error_05),
							2);
				}else{
					_clubname = _ed1.getText().toString();
					Map<String, Object> obj = new HashMap<String, Object>();
					if (obj != null) {
						obj.put("Logo", _logo);
						obj.put("ClubName", _clubname);
						// CoinType 1 matches the "1" key used to read the cost shown in _tv1.
						obj.put("CoinType", 1);
					}
					// The request is sent under KEY_NET_COMMERCE_CHECKNAME, so its reply is
					// handled by that case in handleEvent.
					Client.getInstance().sendRequest(
							KEYS.KEY_NET_COMMERCE_CHECKNAME,
							"ClubUI.CreateClub", obj);
			
					}
			}

		});
	}
	
	@Override
	public void show() {
		// Registering before the load request is sent lets the reply reach handleEvent.
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequest(KEYS.KEY_NET_COMMERCE_TYPE_LIST,
				"ClubUI.loadCreatePanel", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		// Reply to the loadCreatePanel request sent by show; no view is filled when the Client
		// holds no ClubCreate data.
		case KEYS.KEY_NET_COMMERCE_TYPE_LIST:
			_ed1.clearFocus();
			clubcreate = Client.getInstance().ClubCreate;
			if(clubcreate != null){
				Map<String, Integer> coin = clubcreate.CreateClub.CostConfig.getCoin();
				// Only the cost under key "1" is shown, the same coin type that the create request
				// sends.
				_tv1.setText(String.valueOf(coin.get("1")));
				_vip = String.valueOf(clubcreate.CreateClub.getOpenStatus());
				// The open status value is inserted into the localized CostConfig text to build
				// the requirement line.
				_level = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_CostConfig, new String[] { _vip });
				_tv2.setText(_level);
				Map<Integer, String> _img = clubcreate.CreateClub.getLogos();
				// Logo i from the server goes to the ImageView tagged i, so getLogos must hold
				// keys 1 to 6.
				for(int i = 1;i <7;i++){
				
				 ImageView[] _imageview = { _imv1, _imv2, _imv3, _imv4, _imv5, _imv6};
				 // The last four characters are dropped before the name is passed on, so a value
				 // such as "logo3.png" becomes "logo3".
				 DrawableUtils.setImageViewBackground(_imageview[i-1],_img.get(i).substring(0, _img.get(Integer.valueOf(i)).length()-4),1 );	
				}
				// The hint receives the minimum and maximum lengths and both of them halved with
				// integer division; for min 4 and max 15 the four values are 4, 15, 2 and 7.
				_ed1.setHint(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_rename_tip, 
						new String[] {String.valueOf(clubcreate.CreateClub.getMinChar())  , String.valueOf( clubcreate.CreateClub.getMaxChar() ) ,
						String.valueOf(clubcreate.CreateClub.getMinChar()/2), String.valueOf( clubcreate.CreateClub.getMaxChar()/2) }));
				// Typing is capped at getMaxChar characters; the minimum appears only in the hint
				// and is not checked here.
				_ed1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(clubcreate.CreateClub.getMaxChar())}); 
			}
			break;
		// Reply to the create request; iResultCode is not read, so this runs for any reply
		// delivered under this key.
		case  KEYS.KEY_NET_COMMERCE_CHECKNAME:
			// After creation the player's member status is reloaded, and both this popup and the
			// club list behind it are closed.
			Client.getInstance().sendRequest(KEYS.KEY_NET_COMMERCE_INIT, "ClubUI.getMemberStatus", null);
			PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_CLUB_CREATE);
			PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_CLUB_LIST);
			AnimationController.getInstance().textEffectInScreenCenter("createclub");  
			break;
		default:
			break;
			
		}
		
	}
	/**
	 * One listener shared by all six logos: the clicked view's tag picks the case, which stores
	 * that number in _logo and marks only that logo as selected, so exactly one logo is
	 * highlighted at a time.
	 */
	public class MyListener implements View.OnClickListener {
	    @Override
	           public void onClick(View v) {
	        int tag = (Integer) v.getTag();
	        switch (tag) {
	            case 1:
	            	_logo = 1;
	                _imv1.setSelected(true);
	                _imv2.setSelected(false);
	                _imv3.setSelected(false);
	                _imv4.setSelected(false);
	                _imv5.setSelected(false);
	                _imv6.setSelected(false);
	                System.out.println(_logo);
	                break;
	            case 2:
	            	_logo = 2;
	                _imv2.setSelected(true);
	                _imv1.setSelected(false);
	                _imv6.setSelected(false);
	                _imv5.setSelected(false);
	                _imv4.setSelected(false);
	                _imv3.setSelected(false);
	                System.out.println(_logo);
			        break;
	            case 3:
	            	_logo = 3;
	                _imv3.setSelected(true);
	                _imv1.setSelected(false);
	                _imv2.setSelected(false);
	                _imv4.setSelected(false);
	                _imv5.setSelected(false);
	                _imv6.setSelected(false);
				    break;
	            case 4:
	            	_logo = 4;
	                _imv4.setSelected(true);
	                _imv1.setSelected(false);
	                _imv2.setSelected(false);
	                _imv3.setSelected(false);
	                _imv5.setSelected(false);
	                _imv6.setSelected(false);
		            break;
	            case 5:
	            	_logo = 5;
	                _imv5.setSelected(true);
	                _imv1.setSelected(false);
	                _imv2.setSelected(false);
	                _imv3.setSelected(false);
	                _imv4.setSelected(false);
	                _imv6.setSelected(false);
				    break;
	            case 6:
	            	_logo = 6;
	                _imv6.setSelected(true);
	                _imv1.setSelected(false);
	                _imv2.setSelected(false);
	                _imv3.setSelected(false);
	                _imv4.setSelected(false);
	                _imv5.setSelected(false);
				    break;
		// Not reached for the tags 1 to 6 set in init.
		default:
		    break;
	       }
	   }
	 }
	
	@Override
	public void onToolBtnClick(int btnId) {
		// The tool button opens the shared help view at full screen size instead of acting on this
		// panel.
		PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW,
				HelpView.class, "34", Global.screenWidth,
				Global.screenHeight, 0, true, true, false);		
	}
}
