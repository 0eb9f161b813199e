// Stand-in for the Google Mobile Ads initialisation with an app id (ad service, not available
// here): it only logs.
package b.u;

import android.content.Context;
import android.util.Log;

public class w {
    public static void a(Context context, String appId) {
        Log.d("Ads", "Ads initialised for " + appId);
    }
}
