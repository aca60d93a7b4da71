/* Stand-in for the AppBrain SDK's banner listener, which can't be had here. */
package com.appbrain;

public interface BannerListener {

	void onClick();

	void onAdRequestDone(boolean successful);
}
