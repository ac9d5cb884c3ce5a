/*
 * Builds a panel that shows two totals from ShopFlowrateInfo, labelled radiation and receive, with
 * the smaller of them shown as the actual value, plus six progress bars of contributing values.
 * onShow registers as an observer, clears the text and bars, resets the shared static
 * ShopFlowrateInfo.info and sends a request using the shop id from the data map. handleEvent fills
 * everything once that static info is present. Each of the six image views opens an improve window
 * that receives the same data. onHide unregisters and clears the shared info again. setData must
 * therefore be called before onShow.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.shop.ShopFlowrateInfo;
import com.renronex.imrich.ui.components.ImRichProgressBar;
import com.renronex.imrich.ui.interfaces.IData;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.PopupViewMgr;

import java.util.HashMap;
import java.util.Map;

class ShopFlowrateContent implements IWindow, IData, IObserver {
	private TextView _actualTextView, _radiationTextView, _receiveTextView,
			_radiationImproveTextView, _receiveImproveTextView;
	private ImRichProgressBar[] _progresses;
	private View _view;
	private Object _data;
	private ImageView[] _imageViews;
	/**
	 * init looks up each of these six ids and attaches the shared click listener. Every id must
	 * exist in the inflated layout, or the lookup returns null and init fails.
	 */
	private int[] _imageViewIds = { 
			R.id.imageView1, R.id.imageView2, R.id.imageView3,
			R.id.imageView4, R.id.imageView5, R.id.imageView6 };
	/**
	 * Bars are filled by index in handleEvent: 0 area, 1 build, 2 business, 3 school, 4 AdmPeo, 5
	 * AdmPeoSkill. The length of this array sets how many values are read.
	 */
	private int[] _progressIds = { 
			R.id.imRichProgressBar1,
			R.id.imRichProgressBar2, R.id.imRichProgressBar3,
			R.id.imRichProgressBar4, R.id.imRichProgressBar5,
			R.id.imRichProgressBar6};

	private View.OnClickListener _onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Stays 0 for any view not listed in the switch, and the check below then opens
			// nothing. Each listed image maps to its own fixed popup key.
			int viewkey = 0;
			switch (v.getId()) {
			case R.id.imageView1:
				viewkey = 5136;
				break;
			case R.id.imageView2:
				viewkey = 5137;
				break;
			case R.id.imageView3:
				viewkey = 5138;
				break;
			case R.id.imageView4:
				viewkey = 5139;
				break;
			case R.id.imageView5:
				viewkey = 5140;
				break;
			case R.id.imageView6:
				viewkey = 5141;
				break;
			}
			if (viewkey > 0) {
				// The improve window receives the same data object this panel holds, including the
				// map with the shop id.
				PopupViewMgr.getInstance().popupView(
						viewkey, 
						ShopFlowrateImproveWindow.class, 
						getData(),
						Global.panelWidth,Global.panelHeight,
						0, true, true, false);
			}
		}
	};

	@Override
	public void setData(Object data) {
		_data = data;
	}

	public Object getData() {
		return _data;
	}

	@Override
	public void init(Context context) {
		_view = LayoutInflater.from(context).inflate(
				R.layout.shop_flowrate_layout, null);
		// Fills the parent, with an equal margin on all four sides taken from a dimension
		// resource.
		RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		int margin = context.getResources().getDimensionPixelSize(
				R.dimen.pub_gold_border_margin);
		viewLP.setMargins(margin, margin, margin, margin);
		_view.setLayoutParams(viewLP);
		_actualTextView = (TextView) _view.findViewById(R.id.shop_actual_flowrate_textview);
		_radiationTextView = (TextView) _view.findViewById(R.id.shop_radiation_flowrate_textview);
		_receiveTextView = (TextView) _view.findViewById(R.id.shop_receive_flowrate_textview);
		_radiationImproveTextView = (TextView) _view.findViewById(R.id.shop_radiation_toimprove_textview);
		_receiveImproveTextView = (TextView) _view.findViewById(R.id.shop_receive_toimprove_textview);
		// Both hints stay hidden until handleEvent decides which side is the smaller one.
		_radiationImproveTextView.setVisibility(View.INVISIBLE);
		_receiveImproveTextView.setVisibility(View.INVISIBLE);
		_imageViews = new ImageView[_imageViewIds.length];
		for (int i = 0; i < _imageViewIds.length; i++) {
			_imageViews[i] = (ImageView) _view.findViewById(_imageViewIds[i]);
			_imageViews[i].setOnClickListener(_onClickListener);
		}
		_progresses = new ImRichProgressBar[_progressIds.length];
		for (int i = 0; i < _progressIds.length; i++) {
			_progresses[i] = (ImRichProgressBar) _view.findViewById(_progressIds[i]);
		}
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onShow() {
		Client.getInstance().registerObserver(this);
		// Clears earlier values so that old numbers are not shown while the new request is
		// pending.
		_actualTextView.setText(null);
		_radiationTextView.setText(null);
		_receiveTextView.setText(null);
		for (ImRichProgressBar bar : _progresses) {
			// Placeholder range, shown until the reply sets each bar's own max.
			bar.setMax(500);
			bar.setProgress(0);
			bar.setText(null);
		}
		@SuppressWarnings("unchecked")
		Map<String, Integer> d = (Map<String, Integer>) getData();
		Map<String, Integer> params = new HashMap<String, Integer>();
		// The data must be a map with a shopid entry; its value is passed on as an Integer.
		params.put("ShopId", d.get("shopid"));
		// Cleared before sending, so handleEvent ignores events until new info has been stored.
		ShopFlowrateInfo.info = null;
		Client.getInstance().sendRequest(KEYS.KEY_NET_UNIT_SHOP_PEOPLE, "ShopUI.GetshopPop", params);
	}

	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);
		// Clearing on hide stops the next onShow from seeing info left over from this shop.
		ShopFlowrateInfo.info = null;
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public Rect[] getRects() {
		return null;
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// Any other event, or this event arriving while the shared info is still null, leaves the
		// panel unchanged.
		if (iEvent == KEYS.KEY_NET_UNIT_SHOP_PEOPLE
				&& ShopFlowrateInfo.info != null) {
			int radiation = ShopFlowrateInfo.info.AllPop;
			int receive = ShopFlowrateInfo.info.AllAdmPeo;
			// The actual value is the smaller of the two: with radiation 120 and receive 80, the
			// panel shows 80.
			_actualTextView.setText("" + (radiation > receive ? receive : radiation));
			_radiationTextView.setText("" + radiation);
			_receiveTextView.setText("" + receive);
			// The smaller side turns red and shows its improve hint. With radiation 120 and
			// receive 80, the second branch marks receive red. When the two are equal, both turn
			// red and both hints show.
			if (radiation < receive) {
				_radiationTextView.setTextColor(Color.RED);
				_receiveTextView.setTextColor(Color.WHITE);
				_radiationImproveTextView.setVisibility(View.VISIBLE);
				_receiveImproveTextView.setVisibility(View.INVISIBLE);
			} else if (radiation > receive) {
				_radiationTextView.setTextColor(Color.WHITE);
				_receiveTextView.setTextColor(Color.RED);
				_radiationImproveTextView.setVisibility(View.INVISIBLE);
				_receiveImproveTextView.setVisibility(View.VISIBLE);
			} else {
				_radiationTextView.setTextColor(Color.RED);
				_receiveTextView.setTextColor(Color.RED);
				_radiationImproveTextView.setVisibility(View.VISIBLE);
				_receiveImproveTextView.setVisibility(View.VISIBLE);
			}
			int[] pros = new int[_progressIds.length];
			int[] maxs = new int[_progressIds.length];
			pros[0] = ShopFlowrateInfo.info.AreaPop;
			maxs[0] = ShopFlowrateInfo.info.AreaMax;
			pros[1] = ShopFlowrateInfo.info.BuildPop;
			maxs[1] = ShopFlowrateInfo.info.BuildMax;
			pros[2] = ShopFlowrateInfo.info.BusinessPop;
			maxs[2] = ShopFlowrateInfo.info.BusinessMax;
			pros[3] = ShopFlowrateInfo.info.SchoolPop;
			maxs[3] = ShopFlowrateInfo.info.SchoolMax;
			pros[4] = ShopFlowrateInfo.info.AdmPeo;
			maxs[4] = ShopFlowrateInfo.info.AdmPeoMax;
			pros[5] = ShopFlowrateInfo.info.AdmPeoSkill;
			maxs[5] = ShopFlowrateInfo.info.AdmPeoSkillMax;
			// Progress is set before the max, and each bar's label reads progress/max, for example
			// 30/200.
			for (int i = 0; i < _progressIds.length; i++) {
				_progresses[i].setProgress(pros[i]);
				_progresses[i].setMax(maxs[i]);
				_progresses[i].setText(new StringBuilder(String
						.valueOf(pros[i])).append("/").append(maxs[i])
						.toString());
			}
		}
	}
}
