// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served here): a push message read from the
// FCM bundle keys ("from", "gcm.notification.title", "gcm.notification.body", other keys are data).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteMessage {
    public static final String KEY_FROM = "from";
    public static final String KEY_TITLE = "gcm.notification.title";
    public static final String KEY_BODY = "gcm.notification.body";

    private final String from;
    private final Notification notification;
    private final Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        Bundle b = bundle == null ? new Bundle() : bundle;
        this.from = b.getString(KEY_FROM);
        String title = b.getString(KEY_TITLE);
        String body = b.getString(KEY_BODY);
        this.notification = title == null && body == null ? null : new Notification(title, body);
        Map<String, String> map = new LinkedHashMap<>();
        for (String key : b.keySet()) {
            if (key.equals(KEY_FROM) || key.startsWith("gcm.") || key.startsWith("google.") || key.equals("collapse_key")) {
                continue;
            }
            Object value = b.get(key);
            if (value instanceof String) {
                map.put(key, (String) value);
            }
        }
        this.data = Collections.unmodifiableMap(map);
    }

    /** A message from a sender, with a notification when title or body is given, and data. */
    public RemoteMessage(String from, String title, String body, Map<String, String> data) {
        this.from = from;
        this.notification = title == null && body == null ? null : new Notification(title, body);
        this.data = Collections.unmodifiableMap(data == null ? new LinkedHashMap<>() : new LinkedHashMap<>(data));
    }

    public String getFrom() {
        return from;
    }

    public Notification getNotification() {
        return notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
