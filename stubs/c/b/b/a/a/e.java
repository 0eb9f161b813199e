// Stand-in for the Google Mobile Ads banner size (ad service, not available here); f is the
// full-width banner.
package c.b.b.a.a;

public class e {
    public static final e f = new e(-1, 50);

    public final int width;
    public final int height;

    public e(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
