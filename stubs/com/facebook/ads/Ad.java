// Stand-in for Facebook Audience Network (com.facebook.ads): no ad network is reached here.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
