/*
 * Runs a chat popup: init inflates the layout and loads 55 emoticon bitmaps, and show and close
 * attach and detach the panel as a Client observer. The user views one of five channels (1 to 5)
 * and sends on one of three send types (2, 3 or 4), picked from a small dialog anchored above the
 * selector button. Type 2 goes through Client.sendRequest, while types 3 and 4 go as JSON over
 * SocketMgr, and a private message is parsed from "name:content" text. handleEvent refreshes the
 * transcript, opens the per-user action menu, and reports friend and blacklist results for the
 * user last picked in that menu. init must run before show or any listener, because they all use
 * the views that init looks up.
 */
package com.renronex.imrich.ui.chat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.SocketNum;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.ChatInfo;
import com.renronex.imrich.ui.SecretaryView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.manager.SocketMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.utils.DrawableUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatPopupWindow extends IPopupView implements IObserver {

	private View _view;
	private Context _context;

	private ScrollView _chatContentScrollView;
	private EmojiTextView _emojiTextView;
	private EditText _chatEditText;
	/**
	 * Channel shown in the transcript, 1 to 5; it also picks the background "chat/chat_menu" +
	 * type and is the channel the clean button clears.
	 */
	private int _currentType = 1;
	/**
	 * Send route read by the send button's switch; selectSendChannel only ever sets it to 2, 3 or
	 * 4.
	 */
	private int _currentSendType;

	private Button _closeBtn;
	private Button _button01, _button02, _button03, _button04, _button05;
	private Button _cleanbtn, _sendbtn, _emobtn, _selectChannelBtn;
	/**
	 * Holds 55 emoticon bitmaps, where index i is asset chat_emoNN with NN = i + 1; the emoticon
	 * grid adapter is built over this array.
	 */
	private Bitmap mBitArray[];
	private LinearLayout _chatChannelLayer, chat_emo_ll;
	private GridView chatGridView;
	private LinearLayout chat_ll,chat_person_menu_ll;
	private Object outParam;
	/**
	 * True exactly while chat_emo_ll is attached to chat_ll; switchEmo and hideEmo check it so
	 * addView and removeView stay paired.
	 */
	private Boolean emoShowed = false;
	/**
	 * Time of the last accepted send in wall-clock milliseconds, used for the 1500 ms throttle; it
	 * is 0 at first, so the first send always passes.
	 */
	private long lastSpeakTime = 0;
	
	/**
	 * Set by ShowOptDialog and read by the menu actions, the private-send blacklist check and the
	 * friend and blacklist result handlers in handleEvent.
	 */
	private int selectUserId;
	private String selectNickName;
	/**
	 * Set on ACTION_DOWN over the transcript and compared on ACTION_UP to tell a tap from a longer
	 * press.
	 */
	long touchDownTime;
	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_view = LayoutInflater.from(context).inflate(R.layout.chat_layout, null, false);
	
		_chatContentScrollView = (ScrollView) _view.findViewById(R.id.chat_content_scrollView);
		_chatEditText = (EditText) _view.findViewById(R.id.chatEditText);
		_closeBtn = (Button) _view.findViewById(R.id.chat_button_close);
		_button01 = (Button) _view.findViewById(R.id.chat_button_01);
		_button02 = (Button) _view.findViewById(R.id.chat_button_02);
		_button03 = (Button) _view.findViewById(R.id.chat_button_03);
		_button04 = (Button) _view.findViewById(R.id.chat_button_04);
		_button05 = (Button) _view.findViewById(R.id.chat_button_05);

		_emobtn = (Button) _view.findViewById(R.id.chat_button_emo);
		_cleanbtn = (Button) _view.findViewById(R.id.chat_button_clean);
		_sendbtn = (Button) _view.findViewById(R.id.chat_button_send);
		
		// 多语言
		_sendbtn.setText("   " + ResMgr.getInstance().getString(R.string.chat_channel_send));
		
		_chatChannelLayer = (LinearLayout) _view.findViewById(R.id.chatChannel);
		
		// The size must match the loop bound below; a mismatch would overflow the array or leave
		// null slots for the adapter.
		mBitArray = new Bitmap[55];
		
		// 表情图片初始化
		Bitmap bmp;
		for (int i = 0; i < 55; i++) {
			// Zero-pads to two digits, so i = 0 loads "emo/chat_emo01.png" and i = 54 loads
			// "emo/chat_emo55.png".
			String order = String.format("%02d", i + 1);
			bmp = getBitmapFromAsset("emo/chat_emo" + order + ".png");
			mBitArray[i] = bmp;
		}
		
		chat_ll = (LinearLayout) _view.findViewById(R.id.chat_ll);
		
		_emojiTextView = (EmojiTextView)_view.findViewById(R.id.chat_content_tv);
		
		_selectChannelBtn = (Button) _view.findViewById(R.id.chat_sendtype_btn);
		
		chat_person_menu_ll = (LinearLayout)_view.findViewById(R.id.chat_person_menu_ll);
		
		// The per-user menu starts hidden and only ShowOptDialog makes it visible.
		hidePersonMenu();
		
		DrawableUtils.setViewBackground(_chatChannelLayer, "chat/chat_menu" + _currentType);
		
		setEventListener();
		
		//默认为本区域
		selectSendChannel(2);
	}

	/**
	 * Stores the send type and shows its name with three leading spaces, the same padding used on
	 * the send button label.
	 */
	private void selectSendChannel(int channel) {
		_currentSendType = channel;
		
		_selectChannelBtn.setText("   " + ChatInfo.getChannelName(_currentSendType));
	}
	
	public void setEventListener() {
		_view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hidePersonMenu();
			}
		});
		// Returns false so the scroll view still scrolls; any touch on the transcript area only
		// closes the per-user menu.
		_chatContentScrollView.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent arg1) {
				hidePersonMenu();
				return false;
			}
		});
		_closeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().closeTopWindow();
			}
		});

		// Buttons 01 to 05 map one-to-one to display channels 1 to 5.
		_button01.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeChannel(1);
			}
		});

		_button02.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeChannel(2);
			}
		});

		_button03.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeChannel(3);
			}
		});
		_button04.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeChannel(4);
			}
		});
		_button05.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeChannel(5);
			}
		});
		_emobtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switchEmo();
			}
		});
		
		// This image takes the place of chatChannel while the emoticon panel is open, and tapping
		// it toggles the panel just like the emoticon button.
		ImageView chatChannelImg = (ImageView)_view.findViewById(R.id.chatChannelImg);
		
		chatChannelImg.setImageBitmap(DrawableUtils.getImgToBitMap("chat/chat_menu" + _currentType, false, 0));
		
		chatChannelImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switchEmo();
			}
		});
		
		// Clears only the channel currently displayed, then redraws it.
		_cleanbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ChatInfo.clearChannel(_currentType);
				refreshContent(_currentType);
			}
		});
		_sendbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Hides the emoticon panel only when there is text to send; empty input returns
				// with no feedback.
				String inputString = _chatEditText.getText().toString();

				// 如果消息为空 直接不发送.
				if (inputString.equals("")){
					return;
				}else{
					hideEmo();
				}
				
				long nowTime = System.currentTimeMillis();
				
				// Drops a send that comes within 1500 ms of the last accepted one: with
				// lastSpeakTime 10000, a send at 11200 fails (11500 >= 11200) and one at 11501
				// passes. The time is stored before the per-type checks below, so a private
				// message they reject still starts a new window.
				if(lastSpeakTime + 1500 >= nowTime){
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_chat_type_tag_Chat_Tip_03), 2);
					return;
				} else{
					lastSpeakTime = nowTime;
				}
				
				// Shared by cases 3 and 4; case 2 builds a map instead.
				JSONObject ObjPacket = new JSONObject();
				
				// Any other send type matches default, so nothing is sent and the input text is
				// kept.
				switch(_currentSendType){
				case 2:{
					// 发送本区聊天
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("Chat", inputString);
					// This type goes through a Client request with the text under key "Chat", not
					// through SocketMgr.
					Client.getInstance().sendRequest(KEYS.KEY_NET_CHATWORD, "ChatUI.WorldChat", hashMap);
					_chatEditText.setText("");
					return;
				} 
				case 3:{
					// 发送本阵营聊天
					try {
						// A JSONException is only printed, and the packet is sent anyway.
						ObjPacket.put("chat_content", inputString);
						ObjPacket.put("chat_type", 3);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					SocketMgr.getInstance().send(SocketNum.SOCKET_CHAT_MSG, ObjPacket);
					_chatEditText.setText("");
					return;
				} 
				case 4:{
					// 发送私人聊天
					int index = inputString.indexOf(":");
					
					// 没有 "接收者:" 格式 直接不发送.
					if (index == -1){
						PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.Chat_Tip_06), 2);
						return;
					}
					
					String  userName = inputString.substring(0, index);
					String  sendContent = inputString.substring(index+1, inputString.length());
					
					// 如果接收者为空 直接不发送.
					if (userName.equals("")){
						PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.Chat_Tip_06), 2);
						return;
					}
					
					if (sendContent.equals("")){
						PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.lan_chat_type_tag_Chat_Tip_02), 2);
						return;
					}
					
					// Rejects a private message addressed to the player's own nickname.
					if(userName.equals(Client.getInstance().getPlayerinfo().playerinfo.getUsernickname())){
						PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.Chat_Tip_04), 2);
						return;
					}
					
					// The blacklist is checked only when the recipient equals the nickname last
					// chosen from the per-user menu; other typed names skip this check.
					if(userName.equals(selectNickName) && ChatInfo.checkBlackList(selectUserId)){
						PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_chat_type_tag_Chat_Tip_500), 2);
						return;
					}
				
					try {						
						ObjPacket.put("chat_content", sendContent);
						ObjPacket.put("chat_type", 4);
						// The recipient is sent as the nickname string from the input, not as a
						// numeric id.
						ObjPacket.put("recv_userid", userName);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					SocketMgr.getInstance().send(SocketNum.SOCKET_CHAT_MSG, ObjPacket);
					
					// Keeps the "name:" prefix so the next message goes to the same recipient.
					_chatEditText.setText(userName + ":");
					return;
				}
				default:
					break;
				}
				
			}
		});

		_selectChannelBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				//选择聊天频道
				showSelectDialog();
				
			}
			
		});
		
		_emojiTextView.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
			}
			
		});

		// ACTION_DOWN records the time, and an ACTION_UP within 100 ms counts as a tap: it hides
		// the menu and consumes the event, while longer presses return false.
		_emojiTextView.setOnTouchListener(new OnTouchListener()
        {
			public boolean onTouch(View v, MotionEvent event)
			{
				boolean result = false;
				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
				{					
					touchDownTime = SystemClock.elapsedRealtime();
					break;
				}
				case MotionEvent.ACTION_UP:
				{
					// 短按视为点击
					if (SystemClock.elapsedRealtime() - touchDownTime <= 100)
					{
						hidePersonMenu();
						float x = event.getX();
						float y = event.getY();
						result = true;
						System.out.println("event.getX();" + x);
						System.out.println("event.getY();" + y);
					}

					break;
				}
				default:
					break;
				}

				return result;
			}
		});
	}

	/**
	 * Closes the emoticon panel first, so chatChannel is visible again before its background
	 * changes.
	 */
	private void changeChannel(int type){
		hideEmo();
		_currentType = type;
		refreshContent(_currentType);
		DrawableUtils.setViewBackground(_chatChannelLayer, "chat/chat_menu" + type);
	}
	
	private void refreshContent(int type) {
		String str = ChatInfo.getWordString(type);
		_emojiTextView.setEmojiText(str);
		
		// Posting runs fullScroll after the new text has been laid out, so the view scrolls to the
		// true bottom.
		_chatContentScrollView.post(new Runnable() {

			@Override
			public void run() {
				_chatContentScrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
	}
	
	/**
	 * Each of the three buttons sets one send type (2, 3 or 4) and dismisses the dialog; nothing
	 * else changes.
	 */
	private void showSelectDialog(){
		final Dialog lDialog = new Dialog(_context, android.R.style.Theme_Translucent_NoTitleBar);
		
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.chat_channel_dialog);
		Button btn1 = (Button)lDialog.findViewById(R.id.chat_select_channelbtn1);
		Button btn2 = (Button)lDialog.findViewById(R.id.chat_select_channelbtn2);
		Button btn3 = (Button)lDialog.findViewById(R.id.chat_select_channelbtn3);
		
		btn1.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				selectSendChannel(2);
				lDialog.dismiss();
			}
			
		});
		
		btn2.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				selectSendChannel(3);
				lDialog.dismiss();
			}
			
		});
		
		btn3.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				selectSendChannel(4);
				lDialog.dismiss();
			}
			
		});
		
		lDialog.show();
		// Placement uses the selector button's on-screen position and measured size, and is
		// applied to the window of the dialog already shown.
		setDialogAttributes(lDialog);
	}
	
	/**
	 * Puts the dialog above the channel button. For a button at y 600 and 40 high, centerY is 620,
	 * so y = 620 - 80 - 10 = 530; x is the button's left edge. Any exception is swallowed, and the
	 * dialog keeps its default placement.
	 */
	protected void setDialogAttributes(Dialog dlg) {
	       try {
	           Window win = dlg.getWindow();
	           WindowManager.LayoutParams wl = win.getAttributes();

	           int[] location = new int[2];  
	           _selectChannelBtn.getLocationOnScreen(location);  


	           Rect anchorRect = new Rect(location[0], location[1], location[0] + _selectChannelBtn.getMeasuredWidth(), location[1] + _selectChannelBtn.getMeasuredHeight());

	           // 停靠在频道按钮上方
	           wl.x = anchorRect.left;
	           wl.y = anchorRect.centerY() - anchorRect.height() * 2 - anchorRect.height() / 4;
	           wl.flags = 514;
	           // 透明度
	           wl.alpha = 1f; 
	           // 取消变暗效果
	           wl.dimAmount = 0f; 

	           win.setAttributes(wl);
	       } catch (Exception e) {           
	       }
	}
	
	@Override
	public void show() {
		// Data passed by the opener, if present, switches to private send and fills "value:" so
		// the user types only the content.
		outParam = getData();
		
		if(outParam != null)
		{
			//如果有传入用户名 则直接组装私聊字符串
			selectSendChannel(4);			
			_chatEditText.setText(outParam.toString() + ":");
		}
		// Registering here and unregistering in close limits events to the time the panel is open.
		Client.getInstance().registerObserver(this);
		refreshContent(_currentType);
		hidePersonMenu();
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_EVENT_REFRESHCONTENT:{
			refreshContent(_currentType);
			break;
		}
		case KEYS.KEY_EVENT_SHOW_CHAT_MENU:
			ShowOptDialog(aData);
			break;
		case KEYS.KEY_NET_FRIEND_ADD:{
			//加为好友成功
			ChatInfo.delBlackList(selectUserId);
			PopupViewMgr.getInstance().showMessage(_context.getString(R.string.lan_chat_type_tag_addSucceed), 1);	
			break;
		}
		case KEYS.KEY_NET_ADD_BLACKLIST:{
			//加入黑名单成功
			ChatInfo.addBlackList(selectUserId);
			PopupViewMgr.getInstance().showMessage(_context.getString(R.string.lan_chat_type_tag_addBlacklistSuccess), 1);	
			break;
		}
		case KEYS.KEY_NET_DEL_BLACKLIST:{
			//移出黑名单成功
			ChatInfo.delBlackList(selectUserId);
			PopupViewMgr.getInstance().showMessage(_context.getString(R.string.lan_chat_type_tag_cancelBlacklistSuccess), 1);	
			break;
		}
		case KEYS.KEY_NET_COMMERCE_VERIFY_CLUBT:{
			
			PopupViewMgr.getInstance().showMessage(_context.getString(R.string.lan_employee_type_tag_actionSuccess), 1);	
			break;
		}
		}
	}

	/**
	 * Builds a new panel and adapter on each opening, swaps chatChannel for chatChannelImg and
	 * hides the soft keyboard so the grid is not covered.
	 */
	private void switchEmo() {
		if(emoShowed){
			hideEmo();
		} else {
			chat_emo_ll = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.chat_emo_item, null, false)
					.findViewById(R.id.chat_emo_item_ll);
			chatGridView = (GridView) this.chat_emo_ll.findViewById(R.id.chatEmoGridView);
			chatGridView.setAdapter(new ChatEmoAdapter(_context, mBitArray));
			chatGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			emoShowed = true;
			chat_ll.addView(this.chat_emo_ll);
			chatGridView.setOnItemClickListener(new ItemClickListener());
			_view.findViewById(R.id.chatChannel).setVisibility(View.INVISIBLE);
			_view.findViewById(R.id.chatChannelImg).setVisibility(View.VISIBLE);
			InputMethodManager imm = (InputMethodManager)Global.context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(_chatEditText.getWindowToken(), 0);
		}
	}
	
	/**
	 * Does nothing if the panel is not open, so callers may call it freely.
	 */
	private void hideEmo(){
		if(emoShowed) {
			emoShowed = false;
			chat_ll.removeView(chat_emo_ll);
			_view.findViewById(R.id.chatChannel).setVisibility(View.VISIBLE);
			_view.findViewById(R.id.chatChannelImg).setVisibility(View.INVISIBLE);
		}
	}
	
	private Bitmap getBitmapFromAsset(String strName) {
		return ResMgr.getInstance().getBitmapFromAssets(strName);
	}
	
	/**
	 * Dispatches on the itemId string set in ShowOptDialog and hides the menu first. The block,
	 * friend and unblock actions send requests whose results come back through handleEvent.
	 */
	class ButtonOptClick implements OnClickListener{

		@Override
		public void onClick(View paramView) {
				OptItem item = (OptItem)paramView;
				hidePersonMenu();
				
				if(item.getItemId().equals("chat_opt1")){
					//切换到私聊并填入对方昵称
					selectSendChannel(4);
					_chatEditText.requestFocus();
					_chatEditText.setText(selectNickName + ":");
					// Moves the cursor after the "name:" prefix so typing continues the message.
					_chatEditText.setSelection(_chatEditText.getText().toString().length());

				}else if(item.getItemId().equals("chat_opt2")){
					//跳转到玩家信息页面
					PopupViewMgr.getInstance().popupView(ViewKeys.OTHERS_PERSONA_WINDOW, OthersWindow.class, selectUserId,
					Global.panelWidth, Global.panelHeight, 0, true, true, false);
					
				}else if(item.getItemId().equals("chat_opt3")){
					//跳转到私聊界面
					PopupViewMgr.getInstance().popupView(ViewKeys.VK_SCRETARY_VIEW, SecretaryView.class, selectNickName,
					Global.screenWidth, Global.screenHeight, 0, true, true, false);
					
				}else if(item.getItemId().equals("chat_opt4")){
					HashMap<String, String> _paramMap = new HashMap<String, String>();
					_paramMap.put("UserId", selectUserId+"");
					//添加到屏蔽名单
					Client.getInstance().sendRequest(KEYS.KEY_NET_ADD_BLACKLIST, "FriendUI.AddBlackList",_paramMap);
					
				}else if(item.getItemId().equals("chat_opt5")){
					HashMap<String, String> _paramMap = new HashMap<String, String>();
					_paramMap.put("NickName", selectNickName);
					//添加好友
					Client.getInstance().sendRequest(KEYS.KEY_NET_FRIEND_ADD, "FriendUI.AddFriend", _paramMap);
					
				}else if(item.getItemId().equals("chat_opt8")){
					HashMap<String, String> _paramMap = new HashMap<String, String>();
					_paramMap.put("UserId", selectUserId+"");
					//解除屏蔽
					Client.getInstance().sendRequest(KEYS.KEY_NET_DEL_BLACKLIST, "FriendUI.DelBlackList", _paramMap);
				}
		}
		
	}
	
	class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The grid position maps to the same two-digit number as the asset: position 0 appends
			// "&01", which matches mBitArray[0] and chat_emo01.
			String str = String.format("%02d", arg2+1);
			_chatEditText.append("&"+str);
		}

	}
	
	/**
	 * One menu row of an icon and a label, with weight 1 so rows share the menu space; itemId is
	 * the key ButtonOptClick uses to choose the action.
	 */
	class OptItem extends LinearLayout{
		private ImageView img;
		private TextView txt;
		private String itemId;
		
		public String getItemId() {
			return itemId;
		}

		public void setItemId(String itemId) {
			this.itemId = itemId;
		}

		public OptItem(Context context) {
			super(context);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT, 1);
			this.img = new ImageView(context);
			this.txt = new TextView(context);
			this.addView(this.img);
			this.addView(this.txt);
			this.setLayoutParams(param);
			this.setGravity(Gravity.CENTER_VERTICAL);
			this.setPadding(10, 10, 10, 10);
		}
		
		public void SetImage(String path){
			DrawableUtils.setImageViewBackground(this.img, path, 0);
		}
		
		public void SetTxt(int id){
			this.txt.setText(id);
		}
	}
	
	/**
	 * Expects a HashMap with "UserId" (numeric text, since parseInt fails otherwise) and
	 * "NickName". It opens the menu at Global.lastX/lastY, and a tap in the lower half of the
	 * panel shifts it up by its current height, or 177 before the first layout. For example, with
	 * panelHeight 640 and lastY 400, the first opening lands at y = 223.
	 */
	private void ShowOptDialog(Object obj){		
		HashMap<String, Object> map = (HashMap<String, Object>) obj;
		selectUserId = Integer.parseInt(map.get("UserId").toString());
		selectNickName = map.get("NickName").toString();
		
		// Clears the rows from the last opening so items do not pile up.
		chat_person_menu_ll.removeAllViews();
		LayoutParams l = chat_person_menu_ll.getLayoutParams();
		((AbsoluteLayout.LayoutParams) l).x = (int)Global.lastX;		
		((AbsoluteLayout.LayoutParams) l).y = (int)Global.lastY;
		// 点击位置在下半部分时菜单向上弹出
		if(Global.lastY >= Global.panelHeight * 1 / 2){
			int i = 0;
			if(chat_person_menu_ll.getHeight() > 0){
				i = chat_person_menu_ll.getHeight();
			} else {
				i = 177;
			}
			((AbsoluteLayout.LayoutParams) l).y -= i;
		}

		
		OptItem item = new OptItem(_context);
		item.SetImage("chat/ico_chat_opt1");
		item.SetTxt(R.string.chat_opt1);
		item.setOnClickListener(new ButtonOptClick());
		item.setItemId("chat_opt1");
		chat_person_menu_ll.addView(item);
		
		item = new OptItem(_context);
		item.SetImage("chat/ico_chat_opt2");
		item.SetTxt(R.string.chat_opt2);
		item.setItemId("chat_opt2");
		item.setOnClickListener(new ButtonOptClick());
		chat_person_menu_ll.addView(item);
		
		item = new OptItem(_context);
		item.SetImage("chat/ico_chat_opt3");
		item.SetTxt(R.string.chat_opt3);
		item.setItemId("chat_opt3");
		item.setOnClickListener(new ButtonOptClick());
		chat_person_menu_ll.addView(item);
		
		// For the player's own id the menu keeps only the first three rows and uses the three-row
		// background; other users get five rows.
		if(selectUserId == Client.getInstance().getPlayerinfo().playerinfo.getUserid()){
			DrawableUtils.setViewBackground(chat_person_menu_ll, "chat/chat_player_menu_3");
		}
		else{
			
			DrawableUtils.setViewBackground(chat_person_menu_ll, "chat/chat_player_menu_5");
			
			item = new OptItem(_context);
			item.SetImage("chat/ico_chat_opt4");
			// Both choices use the same icon: a blacklisted user gets the unblock action
			// chat_opt8, any other user gets the block action chat_opt4.
			if(ChatInfo.checkBlackList(selectUserId)){
				item.SetTxt(R.string.chat_opt8);
				item.setItemId("chat_opt8");
			}else{
				item.SetTxt(R.string.chat_opt4);
				item.setItemId("chat_opt4");
			}
			item.setOnClickListener(new ButtonOptClick());
			chat_person_menu_ll.addView(item);
			
			item = new OptItem(_context);
			item.SetImage("chat/ico_chat_opt5");
			item.SetTxt(R.string.chat_opt5);
			item.setItemId("chat_opt5");
			item.setOnClickListener(new ButtonOptClick());
			chat_person_menu_ll.addView(item);
		}
		
		chat_person_menu_ll.setVisibility(View.VISIBLE);
	}

	/**
	 * GONE rather than INVISIBLE, so the hidden menu takes no layout space.
	 */
	private void hidePersonMenu(){
		if(chat_person_menu_ll.getVisibility() == View.VISIBLE){
			chat_person_menu_ll.setVisibility(View.GONE);
		}
	}
}
