/*
 * Shows one area's club PVP battle in a single-tab popup. show() registers this page as an
 * observer, starts a once-per-second tick on the shared timer thread and sends one of two page
 * requests. handleEvent then sends replies and socket pushes to the refresh and update methods.
 * onDataRefresh rebuilds the nine seat heads, club names, fight log and score from Client's
 * clubWarPVPInfo, while onSocketPvp updates single seats and appends fights as pushes arrive. Both
 * paths set _currentTime and _fightEndTime, which drive the countdown in onFrame, and close()
 * undoes the registration and the tick.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubWarPVPInfo;
import com.renronex.imrich.info.club.ClubWarPVPInfo.UserHeadData;
import com.renronex.imrich.ui.adapter.ClubPVPAdapter;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ColorUtils;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.TextSpanUtil;
import com.renronex.imrich.utils.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClubAthleticsBattlePage extends IPopupView implements IObserver {
    private TabHostFixedStyle _TabHost;
    private Context _context;
    private GridView _headGridView;
    private ClubPVPAdapter _headAdapter;
    private TextView _aClub;
    private TextView _tClub;
    private LinearLayout _fightLinearLayout;
    private TextView _timerTextView;
    private TextView _resultTextView;

    /**
     * Counts ticks since _beginTime. The handler calls onFrame once each time the elapsed
     * milliseconds reach _counter * 1000.
     */
    private int _counter;
    private long _beginTime;
    /**
     * Gates the countdown in onFrame. It is set only when the server time is before the end time,
     * and cleared when the countdown reaches the end or a finish push for this area arrives.
     */
    private boolean _fightStart;
    private long _fightEndTime; // 结束时间
    private long _currentTime; // 当前时间

    /**
     * _isProtecting and _clubWin come from the data map in show() and choose which page request is
     * sent; _isProtecting is also handed to the adapter.
     */
    private boolean _isProtecting;
    private boolean _clubWin;
    /**
     * Sent with each page request and compared against socket pushes, so pushes for other areas
     * are ignored.
     */
    private int _areaId;

    @Override
    public void init(Context context, int width, int height) {
        // Builds a tab host with one tab whose content is the inflated club_fight_view; the
        // widgets looked up below are reused on every show().
        _context = context;
        _TabHost = new TabHostFixedStyle(context);
        _TabHost.setup();
        View view = LayoutInflater.from(context).inflate(
                R.layout.club_fight_view, null);
        // The inflated view must be in the tab content before addTab, because setContent(R.id.r)
        // looks that id up inside the tab content view.
        _TabHost.getTabContentView().addView(view);
        String name = ResMgr.getInstance().getString(R.string.club_battle_age);
        _TabHost.addTab(_TabHost.newTabSpec(name)
                .setIndicator(TabHostFixedStyle.createTabBtn(context, name))
                .setContent(R.id.r));
        _headGridView = (GridView) view.findViewById(R.id.grid);
        _headAdapter = new ClubPVPAdapter(_context);
        _headGridView.setAdapter(_headAdapter);
        _aClub = (TextView) view.findViewById(R.id.tv2);
        _tClub = (TextView) view.findViewById(R.id.tv3);
        _fightLinearLayout = (LinearLayout) view
                .findViewById(R.id.linearLayout1);
        _timerTextView = (TextView) view.findViewById(R.id.tv20);
        _resultTextView = (TextView) view.findViewById(R.id.score);
    }

    @Override
    public View getView() {
        return _TabHost;
    }

    @Override
    public void show() {
        // Registering before the request is sent lets the reply reach handleEvent.
        Client.getInstance().registerObserver(this);

        // Resetting the counter and base time restarts the one-second tick from zero each time the
        // page is shown.
        _counter = 0;
        _beginTime = System.currentTimeMillis();
        Client.gTimerThread.addEffect(_fightHandler);

        // The caller must supply areaId, isProtecting and clubWin in the data map; a missing key
        // makes the unboxing casts throw NullPointerException.
        Map<String, Object> map = (Map<String, Object>) getData();
        _areaId = (Integer) map.get("areaId");
        _isProtecting = (Boolean)map.get("isProtecting");
        _clubWin = (Boolean)map.get("clubWin");
        _headAdapter.setProtecting(_isProtecting);

        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("AreaId", _areaId);

        // The hit page is requested only when the area is neither protected nor won; otherwise the
        // protection page is requested. Both replies are handled the same way by onDataRefresh.
        if(!_isProtecting && !_clubWin)
        {
            Client.getInstance().sendRequestWithWaiting(
                    KEYS.KEY_NET_COMMERCEWAR_PVP_PAGE, "ClubWarUI.GetClubWarHitByPVP", datas);
        }
        else
        {
            Client.getInstance().sendRequestWithWaiting(
                    KEYS.KEY_NET_COMMERCEWAR_PVP_PRO, "ClubWarUI.GetClubWarProByPVP", datas);
        }

        // Clears the log, timer and score left from an earlier showing; the countdown stays off
        // until onDataRefresh finds the server time before the end time.
        _fightStart = false;
        _fightLinearLayout.removeAllViews();
        _timerTextView.setText(null);
        _resultTextView.setText(null);
    }

    @Override
    public void close() {
        // Without removing the handler, the timer thread would keep driving onFrame after the page
        // closes.
        Client.getInstance().unRegisterObserver(this);
        Client.gTimerThread.removeEffect(_fightHandler);
    }

    @Override
    public void handleEvent(int id, int errorid, Object content) {
        switch (id) {
            // Both page replies are read from Client's shared clubWarPVPInfo, not from content.
            case KEYS.KEY_NET_COMMERCEWAR_PVP_PAGE:
            case KEYS.KEY_NET_COMMERCEWAR_PVP_PRO:
                onDataRefresh();
                break;
            case KEYS.KEY_NET_COMMERCEWAR_PVP_HIT:
            case KEYS.KEY_NET_COMMERCEWAR_PVP_PRO_DO:
                // After a hit or protection action, the adapter state is reset and a notice is
                // chosen by the adapter's last action type: types 2 and 3 each have their own
                // message, other types show none.
                _headAdapter.setState0();
                if (_headAdapter.getLastType() == 2) {
                    PopupViewMgr
                            .getInstance()
                            .showMessage(
                                    _context.getString(R.string.lan_commerceWar_type_tag_notice5),
                                    1);
                } else if (_headAdapter.getLastType() == 3) {
                    PopupViewMgr
                            .getInstance()
                            .showMessage(
                                    _context.getString(R.string.lan_commerceWar_type_tag_notice6),
                                    1);
                }
                break;
            case KEYS.KEY_SOCKET_COMMERCEWAR_PVP:
                System.err.println(content);
                onSocketPvp(content);
                break;
            case KEYS.KEY_SOCKET_COMMERCEWAR_RESULT:
                onSocketResult(content);
                break;
            default:
                break;
        }
    }

    @Override
    public void onToolBtnClick(int id) {
        // Opens the help view with the key "5" at full panel size.
        PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW, HelpView.class,
                "5", Global.panelWidth, Global.panelHeight,
                0, true, true, false);
    }

    /**
     * Runs on each message from the shared timer thread. Comparing wall-clock time to _counter
     * seconds limits onFrame to one call per elapsed second: with messages every 200 ms, onFrame
     * runs near 0, 1000 and 2000 ms.
     */
    private Handler _fightHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long time = System.currentTimeMillis();
            if (time - _beginTime >= _counter * 1000) {
                _counter++;
                onFrame();
            }
        }
    };

    /**
     * Advances the countdown by one server second per call. _currentTime starts from the server's
     * NowTime or a pushed key and is incremented after each display. When it reaches
     * _fightEndTime, the value is clamped, the countdown stops, this window closes and a tip is
     * shown.
     */
    private void onFrame() {
        if (_fightStart) {
            if (_fightEndTime <= _currentTime) {
                _currentTime = _fightEndTime;
                // 结束
                _fightStart = false;
                PopupViewMgr.getInstance().closeWindowById( ViewKeys.VK_CLUB_BATTLE_ATHLETICS_AGE );
                PopupViewMgr.getInstance().showMessage(
                        _context.getString(R.string.lan_commerceWar_type_tag_CocWar_Tip19),
                        2);
            }
            // The remaining seconds are multiplied by 1000 before going to getTimeString2: end
            // 1000 and current 940 give 60, passed as 60000.
            _timerTextView.setText(TimeUtil
                    .getTimeString2((int) (_fightEndTime - _currentTime) * 1000));
            _currentTime++;
        }
    }

    /**
     * 俱乐部之争数据刷新
     */
    private void onDataRefresh() {
        // Reads the snapshot that the page reply left on Client. It returns without change when
        // there is none, and also when Head is missing, after updating only _currentTime.
        ClubWarPVPInfo clubWarPVPInfo = Client.getInstance().clubWarPVPInfo;
        if (clubWarPVPInfo == null)
            return;
        if ( clubWarPVPInfo != null ) {
            _currentTime = clubWarPVPInfo.NowTime;
            if (clubWarPVPInfo.Head == null)
                return;
            // 把结束时间获得了
            _fightEndTime = clubWarPVPInfo.Head.EndTime;
            // A battle whose end time has already passed leaves _fightStart as it was.
            if(_currentTime < _fightEndTime)
                _fightStart = true;
          
            // Seats are keyed 1 to 9, like the User maps. WarType, and whether AClub's name is the
            // placeholder "0", choose which group's entries fill them.
            SparseArray<UserHeadData> array = new SparseArray<UserHeadData>();
            if (clubWarPVPInfo.Head.AClub.ClubName.equals("0")
                    && clubWarPVPInfo.Head.WarType == 1) {
                // 关公赛如果自己不在俱乐部的话需要做下处理
                for (int i = 1; i <= 9; i++) {
                    UserHeadData hdata = new UserHeadData();
                    if (clubWarPVPInfo.User.get(1).get(i).Result != 0) {
                        // 有输赢
                        hdata.State = clubWarPVPInfo.User.get(1).get(i).State;
                        hdata.NickName = clubWarPVPInfo.User.get(2).get(i).NickName;
                        hdata.Logo = clubWarPVPInfo.User.get(2).get(i).Logo;
                        hdata.Result = 0;
                    } else {
                        // 无输赢,直接取【我方】
                        hdata.State = clubWarPVPInfo.User.get(1).get(i).State;
                        hdata.NickName = clubWarPVPInfo.User.get(1).get(i).NickName;
                        hdata.Result = 0;
                    }
                    array.put(i, hdata);
                }
            } else {
                if (clubWarPVPInfo.Head.WarType == 2) {
                    // 关公赛处理，取【我方】数据
                    for (int i = 1; i <= 9; i++) {
                        // WarType 2 uses the group 2 entries themselves, so the changes below
                        // modify the objects held in clubWarPVPInfo.
                        UserHeadData hdata = clubWarPVPInfo.User.get(2).get(i);
                        // A seat gets state 2 only when OnSit is 0, the seat has no result and no
                        // logo, and the server time is before ProtTime; otherwise its state is
                        // kept.
                        if (clubWarPVPInfo.Head.OnSit == 0
                                && hdata.Result == 0) {
                            if (hdata.Logo == null || hdata.Logo.length() == 0) {
                                if (clubWarPVPInfo.NowTime < clubWarPVPInfo.Head.ProtTime) {
                                    hdata.State = 2;
                                }
                            }
                        }
                        // Without an own club, results are cleared so no win or loss shows.
                        if (clubWarPVPInfo.Head.AClub.ClubName.equals("0")) {
                            hdata.Result = 0;
                        }
                        array.put(i, hdata);
                    }
                } else {
                    // Other war types fill every seat with the group 1 entry unchanged.
                    if(_headAdapter.getAScore() == 0 && _headAdapter.getTScore() == 0){
                        for (int i = 1; i <= 9; i++) {
                            if(clubWarPVPInfo.User.get(1).get(i).Result == 1){
                                int state = clubWarPVPInfo.User.get(1).get(i).State;
                            }
                        }
                        for (int i = 1; i <= 9; i++) {
                            array.put(i, clubWarPVPInfo.User.get(1).get(i));
                        }
                    }
                    else{
                        for (int i = 1; i <= 9; i++) {
                            array.put(i, clubWarPVPInfo.User.get(1).get(i));
                        }
                    }
                }
            }
            // The adapter gets the seats with the area id; the scores shown below are read back
            // from the adapter.
            _headAdapter.setData(array, _areaId);
            // The placeholder "0" as a club name is shown as the localized none text, for both
            // sides.
            String name = clubWarPVPInfo.Head.AClub.ClubName;
            if (name.equals("0")) {
                name = _context
                        .getString(R.string.commercewar_tag_CocWar_None);
            }
            _aClub.setText(name);
            name = clubWarPVPInfo.Head.TClub.ClubName;
            if (name.equals("0")) {
                name = _context
                        .getString(R.string.commercewar_tag_CocWar_None);
            }
            _tClub.setText(name);
            // The fight log is rebuilt from WordMess in its key order. Each entry's duration is
            // EndTime minus CreateTime, and the A side counts as winner when its UserId equals
            // Win.
            _fightLinearLayout.removeAllViews();
            if (clubWarPVPInfo.WordMess != null) {
                Iterator<Integer> iterator = clubWarPVPInfo.WordMess.keySet()
                        .iterator();
                while (iterator.hasNext()) {
                    int key = iterator.next();
                    ClubWarPVPInfo.WordMessData data = clubWarPVPInfo.WordMess
                            .get(key);
                    addFightItem(data.AUser.NickName, data.TUser.NickName,
                            data.AUser.UserId == data.Win, data.EndTime
                                    - data.CreateTime);
                }
            }
            _resultTextView.setText(_headAdapter.getAScore() + " : "
                    + _headAdapter.getTScore());
        }
    }

    /**
     * Handles a PVP push. A body with rstate -1 returns at once; otherwise RData's OrderId picks
     * between updating seat heads (10001, 10002, 10006) and recording a fought match (10003). The
     * score line after the switch is refreshed on every other path, including after a caught
     * JSONException.
     */
    private void onSocketPvp(Object data) {
        try {
            JSONObject json = new JSONObject(data.toString());
            json = json.optJSONObject("body");

            if (json.optInt("rstate") == -1) {
                return;
            }
            json = json.optJSONObject("RData");
            int orderId = json.optInt("OrderId");
            switch (orderId) {
                case 10001: // 胜利
                case 10002: // 失败
                case // 开始挑战OK
                        10006: {
                    JSONObject json2 = null;
                    // Orders 10001 and 10002 read seat data from user group "1", and 10006 from
                    // group "2"; each key of that object is a seat number.
                    if (orderId == 10001
                            || orderId == 10002) {
                        json2 = json.optJSONObject("Datas")
                                .optJSONObject("User").optJSONObject("1");
                    } else {
                        json2 = json.optJSONObject("Datas")
                                .optJSONObject("User").optJSONObject("2");
                    }
                    Iterator<?> iterator = json2.keys();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        JSONObject json3 = json2.optJSONObject(key);
                        if (json3 != null) {
                            UserHeadData data2 = new UserHeadData();
                            data2.Logo = json3.optString("Logo");
                            data2.NickName = json3.optString("NickName");
                            // A seat keeps its pushed state only when the pushed name is empty or
                            // matches the local player's nickname; every other seat's state is set
                            // to 0.
                            if (data2.NickName.length() == 0
                                    || data2.NickName
                                    .equals(Client
                                            .getInstance()
                                            .getPlayerinfo().playerinfo
                                            .getUsernickname())) {
                                data2.State = json3.optInt("State");
                                // When the pushed UserId is also the local player's, the adapter
                                // state follows it: State 2 gives 2, any other value gives 0. A
                                // matching name with a different id resets the seat's state to 0.
                                if (json3.optLong("UserId") == Client
                                        .getInstance().getPlayerinfo().playerinfo
                                        .getUserid()) {
                                    if (data2.State == 3) {
                                        _headAdapter.setState(0);
                                    } else if (data2.State == 2) {
                                        _headAdapter.setState(2);
                                    } else {
                                        _headAdapter.setState(0);
                                    }
                                } else {
                                    data2.State = 0;
                                }
                            } else {
                                data2.State = 0;
                            }
                            _headAdapter.updateData(Integer.valueOf(key), data2);
                        }
                    }
                    break;
                }
                case // 正式挑战
                        10003:
                    if (json.optInt("AreaId") == _areaId
                            && json.optString("ClubId").equals(
                            Client.getInstance().getPlayerinfo().playerinfo
                                    .getClubId())) {
                        json = json.optJSONObject("Datas");
                        if (json != null) {
                            // Each key of Datas is a server time holding one fight. The key
                            // becomes the new _currentTime, so the countdown resyncs and may
                            // start.
                            Iterator<?> iterator2 = json.keys();
                            while (iterator2.hasNext()) {
                                String key = (String) iterator2.next();
                                JSONObject json2 = json.optJSONObject(key);
                                if (json2 != null) {
                                    _currentTime = Long.parseLong(key);
                                    if(_currentTime < _fightEndTime)
                                    _fightStart = true;
                                    JSONObject jsonA = json2
                                            .optJSONObject("AUser");
                                    JSONObject jsonT = json2
                                            .optJSONObject("TUser");
                                    long currentTime = json2.optLong("CreateTime");
                                    long endTime = json2.optLong("EndTime");

                                    // A is the winner when Win equals A's UserId.
                                    boolean win = json2
                                            .optLong("Win") == jsonA
                                            .optLong("UserId");
                                    // A fight whose A side has a null NickName is neither logged
                                    // nor shown in the process window, but its seat result is
                                    // still marked below.
                                    if (!jsonA.isNull("NickName"))
                                        addFightItem(jsonA.optString("NickName"),
                                                jsonT.optString("NickName"), win, endTime
                                                        - currentTime);
                                    // Sit is 1-based and adapter positions are 0-based, so Sit 3
                                    // updates item 2. Result 1 marks a win and 2 a loss, then the
                                    // grid is redrawn.
                                    UserHeadData hdata = _headAdapter
                                            .getItem(json2.optInt("Sit") - 1);
                                    if (win) {
                                        hdata.Result = 1;
                                    } else {
                                        hdata.Result = 2;
                                    }
                                    _headAdapter.notifyDataSetChanged();

                                    // 弹出挑战的过程界面
                                    if (!jsonA.isNull("NickName")) {
                                        // The process window gets a list in a fixed order: A logo,
                                        // A name, T name, T logo, then the parsed Word array.
                                        ArrayList<Object> aKits = new ArrayList<Object>();
                                        aKits.add(jsonA.optString("Logo"));
                                        aKits.add(jsonA.optString("NickName"));
                                        aKits.add(jsonT.optString("NickName"));
                                        aKits.add(jsonT.optString("Logo"));

                                        String[][][] str = null;
                                        // Word is a JSON string holding a three-level string
                                        // array. If Gson fails, the error is printed and null is
                                        // passed instead, so the window still opens.
                                        try {
                                            Gson gson = new Gson();
                                            str = gson.fromJson(
                                                    json2.optString("Word"),
                                                    new String[][][] {}
                                                            .getClass());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        aKits.add(str);
                                        PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_BATTLE_FIGHT_WINDOW_PVP,
                                                ClubFightProcessPage.class, aKits, Global.panelWidth, Global.panelHeight, 0, true, true, false );
                                    }
                                }

                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        _resultTextView.setText(_headAdapter.getAScore() + " : "
                + _headAdapter.getTScore());
    }

    private void onSocketResult(Object data) {
        try {
            // A result push ends this page only for WarType 1; the area id is read from the key
            // AreID.
            JSONObject json = new JSONObject(data.toString());
            json = json.optJSONObject("body");
            if (json.optInt("WarType") == 1) {
                onPvpFinish(json.optInt("AreID"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 倔强活动结束
     */
    private void onPvpFinish(int areaId) {
        // Pushes for other areas are ignored. For this area, the countdown stops and the window
        // closes even if the fight never started.
        if (areaId == _areaId) {
            if (_fightStart) {
                _fightStart = false;
            }
            PopupViewMgr.getInstance().closeWindowById( ViewKeys.VK_CLUB_BATTLE_ATHLETICS_AGE );
        }
    }

    private void addFightItem(String nickAname, String nickBname, boolean aWin,
                              long time) {
        // A null A name adds nothing. Otherwise one multi-line label is built: winner first, the
        // win text in green, then the loser.
        if (nickAname != null) {
            TextView textView = ComponentUtil.getComponents(_context)
                    .getLabelTextView();
            textView.setSingleLine(false);
            if (aWin) {
                textView.append(TextSpanUtil.getSpannableText(nickAname,
                        ColorUtils.TEXT_LABEL));
                textView.append(" ");
                textView.append(TextSpanUtil.getSpannableText(
                        _context.getString(R.string.commercewar_tag_CocWar_Win),
                        0xFF00FF00));
                textView.append(" ");
                textView.append(TextSpanUtil.getSpannableText(nickBname,
                        ColorUtils.TEXT_LABEL));
            } else {
                textView.append(TextSpanUtil.getSpannableText(nickBname,
                        ColorUtils.TEXT_LABEL));
                textView.append(" ");
                textView.append(TextSpanUtil.getSpannableText(
                        _context.getString(R.string.commercewar_tag_CocWar_Win),
                        0xFF00FF00));
                textView.append(" ");
                textView.append(TextSpanUtil.getSpannableText(nickAname,
                        ColorUtils.TEXT_LABEL));
            }
            textView.append(" ");
            // Fills the use-time text with the duration: placeholders like {S1} or {s1} are
            // replaced through replaceRegex, reusing the nickAname parameter to hold the result.
            // With duration 12, "{S1}" becomes "12".
            nickAname = LanguageXmlMgr.replaceRegex(_context
                    .getString(R.string.commercewar_tag_CocWar_UseTime),
                    "\\{[Ss]{1}(\\d+)\\}", String.valueOf(time));
            textView.append(TextSpanUtil.getSpannableText(nickAname,
                    ColorUtils.TEXT_LABEL));

            // Labels are appended, so the log keeps the order in which fights are added.
            _fightLinearLayout.addView(textView);
        }
    }

}
