// Stand-in for OneSignal 3.x's OSNotificationOpenResult (see OneSignal.java): the fields ApplicationClass reads.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification = new OSNotification();

    public static class OSNotification {
        public OSNotificationPayload payload = new OSNotificationPayload();
    }

    public static class OSNotificationPayload {
        public String launchURL;
    }
}
