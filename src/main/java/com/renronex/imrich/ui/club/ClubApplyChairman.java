/*
 * Shows a single-tab popup where a club member checks the conditions for applying to become
 * chairman and then submits the application. show() registers as an observer and asks the server
 * for the current status. The reply arrives in handleEvent, is converted into ApplyData and is
 * rendered by showUI() as an explanatory tip plus three condition lines, coloured green when met
 * and red when not. The apply button calls the same endpoint with Action=Apply, and when that
 * reply arrives a message is shown and the popup closes. init() must run before show(), because
 * showUI() writes into the text views built there.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.TextSpanUtil;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 俱乐部申请董事长
 */
public class ClubApplyChairman extends IPopupView implements IObserver {

    private TabHostFixedStyle _TabHost;

    /**
     * Index 0 holds the explanatory tip and index 1 the coloured condition list; showUI() relies
     * on this order.
     */
    private TextView[] contentTxt;

    private Button applyBtn;

    @Override
    public void handleEvent(int iEvent, int iResultCode, Object aData) {
        // Dispatches on the event key alone: a status reply is rendered, and an apply reply shows
        // the confirmation and closes the popup.
        switch (iEvent) {
        case KEYS.KEY_NET_COMMERCE_APPLYPRESIDENT:
            JSONObject obj = (JSONObject) aData;
            ApplyData data = Utils.getObjFromeJSONObject(obj, ApplyData.class);
            showUI(data);
            break;
        case KEYS.KEY_NET_COMMERCE_APPLYPRESIDENT_DO:
            PopupViewMgr.getInstance().showMessage(
                    ResMgr.getInstance().getString(R.string.lan_msg_S150015001), 1);
            PopupViewMgr.getInstance().closeWindowById(getId());
            break;
        default:
            break;
        }
    }

    @Override
    public View getView() {
        return _TabHost;
    }

    @Override
    public void init(Context context, int w, int h) {
        _TabHost = new TabHostFixedStyle(context);
        // A TabHost built outside a TabActivity needs setup() before any tab is added.
        _TabHost.setup();

        View view = LayoutInflater.from(context).inflate(R.layout.club_apply_chairman, null);
        // The layout must sit inside the tab content before addTab, because
        // setContent(R.id.club_applychaiman_ll) looks the view up there.
        _TabHost.getTabContentView().addView(view);

        String tabName = ResMgr.getInstance().getString(
                R.string.lan_commerce_type_tag_commerce_userlist_applclubpower_bts);
        _TabHost.addTab(_TabHost.newTabSpec(tabName)
                .setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
                .setContent(R.id.club_applychaiman_ll));

        contentTxt = new TextView[] { (TextView) view.findViewById(R.id.textView2),
                (TextView) view.findViewById(R.id.textView4), };

        applyBtn = (Button) view.findViewById(R.id.club_apply_do_btn);
        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> tmpMap = new HashMap<String, String>();
                // The club id comes from the logged-in player's info, the same source askData()
                // uses.
                tmpMap.put("ClubId", Client.getInstance().getPlayerinfo().playerinfo.getClubId());
                // Both requests go to ClubUI.ApplyPresident. Only this one carries Action=Apply,
                // which is what separates it from the data query in askData().
                tmpMap.put("Action", "Apply");
                Client.getInstance().sendRequest(KEYS.KEY_NET_COMMERCE_APPLYPRESIDENT_DO,
                        "ClubUI.ApplyPresident", tmpMap);
            }
        });

    }

    @Override
    public void show() {
        // Registering before askData() makes sure the reply to that request reaches handleEvent.
        Client.getInstance().registerObserver(this);
        askData();
    }

    @Override
    public void close() {
        Client.getInstance().unRegisterObserver(this);
    }

    /**
     * 请求数据
     */
    private void askData() {
        HashMap<String, String> tmpMap = new HashMap<String, String>();
        tmpMap.put("ClubId", Client.getInstance().getPlayerinfo().playerinfo.getClubId());
        Client.getInstance().sendRequest(KEYS.KEY_NET_COMMERCE_APPLYPRESIDENT, "ClubUI.ApplyPresident",
                tmpMap);
    }

    /**
     * UI展示
     * 
     * @param applyData
     *            申请初始化信息
     */
    private void showUI(ApplyData applyData) {
        /** 表面说明 */
        contentTxt[0]
                .setText(LanguageXmlMgr.getXmlTextValue(
                        R.string.lan_commerce_type_tag_commerce_applypresident_tip,
                        new Object[] { applyData.ApplyPresident.getDayLimitAffirm() }));

        String txt = ResMgr.getInstance().getString(
                R.string.lan_commerce_type_tag_commerce_applypresident_where_01);
        String txt2 = ResMgr.getInstance().getString(
                R.string.lan_commerce_type_tag_commerce_applypresident_where_02);
        String txt3 = LanguageXmlMgr.getXmlTextValue(
                R.string.lan_commerce_type_tag_commerce_applypresident_where_03,
                new Object[] { applyData.ApplyPresident.getDayLimitAffirm() });
        String yes = ResMgr.getInstance().getString(R.string.pub_cond_attain);
        String no = ResMgr.getInstance().getString(R.string.pub_cond_unattain);
        // Each condition starts green and is switched to red in its else branch.
        String text1 = "";
        String text2 = "";
        String text3 = "";
        int green = ResMgr.getInstance().getColor(R.color.public_green);
        int red = ResMgr.getInstance().getColor(R.color.pub_text_red);
        int color1 = green;
        int color2 = green;
        int color3 = green;
        if (applyData.ApplyPresident.isOverPresident()) {
            text1 = txt + yes + "\n";
            color1 = green;
        } else
        {
            text1 = txt + no + "\n";
            color1 = red;
        }

        // Since text2 starts empty, += here gives the same result as plain assignment.
        if (applyData.ApplyPresident.isApplClubPower()) {
            text2 += txt2 + yes + "\n";
            color2 = green;
        } else {
            text2 = txt2 + no + "\n";
            color2 = red;
        }

        // The daily confirmation count must reach the limit. With a limit of 5, a count of 4 shows
        // the not-met text in red and a count of 5 shows the met text in green.
        if (applyData.ApplyPresident.getDayAffirm() >= applyData.ApplyPresident
                .getDayLimitAffirm()) {
            // The last line gets no trailing newline, unlike the first two.
            text3 = txt3 + yes;
            color3 = green;
        } else {
            text3 = txt3 + no;
            color3 = red;
        }

        /** 条件 */
        String[] txtArr = new String[] { text1, text2, text3 };
        // Parallel to txtArr: colour i is applied to text i.
        int[] colorArr = new int[] { color1, color2, color3 };

        // Joins the three lines into one styled text so that each condition keeps its own colour.
        contentTxt[1].setText(TextSpanUtil.getSpannableText(txtArr, colorArr));
    }

    /**
     * Target of the JSON conversion in handleEvent; showUI() reads only the nested ApplyPresident
     * object.
     */
    class ApplyData {
        public ApplyPresident ApplyPresident;

        /**
         * Status flags and counters for the apply check. OverPresident, ApplClubPower and the
         * DayAffirm/DayLimitAffirm pair drive the three condition lines.
         */
        class ApplyPresident {
            private int DayAffirm;
            private int DayLimitAffirm;
            private boolean ApplClubPower;
            private int DayAllowAffirm;
            private String UserType;
            private boolean OverPresident;

            public int getDayAffirm() {
                return DayAffirm;
            }

            public int getDayLimitAffirm() {
                return DayLimitAffirm;
            }

            public boolean isApplClubPower() {
                return ApplClubPower;
            }

            public int getDayAllowAffirm() {
                return DayAllowAffirm;
            }

            public String getUserType() {
                return UserType;
            }

            public boolean isOverPresident() {
                return OverPresident;
            }
        }
    }

}
