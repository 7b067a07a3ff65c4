/*
 * Feeds the app's notification-opened handler results that carry a launch URL, then checks which
 * activity it starts. A URL that some activity can view opens as ACTION_VIEW on that URL. A URL
 * that nothing resolves, or a null one, falls back to MainActivity.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.onesignal.OSNotificationOpenResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationClassTest {
    private final ApplicationClass app = (ApplicationClass) RuntimeEnvironment.getApplication();

    private Intent open(String launchURL) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification.payload.launchURL = launchURL;
        app.new NotificationOpenedHandler().notificationOpened(result);
        // getNextStartedActivity removes the intent it returns, so each call sees only the intent
        // its own notification started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedNotificationOpensItsUrlOrElseTheMainScreen() {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.View";
        // Robolectric's package manager resolves nothing by default, so a viewer is registered for
        // this exact URL and the other scheme stays unresolved.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/tips")), browser);

        Intent view = open("http://localhost/tips");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost/tips", view.getDataString());
        assertEquals(MainActivity.class.getName(), open("nothing-views-this:x").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), open(null).getComponent().getClassName());
    }
}
