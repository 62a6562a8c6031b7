// Stand-in for com.facebook.ads.Ad (Facebook Audience Network SDK): the type every callback receives.
package com.facebook.ads;

public interface Ad {
}
