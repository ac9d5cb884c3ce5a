/*
 * A single overlay view that shows guide text loaded from an XML asset, split into pages and typed
 * out one character at a time. init stores the caller's handler and builds a map from tag name to
 * text. play picks a portrait, looks up the text for an id, splits it on "||" and starts the show
 * animation. When that animation ends, a background thread advances a shared counter and posts
 * steps to an internal handler. The thread then sends message 0 to the caller's handler, and hide
 * drops the page and either plays the next one or sends FADE_AWAY with the id.
 */
package com.renronex.imrich.ui.guide;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class GuideDialog extends FrameLayout {
	private static GuideDialog instance;
	private Vector<String> wordVector;
	/**
	 * Character position in the current page, shared by the print thread and the UI handler.
	 */
	private int temp = 0;
	/**
	 * True while the typing loop runs; set when either animation starts and cleared by
	 * printAnimation once a page is fully shown. The click listener reads it to choose between
	 * advancing and speeding up.
	 */
	private boolean playingFlag = true;
	private View _view;
	private TextView tv;
	private ImageView secretaryHeadImg;
	private Handler uiHandler, mHandler;
	private LayoutInflater layoutInflater;
	private Thread thread;
	/**
	 * Milliseconds slept between steps; reset to 60 for each page and cut by taps.
	 */
	private int printSpeed;

	private String nickName,secretaryId;
	private int _showId;
	private final String XMLTAG = "mId";
	private HashMap<String, String> missionWordMap;

	private static final int PRESENT_ITSELF = 1;
	private static final int FADE_AWAY = 2;

	/**
	 * Intrinsic size of the portrait background, read at construction so the custom portrait for
	 * id 999 gets the same minimum size.
	 */
	private int heigth_cache, width_cache;
	private LinearLayout guideNextLL;
	Animation startAnim;
	Animation endAnim;

	public static GuideDialog getInstance() {
		if (instance == null) {
			instance = new GuideDialog(Global.context);
			instance.setId(R.layout.guide_dialog);
		}
		return instance;
	}

	public GuideDialog(Context context) {
		super(context);
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// PRESENT_ITSELF shows the first temp characters; FADE_AWAY shows the text from
				// temp onward.
				if (msg.what == PRESENT_ITSELF) {
					tv.setText(getCurrentWord().substring(0, temp));
				} else if (msg.what == FADE_AWAY) {
					tv.setText(getCurrentWord().substring(temp, getCurrentWord().length()));
				}
			}
		};
		setClickable(true);
		layoutInflater = LayoutInflater.from(context);
		_view = layoutInflater.inflate(R.layout.guide_dialog, null, false);
		tv = (TextView) _view.findViewById(R.id.textView1);
		secretaryHeadImg = (ImageView) _view.findViewById(R.id.imageView1);
		heigth_cache = secretaryHeadImg.getBackground()
				.getIntrinsicHeight();
		width_cache = secretaryHeadImg.getBackground().getIntrinsicWidth();
		guideNextLL = (LinearLayout) _view.findViewById(R.id.guideNextLL);

		startAnim = AnimationUtils.loadAnimation(context,
				R.anim.guide_dialog_show);
		endAnim = AnimationUtils.loadAnimation(context,
				R.anim.guide_dialog_hide);

		startAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				playingFlag = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				printWord();
			}
		});

		endAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				playingFlag = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				tv.setText("");
				guideNextLL.setVisibility(View.GONE);
				// hide already removed the page that just ended, so a non-empty vector means more
				// pages. For example, with "a||b", hide leaves ["b"] and "b" starts; once the
				// vector is empty the caller gets FADE_AWAY with the shown id as obj.
				if (wordVector.size() > 0) {
					playStartAnim();
				} else {
					Message msg = Message.obtain(uiHandler,FADE_AWAY, 0,
							0, _showId);
					uiHandler.sendMessage(msg);
				}
			}
		});
		// 添加布局
		this.addView(_view);
		// 设置点击事件
		_view.setOnClickListener(new DialogOnClick());
	}

	public void init(Handler handler) {
		// Only the first handler is kept and the XML is parsed once; later calls do nothing.
		if (uiHandler == null) {
			uiHandler = handler;
			loadXML();
		}
	}

	private void loadXML() {
		missionWordMap = new HashMap<String, String>();
		Document document;
		String xml = Utils.getFromAsset("xml/mission.xml");
		try {
			document = DocumentHelper.parseText(xml);
			Element root = document.getRootElement();
			for (Iterator<?> iter = root.elementIterator("record"); iter
					.hasNext();) {
				Element recordsEle = (Element) iter.next();
				// Each child of each record is stored under its tag name, so a repeated tag keeps
				// its last text. On a parse error the map stays empty and every lookup gives "".
				for (Iterator<?> iter2 = recordsEle.elementIterator(); iter2
						.hasNext();) {
					Element recordsEle2 = (Element) iter2.next();
					missionWordMap.put(recordsEle2.getName(),
							recordsEle2.getText());
				}
			}

		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	public void play(final int msgId) {
		String str = "";
		// The nickname and secretary are read once and cached for later plays.
		if (nickName == null) {
			nickName = Client.getInstance().getPlayerinfo().playerinfo.getUsernickname();
			secretaryId = Client.getInstance().getPlayerinfo().playerinfo.getSecretary();
		}
		if(msgId == 999){
			secretaryHeadImg.setMinimumHeight(heigth_cache);
			secretaryHeadImg.setMinimumWidth(width_cache);
			DrawableUtils.setImageViewBackground(secretaryHeadImg, "secretary/guide/" + secretaryId, 0);
		}else{
			secretaryHeadImg.setBackgroundResource(R.drawable.guide_man);
		}
		_showId = msgId;
		str = getMsgStrById(msgId);
		// An unknown id gives "", so nothing starts and the old pages stay in wordVector.
		if (!str.equals("")) {
			// Pages are separated by a literal "||" in the text.
			String[] showStr = str.split("\\|\\|");
			wordVector = new Vector<String>();
			for (int i = 0; i < showStr.length; i++) {
				wordVector.add(showStr[i]);
			}
			playStartAnim();
		}
	}

	private String getMsgStrById(int id) {
		String str = missionWordMap.get(XMLTAG + id);// 获取剧情内容
		if (str == null) {
			return "";
		} else {
			return str.replace("{:player:}", nickName);
		}
	}

	public Boolean isDrama(int mission) {
		return false;
	}

	private void playStartAnim() {
		this.startAnimation(startAnim);
	}

	private String getCurrentWord() {
		String str = "";
		if (wordVector.size() > 0) {
			str = wordVector.get(0);
		}
		return str;
	}

	private void removeOne() {
		if (wordVector.size() > 0) {
			wordVector.remove(0);
		}
	}

	private void printWord() {
		printSpeed = 60;
		thread = new Thread() {
			public void run() {
				// 程序延迟
				while (playingFlag) {
					printAnimation(PRESENT_ITSELF, false);
				}
				printAnimation(FADE_AWAY, true);
				uiHandler.sendEmptyMessage(0);
			}
		};
		thread.start();
	}

	public void showNextIco() {
		guideNextLL.setVisibility(View.VISIBLE);
	}

	/**
	 * Posts one display step, sleeps printSpeed ms, then advances temp; at the page length it
	 * wraps to 0 and playingFlag takes cm. For "abc" the steps show "", "a", "ab", "abc" before
	 * the wrap.
	 */
	private void printAnimation(int state, boolean cm) {
		mHandler.sendEmptyMessage(state);
		try {
			Thread.sleep(printSpeed);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (temp < getCurrentWord().length()) {
			temp++;
		} else {
			temp = 0;
			playingFlag = cm;
		}
	}

	public void hide() {
		// The finished page is dropped before the hide animation, so its end listener sees only
		// the remaining pages.
		removeOne();
		this.startAnimation(endAnim);
	}

	class DialogOnClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			// After typing ends, a tap sends message 1 to the caller. During typing, each tap cuts
			// the delay by 20 percent (60, 48, 38, 30…) until it drops below 10.
			if (!playingFlag) {
				uiHandler.sendEmptyMessage(1);
			} else {
				if(printSpeed>=10){//触发加速
					printSpeed = (int) (printSpeed-0.2*printSpeed);
				}
			}
		}
	}

	public boolean containId(int id) {
		// True when the XML had a tag named "mId" followed by this id.
		if (missionWordMap.get(XMLTAG + id) != null) {
			return true;
		}
		return false;
	}
	
	public void destroy(){
		// Detaches the instance from its parent, which is cast to FrameLayout, and clears the
		// field so the next getInstance builds a fresh view.
		if( this.instance.getParent() != null ){
			((FrameLayout)instance.getParent()).removeView(this.instance);
		}
		instance = null;
	}

}
