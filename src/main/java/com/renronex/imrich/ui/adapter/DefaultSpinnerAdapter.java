/*
 * Spinner variant of DefaultListAdapter that draws each item's toString as a plain TextView in the
 * title text colour, with no row container or selection background. BaseAdapter's default
 * getDropDownView calls getView, so drop-down rows use this same cell.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renronex.imrich.R;

public class DefaultSpinnerAdapter<T> extends DefaultListAdapter<T>
{

    public DefaultSpinnerAdapter( Context context )
    {
        super( context );
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        DefaultHolder holder = null;
        if( convertView == null )
        {
            holder = new DefaultHolder();

            holder.infoTV = new TextView( _context );
            holder.infoTV.setWidth( -1 );
            holder.infoTV.setGravity( _textGravity );
            holder.infoTV.setTextColor( _context.getResources().getColor( R.color.public_text_title ) );

            // The TextView itself is the row, so the holder's rl stays null, and the ellipsis
            // setting is never applied here.
            convertView = holder.infoTV;
            convertView.setTag( holder );
        }
        else
        {
            holder = (DefaultHolder)convertView.getTag();
        }

        T data = _data.get( position );
        if( data != null )
        {
            holder.infoTV.setText( data.toString() );
        }
        return convertView;
    }

}
