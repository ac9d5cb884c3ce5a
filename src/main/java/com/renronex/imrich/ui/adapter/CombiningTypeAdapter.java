/*
 * Lists card cases as single-line text cells with the current selection highlighted, and the first
 * element of the held list is never shown. Every position is shifted by one, so getCount is size -
 * 1 and position p shows element p + 1. The index set by setCurSelPos uses the same shifted
 * positions, and getCurSelItem maps it back through getItem. Lists come in through setData or
 * setArrayData, and addItem and removeItem edit the held list without redrawing.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.headhunting.HeadHuntingCombiningInfo.CardCase;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;

public class CombiningTypeAdapter extends BaseAdapter
{

    protected Context _context;
    // 数据
    protected ArrayList<CardCase> _data;
    // 当前选中索引
    protected int _curSelPos;

    public CombiningTypeAdapter( Context context )
    {
        _context = context;
    }

    @Override
    public int getCount( )
    {
        // Example: a list of 4 gives 3 rows showing elements 1 to 3; a null or empty list gives 0.
        return _data != null && !_data.isEmpty() ? _data.size() - 1 : 0;
    }

    @Override
    public CardCase getItem( int position )
    {
        // No range check here: position must be below getCount, or ArrayList.get throws.
        return _data == null ? null : _data.get( position + 1 );
    }

    @Override
    public long getItemId( int position )
    {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        ViewHolder holder = null;
        if( convertView == null )
        {
            holder = new ViewHolder();

            holder.rl = new RelativeLayout( _context );
            holder.rl.setMinimumHeight( Utils.dip2px( _context, 45 ) );

            holder.infoTV = new TextView( _context );
            ComponentUtil.fixStyle_pub_label_textview( holder.infoTV );
            holder.infoTV.setWidth( -1 );
            holder.infoTV.setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL );

            // Marquee repeats 3 times and needs the single line set next; a TextView only scrolls
            // its marquee while selected or focused.
            holder.infoTV.setEllipsize( TextUtils.TruncateAt.MARQUEE );
            holder.infoTV.setSingleLine( true );
            holder.infoTV.setMarqueeRepeatLimit( 3 );
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
            // -1 is RelativeLayout.TRUE, which switches the centring rule on.
            rllp.addRule( RelativeLayout.CENTER_IN_PARENT, -1 );

            int mgr = Utils.dip2px( _context, 5 );
            rllp.setMargins( mgr, mgr, mgr, mgr );
            holder.rl.addView( holder.infoTV, rllp );

            convertView = holder.rl;
            convertView.setTag( holder );
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        // The background is set on every bind because a recycled row may still carry the other
        // one.
        if( position == _curSelPos )
        {
            // sel
            holder.rl.setBackgroundResource( R.drawable.pub_list_cell_bg_sel );
        }
        else
        {
            holder.rl.setBackgroundResource( R.drawable.pub_list_cell_bg_def );
        }

        CardCase data = _data.get( position + 1 );
        if( data != null )
        {
            // Label is the language text under "language_type_tag_build" plus the case id, then
            // the count in brackets: id 3 and num 5 give the text for language_type_tag_build3
            // followed by "(5)".
            String name = LanguageXmlMgr.getContent( "language_type_tag_build" + data.id, null, null );
            holder.infoTV.setText( name + "(" + data.num + ")" );
        }

        return convertView;
    }

    protected class ViewHolder
    {
        RelativeLayout rl;
        TextView infoTV;
    }

    /**
     * 返回当前选择项。
     * 
     * @return
     */
    public int getCurSelPos( )
    {
        return _curSelPos;
    }

    /**
     * Takes a shifted position: 0 selects and highlights list element 1.
     */
    public void setCurSelPos( int _curSelPos )
    {
        this._curSelPos = _curSelPos;
        this.notifyDataSetChanged();
    }

    public CardCase getCurSelItem( )
    {

        return getItem( _curSelPos );
    }

    public void setData( ArrayList<CardCase> list )
    {
        if( _data != null && _data != list )
        {
            // The previous list is emptied before it is replaced. Passing the list already held
            // keeps its contents.
            _data.clear();
        }
        _data = list;

        this.notifyDataSetChanged();
    }

    /**
     * Copies the array into a new list, so a later setData empties that copy and not the caller's
     * array; null leaves the adapter with no data.
     */
    public void setArrayData( CardCase[] list )
    {
        if( list != null )
        {
            ArrayList<CardCase> arrayList = new ArrayList<CardCase>( list.length );
            for( CardCase t : list )
            {
                arrayList.add( t );
            }
            setData( arrayList );
        }
        else
        {
            setData( null );
        }
    }

    public ArrayList<CardCase> getList( )
    {
        return _data;
    }

    /**
     * Skips null and any item already present by equals; the view is not refreshed here, so the
     * new row appears only after the next notifyDataSetChanged.
     */
    public void addItem( CardCase item )
    {
        if( _data != null && !_data.contains( item ) && item != null )
        {
            _data.add( item );
        }
    }

    /**
     * Removes the first equal item; like addItem it does not refresh the view.
     */
    public void removeItem( CardCase item )
    {
        if( _data != null && item != null )
        {
            _data.remove( item );
        }
    }
}
