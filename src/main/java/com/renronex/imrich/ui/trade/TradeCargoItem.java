/*
 * Compound view for one cargo item, showing an icon, a name, a count shown as "x<n>", a colored
 * type label and a selectable frame. Initial values come from XML attributes, which are read into
 * fields before create pushes them into the child views. After that, each setter updates both its
 * field and its view. The type label is visible only for types 1, 2 and 3; any other value hides
 * it and stores -1.
 */
package com.renronex.imrich.ui.trade;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.Utils;

public class TradeCargoItem extends LinearLayout {

	private ImageView _iconImage;
	private Drawable _iconDrawable = null;
	/**
	 * These defaults apply when there are no XML attributes. An _orientation of 0 equals
	 * LinearLayout.HORIZONTAL, while the XML default is VERTICAL.
	 */
	private String _name="Goods";
	private int _type=-1;
	private int _num=0;
	private int _orientation=0;
	private LinearLayout _layout;
	private RelativeLayout _goods_item_layout_bg;
	private TextView _typeText;
	private TextView _nameText;
	private TextView _numText;
	private Context _context;
	
	public TradeCargoItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		_context=context;
		// Inflates into this view first, so that findViewById in create can find the children.
		LayoutInflater.from(context).inflate(R.layout.trade_goods_item, this, true);
		// Attributes must be read before create, because create copies the stored values into the
		// views.
		obtainStyledAttrs(attrs);
		create(context);
	}
	public TradeCargoItem(Context context) {
		this(context, null);
	}
	private void create(Context context) {
		_iconImage=(ImageView) findViewById(R.id.goods_item_icon);
		_iconImage.setMinimumHeight(Utils.dip2px(context, 75));
		_iconImage.setMinimumWidth(Utils.dip2px(context, 75));
		_typeText=(TextView) findViewById(R.id.goods_item_type);
		_nameText=(TextView) findViewById(R.id.goods_item_name);
		_numText=(TextView) findViewById(R.id.goods_item_num);
		_layout=(LinearLayout) findViewById(R.id.goods_item_layout);
		_goods_item_layout_bg=(RelativeLayout) findViewById(R.id.goods_item_layout_bg);
		
		_numText.setText(String.format("x%d", _num));
		_nameText.setText(_name);
		// Normalizes _type, so any value other than 1, 2 or 3 becomes -1.
		setGoodsType(_type);
		// Calls the override below, which orients the inner layout rather than this view.
		setOrientation(_orientation);
		if (_orientation==LinearLayout.VERTICAL) {
			((LinearLayout) findViewById(R.id.goods_item_infolayout)).setGravity(Gravity.CENTER_HORIZONTAL);
		} else if(_orientation==LinearLayout.HORIZONTAL){
			((LinearLayout) findViewById(R.id.goods_item_infolayout)).setGravity(Gravity.LEFT);
		}
		
		// 加本地默认图标
		if (_iconDrawable!=null) {
			_iconImage.setBackgroundDrawable(_iconDrawable);
		}
	}
	
	 @Override
	 public void setOrientation(int o) {
		 // Only the inner _layout changes, and this LinearLayout keeps its own orientation.
		 _layout.setOrientation(o);
	 }
	 /**
	  * 隐藏货物数量
	  */
	 public void HideNum() {
		 _numText.setVisibility(View.GONE);
	 }
	 
	 /**
	  * true selects the highlighted frame, and false selects the default frame.
	  */
	 public void setBg(Boolean bool) {
		 if(bool){
			 _goods_item_layout_bg.setBackgroundResource(R.drawable.trade_cargo_periphery_selected);
		 }else{
			 _goods_item_layout_bg.setBackgroundResource(R.drawable.trade_cargo_periphery_defualt);
		 }
	 }
	 
	 private void obtainStyledAttrs(AttributeSet attrs) {
		 if (attrs!=null) {
			 // Reads by index in the styleable: 0 is the icon drawable, 1 the name, 2 the count, 3
			 // the type and 4 the orientation.
			 TypedArray typedArray=getContext().obtainStyledAttributes(attrs, R.styleable.ImRichGoodsItem);
			 _iconDrawable=typedArray.getDrawable(0);
			 _type=typedArray.getInt(3, -1);
			 _name=typedArray.getString(1);
			 _num=typedArray.getInt(2, 0);
			 _orientation=typedArray.getInt(4, LinearLayout.VERTICAL);
			 typedArray.recycle();
		 }
	 }
	 public void setGoodsIcon(String iconurl) {
		 // Drops the last four characters, for example "cargo/c7.png" becomes "cargo/c7". A string
		 // shorter than four characters throws.
		 String url=iconurl.substring(0, iconurl.length()-4);
		 DrawableUtils.setImageViewBackground(_iconImage, url, 0);
	}
	 public void setGoodsName(String name) {
		 _name=name;
		_nameText.setText(_name);
	 }
	 public String getGoodsName() {
		 return _name;
	 }
	 public void setGoodsNum(int num) {
		 _num=num;
		 // A count of 12 displays as "x12".
		 _numText.setText(String.format("x%d", _num));
	 }
	 public int getGoodsNum() {
		 return _num;
	 }
	 public void setGoodsType(int type) {
		 switch (type) {
		case 3: // 走私
			// Shows the label again in case an earlier call with another type hid it.
			if (_typeText.getVisibility()!=View.VISIBLE) {
				_typeText.setVisibility(View.VISIBLE);
			}
			_typeText.setText(R.string.trade_cargo_type_smuggled);
			_typeText.setTextColor(_context.getResources().getColor(R.color.trade_cargo_type_smuggled));
			_type=type;
			break;
		case 1: // 许可证
			if (_typeText.getVisibility()!=View.VISIBLE) {
				_typeText.setVisibility(View.VISIBLE);
			}
			_typeText.setText(R.string.trade_cargo_type_licensed);
			_typeText.setTextColor(_context.getResources().getColor(R.color.trade_cargo_type_licensed));
			_type=type;
			break;
		case 2: // 平行
			if (_typeText.getVisibility()!=View.VISIBLE) {
				_typeText.setVisibility(View.VISIBLE);
			}
			_typeText.setText(R.string.trade_cargo_type_parallel);
			_typeText.setTextColor(_context.getResources().getColor(R.color.trade_cargo_type_parallel));
			_type=type;
			break;
		default:
			_type=-1;
			_typeText.setVisibility(View.GONE);
			break;
		}
	 }
	 public int getGoodsType() {
		 return _type;
	 }
	 /**
	  * 获得类型名称
	  */
	 public String getGoodsTypeToString() {
		 // Types 1 to 3 return the label text. Type -1 gives the literal string "null".
		 if (_type>-1&&_type<=3) {
			return _typeText.getText().toString();
		}else {
			return "null";
		}
	}
	
}
