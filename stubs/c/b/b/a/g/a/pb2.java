// Stand-in for the Google Mobile Ads initialiser (ad service, not available here): it completes
// at once and reports that to the listener.
package c.b.b.a.g.a;

import android.content.Context;

import c.b.b.a.a.u.b_2;
import c.b.b.a.a.u.c_2;

public class pb2 {
    private static final pb2 INSTANCE = new pb2();

    public static pb2 a() {
        return INSTANCE;
    }

    public void a(Context context, String appId, c_2 listener) {
        if (listener != null) {
            listener.a(new b_2());
        }
    }
}
