/*
 * Lists how other brands compete with one brand in a single-tab sortable list. show reads the
 * brand id and brand type from the popup data, registers for replies and requests the match list
 * ordered by brand level, descending. handleEvent passes the reply's MatchList, or null when it is
 * empty, to the adapter together with the brand type. Clicks on a column header re-sort the
 * adapter's data through one shared direction flag.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.TrademarkCompeteInfo;
import com.renronex.imrich.ui.adapter.TrademarkCompeteListAdapter;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*
* 商标：品牌竞争
* */

public class ClubTrademarkCompete extends IPopupView implements IObserver {
    private TabHostFixedStyle _TabHost;
    private View view;
    private ListViewFixedStyle _clubTrademarkCompeteLVFS;
    private TrademarkCompeteListAdapter _trademarkecompete;
    private TrademarkCompeteInfo trademarkCompete;
    /**
     * Both this and _brandType come from the popup data in show and are needed before the request
     * and the adapter update.
     */
    private Integer _brandId;
    private ArrayList<Integer> data;
    private Integer _brandType;

    @Override
    public View getView() {
        return _TabHost;
    }

    @Override
    public void init(Context context,int width,int height) {
        _TabHost = new TabHostFixedStyle(context);
        _TabHost.setup();

        view = LayoutInflater.from(context).inflate(R.layout.club_trademark_compete, null);
        _TabHost.getTabContentView().addView(view);

        //品牌竞争
        String tabName1 = ResMgr.getInstance().getString(R.string.trademark_compete);
        _TabHost.addTab(_TabHost.newTabSpec(tabName1)
                .setIndicator(TabHostFixedStyle.createTabBtn(context, tabName1))
                .setContent(R.id.rl));

        _clubTrademarkCompeteLVFS = (ListViewFixedStyle) view.findViewById(R.id.list);
        // Column widths and names come from resource arrays, and header clicks go to
        // clubTrademarkCompeteSort.
        _clubTrademarkCompeteLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.club_trademark_compete_lvfs_title_allot),
                ResMgr.getInstance().getStringArray(R.array.club_trademark_compete_lvfs_title_names), "CLCCC", clubTrademarkCompeteSort);


        _trademarkecompete = new TrademarkCompeteListAdapter(context);
        _clubTrademarkCompeteLVFS.getContentListView().setAdapter(_trademarkecompete);
    }

    @Override
    public void show() {
        //注册观察者
        Client.getInstance().registerObserver(this);


        // The popup data must be an ArrayList holding the brand id at index 0 and the brand type
        // at index 1; anything else fails here.
        data = (ArrayList<Integer>)getData();
        _brandId = data.get(0);
        _brandType = data.get(1);
        Map<String, Object> obj=new HashMap<String, Object>();
        if (obj != null) {
            obj.put("BrandId", _brandId);
            obj.put("Order","BrandLevel");
            obj.put("BrandType",_brandType);
            obj.put("Sort","DESC");
        }
        Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_BRAND_BRAND_MATCH_LIST, "BrandUI.BrandMatchList", obj);

    }

    @Override
    public void close() {
        //删除观察者
        Client.getInstance().unRegisterObserver(this);
    }

    @Override
    public void handleEvent(int iEvent, int iResultCode, Object aData) {
        switch(iEvent){
            case KEYS.KEY_NET_BRAND_BRAND_MATCH_LIST:
                trademarkCompete=Client.getInstance().trademarkCompeteInfo;
                // An empty MatchList is passed to the adapter as null rather than as an empty
                // array.
                if(trademarkCompete.MatchList.length!=0) {
                    _trademarkecompete.setArrData(trademarkCompete.MatchList,_brandType);
                }else {
                    _trademarkecompete.setArrData(null,_brandType);
                }
                break;
        }
    }

    /**
     * Maps header columns 1, 3 and 4 to the adapter's sort fields BrandLevel, BrandUserNum and
     * Addtion; clicks on other columns only toggle the flag.
     */
    private View.OnClickListener clubTrademarkCompeteSort = new View.OnClickListener() {
        private boolean sortUp = false;//默认升序

        @Override
        public void onClick(View view) {
            // One flag serves all columns and is flipped before it is used. The first click, on
            // column 3 for example, sorts with true and shows "Desc"; a following click on column
            // 1 sorts with false and shows "Asc".
            this.sortUp = !this.sortUp;//当执行一次，就改变升序排列变量的值。

            int sortField = ((Integer) view.getTag()).intValue();//点击的列索引
            if(sortField==1){
                _trademarkecompete.setDataSort("BrandLevel", sortUp);
                _clubTrademarkCompeteLVFS.showSortIcon(sortField, sortUp ? "Desc" : "Asc");
            } else if(sortField==3){
                _trademarkecompete.setDataSort("BrandUserNum", sortUp);
                _clubTrademarkCompeteLVFS.showSortIcon(sortField, sortUp ? "Desc" : "Asc");
            }else if(sortField==4){
                _trademarkecompete.setDataSort("Addtion", sortUp);
                _clubTrademarkCompeteLVFS.showSortIcon(sortField, sortUp ? "Desc" : "Asc");
            }
        }
    };
}
