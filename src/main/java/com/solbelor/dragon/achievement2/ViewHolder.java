/*
 * Caches a row's image view and two text views so that recycled rows avoid findViewById.
 */
package com.solbelor.dragon.achievement2;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
    ImageView flag;
    TextView title;
    TextView description;
}
