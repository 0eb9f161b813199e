// Stand-in for the Google Mobile Ads initialisation status (ad service, not available here).
package c.b.b.a.a.u;

public class b_2 {
}
