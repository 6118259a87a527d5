/*
 * Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads), with only the members the SDK's
 * Amazon adapter and listeners call. Ads are not served: a load answers its listener on the UI
 * thread, an ad loaded when an app key was registered, a failure when it is empty.
 */
package com.amazon.device.ads;

public interface Ad {
}
