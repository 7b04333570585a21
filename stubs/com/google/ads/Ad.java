// Stand-in for the old AdMob SDK, an ad service: no network, no real ads.
package com.google.ads;

public interface Ad {
}
