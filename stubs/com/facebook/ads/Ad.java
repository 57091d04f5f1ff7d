// Stand-in: Facebook Audience Network, shows no ads.
package com.facebook.ads;

public interface Ad {}
