package ru.brironor.main;

import android.content.Context;

/**
 * The symbols of a game outcome: reels[row].symbols[column], 3 rows of 5.
 */
public class Board {
    public Reel[] reels = new Reel[3];

    public Board(Context context) {
        for (int i = 0; i < reels.length; i++)
            reels[i] = new Reel();
    }

    public static class Reel {
        public byte[] symbols = new byte[5];
    }
}
