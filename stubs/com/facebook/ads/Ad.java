// Stand-in for the Facebook Audience Network ad (ad service, not available here).
package com.facebook.ads;

public interface Ad {
}
