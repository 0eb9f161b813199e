// Stand-in for the Google Mobile Ads banner size (ad service, not available here); f is the
// full-width banner.
package c.b.b.a.a;

public class e {
    public static final e f = new e();

    private e() {
    }
}
