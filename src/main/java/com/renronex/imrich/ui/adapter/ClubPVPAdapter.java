/*
 * Shows club war PVP opponents as head cells built from a SparseArray of entries, and turns a tap
 * on a cell into a network request. setData supplies the entries and the area id that each request
 * carries, and updateData, setState0 and setState change entries in place and then refresh the
 * view. Each cell's holder keeps its slot key (position + 1) and State. The shared click listener
 * reads these to send a protect request while setProtecting(true) is on, or a hit request for
 * states 1 to 3, and records which kind it sent in _lastType. getAScore and getTScore count win
 * and loss results.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.club.ClubWarPVPInfo.UserHeadData;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.HashMap;
import java.util.Map;

public class ClubPVPAdapter extends BaseAdapter
{

    private Context _context;
    /**
     * Entries are looked up by key, not by index: position 0 reads key 1, and a missing key gives
     * a null item, which getView leaves unbound.
     */
    private SparseArray<UserHeadData> _data;
    /**
     * Layout params of the last head image sized in getView; only used there.
     */
    private LayoutParams para;
    /**
     * When true, any tapped cell sends a protect request, whatever its State.
     */
    private boolean _isProtecting;
    /**
     * Area id given to setData, sent as AreaId with every request.
     */
    private int _areaId;

    public void setProtecting(boolean value)
    {
        _isProtecting = value;
    }

    public ClubPVPAdapter( Context context )
    {
        _context = context;
    }

    @Override
    public int getCount( )
    {
        return _data == null ? 0 : _data.size();
    }

    @Override
    public UserHeadData getItem( int position )
    {
        // Key lookup: for entries keyed 1 to 5, position 2 returns the entry under key 3.
        return _data != null && position >= 0 && position < _data.size() ? _data.get( position + 1 ) : null;
    }

    @Override
    public long getItemId( int position )
    {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        Holder holder = null;
        if( convertView == null )
        {
            convertView = LayoutInflater.from( _context ).inflate( R.layout.club_battle_item, parent, false );
            holder = new Holder();
            holder.headImage = (ImageView)convertView.findViewById( R.id.img5 );
            holder.iconImage = (ImageView)convertView.findViewById( R.id.iv );

            holder.nameText = (TextView)convertView.findViewById( R.id.textView1 );
            // The head image is a square a quarter of the parent's height, e.g. a 400 px parent
            // gives 100 x 100. It is set only when a cell is first inflated, so recycled cells
            // keep the size from their creation.
            para = holder.headImage.getLayoutParams();
            para.height = parent.getHeight() / 4;
            para.width = parent.getHeight() / 4;
            holder.headImage.setLayoutParams( para );
            convertView.setTag( holder );
            // One listener serves every cell; it finds the tapped entry through the Holder kept as
            // the view's tag.
            convertView.setOnClickListener( _headClickListener );
        }
        else
        {
            holder = (Holder)convertView.getTag();
        }
        UserHeadData info = getItem( position );
        if( info != null )
        {
            // The holder keeps the slot key and State so the click listener can send them without
            // reading the data again.
            holder.poin = position + 1;
            holder.type = info.State;

            // A null or empty Logo falls back to a fixed placeholder image from assets.
            if( info.Logo != null && info.Logo.length() > 0 )
            {
                Drawable logo = ResMgr.getInstance().getDrawableFromAssets( info.Logo );
                holder.headImage.setImageDrawable( logo );
            }
            else
            {
                Drawable logo = ResMgr.getInstance().getDrawableFromAssets( "images/Public_Bg/logo/logo_kong.jpg" );
                holder.headImage.setImageDrawable( logo );
            }
            // A set Result outranks State: Result 1 or 2 shows the win or lose icon, otherwise
            // State 1, 2 or 3 picks an icon and any other value clears it. Result 0 with State 2
            // shows the capture icon; Result 1 with State 2 shows the win icon.
            if( info.Result == 1 )
            {
                holder.iconImage.setImageResource( R.drawable.club_war_win );
            }
            else if( info.Result == 2 )
            {
                holder.iconImage.setImageResource( R.drawable.club_war_lose );
            }
            else if( info.State == 1 )
            {
                holder.iconImage.setImageResource( R.drawable.club_battle_1 );
            }
            else if( info.State == 2 )
            {
                holder.iconImage.setImageResource( R.drawable.pub_capture );
            }
            else if( info.State == 3 )
            {
                holder.iconImage.setImageResource( R.drawable.club_fight_quit );
            }
            else if( info.State == 0 )
            {
                holder.iconImage.setImageDrawable( null );
            }
            else
            {
                holder.iconImage.setImageDrawable( null );
            }
            holder.nameText.setText( info.NickName );
        }

        return convertView;
    }

    public int getLastType( )
    {
        // Kind of the last request sent from a tap: 2 for protect, else the tapped State 1 to 3; 0
        // before any tap.
        return _lastType;
    }

    /**
     * The array is held, not copied, so updateData and the state setters also change the caller's
     * array.
     */
    public void setData( SparseArray<UserHeadData> data, int areaId )
    {
        _data = data;
        _areaId = areaId;
        notifyDataSetChanged();
    }

    /**
     * put replaces the value at key or adds a new key; ignored until setData has given an array.
     */
    public void updateData( int key, UserHeadData update )
    {
        if( _data != null )
        {
            _data.put( key, update );
            this.notifyDataSetChanged();
        }
    }

    /**
     * Sets State to 0 on every entry, which clears the icon of entries without a Result and makes
     * taps send nothing unless protecting.
     */
    public void setState0( )
    {
        if( _data != null )
        {
            for( int i = 0 ; i < _data.size() ; i++ )
            {
                _data.valueAt( i ).State = 0;
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * Only entries with no NickName or no Logo take the new State; named entries with a logo keep
     * theirs.
     */
    public void setState( int state )
    {
        if( _data != null )
        {
            for( int i = 0 ; i < _data.size() ; i++ )
            {
                UserHeadData tmp = _data.valueAt( i );
                if( tmp.NickName == null || tmp.NickName.length() == 0 || tmp.Logo == null || tmp.Logo.length() == 0 )
                {
                    tmp.State = state;
                }
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * Counts entries with Result 1, the same value that shows the win icon, walking positions
     * through getItem.
     */
    public int getAScore( )
    {
        int score = 0;
        for( int i = 0 ; i < getCount() ; i++ )
        {
            UserHeadData data = getItem( i );
            if( data.Result == 1 )
            {
                score++;
            }
        }
        return score;
    }

    /**
     * Counts entries with Result 2, the value that shows the lose icon.
     */
    public int getTScore( )
    {
        int score = 0;
        for( int i = 0 ; i < getCount() ; i++ )
        {
            UserHeadData data = getItem( i );
            if( data.Result == 2 )
            {
                score++;
            }
        }
        return score;
    }

    /**
     * Per-cell view cache stored as the cell's tag; type and poin are rewritten on every bind.
     */
    class Holder
    {
        public ImageView headImage;
        public ImageView iconImage;
        public TextView nameText;
        public int type;
        public int poin;
    }

    private int _lastType = 0;

    private OnClickListener _headClickListener = new OnClickListener()
    {

        @Override
        public void onClick( View v )
        {
            // The tag is the Holder set when the cell was inflated, so poin and type are those of
            // the last entry bound to it.
            Holder holder = (Holder)v.getTag();
            if( holder != null )
            {
                if( _isProtecting )
                {
                    Map<String, Integer> params = new HashMap<String, Integer>();
                    params.put( "Poin", holder.poin );
                    params.put( "AreaId", _areaId );
                    // Protect request carries only the slot key and area id; the cell's State is
                    // not sent.
                    Client.getInstance().sendRequest( KEYS.KEY_NET_COMMERCEWAR_PVP_PRO_DO, "ClubWarUI.DoClubWarProByPVP", params );

                    _lastType = 2;
                }
                else if( holder.type == 1 || holder.type == 2
                        || holder.type == 3 )
                {
                    // Reached only for State 1, 2 or 3; cells with State 0 or another value send
                    // nothing when not protecting.
                    Map<String, Integer> params = new HashMap<String, Integer>();
                    params.put( "Poin", holder.poin );
                    params.put( "Type", holder.type );
                    params.put( "AreaId", _areaId );
                    Client.getInstance().sendRequest( KEYS.KEY_NET_COMMERCEWAR_PVP_HIT, "ClubWarUI.DoClubWarHitByPVP", params );

                    _lastType = holder.type;
                }
            }
        }
    };
}
