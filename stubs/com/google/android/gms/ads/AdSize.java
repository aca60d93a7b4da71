/* Stand-in for Google's ad sizes, which can't be had here. */
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
