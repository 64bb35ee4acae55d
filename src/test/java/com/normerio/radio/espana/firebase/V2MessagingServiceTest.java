/*
 * Tests onMessageReceived with messages built from a sender, title, body and data map. A message
 * with a title and body must post exactly one notification, with the body as its text, on a
 * channel named after the app's package. A data-only message with no title or body must post
 * nothing.
 */
package com.normerio.radio.espana.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class V2MessagingServiceTest {

    @Test
    public void pushMessagePostsNotification() {
        // create() runs onCreate, so the service is set up before the message arrives.
        V2MessagingService service = Robolectric.buildService(V2MessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage("sender", "Radio España", "Nueva emisora en directo", null));

        List<Notification> posted = shadowOf(service.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Nueva emisora en directo", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(service.getPackageName(), posted.get(0).getChannelId());
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        V2MessagingService service = Robolectric.buildService(V2MessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage("sender", null, null, Collections.singletonMap("k", "v")));

        assertTrue(shadowOf(service.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }
}
