package ru.brironor.oliversbar;

import ru.brironor.main.ActiveBonus;
import ru.brironor.main.App;
import ru.brironor.main.AppGlobals;
import ru.brironor.main.ButtonZone;
import ru.brironor.main.CardColor;
import ru.brironor.main.CardGameMode;
import ru.brironor.main.GameApp;
import ru.brironor.main.GameSession;
import ru.brironor.main.RunState;
import ru.brironor.main.ScreenPoint;
import ru.brironor.main.SequenceListener;
import ru.brironor.main.SessionListener;
import ru.brironor.main.StateListener;

/**
 * The engine under the four slot games: five reels of three rows, up to nine lines, wins shown one
 * by one, free games and taking the win. The games set the statics before initialize and override
 * the hooks; the board (a GameSession) talks to the server.
 */
public abstract class SlotGameBase extends SlotContext
{
   public static BoardBase board;
   public static GameController controller;
   public static InfoPanel infoPanel;
   public static SlotContext rootContext;
   public static int screenWidth;
   public static int screenHeight;
   public static int lineCount;
   public static int selectedLines;
   public static int markerOffset;
   public static int betPerLine = 1;
   public static int lineCursor;
   public static ScreenPoint[] lineNumberPositions = new ScreenPoint[18];
   public static ScreenPoint[] defaultLineNumberPositions = new ScreenPoint[18];
   public static int[] lineOptions = {1, 3, 5, 7, 9};
   public static int symbolCount;
   public static int reelOriginX;
   public static int reelOriginY;
   public static int reelStepX;
   public static int reelStepY;
   public static int symbolHeight;
   public static int firstSpinLength;
   public static int spinLengthStep;
   public static int anticipationStep;
   public static int panelLayout;
   public static ScreenPoint panelOrigin;
   public static Reel[] reels;
   public static AnimatedSprite[] symbolSprites = new AnimatedSprite[15];
   public static BackgroundImage freeGamesBackground;
   public static BackgroundImage backdrop;
   public static boolean backdropVisible;
   public static BackgroundImage reelFrame;
   public static BackgroundImage lineWinCaption;
   public static BackgroundImage scatterWinCaption;
   public static BackgroundImage[] lineMarks;
   public static BackgroundImage[] cellFrames;
   public static BackgroundImage[] lineHighlights;
   public static NumberFont winDigits;
   public static NumberFont creditDigits;
   public static NumberFont lineDigits;
   public static PrintTimer autoPlayTimer;
   public static PrintTimer winShowTimer;
   public static PrintTimer stateTimer;
   public static RunState runState = RunState.rsIdle;
   public static int shownWinIndex;
   public static int doubleWinIndex;
   public static int[] holdSounds = new int[5];
   public static int[] prizeMultSounds = new int[5];
   public static int[] prizeValSounds = new int[3];
   public static int[] scatterSounds = new int[5];
   public static int goDoubleSound;
   public static int startAutoSound;
   public static int stopAutoSound;
   public static int moneySound;
   public static int startFreeSound;
   public static int stopFreeSound;
   public static int holdSound;
   public static int reelStopSound;
   public static int postShowAdvLineSound;
   public static int creditSound;

   /** The keys of the game panel; App.slot.keys.press(code) presses one. */
   public final GameKeys keys = new GameKeys(this);
   protected BackgroundImage background;
   /** The game's zones of the double game (its two colour boxes or its four cards); the game sets them in onStart. */
   protected ButtonZone[] doubleButtons;
   private ButtonZone[] gameButtons;
   protected boolean autoPlay;
   private int scattersShown;
   private long spinStart;
   private final Runnable frameTask = new Runnable() {
      public void run() {
         update();
         if (App.slot == SlotGameBase.this) {
            GameApp.eventLoop.postDelayed(this, 20);
         }
      }
   };

   static {
      // Both ends of the nine lines: the left column holds lines 1-9, the right column repeats them.
      final int[] y = { 177, 77, 277, 117, 237, 97, 257, 157, 197 };
      for (int i = 0; i < 18; ++i) {
         defaultLineNumberPositions[i] = new ScreenPoint(AppGlobals.core, i < 9 ? 8 : 612, y[i % 9]);
      }
   }

   public SlotGameBase() {
      super();
   }

   /** Sets up reels, art, fonts, sounds and timers; the board is attached by the game first. */
   public void initialize(final GameConnection connection) {
      // The game's configuration (paytable, scatter) comes with the math start (command 3).
      connection.startMath(getGameId(), new MathParams());
      rootContext = this;
      reels = new Reel[5];
      for (int i = 0; i < 5; ++i) {
         reels[i] = new Reel();
         for (int j = 0; j < reels[i].symbols.length; ++j) {
            reels[i].symbols[j] = (byte)((i * 7 + j * 3) % symbolCount);
         }
      }
      background = new BackgroundImage(this);
      background.load("Graphics\\Back.bmp");
      reelFrame = new BackgroundImage(this);
      reelFrame.load("Graphics\\ReelFrame.bmp");
      reelFrame.x = reelOriginX - 4;
      reelFrame.y = reelOriginY - 4;
      backdrop = new BackgroundImage(this);
      backdrop.load("Graphics\\Backdrop.bmp");
      lineWinCaption = new BackgroundImage(this);
      lineWinCaption.load("Graphics\\LineWin.bmp");
      scatterWinCaption = new BackgroundImage(this);
      scatterWinCaption.load("Graphics\\ScatterWin.bmp");
      lineMarks = new BackgroundImage[lineCount];
      cellFrames = new BackgroundImage[lineCount];
      lineHighlights = new BackgroundImage[lineCount];
      for (int i = 0; i < lineCount; ++i) {
         (lineMarks[i] = new BackgroundImage(this)).load("Graphics\\Lines\\Mark" + (i + 1) + ".bmp");
         lineMarks[i].x = lineNumberPositions[i].x;
         lineMarks[i].y = lineNumberPositions[i].y;
         (cellFrames[i] = new BackgroundImage(this)).load("Graphics\\Lines\\Frame" + (i + 1) + ".bmp");
         (lineHighlights[i] = new BackgroundImage(this)).load("Graphics\\Lines\\Line" + (i + 1) + ".bmp");
         lineHighlights[i].x = reelOriginX;
         lineHighlights[i].y = lineNumberPositions[i].y + 8;
      }
      (winDigits = new NumberFont(this, 14)).load("Fonts\\WinDigits.bmp", false);
      (creditDigits = new NumberFont(this, 20)).load("Fonts\\CreditDigits.bmp", false);
      (lineDigits = new NumberFont(this, 10)).load("Fonts\\LineDigits.bmp", false);
      reelStopSound = AppGlobals.engine.sounds.loadSound("Sounds\\ReelStop.wav", this);
      autoPlayTimer = newTimer(500);
      winShowTimer = newTimer(400);
      stateTimer = newTimer(1);
      selectedLines = lineCount;
      runState = RunState.rsIdle;
      board.onSequenceListener = new SequenceListener() {
         public void onSequence(final GameSession session) {
            onOutcome();
         }
      };
      board.onSpinListener = new SessionListener() {
         public void onSessionEvent(final GameSession session) {
            onDoubleResult();
         }
      };
      // The math start's game state has arrived: after onStart, a round saved before the app stopped goes on.
      board.onStateListener = new StateListener() {
         public void onState(final GameSession session) {
            GameApp.eventLoop.post(new Runnable() {
               public void run() {
                  resumeRound(GameApp.storage.store.get("ActiveBonus"));
               }
            });
         }
      };
      // onStart runs once the game's own initialize has finished.
      GameApp.eventLoop.post(new Runnable() {
         public void run() {
            onStart();
         }
      });
   }

   private PrintTimer newTimer(final int interval) {
      final PrintTimer timer = new PrintTimer(this);
      timer.interval = interval;
      timer.onTick = new EngineTimerCallback(this, timer);
      return timer;
   }

   /** Draws the whole game screen; GameView calls it for the game screen. */
   public void drawScreen() {
      drawScrollText((int)(System.nanoTime() / 1000000L), runState == RunState.rsShowLines);
   }

   /** A touch on the game screen presses the key of the zone under it. */
   public boolean touch(final int x, final int y) {
      if (controller.buttons == null) {
         return false;
      }
      for (final ButtonZone zone : controller.buttons) {
         if (zone.contains(x, y)) {
            keys.press(zone.key);
            return true;
         }
      }
      return false;
   }

   // ---- hooks ----

   /** Advances the spinning reels; runs every frame. */
   protected void update() {
      if (runState != RunState.rsSpinning) {
         return;
      }
      final long moved = (System.nanoTime() / 1000000L - spinStart) / 30;
      boolean spinning = false;
      for (int i = 0; i < 5; ++i) {
         final Reel reel = reels[i];
         if (!reel.spinning) {
            continue;
         }
         reel.moved = (int)Math.min(moved, reel.spinLength);
         reel.top = wrap(1 - reel.moved);
         if (reel.moved >= reel.spinLength) {
            reel.spinning = false;
            checkBonusWin(i);
         }
         else {
            spinning = true;
         }
      }
      if (!spinning) {
         onReelsStopped();
      }
   }

   /** Draws the screen back to front; the games draw their own text on top. */
   protected void drawScrollText(final int time, final boolean lineMode) {
      drawBackground();
      drawReels();
      drawPaylines();
      if (backdropVisible) {
         backdrop.draw();
      }
      reelFrame.draw();
      drawAnimations(time);
      drawPanels();
      infoPanel.draw();
   }

   /** Puts the outcome into the strips at the stop position of each reel. */
   protected void layoutReels(final Object o) {
      for (int i = 0; i < 5; ++i) {
         if (reels[i].spinLength == 0) {
            reels[i].spinLength = (i == 0) ? firstSpinLength : reels[i - 1].spinLength + spinLengthStep;
         }
         for (int row = 0; row < 3; ++row) {
            reels[i].symbols[wrap(row + 101 - reels[i].spinLength)] = board.outcome.rows[row].cells[i];
         }
      }
   }

   /** The game screen is shown: sound on, the idle state and the frame ticks (the game adds its zones). */
   protected void onStart() {
      controller.onSoundToggle(true);
      runState = RunState.rsIdle;
      infoPanel.setMode(GameStrings.bmInfo);
      GameApp.eventLoop.remove(frameTask);
      GameApp.eventLoop.post(frameTask);
   }

   /** Free games were won: their intro starts. */
   protected void startFreeIntro() {
      playSound(startFreeSound);
      board.freeGamesActive = true;
      runState = RunState.rsFreeGamesIntro;
      autoPlayTimer.setEnabled(true);
   }

   /** Free games are over. */
   protected void resetFreeState() {
      board.freeGamesActive = false;
      playSound(stopFreeSound);
   }

   /** The next free game starts. */
   protected void startFreeGames() {
      board.freeGamesActive = true;
      runState = RunState.rsIdle;
      spin();
   }

   /** Draws win winIdx: the symbols of the line (or of the scatter) with their frames, the line over them. */
   protected void drawReels(final int line, final int combo, final int winIdx) {
      if (line != -1) {
         lineWinCaption.draw();
      }
      else {
         scatterWinCaption.draw();
      }
      winDigits.drawNumber(20.0f, 30.0f, board.winAmounts[winIdx], -1, -1);
      for (int row = 0; row < 3; ++row) {
         for (int col = 0; col < 5; ++col) {
            if (board.winMask.rows[row].cells[col] == 1 && (line == -1 ? board.outcome.rows[row].cells[col] == board.bonusSymbol : board.lineShapes[line].cells[col] == row)) {
               final AnimatedSprite sprite = symbolSprites[board.outcome.rows[row].cells[col]];
               sprite.posX = reelOriginX + col * reelStepX;
               sprite.posY = reelOriginY + row * reelStepY;
               sprite.draw();
               cellFrames[line == -1 ? Math.min(7, cellFrames.length - 1) : line].draw(sprite.posX, sprite.posY);
            }
         }
      }
      if (line != -1) {
         lineHighlights[line].draw();
      }
   }

   /** Draws the reels: the strips at their current positions. */
   protected void drawReels() {
      for (int col = 0; col < 5; ++col) {
         for (int row = 0; row < 3; ++row) {
            symbolSprites[reels[col].symbolAt(row)].drawFrame(reelOriginX + col * reelStepX, reelOriginY + row * reelStepY, 0);
         }
      }
   }

   /** Clears what the last spin showed. */
   public void resetAfterSpin(final Object o) {
      winShowTimer.setEnabled(false);
      AppGlobals.engine.sounds.clips.get(postShowAdvLineSound).looping = false;
      for (int i = 0; i < symbolCount; ++i) {
         symbolSprites[i].setActive(false);
      }
      shownWinIndex = 0;
      doubleWinIndex = 0;
      scattersShown = 0;
   }

   /** Reel n has stopped. */
   protected void checkBonusWin(final int n) {
      playSound(reelStopSound);
   }

   /** The reels have stopped; a game with stacked wilds marks them here. */
   protected void updateWild() {
   }

   /** Before the spin: the shown symbols go to the top of the strips, where the spin starts. */
   protected void generateReels(final Object o) {
      for (int i = 0; i < 5; ++i) {
         final byte[] shown = { reels[i].symbolAt(0), reels[i].symbolAt(1), reels[i].symbolAt(2) };
         System.arraycopy(shown, 0, reels[i].symbols, 1, 3);
         reels[i].top = 1;
         reels[i].spinLength = 0;
      }
   }

   protected abstract String getGameName();

   protected abstract int getGameId();

   protected void resetBand() {
   }

   protected void highlightWinningCells() {
   }

   /** All reels stopped and the wins are known. */
   protected void onSpinFinished() {
      for (int row = 0; row < 3; ++row) {
         for (int col = 0; col < 5; ++col) {
            if (board.winMask.rows[row].cells[col] == 1) {
               symbolSprites[board.outcome.rows[row].cells[col]].restart();
               symbolSprites[board.outcome.rows[row].cells[col]].setActive(true);
            }
         }
      }
      board.completeSpin();
      showWins();
   }

   /** The wins of the finished spin are shown (Jewels 4 All starts this from stateTimer). */
   private void showWins() {
      if (board.deck.topCard().getKind() == PacketType.SimpleBonus) {
         // The outcome's deck starts with bonus picks: the simple bonus is played first.
         board.startBonus(false);
         runState = RunState.rsBonusGame;
         showRoundWin();
         return;
      }
      if (board.winCount > 0) {
         runState = board.freeGamesActive ? RunState.rsFreeGamesShowSpecLines : RunState.rsShowLines;
         showWin(0);
      }
      else {
         afterWins();
      }
   }

   protected void drawBackground() {
      if (board.freeGamesActive) {
         freeGamesBackground.draw();
      }
      else {
         background.draw();
      }
   }

   protected void drawPaylines() {
      for (int i = 0; i < selectedLines; ++i) {
         lineMarks[i].draw();
      }
   }

   protected void drawAnimations(final int time) {
      if (runState == RunState.rsSpinning) {
         return;
      }
      for (int row = 0; row < 3; ++row) {
         for (int col = 0; col < 5; ++col) {
            if (board.winMask.rows[row].cells[col] == 1 && board.outcome.rows[row].cells[col] == board.scatterSymbol) {
               final AnimatedSprite sprite = symbolSprites[board.scatterSymbol];
               sprite.posX = reelOriginX + col * reelStepX;
               sprite.posY = reelOriginY + row * reelStepY;
               sprite.draw();
            }
         }
      }
      // the double's or the bonus's win as it stands
      if (runState == RunState.rsAskGoDoubleGame || runState == RunState.rsBonusGame) {
         winDigits.drawNumber(20.0f, 30.0f, board.winMultiplier, -1, -1);
      }
      // the win being shown, drawn over the reels
      if ((runState == RunState.rsShowLines || runState == RunState.rsFreeGamesShowSpecLines) && shownWinIndex >= 0) {
         drawReels(board.winLines[shownWinIndex], shownWinIndex, shownWinIndex);
      }
   }

   protected void drawPanels() {
      creditDigits.drawNumber(panelOrigin.x, panelOrigin.y, board.credit(), -1, -1);
   }

   // ---- called by the games and their listeners ----

   /** A scatter showed on a stopped reel. */
   void startAnticipation() {
      ++scattersShown;
      playSound(scatterSounds[Math.min(scattersShown, 5) - 1]);
      symbolSprites[board.scatterSymbol].restart();
      symbolSprites[board.scatterSymbol].setActive(true);
   }

   void showButtons(final ButtonZone[] zones) {
      controller.setButtons(zones);
   }

   void setPanelOrigin(final ScreenPoint origin) {
      panelOrigin = origin;
   }

   /** A sprite finished: the free-games intro moves on to the first free game. */
   void onAnimationDone(final Object o) {
      if (runState == RunState.rsFreeGamesIntro) {
         startFreeGames();
      }
   }

   void onPrizeMultSoundDone(final Object o) {
      winShowTimer.setEnabled(true);
   }

   void onPrizeValSoundDone(final Object o) {
      winShowTimer.setEnabled(true);
   }

   // ---- the engine's own flow ----

   /** A key of the panel (the first int of a ButtonZone). */
   void onKey(final int key) {
      if (key == 10) {
         autoPlay = !autoPlay;
         playSound(autoPlay ? startAutoSound : stopAutoSound);
         if (autoPlay && runState == RunState.rsIdle) {
            spin();
         }
         return;
      }
      if (runState == RunState.rsAskGoDoubleGame || runState == RunState.rsBonusGame) {
         onRoundKey(key);
         return;
      }
      if (runState == RunState.rsShowLines && (key == 37 || key == 39) && board.winMultiplier > 0) {
         startDouble(false);
         return;
      }
      if (runState == RunState.rsShowLines && (key == 13 || key == 38) && board.freeSpinsLeft == 0) {
         takeWin();
         return;
      }
      if (runState != RunState.rsIdle) {
         return;
      }
      if (key == 13) {
         spin();
      }
      else if (key >= 49 && key <= 53) {
         selectedLines = lineOptions[key - 49];
         playSound(holdSounds[key - 49]);
      }
      else if (key == 37) {
         int i = 0;
         while (i < 4 && lineOptions[i] <= selectedLines) {
            ++i;
         }
         selectedLines = lineOptions[i] <= selectedLines ? lineOptions[0] : lineOptions[i];
         playSound(holdSound);
      }
      else if (key == 39 || key == 80) {
         betPerLine = betPerLine >= 10 ? 1 : betPerLine + 1;
         playSound(holdSound);
      }
   }

   /** Goes on with the double or bonus round of the saved session (saved: its ActiveBonus ordinal, or null). */
   private void resumeRound(final String saved) {
      final ActiveBonus round = saved == null ? ActiveBonus.abNone : ActiveBonus.values()[Integer.parseInt(saved)];
      if (round == ActiveBonus.abDouble) {
         startDouble(true);
      }
      else if (round != ActiveBonus.abNone) {
         if (round == ActiveBonus.abBonus) {
            board.startBonus(true);
         }
         else {
            board.startExtraBonus(true);
         }
         runState = RunState.rsBonusGame;
         showRoundWin();
      }
   }

   /** The double game is offered for the win (restore: the saved one goes on); the dealer card is dealt. */
   void startDouble(final boolean restore) {
      winShowTimer.setEnabled(false);
      runState = RunState.rsAskGoDoubleGame;
      gameButtons = controller.buttons;
      if (doubleButtons != null) {
         showButtons(doubleButtons);
      }
      playSound(goDoubleSound);
      board.startDoubleBonus(restore);
      board.prepareDoubleRisk();
      showRoundWin();
   }

   /** The double's or the bonus's win as it stands is shown in the info panel (the win figure, drawAnimations). */
   private void showRoundWin() {
      infoPanel.setMode(GameStrings.bmWin);
      infoPanel.prizeAmount = board.winMultiplier;
   }

   /**
    * Keys of the double game: in suit mode 49 red or 53 black, in dealer mode 50-53 one of the four
    * cards, asks the server for the step's card (command 132); 13 or 38 takes the win. Keys of a bonus: 13 opens the next pick,
    * 38 skips the bonus and takes the win.
    */
   private void onRoundKey(final int key) {
      if (runState == RunState.rsBonusGame) {
         if (key == 13) {
            pickBonus();
         }
         else if (key == 38) {
            board.onSkipBonus();
            runState = RunState.rsIdle;
         }
      }
      else if (key == 13 || key == 38) {
         takeWin();
      }
      else if (board.cardGameMode == CardGameMode.cgmSuit ? key == 49 || key == 53 : key >= 50 && key <= 53) {
         board.cardColor = key == 49 ? CardColor.clRed : CardColor.clBlack;
         runState = RunState.rsWaitOutcome;
         board.startDoubleRiskRound();
      }
   }

   /** The step's card is shown (applyDealResult): the step is confirmed (command 5); a lost win ends the double game. */
   void onDoubleResult() {
      board.finishDoubleRisk();
      showRoundWin();
      if (board.winMultiplier > 0) {
         runState = RunState.rsAskGoDoubleGame;
         board.prepareDoubleRisk();
      }
      else {
         board.endRound();
         runState = RunState.rsIdle;
         leaveDouble();
      }
   }

   /** The double game is over: the game's own zones come back. */
   private void leaveDouble() {
      if (gameButtons != null) {
         showButtons(gameButtons);
         gameButtons = null;
      }
   }

   /** Opens a bonus pick: simple-bonus cards, then extra-bonus cards; an end card closes each. */
   private void pickBonus() {
      if (board.deck.topCard().getKind() == PacketType.SimpleBonus) {
         board.playSimpleBonusRound();
      }
      else {
         board.playExtraBonus();
      }
      if (board.extraBonusIndex < 0 && board.deck.topCard().getKind() == PacketType.Multiply) {
         board.startExtraBonus(false);
      }
      else if (board.extraBonusIndex < 0) {
         runState = board.winMultiplier > 0 ? RunState.rsShowLines : RunState.rsIdle;
      }
      showRoundWin();
   }

   /** Sends the bet; the outcome comes back through the board (onOutcome). */
   protected void spin() {
      if (!board.freeGamesActive && board.credit() < betPerLine * selectedLines) {
         autoPlay = false;
         return;
      }
      resetAfterSpin(board);
      resetBand();
      runState = RunState.rsWaitOutcome;
      board.lineBet = betPerLine;
      board.lineCount = selectedLines;
      board.closeRound();
   }

   /** The server's outcome is in the board: the reels spin to it. */
   void onOutcome() {
      if (runState != RunState.rsWaitOutcome) {
         return;
      }
      generateReels(board);
      layoutReels(board);
      for (int i = 0; i < 5; ++i) {
         reels[i].spinning = true;
         reels[i].moved = 0;
      }
      spinStart = System.nanoTime() / 1000000L;
      runState = RunState.rsSpinning;
      infoPanel.setMode(GameStrings.bmInfo);
   }

   private void onReelsStopped() {
      for (int i = 0; i < 5; ++i) {
         reels[i].top = wrap(101 - reels[i].spinLength);
      }
      updateWild();
      onSpinFinished();
   }

   /** Shows win w; its prize sound's end lets the next one follow. */
   private void showWin(final int w) {
      shownWinIndex = w;
      infoPanel.setMode(GameStrings.bmWin);
      final PrizeCombination win = board.combinations[w];
      infoPanel.prizeAmount = board.winAmounts[w];
      infoPanel.prizeLine = win.line + 1;
      infoPanel.prizeStep = 0;
      if (!controller.soundEnabled) {
         winShowTimer.setEnabled(true);
      }
      else if (win.line == -1) {
         playSound(prizeMultSounds[Math.max(0, Math.min(win.count, 5) - 1)]);
      }
      else {
         playSound(prizeValSounds[Math.max(0, Math.min(win.count - 3, 2))]);
      }
   }

   /** Timer ticks: the next win, or the next spin in free games and auto play. */
   void onTimer(final PrintTimer timer) {
      timer.setEnabled(false);
      if (timer == stateTimer) {
         showWins();
      }
      else if (timer == winShowTimer && (runState == RunState.rsShowLines || runState == RunState.rsFreeGamesShowSpecLines)) {
         if (shownWinIndex + 1 < board.winCount) {
            showWin(shownWinIndex + 1);
         }
         else if (board.freeGamesActive || board.freeSpinsLeft > 0 || autoPlay) {
            afterWins();
         }
         else {
            // All wins were shown once; they keep cycling until the win is taken.
            final SoundClip clip = AppGlobals.engine.sounds.clips.get(postShowAdvLineSound);
            clip.looping = true;
            playSound(postShowAdvLineSound);
            showWin(0);
         }
      }
      else if (timer == autoPlayTimer && runState == RunState.rsFreeGamesIntro) {
         startFreeGames();
      }
      else if (timer == autoPlayTimer && runState == RunState.rsIdle) {
         if (board.freeGamesActive) {
            startFreeGames();
         }
         else if (autoPlay) {
            spin();
         }
      }
   }

   /** After the wins of a spin: free games go on, start or end; otherwise the win is taken. */
   private void afterWins() {
      final boolean free = board.freeGamesActive;
      if (board.freeSpinsLeft > 0) {
         runState = RunState.rsIdle;
         if (!free) {
            startFreeIntro();
         }
         else {
            autoPlayTimer.setEnabled(true);
         }
         return;
      }
      if (free) {
         resetFreeState();
      }
      if (board.spinWin > 0 || free) {
         takeWin();
      }
      else {
         runState = RunState.rsIdle;
         if (autoPlay) {
            autoPlayTimer.setEnabled(true);
         }
      }
   }

   /** Takes the win (command 24); the balance grows by it. */
   protected void takeWin() {
      winShowTimer.setEnabled(false);
      AppGlobals.engine.sounds.clips.get(postShowAdvLineSound).looping = false;
      controller.collect();
      runState = RunState.rsIdle;
      leaveDouble();
      infoPanel.setMode(GameStrings.bmInfo);
      if (autoPlay) {
         autoPlayTimer.setEnabled(true);
      }
   }

   void playSound(final int id) {
      if (controller.soundEnabled) {
         AppGlobals.engine.sounds.clips.get(id).play();
      }
   }

   private static int wrap(final int i) {
      return ((i % 100) + 100) % 100;
   }
}
