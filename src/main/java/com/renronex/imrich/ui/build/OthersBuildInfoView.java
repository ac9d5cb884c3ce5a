/*
 * Shows a read-only panel about a building owned by another player, filled from the building data
 * the client already holds. init inflates the layout into a single-tab host and caches the
 * widgets. show takes the frame size and binds the data, adding a BuildAppearance image of that
 * size to the frame. The layout's remove button is detached and replaced by an owner label; its
 * tag carries the owner's user id, so tapping it opens that player's window. close destroys the
 * appearance view that show added.
 */
package com.renronex.imrich.ui.build;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.BuildMessageInfo;
import com.renronex.imrich.info.createbuilding.CreateBuildInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.Utils;

import java.util.Map;

public class OthersBuildInfoView extends IPopupView {

    /**
     * 主界面tab
     */
    TabHost _host;
    private RelativeLayout _buildMessageItem1 = null;
    private TextView _build_menager = null;
    private ImageView _build_xin;
    
    private TextView _build_radiation_block_text = null;
    private TextView _build_add_person_text = null;
    private TextView _build_defeng_cost = null;
    private TextView build_add_person_text_title;
    private TextView build_radiation_block_text_title;
    Map<String, String> map = null;
    String bulidId = null;

    LinearLayout build_liner;
    private TextView areamanageloc;
    FrameLayout build_fram = null;
    ImageView building_img;
    Bitmap bm = null;
    /**
     * Appearance view that bindBuildInfo adds to build_fram; close destroys it when it is not
     * null.
     */
    BuildAppearance area = null;
    /**
     * Size of build_fram taken in show and passed to BuildAppearance; it stays 0 until show runs.
     */
    int width = 0;
    int height = 0;
    Context context = null;
    BuildMessageInfo.BuildInfo buildInfo;
    Button build_bnt_remove = null;
    private TextView build_belong_txt;
    
    @Override
    public View getView() {
        // The tab host built in setTab is the root view, not the inflated layout itself.
        return _host;
    }

    @Override
    public void init(Context context, int w, int h) {
        View view = LayoutInflater.from(context).inflate(R.layout.build_other, null);
        this.context = context;
        setTab(context, view);
    }

    @Override
    public void show() {
        // The frame's current laid-out size is read here rather than in init, because a view that
        // has not been laid out yet reports 0.
        width = build_fram.getWidth();
        height = build_fram.getHeight();

        bindBuildInfo();
    }

    @Override
    public void close() {
        // area is null if show never ran or no building info was available.
        if (area != null) {
            area.destory();
        }
    }

    /**
     * 初始化TAB
     * 
     * @param context
     * @param view
     */
    public void setTab(Context context, View view) {
        // A TabHost created in code needs setup before any tab is added.
        _host = new TabHostFixedStyle(context);
        _host.setup();
        // The inflated layout must be inside the tab content before addTab, because setContent
        // looks up buildMessageItem1 by id there.
        _host.getTabContentView().addView(view);

        String build_public = context.getResources().getString(R.string.build_message_item);
        _host.addTab(_host.newTabSpec(build_public).setIndicator(
                TabHostFixedStyle.createTabBtn(context, build_public))
                .setContent(R.id.buildMessageItem1));

        _buildMessageItem1 = (RelativeLayout) view.findViewById(R.id.buildMessageItem1);
        _build_menager = (TextView) _buildMessageItem1.findViewById(R.id.build_menager);
        build_liner = (LinearLayout) _buildMessageItem1.findViewById(R.id.build_liner);
        _build_radiation_block_text = (TextView) _buildMessageItem1.findViewById(R.id.build_radiation_block_text);

        build_bnt_remove = (Button) _buildMessageItem1.findViewById(R.id.build_bnt_remove);
        // The remove button is detached from the row, and the owner label built below is appended
        // in its place.
        build_liner.removeView(build_bnt_remove);
        
        build_belong_txt = new TextView(context);
        LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lParam.setMargins(0, 0, 10, 0);
        build_belong_txt.setLayoutParams(lParam);
        
        build_liner.addView(build_belong_txt);
        build_belong_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.public_text_info));
        build_belong_txt.setGravity(Gravity.CENTER_VERTICAL);
        build_belong_txt.setTextColor(ResMgr.getInstance().getColor(R.color.public_text_label));
        build_belong_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the tag that bindBuildInfo sets to buildInfo.UserId.
                String userId = v.getTag().toString();
                PopupViewMgr.getInstance().popupView(ViewKeys.OTHERS_PERSONA_WINDOW, OthersWindow.class,userId,
                        Global.panelWidth, Global.panelHeight, 0, true, true, false);
            }
        });
        
        _build_add_person_text = (TextView) _buildMessageItem1.findViewById(R.id.build_add_person_text);
        _build_defeng_cost = (TextView) _buildMessageItem1.findViewById(R.id.build_defeng_cost);
        
        build_add_person_text_title = (TextView) _buildMessageItem1.findViewById(R.id.build_add_person_text_title);
        build_radiation_block_text_title = (TextView) _buildMessageItem1.findViewById(R.id.build_radiation_block_text_title);
        
        _build_xin = (ImageView) _buildMessageItem1.findViewById(R.id.build_xin);
       
        areamanageloc = (TextView) _buildMessageItem1.findViewById(R.id.areamanageloc).findViewById(
                R.id.textview_loc);
        build_fram = (FrameLayout) _buildMessageItem1.findViewById(R.id.build_fram);

    }

    /**
     * 绑定所有的数据
     */
    public void bindBuildInfo() {
        BuildMessageInfo info = Client.getInstance().getBuildMessageInfo();
        // With no building info every widget keeps its earlier content and no appearance view is
        // added.
        if (info != null) {
            buildInfo = info.getBuildInfo();
            //维护费
            _build_defeng_cost.setText(Utils.moneyFormat(buildInfo.Maintain));
            //辐射距离或增加员工数以及适龄人群/增加招聘岗位
            //如果是商店辐射距离
            //如果是工厂或其他增加的员工数与适龄人群
            if(Integer.parseInt(buildInfo.BuildingType)<100){
                // Type codes below 100 show the radius and the population as current/max. For
                // example, Pop 30, MaxPop 50 and SchoolAddPop 5 give "30/50" followed by a green
                // "+5".
                build_add_person_text_title.setText(R.string.build_add_person);//适龄人群:
                build_radiation_block_text_title.setText(R.string.build_radiation_block);
                //辐射距离或者雇佣人数
                _build_radiation_block_text.setText(buildInfo.Radiate +"");
                if(buildInfo.SchoolAddPop>0){
                    // Html.fromHtml turns the font tag into a colored span, so the school bonus is
                    // styled separately from the counts.
                    String sText = buildInfo.Pop + "/" +buildInfo.MaxPop+"<font color='0x00ff00'>" + "+"+buildInfo.SchoolAddPop+"</font>";
                    _build_add_person_text.setText(Html.fromHtml(sText));
                }else{
                    _build_add_person_text.setText(buildInfo.Pop + "/" +buildInfo.MaxPop);//适龄人群人数
                }
            }else{
                // Type codes of 100 and above reuse the same two rows. The population row shows
                // the added land and the radius row shows the added staff.
                build_add_person_text_title.setText(R.string.build_add_field);//土地面积:
                build_radiation_block_text_title.setText(R.string.build_add_staff_num);
                _build_radiation_block_text.setText(buildInfo.NowaddStaff+"");
                _build_add_person_text.setText(buildInfo.NowaddLand+"");
            }
           
            //位置信息
            areamanageloc.setText(MapConfig.getMapLoc(buildInfo.Area,buildInfo.Row1,buildInfo.Col1));
            // The tag joins area, row and column with underscores. For example, area 3, row 12 and
            // column 7 give "3_12_7".
            areamanageloc.setTag(buildInfo.Area+"_"+buildInfo.Row1+"_"+buildInfo.Col1);
            int type = Integer.parseInt(buildInfo.BuildingType);
           
            _build_menager.setText(buildInfo.BuildingName + "  " + CreateBuildInfo.getBuildName(type));

            // Built from the frame size captured in show plus the building's Place and type code.
            area = new BuildAppearance(context, width, height, buildInfo.Place, type);
            build_fram.addView(area);
            //星级
            setBuildingLevel();
            build_belong_txt.setText(ResMgr.getInstance().getString(R.string.language_type_title_belong)+buildInfo.CompanyName);
            build_belong_txt.setTag(buildInfo.UserId);
        }
    }

    /**
     * 设置建筑等级
     * 
     */
    public void setBuildingLevel() {
        // The level number picks the star image folder entry. For example, BuildingLevel 3 gives
        // images/building/lv/3.
        String levelPath = "images/building/lv/"+buildInfo.BuildingLevel;
        DrawableUtils.setImageViewBackground(_build_xin, levelPath, 1);
    }

}
