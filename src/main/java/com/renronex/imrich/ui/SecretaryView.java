/*
 * Builds a three-tab panel (tips, mail, news) in a TabHost and runs it by sending named service
 * requests through the Client singleton, then redrawing when results come back through
 * handleEvent. init inflates the layout and finds the views, then initData attaches adapters and
 * listeners; show registers this view as an observer and picks the starting tab, and close
 * unregisters it and clears the Client's cached tip, news and mail data. Each user action sends a
 * request; the matching handleEvent case reads the data back from the Client and binds it into an
 * adapter or a detail panel. The Client's current-selection objects, the adapters' selected rows
 * and the tip and mail state codes sent with list requests are the state these steps share.
 */
package com.renronex.imrich.ui;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.CityNewsInfo;
import com.renronex.imrich.info.CityNewsListInfo;
import com.renronex.imrich.info.InteractiveInfo;
import com.renronex.imrich.info.MessageInfo;
import com.renronex.imrich.info.MessageListInfo;
import com.renronex.imrich.info.MessageListInfo.tagMessageList;
import com.renronex.imrich.info.MessageReplyListInfo;
import com.renronex.imrich.info.MessageReplyListInfo.tagMessageReplyList;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.SuggestionInfo;
import com.renronex.imrich.info.SuggestionlistInfo;
import com.renronex.imrich.info.SuggestionlistInfo.tagSuggestionList;
import com.renronex.imrich.net.handlers.ChatHandler;
import com.renronex.imrich.ui.adapter.DefaultListAdapter;
import com.renronex.imrich.ui.adapter.MailBoxListAdapter;
import com.renronex.imrich.ui.adapter.MailReplyListAdapter;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.InnerTabView;
import com.renronex.imrich.ui.popup.LinkText;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.ScrollViewSupportGesture;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends InnerTabView for registerTabView, changeCurTab and getData/setData, and implements
 * IObserver so handleEvent receives Client events while the view is registered, which is from show
 * until close.
 */
public class SecretaryView extends InnerTabView implements IObserver {

	/**
	 * Kept from init so initData can build the list adapters with it.
	 */
	private Context _context;
	/**
	 * Root view returned by getView; tabs are indexed in the order init adds them: 0 tips, 1 mail,
	 * 2 news.
	 */
	private TabHost _mainHost;
	/**
	 * The three tab names serve both as tab ids and as indicator labels, and onTabChanged matches
	 * the trimmed tab id against them.
	 */
	private String _tipTabName;
	private String _mailTabName;
	private String _newsTabName;

	private FrameLayout _tipTab;
	private RelativeLayout _mailTab;
	private LinearLayout _newsTab;

	private ImageView _secretaryImgV;
	private RelativeLayout _chatWithSecretaryRL;
	private TextView _chatWithSecretaryTV;
	private Button _secretaryChatNextBtn;
	private LinearLayout _tipLL;
	private ListViewFixedStyle _tipTitleListLVFS;
	/**
	 * Used only through its title, which shows the title of the tip being read.
	 */
	private ListViewFixedStyle _curSelTipTitleLVFS;
	private Button _tipUnreadBtn;
	private Button _tipDelAllBtn;
	private Button _tipDelBtn;
	private TextView _curSelTipDateTV;
	private TextView _curSelTipContentTV;

	private DefaultListAdapter<SuggestionlistInfo.tagSuggestionList> _tipListAdapter;
	private DefaultListAdapter<CityNewsListInfo.tagCityNewsList> _newsListAdapter;
	private MailBoxListAdapter _mailBoxMailListAdapter;
	private MailReplyListAdapter _mailReplyListAdapter;

	private ListViewFixedStyle _newsTitleLVFS;
	private ListViewFixedStyle _newsContentTitleLVFS;
	private TextView _newsContentDateTV;
	private TextView _newsContentTV;

	private RadioGroup _mailInnerTabRG;
	private FrameLayout _mailInnerTabContentFL;
	private RelativeLayout _mailMailListLL;
	private RelativeLayout _mailReadMailRL;
	private ListViewFixedStyle _mailBoxMailListLVFS;
	/**
	 * Forwards touch events to _mGestureDetector so flings register even over scrolling mail
	 * content.
	 */
	private ScrollViewSupportGesture _mailReadContentInfoSV;
	/**
	 * One detector shared by the read-mail scroll view and the read-mail panel; its flings page
	 * between inbox messages.
	 */
	private GestureDetector _mGestureDetector;

	/**
	 * Sent-mail list panel, hidden while a sent mail is open in _mailReplyReadRL.
	 */
	private RelativeLayout _mailReplyLL;
	private ListViewFixedStyle _mailReplyListLVFS;
	private Button _mailReadBackBtn;
	private Button _mailReadDelBtn;
	private Button _mailReadReplyBtn;
	private Button _mailWriteSubmitBtn;
	private Button _mailContentUnreadBtn;
	private Button _mailContentDelBtn;
	private Button _mailReplyDelBtn;

	/**
	 * Detail panel for one sent mail; its tag holds the item being shown so the delete button
	 * knows what to remove.
	 */
	private RelativeLayout _mailReplyReadRL;
	private Button _mailReplyReadBackBtn;
	private Button _mailReplyReadDelBtn;

	private EditText _mailWriteReceiverET;
	private EditText _mailWriteContentET;

	/**
	 * Sent as "State" with each tip list request; the unread button toggles it between 2 and 0,
	 * and close resets it to 2.
	 */
	private int _tipShowState = 2;
	/**
	 * Sent as "State" with each inbox list request; in this class it is only ever reset to 2.
	 */
	private int _mailShowState = 2;

	/**
	 * The part of _gossiptxt typed out so far; chatTextPrinter grows it one character per step,
	 * and the 100 is only an initial capacity.
	 */
	private StringBuffer _curGossiptxt;
	private String _gossiptxt;
	/**
	 * Record index for the gossip lookup, kept at 1 or above by getChatWithSecNextTxt.
	 */
	private int _suggossip = 1;
	/**
	 * Third key of the gossip lookup; initData sets it to 1 when the secretary id is "4" and
	 * otherwise leaves it at 2.
	 */
	private int _sesex = 2;
	/**
	 * Created in init, so chatTextPrinter runs on the looper of the thread that called init.
	 */
	private Handler _handler;
	/**
	 * Non-empty only inside show while a receiver name opens the mail tab; onTabChanged reads it
	 * to skip reloading the inbox.
	 */
	private String _receiveName = "";

	@Override
	public View getView() {
		// Returns null until init has run.
		return this._mainHost;
	}

	@Override
	public void init(final Context context, final int w, final int h) {
		// Must run before show, because show and the listeners all use the views and adapters set
		// up here and in initData.
		this._context = context;
		this._curGossiptxt = new StringBuffer(100);
		this._handler = new Handler();
		// Listener-only constructor; the detector is fed by the scroll view and by
		// addGestureSupport.
		this._mGestureDetector = new GestureDetector(new MyGestureListener());

		this._mainHost = new TabHostFixedStyle(context);
		// A TabHost built in code needs setup() before addTab can be called.
		this._mainHost.setup();

		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.secretary_view, null, false);
		// The inflated layout has to be inside the tab content view before addTab, so setContent
		// can resolve tipTab, mailTab and newsTab by id.
		this._mainHost.getTabContentView().addView(rl);

		this._tipTabName = ResMgr.getInstance().getString(R.string.Interactive_Secretary_Tips).trim();
		this._mainHost.addTab(this._mainHost.newTabSpec(this._tipTabName).setIndicator(TabHostFixedStyle.createTabBtn(context, this._tipTabName)).setContent(R.id.tipTab));

		this._mailTabName = ResMgr.getInstance().getString(R.string.secretary_tabname_mail).trim();
		this._mainHost.addTab(this._mainHost.newTabSpec(this._mailTabName).setIndicator(TabHostFixedStyle.createTabBtn(context, this._mailTabName)).setContent(R.id.mailTab));

		this._newsTabName = ResMgr.getInstance().getString(R.string.secretary_tabname_news).trim();
		this._mainHost.addTab(this._mainHost.newTabSpec(this._newsTabName).setIndicator(TabHostFixedStyle.createTabBtn(context, this._newsTabName)).setContent(R.id.newsTab));

		this._tipTab = (FrameLayout) rl.findViewById(R.id.tipTab);
		this._mailTab = (RelativeLayout) rl.findViewById(R.id.mailTab);
		this._newsTab = (LinearLayout) rl.findViewById(R.id.newsTab);

		this._chatWithSecretaryRL = (RelativeLayout) this._tipTab.findViewById(R.id.chatWithSecretaryRL);
		this._tipLL = (LinearLayout) this._tipTab.findViewById(R.id.tipRL);

		this._secretaryImgV = (ImageView) this._tipTab.findViewById(R.id.secretaryIV);
		this._chatWithSecretaryTV = (TextView) this._tipTab.findViewById(R.id.chatWithSecretaryTV);
		this._secretaryChatNextBtn = (Button) this._tipTab.findViewById(R.id.secretaryChatNextBtn);

		this._tipTitleListLVFS = (ListViewFixedStyle) this._tipTab.findViewById(R.id.tipTitleListTitleLVFS);
		this._curSelTipTitleLVFS = (ListViewFixedStyle) this._tipTab.findViewById(R.id.curSelTipTitleLVFS);

		this._curSelTipDateTV = (TextView) this._tipTab.findViewById(R.id.curSelTipDateTV);
		this._curSelTipContentTV = (TextView) this._tipTab.findViewById(R.id.curSelTipContentTV);
		this._tipDelBtn = (Button) this._tipTab.findViewById(R.id.tipContentDelBtn);
		this._tipDelAllBtn = (Button) this._tipTab.findViewById(R.id.tipContentDelallBtn);
		this._tipUnreadBtn = (Button) this._tipTab.findViewById(R.id.tipTitleListUnreadBtn);

		this._newsTitleLVFS = (ListViewFixedStyle) this._newsTab.findViewById(R.id.newsTitleLVFS);
		this._newsContentTitleLVFS = (ListViewFixedStyle) this._newsTab.findViewById(R.id.newsContentTitleLVFS);
		this._newsContentDateTV = (TextView) this._newsTab.findViewById(R.id.newsContentDateTV);
		this._newsContentTV = (TextView) this._newsTab.findViewById(R.id.newsContentTV);

		this._mailInnerTabRG = (RadioGroup) this._mailTab.findViewById(R.id.mailInnerTabRG);
		this._mailInnerTabContentFL = (FrameLayout) this._mailTab.findViewById(R.id.mailInnerTabContentFL);
		// Binds the mail inner radio group to its content frame; mailTabSellistener receives the
		// selected index.
		this.registerTabView("mailtab", this._mailInnerTabRG, this._mailInnerTabContentFL, this.mailTabSellistener);

		this._mailMailListLL = (RelativeLayout) this._mailTab.findViewById(R.id.mailMailListLL);
		this._mailReadMailRL = (RelativeLayout) this._mailTab.findViewById(R.id.mailReadMailRL);
		this._mailReadContentInfoSV = (ScrollViewSupportGesture) this._mailTab.findViewById(R.id.mailReadContentInfoSV);
		this._mailBoxMailListLVFS = (ListViewFixedStyle) this._mailTab.findViewById(R.id.mailBoxMailListLVFS);

		// The mail action buttons and panels are looked up inside the inner tab content frame,
		// where the layout nests them.
		this._mailReplyListLVFS = (ListViewFixedStyle) this._mailInnerTabContentFL.findViewById(R.id.mailReplyListLVFS);
		this._mailContentUnreadBtn = (Button) this._mailInnerTabContentFL.findViewById(R.id.mailContentUnreadBtn);
		this._mailContentDelBtn = (Button) this._mailInnerTabContentFL.findViewById(R.id.mailContentDelBtn);
		this._mailReadDelBtn = (Button) this._mailInnerTabContentFL.findViewById(R.id.mailReadDelBtn);
		this._mailReplyDelBtn = (Button) this._mailInnerTabContentFL.findViewById(R.id.mailReplyDelBtn);
		this._mailReadReplyBtn = (Button) this._mailInnerTabContentFL.findViewById(R.id.mailReadReplyBtn);
		this._mailReadBackBtn = (Button) this._mailInnerTabContentFL.findViewById(R.id.mailReadBackBtn);
		this._mailWriteSubmitBtn = (Button) this._mailInnerTabContentFL.findViewById(R.id.mailWriteSubmitBtn);
		this._mailReplyLL = (RelativeLayout) this._mailInnerTabContentFL.findViewById(R.id.mailReplyLL);

		this._mailReplyReadRL = (RelativeLayout) this._mailInnerTabContentFL.findViewById(R.id.mailReplyReadRL);
		// Starts hidden; ShowFaMail makes it visible, and its back and delete buttons hide it
		// again.
		this._mailReplyReadRL.setVisibility(View.INVISIBLE);
		this._mailReplyReadBackBtn = (Button) this._mailInnerTabContentFL.findViewById(R.id.mailReplyReadBackBtn);
		this._mailReplyReadDelBtn = (Button) this._mailInnerTabContentFL.findViewById(R.id.mailReplyReadDelBtn);

		this._mailWriteReceiverET = (EditText) this._mailInnerTabContentFL.findViewById(R.id.mailWriteReceiverET);
		this._mailWriteContentET = (EditText) this._mailInnerTabContentFL.findViewById(R.id.mailWriteContentET);

		// init
		this.initData();
	}

	/**
	 * tab change
	 */
	private TabHost.OnTabChangeListener onMainTabChangeListener = new TabHost.OnTabChangeListener() {

		// Not invoked for the tabs added in init, because initData attaches this listener only
		// after they exist.
		@Override
		public void onTabChanged(String tabId) {
			// Every main tab switch returns the mail area to its list and empties both write
			// fields.
			SecretaryView.this.changeToMailList();

			// Without InteractiveInfo in the Client, switching tabs loads nothing.
			InteractiveInfo info = Client.getInstance().getInteractiveInfo();
			if (info != null) {
				String curTabName = tabId.trim();
				if (curTabName.equals(SecretaryView.this._tipTabName)) {

					// The chat panel shows only when gIsSecretaryChat is set and no suggestions
					// remain; the flag is cleared so the next visit to this tab shows the tip
					// list.
					if (Client.getInstance().gIsSecretaryChat && info.getSugg() == 0) { // 如果秘书聊天和个人建议信息没有
						Client.getInstance().gIsSecretaryChat = false;
						SecretaryView.this.switchChatAndTip(true);
					} else {
						SecretaryView.this.switchChatAndTip(false);
					}

				} else if (curTabName.equals(SecretaryView.this._newsTabName)) {

					SecretaryView.this.GoToNewsPage(1);

				} else if (curTabName.equals(SecretaryView.this._mailTabName)) {

					// TabHost.setCurrentTab calls this listener before returning, so when show
					// opens the mail tab for a receiver name the inbox load and the reset to inner
					// tab 0 are skipped.
					if (SecretaryView.this._receiveName.length() == 0) {
						SecretaryView.this.GoToMailPageSou(1, true);
						SecretaryView.this.changeCurTab(SecretaryView.this._mailInnerTabRG, 0);
					}

				}

			}
		}
	};

	/**
	 *  mail list title click
	 */
	private OnClickListener mailBoxTClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only a header cell tagged 3 triggers select-all on the inbox list; other header
			// cells do nothing here.
			if ((Integer) v.getTag() == 3) {
				SecretaryView.this._mailBoxMailListAdapter.selectAll();
			}
		}
	};

	/**
	 * tip title list Comparator
	 */
	protected Comparator<tagSuggestionList> tipLisComp = new Comparator<tagSuggestionList>() {

		@Override
		public final int compare(tagSuggestionList a, tagSuggestionList b) {
			// Returns 1 only when a is read and b is unread, so sorting with it puts unread tips
			// ahead of read ones.
			return a.isRead() && !b.isRead() ? 1 : -1;
		}
	};

	/**
	 *  mail reply list title click
	 */
	private OnClickListener onMailReplyListLVFSClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the header cell tagged 2 selects every row of the sent-mail list.
			if ((Integer) v.getTag() == 2) {
				SecretaryView.this._mailReplyListAdapter.selectAll();
			}
		}
	};

	/**
	 * mail inner tab click
	 */
	private OnInnerTabSelListener mailTabSellistener = new OnInnerTabSelListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int selIndex) {
			// Any inner tab change closes an open mail and clears the write fields, so code that
			// fills the write fields must select the tab first.
			SecretaryView.this.changeToMailList();

			// Index 0 loads the inbox and index 2 the sent list; index 1, which show uses for
			// writing, sends no request.
			if (selIndex == 0) {
				SecretaryView.this.GoToMailPageSou(1, true);
			} else if (selIndex == 2) {
				
				SecretaryView.this.GoToMailPageFa(1, true);

			}
		}
	};

	// prints the gossip text one character at a time
	private Runnable chatTextPrinter = new Runnable() {

		@Override
		public void run() {
			// Each run appends the next character and reposts itself 100 ms later; a 5-character
			// line takes 5 runs to type out and a sixth to stop.
			int len = SecretaryView.this._curGossiptxt.length();
			if (len >= SecretaryView.this._gossiptxt.length()) {
				SecretaryView.this._handler.removeCallbacks(this);
			} else {
				SecretaryView.this._curGossiptxt.append(SecretaryView.this._gossiptxt.charAt(len));
				SecretaryView.this._chatWithSecretaryTV.setText(SecretaryView.this._curGossiptxt);
				SecretaryView.this._handler.postDelayed(this, 100);
			}
		}
	};

	private void initData() {
		// Attached only now, after init has added all three tabs.
		this._mainHost.setOnTabChangedListener(this.onMainTabChangeListener);

		// 秘书头像
		PlayerInfo myInfo = Client.getInstance().getPlayerinfo();
		if (myInfo != null) {
			// Sets the lookup key from the secretary id, and the id also builds the asset path,
			// e.g. id "4" loads "secretary/secretary4.png".
			this._sesex = myInfo.playerinfo.getSecretary().equals("4") ? 1 : this._sesex;
			String secImgPath = "secretary/secretary" + myInfo.playerinfo.getSecretary() + ".png";
			this._secretaryImgV.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(secImgPath));
		}

		// 秘书聊天文本
		this._secretaryChatNextBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SecretaryView.this.getChatWithSecNextTxt();
			}
		});

		// 秘书建议
		this._tipTitleListLVFS.setTitle(ResMgr.getInstance().getString(R.string.Interactive_Secretary_STitle));
		this._tipListAdapter = new DefaultListAdapter<SuggestionlistInfo.tagSuggestionList>(this._context);
		this._tipTitleListLVFS.getContentListView().setAdapter(this._tipListAdapter);
		this._tipTitleListLVFS.getContentListView().setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap on the row that is already selected sends no second request.
				if (SecretaryView.this._tipListAdapter.getCurSelPos() != position) {
					SecretaryView.this._tipListAdapter.setCurSelPos(position);
					SecretaryView.this.showTip();
				}
			}
		});

		this._tipUnreadBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips between state 2 and 0; the list is then reloaded from page 1 with the new
				// state.
				if (SecretaryView.this._tipShowState == 2) {
					SecretaryView.this._tipShowState = 0;
				} else {
					SecretaryView.this._tipShowState = 2;
				}

				SecretaryView.this.GoToTipPage(1, true);
			}
		});

		this._tipDelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SuggestionInfo curSuggInfo = Client.getInstance().getCurSelSuggInfo();
				if (curSuggInfo != null) {
					// Deletes only the tip open in the detail panel, sent under key
					// "SuggestionId".
					SecretaryView.this.DelTipOrMail(new String[] { curSuggInfo.getSuggestionid() }, 1, "SuggestionId", false, 4104, "SuggestionUI.DelSuggestion");
				}
			}
		});

		this._tipDelAllBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SuggestionlistInfo suggInfo = Client.getInstance().getSuggInfo();
				if (suggInfo != null && suggInfo.getSuggestionlist() != null) {
					// Delete-all passes no ids and uses the list length as the count; allDel makes
					// the request carry "Del" = "all".
					SecretaryView.this.DelTipOrMail(null, suggInfo.getSuggestionlist().length, "SuggestionId", true, 4104, "SuggestionUI.DelSuggestion");
				}
			}
		});

		// 新闻
		this._newsTitleLVFS.setTitle(ResMgr.getInstance().getString(R.string.Interactive_Secretary_STitle));
		this._newsListAdapter = new DefaultListAdapter<CityNewsListInfo.tagCityNewsList>(this._context);
		this._newsTitleLVFS.getContentListView().setAdapter(this._newsListAdapter);
		this._newsTitleLVFS.getContentListView().setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (SecretaryView.this._newsListAdapter.getCurSelPos() != position) {
					SecretaryView.this._newsListAdapter.setCurSelPos(position);
					SecretaryView.this.showNews();
				}
			}
		});

		// 邮箱
		this._mailBoxMailListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.mail_list_lvfs_title_allot),
				ResMgr.getInstance().getStringArray(R.array.mail_list_lvfs_title_names), this.mailBoxTClick);
		this._mailBoxMailListAdapter = new MailBoxListAdapter(this._context);
		this._mailBoxMailListLVFS.getContentListView().setAdapter(this._mailBoxMailListAdapter);
		this._mailBoxMailListLVFS.getContentListView().setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped message is requested by id; the reply arrives as KEY_NET_GETMAILSHOW
				// and bindMailData opens it.
				MessageListInfo.tagMessageList mi = (tagMessageList) SecretaryView.this._mailBoxMailListAdapter.getItem(position);
				SecretaryView.this.ShowSouMail(mi.getMessageid());
			}
		});
		this._mailContentUnreadBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-sorts the inbox rows by read state inside the adapter and scrolls back to the
				// top.
				SecretaryView.this._mailBoxMailListAdapter.sortByState();
				SecretaryView.this._mailBoxMailListLVFS.getContentListView().setSelection(0);
			}
		});
		this._mailContentDelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null id array sends nothing; an empty array reaches DelTipOrMail with a count
				// of 0, which shows a notice and no dialog.
				String[] ids = SecretaryView.this._mailBoxMailListAdapter.getSelIds();
				if (ids != null) {
					SecretaryView.this.DelTipOrMail(ids, ids.length, "MessageId", false, 4105, "MessageUI.DelSouMessage");
				}
			}
		});
		this._mailReadDelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MessageInfo curMsgInfo = Client.getInstance().getCurSelMsgInfo();
				if (curMsgInfo != null) {
					// Deletes the message currently open, taken from the Client's selected
					// message.
					SecretaryView.this.DelTipOrMail(new String[] { curMsgInfo.getMessageid() }, 1, "MessageId", false, 4105, "MessageUI.DelSouMessage");
				}
			}
		});

		// 发件箱
		this._mailReplyListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.mail_replylist_lvfs_title_allot),
				ResMgr.getInstance().getStringArray(R.array.mail_replylist_lvfs_title_names), this.onMailReplyListLVFSClick);
		this._mailReplyListAdapter = new MailReplyListAdapter(this._context);
		this._mailReplyListLVFS.getContentListView().setAdapter(this._mailReplyListAdapter);

		this._mailReadReplyBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag is the MessageInfo that bindMailData stored; clearing it makes a second
				// tap do nothing until another mail is opened, since changeToMailWriteTab ignores
				// null.
				MessageInfo mi = (MessageInfo) v.getTag();
				v.setTag(null);
				SecretaryView.this.changeToMailWriteTab(mi);
			}
		});
		this._mailReadBackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SecretaryView.this.changeToMailList();
			}
		});

		this._mailWriteSubmitBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Validation and sending both happen in submitWriteMail; on success handleEvent
				// switches to the sent list.
				SecretaryView.this.submitWriteMail();
			}
		});

		this._mailReplyDelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] ids = SecretaryView.this._mailReplyListAdapter.getSelIds();
				if (ids != null) {
					// Same flow as the inbox delete but with a different request id and service
					// name, and handleEvent reloads the sent list afterwards.
					SecretaryView.this.DelTipOrMail(ids, ids.length, "MessageId", false, 4109, "MessageUI.DelFaMessage");
				}
			}
		});

		// 手势添加
		this._mailReadContentInfoSV.setGestureDetector(this._mGestureDetector);
		this.addGestureSupport(this._mailReadMailRL);

		// fit the chat text view to its parent
		this._chatWithSecretaryTV.post(new Runnable() {

			@Override
			public void run() {
				// Posted so the size fix runs after layout, when the parent has real dimensions.
				ComponentUtil.fixSEC_CON_TV_SIZE(SecretaryView.this._chatWithSecretaryTV,
						(ViewGroup) SecretaryView.this._chatWithSecretaryTV.getParent());
			}
		});

		// mail reply
		this._mailReplyReadBackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing the sent-mail detail also drops the item stored in the tag.
				SecretaryView.this._mailReplyReadRL.setVisibility(View.INVISIBLE);
				SecretaryView.this._mailReplyReadRL.setTag(null);
				SecretaryView.this._mailReplyLL.setVisibility(View.VISIBLE);
			}
		});
		this._mailReplyReadDelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SecretaryView.this._mailReplyReadRL.setVisibility(View.INVISIBLE);
				// Reads the item ShowFaMail put on the panel tag and deletes it by its conid under
				// key "MessageId"; without a tag only the panel closes.
				MessageReplyListInfo.tagMessageReplyList mi = (tagMessageReplyList) SecretaryView.this._mailReplyReadRL.getTag();
				if (mi != null) {
					SecretaryView.this.DelTipOrMail(new String[] { mi.getConid() }, 1, "MessageId", false, 4109, "MessageUI.DelFaMessage");
				}
				SecretaryView.this._mailReplyReadRL.setTag(null);
				SecretaryView.this._mailReplyLL.setVisibility(View.VISIBLE);
			}
		});

		this._mailReplyListLVFS.getContentListView().setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the sent mail from the list item's own data, without a server request.
				MessageReplyListInfo.tagMessageReplyList mi = (tagMessageReplyList) SecretaryView.this._mailReplyListAdapter.getItem(position);
				SecretaryView.this.ShowFaMail(mi);
			}
		});

	}

	/**
	 * show fa mail
	 * 
	 * @param mi
	 */
	private void ShowFaMail(MessageReplyListInfo.tagMessageReplyList mi) {
		// A null item changes nothing; otherwise the list panel is swapped for the detail panel.
		if (mi != null) {

			this._mailReplyLL.setVisibility(View.INVISIBLE);
			this._mailReplyReadRL.setVisibility(View.VISIBLE);
			// Stored on the panel so the detail delete button can find the item later.
			this._mailReplyReadRL.setTag(mi);

			this._mailContentUnreadBtn.setText(ResMgr.getInstance().getString(R.string.Interactive_News_Status_02));

			((TextView) this._mailReplyReadRL.findViewById(R.id.mailReplyReadRecTV)).setText(mi.getUsername());
			String dateStr = TimeUtil.getFormatTime(mi.getTime(), "yyyy-MM-dd HH:mm");
			((TextView) this._mailReplyReadRL.findViewById(R.id.mailReplyReadDateTV)).setText(dateStr);
			// Passes no command runner, unlike tips and news, which pass LanguageXmlMgr.gCmdRun.
			LinkText.addHtmlLinkSupport((TextView) this._mailReplyReadRL.findViewById(R.id.mailReplyReadConTV), mi.getCon(), null);

		}

	}

	/**
	 * change to mail list
	 */
	private void changeToMailList() {
		// Switches only the inbox list and the read panel; the sent-mail panels are left as they
		// are.
		this._mailMailListLL.setVisibility(View.VISIBLE);
		this._mailReadMailRL.setVisibility(View.INVISIBLE);
		this._mailWriteReceiverET.setText("");
		this._mailWriteContentET.setText("");
	}

	/**
	 * change to mail write tab with the sender as receiver
	 * 
	 * @param mi
	 */
	private void changeToMailWriteTab(MessageInfo mi) {
		if (mi != null) {
			// Checking the write tab fires the inner tab listener, which clears the write fields,
			// so the receiver has to be set afterwards.
			this._mailInnerTabRG.check(R.id.mailWriteTabBtn);
			this._mailWriteReceiverET.setText(mi.getSendusername());
		}
	}

	/**
	 * add gesture support to view
	 * 
	 * @param v
	 */
	private void addGestureSupport(View v) {
		// The listener passes on the detector's result, which is false for a down event; the view
		// then handles the down itself, and being long-clickable it consumes it, so the rest of
		// the gesture arrives and onFling can fire.
		v.setLongClickable(true);
		v.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return SecretaryView.this._mGestureDetector.onTouchEvent(event);
			}
		});
	}

	/**
	 * bind tip title list
	 */
	private void bindTipTitleListData() {

		String ShowMode;
		// The unread button label follows the current state: state 2 shows one string and state 0
		// the other.
		if (this._tipShowState == 2) {
			ShowMode = LanguageXmlMgr.getXmlTextValue(R.string.Interactive_News_NotOnceReadBts, null);
		} else {
			ShowMode = LanguageXmlMgr.getXmlTextValue(R.string.Interactive_News_AllReadBts, null);
		}
		this._tipUnreadBtn.setText(ShowMode);

		SuggestionlistInfo suggInfo = Client.getInstance().getSuggInfo();

		// No list or an empty list clears the detail panel and disables both delete buttons.
		if (suggInfo == null || suggInfo.getSuggestionlist() == null || suggInfo.getSuggestionlist().length == 0) {
			this._curSelTipTitleLVFS.setTitle("");
			this._curSelTipDateTV.setText("");
			this._curSelTipContentTV.setText("");
			this._tipListAdapter.setArrData(null);
			this._tipDelBtn.setEnabled(false);
			this._tipDelAllBtn.setEnabled(false);
		} else {

			this._tipListAdapter.setArrData(suggInfo.getSuggestionlist());
			this._tipDelBtn.setEnabled(true);
			this._tipDelAllBtn.setEnabled(true);
			// Requests the selected row's details; with no selection showTip binds from the
			// Client's selected tip instead, which GoToTipPage has already cleared.
			this.showTip();
		}
	}

	/**
	 * bind cur sel tip data
	 */
	private void bindCurSelTipData() {
		SuggestionInfo curSuggInfo = Client.getInstance().getCurSelSuggInfo();
		if (curSuggInfo == null) {
			this._curSelTipTitleLVFS.setTitle("");
			this._curSelTipDateTV.setText("");
			this._curSelTipContentTV.setText("");
		} else {
			InteractiveInfo info = Client.getInstance().getInteractiveInfo();
			// The tip reply carries the count of suggestions left; it is copied into
			// InteractiveInfo, and 0 notifies observers that unread counts changed.
			int num = curSuggInfo.getShengyu(); // 设置建议剩余数
			if (info != null) {
				info.setSugg(num);
				if (num == 0)
					Client.getInstance().notifyObservers(KEYS.KEY_MSG_NOREADNUM_CHANGE, 0, 0);
			}

			this._curSelTipTitleLVFS.setTitle(curSuggInfo.getTitle());
			this._curSelTipDateTV.setText(TimeUtil.getFormatTime(curSuggInfo.getTime(), "yyyy-MM-dd HH:mm"));

			// Tip content is rendered with links that run commands through LanguageXmlMgr.gCmdRun.
			LinkText.addHtmlLinkSupport(this._curSelTipContentTV, curSuggInfo.getContent(), LanguageXmlMgr.gCmdRun);
		}
	}

	/**
	 * bind  news title list data
	 */
	private void bindNewsTitleListData() {
		CityNewsListInfo cnli = Client.getInstance().getCityNewsInfo();
		if (cnli == null) {
			this._newsListAdapter.setArrData(null);
		} else {
			// Once rows are set, showNews requests the selected row's article, if the adapter has
			// a selection.
			this._newsListAdapter.setArrData(cnli.getCitynewslist());
			this.showNews();
		}
	}

	/**
	 * bind cur sel news data
	 */
	private void bindCurSelNewsData() {
		CityNewsInfo cni = Client.getInstance().getCurSelCityNews();
		// With no article selected, the previous article stays on screen.
		if (cni != null) {
			this._newsContentTitleLVFS.setTitle(cni.getTitle());

			String dateStr = TimeUtil.getFormatTime(cni.getTime(), "yyyy-MM-dd HH:mm");
			this._newsContentDateTV.setText(dateStr);

			LinkText.addHtmlLinkSupport(this._newsContentTV, cni.getContent(), LanguageXmlMgr.gCmdRun);
		}
	}

	/**
	 * go to tip page
	 * 
	 * @param pageNum
	 * @param isShowWaiting
	 */
	private void GoToTipPage(int pageNum, boolean isShowWaiting) {
		// Clears the detail panel and the Client's selected tip before reloading, so the delete
		// button cannot act on a tip that is no longer listed.
		this._curSelTipTitleLVFS.setTitle("");
		this._curSelTipDateTV.setText("");
		this._curSelTipContentTV.setText("");
		Client.getInstance().setCurSelSuggInfo(null);

		Map<String, Object> postData = new HashMap<String, Object>();
		// Values go in as Integers here, while the news and mail requests send numbers as strings.
		postData.put("Page", Integer.valueOf(pageNum));
		postData.put("State", Integer.valueOf(this._tipShowState));
		// "NoLimit" = 1 asks for the whole list on one page.
		postData.put("NoLimit", Integer.valueOf(1)); // 不限制每页个数
		if (isShowWaiting) {
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_TIPLIST, "SuggestionUI.SuggestionListUI", postData);
		} else {
			Client.getInstance().sendRequest(KEYS.KEY_NET_TIPLIST, "SuggestionUI.SuggestionListUI", postData);
		}

	}

	/**
	 * request the selected tip
	 */
	private void showTip() {
		// Uses the adapter's selected row; the reply arrives as KEY_NET_TIPSHOW and
		// bindCurSelTipData shows it.
		SuggestionlistInfo.tagSuggestionList item = (SuggestionlistInfo.tagSuggestionList) this._tipListAdapter.getCurSelItem();
		if (item != null) {
			Map<String, String> postData = new HashMap<String, String>();
			postData.put("SuggestionId", "" + item.getSuggestionid());
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_TIPSHOW, "SuggestionUI.SuggestionInfoUI", postData);
		} else {
			this.bindCurSelTipData();
		}
	}

	/**
	 * delete tip or mail
	 * 
	 * @param ids
	 * @param len
	 * @param key
	 * @param allDel
	 * @param requestId
	 * @param serviceId
	 */
	private void DelTipOrMail(final String[] ids, final int len, final String key, boolean allDel, final int requestId, final String serviceId) {
		// The request is built first but sent only when the confirm dialog's yes button is
		// pressed.
		final Map<String, Object> postData = new HashMap<String, Object>();
		// The count starts from len but is replaced by ids.length when ids are given, e.g. ids
		// {"a","b"} gives a count of 2 and a confirm text with "2".
		int del_num = len;
		if (ids != null) {
			List<String> li = new ArrayList<String>();
			for (int i = 0; i < ids.length; i++) {
				li.add(ids[i]);
			}
			// The ids are copied into an ArrayList before being put under the given key.
			postData.put(key, li);
			del_num = ids.length;
		} else {
			// Delete-all sends an empty string in place of the id list.
			postData.put(key, "");
		}
		if (allDel) {
			postData.put("Del", "all");
		} else {
			postData.put("Del", "");
		}

		String str_content;
		if (allDel) {
			str_content = LanguageXmlMgr.getXmlTextValue(R.string.Interactive_TIP_03, null);
		} else {
			// A count of 0 or less shows a notice and returns without any dialog or request.
			if (del_num <= 0) {
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.Interactive_TIP_04, null), 2);
				return;
			}
			str_content = LanguageXmlMgr.getXmlTextValue(R.string.Interactive_TIP_02, new String[] { "" + del_num });
		}
		String title = LanguageXmlMgr.getXmlTextValue(R.string.Interactive_Secretary_Tips, null);
		final String btnYes = LanguageXmlMgr.getXmlTextValue(R.string.Interactive_Secretary_Ok, null).trim();
		String btnCan = LanguageXmlMgr.getXmlTextValue(R.string.Interactive_Secretary_Cancel, null).trim();
		// Each button is a label paired with a drawable id written as a string.
		String[][] bntArr = new String[][] { { btnYes, String.valueOf(R.drawable.pub_ico_accept) }, { btnCan, String.valueOf(R.drawable.pub_ico_reject) } };
		PopupViewMgr.getInstance().messageBox(title, 2, str_content, 0, 0, bntArr,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						PopupViewMgr.getInstance().closeTopWindow();
						// Any button closes the dialog; the request is sent only when the clicked
						// button's tag matches the yes label.
						String btn = ((String) v.getTag()).trim();
						if (btn.equals(btnYes)) {
							// The request id and service name come straight from the caller, e.g.
							// "SuggestionUI.DelSuggestion" for tips.
							Client.getInstance().sendRequest(requestId, serviceId, postData);
						}
					}
				});
	}

	/**
	 * go news page
	 * 
	 * @param pageNum
	 */
	private void GoToNewsPage(int pageNum) {
		// Sent without a waiting indicator; handleEvent binds the result through
		// bindNewsTitleListData.
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("Page", "" + pageNum);
		Client.getInstance().sendRequest(KEYS.KEY_NET_NEWSLIST, "CityNewsUI.CityNewsListUI", postData);
	}

	/**
	 * request the selected news
	 */
	private void showNews() {
		// Without a selected row nothing is requested and the article panel keeps its content.
		CityNewsListInfo.tagCityNewsList item = (CityNewsListInfo.tagCityNewsList) this._newsListAdapter.getCurSelItem();
		if (item != null) {
			Map<String, String> postData = new HashMap<String, String>();
			postData.put("CityNewsId", "" + item.getCitynewsid());
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_NEWSSHOW, "CityNewsUI.CityNewsInfoUI", postData);
		}
	}

	/**
	 * go page mail sou
	 * 
	 * @param pageNum
	 * @param isShowWaiting
	 */
	private void GoToMailPageSou(int pageNum, boolean isShowWaiting) {
		// The inbox list request carries the page and _mailShowState, both as strings.
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("Page", "" + pageNum);
		postData.put("State", "" + this._mailShowState);
		if (isShowWaiting) {
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_GETMAILBOX, "MessageUI.MessageSouListUI", postData);
		} else {
			Client.getInstance().sendRequest(KEYS.KEY_NET_GETMAILBOX, "MessageUI.MessageSouListUI", postData);
		}
	}

	/**
	 *  bind mail list data
	 */
	private void bindMailListData() {
		MessageListInfo mli = Client.getInstance().getMsgListInfo();
		// An empty or missing list disables the inbox delete button and empties the adapter.
		if (mli == null || mli.getMessagelist() == null || mli.getMessagelist().length == 0) {
			this._mailBoxMailListAdapter.setArrData(null);
			this._mailContentDelBtn.setEnabled(false);
		} else {
			this._mailContentUnreadBtn.setText(ResMgr.getInstance().getString(R.string.Interactive_News_Status_02));
			this._mailBoxMailListAdapter.setArrData(mli.getMessagelist());
			this._mailContentDelBtn.setEnabled(true);
		}
	}

	/**
	 * show one mail
	 * 
	 * @param msgid
	 */
	private void ShowSouMail(String msgid) {
		// Also called by the fling handler with the neighbouring message id turned into a string.
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("MessageId", msgid);
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_GETMAILSHOW, "MessageUI.MessageSouInfoUI", postData);
	}

	/**
	 * bind mail data
	 */
	private void bindMailData() {
		MessageInfo mitm = Client.getInstance().getCurSelMsgInfo();
		if (mitm != null) {

			InteractiveInfo info = Client.getInstance().getInteractiveInfo();
			// The mail reply carries the count of unread messages left; it goes into
			// InteractiveInfo, and 0 notifies observers that unread counts changed.
			int num = mitm.getShenyu(); // 设置邮箱剩余数
			if (info != null) {
				info.setMess(num);
				if (num == 0)
					Client.getInstance().notifyObservers(KEYS.KEY_MSG_NOREADNUM_CHANGE, 0, 0);
			}

			this._mailContentUnreadBtn.setText(ResMgr.getInstance().getString(R.string.Interactive_News_Status_02));
			// Marks the matching inbox row as read, using the trimmed message id.
			this._mailBoxMailListAdapter.changeStateById(mitm.getMessageid().trim());

			// The reply button picks this message up from its tag to fill the receiver field.
			this._mailReadReplyBtn.setTag(mitm);

			// Hides the list and shows the read panel, the reverse of changeToMailList.
			this._mailMailListLL.setVisibility(View.INVISIBLE);
			this._mailReadMailRL.setVisibility(View.VISIBLE);

			((TextView) this._mailReadMailRL.findViewById(R.id.mailReadSenderInfoTV)).setText(mitm.getSendusername());
			String dateStr = TimeUtil.getFormatTime(mitm.getTime(), "yyyy-MM-dd HH:mm");
			((TextView) this._mailReadMailRL.findViewById(R.id.mailReadDateInfoTV)).setText(dateStr);
			LinkText.addHtmlLinkSupport((TextView) this._mailReadMailRL.findViewById(R.id.mailReadContentInfoTV), mitm.getCon(), null);
		}
	}

	/**
	 * go page mail fa
	 * 
	 * @param pageNum
	 * @param isShowWaiting
	 */
	private void GoToMailPageFa(int pageNum, boolean isShowWaiting) {
		// Unlike the inbox request, the sent-list request carries no state.
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("Page", "" + pageNum);
		if (isShowWaiting) {
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_SENDMAILBOX, "MessageUI.MessageFaListUI", postData);
		} else {
			Client.getInstance().sendRequest(KEYS.KEY_NET_SENDMAILBOX, "MessageUI.MessageFaListUI", postData);
		}
	}

	/**
	 * bind mail reply list data
	 */
	private void bindMailReplyListData() {
		MessageReplyListInfo mrli = Client.getInstance().getMsgReplyListInfo();
		// An empty or missing sent list disables its delete button.
		if (mrli == null || mrli.getMessagelist() == null || mrli.getMessagelist().length == 0) {
			this._mailReplyListAdapter.setArrData(null);
			this._mailReplyDelBtn.setEnabled(false);
		} else {
			this._mailReplyListAdapter.setArrData(mrli.getMessagelist());
			this._mailReplyDelBtn.setEnabled(true);
		}
	}

	/**
	 * mail write
	 */
	private void submitWriteMail() {
		// Both fields are trimmed, so a receiver or body of spaces counts as empty and shows the
		// notice.
		String receiver = this._mailWriteReceiverET.getText().toString().trim();
		String content = this._mailWriteContentET.getText().toString().trim();
		if (receiver.length() <= 0 || content.length() <= 0) {
			PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.New_Interactive_08, null), 2);
			return;
		}

		Map<String, String> postData = new HashMap<String, String>();
		// The receiver text is sent as "ReUserId", with "Type" fixed to "1".
		postData.put("ReUserId", receiver);
		postData.put("Con", content);
		postData.put("Type", "1");
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_SENDMAIL, "MessageUI.InsMessage", postData);
	}

	/**
	 * get chat with secret next text
	 */
	private void getChatWithSecNextTxt() {
		PlayerInfo myInfo = Client.getInstance().getPlayerinfo();
		if (myInfo != null) {
			// The player level picks a band: up to 8 gives 1, 9 to 15 gives 2, 16 to 20 gives 3,
			// and anything higher gives 4.
			int myLevel = Integer.parseInt(myInfo.playerinfo.getUserlevel());
			int levelType = 0;
			if (myLevel <= 8) {
				levelType = 1;
				// Math.round(Math.random() * 15) yields 0 to 15; e.g. a draw of 0.02 rounds 0.3 to
				// 0, which the clamp below raises to 1.
				this._suggossip = (int) Math.round(Math.random() * 15);
			} else if (myLevel <= 15) {
				levelType = 2;
				this._suggossip = (int) Math.round(Math.random() * 15);
			} else if (myLevel <= 20) {
				levelType = 3;
				this._suggossip = (int) Math.round(Math.random() * 15);
			} else {
				levelType = 4;
				// The top band draws from 0 to 42 instead of 0 to 15.
				this._suggossip = (int) Math.round(Math.random() * 42);
			}
			this._suggossip = this._suggossip < 1 ? 1 : this._suggossip;
			// The lookup keys are "Gossip", the level band, _sesex and the record index; a null
			// result leaves the current text as it is.
			this._gossiptxt = LanguageXmlMgr.getContent("lan_secretary_records_record_type_tag", new String[] { "Gossip", "" + levelType, "" + this._sesex, "" + this._suggossip }, null);
			if (this._gossiptxt != null) {
				// Resets the typed prefix and cancels any pending printer run, so two lines never
				// type out at the same time.
				this._curGossiptxt.setLength(0);
				this._handler.removeCallbacks(this.chatTextPrinter);
				this._handler.postDelayed(this.chatTextPrinter, 100);
			}

		}
	}

	/**
	 * switch between chat and tip
	 * 
	 * @param isShowChat
	 */
	private void switchChatAndTip(boolean isShowChat) {
		// The chat side picks a new gossip line; the tip side reloads tips page 1 without a
		// waiting indicator.
		if (isShowChat) {
			this._chatWithSecretaryRL.setVisibility(View.VISIBLE);
			this._tipLL.setVisibility(View.INVISIBLE);
			this.getChatWithSecNextTxt();
		} else {
			this._chatWithSecretaryRL.setVisibility(View.INVISIBLE);
			this._tipLL.setVisibility(View.VISIBLE);
			this.GoToTipPage(1, false);
		}
	}

	@Override
	public void show() {
		// Registered first, so any result triggered by the tab selection below reaches
		// handleEvent.
		Client.getInstance().registerObserver(this);

		if (this.getData() instanceof String) {
			// String data means the panel was opened to write to that name: the mail tab is
			// selected, then inner tab 1, and the receiver is filled in last because the inner tab
			// listener clears it.
			this._receiveName = (String) this.getData();
			this._mainHost.setCurrentTab(1);
			this.changeCurTab(this._mailInnerTabRG, 1);
			this._mailWriteReceiverET.setText(this._receiveName);
			// Cleared right after use, so later mail tab switches load the inbox again.
			this._receiveName = "";
		} else {
			this._mainHost.setCurrentTab(0);
		}
	}

	@Override
	public void close() {
		// Unregisters and drops every list and selection cached in the Client, so the next show
		// starts from fresh requests.
		Client.getInstance().unRegisterObserver(this);
		Client.getInstance().setSuggInfo(null);
		Client.getInstance().setCurSelSuggInfo(null);
		Client.getInstance().setCityNews(null);
		Client.getInstance().setCurSelCityNews(null);
		Client.getInstance().setMsgListInfo(null);
		Client.getInstance().setMsgReplyListInfo(null);
		Client.getInstance().setCurSelMsgInfo(null);

		this._receiveName = "";
		this._tipShowState = 2;
		this._mailShowState = 2;
		this.setData(null);
		// Leaves the mail area on its list with the write fields empty.
		this.changeToMailList();
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// Each case reads the data stored in the Client, or parses aData, and redraws the matching
		// panel; other events are ignored.
		switch (iEvent) {
		case KEYS.KEY_NET_NEWSLIST:
			this.bindNewsTitleListData();
			break;
		case KEYS.KEY_NET_NEWSSHOW:
			this.bindCurSelNewsData();
			break;

		case KEYS.KEY_NET_TIPLIST:
			this.bindTipTitleListData();
			break;
		case KEYS.KEY_NET_TIPSHOW:
			this.bindCurSelTipData();
			break;
		case KEYS.KEY_NET_DELSUGGESTION:
			// After a tip delete, page 1 is reloaded and the unread counts are requested again.
			this.GoToTipPage(1, false);
			Client.getInstance().sendRequest(KEYS.KEY_NET_INTERACTIVE_NOREADNUM, "MessageUI.GetNoReadMess");
			break;

		case KEYS.KEY_NET_GETMAILBOX:
			this.bindMailListData();
			break;

		case KEYS.KEY_NET_GETMAILSHOW:
			this.bindMailData();
			break;

		case KEYS.KEY_NET_DELMAIL:
			// After an inbox delete the list reloads, an open mail closes, and the unread counts
			// are refreshed.
			this.GoToMailPageSou(1, false);
			this.changeToMailList();
			Client.getInstance().sendRequest(KEYS.KEY_NET_INTERACTIVE_NOREADNUM, "MessageUI.GetNoReadMess");
			break;

		case KEYS.KEY_NET_SENDMAILBOX:
			this.bindMailReplyListData();
			break;

		case KEYS.KEY_NET_DELREPLYMAIL:
			this.GoToMailPageFa(1, false);
			break;

		case KEYS.KEY_NET_SENDMAIL:
			// After a successful send the sent list loads with a waiting indicator.
			this.GoToMailPageFa(1, true);
			break;
		case KEYS.KEY_NET_SHOP_UNION_ACCEPTPRE:
			try {
				// aData is parsed as JSON; State 0 builds a two-button dialog whose text is filled
				// from the first three "Lan" entries.
				JSONObject jsonObj = new JSONObject(aData.toString());
				int state = jsonObj.getInt("State");
				if (state == 0) {
					JSONArray arr = jsonObj.getJSONArray("Lan");
					String title = ResMgr.getInstance().getString(R.string.lan_shop_type_title_unionaccept);
					String content =  LanguageXmlMgr.getXmlTextValue(R.string.lan_shop_type_tag_unionAcceptInfo,
							new Object[]{arr.get(0),arr.get(1),arr.get(2)}); 
					String[][] btnName = new String[][]{{ResMgr.getInstance().getString(R.string.lan_shop_type_tag_gpay),"0"},
							{ResMgr.getInstance().getString(R.string.lan_shop_type_tag_goldpay),"0"}};
					PopupViewMgr.getInstance().messageBox(title, 0, content, 0, 0, btnName, new OnClickListener() {
						@Override
						public void onClick(View v) {
							PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_MESSAGEBOX);
							HashMap<String,Object> map = new HashMap<String, Object>();
							// The clicked button's tag is compared with the first button's label:
							// that label sends "Coin" 3 and any other button sends 1.
							if (v.getTag().equals(ResMgr.getInstance().getString(R.string.lan_shop_type_tag_gpay))) {
								map.put("Coin",3);
							}else {
								map.put("Coin",1);
							}
							SuggestionInfo curSuggInfo = Client.getInstance().getCurSelSuggInfo();
							if (curSuggInfo != null) {
								// The selected tip's tmp value and id identify the offer; with no
								// selected tip no request is sent.
								map.put("ShopUnionId", curSuggInfo.getTmp());
								map.put("MailId", curSuggInfo.getSuggestionid());
								ChatHandler.sendRequest(KEYS.KEY_NET_SHOP_UNION_ACCEPT, "ShopUnionUI.ShopUnionAccept", map);
							}
						}
					});
				}else {
					String tips = "";
					// States 1, 2 and 3 each pick their own message string for the notice.
					if (state == 1) {
						tips = ResMgr.getInstance().getString(R.string.lan_shop_type_tag_lateTxt);
					} else if(state == 2){
						tips = ResMgr.getInstance().getString(R.string.lan_shop_type_tag_fullTxt);
					}else if(state == 3){
						tips = ResMgr.getInstance().getString(R.string.lan_shop_type_tag_openedTxt);
					}
					PopupViewMgr.getInstance().showMessage(tips, 2);
				}
			} catch (JSONException e) {
				// A malformed reply is printed and otherwise ignored.
				e.printStackTrace();
			}
			break;
		case KEYS.KEY_NET_SHOP_UNION_ACCEPT:
			try {
				JSONObject jsonObj = new JSONObject(aData.toString());
				JSONArray arr = jsonObj.getJSONArray("Lan");
				// The first "Lan" entry fills the confirmation notice, then the tip list is
				// reloaded.
				final String tips = arr.get(0).toString();
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.lan_shop_type_tag_addInfo,
						new String[]{tips}), 1);
				this.GoToTipPage(1, false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * gesture for mail content
	 * 
	 */
	private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

		//Y轴上的移动 
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Works only while a message is open; a downward fling (positive velocityY) loads
			// getUp's id and an upward one loads getDown's id.
			MessageInfo mitm = Client.getInstance().getCurSelMsgInfo();
			if (mitm != null) {
				int nextId = 0;
				if (velocityY > 0) {
					nextId = Integer.parseInt(mitm.getUp());
				} else if (velocityY < 0) {
					nextId = Integer.parseInt(mitm.getDown());
				}
				// An id of 0 or less, or a purely horizontal fling, closes the mail and returns to
				// the list.
				if (nextId <= 0) {
					SecretaryView.this.changeToMailList();
				} else {
					SecretaryView.this.ShowSouMail("" + nextId);
				}
			}

			// Returns false whether or not a new mail was requested.
			return false;
		}

	}

}
