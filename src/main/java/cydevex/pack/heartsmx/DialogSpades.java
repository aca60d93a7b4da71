/*
 * Shows a full-screen score screen for four players after a hand. On creation it applies the
 * 26-point rule to this hand's points in the players array and adds each player's hand points to
 * the running totals held by the shared Singletone. It then builds two tables, one of this hand's
 * points and one of the updated totals. When any total reaches 100 the match is flagged as over,
 * and both the Continue button and the back key clear the totals in that case and set startNewGame
 * before dismissing. Interstitial ads are created, loaded and shown through admobFunction and
 * loadInterstitial.
 */
package cydevex.pack.heartsmx;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class DialogSpades extends Dialog {

	public interface ReadyListener {
		public void ready(String name);
	}

	private String name;
	/**
	 * Shared game state; the running point totals and the startNewGame flag are read and written
	 * through it.
	 */
	Singletone s = Singletone.getClientInstance();
	private ReadyListener readyListener;
	/**
	 * Copied from Singletone's panel size at construction; every width and height in onCreate is a
	 * percentage of these two values.
	 */
	private int screenWidth;
	private int screenHeight;
	Player[] players;
	int gamesCount;
	EditText etName;
	/**
	 * Set in onCreate when any running total is 100 or more; decides whether the totals are
	 * cleared on Continue or back.
	 */
	boolean thereIsWinner = false;
	/**
	 * Assigned only in admobFunction, and loadInterstitial dereferences it, so admobFunction must
	 * run before loadInterstitial.
	 */
	private InterstitialAd interstitialAd;
	private String my_INTERSTITIAL_UNIT_ID;

	public DialogSpades(Context context, Player[] _players,
			ReadyListener readyListener, int _gamesCount,
			String _INTERSTITIAL_UNIT_ID) {
		// Full-screen theme without a title bar, so the percentage-based sizes in onCreate are
		// measured against the whole screen.
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		this.readyListener = readyListener;
		this.screenWidth = Singletone.screenWidthPanel;
		this.screenHeight = Singletone.screenHeightPanel;
		this.players = _players;
		this.gamesCount = _gamesCount;
		this.my_INTERSTITIAL_UNIT_ID = _INTERSTITIAL_UNIT_ID;
	}

	@Override
	public void onBackPressed() {

		// Same exit path as the Continue button: totals are zeroed only after a match has ended,
		// so closing mid-match keeps the accumulated scores.
		if (thereIsWinner) {
			s.updatePointsP0(0);
			s.updatePointsP1(0);
			s.updatePointsP2(0);
			s.updatePointsP3(0);
		}
		// Set on every exit, whether or not the match is over.
		s.startNewGame = true;
		DialogSpades.this.dismiss();

	}

	public void loadInterstitial() {

		// Both the emulator and this device's ANDROID_ID are registered as test devices, so
		// requests from them receive test ads.
		String androidId = Settings.Secure.getString(getContext()
				.getContentResolver(), Settings.Secure.ANDROID_ID);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).addTestDevice(androidId).build();
		interstitialAd.loadAd(adRequest);
	}

	private void admobFunction() {
		interstitialAd = new InterstitialAd(getContext());
		interstitialAd.setAdUnitId(my_INTERSTITIAL_UNIT_ID);
		// The ad is shown as soon as it finishes loading, with no separate show step.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitialAd.show();
			}
		});
		/***** INTERSTITIAL ADS **********/
		loadInterstitial();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (gamesCount % 2 == 0) {
		}

		// Root vertical column; the sections below are appended in order: title, header, hand
		// table, second title, header, then the row holding the totals, the button and the loser
		// text.
		LinearLayout ln_ver = new LinearLayout(getContext());
		LayoutParams lp_ver = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ln_ver.setLayoutParams(lp_ver);
		ln_ver.setOrientation(LinearLayout.VERTICAL);
		setContentView(ln_ver);

		int TextSize = 16;

		// Example: a 1280 by 800 panel gives a header height of 88, row heights of 56, and name
		// and points columns of 179 each, so one row is 358 wide, 28% of the width.
		int heightOfFirstRow = ((screenHeight * 11) / 100);
		int heightOfOtherRows = ((screenHeight * 7) / 100);
		int widthLabelEmpty = ((screenWidth * 14) / 100);
		int pointsWidth = ((screenWidth * 14) / 100);

		/** FIRST TABLE **/

		TextView tb_summary = new TextView(getContext());
		tb_summary.setText("Current game summary");
		tb_summary.setGravity(Gravity.CENTER);
		tb_summary.setTextColor(Color.WHITE);
		tb_summary.setTextSize(22);
		ln_ver.addView(tb_summary, Singletone.screenWidthPanel,
				(Singletone.screenHeightPanel * 10) / 100);

		/* first row of table */

		TableRow tr_head = new TableRow(getContext());
		tr_head.setId(10);
		tr_head.setBackgroundResource(R.drawable.row2);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		TableLayout tlJustForHead = new TableLayout(getContext());
		tr_head.setLayoutParams(lp);

		TextView label_empty = new TextView(getContext());
		label_empty.setText("");
		label_empty.setTextColor(Color.BLUE);
		label_empty.setTextSize(TextSize);
		label_empty.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		label_empty.setPadding(0, 5, 0, 5);
		tr_head.addView(label_empty, widthLabelEmpty, heightOfFirstRow);

		TextView label_Points = new TextView(getContext());
		label_Points.setText("Points");
		label_Points.setTextColor(Color.BLUE);
		label_Points.setTextSize(TextSize);
		label_Points.setGravity(Gravity.CENTER);
		label_Points.setPadding(5, 5, 5, 5);

		tr_head.addView(label_Points, pointsWidth, heightOfFirstRow);
		tlJustForHead.addView(tr_head, screenWidth, heightOfFirstRow);

		LinearLayout linearJustForHeadTable = new LinearLayout(getContext());
		linearJustForHeadTable.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		linearJustForHeadTable.setOrientation(LinearLayout.VERTICAL);
		linearJustForHeadTable.addView(tlJustForHead);

		FrameLayout frameJustForHeadTable = new FrameLayout(getContext());
		// The frame is 28% wide, the sum of the two 14% columns, which limits the header row to
		// the table's width.
		frameJustForHeadTable.addView(linearJustForHeadTable,
				(screenWidth * 28) / 100, heightOfFirstRow);
		ln_ver.addView(frameJustForHeadTable);

		/* **************TABLE **********/

		TableLayout tl = new TableLayout(getContext());

		// If several players had 26, the later check wins, because each match overwrites
		// playerWith26Points.
		int playerWith26Points = -1;
		if (players[0].points == 26) {
			playerWith26Points = 0;
		}
		if (players[1].points == 26) {
			playerWith26Points = 1;
		}
		if (players[2].points == 26) {
			playerWith26Points = 2;
		}
		if (players[3].points == 26) {
			playerWith26Points = 3;
		}

		// When a player has 26 (shooting the moon), the other three are set to 26 and the taker
		// to 0, so 26 is added to every other total.
		if (playerWith26Points == 0) {
			players[1].points = 26;
			players[2].points = 26;
			players[3].points = 26;
		}
		if (playerWith26Points == 1) {
			players[0].points = 26;
			players[2].points = 26;
			players[3].points = 26;
		}
		if (playerWith26Points == 2) {
			players[1].points = 26;
			players[0].points = 26;
			players[3].points = 26;
		}
		if (playerWith26Points == 3) {
			players[1].points = 26;
			players[2].points = 26;
			players[0].points = 26;
		}
		// The taker is zeroed last, after the others are set. This runs before the totals loop, so
		// the adjusted values are what get added. Example: hand points 26, 0, 0, 0 become 0, 26,
		// 26, 26. The array is changed in place, so the caller's players see the new values.
		if (playerWith26Points != -1) {
			players[playerWith26Points].points = 0;
		}

		// Assumes four players; the array must hold at least four entries.
		for (int i = 0; i < 4; i++) {
			TableRow tr;
			tr = new TableRow(getContext());

			tr.setBackgroundResource(R.drawable.row1);
			tr.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			// player name
			TextView labelName = new TextView(getContext());
			labelName.setText(players[i].Name);
			labelName.setPadding(2, 0, 5, 0);
			labelName.setGravity(Gravity.CENTER);
			labelName.setTextColor(Color.BLUE);
			tr.addView(labelName, widthLabelEmpty, heightOfOtherRows);

			TextView labelPoints = new TextView(getContext());
			labelPoints.setText(players[i].points + "");
			// Each player's hand points are added to their running total once per onCreate, and
			// the second table below reads these totals after the update. Example: a total of 40
			// and a hand of 13 store 53.
			switch (i) {
			case 0:
				s.updatePointsP0(s.pointsP0 + players[i].points);
				break;
			case 1:
				s.updatePointsP1(s.pointsP1 + players[i].points);
				break;
			case 2:
				s.updatePointsP2(s.pointsP2 + players[i].points);
				break;
			case 3:
				s.updatePointsP3(s.pointsP3 + players[i].points);
				break;
			}
			labelPoints.setTextSize(TextSize);
			labelPoints.setGravity(Gravity.CENTER);
			labelPoints.setTextColor(Color.BLUE);
			tr.addView(labelPoints, pointsWidth, heightOfOtherRows);

			tl.addView(tr, screenWidth, heightOfOtherRows);
		}

		LinearLayout linearTable = new LinearLayout(getContext());
		linearTable.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		linearTable.setOrientation(LinearLayout.VERTICAL);
		linearTable.addView(tl);

		FrameLayout frameTable = new FrameLayout(getContext());
		// Holds the four hand rows at 28% of the width and the height; at 800 high that is 224,
		// exactly four rows of 56.
		frameTable.addView(linearTable, (screenWidth * 28) / 100,
				(screenHeight * 28) / 100);
		ln_ver.addView(frameTable);

		/************ SECOND TABLE ************/

		TextView tb_finalSummary = new TextView(getContext());
		tb_finalSummary.setText("Final summary");
		tb_finalSummary.setGravity(Gravity.CENTER);
		tb_finalSummary.setTextColor(Color.WHITE);
		tb_finalSummary.setTextSize(22);
		ln_ver.addView(tb_finalSummary, Singletone.screenWidthPanel,
				(Singletone.screenHeightPanel * 10) / 100);

		/* second table - first raw */

		TableRow tr_head2 = new TableRow(getContext());
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		TableLayout tlJustForHead2 = new TableLayout(getContext());
		tr_head2.setLayoutParams(lp);

		label_empty = new TextView(getContext());
		label_empty.setText("");
		label_empty.setTextColor(Color.BLUE);
		label_empty.setTextSize(TextSize);
		label_empty.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		label_empty.setPadding(0, 5, 0, 5);
		tr_head2.addView(label_empty, widthLabelEmpty, heightOfFirstRow);

		label_Points = new TextView(getContext());
		label_Points.setText("Points");
		label_Points.setTextColor(Color.BLUE);
		label_Points.setTextSize(TextSize);
		label_Points.setGravity(Gravity.CENTER);
		label_Points.setPadding(5, 5, 5, 5);
		tr_head2.addView(label_Points, pointsWidth, heightOfFirstRow);
		tr_head2.setBackgroundResource(R.drawable.row2);

		// The second header is wrapped in a full-width frame, then added to its table at 28%
		// width; the outer frame below it is full width.
		FrameLayout frameHead2 = new FrameLayout(getContext());
		frameHead2.addView(tr_head2, screenWidth, heightOfFirstRow);
		tlJustForHead2.addView(frameHead2, (screenWidth * 28) / 100,
				heightOfFirstRow);

		LinearLayout linearJustForHeadTable2 = new LinearLayout(getContext());
		linearJustForHeadTable2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		linearJustForHeadTable2.setOrientation(LinearLayout.VERTICAL);
		linearJustForHeadTable2.addView(tlJustForHead2);

		FrameLayout frameJustForHeadTable2 = new FrameLayout(getContext());
		frameJustForHeadTable2.addView(linearJustForHeadTable2, screenWidth,
				heightOfFirstRow);
		ln_ver.addView(frameJustForHeadTable2);

		/* second table 28% */

		TableLayout tl2 = new TableLayout(getContext());

		for (int i = 0; i < 4; i++) {
			TableRow tr;
			tr = new TableRow(getContext());

			tr.setBackgroundResource(R.drawable.row1);
			tr.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			// player name
			TextView labelName = new TextView(getContext());
			labelName.setText(players[i].Name);
			labelName.setPadding(2, 0, 5, 0);
			labelName.setGravity(Gravity.CENTER);
			labelName.setTextColor(Color.BLUE);
			tr.addView(labelName, widthLabelEmpty, heightOfOtherRows);

			TextView labelPoints = new TextView(getContext());
			// Shows the totals just updated above; the text would stay empty only for an index
			// outside 0 to 3, which the loop never produces.
			String text = "";
			switch (i) {
			case 0:
				text = s.pointsP0 + "";
				break;
			case 1:
				text = s.pointsP1 + "";
				break;
			case 2:
				text = s.pointsP2 + "";
				break;
			case 3:
				text = s.pointsP3 + "";
				break;
			}
			labelPoints.setText(text);
			labelPoints.setTextSize(TextSize);
			labelPoints.setGravity(Gravity.CENTER);
			labelPoints.setTextColor(Color.BLUE);
			tr.addView(labelPoints, pointsWidth, heightOfOtherRows);

			tl2.addView(tr, screenWidth, heightOfOtherRows);
		}

		LinearLayout linearTable2 = new LinearLayout(getContext());
		linearTable2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		linearTable2.setOrientation(LinearLayout.VERTICAL);
		linearTable2.addView(tl2);

		FrameLayout frameTable2 = new FrameLayout(getContext());
		frameTable2.addView(linearTable2);

		LinearLayout ln_finalTableAndBtnContinueAndTV = new LinearLayout(
				getContext());
		ln_finalTableAndBtnContinueAndTV.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		ln_finalTableAndBtnContinueAndTV.setOrientation(LinearLayout.HORIZONTAL);

		// The totals table, the Continue button, a spacer and the loser text sit side by side in
		// one horizontal row.
		ln_finalTableAndBtnContinueAndTV.addView(frameTable2,
				(screenWidth * 28) / 100, (screenHeight * 35) / 100);

		Button btnContinue = new Button(getContext());
		btnContinue.setBackgroundResource(R.drawable.btn_continue);
		ln_finalTableAndBtnContinueAndTV.addView(btnContinue,
				(screenWidth * 20) / 100, (screenHeight * 15) / 100);

		TextView tvLoser = new TextView(getContext());
		String strWin = "";
		// Checks run in player order, so if several totals reach 100 the name of the player with
		// the highest index is shown. Example: P1 at 104 and P3 at 110 shows P3's name. If every
		// total is below 100, the text stays empty and thereIsWinner stays false.
		if (s.pointsP0 >= 100) {
			strWin = players[0].Name + " loose!";
			thereIsWinner = true;
		}
		if (s.pointsP1 >= 100) {
			strWin = players[1].Name + " loose!";
			thereIsWinner = true;
		}
		if (s.pointsP2 >= 100) {
			strWin = players[2].Name + " loose!";
			thereIsWinner = true;
		}
		if (s.pointsP3 >= 100) {
			strWin = players[3].Name + " loose!";
			thereIsWinner = true;
		}
		tvLoser.setText(strWin);
		tvLoser.setTextSize(15);
		tvLoser.setTextColor(Color.parseColor("#FFFF0F"));
		tvLoser.setGravity(Gravity.CENTER);
		// An empty view used as a spacer 4% of the width wide, between the button and the loser
		// text.
		ln_finalTableAndBtnContinueAndTV.addView(new TextView(getContext()),
				(screenWidth * 4) / 100, (screenHeight * 35) / 100);
		ln_finalTableAndBtnContinueAndTV.addView(tvLoser,
				(screenWidth * 20) / 100, (screenHeight * 10) / 100);

		FrameLayout frame_finalTableAndBtnContinueAndTV = new FrameLayout(
				getContext());
		frame_finalTableAndBtnContinueAndTV
				.addView(ln_finalTableAndBtnContinueAndTV);
		ln_ver.addView(frame_finalTableAndBtnContinueAndTV);

		btnContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Zeroing here, after the totals have been shown, starts the next match from 0;
				// without a winner the totals carry over into the next hand.
				if (thereIsWinner) {
					s.updatePointsP0(0);
					s.updatePointsP1(0);
					s.updatePointsP2(0);
					s.updatePointsP3(0);
				}
				s.startNewGame = true;
				dismissMe();
			}
		});

	}

	/**
	 * Dismisses the dialog from inside the anonymous click listener, where this refers to the
	 * listener rather than the dialog.
	 */
	private void dismissMe() {
		DialogSpades.this.dismiss();
	}

	/**
	 * Shortens a number with a suffix. 1500 becomes 1.5 then "1.5k", 1000 becomes "1k", 12345
	 * becomes "12k", and values under 100 give "0k". If the result is 1000 or more it recurses
	 * with the next suffix: 1500000 becomes "1.5m". iteration must stay below suffixes.length (4).
	 */
	private static String coolFormat(double n, int iteration) {
		// Integer division by 100 and then by 10.0 keeps one decimal digit and truncates rather
		// than rounds: 1590 gives 1.5.
		double d = ((long) n / 100) / 10.0;
		boolean isRound = (d * 10) % 10 == 0;// true if the decimal part is
												// equal to 0 (then it's
												// trimmed anyway)
		return (d < 1000? // this determines the class, i.e. 'k', 'm' etc
		((d > 99.9 || isRound || (!isRound && d > 9.99) ? // this decides
															// whether to trim
															// the decimals
		(int) d * 10 / 10
				: d + "" // (int) d * 10 / 10 drops the decimal
		) + "" + suffixes[iteration])
				: coolFormat(d, iteration + 1));

	}

	/**
	 * Indexed by iteration; each recursion in coolFormat moves to the next suffix.
	 */
	private static char[] suffixes = { 'k', 'm', 'b', 't' };

}
