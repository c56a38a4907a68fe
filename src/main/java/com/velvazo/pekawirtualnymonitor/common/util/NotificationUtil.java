package com.velvazo.pekawirtualnymonitor.common.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.velvazo.pekawirtualnymonitor.common.R;

public class NotificationUtil {

	/**
	 * Push an informational message to the user that appears in the
	 * Notification bar.
	 */
	public static void showNotification(Context context, String title, String body,
			 String ticker, boolean expandedText, boolean alert,  Intent intent) {

        // intent opens the screen the notification shows
        // A PendingIntent will be fired when the notification is clicked.
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per activity class and
        // refreshes its extras.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);


		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.dialog_background);
        builder.setContentTitle(title);
        builder.setContentText(body);

        builder.setContentIntent(pIntent);

        if (expandedText) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
        }


        Notification notification = builder.build();

        // The sound and vibration defaults are added after building, on the finished Notification.
        if (alert) {
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }

        // The notification is dismissed when tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.tickerText = ticker;

		NotificationManager mNotifyMgr = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

		// A fixed id means each call replaces the previous notification instead of stacking.
		int NOTIFY_ME_ID=666;
        mNotifyMgr.notify(NOTIFY_ME_ID, notification);
	}

    public static void cancelNotifications(Context context) {
        NotificationManager mNotifyMgr = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, not just the one with the fixed id.
        mNotifyMgr.cancelAll();
    }
}
