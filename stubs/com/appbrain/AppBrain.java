/*
 * Stand-in for the AppBrain ad SDK, which can't be had here. There is no ad network: no
 * interstitial or offer wall is ever shown, and the game goes on.
 */
package com.appbrain;

import android.content.Context;

public class AppBrain {

	private static final Ads ADS = new Ads();

	public static Ads getAds() {
		return ADS;
	}

	public static class Ads {

		/** Returns whether an interstitial was shown: never, as none loads. */
		public boolean showInterstitial(Context context) {
			return false;
		}

		public void showOfferWall(Context context) {
		}
	}
}
