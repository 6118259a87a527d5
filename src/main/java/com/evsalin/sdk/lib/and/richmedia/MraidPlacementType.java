/*
 * The two placement kinds that a command's isPlacementSupported can be asked about.
 */
package com.evsalin.sdk.lib.and.richmedia;

enum MraidPlacementType {
	INLINE, INTERSTITIAL
}
