/*
 * Hosts the game view and its ads. onCreate restores the saved user name and the four point totals
 * from SharedPreferences into the shared Singletone, and opens the name entry screen when no name
 * is stored. It then passes the screen size on before building the game Panel. The Panel and a top
 * banner container share a RelativeLayout that stays hidden for three seconds after creation.
 * Pressing back asks for confirmation before the activity finishes.
 */
package cydevex.pack.heartsmx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.appbrain.AppBrain;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class GameActivity extends Activity implements
		onGameFinishedListener {

	/**
	 * Created on the main thread and used to reveal the layout after a delay.
	 */
	Handler handler = new Handler();
	private FrameLayout container;
	/** Ads **/
	private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID"; // banner
	private static final String INTERSTITIAL_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID"; // interstitial
	private AdView adView;
	private InterstitialAd interstitialAd;
	Singletone s = Singletone.getClientInstance();

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	// if user touch back button, it asks him if he is sure he wants to exit
	@Override
	public void onBackPressed() {

		// Yes finishes the activity; No only closes the prompt and leaves the game running.
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					GameActivity.this.finish();
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure do you want to exit?")
				.setPositiveButton("Yes", dialogClickListener)
				.setNegativeButton("No", dialogClickListener).show();

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Create an ad.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(INTERSTITIAL_UNIT_ID);
		// Shown the moment it loads; nothing loads until loadInterstitial is called.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {

				interstitialAd.show();
			}
		});

		s.INTERSTITIAL_UNIT_ID = INTERSTITIAL_UNIT_ID;
		s.contextForAppBrain = this;
		s.myContext = this;
		// Reads back what Singletone saved, from the same files and keys.
		SharedPreferences names = getSharedPreferences("Name1", 0);
		s.UserName = names.getString("UserName", s.UserName);
		// Mode 0 is MODE_PRIVATE, and a missing key reads as 0, so on a first run every total
		// starts at 0.
		s.pointsP0 = getSharedPreferences("pointsP01", 0).getInt("pointsP0770", 0);
		s.pointsP1 = getSharedPreferences("pointsP11", 0).getInt("pointsP1770", 0);
		s.pointsP2 = getSharedPreferences("pointsP21", 0).getInt("pointsP2770", 0);
		s.pointsP3 = getSharedPreferences("pointsP31", 0).getInt("pointsP3770", 0);
		// The name prompt is started on top without waiting for it; the rest of onCreate still
		// runs.
		if (!names.contains("UserName")) {
			startActivity(new Intent(this, EnterNameDialogActivity.class));
		}
		AppBrain.getAds().showInterstitial(this);
		Display display = getWindowManager().getDefaultDisplay();
		// getWidth and getHeight are deprecated, hence the SuppressWarnings on onCreate.
		int width = display.getWidth();
		int height = display.getHeight();
	    Singletone.setScreenSizePanel(width, height);

		final Panel GameviewPanel = new Panel(this);

		final RelativeLayout layout = new RelativeLayout(this);
		layout.addView(GameviewPanel);

		adView = new AdView(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adView.setLayoutParams(lp);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AD_UNIT_ID);

		
	    container = new FrameLayout(this); 
	    // The banner area is 11% of the screen height across the full width; for example, 88
	    // pixels on a display 800 pixels high.
	    int bannerHeight=((height*11)/100);
	    layout.addView(container, width, bannerHeight);
	    
	    // Must come after the container is created, since loadAd clears it and then fills it.
	    loadAd();
		// Create ad request
		new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).addTestDevice(
				"YOUR_BANNER_AD_UNIT_ID").build();

		setContentView(layout);
		// The layout is hidden for 3000 ms; the reveal is posted to handler, so it runs on the
		// main thread.
		layout.setVisibility(View.GONE);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				layout.setVisibility(View.VISIBLE);

			}
		}, 3000);

	}

	@Override
	public void onGameFinished(Panel gameView) {

	}

	/**
	 * Requires onCreate to have created interstitialAd first; the emulator and this device's id
	 * are registered as test devices.
	 */
	public void loadInterstitial() {

		String androidId = Settings.Secure.getString(
				getContentResolver(), Settings.Secure.ANDROID_ID);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).addTestDevice(androidId).build();
		interstitialAd.loadAd(adRequest);
	}
	
	private void loadAd() {
		// Clearing first means repeated calls leave only one banner in the container.
		container.removeAllViews();
		AppBrainBanner banner = new AppBrainBanner(GameActivity.this);
		banner.setBannerListener(new BannerListener() {

			@Override
			public void onClick() {
				// Clicking an ad
			}

			@Override
			public void onAdRequestDone(boolean successful) {
				
				
			}
		});
		banner.setTitleIndex(0);
		banner.setButtonTextIndex(2);
		banner.setDesign(2);
		banner.setColors(3);

		container.addView(banner);
		banner.requestAd();		
	}


}
