/*
 * Shows shop entries as checkable rows with a logo by shop type, a level rating, the name with its
 * shop type name, and the company name. setData takes an array or a list. setIndex toggles one
 * entry's selectFlag, setFalg sets it on every entry, and getNumber counts selected entries; each
 * row's checkbox mirrors selectFlag on the next redraw. Column weights come from an int[4] that
 * the parent view carries as its tag.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.info.shop.DisseminateInfo;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;

public class DissminateAdapter extends BaseAdapter
{
    Context context;
    ArrayList<DisseminateInfo.ShopInfo> _data = null;
    /**
     * Position of the row most recently bound by getView.
     */
    int _position = 0;
    int number = 0;

    public DissminateAdapter( Context context )
    {

        this.context = context;
    }

    @Override
    public int getCount( )
    {
        return _data != null ? _data.size() : 0;
    }

    @Override
    public Object getItem( int position )
    {
        Object item = null;
        try
        {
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
        _position = position;
        DefualtHolder holder = null;
        if( convertView == null )
        {
            holder = new DefualtHolder();
            // Inflated with no parent, so the row's own layout params come from getView's caller,
            // not the layout file's root.
            LinearLayout ll = (LinearLayout)LayoutInflater.from( context ).inflate( R.layout.patrol_item, null );
            LinearLayout patrol_ll = (LinearLayout)ll.findViewById( R.id.patrol_ll );
            ll.setBackgroundResource( R.drawable.pub_list_drawable );
            RelativeLayout rl = (RelativeLayout)ll.findViewById( R.id.shop_rl_item1 );
            holder.dissminate_image = (ImageView)ll.findViewById( R.id.patrol_image );
            holder.dissminate_bar_X = (RatingBar)ll.findViewById( R.id.ratingbar_X );
            holder.dissminate_name = (TextView)ll.findViewById( R.id.patrol_name );
            holder.dissminate_time = (TextView)ll.findViewById( R.id.patrol_time );
            holder.dissminate_box = (CheckBox)ll.findViewById( R.id.patrol_box );

            int weightSum = 0;
            // Weights for the shop_rl_item1 block, the name text, the time text and patrol_ll, in
            // that order. E.g. {2, 4, 3, 1} sets those weights with a weight sum of 10. A missing
            // tag or one of another length leaves the layout's own weights.
            int[] allot = (int[])parent.getTag();
            if( null != allot && allot.length == 4 )
            {
                android.widget.LinearLayout.LayoutParams para = (LinearLayout.LayoutParams)rl.getLayoutParams();
                para.weight = allot[0];
                weightSum += allot[0];

                para = (LinearLayout.LayoutParams)holder.dissminate_name.getLayoutParams();
                para.weight = allot[1];
                weightSum += allot[1];

                para = (LinearLayout.LayoutParams)holder.dissminate_time.getLayoutParams();
                para.weight = allot[2];
                weightSum += allot[2];
                para = (LinearLayout.LayoutParams)patrol_ll.getLayoutParams();
                para.weight = allot[3];
                ll.setWeightSum( weightSum + allot[3] );
            }

            convertView = ll;
            convertView.setTag( holder );
        }
        else
        {
            holder = (DefualtHolder)convertView.getTag();
        }
        DisseminateInfo.ShopInfo info = _data.get( position );
        // Image
        String shop_imgid = "images/shop/logo/" + info.Type + ".jpg";
        // The logo path is built from the shop Type, e.g. Type 7 reads images/shop/logo/7.jpg.
        Bitmap bm = ResMgr.getInstance().getBitmapFromAssets( shop_imgid );
        holder.dissminate_image.setImageBitmap( bm );
        // RatingBar
        holder.dissminate_bar_X.setRating( Integer.parseInt( info.Level ) );
        // Shop name and shop type name on two lines. The rating above is Level parsed as an
        // integer, so non-numeric Level text throws NumberFormatException.
        holder.dissminate_name.setText( info.Name + "\n" + MapShowData.getShopName( info.Type ) );
        holder.dissminate_time.setText( info.CompanyName );
        // The checkbox only shows selectFlag; the adapter sets no listener on it, so flags change
        // through setIndex or setFalg.
        holder.dissminate_box.setChecked( info.selectFlag );

        return convertView;
    }

    class DefualtHolder
    {
        ImageView dissminate_image;
        RatingBar dissminate_bar_X;
        TextView dissminate_name;
        TextView dissminate_time;
        CheckBox dissminate_box;

    }

    /**
     * Copies the array into a new list before storing it.
     */
    public void setData( DisseminateInfo.ShopInfo[] shopinfo )
    {
        ArrayList<DisseminateInfo.ShopInfo> arrayList = new ArrayList<DisseminateInfo.ShopInfo>();
        for( DisseminateInfo.ShopInfo shopInfo : shopinfo )
        {
            arrayList.add( shopInfo );
        }
        setData( arrayList );
    }

    /**
     * Holds the list itself; selectFlag changes write into the caller's entries.
     */
    public void setData( ArrayList<DisseminateInfo.ShopInfo> data )
    {
        _data = data;
        this.notifyDataSetChanged();
    }

    /**
     * index is a list position; it toggles, so calling twice restores the flag.
     */
    public void setIndex( int index )
    {
        DisseminateInfo.ShopInfo info = _data.get( index );
        info.selectFlag = !info.selectFlag;
        this.notifyDataSetChanged();
    }

    /**
     * Example: flags true, false, true give 2.
     */
    public int getNumber( )
    {

        int index = 0;
        for( int i = 0 ; i < _data.size() ; i++ )
        {
            if( _data.get( i ).selectFlag )
            {
                index++;
            }
        }

        return index;
    }

    public void setNumber( int number )
    {
        this.number = number;
    }

    public ArrayList<DisseminateInfo.ShopInfo> getData( )
    {
        return _data;
    }

    /**
     * Selects or clears every entry at once, then redraws the checkboxes.
     */
    public void setFalg( boolean falg )
    {
        for( int i = 0 ; i < _data.size() ; i++ )
        {
            DisseminateInfo.ShopInfo info = _data.get( i );
            info.selectFlag = falg;
        }
        this.notifyDataSetChanged();
    }

}
