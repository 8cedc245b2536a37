/*
 * Runs a five-reel, three-row slot game whose reels can carry a stack of symbolOne, symbolTwo and
 * symbolThree on consecutive strip cells. initialize sets shared statics before and after the base
 * setup, loads sounds and sprites, and hooks the small callback classes back to this game.
 * generateReels copies the stack symbols from the board, fills the strips with fillColumn and
 * mends stacks with refillColumn; layoutReels writes the outcome at each stop and mends them
 * again. checkBonusWin tallies scatters in symbolHits until resetAfterSpin clears it. In free
 * games a timer types scrollText through onTypeTick and drawScrollText, and drawReels uses
 * updateWild's wildMask to pick stack animations.
 */
package ru.brironor.oliversbar;

import java.util.Random;

import ru.brironor.main.CardGameMode;
import ru.brironor.main.AppGlobals;
import ru.brironor.main.LineJustify;
import ru.brironor.main.ReelGrid;
import ru.brironor.main.ScreenPoint;

public class OliversBarGame extends SlotGameBase
{
   /**
    * Both are set only in checkBonusWin, right before startAnticipation: matchCount is the scatter
    * count on the reel that just stopped, and hitLevel is the running total minus one.
    */
   protected int matchCount;
   protected int hitLevel;
   /**
    * Index of the last character typed into scrollText; -1 means nothing is typed yet, and
    * drawScrollText skips the text entirely until onTypeTick raises it.
    */
   protected int textPos;
   protected String scrollText;
   /**
    * While this is true, drawScrollText draws freeStartAnim each time it runs.
    */
   protected boolean freeSpinActive;
   /**
    * Start y of the first text row and the y distance added at each '|' in scrollText;
    * startFreeIntro sets them to 200 and 40.
    */
   protected int rowY;
   protected int rowStep;
   /**
    * Indexed by the symbol value 1, 2 or 3; initialize creates only entries 1 to 3, so entry 0
    * stays null.
    */
   private AnimatedSprite[] wildAnims;
   private AnimatedSprite freeIntroAnim;
   private AnimatedSprite freeStartAnim;
   private AnimatedSprite bigLetters;
   private AnimatedSprite smallLetters;
   /**
    * Scatters seen on the reels stopped so far; resetAfterSpin zeroes it and checkBonusWin adds to
    * it reel by reel.
    */
   protected int symbolHits;
   private PrintTimer typewriter;
   /**
    * A character's position in upperCodes or lowerCodes is the frame drawn from bigLetters or
    * smallLetters; a letter found in neither table is skipped without moving x.
    */
   private char[] upperCodes;
   private char[] lowerCodes;
   protected int[] printSoundIds;
   /**
    * Holds 1 in all three rows of a column whose stacked symbols form a complete winning stack;
    * updateWild rebuilds it and drawReels reads it.
    */
   protected ReelGrid wildMask;
   
   public OliversBarGame() {
      super();
      this.upperCodes = new char[] { 'A', 'C', 'D', 'E', 'F', 'G', 'I', 'M', 'N', 'P', 'R', 'S', 'T', 'U', 'W' };
      this.lowerCodes = new char[] { 'a', 'd', 'e', 'i', 'l', 'm', 'o', 'p', 'r', 's', 'x', 'y', 'z' };
      this.printSoundIds = new int[3];
      this.wildMask = new ReelGrid(AppGlobals.core);
   }
   
   // wraps i into the range [0, n) when n is positive
   private int wrapIndex(final int i, final int n) {
      int n2 = i;
      if (n > 0) {
         // With n = 100, 103 becomes 3 and -2 becomes 98; when n is zero or negative, i comes back
         // unchanged.
         while (n2 > n - 1) {
            n2 -= n;
         }
         while (n2 < 0) {
            n2 += n;
         }
      }
      return n2;
   }
   
   final void onTypeTick(final Object o) {
      final Random random = new Random();
      // Turning the timer off first, and back on only while characters remain, stops the typing
      // after the last one: with 14 characters, the tick that raises textPos to 14 leaves the
      // timer off.
      this.typewriter.setEnabled(false);
      ++this.textPos;
      if (this.textPos < this.scrollText.length()) {
         this.typewriter.setEnabled(true);
         // Spaces and row breaks are typed silently; any other character plays one of the three
         // print sounds, picked at random.
         if (this.scrollText.charAt(this.textPos) != ' ' && this.scrollText.charAt(this.textPos) != '|') {
            AppGlobals.engine.sounds.clips.get(this.printSoundIds[random.nextInt(3)]).play();
         }
      }
   }
   
   @Override
   protected void update() {
      super.update();
   }
   
   @Override
   protected void drawScrollText(final int n, final boolean b) {
      super.drawScrollText(n, b);
      if (this.freeSpinActive) {
         this.freeStartAnim.draw();
      }
      if (this.textPos > -1) {
         // lineLength is the x position of the next glyph, reset to 185 at the start of every row;
         // lineIndex is the row's y.
         int lineLength = 185;
         int lineIndex = this.rowY;
         // Step i draws character i + 1 and stops at whichever comes first, textPos or the last
         // character; for textPos 5 in " FREE GAMES|10" it draws F, R, E, E and a space.
         for (int i = 0; i < this.textPos && i + 1 < this.scrollText.length(); ++i) {
            switch (this.scrollText.charAt(i + 1)) {
               case '|': {
                  // A row break moves down by rowStep and back to x 185 without drawing anything.
                  lineIndex += this.rowStep;
                  lineLength = 185;
                  break;
               }
               case ' ': {
                  // A space only advances x, by one digit width plus 2.
                  lineLength = lineLength + OliversBarGame.infoPanel.digitFont.charWidth + 2;
                  break;
               }
               // Digits come from the info panel's digit font; the letter lookups below find no
               // match for them, so a digit advances x only once.
               case '0':
               case '1':
               case '2':
               case '3':
               case '4':
               case '5':
               case '6':
               case '7':
               case '8':
               case '9': {
                  OliversBarGame.infoPanel.digitFont.drawChar(lineLength, lineIndex, this.scrollText.charAt(i + 1), -1, -1);
                  lineLength = lineLength + OliversBarGame.infoPanel.digitFont.charWidth + 2;
                  break;
               }
            }
            int n2;
            for (n2 = 0; n2 < this.upperCodes.length && this.upperCodes[n2] != this.scrollText.charAt(i + 1); ++n2) {}
            // Capital letters advance x by the digit width minus 1, lowercase letters by the digit
            // width plus 2; for 'F', position 4 in upperCodes, frame 4 of bigLetters is drawn.
            if (n2 < this.upperCodes.length) {
               this.bigLetters.drawFrame(lineLength, lineIndex, n2);
               lineLength = lineLength + OliversBarGame.infoPanel.digitFont.charWidth - 1;
            }
            int n3;
            for (n3 = 0; n3 < this.lowerCodes.length && this.lowerCodes[n3] != this.scrollText.charAt(i + 1); ++n3) {}
            if (n3 < this.lowerCodes.length) {
               this.smallLetters.drawFrame(lineLength, lineIndex, n3);
               lineLength = lineLength + OliversBarGame.infoPanel.digitFont.charWidth + 2;
            }
         }
      }
   }
   
   @Override
   protected void layoutReels(final Object o) {
      super.layoutReels(o);
      // n counts the reels, left to right, that show the scatter symbol in any row; each reel's
      // spin length is set before that reel is checked, so only earlier reels count.
      int n = 0;
      // With firstSpinLength 6, spinLengthStep 4 and anticipationStep 25, plain lengths are 6, 10,
      // 14, 18, 22, and scatters on reels 0 and 1 give 6, 10, 35, 60, 85. Only a count of exactly
      // two takes the long step, so scatters on reels 0, 1 and 2 give 6, 10, 35, 39, 43.
      for (int i = 0; i < 5; ++i) {
         // once two reels show the scatter symbol, the following reels spin longer
         if (n == 2) {
            OliversBarGame.reels[i].spinLength = OliversBarGame.reels[i - 1].spinLength + OliversBarGame.anticipationStep;
         }
         else if (i == 0) {
            OliversBarGame.reels[i].spinLength = OliversBarGame.firstSpinLength;
         }
         else {
            OliversBarGame.reels[i].spinLength = OliversBarGame.reels[i - 1].spinLength + OliversBarGame.spinLengthStep;
         }
         // The break counts a reel once, however many of its three rows show the scatter.
         for (int j = 0; j <= 2; ++j) {
            if (OliversBarGame.board.outcome.rows[j].cells[i] == OliversBarGame.board.scatterSymbol) {
               ++n;
               break;
            }
         }
      }
      for (int k = 0; k < 3; ++k) {
         for (int l = 0; l < 5; ++l) {
            // Each outcome cell goes to strip index row + 100 - (spinLength - 1), brought under
            // 100 once: with spinLength 6, rows 0 to 2 land at 95, 96 and 97, and with spinLength
            // 1 at 0, 1 and 2.
            int n2 = k + 100 - (OliversBarGame.reels[l].spinLength - 1);
            if (n2 >= 100) {
               n2 -= 100;
            }
            OliversBarGame.reels[l].symbols[n2] = OliversBarGame.board.outcome.rows[k].cells[l];
         }
      }
      // The same index for row 0 is the reel's top visible row, so refillColumn mends the stacks
      // around the cells just written.
      for (int n3 = 0; n3 < 5; ++n3) {
         this.refillColumn(n3, 100 - (OliversBarGame.reels[n3].spinLength - 1));
      }
   }
   
   @Override
   public void initialize(final GameConnection connection) {
      // assignedFrame carries the panel origin (314, 33), which is passed to setPanelOrigin at the
      // end.
      final ScreenPoint assignedFrame = new ScreenPoint(AppGlobals.core);
      // These statics are assigned before super.initialize, so the base setup sees them. symbolHeight
      // and reelStepY are set after it.
      OliversBarGame.screenWidth = 640;
      OliversBarGame.screenHeight = 480;
      OliversBarGame.board = new OliversBarBoard(this);
      OliversBarGame.board.cardGameMode = CardGameMode.cgmSuit;
      OliversBarGame.board.attach(connection);
      OliversBarGame.controller = new OliversBarControls(this, OliversBarGame.board);
      (OliversBarGame.infoPanel = new OliversBarInfo(this)).board = OliversBarGame.board;
      OliversBarGame.controller.infoPanel = OliversBarGame.infoPanel;
      OliversBarGame.selectedLines = (OliversBarGame.lineCount = 9);
      // Each line has two end points, so 9 lines fill 18 entries of lineNumberPositions.
      for (int i = 0; i < OliversBarGame.lineCount * 2; ++i) {
         OliversBarGame.lineNumberPositions[i] = new ScreenPoint(AppGlobals.core, OliversBarGame.defaultLineNumberPositions[i].x, OliversBarGame.defaultLineNumberPositions[i].y);
      }
      // The five selectable line counts are the odd numbers 1 to 9.
      OliversBarGame.lineOptions[0] = 1;
      OliversBarGame.lineOptions[1] = 3;
      OliversBarGame.lineOptions[2] = 5;
      OliversBarGame.lineOptions[3] = 7;
      OliversBarGame.lineOptions[4] = 9;
      OliversBarGame.symbolCount = 15;
      OliversBarGame.reelOriginX = 42;
      OliversBarGame.reelOriginY = 77;
      OliversBarGame.reelStepX = 114;
      OliversBarGame.firstSpinLength = 6;
      OliversBarGame.spinLengthStep = 4;
      OliversBarGame.anticipationStep = 25;
      super.initialize(connection);
      OliversBarGame.symbolHeight = 112;
      OliversBarGame.reelStepY = 100;
      OliversBarGame.freeGamesBackground = new BackgroundImage(OliversBarGame.rootContext);
      OliversBarGame.freeGamesBackground.load("Graphics\\BackFree.bmp");
      OliversBarGame.freeGamesBackground.x = 0.0f;
      OliversBarGame.freeGamesBackground.y = 0.0f;
      // The same Hold.wav is loaded five times, giving each holdSounds entry its own clip id;
      // holdSound reuses entry 0.
      for (int j = 0; j < 5; ++j) {
         OliversBarGame.holdSounds[j] = AppGlobals.engine.sounds.loadSound("Sounds\\Hold.wav", this);
      }
      OliversBarConfig.creditSound = AppGlobals.engine.sounds.loadSound("Sounds\\Credit.wav", this);
      for (int k = 0; k < 5; ++k) {
         OliversBarGame.prizeMultSounds[k] = AppGlobals.engine.sounds.loadSound("Sounds\\PrizeMultLevel" + (k + 1) + ".wav", this);
         // Each of the five multiplier clips and the three prize-value clips below gets a callback
         // that reports back to onPrizeMultSoundDone or onPrizeValSoundDone.
         AppGlobals.engine.sounds.clips.get(OliversBarGame.prizeMultSounds[k]).callback = new PrizeMultCallback(this, SoundClip.shared);
         OliversBarGame.scatterSounds[k] = AppGlobals.engine.sounds.loadSound("Sounds\\ScatterAppear" + (k + 1) + ".wav", this);
      }
      for (int l = 0; l < 3; ++l) {
         OliversBarGame.prizeValSounds[l] = AppGlobals.engine.sounds.loadSound("Sounds\\PrizeValLevel" + (l + 1) + ".wav", this);
         AppGlobals.engine.sounds.clips.get(OliversBarGame.prizeValSounds[l]).callback = new PrizeValCallback(this, SoundClip.shared);
      }
      OliversBarGame.goDoubleSound = AppGlobals.engine.sounds.loadSound("Sounds\\GoDouble.wav", this);
      OliversBarGame.postShowAdvLineSound = AppGlobals.engine.sounds.loadSound("Sounds\\PostShowAdvLine.wav", this);
      // Of the clips loaded here, only this one is set to loop.
      AppGlobals.engine.sounds.clips.get(OliversBarGame.postShowAdvLineSound).looping = true;
      OliversBarGame.startAutoSound = AppGlobals.engine.sounds.loadSound("Sounds\\StartAuto.wav", this);
      OliversBarGame.stopAutoSound = AppGlobals.engine.sounds.loadSound("Sounds\\StopAuto.wav", this);
      OliversBarGame.moneySound = AppGlobals.engine.sounds.loadSound("Sounds\\Money.wav", this);
      OliversBarGame.startFreeSound = AppGlobals.engine.sounds.loadSound("Sounds\\StartFree.wav", this);
      OliversBarGame.stopFreeSound = AppGlobals.engine.sounds.loadSound("Sounds\\StopFree.wav", this);
      this.printSoundIds[0] = AppGlobals.engine.sounds.loadSound("Sounds\\PrintSound1.wav", this);
      this.printSoundIds[1] = AppGlobals.engine.sounds.loadSound("Sounds\\PrintSound2.wav", this);
      this.printSoundIds[2] = AppGlobals.engine.sounds.loadSound("Sounds\\PrintSound3.wav", this);
      // The credit sound id lives in OliversBarConfig and is copied into the game's own field.
      OliversBarGame.creditSound = OliversBarConfig.creditSound;
      OliversBarGame.holdSound = OliversBarGame.holdSounds[0];
      OliversBarGame.controller.moneySound = OliversBarGame.moneySound;
      // For each of the 15 symbols, the first switch picks the first load argument n and the
      // second switch picks n2; symbols 4 and 9 to 14 reuse n as n2, so symbol 6 loads with 33 and
      // 11 and symbol 10 with 2 and 2.
      int n = 0;
      int n2 = 0;
      for (int n3 = 0; n3 < OliversBarGame.symbolCount; ++n3) {
         switch (n3) {
            case 0: {
               n = 18;
               break;
            }
            case 1: {
               n = 11;
               break;
            }
            case 2: {
               n = 11;
               break;
            }
            case 3: {
               n = 11;
               break;
            }
            case 4: {
               n = 1;
               break;
            }
            case 5: {
               n = 25;
               break;
            }
            case 6: {
               n = 33;
               break;
            }
            case 7: {
               n = 29;
               break;
            }
            case 8: {
               n = 12;
               break;
            }
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14: {
               n = 2;
               break;
            }
         }
         switch (n3) {
            case 0: {
               n2 = 6;
               break;
            }
            case 1: {
               n2 = 11;
               break;
            }
            case 2: {
               n2 = 11;
               break;
            }
            case 3: {
               n2 = 11;
               break;
            }
            case 4:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14: {
               n2 = n;
               break;
            }
            case 5: {
               n2 = 5;
               break;
            }
            case 6: {
               n2 = 11;
               break;
            }
            case 7: {
               n2 = 6;
               break;
            }
            case 8: {
               n2 = 6;
               break;
            }
         }
         OliversBarGame.symbolSprites[n3] = new AnimatedSprite(this);
         OliversBarGame.symbolSprites[n3].load("Graphics\\Tile\\AnimSymb\\" + n3 + ".bmp", n, n2);
         OliversBarGame.symbolSprites[n3].setFrameDelay(10);
         OliversBarGame.symbolSprites[n3].looping = true;
         OliversBarGame.symbolSprites[n3].setActive(false);
         OliversBarGame.symbolSprites[n3].startFrame = 0;
      }
      // Only the scatter symbol's sprite gets a finish listener, which calls onAnimationDone.
      OliversBarGame.symbolSprites[OliversBarGame.board.scatterSymbol].listener = new WildAnimCallback(this, OliversBarGame.symbolSprites[OliversBarGame.board.scatterSymbol]);
      OliversBarGame.symbolSprites[OliversBarGame.board.scatterSymbol].looping = true;
      this.wildAnims = new AnimatedSprite[4];
      // Stack animations load from 1r.bmp, 2r.bmp and 3r.bmp into entries 1 to 3, matching the
      // symbol values that drawReels tests.
      for (int n4 = 1; n4 < 4; ++n4) {
         this.wildAnims[n4] = new AnimatedSprite(this);
         this.wildAnims[n4].load("Graphics\\Tile\\AnimSymb\\" + n4 + "r.bmp", 14, -1);
         this.wildAnims[n4].setFrameDelay(10);
         this.wildAnims[n4].looping = true;
         this.wildAnims[n4].setActive(false);
         this.wildAnims[n4].startFrame = 0;
      }
      (this.freeIntroAnim = new AnimatedSprite(this)).load("Graphics\\Tile\\AnimSymb\\FreeGamesIntro.bmp\\", 23, -1);
      this.freeIntroAnim.setFrameDelay(10);
      this.freeIntroAnim.setActive(false);
      this.freeIntroAnim.startFrame = 0;
      // Both free-game sprites report their finish to onAnimationDone; the intro loops, while the
      // start animation plays once.
      this.freeIntroAnim.listener = new FreeIntroCallback(this, this.freeIntroAnim);
      this.freeIntroAnim.looping = true;
      (this.freeStartAnim = new AnimatedSprite(this)).load("Graphics\\FreeGame\\FreeStartAnim.bmp", 15, 5);
      this.freeStartAnim.setFrameDelay(5);
      this.freeStartAnim.setActive(false);
      this.freeStartAnim.startFrame = 0;
      this.freeStartAnim.listener = new FreeStartCallback(this, this.freeStartAnim);
      this.freeStartAnim.looping = false;
      this.freeStartAnim.posX = 135.0f;
      this.freeStartAnim.posY = 45.0f;
      (this.bigLetters = new AnimatedSprite(this)).load("Graphics\\FreeGame\\BigLetters.bmp", 15, 5);
      // The letter sprites are drawn only through drawFrame with an explicit frame index, and they
      // stay inactive.
      this.bigLetters.setFrameDelay(1000);
      this.bigLetters.looping = false;
      this.bigLetters.setActive(false);
      this.bigLetters.startFrame = 0;
      (this.smallLetters = new AnimatedSprite(this)).load("Graphics\\FreeGame\\SmallLetters.bmp", 13, -1);
      this.smallLetters.setFrameDelay(1000);
      this.smallLetters.looping = false;
      this.smallLetters.setActive(false);
      this.smallLetters.startFrame = 0;
      (this.typewriter = new PrintTimer(this)).interval = 7;
      // With interval 7, the typewriter calls onTypeTick through TypeTickCallback; it stays off
      // until startFreeIntro enables it.
      this.typewriter.onTick = new TypeTickCallback(this, this.typewriter);
      OliversBarGame.panelLayout = 2;
      assignedFrame.x = 314;
      assignedFrame.y = 33;
      this.setPanelOrigin(assignedFrame);
      winDigits.spacing = 10;
      creditDigits.spacing = 20;
      this.freeSpinActive = false;
      // -1 marks that no text is typed, which startFreeIntro relies on, since it does not reset
      // textPos itself.
      this.textPos = -1;
      autoPlayTimer.interval = 500;
      winShowTimer.interval = 400;
   }
   
   @Override
   protected void onStart() {
      super.onStart();
      // After the base's onStart, touch input switches to the bonusEntries zones.
      this.showButtons(OliversBarConfig.bonusEntries);
      this.doubleButtons = OliversBarConfig.freeBonusEntries;
   }
   
   @Override
   protected void startFreeIntro() {
      super.startFreeIntro();
      // The start animation is rewound and shown, and freeSpinActive makes drawScrollText draw it.
      this.freeStartAnim.setActive(true);
      this.freeStartAnim.restart();
      this.freeSpinActive = true;
      // The typewriter types the free games won; character 0 is never drawn.
      this.scrollText = " FREE GAMES|" + OliversBarGame.board.freeSpinsLeft;
      // With rowY 200 and rowStep 40, FREE GAMES is typed at y 200 and the count at y 240.
      this.rowY = 200;
      this.rowStep = 40;
      // Typing starts from textPos -1, as left by initialize, resetFreeState or resetAfterSpin.
      this.typewriter.setEnabled(true);
   }
   
   @Override
   protected void resetFreeState() {
      // Clearing textPos and freeSpinActive stops drawScrollText from drawing the typed text and
      // the start animation.
      this.textPos = -1;
      this.freeSpinActive = false;
      super.resetFreeState();
   }
   
   @Override
   protected void startFreeGames() {
      super.startFreeGames();
      // Free games replay the start animation but set no new text.
      this.freeStartAnim.setActive(true);
      this.freeStartAnim.restart();
      this.freeSpinActive = true;
   }
   
   // keeps the three-part stacked symbol in order around the stop position of reel n
   protected void refillColumn(final int n, final int n2) {
      final Random random = new Random();
      // n2 is the strip index of the top visible row, so the visible rows sit at n2 to n2 + 2;
      // every index wraps modulo 100.
      if (n >= 0 && n < 5) {
         // Walking up from n2 - 1 to n2 - 4, each cell is made to fit the cell below it: above
         // symbolTwo goes symbolOne, above symbolThree goes symbolTwo, and a leftover symbolOne or
         // symbolTwo with no stack below is rerolled.
         for (int i = n2 - 1; i >= n2 - 4; --i) {
            final int wrapIndex = this.wrapIndex(i, 100);
            final int wrapIndex2 = this.wrapIndex(i + 1, 100);
            // If the top visible row at 95 holds symbolThree, then 94 becomes symbolTwo and 93
            // becomes symbolOne, and 92 is rerolled only if it holds symbolOne or symbolTwo.
            if (OliversBarGame.reels[n].symbols[wrapIndex2] == OliversBarConfig.symbolTwo) {
               OliversBarGame.reels[n].symbols[wrapIndex] = (byte)OliversBarConfig.symbolOne;
            }
            else if (OliversBarGame.reels[n].symbols[wrapIndex2] == OliversBarConfig.symbolThree) {
               OliversBarGame.reels[n].symbols[wrapIndex] = (byte)OliversBarConfig.symbolTwo;
            }
            else if (OliversBarGame.reels[n].symbols[wrapIndex] == OliversBarConfig.symbolOne || OliversBarGame.reels[n].symbols[wrapIndex] == OliversBarConfig.symbolTwo) {
               // random.nextInt(symbolCount) gives 0 to 14, and the loop repeats until the value
               // is none of the three stack symbols.
               do {
                  OliversBarGame.reels[n].symbols[wrapIndex] = (byte)random.nextInt(OliversBarGame.symbolCount);
               } while (OliversBarGame.reels[n].symbols[wrapIndex] == OliversBarConfig.symbolOne || OliversBarGame.reels[n].symbols[wrapIndex] == OliversBarConfig.symbolTwo || OliversBarGame.reels[n].symbols[wrapIndex] == OliversBarConfig.symbolThree);
            }
         }
      }
      // Walking down from n2 + 3 to n2 + 6 mirrors this: below symbolOne goes symbolTwo, below
      // symbolTwo goes symbolThree, and a stray symbolTwo or symbolThree is rerolled, so a stack
      // cut off by the bottom row is completed below it.
      for (int j = n2 + 3; j < n2 + 7; ++j) {
         final int wrapIndex3 = this.wrapIndex(j, 100);
         final int wrapIndex4 = this.wrapIndex(j - 1, 100);
         if (OliversBarGame.reels[n].symbols[wrapIndex4] == OliversBarConfig.symbolOne) {
            OliversBarGame.reels[n].symbols[wrapIndex3] = (byte)OliversBarConfig.symbolTwo;
         }
         else if (OliversBarGame.reels[n].symbols[wrapIndex4] == OliversBarConfig.symbolTwo) {
            OliversBarGame.reels[n].symbols[wrapIndex3] = (byte)OliversBarConfig.symbolThree;
         }
         else if (OliversBarGame.reels[n].symbols[wrapIndex3] == OliversBarConfig.symbolTwo || OliversBarGame.reels[n].symbols[wrapIndex3] == OliversBarConfig.symbolThree) {
            do {
               OliversBarGame.reels[n].symbols[wrapIndex3] = (byte)random.nextInt(OliversBarGame.symbolCount);
            } while (OliversBarGame.reels[n].symbols[wrapIndex3] == OliversBarConfig.symbolOne || OliversBarGame.reels[n].symbols[wrapIndex3] == OliversBarConfig.symbolTwo || OliversBarGame.reels[n].symbols[wrapIndex3] == OliversBarConfig.symbolThree);
         }
      }
   }
   
   @Override
   protected void drawReels(final int n, final int n2, final int n3) {
      // n is the line index, or -1 for a scatter win; n2 picks the entry of board.combinations,
      // and n3 picks the win amount and alignment.
      if (n != -1) {
         OliversBarGame.lineWinCaption.draw();
      }
      else {
         OliversBarGame.scatterWinCaption.draw();
      }
      // This first pass animates every cell in winMask; the passes below redraw the line's own
      // cells with frames on top.
      for (int i = 0; i < 3; ++i) {
         for (int j = 0; j < 5; ++j) {
            if (OliversBarGame.board.winMask.rows[i].cells[j] == 1) {
               AnimatedSprite animatedSprite;
               // Only the symbol values 1, 2 and 3 in a column that updateWild marked in wildMask
               // use the stack animation; every other cell uses its symbol's own sprite.
               if ((OliversBarGame.board.outcome.rows[i].cells[j] == 1 || OliversBarGame.board.outcome.rows[i].cells[j] == 2 || OliversBarGame.board.outcome.rows[i].cells[j] == 3) && this.wildMask.rows[i].cells[j] == 1) {
                  animatedSprite = this.wildAnims[OliversBarGame.board.outcome.rows[i].cells[j]];
               }
               else {
                  animatedSprite = OliversBarGame.symbolSprites[OliversBarGame.board.outcome.rows[i].cells[j]];
               }
               // Same grid as reelOriginX 42, reelOriginY 77, reelStepX 114 and reelStepY 100;
               // column 2, row 1 sits at (270, 177).
               animatedSprite.posX = j * 114 + 42;
               animatedSprite.posY = i * 100 + 77;
               animatedSprite.draw();
            }
         }
      }
      if (n != -1) {
         OliversBarGame.lineMarks[n].draw();
      }
      OliversBarGame.winDigits.drawNumber(20.0f, 30.0f, OliversBarGame.board.winAmounts[n3], -1, -1);
      if (n != -1) {
         for (int k = 0; k < 3; ++k) {
            for (int l = 0; l < 5; ++l) {
               // A cell belongs to line n when the line's shape puts column l on row k.
               if (OliversBarGame.board.winMask.rows[k].cells[l] == 1 && OliversBarGame.board.lineShapes[n].cells[l] == k) {
                  final int x = l * 114 + 42;
                  final int y = k * 100 + 77;
                  AnimatedSprite animatedSprite2;
                  if ((OliversBarGame.board.outcome.rows[k].cells[l] == 1 || OliversBarGame.board.outcome.rows[k].cells[l] == 2 || OliversBarGame.board.outcome.rows[k].cells[l] == 3) && this.wildMask.rows[k].cells[l] == 1) {
                     animatedSprite2 = this.wildAnims[OliversBarGame.board.outcome.rows[k].cells[l]];
                  }
                  else {
                     animatedSprite2 = OliversBarGame.symbolSprites[OliversBarGame.board.outcome.rows[k].cells[l]];
                  }
                  animatedSprite2.posX = x;
                  animatedSprite2.posY = y;
                  // Only the counted run is framed: left-justified wins take the first count
                  // columns and right-justified wins the last count columns, so a count of 3
                  // frames columns 0 to 2 or columns 2 to 4.
                  if ((OliversBarGame.board.winAlignments[n3] == LineJustify.LeftJustify && l <= OliversBarGame.board.combinations[n2].count - 1) || (OliversBarGame.board.winAlignments[n3] == LineJustify.RightJustify && l > 5 - OliversBarGame.board.combinations[n2].count - 1)) {
                     animatedSprite2.draw();
                     OliversBarGame.cellFrames[n].draw(x, y);
                  }
                  // During free games with bonusIndex 0, every cell of the line that is in winMask
                  // is framed, whatever the run.
                  if (OliversBarGame.board.freeGamesActive && OliversBarGame.board.bonusIndex != -1 && 0 == OliversBarGame.board.bonusIndex) {
                     animatedSprite2.draw();
                     OliversBarGame.cellFrames[n].draw(x, y);
                  }
               }
            }
         }
      }
      else {
         // For a scatter win, every winMask cell holding bonusSymbol is redrawn with
         // cellFrames[7].
         for (int n4 = 0; n4 < 3; ++n4) {
            for (int n5 = 0; n5 < 5; ++n5) {
               if (OliversBarGame.board.winMask.rows[n4].cells[n5] == 1 && OliversBarGame.board.outcome.rows[n4].cells[n5] == OliversBarGame.board.bonusSymbol) {
                  final int x = n5 * 114 + 42;
                  final int y = n4 * 100 + 77;
                  final AnimatedSprite animatedSprite3 = OliversBarGame.symbolSprites[OliversBarGame.board.bonusSymbol];
                  animatedSprite3.posX = x;
                  animatedSprite3.posY = y;
                  animatedSprite3.draw();
                  OliversBarGame.cellFrames[7].draw(x, y);
               }
            }
         }
      }
      // The line highlight is drawn last, over the symbols and frames.
      if (n != -1) {
         OliversBarGame.lineHighlights[n].draw();
      }
   }
   
   @Override
   public void resetAfterSpin(final Object o) {
      // As in resetFreeState, the free-game text and start animation are hidden.
      this.textPos = -1;
      this.freeSpinActive = false;
      // checkBonusWin counts the scatters of each spin anew.
      this.symbolHits = 0;
      super.resetAfterSpin(o);
   }
   
   @Override
   protected void checkBonusWin(final int n) {
      // n is the column of the reel that has just stopped; n2 counts its scatters, and symbolHits
      // adds them to the running total.
      int n2 = 0;
      OliversBarGame.infoPanel.setMode(GameStrings.bmInfo);
      final int i = OliversBarGame.board.scatterSymbol;
      for (int j = 0; j < 3; ++j) {
         if (OliversBarGame.board.outcome.rows[j].cells[n] == i) {
            ++n2;
            ++this.symbolHits;
         }
      }
      // For any total other than two, a scatter on this reel starts anticipation with hitLevel set
      // to the total minus 1; otherwise the reel-stop sound plays.
      switch (this.symbolHits) {
         default: {
            if (n2 > 0) {
               this.matchCount = n2;
               this.hitLevel = this.symbolHits - 1;
               this.startAnticipation();
               break;
            }
            AppGlobals.engine.sounds.clips.get(OliversBarGame.reelStopSound).play();
            break;
         }
         // At exactly two, anticipation runs on every reel before column 4, even with no scatter
         // on it, and leaves matchCount at 0. With scatters on reels 0 and 2, stopping in order:
         // reel 0 anticipates at hitLevel 0, reel 1 plays the stop sound, reels 2 and 3 anticipate
         // at hitLevel 1, and reel 4 plays the stop sound.
         case 2: {
            this.matchCount = n2;
            if (n < 4) {
               this.hitLevel = this.symbolHits - 1;
               this.startAnticipation();
               break;
            }
            AppGlobals.engine.sounds.clips.get(OliversBarGame.reelStopSound).play();
            break;
         }
      }
   }
   
   @Override
   protected void updateWild() {
      super.updateWild();
      for (int i = 0; i < 5; ++i) {
         this.wildMask.rows[0].cells[i] = 0;
         this.wildMask.rows[1].cells[i] = 0;
         this.wildMask.rows[2].cells[i] = 0;
      }
      for (int j = 0; j < 5; ++j) {
         // A column is marked only when rows 0, 1 and 2 hold symbolOne, symbolTwo and symbolThree
         // in that order and all three cells are in winMask; a stack shifted by a row, or one that
         // wins only in part, stays unmarked.
         if (OliversBarGame.board.outcome.rows[0].cells[j] == OliversBarConfig.symbolOne && OliversBarGame.board.outcome.rows[1].cells[j] == OliversBarConfig.symbolTwo && OliversBarGame.board.outcome.rows[2].cells[j] == OliversBarConfig.symbolThree && OliversBarGame.board.winMask.rows[0].cells[j] == 1 && OliversBarGame.board.winMask.rows[1].cells[j] == 1 && OliversBarGame.board.winMask.rows[2].cells[j] == 1) {
            this.wildMask.rows[0].cells[j] = 1;
            this.wildMask.rows[1].cells[j] = 1;
            this.wildMask.rows[2].cells[j] = 1;
         }
      }
      // All three stack animations are restarted whether or not any column is marked.
      for (int k = 1; k < 4; ++k) {
         this.wildAnims[k].restart();
         this.wildAnims[k].setActive(true);
      }
   }
   
   protected void fillColumn(final int n) {
      final Random random = new Random();
      // With reelCount 5, reels 1 to 3 take this branch and reels 0 and 4 the next one; any other
      // n changes nothing.
      if (n > 0 && n < OliversBarConfig.reelCount - 1) {
         // Cell 0 may be symbolOne but never symbolTwo or symbolThree, so no strip starts in the
         // middle of a stack.
         do {
            OliversBarGame.reels[n].symbols[0] = (byte)random.nextInt(OliversBarGame.symbolCount);
         } while (OliversBarGame.reels[n].symbols[0] == OliversBarConfig.symbolTwo || OliversBarGame.reels[n].symbols[0] == OliversBarConfig.symbolThree);
         // Each following cell continues a stack that the previous cell started, or else is drawn
         // at random.
         for (int i = 1; i < OliversBarGame.reels[n].symbols.length; ++i) {
            if (OliversBarGame.reels[n].symbols[i - 1] == OliversBarConfig.symbolOne) {
               OliversBarGame.reels[n].symbols[i] = 2;
            }
            else if (OliversBarGame.reels[n].symbols[i - 1] == OliversBarConfig.symbolTwo) {
               OliversBarGame.reels[n].symbols[i] = 3;
            }
            else if (i < OliversBarGame.reels[n].symbols.length - 2) {
               do {
                  OliversBarGame.reels[n].symbols[i] = (byte)random.nextInt(OliversBarGame.symbolCount);
               } while (OliversBarGame.reels[n].symbols[i] == OliversBarConfig.symbolThree || OliversBarGame.reels[n].symbols[i] == OliversBarConfig.symbolTwo);
            }
            else {
               do {
                  OliversBarGame.reels[n].symbols[i] = (byte)random.nextInt(OliversBarGame.symbolCount);
               } while (OliversBarGame.reels[n].symbols[i] == OliversBarConfig.symbolOne || OliversBarGame.reels[n].symbols[i] == OliversBarConfig.symbolTwo || OliversBarGame.reels[n].symbols[i] == OliversBarConfig.symbolThree);
            }
         }
      }
      else if (n == 0 || n == OliversBarConfig.reelCount - 1) {
         // From index 1 on, the outer reels get no stack symbols at all; cell 0 is not written
         // here.
         for (int j = 1; j < OliversBarGame.reels[n].symbols.length; ++j) {
            do {
               OliversBarGame.reels[n].symbols[j] = (byte)random.nextInt(OliversBarGame.symbolCount);
            } while (OliversBarGame.reels[n].symbols[j] == OliversBarConfig.symbolOne || OliversBarGame.reels[n].symbols[j] == OliversBarConfig.symbolTwo || OliversBarGame.reels[n].symbols[j] == OliversBarConfig.symbolThree);
         }
      }
   }
   
   @Override
   protected void generateReels(final Object o) {
      // The stack symbols are copied from the board first, because fillColumn and refillColumn
      // compare cells against these statics.
      OliversBarConfig.symbolOne = OliversBarGame.board.stackSymbols.cells[0];
      OliversBarConfig.symbolTwo = OliversBarGame.board.stackSymbols.cells[1];
      OliversBarConfig.symbolThree = OliversBarGame.board.stackSymbols.cells[2];
      for (int i = 0; i < 5; ++i) {
         this.fillColumn(i);
      }
      super.generateReels(o);
      int j;
      try {
         // A top row of 101 wraps to visible rows 1 to 3, so each reel is mended at indices 0, 99,
         // 98 and 97 above them and 4 to 7 below them.
         for (j = 0; j < 5; ++j) {
            this.refillColumn(j, 101);
         }
      }
      catch (Exception ex) {
         for (int k = 0; k < 5; ++k) {
            this.refillColumn(k, 101);
         }
      }
   }
   
   @Override
   protected String getGameName() {
      // Matches the name and the rank 27 that OliversBarConfig assigns.
      return "OliversBar";
   }
   
   @Override
   protected int getGameId() {
      return 27;
   }
}
