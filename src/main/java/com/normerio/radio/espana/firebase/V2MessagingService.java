/*
 * Receives push messages and, when a message carries a notification payload, shows its body as a
 * system notification that opens MainActivity when tapped. onMessageReceived logs the sender and
 * body and passes the body to showNotification, while messages without a notification part are
 * only logged. showNotification posts on a channel whose ID is the package name, first creating
 * that channel on Android O and above, and always uses notification ID 0, so a new message
 * replaces one still on screen. Exceptions in either method are logged through Timber and not
 * rethrown.
 */
package com.normerio.radio.espana.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.normerio.radio.espana.R;
import com.normerio.radio.espana.activities.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import timber.log.Timber;

import unnamed.NotificationChannelFactory;
import unnamed.NotificationSupport;

public class V2MessagingService extends FirebaseMessagingService {

    public final void showNotification(String text) {
        try {
            // A null or empty body returns before anything is built, so no blank notification
            // appears.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            boolean isSdk31OrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
            // FLAG_IMMUTABLE is added only from API 31, where a PendingIntent must declare its
            // mutability. FLAG_ONE_SHOT lets the intent fire once, and CLEAR_TOP removes
            // activities stacked above an existing MainActivity.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), isSdk31OrAbove ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT);
            // The package name is the channel ID for both the builder and the channel created
            // below; on O and above the two must match or the notification is not shown.
            String packageName = getPackageName();
            Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, packageName).setSmallIcon(R.mipmap.ic_launcher).setContentTitle(getString(R.string.app_name)).setContentText(text).setAutoCancel(true).setSound(defaultUri).setContentIntent(contentIntent);
            NotificationManager notificationManager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE
            );
            // Channels exist only from API 26. Creating a channel that already exists with the
            // same values does nothing, so repeating this on every message is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationSupport.init();
                NotificationChannel channel = NotificationChannelFactory.create(packageName, getResources().getString(R.string.app_name));
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }
            Notification notification = builder.build();
            if (notificationManager != null) {
                // Fixed ID 0: each call replaces the previous notification rather than adding
                // another.
                notificationManager.notify(0, notification);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Timber.tag("MyFirebaseMsgService").d("From: %s", remoteMessage.getFrom());
            // Data-only messages return null here and produce no notification.
            if (remoteMessage.getNotification() != null) {
                Timber.tag("MyFirebaseMsgService").d("Message Notification Body: %s", remoteMessage.getNotification().getBody());
                showNotification(remoteMessage.getNotification().getBody());
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

}
