/*
 * Makes each home-screen widget instance open FlamesActivity when its image button is tapped, by
 * rebuilding the widget layout and click intent for every widget id the system passes to onUpdate.
 */
package com.jalbeza.lw.firescreen.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.jalbeza.lw.firescreen.FlamesActivity;
import com.jalbeza.lw.firescreen.R;

public class BrokenGlassWidgetProvider extends AppWidgetProvider {
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		for (int widgetId : appWidgetIds) {
			// Request code 0 and the same intent for every id, so all widgets share one equivalent
			// launch action.
			PendingIntent pIntent2 = PendingIntent.getActivity(context, 0, new Intent(context, FlamesActivity.class), 0);

			RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.appwidget);
			remoteViews.setOnClickPendingIntent(R.id.imageButtonWidget, pIntent2);
			appWidgetManager.updateAppWidget(widgetId, remoteViews);
		}
	}
	
}
