// Stand-in for the Google Mobile Ads initialisation listener (ad service, not available here).
package c.b.b.a.a.u;

public interface c_2 {
    void a(b_2 status);
}
