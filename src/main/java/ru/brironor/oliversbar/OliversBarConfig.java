package ru.brironor.oliversbar;

import android.graphics.Rect;

import ru.brironor.main.AppGlobals;
import ru.brironor.main.PlayerInfo;
import ru.brironor.main.ButtonZone;

/**
 * Static settings for this game. symbolOne, symbolTwo and symbolThree start as 1, 2 and 3, but
 * generateReels overwrites them from the board on every spin. This makes them shared mutable state.
 */
public class OliversBarConfig extends PlayerInfo
{
   public static int frameCount;
   public static int reelOriginX;
   public static int reelOriginY;
   public static int reelHeight;
   public static int reelCount;
   public static int symbolRows;
   public static int rowGap;
   public static int lineCount;
   public static int symbolTotal;
   public static int symbolThree;
   public static int symbolTwo;
   public static int symbolOne;
   public static int[] lineBuffer;
   public static final ButtonZone[] bonusEntries;
   public static final ButtonZone[] freeBonusEntries;
   /**
    * Set by initialize when Credit.wav loads; the game also uses it as its credit sound.
    */
   public static int creditSound;
   
   public OliversBarConfig() {
      super();
      this.rank = 27;
      this.name = "OliversBar";
      this.avatar = "Olivers Bar";
      this.level = 1;
   }
   
   static {
      OliversBarConfig.frameCount = 134;
      OliversBarConfig.reelOriginX = 42;
      OliversBarConfig.reelOriginY = 42;
      OliversBarConfig.reelHeight = 144;
      OliversBarConfig.reelCount = 5;
      OliversBarConfig.symbolRows = 9;
      OliversBarConfig.rowGap = 10;
      OliversBarConfig.lineCount = 2;
      OliversBarConfig.symbolTotal = 24;
      OliversBarConfig.symbolThree = 3;
      OliversBarConfig.symbolTwo = 2;
      OliversBarConfig.symbolOne = 1;
      OliversBarConfig.lineBuffer = new int[3];
      // onStart installs this table as the touch layout.
      bonusEntries = new ButtonZone[] { new ButtonZone(AppGlobals.core, 37, 1, new Rect(467, 381, 173, 43)), new ButtonZone(AppGlobals.core, 13, 512, new Rect(210, 110, 228, 224)), new ButtonZone(AppGlobals.core, 39, 64, new Rect(467, 437, 173, 43)), new ButtonZone(AppGlobals.core, 38, 128, new Rect(5, 387, 379, 64)) };
      freeBonusEntries = new ButtonZone[] { new ButtonZone(AppGlobals.core, 49, 2, new Rect(58, 216, 156, 118)), new ButtonZone(AppGlobals.core, 53, 32, new Rect(429, 216, 156, 118)), new ButtonZone(AppGlobals.core, 13, 512, new Rect(5, 387, 379, 64)) };
   }
}
