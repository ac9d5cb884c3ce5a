/*
 * Shows an election popup inside a single-tab TabHost for the integer type passed as popup data.
 * init inflates the layout and wires the list and buttons, and it must run before show, which
 * relabels the texts for that type and requests the election UI. handleEvent takes the reply,
 * colours the four condition lines, sets both buttons and rebuilds the elector list that the
 * adapter reads directly. The argManager map holds the type and is reused for the join request,
 * the refresh after joining or quitting, and the funds dialog. show registers this view as an
 * observer and close unregisters it.
 */
package com.renronex.imrich.ui.institute;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.association.InstituteManagerInfo;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.TextSpanUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class InstituteManagerView extends IPopupView implements IObserver {

	private TabHost _host = null;
	private Resources _res;

	private TextView tabTitle;
	private TextView currentPost;
	private TextView powerText;
	private TextView txtFund;
	private View _listTop;
	private View _listBottom;
	/**
	 * Indexed by condition number 0 to 3, the same index setCondState takes.
	 */
	private TextView[] txtCond = new TextView[4];
	private Button btnElection;
	private Button btnVote;
	/**
	 * Stays -1 until show reads the popup data; 100 selects the alternative texts, and any other
	 * value indexes typeArrays and, minus one, the shop type array.
	 */
	private int _type = -1;
	private String tabContent;
	private String postTitle;
	private String[] typeArrays;
	/**
	 * True only after a reply with IsThisElection == 1; the election button uses it to choose
	 * between the quit and join requests.
	 */
	private boolean isElection = false;
	/**
	 * Holds only "AssociationCfgId" and is shared by the election UI request, the join request,
	 * the refresh requests and the funds dialog.
	 */
	private Map<String, Integer> argManager = new HashMap<String, Integer>();

	/**
	 * The adapter holds this same list instance, so clearing or filling it and then notifying the
	 * adapter updates the ListView.
	 */
	private ArrayList<ElectorInfo> dataIMI = new ArrayList<ElectorInfo>();
	private ElectorListAdapter mAdapter = null;
	private ListView listElection = null;

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		// The strings are read before setTab because tabContent becomes both the tab tag and its
		// label.
		_res = context.getResources();
		tabContent = _res.getString(R.string.institute_title);
		postTitle = _res.getString(R.string.institute_official_post);
		typeArrays = _res.getStringArray(R.array.institute_deacon_types);
		View _view = LayoutInflater.from(context).inflate(
				R.layout.institute_manager, null);

		currentPost = (TextView) _view.findViewById(R.id.manager_current_post);
		powerText = (TextView) _view.findViewById(R.id.manager_power_text);
		txtFund = (TextView) _view.findViewById(R.id.institute_my_ticket_text);
		txtCond[0] = (TextView) _view.findViewById(R.id.institute_election_cond1);
		txtCond[1] = (TextView) _view.findViewById(R.id.institute_election_cond2);
		txtCond[2] = (TextView) _view.findViewById(R.id.institute_election_cond3);
		txtCond[3] = (TextView) _view.findViewById(R.id.institute_election_cond4);
		btnElection = (Button) _view.findViewById(R.id.institute_bnt_election);
		btnVote = (Button) _view.findViewById(R.id.institute_bny_vote);

		_listTop = _view.findViewById(R.id.manager_page_up);
		_listBottom = _view.findViewById(R.id.manager_page_down);

		mAdapter = new ElectorListAdapter(context, dataIMI);
		listElection = (ListView) _view.findViewById(R.id.manager_listview);
		listElection.setDivider(null);
		listElection.setAdapter(mAdapter);
		listElection.setOnScrollListener(new ElectorScrollListener());
		listElection.setOnItemClickListener(new ElectorItemClick());

		// show depends on this step having run, since changeTabName writes to the tabTitle that
		// setTab finds.
		setTab(context, _view);

		btnElection.setOnClickListener(ManagerClickListener);
		btnVote.setOnClickListener(ManagerClickListener);
		_view.findViewById(R.id.institute_my_money_img).setOnClickListener(
				ManagerClickListener);
	}

	/**
	 * Adds the inflated view to the host's content and creates one tab whose content is
	 * R.id.tab_institute_manager inside that view; tabTitle is the indicator's first child, kept
	 * so the tab can be relabelled later.
	 */
	private void setTab(Context context, View view) {
		_host = new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(view);
		_host.addTab(_host
				.newTabSpec(tabContent)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context, tabContent))
				.setContent(R.id.tab_institute_manager));
		tabTitle = (TextView) ((ViewGroup) _host.getCurrentTabView())
				.getChildAt(0);
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);

		// The popup data must be an Integer; a null would fail when unboxed into the int field.
		_type = (Integer) getData();
		// Example: type 100 shows typeArrays[0] as both tab and post and hides the fourth
		// condition; type 2 shows typeArrays[2] plus the tab or post suffix, and its power text
		// uses shop type index 1.
		if (_type == 100) {
			if (txtCond[3].getVisibility() != View.GONE) {
				txtCond[3].setVisibility(View.GONE);
			}
			changeTabName(typeArrays[0]);
			currentPost.setText(typeArrays[0]);
			powerText.setText(R.string.institute_chairman_power);
		} else {
			if (txtCond[3].getVisibility() != View.VISIBLE) {
				txtCond[3].setVisibility(View.VISIBLE);
			}
			changeTabName(typeArrays[_type] + tabContent);
			currentPost.setText(typeArrays[_type] + postTitle);
			powerText.setText(getDeaconPower(_type));
		}

		// The backing list is emptied and the adapter is notified here, before the 930 reply is
		// handled.
		if (!dataIMI.isEmpty()) {
			dataIMI.clear();
			mAdapter.notifyDataSetChanged();
		}
		// put replaces the earlier value, so the map always carries the type of the current
		// showing.
		argManager.put("AssociationCfgId", _type);
		// The reply arrives in handleEvent under KEY_NET_GETELECTIONUI.
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_GETELECTIONUI,
				"AssociationUI.GetElectionUI", argManager);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_GETELECTIONUI:
			InstituteManagerInfo imi = (InstituteManagerInfo) aData;
			// Each call writes only its own text view, so setting them in the order 0, 2, 1, 3
			// gives the same result as any other order.
			setCondState(0, imi.Condition1);
			setCondState(2, imi.Condition3);
			setCondState(1, imi.Condition2);
			setCondState(3, imi.Condition4);

			txtFund.setText(imi.ACoin);

			// The join button is enabled only when conditions 1 to 3 all equal 1 and either
			// condition 4 equals 1 or the type is 100, where that condition is hidden. An
			// IsThisElection value other than 0 or 1 leaves isElection and the button unchanged.
			if (imi.IsThisElection == 0) {// 参加大选状态
				isElection = false;
				btnElection.setText(R.string.institute_bnt_select);
				if (imi.Condition1 == 1 && imi.Condition2 == 1
						&& imi.Condition3 == 1
						&& (imi.Condition4 == 1 || _type == 100)) {
					setButtonEnable(btnElection, true);
				} else {
					setButtonEnable(btnElection, false);
				}
			} else {
				if (imi.IsThisElection == 1) {// 退出大选状态
					isElection = true;
					btnElection.setText(R.string.institute_bnt_fade);
					setButtonEnable(btnElection, true);
				}
			}

			// An ArrayList is treated as no electors, so voting is disabled and the list emptied;
			// any other value is cast to a map whose values are per-elector maps.
			if (imi.ElectionInfo instanceof ArrayList) {
				setButtonEnable(btnVote, false);
				if (!dataIMI.isEmpty()) {
					dataIMI.clear();
					mAdapter.notifyDataSetChanged();
				}
			} else {
				if (!dataIMI.isEmpty()) {
					dataIMI.clear();
				}
				setButtonEnable(btnVote, true);
				// Electors are added in the map's iteration order, and each string field is copied
				// from the keys exactly as written.
				Iterator<?> it = ((Map<?, ?>) imi.ElectionInfo).values()
						.iterator();
				while (it.hasNext()) {
					ElectorInfo tempEI = new ElectorInfo();
					@SuppressWarnings("unchecked")
					Map<String, Object> tempValue = (Map<String, Object>) it
							.next();
					tempEI.aan = (String) tempValue.get("AssociationAgreeNum");
					tempEI.name = (String) tempValue.get("NickName");
					tempEI.userId = (String) tempValue.get("UesrId");
					tempEI.photo = (String) tempValue.get("Photo");
					dataIMI.add(tempEI);
				}
				// One notification after the whole rebuild, rather than one per elector.
				mAdapter.notifyDataSetChanged();
			}
			break;

		// The quit and join replies share this refresh: the election UI is requested again without
		// a waiting dialog using the same argManager, and the association list is reloaded too.
		case KEYS.KEY_NET_QUITELECTIONEXE:
		case KEYS.KEY_NET_GETELECTIONEXE:
			Client.getInstance().sendRequest(KEYS.KEY_NET_GETELECTIONUI,
					"AssociationUI.GetElectionUI", argManager);
			Client.getInstance().sendRequest(KEYS.KEY_NET_GETINDUSTRYLIST,
					"AssociationUI.GetAssociationListUI");
			break;
		}
	}

	@Override
	public void onToolBtnClick(int btnId) {
		PopupViewMgr.getInstance().popupView(
				ViewKeys.VK_HELP_VIEW, HelpView.class, "45",
				Global.screenWidth, Global.screenHeight, 0, true, true, false);
	}

	/**
	 * resetTabBtnSize is called after the text changes so the indicator is resized to the new
	 * label.
	 */
	private void changeTabName(CharSequence name) {
		tabTitle.setText(name);
		((TabHostFixedStyle) _host).resetTabBtnSize();
	}

	/**
	 * Does nothing when the button is already in the requested state, so drawables are rebuilt
	 * only on a change. A disabled button gets a grey copy of its icon, bounded to the original
	 * intrinsic size so both states keep the same dimensions; the cast requires the resource to be
	 * a BitmapDrawable.
	 */
	private void setButtonEnable(Button btn, boolean able) {
		if (btn.isEnabled() != able) {
			Drawable leftDra = null;
			if (btn.equals(btnElection)) {
				leftDra = _res.getDrawable(R.drawable.bnt_select);
			} else {
				if (btnVote.equals(btn)) {
					leftDra = _res.getDrawable(R.drawable.institute_vote);
				}
			}

			int bW = leftDra.getIntrinsicWidth();
			int bH = leftDra.getIntrinsicHeight();
			if (!able) {
				leftDra = new BitmapDrawable(
						BitmapUtil
								.getGrayBitmap(((BitmapDrawable) leftDra).getBitmap()));
			}
			leftDra.setBounds(0, 0, bW, bH);
			btn.setCompoundDrawables(leftDra, null, null, null);
			btn.setEnabled(able);
		}
	}

	/**
	 * Example: type 3 replaces "{S0}" in the power template with shop type index 2; type 100 never
	 * reaches here.
	 */
	private CharSequence getDeaconPower(int type) {
		String[] shopArrays = _res.getStringArray(R.array.institute_shop_types);
		String powerVal = _res.getString(R.string.institute_deacon_power);
		return powerVal.replace("{S0}", shopArrays[type - 1]);
	}

	/**
	 * Builds a two-part span: the label in the info colour and a status part. State 0 gives red
	 * "unattained", 1 gives green "attained", and any other value gives white empty text. For type
	 * 100, labels 0, 1 and 2 switch to cond5, cond6 and cond4.
	 */
	private void setCondState(int cond, int state) {
		int ca[] = new int[2];
		String sa[] = new String[2];
		ca[0] = _res.getColor(R.color.public_text_info);
		ca[1] = Color.WHITE;
		sa[0] = "";
		sa[1] = "";
		if (state == 0) {
			ca[1] = Color.RED;
			sa[1] = _res.getString(R.string.pub_cond_unattain);
		} else {
			if (state == 1) {
				ca[1] = Color.GREEN;
				sa[1] = _res.getString(R.string.pub_cond_attain);
			}
		}

		switch (cond) {
		case 0:
			if (_type == 100) {
				sa[0] = _res.getString(R.string.institute_election_cond5);
			} else {
				sa[0] = _res.getString(R.string.institute_election_cond1);
			}
			break;
		case 1:
			if (_type == 100) {
				sa[0] = _res.getString(R.string.institute_election_cond6);
			} else {
				sa[0] = _res.getString(R.string.institute_election_cond2);
			}
			break;
		case 2:
			if (_type == 100) {
				sa[0] = _res.getString(R.string.institute_election_cond4);
			} else {
				sa[0] = _res.getString(R.string.institute_election_cond3);
			}
			break;
		case 3:
			sa[0] = _res.getString(R.string.institute_election_cond4);
			break;
		}
		txtCond[cond].setText(TextSpanUtil.getSpannableText(sa, ca));
	}

	/**
	 * 按钮点击监听
	 */
	private View.OnClickListener ManagerClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.institute_bnt_election: {
				// Quitting sends no arguments, while joining sends the current type.
				if (isElection) {
					Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_QUITELECTIONEXE,
							"AssociationUI.QuitElectionEXE", null);
				} else {
					Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_GETELECTIONEXE,
							"AssociationUI.GetElectionEXE", argManager);
				}
				break;
			}
			case R.id.institute_bny_vote: {
				PopupViewMgr.getInstance().popupView(
						ViewKeys.VK_INSTITUTE_ELECT,
						InstitutePollView.class, _type, Global.panelWidth,
						Global.panelHeight, R.layout.help_tool_btn, true, true,
						false);
				break;
			}
			case R.id.institute_my_money_img:
				// The dialog takes four fifths of the panel width and two thirds of its height;
				// for an 800x600 panel that is 640x400.
				PopupViewMgr.getInstance().popupDialog(
						_res.getString(R.string.institute_add_money),
						ViewKeys.VK_INSTITUTE_DIALOG,
						InstituteAdditionalFunds.class, argManager,
						Global.panelWidth * 4 / 5,
						Global.panelHeight * 2 / 3, false);
				break;
			}
		}
	};

	/**
	 * 选举人类
	 */
	class ElectorInfo {
		public String aan;	// 得票数
		public String name;	// 名字
		public String userId;	// userid
		public String photo;	// 图片
	}

	/**
	 * 候选人列表滑动事件
	 *
	 */
	class ElectorScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		/**
		 * When the last item is visible only the bottom arrow is hidden and the top arrow keeps
		 * its state. Otherwise, at the first item only the top arrow is hidden, and in the middle
		 * both are shown. An empty list gives -1 == -1, so the bottom arrow hides.
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if ((view.getLastVisiblePosition() == view.getCount() - 1)) {
				_listBottom.setVisibility(View.INVISIBLE);
			} else {
				if (firstVisibleItem == 0) {
					_listTop.setVisibility(View.INVISIBLE);
				} else {
					if (_listTop.getVisibility() != View.VISIBLE) {
						_listTop.setVisibility(View.VISIBLE);
					}
					if (_listBottom.getVisibility() != View.VISIBLE) {
						_listBottom.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/**
	 * 某个候选人被点击
	 *
	 */
	class ElectorItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position indexes the adapter's list, which is dataIMI itself.
			String selectUserId = ((ElectorInfo) mAdapter.getItem(position)).userId;
			PopupViewMgr.getInstance().popupView(
					ViewKeys.OTHERS_PERSONA_WINDOW, OthersWindow.class,
					selectUserId, Global.panelWidth, Global.panelHeight, 0,
					true, true, false);
		}
	}

	/**
	 * 候选人列表适配器
	 *
	 */
	class ElectorListAdapter extends BaseAdapter {

		private Context _context;
		protected ArrayList<ElectorInfo> _data;
		private String userVote;

		public ElectorListAdapter(Context context, ArrayList<ElectorInfo> list) {
			_data = list;
			_context = context;
			userVote = context.getResources().getString(R.string.institute_vote_getting);
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the ListView shows no rows.
			return _data != null ? _data.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return _data == null ? null : _data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private class ViewHolder {
			TextView txtName;
			TextView txtVote;
			View imgPhoto;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Rows are recycled: a new row is inflated and its child views cached in a tag only
			// when no view is passed in.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(_context).inflate(
						R.layout.elector_list_item, null, false);
				holder.txtVote = (TextView) convertView
						.findViewById(R.id.elector_vote_num);
				holder.txtName = (TextView) convertView
						.findViewById(R.id.elector_name);
				holder.imgPhoto = convertView
						.findViewById(R.id.elector_icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ElectorInfo info = _data.get(position);
			if (info != null) {
				holder.txtName.setText(info.name);
				holder.txtVote.setText(String.format(userVote, info.aan));
				// The photo string is resolved as an asset by ResMgr and used as the icon
				// background.
				holder.imgPhoto.setBackgroundDrawable(ResMgr.getInstance()
						.getDrawableFromAssets(info.photo));
			}
			return convertView;
		}
	}
}
