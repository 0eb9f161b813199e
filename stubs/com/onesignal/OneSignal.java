// Stand-in for the OneSignal push service (not available here): startInit() gives the init
// settings, mInitBuilder holds the current ones, and init() registers the device by writing what
// it registers to the log.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    /** How a notification is shown while the app is in focus. */
    public enum OSInFocusDisplayOption {
        Notification
    }

    /** Init settings: the context and the notification handlers, then the display options. */
    public static class Builder {
        public Context mContext;
        public Object mNotificationOpenedHandler;
        public Object mNotificationReceivedHandler;
        public boolean mUnsubscribeWhenNotificationsAreDisabled;
        public boolean mDisplayOptionCarryOver;
        public OSInFocusDisplayOption mDisplayOption;

        Builder(Context context) {
            mContext = context;
        }
    }

    public static Builder mInitBuilder = new Builder(null);

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static void init(Context context, String googleProjectNumber, String oneSignalAppId,
            Object notificationOpenedHandler, Object notificationReceivedHandler) {
        Log.i("Push", "Registering " + context.getPackageName() + " with app " + oneSignalAppId
                + ", project " + googleProjectNumber + ", display " + mInitBuilder.mDisplayOption);
    }
}
