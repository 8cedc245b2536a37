package ru.brironor.oliversbar;

import android.graphics.Rect;

import ru.brironor.main.AppGlobals;

public class OliversBarConfig2 extends ru.brironor.main.PlayerInfo {

	/**
	 * This is set once in initialize from the loaded Credit sound.
	 */
	public static int creditSoundId;

	public static int rowWidth = 134;
	public static int offsetX = 42;
	public static int offsetY = 42;
	public static int reelHeight = 144;
	public static int reelCount = 5;
	public static int stripLength = 9;
	public static int paylineCount=10;
	public static int minBet = 2;
	public static int symbolFrames = 24;

	/**
	 * These are defaults only. generateReels overwrites all three from board.stackSymbols before the
	 * reels are built. Because they are static, every game instance shares them. fillFirstColumn
	 * writes the literal ids 2 and 3 after low and mid.
	 */
	public static int highSymbolId = 3;
	public static int midSymbolId = 2;
	public static int lowSymbolId = 1;

	public static int[] soundIds = new int[3];

	/**
	 * initialize passes these areas to showButtons on startup.
	 */
	public static final ru.brironor.main.ButtonZone[] bonusBoxes = {
			new ru.brironor.main.ButtonZone(AppGlobals.core, 37, 1, new Rect(467, 381, 173, 43)),
			new ru.brironor.main.ButtonZone(AppGlobals.core, 13, 512, new Rect(210, 110, 228, 224)),
			new ru.brironor.main.ButtonZone(AppGlobals.core, 39, 64, new Rect(467, 437, 173, 43)),
			new ru.brironor.main.ButtonZone(AppGlobals.core, 38, 128, new Rect(5, 387, 379, 64))};

	public static final ru.brironor.main.ButtonZone[] prizeBoxes = {
			new ru.brironor.main.ButtonZone(AppGlobals.core, 50, 4, new Rect(173, 164, 102, 164)),
			new ru.brironor.main.ButtonZone(AppGlobals.core, 51, 8, new Rect(284, 164, 102, 164)),
			new ru.brironor.main.ButtonZone(AppGlobals.core, 52, 16, new Rect(394, 164, 102, 164)),
			new ru.brironor.main.ButtonZone(AppGlobals.core, 53, 32, new Rect(503, 164, 102, 164)),
			new ru.brironor.main.ButtonZone(AppGlobals.core, 13, 512, new Rect(5, 387, 379, 64))};

	public OliversBarConfig2(){
		rank = 50;
		name = "OliversBar";
		avatar = "Olivers Bar+";
		level = 2;
	}
}
