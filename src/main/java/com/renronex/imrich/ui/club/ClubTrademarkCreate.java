/*
 * Lets the player register a new brand of a chosen type. show takes the default brand type from
 * the popup data and requests the creation data. The reply sets the name-length hint and limit and
 * fills the type combo box, preselecting the default type. Choosing a type in the combo box sets
 * _brandType and shows its name, level, description and image. The two buttons both send a create
 * request with the typed name and _brandType but with different coin types, and a create reply
 * plays a centred text effect.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.BrandCreateInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComboBox;
import com.renronex.imrich.utils.DrawableUtils;

import java.util.HashMap;
import java.util.Map;

public class ClubTrademarkCreate extends IPopupView implements IObserver {

    private TabHostFixedStyle _TabHost;
    private View view;
    private ComboBox _comboBox;
    private ImageView _img;
    private TextView _tv1;
    private TextView _tv2;
    private TextView _tv3;
    private TextView _brandN;
    private EditText _ed1;
    private Button _btn1;
    private Button _btn2;
    private int _brandLogo;
    /**
     * Set only by setDate from column 3 of the chosen combo-box row; both buttons send it as
     * BrandType.
     */
    private int _brandType;
    private String _brandName;
    private BrandCreateInfo brandCreate;
    /**
     * Kept apart from type so setDateComboBox can match it against the combo-box rows once the
     * server reply arrives.
     */
    private int defaultType;//传递过来的默认的类型
    private int type;//商标类型

    @Override
    public View getView() {
        return _TabHost;
    }

    @Override
    public void init(Context context, int width, int height) {
        _TabHost = new TabHostFixedStyle(context);
        _TabHost.setup();
        view = LayoutInflater.from(context).inflate(R.layout.club_create_trademark, null);
        _TabHost.getTabContentView().addView(view);
        //商标选择
        String tabName1 = ResMgr.getInstance().getString(R.string.club_create_trademark);
        _TabHost.addTab(_TabHost.newTabSpec(tabName1).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName1)).setContent(R.id.rl));

        _comboBox = (ComboBox) view.findViewById(R.id.brand_spinner);//商标选择下拉菜单
        _img = (ImageView) view.findViewById(R.id.img1);
        _tv1 = (TextView) view.findViewById(R.id.tv1);
        _tv2 = (TextView) view.findViewById(R.id.tv2);
        _tv3 = (TextView) view.findViewById(R.id.tv3);
        _brandN =(TextView)view.findViewById(R.id.brandN);
        _ed1 = (EditText)view.findViewById(R.id.ed1);
        _btn1 = (Button) view.findViewById(R.id.btn1);
        _btn2 = (Button) view.findViewById(R.id.btn2);

        setEventListener();
    }

    private void setEventListener() {

        _btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name only shows the bNameError message; otherwise the request is sent
                // with coin type 2 and the _brandLogo field as the logo, and the input is cleared
                // only after sending.
                _brandName = _ed1.getText().toString();
                if(TextUtils.isEmpty(_ed1.getText())){
                    PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_brand_type_tag_bNameError), 2);
                }else {
                    Map<String, Object> obj = new HashMap<String, Object>();
                    if (obj != null) {
                        obj.put("BrandName", _brandName);//商标昵称,名字
                        obj.put("BrandLogo",_brandLogo);   //商标logo
                        obj.put("CoinType", 2);       //注册商标类型
                        obj.put("BrandType", _brandType);  //商标类型
                    }
                    Client.getInstance().sendRequest(KEYS.KEY_NET_BRAND_DO_CREATE_BRAND, "BrandUI.DoCreateBrand", obj);
                    _ed1.setText("");
                }
            }
        });

        _btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the first button, but it sends coin type 1 and logo 1, and clears the input
                // whether or not the name was empty.
                if(TextUtils.isEmpty(_ed1.getText())){
                    PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_brand_type_tag_bNameError), 2);
                }else {
                    _brandName = _ed1.getText().toString();
                    Map<String, Object> obj = new HashMap<String, Object>();
                    obj.put("BrandName", _brandName);//商标昵称,名字
                    obj.put("BrandLogo",1);   //商标logo
                    obj.put("CoinType", 1);       //注册商标类型
                    obj.put("BrandType", _brandType);  //商标类型
                    Client.getInstance().sendRequest(KEYS.KEY_NET_BRAND_DO_CREATE_BRAND, "BrandUI.DoCreateBrand", obj);

                }
                _ed1.setText("");//控件清空
            }
        });
    }

    @Override
    public void show() {
        Client.getInstance().registerObserver(this);
        // The popup data must be an Integer brand type; it decides which combo-box row is
        // preselected.
        type=(Integer)getData();
        defaultType=type;
        Client.getInstance().sendRequest(KEYS.KEY_NET_BRAND_GET_CREATE_BRAND, "BrandUI.GetCreateBrand", null);
    }

    @Override
    public void close() {
        // Removes the cached popup for VK_CLUB_TRADEMARK_CREATE from PopupViewMgr, unregisters
        // from replies and empties the name field.
        PopupViewMgr.getInstance().removeCachePopupViewById(ViewKeys.VK_CLUB_TRADEMARK_CREATE);
        Client.getInstance().unRegisterObserver(this);
        _ed1.setText("");
    }

    @Override
    public void handleEvent(int iEvent, int iResultCode, Object aData) {
        switch (iEvent){
            case KEYS.KEY_NET_BRAND_GET_CREATE_BRAND:
                brandCreate = Client.getInstance().brandCreateInfo;
                // NameLenght holds the minimum and maximum name lengths; the hint gets both values
                // and their halves. For example, {4, 12} gives "4", "12", "2", "6".
                _ed1.setHint(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_rename_tip,
                        new String[] { String.valueOf(brandCreate.NameLenght[0]),
                                String.valueOf(brandCreate.NameLenght[1]),
                                String.valueOf(brandCreate.NameLenght[0]/2),
                                String.valueOf(brandCreate.NameLenght[1]/2),
                        }));//拼接名字长度提示字符串
                // Caps input at the maximum length, so with 12 no more than 12 characters can be
                // typed.
                _ed1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(brandCreate.NameLenght[1])});
                // Needs brandCreate, so it runs only after this reply.
                setDateComboBox();
                break;
            case KEYS.KEY_NET_BRAND_DO_CREATE_BRAND:
                AnimationController.getInstance().textEffectInScreenCenter("createbrand");
                break;
        }
    }


//下拉框
    class ComboBoxClick implements ComboBox.ListViewItemClickListener {

        @Override
        public void onItemClick(int position) {
            setDate(position);
        }
    }
    /**
     * Fills the combo box with the types that can be created and selects the first row whose
     * column 3 equals defaultType. If no row matches, nothing is preselected and _brandType keeps
     * its earlier value.
     */
    private void setDateComboBox() {
        _comboBox.setData(brandCreate.getCanCreatList(), 0);
        int len = brandCreate.getCanCreatList().length;
        for (int i = 0; i < len; i++) { //默认初始化选项
            if (defaultType == Integer.parseInt(_comboBox.getArrData(i)[3])) {
                _comboBox.setDefaultItem(i);
                setDate(i);
                break;
            }
        }
        _comboBox.setDir(0);
        _comboBox.setListViewOnClickListener(new ComboBoxClick());

    }
    /**
     * Column 2 is the name, column 1 the level and column 3 the type id. The type id picks the
     * description and type-name language keys and the image; for example, type 3 uses
     * lan_brand_type_tag_BrandDes_3, lan_brand_type_tag_BrandType_3 and images/brand/B3.
     */
    private void setDate(int position) {
        _tv1.setText(_comboBox.getArrData(position)[2]);//名字
        _tv3.setText(_comboBox.getArrData(position)[1]);//等级
        _brandType=Integer.parseInt(_comboBox.getArrData(position)[3]);
        _tv2.setText(LanguageXmlMgr.getContent("lan_brand_type_tag_BrandDes_"+_brandType,null,new String[]{ ResMgr.getInstance().getString(R.string.lan_brand_type_tag_BrandDes_Create) }));
        _brandN.setText(LanguageXmlMgr.getContent("lan_brand_type_tag_BrandType_"+_brandType,null,null));
        String imagepath = "images/brand/B"+_brandType;
        DrawableUtils.setImageViewBackground(_img, imagepath,1);
    }
}
