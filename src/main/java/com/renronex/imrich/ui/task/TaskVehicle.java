/*
 * Shows a one-tab popup that lists vehicles the player can exchange, with a detail panel for the
 * chosen vehicle. show registers this view with Client and requests the list. The reply comes back
 * through handleEvent, which fills in names and logos, loads the adapter and puts the first
 * vehicle in the panel. Tapping a row refreshes the panel and records its car id, and the exchange
 * button sends that id to the server. A successful exchange shows a message and requests the list
 * again, and close unregisters the observer, so replies are handled only between show and close.
 */
package com.renronex.imrich.ui.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.task.TaskCarList;
import com.renronex.imrich.ui.adapter.Task_vehicle_adapter;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class TaskVehicle extends IPopupView implements IObserver{
	Context _context;
	View _view;
	TabHost _host = null;
	RelativeLayout rl = null;
	ListView task_vehicle_listview = null;
	ArrayList<TaskCarList.TaskCarItem> _data = null;
	Task_vehicle_adapter adapter = null;
	TextView task_car_name, task_car_price, task_car_effect, task_car_use,
			task_car_have;
	ImageView task_car_exchange_ico;
	Button task_car_exchange;
	TaskCarList carListInfo;
	String[] carNameArr;
	/**
	 * Car id of the vehicle shown in the panel. It stays 0 until data arrives, and ExchangeClick
	 * sends nothing while it is 0.
	 */
	private int curCarItem = 0;
	/**
	 * Template whose placeholders updateInfo fills with the two percentages.
	 */
	private String task_vehicle_effect_txt;
	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		// Inflated with no parent because setTab later adds it to the tab host's content view.
		_view = LayoutInflater.from(context).inflate(R.layout.task_vehicle, null);
		rl = (RelativeLayout) _view.findViewById(R.id.task_vehicle);
		task_vehicle_listview = (ListView) rl
				.findViewById(R.id.task_vesicle_listview);
		task_vehicle_listview.setFadingEdgeLength(0);
		adapter = new Task_vehicle_adapter(_context);
		task_car_name = (TextView) _view.findViewById(R.id.task_car_name);
		task_car_price = (TextView) _view.findViewById(R.id.task_car_price);
		task_car_effect = (TextView) _view.findViewById(R.id.task_car_effect);
		task_car_use = (TextView) _view.findViewById(R.id.task_car_use);
		task_car_have = (TextView) _view.findViewById(R.id.task_car_have);
		
		task_car_exchange_ico = (ImageView) _view.findViewById(R.id.task_car_exchange_ico);
		task_car_exchange_ico.setMinimumHeight(Utils.dip2px(_context, 90));
		task_car_exchange_ico.setMinimumWidth(Utils.dip2px(_context, 90));

		task_car_exchange = (Button) _view.findViewById(R.id.task_car_exchange);
		task_car_exchange.setOnClickListener(new ExchangeClick());
		
		DrawableUtils.setImageViewBackground(task_car_exchange_ico, "task/daily/car_exchanged", 0);
		task_vehicle_effect_txt =  _context.getString(R.string.task_vehicle_effect_txt);
		// Hidden until updateInfo shows a vehicle whose getIsExist is 1.
		task_car_exchange_ico.setVisibility(View.GONE);
		
		// showCarList indexes these names by car id minus one.
		carNameArr = ResMgr.getInstance().getStringArray(R.array.car_name_list);
		// Must come after task_vehicle_listview is found, because setTab installs the list's click
		// listener.
		setTab(context, _view);
		
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// The reply arrives in handleEvent under KEY_NET_BUY_SUCCESS_CAR_UI.
		askData();
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_BUY_SUCCESS_CAR_UI:
			// The payload for this key is already a TaskCarList.
			carListInfo = (TaskCarList) aData;
			showCarList();
			break;
		case KEYS.KEY_NET_BUY_SUCCESS_CAR:
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.task_vehicle_exchangeSuccess), 1);
			// Requests the list again so the owned total and the per-car flags reflect the
			// exchange. showCarList then resets the panel to the first vehicle.
			askData();
			break;
		}
	}
	private void setTab(Context context, View view) {
		_host = new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(view);
		String vehicle_title = context.getResources().getString(R.string.task_diligent_vehicles);
		_host.addTab(_host
			.newTabSpec(vehicle_title)
			.setIndicator(TabHostFixedStyle.createTabBtn(context, vehicle_title))
			.setContent(R.id.task_vehicle));
		
		 task_vehicle_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	            	// Takes the item from the list's own adapter at the tapped position.
	            	TaskCarList.TaskCarItem taskCarItem = (TaskCarList.TaskCarItem) ((Adapter) adapterView.getAdapter()).getItem(position);
	            	updateInfo(taskCarItem);
	                // Lets the adapter mark the tapped row.
	                adapter.setCurPos(position);
	            }
	        });
	}
	
	private void askData() {
		Client.getInstance().sendRequestWithWaiting(
			KEYS.KEY_NET_BUY_SUCCESS_CAR_UI, 
			"CarUI.BuySuccessCarUI", 
			null);
	}

	private void showCarList() {
		// The player's total, which updateInfo compares against each vehicle's cost.
		task_car_have.setText(carListInfo.getSuccess()+"");

		_data = new ArrayList<TaskCarList.TaskCarItem>();
		for (int i = 0; i < carListInfo.getCarList().size(); i++) {
			int carId = carListInfo.getCarList().get(i).getCarItem();
			// Car ids are treated as 1-based, so car id 3 takes carNameArr[2]. Each id must lie
			// between 1 and the array length.
			carListInfo.getCarList().get(i).setTitle(String.valueOf(carNameArr[carId-1]));
			
			// For example, car id 3 gets the logo path "/car/s3".
			carListInfo.getCarList().get(i).setLogo("/car/s"+carId);

			// Filling the panel from the first vehicle means curCarItem is set as soon as the list
			// appears.
			if (i == 0) {
				updateInfo(carListInfo.getCarList().get(i));
			}
		}
		// Hands the adapter the server's list, whose items were given titles and logos in place
		// above.
		adapter.setData(carListInfo.getCarList());	
		task_vehicle_listview.setAdapter(adapter);
	}

	private void updateInfo(TaskCarList.TaskCarItem taskCarItem) {
		task_car_name.setText(taskCarItem.getTitle());
		task_car_price.setText(taskCarItem.getSuccess()
			+ ResMgr.getInstance().getString(R.string.task_daily_diligent));
		// For add 5 and commerce 10, the arguments are "5%", a newline and "10%".
		task_car_effect.setText(LanguageXmlMgr.fillStringByArgs(task_vehicle_effect_txt
			,new String[]{ taskCarItem.getAdd()+"%","\n",taskCarItem.getCommerce()+"%"}));
		task_car_use.setText(taskCarItem.getSuccess()+"");
		curCarItem = taskCarItem.getCarItem();
		
		// The total turns red when this vehicle costs more than the player has, for example a cost
		// of 120 against a total of 100. Otherwise it uses the normal info color.
		if(taskCarItem.getSuccess()>carListInfo.getSuccess()){
			task_car_have.setTextColor(ResMgr.getInstance().getColor(R.color.pub_text_red));
		}else{
			task_car_have.setTextColor(ResMgr.getInstance().getColor(R.color.public_text_info));
		}
		
		// A value of 1 shows the icon set in init, and any other value hides it.
		if(taskCarItem.getIsExist() == 1){
			task_car_exchange_ico.setVisibility(View.VISIBLE);
		}else{
			task_car_exchange_ico.setVisibility(View.GONE);
		}
	}
	
	class ExchangeClick implements View.OnClickListener{
		
		@Override
		public void onClick(View v) {
			// Skips the request until some vehicle has been shown in the panel.
			if(curCarItem > 0){
				HashMap<String, Integer> map = new HashMap<String, Integer>();
				// The server reads the selected car id under the key "CarItem".
				map.put("CarItem", curCarItem);
				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_BUY_SUCCESS_CAR, 
						"CarUI.BuySuccessCar", 
						map);
			}
			
		}

		
	}
}
