/*
 * Sets up the push-notification library once when the app process starts, and decides where a
 * tapped notification leads. The nested handler opens the notification's launch URL in any app
 * that can view it. If there is no URL or no such app, it brings the app's main screen forward
 * instead.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips;

import android.content.Intent;
import android.net.Uri;

import androidx.multidex.MultiDexApplication;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

public class ApplicationClass extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // Notifications that arrive while the app is in the foreground still appear as system
        // notifications. The device is unsubscribed when the user turns notifications off.
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new NotificationOpenedHandler())
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }

    class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            String openURL = result.notification.payload.launchURL;

            if (openURL != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openURL));
                // NEW_TASK is needed because the activity is started from an application context
                // rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                // resolveActivity returns null when no installed app handles the URL, so the
                // fallback below runs instead of a failing start.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                    return;
                }
            }

            // No URL or nothing can open it: fall back to the main screen
            Intent openWebIntent = new Intent(getApplicationContext(), MainActivity.class);
            openWebIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(openWebIntent);
        }
    }
}
