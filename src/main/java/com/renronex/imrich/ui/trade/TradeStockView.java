/*
 * Runs the buy-goods popup of the trade screen. show() registers this view as an observer and
 * requests the goods list. handleEvent() fills the list, the prompt and the seek bar from that
 * response, and updates counts and shows a result box after each purchase response. The seek bar,
 * the quantity field and the cost text are kept in step by their listeners, and the buy button
 * sends the selected goods id with the typed quantity. close() unregisters and asks for fresh
 * trade info only if something was bought.
 */
package com.renronex.imrich.ui.trade;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.components.ImRichSeekBar;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.TextSpanUtil;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 贸易进货视图
 */
public class TradeStockView extends IPopupView implements IObserver {
    /**
     * Created in setTab during init and returned by getView, so init must run before the view is
     * shown.
     */
    private TabHost _host;
    private Context _context;

    private TextView _promptsTxt;
    private EditText _needCountTxt;
    private TextView _dutyTxt;
    private TextView _unitPriceTxt;
    private TextView _existsCountTxt;
    private TextView _costTxt;
    private ListView _goodsList;
    private ImRichSeekBar _inputSeekBar;
    private View _listTop;
    private View _listBottom;
    /**
     * Written by setShoppingResult and read by showShoppingResult, so the result must be set
     * before the box is shown.
     */
    private SpannableString _shoppingResult;

    /**
     * Stays null until the first KEY_NET_TRADEGOODS response; after each purchase its counts are
     * updated in place.
     */
    private GoodsInfo goodsInfo;
    private StockGoodsAdapter stockGoodsAdapter;
    /**
     * Always the item at curSelectPos: reset to the first entry on each goods response and
     * replaced on list clicks.
     */
    private GoodsInfo.Item curSelectItem;

    /**
     * Equals GoodsTotal minus GoodsSum, for example 100 - 30 = 70; it caps the seek bar and the
     * typed quantity and drops by lastBuyNum after each purchase.
     */
    private int canBuyNum = 0; // 可购买数量
    private int curSelectPos = 0;
    /**
     * Recorded when the buy request is sent and read when its response arrives, because the
     * response handler does not take them from aData.
     */
    private int lastBuyNum = 0;//最后一次购买的数量
    private int lastBuyGoodsId = 1;//最后一次购买的物品id
    /**
     * Cleared in show and set on a buy response; close uses it to decide whether to request fresh
     * trade info.
     */
    private Boolean bought = false;//有交易成功

    @Override
    public View getView() {
        return _host;
    }

    @Override
    public void init(Context context, int width, int height) {
        _context = context;
        // Inflated without a parent; setTab later adds it into the tab content.
        View _view = LayoutInflater.from(context).inflate(R.layout.trade_stock_view, null, false);

        _promptsTxt = (TextView) _view.findViewById(R.id.trade_stock_prompts);

        _needCountTxt = (EditText) _view.findViewById(R.id.trade_need_count);
        _dutyTxt = (TextView) _view.findViewById(R.id.trade_stock_duty);

        _unitPriceTxt = (TextView) _view.findViewById(R.id.trade_unit_price);
        _existsCountTxt = (TextView) _view.findViewById(R.id.trade_exists_count);
        _costTxt = (TextView) _view.findViewById(R.id.trade_overall_cost);
        _goodsList = (ListView) _view.findViewById(R.id.trade_goods_list);
        _inputSeekBar = (ImRichSeekBar) _view.findViewById(R.id.trade_purchase_seekbar);
        _listTop = _view.findViewById(R.id.trade_btn_stock_up);
        _listBottom = _view.findViewById(R.id.trade_btn_stock_down);

        // Must follow the lookups above, since initViews uses the seek bar and the quantity field.
        initViews(_view);
        setTab(context, _view);
    }

    private void initViews(View parent) {
        ((Button) parent.findViewById(R.id.trade_btn_stock_buying)).setOnClickListener(new StockBtnClickListener());
        ((Button) parent.findViewById(R.id.trade_btn_subtract)).setOnClickListener(new StockBtnClickListener());
        ((Button) parent.findViewById(R.id.trade_btn_add)).setOnClickListener(new StockBtnClickListener());

        _inputSeekBar.setOnSeekBarChangeListener(new StockSeekBarChangeListener());
        // Starts the seek bar from the quantity text in the layout; parseInt throws if that text
        // is not an integer.
        _inputSeekBar.setProgress(Integer.parseInt(_needCountTxt.getText().toString()));

        stockGoodsAdapter = new StockGoodsAdapter();
        _goodsList.setDivider(null);
        _goodsList.setOnItemClickListener(new StockListItemClickListener());
        _goodsList.setOnScrollListener(new StockListScrollListener());

        // The watcher and the seek bar listener feed each other: a seek change rewrites the text,
        // and a text change sets the progress.
        _needCountTxt.addTextChangedListener(new StockEditTextWatcher());
    }

    private void setTab(Context context, View view) {
        _host = new TabHostFixedStyle(context);
        // setup() is required before addTab on a TabHost that is not hosted by a TabActivity.
        _host.setup();
        _host.getTabContentView().addView(view);

        String tabName = context.getResources().getString(R.string.trade_stock_title);
        // The content id must exist inside the view added to the tab content just above.
        _host.addTab(_host.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName)).setContent(R.id.trade_stock_title));
    }

    @Override
    public void show() {
        bought = false;
        // Registering before the request lets the goods response reach handleEvent.
        Client.getInstance().registerObserver(this);
        Client.getInstance().sendRequest(KEYS.KEY_NET_TRADEGOODS, "TradeUI.TradeGoods", null);
    }

    @Override
    public void close() {
        Client.getInstance().unRegisterObserver(this);
        if (bought) {
            Client.getInstance().sendRequest(KEYS.KEY_NET_TRADEINFO, "TradeUI.TradeInfo", null);
        }
        // Removing the cached popup means the next open builds a new instance through init.
        PopupViewMgr.getInstance().removeCachePopupViewById(getId());
    }

    /**
     * 设置提示信息
     */
    public void setPrompts(int actual, int sum) {
        String proTitle = ResMgr.getInstance().getString(R.string.trade_boatload_num);
        // For example actual 30 and sum 100 give the title followed by "30/100".
        _promptsTxt.setText(String.format(proTitle + "%d/%d", actual, sum));
    }
    public void setPrompts(String text) {
        _promptsTxt.setText(text);
    }

    /**
     * 设置单价
     */
    public void setUnitPrice(int price) {
        _unitPriceTxt.setText(String.valueOf(price));
    }

    /**
     * 获取单价
     */
    public int getUnitPrice() {
        String getTxt = _unitPriceTxt.getText().toString();
        // Empty text counts as price 0 instead of failing in parseInt.
        return  (getTxt != null && !getTxt.equals("")) ? Integer.parseInt(getTxt) : 0;
    }

    /**
     * 设置交易结果
     */
    public void setShoppingResult(String result) {
        String[] texts = new String[] { result };
        int[] colors = new int[] { _context.getResources().getColor(R.color.public_text_info), };
        // Builds a single span in the public_text_info color.
        _shoppingResult = TextSpanUtil.getSpannableText(texts, colors);
    }

    /**
     * 交易结果信息框
     */
    public void showShoppingResult() {
        String spBtn = ResMgr.getInstance().getString(R.string.trade_btn_select_point);
        // Each click closes the message box; when the button tag equals spBtn, it also closes the
        // next top window and sends KEY_MSG_TRADEGOSELL.
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupViewMgr.getInstance().closeTopWindow();
                if (v.getTag().equals(spBtn)) {
                    PopupViewMgr.getInstance().closeTopWindow();
                    Client.getInstance().notifyObservers(KEYS.KEY_MSG_TRADEGOSELL, 0 ,0);
                }
            }
        };

        String[][] btnArray;
        // With nothing left to buy, only the select-point button is offered; otherwise a
        // continue-buying button is added, which just closes the box.
        if (canBuyNum <= 0) {
            btnArray = new String[][] { { spBtn, "0" } };
        }
        else {
            btnArray = new String[][] { 
                    { spBtn, "0" },
                    { ResMgr.getInstance().getString(R.string.trade_goonbuybutton) , "0" } 
            };
        }
        PopupViewMgr.getInstance().messageBox(ResMgr.getInstance().getString(R.string.trade_shopping_state_title), 0,
                _shoppingResult, 0, 0, btnArray, closeListener);
    }

    /**
     * 选中物品
     */
    private void selectGoodsItem() {
        setUnitPrice(curSelectItem.getGoodsPrice());
        // GoodsCustom is shown as a percentage, for example 5 becomes "5%".
        _dutyTxt.setText(curSelectItem.getGoodsCustom() + "%");
        _existsCountTxt.setText(curSelectItem.getBuy() + "");
    }


    @Override
    public void handleEvent(int iEvent, int iResultCode, Object aData) {
        switch (iEvent) {
        case KEYS.KEY_NET_TRADEGOODS: {
            // A new list resets the selection to the first entry; get(0) requires at least one
            // goods item.
            curSelectPos = 0;
            JSONObject goodsJson = (JSONObject) aData;
            goodsInfo = Utils.getObjFromeJSONObject(goodsJson, GoodsInfo.class);

            curSelectItem = goodsInfo.getGoods().get(0);

            stockGoodsAdapter.setGoodsInfo(goodsInfo);
            _goodsList.setAdapter(stockGoodsAdapter);

            stockGoodsAdapter.setPos(curSelectPos);
            setPrompts(goodsInfo.getGoodsSum(), goodsInfo.getGoodsTotal());

            // The seek bar max becomes the remaining amount, and progress 0 clears the quantity.
            canBuyNum = goodsInfo.getGoodsTotal() - goodsInfo.getGoodsSum();
            _inputSeekBar.setMax(canBuyNum);
            _inputSeekBar.setProgress(0);

            selectGoodsItem();
            break;
        }
        case KEYS.KEY_NET_TRADEBUYGOODS: { // 购买回应
            bought = true;
            // For example 70 remaining minus a purchase of 20 leaves 50.
            canBuyNum -= lastBuyNum;
            // The goods name is looked up with id minus 1, the same offset used by the adapter.
            String buyGoods = lastBuyNum + TradeRes.getInstance().getGoodsNameById(lastBuyGoodsId-1);
            buyGoods += "（" + TradeRes.getInstance().getGoodsType(curSelectItem.getGoodsItem()) + "）";
            String tip;
            if (canBuyNum <= 0) {
                // _costTxt still holds this purchase's cost here, because the seek bar is reset to
                // 0 only after the tip is built.
                tip = LanguageXmlMgr.getXmlTextValue(R.string.trade_buytip1, new String[] { buyGoods, _costTxt.getText().toString() });
            }
            else {
                tip = LanguageXmlMgr.getXmlTextValue(R.string.trade_buytip2, new String[] { buyGoods, _costTxt.getText().toString(), canBuyNum + ""});
            }
            _inputSeekBar.setMax(canBuyNum);
            _inputSeekBar.setProgress(0);
            // Item and total counts are updated locally before selectGoodsItem, so the owned count
            // and prompt show the new values without a reload.
            goodsInfo.getGoods().get(curSelectPos).addBuy(lastBuyNum);
            goodsInfo.addGoodsSum(lastBuyNum);
            curSelectItem = goodsInfo.getGoods().get(curSelectPos);
            selectGoodsItem();
            setPrompts(goodsInfo.getGoodsSum(), goodsInfo.getGoodsTotal());
            setShoppingResult(tip);

            showShoppingResult();
            break;
        }
        }
    }

    @Override
    public void onToolBtnClick(int btnId) {
        // Opens the help popup full screen with the key "12".
        PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW, HelpView.class, "12",
                Global.screenWidth, Global.screenHeight, 0, true, true, false);
    }

    /**
     * Filled only by Utils.getObjFromeJSONObject in handleEvent; addGoodsSum is the only mutator.
     */
    class GoodsInfo {
        private ArrayList<Item> Goods;
        private int GoodsTotal;
        private int GoodsSum;

        public ArrayList<Item> getGoods() {

            return Goods;
        }

        public int getGoodsTotal() {
            return GoodsTotal;
        }

        public int getGoodsSum() {
            return GoodsSum;
        }

        public void addGoodsSum(int goodsSum) {
            GoodsSum +=goodsSum;
        }

        /**
         * Buy is the amount already owned of this goods and grows locally through addBuy after
         * each purchase.
         */
        public class Item {
            private int GoodsId;
            private int GoodsItem;
            private int GoodsCustom;
            private int GoodsPrice;
            private int Buy;
            private String Logo;

            public int getGoodsId() {
                return GoodsId;
            }

            public int getGoodsItem() {
                return GoodsItem;
            }

            public int getGoodsPrice() {
                return GoodsPrice;
            }

            public int getGoodsCustom() {
                return GoodsCustom;
            }

            public int getBuy() {
                return Buy;
            }

            public void addBuy(int buy) {
                Buy += buy;
            }

            public String getLogo() {
                return Logo;
            }
        }
    }

    /**
     * One listener class serves the buy, minus and plus buttons and branches on the view id.
     */
    class StockBtnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.trade_btn_stock_buying) { // 购买
                HashMap<String, String> params = new HashMap<String, String>();
                String buyNum = _needCountTxt.getText().toString();
                String goodId = new StringBuilder(String.valueOf(curSelectItem.getGoodsId())).toString();
                // The request map holds one entry from goods id to the quantity text as typed.
                params.put(goodId, buyNum);
                lastBuyNum = Integer.parseInt(buyNum);
                lastBuyGoodsId = Integer.parseInt(goodId);
                // The reply comes back as KEY_NET_TRADEBUYGOODS and is handled in handleEvent.
                Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_TRADEBUYGOODS, "TradeUI.BuyGoods", params);
            } else if (id == R.id.trade_btn_subtract) { // 减购买数量
                // The step goes through the seek bar, whose listener then updates the quantity and
                // cost texts.
                _inputSeekBar.decreaseProgress(1);
            } else if (id == R.id.trade_btn_add) { // 加购买数量
                _inputSeekBar.increaseProgress(1);
            }
        }
    }

    class StockEditTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable txt) {
            // An empty field becomes "0"; changing the Editable here calls afterTextChanged again.
            if (txt == null || txt.toString().trim().length() < 1) { // 输入框为空
                txt.append('0');
            }

            int num = Integer.parseInt(txt.toString());
            // For example 80 typed with 50 left is replaced by "50", which triggers the watcher
            // once more.
            if (num > canBuyNum) {
                num = canBuyNum;
                txt.replace(0, txt.length(), String.valueOf(num));
            }

            // For example price 12 and quantity 50 show 600.
            _costTxt.setText(String.valueOf(getUnitPrice()*num)); // 总花费
            _inputSeekBar.setProgress(num);
        }
    }

    class StockGoodsAdapter extends BaseAdapter {
        private GoodsInfo goodsInfo;

        /**
         * Holds the highlighted row, which is separate from the outer curSelectPos.
         */
        private int _curSelectPos = 0;

        @Override
        public int getCount() {
            // Reports no rows until goods data is set.
            return (goodsInfo == null) ? 0 : goodsInfo.getGoods().size();
        }

        @Override
        public GoodsInfo.Item getItem(int position) {
            return goodsInfo.getGoods().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setGoodsInfo(GoodsInfo info) {
            this.goodsInfo = info;
        }

        public void setPos(int pos) {
            _curSelectPos = pos;
            // Redraws the rows so the highlight moves to the new position.
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new row view on every call instead of reusing convertView.
            TradeCargoItem item = new TradeCargoItem(_context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.HideNum();
            item.setGoodsType(goodsInfo.getGoods().get(position).getGoodsItem());
            item.setGoodsNum(goodsInfo.getGoods().get(position).getBuy());
            item.setGoodsName(TradeRes.getInstance().getGoodsNameById(goodsInfo.getGoods().get(position).getGoodsId()-1));
            item.setGoodsIcon(goodsInfo.getGoods().get(position).getLogo());
            if (_curSelectPos == position)
                item.setBg(true);
            else
                item.setBg(false);
            return item;
        }
    }

    class StockListItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The quantity is reset before the selected item changes, so no count carries over to
            // other goods.
            curSelectPos = position;
            _inputSeekBar.setProgress(0);
            curSelectItem = (GoodsInfo.Item) parent.getAdapter().getItem(position);

            selectGoodsItem();
            stockGoodsAdapter.setPos(curSelectPos);
        }
    }

    class StockListScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // When the last row is visible, only the down arrow is hidden; when the first row is
            // visible, only the up arrow is hidden; in between, both are shown.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                _listBottom.setVisibility(View.INVISIBLE);
            }
            else if (firstVisibleItem == 0) {
                _listTop.setVisibility(View.INVISIBLE);
            }
            else {
                if (_listTop.getVisibility() != View.VISIBLE)
                    _listTop.setVisibility(View.VISIBLE);
                if (_listBottom.getVisibility() != View.VISIBLE)
                    _listBottom.setVisibility(View.VISIBLE);
            }
        }
    }

    class StockSeekBarChangeListener implements ImRichSeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(ImRichSeekBar seekBar, int process, boolean fromUser) {
            // Progress above canBuyNum is ignored; otherwise the count text is rewritten with the
            // cursor at its end and the cost is recomputed.
            if (process <= canBuyNum) {
                _needCountTxt.setText(String.valueOf(process));
                _needCountTxt.setSelection(_needCountTxt.getText().length());
                _costTxt.setText(String.valueOf(getUnitPrice()*process));
            }
        }

        @Override
        public void onStartTrackingTouch(ImRichSeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(ImRichSeekBar seekBar) {
        }
    }
}
