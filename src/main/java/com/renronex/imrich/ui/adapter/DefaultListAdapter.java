/*
 * Generic list adapter that shows each item's toString in a text cell inside a RelativeLayout,
 * drawing the row at the selection index with a selected background. Text gravity and end ellipsis
 * are fixed per adapter by the constructor and applied only when a cell is first built. Data comes
 * in through setAlData or setArrData and can be reordered with sortByComparator. setCurSelPos or
 * setCurSelPosByAttr picks the highlighted row, and getCurSelItem returns the item there.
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
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DefaultListAdapter<T> extends BaseAdapter
{
    /**
     * 实体比较器
     * 
     * @param <K>
     *            要比较的实体类
     */
    public static interface ItemComparator<K>
    {
        /**
         * 判断传入的key是否与item内容一致或匹配;
         * 
         * @param key
         *            用于比较是否匹配的键值。(此处请选择item中唯一标识的标示，如id)
         * @param item
         *            item内容的实例
         * @return 内容一致返回0，否则为非0.
         */
        int compare( Object key, K item );
    }

    protected Context _context;
    // 数据
    protected ArrayList<T> _data;
    // 当前选中索引
    protected int _curSelPos;
    /**
     * Gravity for cell text; only an exact CENTER or CENTER_HORIZONTAL value allows wrapping, and
     * then only with _isEllip false.
     */
    protected int _textGravity;
    /**
     * When true, long text stays on one line and is cut with an ellipsis at the end.
     */
    protected boolean _isEllip;

    public DefaultListAdapter( Context context )
    {
        _context = context;
        // Default cells: left aligned, vertically centred, ellipsized.
        _textGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        _isEllip = true;
    }

    /**
     * 
     * @param isEllip
     *            是否在text过长时显示省略号
     */
    public DefaultListAdapter( Context context, int txtGravity, boolean isEllip )
    {
        _context = context;
        _textGravity = txtGravity;
        _isEllip = isEllip;
    }

    @Override
    public int getCount( )
    {
        return _data != null ? _data.size() : 0;
    }

    @Override
    public T getItem( int position )
    {
        T item = null;
        try
        {
            // The catch turns an out-of-range position into null, so getCurSelItem gives null when
            // the selection is past the end of the list.
            item = _data == null ? null : _data.get( position );
        }
        catch( Exception e )
        {
        }
        return item;
    }

    @Override
    public long getItemId( int position )
    {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        DefaultHolder holder = null;
        if( convertView == null )
        {
            holder = new DefaultHolder();

            holder.rl = new RelativeLayout( _context );
            holder.rl.setMinimumHeight( Utils.dip2px( _context, 45 ) );

            holder.infoTV = new TextView( _context );
            ComponentUtil.fixStyle_pub_label_textview( holder.infoTV );
            // Compared by equality, so LEFT|CENTER_VERTICAL does not match. Single line turned off
            // here is turned back on below when _isEllip is true.
            if( this._textGravity == Gravity.CENTER || this._textGravity == Gravity.CENTER_HORIZONTAL )
            {
                holder.infoTV.setSingleLine( false );
            }
            holder.infoTV.setWidth( -1 );
            holder.infoTV.setGravity( _textGravity );

            if( _isEllip )
            {
                holder.infoTV.setEllipsize( TextUtils.TruncateAt.END );
                holder.infoTV.setSingleLine( true );
            }

            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                                RelativeLayout.LayoutParams.WRAP_CONTENT );
            // -1 is RelativeLayout.TRUE, which switches the centring rule on.
            rllp.addRule( RelativeLayout.CENTER_IN_PARENT, -1 );

            int mgr = Utils.dip2px( _context, 4 );
            rllp.setMargins( mgr, mgr, mgr, mgr );
            holder.rl.addView( holder.infoTV, rllp );

            convertView = holder.rl;
            convertView.setTag( holder );
        }
        else
        {
            holder = (DefaultHolder)convertView.getTag();
        }
        // Reset on every bind because a recycled row may carry the selected background.
        if( position == _curSelPos )
        {
            // sel
            holder.rl.setBackgroundResource( R.drawable.pub_list_cell_bg_sel );
        }
        else
        {
            holder.rl.setBackgroundResource( R.drawable.pub_list_cell_bg_def );
        }

        // Reads the list directly, not through getItem, so an out-of-range position throws here.
        T data = _data.get( position );
        if( data != null )
        {
            holder.infoTV.setText( data.toString() );
        }

        return convertView;
    }

    /**
     * Sorts the held list in place, so the caller's list is reordered too. The selection index
     * stays the same number, so it may now point at another item.
     */
    public void sortByComparator( Comparator<T> comparator )
    {
        if( _data != null )
        {
            Collections.sort( _data, comparator );
            notifyDataSetChanged();
        }
    }

    protected class DefaultHolder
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

    public void setCurSelPos( int _curSelPos )
    {
        this._curSelPos = _curSelPos;
        this.notifyDataSetChanged();
    }

    /**
     * 设置当前选中的条目，并更新界面
     * 
     * @param key
     *            用于比较是否选中的键值。(此处请选择item中唯一标识的标示，如id)
     * @param comp
     *            用于比较key是否与某个item相同的回调。(此处请选择item中唯一标识的标示，如id)
     */
    public void setCurSelPosByAttr( Object key, ItemComparator<T> comp )
    {
        // Falls back to row 0 when nothing matches; the first match wins. The list must already be
        // set.
        _curSelPos = 0;
        for( int i = 0 ; i < _data.size() ; i++ )
        {
            T tmp = _data.get( i );
            if( comp.compare( key, tmp ) == 0 )
            {
                _curSelPos = i;
                break;
            }
        }
        this.notifyDataSetChanged();
    }

    public Object getCurSelItem( )
    {

        return getItem( _curSelPos );
    }

    /**
     * Holds the given list itself, not a copy, so later edits through addItem or removeItem change
     * the caller's list.
     */
    public void setAlData( ArrayList<T> list )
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
     * Skips null and items already present by equals; no refresh, so the row shows after the next
     * notifyDataSetChanged.
     */
    public void addItem( T item )
    {
        if( _data != null && !_data.contains( item ) && item != null )
        {
            _data.add( item );
        }
    }

    /**
     * Removes the first equal item, without refreshing the view.
     */
    public void removeItem( T item )
    {
        if( _data != null && item != null )
        {
            _data.remove( item );
        }
    }

    public ArrayList<T> getList( )
    {
        return _data;
    }

    /**
     * Copies the array into a new list; null leaves the adapter with no data.
     */
    public void setArrData( T[] list )
    {
        if( list != null )
        {
            ArrayList<T> arrayList = new ArrayList<T>( list.length );
            for( T t : list )
            {
                arrayList.add( t );
            }
            setAlData( arrayList );
        }
        else
        {
            setAlData( null );
        }
    }
}
