/*
 * Feeds achievement entries to an Android list. Each row shows a cup image chosen by the entry's
 * unlocked flag, plus its title and text. The constructor decodes both cup bitmaps once, and every
 * row reuses them. getView inflates a row only when no recycled row is offered, and keeps the
 * row's child views in a ViewHolder tag so that later reuse skips the lookups. recycleBitmaps
 * frees both shared bitmaps, but rows drawn afterwards would still be given those same bitmaps, so
 * it belongs after the list stops showing rows.
 */
package com.solbelor.dragon.achievement2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.dragon.achievement.AchievementItem;
import com.solbelor.dr.fhp.R;

import java.util.ArrayList;

public final class AchievementAdapter
    extends BaseAdapter
{
    private ArrayList               items     = new ArrayList();
    private Context                 context;
    private LayoutInflater          inflater;
    private Bitmap                  unlockedIcon;
    private Bitmap                  lockedIcon;

    

    public AchievementAdapter(Context context, ArrayList items)
    {
        // The cast makes the constructor throw ClassCastException unless the context is an
        // Activity.
        this.context = (Activity) context;
        // The caller's list is kept by reference, so later changes to it show up on the next
        // getCount or getView.
        this.items = items;

        inflater = (LayoutInflater) this.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        unlockedIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.small_cup);
        lockedIcon = BitmapFactory.decodeResource(this.context.getResources(),R.drawable.emptycup);
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View rowView = convertView;
        ViewHolder holder = null;

        // Every element must be an AchievementItem, or this cast fails.
        AchievementItem item = (AchievementItem) items.get(position);
        
        if (convertView == null)
        {
            rowView = inflater.inflate(R.layout.achievement_list_row, null);
            holder = new ViewHolder();

            holder.flag = (ImageView) rowView.findViewById(R.id.flag);
            holder.title = (TextView) rowView.findViewById(R.id.title);
            holder.description = (TextView) rowView.findViewById(R.id.desc);
            
            rowView.setTag(holder);
        }
        else
        {
            // A recycled row carries the ViewHolder that setTag stored when the row was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        
        // The icon is set on every call because a recycled row may still show the other state's
        // image.
        if(item.unlocked)
        {
            holder.flag.setImageBitmap(unlockedIcon);
        }
        else
        {
            holder.flag.setImageBitmap(lockedIcon);
        }
        
        holder.title.setText(item.title);
        holder.description.setText(item.content);
        
        return rowView;
    }

    public final void recycleBitmaps()
    {
        BitmapUtils.recycleBitmap(unlockedIcon);
        BitmapUtils.recycleBitmap(lockedIcon);
    }
}
