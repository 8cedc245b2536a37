/*
 * Holds the JustJewels player entry values and static machine settings. It also holds two
 * button-zone layouts: JustJewelsGame shows scoreButtons when it starts and keeps helpButtons in
 * doubleButtons.
 */
package ru.brironor.oliversbar;

import android.graphics.Rect;

import ru.brironor.main.AppGlobals;
import ru.brironor.main.ButtonZone;
import ru.brironor.main.PlayerInfo;

public class JustJewelsConfig extends PlayerInfo
{
	public JustJewelsConfig()
	{
		// Same value as the id returned by JustJewelsGame.getGameId.
		rank = 66;
		name = "JustJewels";
		avatar = "Just Jewels";
		level = 1;
	}

	/**
	 * JustJewelsGame.initialize stores the loaded credit sound handle here, then copies it into
	 * its own creditSound field.
	 */
	public static int creditSound = 0;
	// MACHINE CONFIGURATION
	public static int symbolCount = 134;
	public static int originX = 42;
	public static int originY = 42;
	public static int cellWidth = 144;
	public static int reelCount = 5;
	public static int maxLines = 9;
	public static int rowCount = 10;
	public static int payLineCount = 2;
	public static int spacing = 24;

	public final static ButtonZone[] scoreButtons =
	{
		new ButtonZone(AppGlobals.core, 37, 1, new Rect(467, 381, 173, 43)),
		new ButtonZone(AppGlobals.core, 13, 512, new Rect(210, 110, 228, 224)),
		new ButtonZone(AppGlobals.core, 39, 64, new Rect(467, 437, 173, 43)),
		new ButtonZone(AppGlobals.core, 38, 128, new Rect(5, 387, 379, 64))
	};
	/**
	 * JustJewelsControls switches to these when sound is toggled.
	 */
	public final static ButtonZone[] helpButtons =
	{
		new ButtonZone(AppGlobals.core, 49, 2, new Rect(58, 216, 156, 118)),
		new ButtonZone(AppGlobals.core, 53, 32, new Rect(429, 216, 156, 118)),
		new ButtonZone(AppGlobals.core, 13, 512, new Rect(5, 387, 379, 64))
	};
}
