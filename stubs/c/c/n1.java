// Stand-in for the OneSignal push service (not available here): d() gives the init settings,
// F holds the current ones, and a() registers the device by writing what it registers to the log.
package c.c;

import android.content.Context;
import android.util.Log;

public class n1 {
    /** How a notification is shown. */
    public enum r {
        Notification
    }

    /** Init settings: a the context, b and c_4 the notification handlers. */
    public static class Settings {
        public Context a;
        public Object b;
        public Object c_4;
        public boolean g;
        public boolean i;
        public r j;

        Settings(Context context) {
            a = context;
        }
    }

    public static Settings F = new Settings(null);

    public static Settings d(Context context) {
        return new Settings(context);
    }

    public static void a(Context context, String projectNumber, String appId, Object opened, Object received) {
        Log.i("Push", "Registering " + context.getPackageName() + " with app " + appId + ", project " + projectNumber
                + ", display " + F.j);
    }
}
