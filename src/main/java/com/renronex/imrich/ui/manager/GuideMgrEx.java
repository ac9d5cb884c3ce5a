/*
 * Loads step-by-step guide definitions from an XML asset into a map keyed by task id. It picks the
 * step list for the current novice or main mission. On each timer message 100, it finds the
 * current step's target in the top popup or on the main screen and places an animated tip bubble
 * beside it. update() resolves the target (a view path, a map tile or a rectangle) and hands it to
 * showGuide(), which attaches the shared guide view to the right layer and posts startAni to
 * position, skin and animate the tip. stepOnTouch() advances _cur_step when a touch hits the
 * target and clears the list after the last step. Almost all state is static and shared with the
 * nested tagTargetView, so init() must run before any guide can appear.
 */
package com.renronex.imrich.ui.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.task.TaskMissionListInfo;
import com.renronex.imrich.map.bigmap.AreaTile;
import com.renronex.imrich.map.bigmap.MapLevel;
import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.components.PercentageLayout;
import com.renronex.imrich.ui.createbuilding.ShowDecorateArea;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

@SuppressLint({ "UseSparseArrays", "HandlerLeak" })
public class GuideMgrEx {
	// Direction codes serve both as the tip placement in resetPos() and as the index into
	// GUIDE_BG; TOP and BOTTOM count as vertical because startAni compares against LEFT.
	private static final char RIGHT = 0, LEFT = 1, TOP = 2, BOTTOM = 3;
	private static Drawable[] GUIDE_BG = null;
	private static TranslateAnimation _animation_lr, _animation_tb;
	// Step index for which _target_view was last built; showGuide() compares it with _cur_step to
	// choose between repositioning and rebuilding.
	private static int _tar_b_setp = 0;
	// Reused buffers filled by resetPos(): the target's on-screen x,y and its width,height.
	private static int[] _showpos = new int[2], _showVWH = new int[2];

	private static RelativeLayout _guide_view;

	private static List<tagGuideInfo> _guide_info;//null when no guide applies
	private static Map<Integer, List<tagGuideInfo>> GUIDE_DATA = new HashMap<Integer, List<tagGuideInfo>>();//keyed by task id; -1 and -2 hold shared guides

	// Both flags must be true for isOpenGuide(); _isNoTalking holds the inverse of setInTalking's
	// argument.
	private static boolean _isOpenGuide, _isNoTalking;

	private static GuideMgrEx instance = null;
	private static int _cur_step = 0;

	public TaskMissionListInfo gMissionList;

	// Creates the instance on first call; after destory() clears it, the next call builds a new
	// one, and the constructor sets both static flags back to true.
	public static GuideMgrEx getInstance() {
		if (instance == null)
			instance = new GuideMgrEx();
		return instance;
	}

	private GuideMgrEx() {
		_isOpenGuide = true;
		_isNoTalking = true;
	}

	// Returns 0x0fffffff as a large fallback when no mission list has been set.
	public int getMinMissionId() {
		int ret = 0x0fffffff;
		if (gMissionList != null)
			ret = gMissionList.getMinMissionId();
		return ret;
	}

	// Parses only while GUIDE_DATA is empty, so a second call adds no duplicates; the guide view
	// and both animations are also created only inside that branch. A parse or number error is
	// printed and stops loading at that element, keeping the entries already cached.
	public void init(Context context) {
		try {
			String xml = Utils.getFromAsset("xml/guide.xml");
			Document doc = DocumentHelper.parseText(xml);
			if (doc != null && GUIDE_DATA.size() <= 0) {
				tagGuideInfo tmpGuide;
				String tmpStr;
				// buttonType lives outside the loop, so an element whose button text matches none
				// of the four names takes the previous element's direction, or RIGHT for the
				// first.
				int taskId, buttonType = 0;// 0-右//1-左//2-上//3-下
				Element tmpEle;
				Iterator<?> items = doc.getRootElement().elementIterator("s");
				for (Iterator<?> i = items; i.hasNext();) {
					tmpEle = (Element) i.next();
					tmpGuide = new tagGuideInfo();
					taskId = Integer.parseInt(tmpEle.attributeValue("taskid"));
					tmpGuide.guideid = Integer.parseInt(tmpEle.attributeValue("guideid"));
					tmpGuide.taskid = taskId;
					// Panel ids are written in hex, e.g. "1A" parses to 26.
					tmpGuide.panel = Integer.parseInt(tmpEle.attributeValue("panel"), 16);
					tmpGuide.type = tmpEle.attributeValue("type");
					// Pipe-separated path segments that findTarget() walks, e.g. "x2|nok" becomes
					// {"x2", "nok"}.
					tmpGuide.targets = tmpEle.attributeValue("target").split("\\|");
					tmpGuide.tip = tmpEle.attributeValue("tip");
					tmpGuide.canscroll = Integer.parseInt(tmpEle.attributeValue("canscroll"));

					tmpStr = tmpEle.attributeValue("button").toUpperCase();
					tmpStr = tmpStr.toUpperCase();
					if (tmpStr.equals("LEFT"))
						buttonType = LEFT;
					else if (tmpStr.equals("RIGHT"))
						buttonType = RIGHT;
					else if (tmpStr.equals("BOTTOM"))
						buttonType = BOTTOM;
					else if (tmpStr.equals("TOP"))
						buttonType = TOP;
					tmpGuide.button = buttonType;

					addDataToCache(tmpGuide);
				}
				if (_guide_view == null)
					_guide_view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.guide_view, null);
				if (_animation_lr == null) {
					// Shifts between -4 and +4 pixels horizontally, reversing every 300 ms without
					// end; the vertical animation uses -2 to +2 pixels at 150 ms.
					_animation_lr = new TranslateAnimation(-4, 4, 0, 0);
					_animation_lr.setDuration(300);
					_animation_lr.setRepeatMode(Animation.REVERSE);
					_animation_lr.setRepeatCount(Animation.INFINITE);
				}
				if (_animation_tb == null) {
					_animation_tb = new TranslateAnimation(0, 0, -2, 2);
					_animation_tb.setDuration(150);
					_animation_tb.setRepeatMode(Animation.REVERSE);
					_animation_tb.setRepeatCount(Animation.INFINITE);
				}
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	// Places the tip by setting its margins from the target's position and size. A target whose
	// top-left is negative, or lies past screen size minus half its own size, hides the guide view
	// instead.
	private void resetPos() {
		if (_guide_info != null && _target_view != null && _guide_view != null) {
			_target_view.getLocationOnScreen(_showpos);
			_showVWH[0] = _target_view.getMeasuredWidth();
			_showVWH[1] = _target_view.getMeasuredHeight();
			TextView tv = (TextView) _guide_view.getChildAt(0);
			// Example: screen width 800 and target width 100 keep x up to 750 on screen.
			if (!(_showpos[0] < 0 || _showpos[1] < 0 || _showpos[0] > Global.screenWidth - (_showVWH[0] >> 1) || _showpos[1] > Global.screenHeight - (_showVWH[1] >> 1))) {
				_guide_view.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) tv.getLayoutParams();
				if (rllp != null) {
					int marl = _showpos[0], mart = _showpos[1], mw = tv.getMeasuredWidth(), mh = tv.getMeasuredHeight();
					// Example with target at (300,200), size 80x40 and tip 120x60: RIGHT gives
					// margins (180,190), the tip to the left and vertically centred; TOP gives
					// (220,240), the tip below with its right edge at the target's centre.
					switch (_guide_info.get(_cur_step).button) {
					case RIGHT:
						marl -= mw;
						mart -= (((mh - _showVWH[1]) >> 1));
						break;
					case LEFT:
						marl += _showVWH[0];
						mart -= (((mh - _showVWH[1]) >> 1));
						break;
					case TOP:
						marl -= (mw - (_showVWH[0] >> 1));
						mart += _showVWH[1];
						break;
					case BOTTOM:
						marl -= (mw - (_showVWH[0] >> 1));
						mart -= mh;
						break;
					}
					rllp.leftMargin = marl;
					rllp.topMargin = mart;

					tv.requestLayout();
				}
			} else
				_guide_view.setVisibility(View.INVISIBLE);
		}
	}

	public boolean isOpenGuide() {
		return _isOpenGuide && _isNoTalking;
	}

	public void setInTalking(boolean t) {
		_isNoTalking = !t;
	}

	// Registers or unregisters _newPosHandler with the timer thread, so update() runs only while
	// guides are open, and shows or hides the guide view if it exists.
	private void setIsOpenGuide(boolean isOpenGuide) {
		_isOpenGuide = isOpenGuide;
		if (_guide_view != null) {
			if (_isOpenGuide) {
				Client.gTimerThread.addAniEffect(_newPosHandler);
				_guide_view.setVisibility(View.VISIBLE);
			} else {
				Client.gTimerThread.removeAniEffect(_newPosHandler);
				_guide_view.setVisibility(View.INVISIBLE);
			}
		}
	}

	// Appends to the task's list in XML order, which becomes the step order.
	private void addDataToCache(tagGuideInfo tmpGuide) {
		if (tmpGuide != null) {
			if (GUIDE_DATA.containsKey(tmpGuide.taskid))
				GUIDE_DATA.get(tmpGuide.taskid).add(tmpGuide);
			else {
				List<tagGuideInfo> tmpL = new ArrayList<tagGuideInfo>();
				tmpL.add(tmpGuide);
				GUIDE_DATA.put(tmpGuide.taskid, tmpL);
			}
		}
	}

	// Stops the animation, detaches the shared guide view from its layer and drops the target, so
	// the next showGuide() always rebuilds.
	private void hideGuide() {
		if (_guide_view != null) {
			TextView tv = (TextView) _guide_view.getChildAt(0);
			tv.clearAnimation();
			beAlone(_guide_view);
			_guide_view.setVisibility(View.INVISIBLE);
		}
		if (_target_view != null)
			_target_view.clear();
		_target_view = null;
	}

	// Detaches v so it can be added to another layer; returns v unchanged.
	private View beAlone(View v) {
		if (v != null && v.getParent() != null)
			((ViewGroup) v.getParent()).removeView(v);
		return v;
	}

	// Mode 1 checks the novice mission then the main one, 2 only novice, 3 only main. A mission
	// qualifies with lead flag 1 or state 3 and its own entry in GUIDE_DATA, yet the shared list
	// -2 (state 3) or -1 is the one used. Guides are switched off when nothing qualifies.
	public boolean showHaveGuide(int all1_novic2_main3, int mainMId) {
		boolean ret = false;
		if (gMissionList != null) {
			if (all1_novic2_main3 == 1 || all1_novic2_main3 == 2) {
				TaskMissionListInfo.missionObj newMission = gMissionList.getCurNovicMission();
				if (newMission != null
						&& (newMission.getHaveLead() == 1 || newMission.getState() == 3)) {
					if (GUIDE_DATA.containsKey(newMission.getMissionId())) {
						ret = true;
						_guide_info = null;
						setIsOpenGuide(true);

						if (newMission.getState() == 3) {
							_guide_info = GUIDE_DATA.get(-2);
						} else {
							_guide_info = GUIDE_DATA.get(-1);
						}
						// Skips step 0 when step 1's panel is already on top, so the shared list
						// needs at least two steps.
						if (PopupViewMgr.getInstance().checkTop(_guide_info.get(1).panel))
							_cur_step = 1;
						else
							_cur_step = 0;

					}
				}
			}
			if (!ret && mainMId > 0 && (all1_novic2_main3 == 1 || all1_novic2_main3 == 3)) {
				TaskMissionListInfo.missionObj mainObj = gMissionList.getMainMission(mainMId);
				if (mainObj != null && (mainObj.getHaveLead() == 1 || mainObj.getState() == 3)) {
					if (GUIDE_DATA.containsKey(mainObj.getMissionId())) {
						ret = true;
						_guide_info = null;
						setIsOpenGuide(true);
						if (mainObj.getState() == 3) {
							_guide_info = GUIDE_DATA.get(-2);
							if (PopupViewMgr.getInstance().checkTop(_guide_info.get(1).panel))
								_cur_step = 1;
							else
								_cur_step = 0;
						} else {
							// A main mission not in state 3 always starts the shared -1 list at
							// step 1.
							_cur_step = 1;
							_guide_info = GUIDE_DATA.get(-1);
						}
					}
				}
			}
		}
		if (!ret)
			setIsOpenGuide(false);
		return ret;
	}

	// Selects the mission's own step list from step 0; true means novice. State 3 or a mission
	// without guide data leaves _guide_info null. Unlike showHaveGuide(), the open flag is left as
	// it is.
	public void showMissionGuide(boolean novic2_main4, int mainMId) {
		_guide_info = null;
		if (gMissionList != null) {
			if (novic2_main4) {
				TaskMissionListInfo.missionObj newMission = gMissionList.getCurNovicMission();
				if (newMission != null) {
					_cur_step = 0;
					if (newMission.getState() != 3) {
						_guide_info = GUIDE_DATA.get(newMission.getMissionId());
					}
				}
			} else {
				TaskMissionListInfo.missionObj mainObj = gMissionList.getMainMission(mainMId);
				if (mainObj != null) {
					_cur_step = 0;
					if (mainObj.getState() != 3) {
						_guide_info = GUIDE_DATA.get(mainObj.getMissionId());
					}
				}
			}
		}
	}

	// Runs for each timer message 100 and hides the guide unless the step's panel is the top
	// popup. Panel 0 is the main screen, where type selects the title menu, the button layer, a
	// map tile or a map rectangle. Other panels are looked up as popup windows, and type picks the
	// tab widget, tool content, current tab content or dialog content as the root for
	// findTarget().
	public void update() {
		if (isOpenGuide() && gMissionList != null && _guide_info != null) {
			ViewGroup rootv;
			int panel = _guide_info.get(_cur_step).panel;
			if (!PopupViewMgr.getInstance().checkTop(panel))
				hideGuide();
			else {
				String strTmp = _guide_info.get(_cur_step).type;
				if (panel == 0) {
					if (strTmp.equals("MainMenuBar")) {
						rootv = (ViewGroup) ((ViewGroup) PopupViewMgr.getInstance().getPopRootView().getParent()).findViewById(R.id.mainTitle);
						if (rootv != null) {
							rootv = (ViewGroup) rootv.findViewById(R.id.menuLayer);
							findTarget(rootv);
						}
					} else if (strTmp.equals("MainBtnLayer")) {
						rootv = (ViewGroup) ((ViewGroup) PopupViewMgr.getInstance().getPopRootView().getParent()).findViewById(R.id.mainTitle);
						if (rootv != null)
							findTarget(rootv);
					} else if (strTmp.equals("Map")) {
						MapLevel ml = PopupViewMgr.getInstance().getMapLayer();
						if (ml != null) {
							// For map steps, targets[0] is a number handed to the map layer rather
							// than a view path.
							AreaTile at = ml.setGuideBuyLoad(_guide_info.get(_cur_step).guideid, Integer.parseInt(_guide_info.get(_cur_step).targets[0]));
							if (at != null) {
								showGuide(at, null);
							}
						}
					}else if(strTmp.equals("MapMenu")){
						MapLevel ml = PopupViewMgr.getInstance().getMapLayer();
						if (ml != null) {
							Rect rect = ml.setGuideForPieceMsg(Integer.parseInt(_guide_info.get(_cur_step).targets[0]));
							if (rect != null) {
								showGuide(rect, null);
							}else{
								hideGuide();
							}
						}
					}
				} else {
					IPopupView ipv = PopupViewMgr.getInstance().getWindow(_guide_info.get(_cur_step).panel);
					if (ipv != null && ipv.getPopWindow() != null) {
						if (strTmp.equals("TabBtn")) {
							if (ipv.getView() instanceof TabHostFixedStyle) {
								rootv = ((TabHostFixedStyle) ipv.getView()).getTabWidget();
								findTarget(rootv);
							} else if (ipv.getView() instanceof PercentageLayout) {
								rootv = (ViewGroup) ((PercentageLayout) ipv.getView()).getChildAt(0);
								findTarget(rootv);
							}
						} else if (strTmp.equals("Tools")) {
							rootv = (ViewGroup) ipv.getPopWindow().getRealContentView();
							findTarget(rootv);
						} else if (strTmp.endsWith("TabContent")) {
							if (ipv.getView() instanceof TabHostFixedStyle) {
								rootv = (ViewGroup) ((TabHostFixedStyle) ipv.getView()).getCurrentView();
								findTarget(rootv);
							} else if (ipv instanceof BaseTabWindow && ((BaseTabWindow) ipv).getCurrentTabInfo() != null) {
								rootv = (ViewGroup) ((BaseTabWindow) ipv).getCurrentTabInfo().getContent().getView();
								findTarget(rootv);
							}
						} else if (strTmp.endsWith("DlgContent")) {
							if (ipv.getView() instanceof ViewGroup) {
								rootv = (ViewGroup) ipv.getView();
								findTarget(rootv);
							}
						}
					}
				}
			}
		} else
			hideGuide();
	}

	// Walks the path from vg: "x<n>" takes the n-th child, "n<name>" finds a view by the id ResMgr
	// builds from the name, and any other segment stays on the current view. A missing or
	// non-visible view at any segment hides the guide. Example: "x0|nok" takes the first child,
	// then the view with id "ok" inside it.
	private void findTarget(ViewGroup vg) {
		if (vg == null || _guide_info == null)
			hideGuide();
		else {
			View tar = vg, tmpV;
			String strTmp;
			for (int i = 0; i < _guide_info.get(_cur_step).targets.length && i < 100/*防止死循环*/; i++) {
				strTmp = _guide_info.get(_cur_step).targets[i];
				if (strTmp.charAt(0) == 'x')
					tmpV = ((ViewGroup) tar).getChildAt(Integer.parseInt(strTmp.substring(1, strTmp.length())));
				else if (strTmp.charAt(0) == 'n')
					tmpV = ((ViewGroup) tar).findViewById(ResMgr.getInstance().buildResId(strTmp.substring(1,
							strTmp.length())));
				else
					tmpV = tar;
				if (tmpV == null || tmpV.getVisibility() != View.VISIBLE) {
					hideGuide();
					return;
				} else
					tar = tmpV;
			}
			if (tar != null)
				showGuide(tar, vg);
		}
	}

	// When the touch hits the current target, the step advances; finishing the last step clears
	// _guide_info so update() hides the guide. Real task ids (above 0) and the shared lists -1 and
	// -2 advance alike; other ids never advance.
	public void stepOnTouch(View v, MotionEvent event) {
		if (_guide_info != null && _target_view != null) {
			int taskId = _guide_info.get(_cur_step).taskid;
			if (_target_view.clickCheck(v, event, taskId)) {
				if (taskId > 0) {//真正的进度
					if (_cur_step + 1 >= _guide_info.size()) {
						_cur_step = 0;
						_guide_info = null;
					} else {
						_cur_step++;
					}
				} else if (taskId == -1) {
					if (_cur_step + 1 >= _guide_info.size()) {
						_cur_step = 0;
						_guide_info = null;
					} else
						_cur_step++;
				} else if (taskId == -2) {
					if (_cur_step + 1 >= _guide_info.size()) {
						_cur_step = 0;
						_guide_info = null;
					} else
						_cur_step++;
				}
			}
		}
	}

	private static tagTargetView _target_view;

	// Wraps the current target, a View, AreaTile, Rect or ShowDecorateArea, behind one interface
	// for position, size and hit testing.
	public static class tagTargetView {
		private Object _tarData;

		public tagTargetView(Object data) {
			_tarData = data;
		}

		public void clear() {
			_tarData = null;
		}

		/**
		 * When a Rect is wrapped, only a Rect argument can match, so showGuide() reuses the target
		 * for an equal rectangle and rebuilds otherwise.
		 */
		public boolean equals(Object o) {
			if (o instanceof Rect || !(_tarData instanceof Rect))
				return _tarData != null ? _tarData.equals(o) : false;
			else
				return false;
		}

		/**
		 * Scratch rectangle shared by every View hit test.
		 */
		private static Rect _stepR = new Rect();

		/**
		 * View hits use the global visible rect with inclusive edges, and for task 7001 any touch
		 * counts as a hit; a ShowDecorateArea never counts as touched.
		 */
		public boolean clickCheck(View v, MotionEvent event, int taskId) {
			if (_tarData instanceof ShowDecorateArea) {
				return false;
			} else if (_tarData instanceof View) {
				((View) _tarData).getGlobalVisibleRect(_stepR);
				return (event.getX() >= _stepR.left && event.getX() <= _stepR.right
						&& event.getY() >= _stepR.top && event.getY() <= _stepR.bottom) || taskId == 7001;
			} else if (_tarData instanceof AreaTile) {
				return ((AreaTile) _tarData).isClick(Math.round(event.getX()), Math.round(event.getY()));
			} else if (_tarData instanceof Rect) {
				Rect r = (Rect) _tarData;
				return event.getX() >= r.left && event.getX() <= r.right
						&& event.getY() >= r.top && event.getY() <= r.bottom;
			} else
				return false;
		}

		/**
		 * For ShowDecorateArea, starts the area's guide mode (1 for task 7022, else 2) and reads
		 * the returned map. Flag 1 or 2 jumps _cur_step to 2 or 3 and sets the position. Flag 3
		 * jumps to the last step without setting it. Other flags write -1, so resetPos() hides the
		 * tip.
		 */
		public void getLocationOnScreen(int[] l) {
			if (_tarData instanceof ShowDecorateArea) {
				if (_guide_info != null && _guide_info.get(_cur_step) != null) {
					int guideF = 1;
					if (_guide_info.get(_cur_step).taskid == 7022)
						guideF = 1;
					else
						guideF = 2;
					Map<String, Integer> map = ((ShowDecorateArea) _tarData).startGuide(guideF);
					if (map != null) {
						int flag = map.get("flag");
						switch (flag) {
						case 1:
							_cur_step = 2;
							l[0] = map.get("left");
							l[1] = map.get("top");
							break;
						case 2:
							_cur_step = 3;
							l[0] = map.get("left");
							l[1] = map.get("top");
							break;
						case 3:
							_cur_step = _guide_info.size() - 1;
							break;
						default:
							l[0] = -1;
							l[1] = -1;
							break;
						}
					}
				}
			} else if (_tarData instanceof View)
				((View) _tarData).getLocationOnScreen(l);
			else if (_tarData instanceof AreaTile) {
				// Tile coordinates are rounded to whole pixels; tile width and height report 0.
				l[0] = Math.round(((AreaTile) _tarData).x);
				l[1] = Math.round(((AreaTile) _tarData).y);
			} else if (_tarData instanceof Rect) {
				l[0] = ((Rect) _tarData).left;
				l[1] = ((Rect) _tarData).top;
			}
		}

		/**
		 * Repeats the same startGuide call as the location lookup; no map or an unknown type gives
		 * 0.
		 */
		public int getMeasuredWidth() {
			if (_tarData instanceof ShowDecorateArea) {
				if (_guide_info != null && _guide_info.get(_cur_step) != null) {
					int i = _guide_info.get(_cur_step).taskid == 7022 ? 1 : 2;
					Map<String, Integer> map = ((ShowDecorateArea) _tarData).startGuide(i);
					if (map != null) {
						return map.get("width");
					}
				}
			} else if (_tarData instanceof View) {
				return ((View) _tarData).getMeasuredWidth();
			} else if (_tarData instanceof AreaTile)
				return 0;
			else if (_tarData instanceof Rect)
				return ((Rect) _tarData).right - ((Rect) _tarData).left;
			return 0;
		}

		public int getMeasuredHeight() {
			if (_tarData instanceof ShowDecorateArea) {
				if (_guide_info != null && _guide_info.get(_cur_step) != null) {
					int i = _guide_info.get(_cur_step).taskid == 7022 ? 1 : 2;
					Map<String, Integer> map = ((ShowDecorateArea) _tarData).startGuide(i);
					if (map != null) {
						return map.get("height");
					}
				}
			} else if (_tarData instanceof View) {
				return ((View) _tarData).getMeasuredHeight();

			} else if (_tarData instanceof AreaTile)
				return 0;
			else if (_tarData instanceof Rect)
				return ((Rect) _tarData).bottom - ((Rect) _tarData).top;
			return 0;
		}
	};

	// Registered with the timer thread in setIsOpenGuide(); message 100 runs update().
	private Handler _newPosHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				update();
				break;

			}
		}
	};

	// Posted to the guide view's queue so it runs after attachment. Loads the four direction
	// backgrounds once, positions the tip, sets its text and background by button, then starts the
	// horizontal shift for RIGHT/LEFT and the vertical one for TOP/BOTTOM.
	private Runnable startAni = new Runnable() {
		@Override
		public void run() {
			if (_guide_info != null && _guide_view != null) {
				if (GUIDE_BG == null)
					GUIDE_BG = new Drawable[] { ResMgr.getInstance().getDrawableById(R.drawable.guide0, 0, 0),
							ResMgr.getInstance().getDrawableById(R.drawable.guide1, 0, 0),
							ResMgr.getInstance().getDrawableById(R.drawable.guide2, 0, 0),
							ResMgr.getInstance().getDrawableById(R.drawable.guide3, 0, 0) };
				TextView tv = (TextView) _guide_view.getChildAt(0);
				resetPos();
				tv.setBackgroundDrawable(GUIDE_BG[_guide_info.get(_cur_step).button]);
				tv.setText(_guide_info.get(_cur_step).tip);
				tv.clearAnimation();
				TranslateAnimation animation;
				if (_guide_info.get(_cur_step).button > LEFT)
					animation = _animation_tb;
				else
					animation = _animation_lr;
				tv.startAnimation(animation);
				if (!animation.hasStarted())
					animation.start();
			}
		}
	};

	// The same target at the same step is only repositioned. Otherwise the popup root (panel 0) or
	// the window's top FrameLayout becomes the layer, and the guide view is re-parented there,
	// hidden until startAni's resetPos() decides visibility.
	private void showGuide(Object targetV, ViewGroup rootV) {
		if (_guide_info != null ) {
			if (_target_view != null && _target_view.equals(targetV) && _cur_step == _tar_b_setp) {
				resetPos();
			} else {
				FrameLayout guide_canvas_v = null;
				if (_guide_info.get(_cur_step).panel == 0)
					guide_canvas_v = (FrameLayout) PopupViewMgr.getInstance().getPopRootView();
				else {
					IPopupView ipv = PopupViewMgr.getInstance().getWindow(_guide_info.get(_cur_step).panel);
					if (ipv != null && ipv.getPopWindow() != null)
						guide_canvas_v = ipv.getPopWindow().getTopLayerFL();
				}
				if (guide_canvas_v != null && _guide_view != null) {
					_target_view = new tagTargetView(targetV);
					_tar_b_setp = _cur_step;
					// Drops any pending startAni before posting, so one rebuild leaves one pending
					// run.
					_guide_view.removeCallbacks(startAni);
					_guide_view.post(startAni);
					beAlone(_guide_view);
					guide_canvas_v.addView(_guide_view);
					_guide_view.setVisibility(View.INVISIBLE);
					// For a main menu item inside a horizontal scroll, scrolls by pages of five by
					// view id, e.g. id 7 with item width 90 scrolls to 450.
					if ("MainMenuBar".equals(_guide_info.get(_cur_step).type) && rootV != null && targetV instanceof View && rootV.getParent() instanceof HorizontalScrollView) {
						int id = ((View) targetV).getId(), w = ((View) targetV).getMeasuredWidth();
						if (id <= 5)
							((HorizontalScrollView) rootV.getParent()).scrollTo(0, 0);
						else if (id > 5 && id <= 10)
							((HorizontalScrollView) rootV.getParent()).scrollTo(w * 5, 0);
						else
							((HorizontalScrollView) rootV.getParent()).scrollTo(w * 10, 0);
					}
				}
			}
		}
	}

	// Unregisters the timer handler and drops the singleton; static guide data and the guide view
	// remain.
	public void destory() {
		if (Client.gTimerThread != null)
			Client.gTimerThread.removeAniEffect(_newPosHandler);
		instance = null;
	}

	// One step parsed from an "s" element; panel 0 means the main screen.
	public class tagGuideInfo {
		public int guideid, taskid, panel, button, canscroll;
		public String type, tip, targets[];
	}
}
