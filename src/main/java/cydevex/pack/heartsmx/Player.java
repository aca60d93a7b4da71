package cydevex.pack.heartsmx;

import java.util.ArrayList;

/**
 * One seat at the table: its name, the points taken in this hand and the cards still held. A card
 * is a number from 0 to 51, as Panel counts them.
 */
public class Player {

	public String Name;
	public int points = 0;
	public ArrayList<Integer> cards = new ArrayList<Integer>();

	public Player(String name) {
		Name = name;
	}
}
