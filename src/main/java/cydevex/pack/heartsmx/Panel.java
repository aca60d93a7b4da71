package cydevex.pack.heartsmx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The game view: deals, plays and draws hands of Hearts for the user (player 0, at the bottom)
 * and Griff, Patsy and Will (left, top and right), who play in that order. A card is a number
 * from 0 to 51: suit * 13 + rank, suits clubs, diamonds, spades, hearts, ranks 2 up to the ace.
 * CardThread calls updatePhysics and onDraw; it and touch both lock on getHolder().
 */
public class Panel extends SurfaceView implements SurfaceHolder.Callback {

	static final int CLUBS = 0, SPADES = 2, HEARTS = 3;
	static final int TWO_OF_CLUBS = CLUBS * 13, QUEEN_OF_SPADES = SPADES * 13 + 10;
	/** Frames between two cards, and frames a full trick stays on the table. */
	static final int PLAY_FRAMES = 20, TRICK_FRAMES = 60;
	private static final String SUIT_LETTERS = "tyal";
	private static final String[] RANK_NAMES = { "2", "3", "4", "5", "6",
			"7", "8", "9", "10", "j", "q", "k", "a" };
	/** Where each player's card lies on the trick, from the middle of the table. */
	private static final int[] TRICK_X = { 0, -1, 0, 1 }, TRICK_Y = { 1, 0, -1, 0 };

	Singletone s = Singletone.getClientInstance();
	CardThread _thread;
	Player[] players = { new Player(s.UserName), new Player("Griff"),
			new Player("Patsy"), new Player("Will") };
	/** The card each player laid on the current trick, -1 for none. */
	int[] trick = new int[4];
	int cardsOnTable, leader, turn, tricksTaken, wait, gamesCount;
	boolean heartsBroken, handOver;
	private Bitmap[] faces = new Bitmap[52];
	private Bitmap back;
	private Paint paint = new Paint();

	public Panel(Context context) {
		super(context);
		getHolder().addCallback(this);
		_thread = new CardThread(this);
		for (int card = 0; card < 52; card++) {
			faces[card] = BitmapFactory.decodeResource(getResources(),
					getResources().getIdentifier("zz" + RANK_NAMES[card % 13]
							+ SUIT_LETTERS.charAt(card / 13), "drawable",
							context.getPackageName()));
		}
		back = BitmapFactory.decodeResource(getResources(), R.drawable.zzbackblue);
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		deal();
	}

	/** Shuffles and deals 13 cards to each player; the holder of the two of clubs leads. */
	void deal() {
		ArrayList<Integer> deck = new ArrayList<Integer>();
		for (int card = 0; card < 52; card++) {
			deck.add(card);
		}
		Collections.shuffle(deck);
		for (int i = 0; i < s.numberOfPlayers; i++) {
			players[i].cards = new ArrayList<Integer>(deck.subList(i * 13, i * 13 + 13));
			Collections.sort(players[i].cards);
			players[i].points = 0;
			if (players[i].cards.contains(TWO_OF_CLUBS)) {
				leader = i;
			}
		}
		Arrays.fill(trick, -1);
		turn = leader;
		cardsOnTable = tricksTaken = wait = 0;
		heartsBroken = handOver = false;
	}

	private static int count(ArrayList<Integer> hand, int suit) {
		int n = 0;
		for (int card : hand) {
			if (card / 13 == suit) {
				n++;
			}
		}
		return n;
	}

	/** Whether player p holds this card and the rules let it be laid now. */
	boolean legal(int p, int card) {
		ArrayList<Integer> hand = players[p].cards;
		if (!hand.contains(card)) {
			return false;
		}
		if (cardsOnTable > 0) {
			int led = trick[leader] / 13;
			return card / 13 == led || count(hand, led) == 0;
		}
		if (tricksTaken == 0) {
			return card == TWO_OF_CLUBS;
		}
		return card / 13 != HEARTS || heartsBroken
				|| count(hand, HEARTS) == hand.size();
	}

	void play(int p, int card) {
		players[p].cards.remove(Integer.valueOf(card));
		trick[p] = card;
		heartsBroken |= card / 13 == HEARTS;
		turn = (p + 1) % 4;
		wait = ++cardsOnTable == 4 ? TRICK_FRAMES : PLAY_FRAMES;
	}

	/** The player whose card of the led suit is highest on the trick. */
	int winner() {
		int best = leader;
		for (int p = 0; p < 4; p++) {
			if (trick[p] / 13 == trick[leader] / 13 && trick[p] > trick[best]) {
				best = p;
			}
		}
		return best;
	}

	/**
	 * A computer player's card: it leads its lowest; it follows with its highest card that still
	 * loses the trick, else its lowest; when void it sheds the queen of spades, then its highest
	 * heart, then its highest card.
	 */
	int choose(int p) {
		int best = -1, bestValue = Integer.MIN_VALUE;
		for (int card : players[p].cards) {
			if (!legal(p, card)) {
				continue;
			}
			int rank = card % 13, value;
			if (cardsOnTable == 0) {
				value = -rank;
			} else if (card / 13 == trick[leader] / 13) {
				value = card < trick[winner()] ? 100 + rank : -rank;
			} else {
				value = card == QUEEN_OF_SPADES ? 300
						: card / 13 == HEARTS ? 200 + rank : 100 + rank;
			}
			if (value > bestValue) {
				best = card;
				bestValue = value;
			}
		}
		return best;
	}

	/** One frame: deals when the score dialog asks, plays a computer turn or takes a full trick. */
	public void updatePhysics() {
		// The name may be entered while the game runs.
		players[0].Name = s.UserName;
		if (s.startNewGame) {
			s.startNewGame = false;
			deal();
		}
		if (handOver) {
			return;
		}
		if (wait > 0) {
			wait--;
		} else if (cardsOnTable == 4) {
			takeTrick();
		} else if (turn != 0) {
			play(turn, choose(turn));
		}
	}

	private void takeTrick() {
		int taker = winner();
		for (int card : trick) {
			if (card / 13 == HEARTS) {
				players[taker].points++;
			}
			if (card == QUEEN_OF_SPADES) {
				players[taker].points += 13;
			}
		}
		Arrays.fill(trick, -1);
		cardsOnTable = 0;
		leader = turn = taker;
		if (++tricksTaken == 13) {
			handOver = true;
			gamesCount++;
			post(new Runnable() {
				@Override
				public void run() {
					new DialogSpades(getContext(), players, null, gamesCount,
							s.INTERSTITIAL_UNIT_ID).show();
					((onGameFinishedListener) getContext()).onGameFinished(Panel.this);
				}
			});
		}
	}

	int cardWidth() {
		return getWidth() / 12;
	}

	int cardHeight() {
		return cardWidth() * 7 / 5;
	}

	/** Left edge of the user's card at this index, along the bottom edge. */
	int handLeft(int index) {
		return cardWidth() / 4 + index * (getWidth() - cardWidth()) / 14;
	}

	int handTop() {
		return getHeight() - cardHeight() - cardWidth() / 4;
	}

	/** The user plays the touched card when it is their turn and the rules allow it. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			synchronized (getHolder()) {
				ArrayList<Integer> hand = players[0].cards;
				// Later cards lie on top of earlier ones, so they are tried first.
				for (int i = hand.size() - 1; i >= 0; i--) {
					if (event.getX() >= handLeft(i) && event.getX() < handLeft(i) + cardWidth()
							&& event.getY() >= handTop() && event.getY() < handTop() + cardHeight()) {
						if (turn == 0 && cardsOnTable < 4 && legal(0, hand.get(i))) {
							play(0, hand.get(i));
						}
						break;
					}
				}
			}
		}
		return true;
	}

	@Override
	public void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight(), cw = cardWidth(), ch = cardHeight();
		int step = ch / 10, sideTop = h / 4, rowTop = h * 12 / 100;
		int rowLeft = w / 2 - cw / 2 - 6 * step;
		canvas.drawColor(Color.rgb(101, 67, 33));
		paint.setTextSize(ch / 5);
		for (int i = 0; i < players[0].cards.size(); i++) {
			draw(canvas, faces[players[0].cards.get(i)], handLeft(i), handTop());
		}
		for (int i = 0; i < players[1].cards.size(); i++) {
			draw(canvas, back, cw / 4, sideTop + i * step);
		}
		for (int i = 0; i < players[2].cards.size(); i++) {
			draw(canvas, back, rowLeft + i * step, rowTop);
		}
		for (int i = 0; i < players[3].cards.size(); i++) {
			draw(canvas, back, w - cw * 5 / 4, sideTop + i * step);
		}
		for (int p = 0; p < 4; p++) {
			if (trick[p] >= 0) {
				draw(canvas, faces[trick[p]], w / 2 - cw / 2 + TRICK_X[p] * cw,
						h / 2 - ch / 3 + TRICK_Y[p] * ch * 2 / 3);
			}
		}
		canvas.drawText(players[0].Name, handLeft(0), handTop() - step, paint);
		canvas.drawText(players[1].Name, cw / 4, sideTop - step, paint);
		canvas.drawText(players[2].Name, rowLeft + 13 * step + cw, rowTop + ch / 2, paint);
		canvas.drawText(players[3].Name, w - cw * 5 / 4, sideTop - step, paint);
	}

	private void draw(Canvas canvas, Bitmap card, int left, int top) {
		canvas.drawBitmap(card, null,
				new Rect(left, top, left + cardWidth(), top + cardHeight()), null);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A thread runs only once, so a surface that comes back gets a new one.
		if (_thread.getState() != Thread.State.NEW) {
			_thread = new CardThread(this);
		}
		_thread.setRunning(true);
		_thread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		_thread.setRunning(false);
		boolean retry = true;
		while (retry) {
			try {
				_thread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}
}
