/*
 * A single-tab popup for donating silver or gold coins to a brand. show() subscribes to client
 * events, takes the brand id from getData() and requests donate info; handleEvent then fills the
 * limit label and sizes the seek bar. The seek bar writes its progress into the text field, and
 * each button turns that text into a donate request with Type 2 for silver or 1 for gold. A donate
 * reply sends a follow-up request and closes the popup, and close() unsubscribes and resets the
 * inputs.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.components.ImRichSeekBar;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.HashMap;
import java.util.Map;

public class BrandDonate extends IPopupView implements IObserver, ImRichSeekBar.OnSeekBarChangeListener{

	private TabHostFixedStyle	_TabHost;
	
	private ImRichSeekBar _seekBar;
	private ImageView _subtract;
	private ImageView _add;
	private EditText _inputValue;	
	private Button _silverButton;
	private Button _goldButton;
	private TextView _tv;
	/**
	 * Limit from the donate-info reply; it is shown in textView1 and stops the add button.
	 */
	private int _max;
	/**
	 * Last progress reported by the seek bar; the add button compares it with _max.
	 */
	private int _progress;
	/**
	 * Snapshot of the player's gold, taken when the donate-info reply arrives.
	 */
	private double  goldCoin;
	private int brandId;
	
	private View view;
	
	public View getView() {
		return _TabHost;
	}

	public void init(Context context, int w, int h) {
		
		//创建TabHost
		_TabHost = new TabHostFixedStyle(context);
		_TabHost.setup();
		
		view = LayoutInflater.from(context).inflate(R.layout.club_trademark_donate, null);   //  布局
		_TabHost.getTabContentView().addView(view);
		//设置标签
		String tabName1 = ResMgr.getInstance().getString(R.string.club_trademark_donate);
		_TabHost.addTab(_TabHost.newTabSpec(tabName1)
			.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName1))
			.setContent(R.id.rl));

		_seekBar = (ImRichSeekBar) view.findViewById(R.id.imRichSeekBar1);
		_subtract = (ImageView) view.findViewById(R.id.imageView1);
		_add = (ImageView) view.findViewById(R.id.imageView2);
		_inputValue = (EditText) view.findViewById(R.id.ed1);
		_silverButton = (Button) view.findViewById(R.id.btn1);
		_goldButton = (Button) view.findViewById(R.id.btn2);
		_seekBar.setOnSeekBarChangeListener(this);
		
		setEventListener();
	}
	
	private void setEventListener(){
		
		_subtract.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				_seekBar.decreaseProgress(2);
			
			}
		});
		
		_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//未到达最大值时才增加
	     		if(_progress != _max){
	     			_seekBar.increaseProgress(2);}
			}
		});
		
		_silverButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				final String coin = _inputValue.getText().toString();
				// An empty field or a value of zero shows a message instead. The amount is sent as
				// the typed string, not as the parsed number.
				if (!TextUtils.isEmpty(_inputValue.getText()) && Double.parseDouble(_inputValue.getText().toString()) != 0) {
					Map<String, Object> obj = new HashMap<String, Object>();
					if(obj != null){
						obj.put("BrandId", brandId);//商标ID
						obj.put("Coin", coin);//捐赠的银币数量
						obj.put("Type",2);
					}
					Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_BRAND_BRAND_DONATE,"BrandUI.BrandDonate", obj);
					
				} else {
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_brand_type_tag_donateNoSliver),2);
				}
				
				// The field is cleared whether or not a request went out.
				_inputValue.setText("");				
			}
		});
		
		_goldButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				final String coin = _inputValue.getText().toString();
				if (!TextUtils.isEmpty(_inputValue.getText()) && Double.parseDouble(_inputValue.getText().toString()) != 0) {
				  // Only gold is checked against the balance. With goldCoin 100 and input "150",
				  // the no-gold panel opens with 150 and no request is sent.
				  if (goldCoin < Double.parseDouble(coin)) {
					  PopupViewMgr.getInstance().showNoGoldPanel(Double.parseDouble(coin));
					} else {
						Map<String, Object> obj = new HashMap<String, Object>();
						if(obj != null){
							obj.put("BrandId", brandId);//商标ID
							obj.put("Coin", coin);//捐赠的金币数量
							obj.put("Type",1);
						}
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_BRAND_BRAND_DONATE, "BrandUI.BrandDonate", obj);
					}
				}else {
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_brand_type_tag_donateNoGold),2);
				}
				_inputValue.setText("");
				
			}
		});
		
	}

	@Override
	public void onProgressChanged(ImRichSeekBar seekBar, int process,
			boolean fromUser) {

		// Keeping the field in step with the bar lets the buttons read the bar's value unless the
		// user has typed over it.
		_inputValue.setText(String.valueOf(process));
		_progress = process;
	}

	@Override
	public void onStartTrackingTouch(ImRichSeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(ImRichSeekBar seekBar) {
		
	}

	
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// getData() must hold an Integer brand id; the buttons send this brandId, so show() must
		// run before any donation.
		brandId = (Integer) getData();
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_BRAND_GET_DONATE_INFO, "BrandUI.GetDonateInfo", brandId);
	}
	
	@Override
	public void close() {
		// Resetting the text and the bar means the next show() starts at zero.
		Client.getInstance().unRegisterObserver(this);
		_inputValue.setText("");
		_seekBar.setProgress(0);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
			case KEYS.KEY_NET_BRAND_GET_DONATE_INFO:
				_inputValue.clearFocus();  //清除焦点
				goldCoin = Client.getInstance().getPlayerinfo().playerinfo.getUsergold();
				_max = (Integer) aData;
				_tv = (TextView) view.findViewById(R.id.textView1);
				// Prints _max with grouping separators; in an English locale, 12345 becomes
				// "12,345".
				_tv.setText(String.format("%1$,1d", _max));
				// The bar max is the larger of the truncated gold and _max. Gold 800.7 with _max
				// 500 gives 800; gold 300 with _max 500 gives 500.
				if (goldCoin > _max) {
					_seekBar.setMax((int)goldCoin);	
				}else{
				    _seekBar.setMax(_max);
				}
				break;
			case KEYS.KEY_NET_BRAND_BRAND_DONATE:
				// A finished donation triggers a GetCreateVip request and closes this popup
				// through its view key.
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_BRAND_GET_CREATE_VIP,"BrandUI.GetCreateVip",null);
				PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_CLUB_BRAND_DONATE);
				break;
			default:
				break;
		}
	}

}
