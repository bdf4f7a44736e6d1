/*
 * Home-screen widget provider that, on each update, shows the saved stage as "L" plus its number
 * and makes the button open FirstPage.
 */
package com.solbelor.dragon.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.solbelor.dr.fhp.R;
import com.solbelor.dragon.FirstPage;
import com.solbelor.common.storage.IntCodec;

public class DragonWidget extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews widgetView = new RemoteViews(context.getPackageName(),
                R.layout.widget);

        // FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 0 before making
        // this one, so a tap always delivers the intent built here.
        widgetView.setOnClickPendingIntent(R.id.btn, PendingIntent.getActivity(context, 0,
                new Intent(context, FirstPage.class), PendingIntent.FLAG_CANCEL_CURRENT));

        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // The stored stage defaults to 1, so a player with nothing saved sees "L1".
        widgetView.setTextViewText(R.id.score,
                "L" + IntCodec.getInt(context, "XML_STAGE", 1));

        // The one RemoteViews is applied to every id in appWidgetIds.
        manager.updateAppWidget(appWidgetIds, widgetView);
    }
}
