/*
 * Runs a five-reel, three-row slot game on top of SlotGameBase, hooking reel generation, reel
 * layout, win drawing and the free-games intro. Reel strips hold stacks of three configured symbol
 * ids that must read low, mid, high with rising strip index, which is top to bottom on screen.
 * fillFirstColumn lays the strips out, and generateReels and layoutReels call refillColumn to
 * repair the stacks around the rows being shown. updateWild flags reels where a full stack sits
 * inside the win, and drawReels draws those cells with the red sprites. When free games are won,
 * startFreeIntro sets a text that a timer reveals one character per tick through advancePrint, and
 * drawScrollText renders the revealed part with the digit font and two letter sprite sheets.
 */
package ru.brironor.oliversbar;

import java.util.Random;

import ru.brironor.main.AppGlobals;

public class OliversBarGame2 extends SlotGameBase {

	/**
	 * Strip length used for wrapping; layoutReels also writes the literal 100 in its index math,
	 * which has to stay equal to this.
	 */
	private static final int REEL_SYMBOL_COUNT = 100;
	private static final int LINE_GAP_X = 2;
	private static final int PRINT_TIMER_INTERVAL = 7;
	private static final int FAST_TIMER_INTERVAL = 500;
	private static final int SLOW_TIMER_INTERVAL = 400;
	private static final int TEXT_LINE_GAP = 10;

	/**
	 * A letter's position in this array is its frame in the BigLetters sheet, so the 15 entries
	 * must match the 15 frames loaded in initialize; characters found in no set and not handled by
	 * the switch draw nothing and do not move x.
	 */
	private char[] bigLetterChars = {'A', 'C', 'D', 'E', 'F', 'G', 'I', 'M', 'N', 'P', 'R', 'S', 'T', 'U', 'W'};
	/**
	 * Same scheme for the SmallLetters sheet: 13 entries for 13 frames.
	 */
	private char[] smallLetterChars = {'a', 'd', 'e', 'i', 'l', 'm', 'o', 'p', 'r', 's', 'x', 'y', 'z'};
	protected int[] printSoundIds = new int[3];
	private AnimatedSprite[] redSymbols;
	private AnimatedSprite freeIntroAnim;
	private AnimatedSprite freeStartAnim;
	private AnimatedSprite bigLetters;
	private AnimatedSprite smallLetters;
	protected int bonusSymbolCount;
	/**
	 * Running total of scatters on the reels checked so far in this spin; checkBonusWin adds to it
	 * and resetAfterSpin sets it back to 0.
	 */
	protected int bonusPosition;
	protected int matchedReels;
	/**
	 * Per-cell flags from updateWild: 1 where a whole reel shows the low, mid, high stack and all
	 * three cells are in the win mask; drawReels uses the red sprites there.
	 */
	protected ru.brironor.main.ReelGrid freeWinMask;
	/**
	 * Index of the last revealed character of text, or -1 while nothing is printed; advancePrint
	 * raises it by one per timer tick.
	 */
	protected int textPos;
	protected String text;
	protected boolean freeGamePlaying;
	/**
	 * Top of the first printed line; lineHeight is the drop applied at each '|' in text.
	 */
	protected int printY;
	protected int lineHeight;
	private PrintTimer printTimer;

	/**
	 * Stops the timer, reveals one more character, and restarts the timer only while characters
	 * remain, so printing halts by itself at the end of text. Spaces and the '|' line break are
	 * silent; other characters play one of the three print sounds at random. Example: for " FREE
	 * GAMES|5" the first tick sets textPos to 0, the silent leading space, and the second to 1,
	 * 'F' with a sound.
	 */
	final void advancePrint(Object source) {
		Random random = new Random();
		printTimer.setEnabled(false);
		textPos++;
		if (textPos < text.length()) {
			printTimer.setEnabled(true);
			if (text.charAt(textPos) != ' '
					&& text.charAt(textPos) != '|') {
				AppGlobals.engine.sounds.clips.get(printSoundIds[random.nextInt(3)]).play();
			}
		}
	}

	public OliversBarGame2() {
		freeWinMask = new ru.brironor.main.ReelGrid(AppGlobals.core);
	}

	/**
	 * Folds index into 0 to size - 1 by repeated adding or subtracting; with size 0 or less it
	 * returns index unchanged. Example: wrapIndex(101, 100) is 1 and wrapIndex(-1, 100) is 99.
	 */
	private int wrapIndex(int index, int size) {
		if (size > 0) {
			while (index > size - 1) {
				index -= size;
			}
			while (index < 0) {
				index += size;
			}
		}
		return index;
	}

	@Override
	protected void update() {
		super.update();
	}

	/**
	 * Draws the free-games overlay after the base text: freeStartAnim while freeGamePlaying, then
	 * the printed text starting at x 185. Each loop step renders character charIndex + 1, so with
	 * textPos k the characters 1 to k appear.
	 */
	@Override
	protected void drawScrollText(int frame, boolean active) {
		super.drawScrollText(frame, active);
		if (freeGamePlaying) {
			freeStartAnim.draw();
		}
		if (textPos > -1) {
			int x = 185;
			int y = printY;

			int charIndex;
			int letterIndex;
			for (charIndex = 0; charIndex < textPos && charIndex + 1 < text.length(); ++charIndex) {
				// The cases are ASCII codes: 32 (space) only advances x, 48 to 57 are digits drawn
				// with the panel's digit font, and 124 ('|') starts a new line lineHeight lower at
				// x 185. Letters fall to default and are drawn by the lookups below.
				switch (text.charAt(charIndex + 1)) {
				case 32:
					x = x + infoPanel.digitFont.charWidth + LINE_GAP_X;
					break;
				case 48:
				case 49:
				case 50:
				case 51:
				case 52:
				case 53:
				case 54:
				case 55:
				case 56:
				case 57:
					infoPanel.digitFont.drawChar(x, y, text.charAt(charIndex + 1), -1, -1);
					x = x + infoPanel.digitFont.charWidth +LINE_GAP_X;
					break;
				case 124:
					y += lineHeight;
					x = 185;
					break;
				default:
					break;
				}
				// Linear search; letterIndex ends equal to the array length when the character is
				// not a big letter, so nothing is drawn.
				for (letterIndex = 0; letterIndex < bigLetterChars.length; letterIndex++) {
					if (bigLetterChars[letterIndex] == text.charAt(charIndex + 1)) {
						break;
					}
				}
				if (letterIndex < bigLetterChars.length) {
					bigLetters.drawFrame(x, y, letterIndex);
					// LINE_GAP_X - 3 makes big letters step one pixel narrower than the font
					// width.
					x = x + infoPanel.digitFont.charWidth +LINE_GAP_X-3;
				}
				// Same search for small letters; spaces, digits and '|' are in neither set and
				// draw nothing here.
				for (letterIndex = 0; letterIndex < smallLetterChars.length; letterIndex++) {
					if (smallLetterChars[letterIndex] == text.charAt(charIndex + 1)) {
						break;
					}
				}
				if (letterIndex < smallLetterChars.length) {
					smallLetters.drawFrame(x, y, letterIndex);
					x = x + infoPanel.digitFont.charWidth + LINE_GAP_X;
				}
			}
		}
	}

	/**
	 * Sets each reel's spin length, writes the three outcome rows into the strip where the reel
	 * will stop, then repairs the stacks around them.
	 */
	@Override
	protected void layoutReels(Object state) {
		super.layoutReels(state);
		int scatterCount = 0;

		int reel;
		int row;
		// after two scatters the next reel spins longer
		for (reel = 0; reel < 5; ++reel) {
			// The anticipationStep offset applies only while exactly two earlier reels hold a scatter; a
			// third scatter reel returns later reels to spinLengthStep. With no scatters the offsets
			// are 6, 10, 14, 18, 22.
			if (scatterCount == 2) {
				// Example: scatters on reels 0 and 1 and none after give spin lengths 6, 10, 35,
				// 60 and 85.
				reels[reel].spinLength = reels[reel - 1].spinLength + anticipationStep;
			} else if (reel == 0) {
				reels[reel].spinLength = firstSpinLength;
			} else {
				reels[reel].spinLength = reels[reel - 1].spinLength + spinLengthStep;
			}
			// The break counts at most one scatter per reel, and the count only affects the reels
			// after this one.
			for (row = 0; row <= 2; row++) {
				if (board.outcome.rows[row].cells[reel] == board.scatterSymbol) {
					++scatterCount;
					break;
				}
			}
		}
		for (row = 0; row < 3; ++row) {
			for (reel = 0; reel < 5; ++reel) {
				// Row r lands at r + 100 - (spinLength - 1), so with spinLength 6 rows 0 to 2 go
				// to strip cells 95, 96 and 97.
				int stripIndex = row + 100 - (reels[reel].spinLength - 1);
				// Keeps the index below 100; for example spinLength 1 on row 0 gives 100, which
				// wraps to 0.
				if (stripIndex >= REEL_SYMBOL_COUNT) {
					stripIndex -= REEL_SYMBOL_COUNT;
				}

				reels[reel].symbols[stripIndex] = board.outcome.rows[row].cells[reel];
			}
		}
		for (reel = 0; reel < 5; ++reel) {
			// Passes the strip index of the top shown row, so refillColumn rebuilds the four cells
			// above it and the four after the three shown rows.
			refillColumn(reel, 100 - (reels[reel].spinLength - 1));
		}
	}

	/**
	 * Sets up the 640x480 layout, board, controls and info panel, loads sounds and sprites, and
	 * sets timer intervals. Reel geometry and spin-length values are assigned before
	 * super.initialize runs, while symbolHeight and reelStepY are assigned after it.
	 */
	@Override
	public void initialize(GameConnection connection) {
		ru.brironor.main.ScreenPoint panelPos = new ru.brironor.main.ScreenPoint(AppGlobals.core);
		screenWidth = 640;
		screenHeight = 480;
		board = new OliversBarBoard2(this);
		board.attach(connection);
		controller = new OliversBarControls2(this, board);
		infoPanel = new OliversBarInfo2(this);
		infoPanel.board = board;
		controller.infoPanel = infoPanel;
		lineCount = 9;
		selectedLines = lineCount;
		// Copies two screen points per line, 18 in all for nine lines, from the defaults.
		for (int pos = 0; pos < lineCount * 2; ++pos) {
			lineNumberPositions[pos] = new ru.brironor.main.ScreenPoint(AppGlobals.core,
					defaultLineNumberPositions[pos].x, defaultLineNumberPositions[pos].y);
		}
		symbolCount = 15;
		reelOriginX = 42;
		reelOriginY = 77;
		reelStepX = 114;
		firstSpinLength = 6;
		spinLengthStep = 4;
		anticipationStep = 25;
		super.initialize(connection);
		symbolHeight = 112;
		reelStepY = 100;
		freeGamesBackground = new BackgroundImage(rootContext);
		freeGamesBackground.load("Graphics\\BackFree.bmp");
		freeGamesBackground.x = 0.0F;
		freeGamesBackground.y = 0.0F;
		int i;
		// All five hold sound slots load the same file.
		for (i = 0; i < 5; ++i) {
			holdSounds[i] = AppGlobals.engine.sounds.loadSound("Sounds\\Hold.wav", this);
		}
		OliversBarConfig2.creditSoundId = AppGlobals.engine.sounds.loadSound("Sounds\\Credit.wav",this);
		for (i = 0; i < 5; ++i) {
			prizeMultSounds[i] = AppGlobals.engine.sounds
					.loadSound("Sounds\\PrizeMultLevel" + (i + 1) + ".wav", this);
			// The end of each prize multiplier sound goes to onPrizeMultSoundDone; the prize value
			// sounds below report to onPrizeValSoundDone the same way.
			AppGlobals.engine.sounds.clips.get(prizeMultSounds[i]).callback = new PrizeMultSoundListener(this, SoundClip.shared);
			scatterSounds[i] = AppGlobals.engine.sounds.loadSound("Sounds\\ScatterAppear" + (i + 1) + ".wav", this);
		}
		for (i = 0; i < 3; ++i) {
			prizeValSounds[i] = AppGlobals.engine.sounds.loadSound("Sounds\\PrizeValLevel" + (i + 1) + ".wav", this);
			AppGlobals.engine.sounds.clips
					.get(prizeValSounds[i]).callback = new PrizeValSoundListener(this, SoundClip.shared);
		}
		goDoubleSound = AppGlobals.engine.sounds.loadSound("Sounds\\GoDouble.wav", this);
		postShowAdvLineSound = AppGlobals.engine.sounds.loadSound("Sounds\\PostShowAdvLine.wav", this);
		AppGlobals.engine.sounds.clips.get(postShowAdvLineSound).looping = true;
		startAutoSound = AppGlobals.engine.sounds.loadSound("Sounds\\StartAuto.wav",this);
		stopAutoSound = AppGlobals.engine.sounds.loadSound("Sounds\\StopAuto.wav",this);
		moneySound = AppGlobals.engine.sounds.loadSound("Sounds\\Money.wav", this);
		startFreeSound = AppGlobals.engine.sounds.loadSound("Sounds\\StartFree.wav", this);
		stopFreeSound = AppGlobals.engine.sounds.loadSound("Sounds\\StopFree.wav", this);
		printSoundIds[0] = AppGlobals.engine.sounds.loadSound("Sounds\\PrintSound1.wav", this);
		printSoundIds[1] = AppGlobals.engine.sounds.loadSound("Sounds\\PrintSound2.wav", this);
		printSoundIds[2] = AppGlobals.engine.sounds.loadSound("Sounds\\PrintSound3.wav", this);
		creditSound = OliversBarConfig2.creditSoundId;
		holdSound = holdSounds[0];
		controller.moneySound = moneySound;
		int loopFrame = 0;
		int frameCount = 0;
		// The first switch picks each symbol's frame count; the second picks the third load
		// argument, which for symbols 4 and 9 to 14 equals the frame count. Symbols 9 to 14 have
		// two frames each.
		for (i = 0; i < symbolCount; ++i) {
			switch (i) {
			case 0:
				frameCount = 18;
				break;
			case 1:
				frameCount = 11;
				break;
			case 2:
				frameCount = 11;
				break;
			case 3:
				frameCount = 11;
				break;
			case 4:
				frameCount = 1;
				break;
			case 5:
				frameCount = 25;
				break;
			case 6:
				frameCount = 33;
				break;
			case 7:
				frameCount = 29;
				break;
			case 8:
				frameCount = 12;
				break;
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
				frameCount = 2;
			}
			switch (i) {
			case 0:
				loopFrame = 6;
				break;
			case 1:
				loopFrame = 11;
				break;
			case 2:
				loopFrame = 11;
				break;
			case 3:
				loopFrame = 11;
				break;
			case 4:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
				loopFrame = frameCount;
				break;
			case 5:
				loopFrame = 5;
				break;
			case 6:
				loopFrame = 11;
				break;
			case 7:
				loopFrame = 6;
				break;
			case 8:
				loopFrame = 6;
			}
			symbolSprites[i] = new AnimatedSprite(this);
			symbolSprites[i].load("Graphics\\Tile\\AnimSymb\\" + i + ".bmp", frameCount, loopFrame);
			symbolSprites[i].setFrameDelay(10);
			symbolSprites[i].looping = true;
			symbolSprites[i].setActive(false);
			symbolSprites[i].startFrame = 0;
		}
		// Only the scatter symbol's sprite gets a listener here; it reports to onAnimationDone.
		symbolSprites[board.scatterSymbol].listener = new SymbolAnimListener(this, symbolSprites[board.scatterSymbol]);
		symbolSprites[board.scatterSymbol].looping = true;
		// Slot 0 stays null; drawReels indexes this array only with symbol ids 1 to 3, and
		// updateWild touches only slots 1 to 3.
		redSymbols = new AnimatedSprite[4];

		for (i = 1; i < 4; ++i) {
			redSymbols[i] = new AnimatedSprite(this);
			redSymbols[i].load("Graphics\\Tile\\AnimSymb\\" + i + "r.bmp", 14, -1);

			redSymbols[i].setFrameDelay(10);
			redSymbols[i].looping = true;
			redSymbols[i].setActive(false);
			redSymbols[i].startFrame = 0;
		}
		freeIntroAnim= new AnimatedSprite(this);
		freeIntroAnim.load("Graphics\\Tile\\AnimSymb\\FreeGamesIntro.bmp\\", 23,	-1);
		freeIntroAnim.setFrameDelay(10);
		freeIntroAnim.setActive(false);
		freeIntroAnim.startFrame = 0;
		freeIntroAnim.listener = new FreeIntroAnimListener(this, freeIntroAnim);
		freeIntroAnim.looping=true;

		freeStartAnim = new AnimatedSprite(this);
		freeStartAnim.load("Graphics\\FreeGame\\FreeStartAnim.bmp", 15, 5);
		freeStartAnim.setFrameDelay(5);
		freeStartAnim.setActive(false);
		freeStartAnim.startFrame = 0;
		freeStartAnim.listener = new FreeStartAnimListener(this, freeStartAnim);
		// Plays once; its listener reports the end to onAnimationDone.
		freeStartAnim.looping = false;
		freeStartAnim.posX = 135.0F;
		freeStartAnim.posY = 45.0F;

		bigLetters = new AnimatedSprite(this);
		// 15 frames, one per entry of bigLetterChars; drawScrollText picks the frame by array
		// position.
		bigLetters.load("Graphics\\FreeGame\\BigLetters.bmp", 15, 5);
		bigLetters.setFrameDelay(1000);
		bigLetters.looping = false;
		bigLetters.setActive(false);
		bigLetters.startFrame = 0;

		smallLetters = new AnimatedSprite(this);
		// 13 frames, one per entry of smallLetterChars.
		smallLetters.load("Graphics\\FreeGame\\SmallLetters.bmp", 13, -1);
		smallLetters.setFrameDelay(1000);
		smallLetters.looping = false;
		smallLetters.setActive(false);
		smallLetters.startFrame = 0;

		// Each tick goes through TextPrintListener to advancePrint; startFreeIntro enables it.
		printTimer = new PrintTimer(this);
		printTimer.interval = PRINT_TIMER_INTERVAL;
		printTimer.onTick = new TextPrintListener(this, printTimer);
		panelLayout = 2;
		panelPos.x = 314;
		panelPos.y = 33;
		setPanelOrigin(panelPos);
		winDigits.spacing =  TEXT_LINE_GAP;
		creditDigits.spacing = 20;
		freeGamePlaying = false;
		// -1 keeps drawScrollText from printing anything before an intro text is set.
		textPos = -1;
		autoPlayTimer.interval = FAST_TIMER_INTERVAL;
		winShowTimer.interval = SLOW_TIMER_INTERVAL;
	}

	/**
	 * Shows the bonusBoxes button areas and stores prizeBoxes in doubleButtons.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		showButtons(OliversBarConfig2.bonusBoxes);
		doubleButtons = OliversBarConfig2.prizeBoxes;
	}

	/**
	 * Printing continues from the current textPos, which initialize, resetFreeState and
	 * resetAfterSpin set to -1. The last character shows after text.length() ticks, and the next
	 * tick stops the timer.
	 */
	@Override
	protected void startFreeIntro() {
		super.startFreeIntro();
		// freeGamePlaying makes drawScrollText draw freeStartAnim on each frame.
		freeStartAnim.setActive(true);
		freeStartAnim.restart();
		freeGamePlaying = true;
		// The printer types the free games won; character 0 is never drawn.
		text = " FREE GAMES|" + board.freeSpinsLeft;
		// With these values "FREE GAMES" prints at y 200, and the count after '|' prints at y 240.
		printY = 200;
		lineHeight = 40;
		printTimer.setEnabled(true);
	}

	/**
	 * Clears the printed text and the overlay flag before the base reset.
	 */
	@Override
	protected void resetFreeState() {
		textPos = -1;
		freeGamePlaying = false;
		super.resetFreeState();
	}

	/**
	 * Replays freeStartAnim and turns the overlay back on without restarting the text printer.
	 */
	@Override
	protected void startFreeGames() {
		super.startFreeGames();
		freeStartAnim.setActive(true);
		freeStartAnim.restart();
		freeGamePlaying = true;
	}

	// keeps the low/mid/high symbol sequence intact around the visible window
	protected void refillColumn(int reel, int stripPos) {
		// Walks upward from the cell above stripPos, setting each cell from the one after it:
		// before a mid comes low, before a high comes mid. A stray low or mid with nothing valid
		// after it is replaced by a random symbol other than the three stack ids; any other symbol
		// is left alone. Example: stripPos 95 holding mid makes cell 94 low.
		int pos = 0;
		Random random = new Random();
		if (reel >= 0 && reel < 5) {
			for (pos = stripPos - 1; pos >= stripPos - 4; --pos) {
				int cell = wrapIndex(pos, REEL_SYMBOL_COUNT);
				int below = wrapIndex(pos + 1, REEL_SYMBOL_COUNT);
				if (reels[reel].symbols[below] == OliversBarConfig2.midSymbolId) {
					reels[reel].symbols[cell] = (byte) OliversBarConfig2.lowSymbolId;
				} else if (reels[reel].symbols[below] == OliversBarConfig2.highSymbolId) {
					reels[reel].symbols[cell] = (byte) OliversBarConfig2.midSymbolId;
				} else {
					if (reels[reel].symbols[cell] != OliversBarConfig2.lowSymbolId
							&& reels[reel].symbols[cell] != OliversBarConfig2.midSymbolId) {
						continue;
					}
					// The retry ends only because symbolCount (15) leaves ids outside the three
					// stack ids.
					do {
						reels[reel].symbols[cell] = (byte) random
								.nextInt(symbolCount);
					} while (reels[reel].symbols[cell] == OliversBarConfig2.lowSymbolId || reels[reel].symbols[cell] == OliversBarConfig2.midSymbolId || reels[reel].symbols[cell] == OliversBarConfig2.highSymbolId);
				}
			}
		}
		// Then walks over the four cells after the three shown rows: after a low comes mid, after
		// a mid comes high, and a stray mid or high is replaced the same way. With stripPos 95
		// this covers cells 98, 99, 0 and 1.
		for (pos = stripPos + 3; pos < stripPos + 7; ++pos) {
			int cell = wrapIndex(pos, REEL_SYMBOL_COUNT);
			int above = wrapIndex(pos - 1, REEL_SYMBOL_COUNT);
			if (reels[reel].symbols[above] == OliversBarConfig2.lowSymbolId) {
				reels[reel].symbols[cell] = (byte) OliversBarConfig2.midSymbolId;
			} else if (reels[reel].symbols[above] == OliversBarConfig2.midSymbolId) {
				reels[reel].symbols[cell] = (byte) OliversBarConfig2.highSymbolId;
			} else {
				if (reels[reel].symbols[cell] != OliversBarConfig2.midSymbolId
						&& reels[reel].symbols[cell] != OliversBarConfig2.highSymbolId) {
					continue;
				}
				do {
					reels[reel].symbols[cell] = (byte) random.nextInt(symbolCount);
				} while (reels[reel].symbols[cell] == OliversBarConfig2.lowSymbolId || reels[reel].symbols[cell] == OliversBarConfig2.midSymbolId || reels[reel].symbols[cell] == OliversBarConfig2.highSymbolId);
			}
		}
	}

	/**
	 * Draws one win: the caption, every winning cell, and the win amount. For a line win it then
	 * frames that line's cells; for a scatter win (line -1) it frames the bonus symbols. Cells sit
	 * at reel * 114 + 42 and row * 100 + 77, matching the origin and steps set in initialize, so
	 * reel 2, row 1 lands at 270, 177.
	 */
	@Override
	protected void drawReels(int line, int combination, int winIndex) {
		int row;
		int reel;
		if (line != -1) {
			lineWinCaption.draw();
		} else {
			scatterWinCaption.draw();
		}
		AnimatedSprite sprite;
		for (row = 0; row < 3; ++row) {
			for (reel = 0; reel < 5; ++reel) {
				if (board.winMask.rows[row].cells[reel] == 1) {
					// The red sprite is used only when the cell holds id 1, 2 or 3 and freeWinMask
					// flags it; every other cell uses its normal symbol sprite.
					if (board.outcome.rows[row].cells[reel] != 1
							&& board.outcome.rows[row].cells[reel] != 2
							&& board.outcome.rows[row].cells[reel] != 3
							|| freeWinMask.rows[row].cells[reel] != 1) {
						sprite = symbolSprites[board.outcome.rows[row].cells[reel]];
					} else {
						sprite = redSymbols[board.outcome.rows[row].cells[reel]];
					}
					sprite.posX = (float) (reel * 114 + 42);
					sprite.posY = (float) (row * 100 + 77);
					sprite.draw();
				}
			}
		}
		if (line != -1) {
			lineMarks[line].draw();
		}
		winDigits.drawNumber(20.0F, 30.0F, board.winAmounts[winIndex], -1, -1);
		if (line != -1) {
			for (row = 0; row < 3; ++row) {
				for (reel = 0; reel < 5; ++reel) {
					// lineShapes gives the row the line passes on each reel, so only that line's
					// winning cells qualify.
					if (board.winMask.rows[row].cells[reel] == 1
							&& board.lineShapes[line].cells[reel] == row) {
						int x = reel * 114 + 42;
						int y = row * 100 + 77;
						if (board.outcome.rows[row].cells[reel] != 1
								&& board.outcome.rows[row].cells[reel] != 2
								&& board.outcome.rows[row].cells[reel] != 3
								|| freeWinMask.rows[row].cells[reel] != 1) {
							sprite = symbolSprites[board.outcome.rows[row].cells[reel]];
						} else {
							sprite = redSymbols[board.outcome.rows[row].cells[reel]];
						}
						sprite.posX = (float) x;
						sprite.posY = (float) y;
						// A left-justified win frames reels 0 to count - 1; a right-justified one
						// frames reels above 5 - count - 1. Example with count 3: reels 0 to 2
						// from the left, reels 2 to 4 from the right.
						if (board.winAlignments[winIndex] == ru.brironor.main.LineJustify.LeftJustify
								&& reel <= board.combinations[combination].count - 1
								|| board.winAlignments[winIndex] == ru.brironor.main.LineJustify.RightJustify
								&& reel > 5
										- board.combinations[combination].count - 1) {
							sprite.draw();
							cellFrames[line].draw(x, y);
						}
						// The two tests reduce to bonusIndex being 0; then, during free games,
						// every winning cell on the line is drawn and framed, even outside the
						// combination.
						if (board.freeGamesActive && board.bonusIndex != -1
								&& 0 == board.bonusIndex) {
							sprite.draw();
							cellFrames[line].draw(x, y);
						}
					}
				}
			}
		} else {
			for (row = 0; row < 3; ++row) {
				for (reel = 0; reel < 5; ++reel) {
					// A scatter win frames each winning bonus symbol with cellFrames[7].
					if (board.winMask.rows[row].cells[reel] == 1
							&& board.outcome.rows[row].cells[reel] == board.bonusSymbol) {
						int x = reel * 114 + 42;
						int y = row * 100 + 77;
						sprite = symbolSprites[board.bonusSymbol];
						sprite.posX = (float) x;
						sprite.posY = (float) y;
						sprite.draw();
						cellFrames[7].draw(x, y);
					}
				}
			}
		}
		if (line != -1) {
			lineHighlights[line].draw();
		}
	}

	/**
	 * Clears the printer and overlay state as resetFreeState does.
	 */
	@Override
	public void resetAfterSpin(Object state) {
		textPos = -1;
		freeGamePlaying = false;
		// checkBonusWin counts the scatters of each spin anew.
		bonusPosition = 0;
		super.resetAfterSpin(state);
	}

	/**
	 * For the given reel, adds its scatters to the spin total and chooses between anticipation and
	 * the plain stop sound. Example with scatters only on reels 0 and 2: reel 0 starts
	 * anticipation with bonusSymbolCount 0, reel 1 plays the stop sound, and reel 2 brings the
	 * total to 2 and starts anticipation with bonusSymbolCount 1. Reel 3 stays at 2 and starts
	 * anticipation again, while reel 4 plays the stop sound.
	 */
	@Override
	protected void checkBonusWin(int reel) {
		int reelScatters = 0;
		infoPanel.setMode(GameStrings.bmInfo);
		int scatterId = this.board.scatterSymbol;
		for (int i = 0; i < 3; i++) {
			if (this.board.outcome.rows[i].cells[reel] == scatterId) {
				reelScatters++;
				this.bonusPosition++;
			}
		}
		// A total of exactly 2 starts anticipation on reels 0 to 3 whether or not this reel added
		// a scatter; any other total does so only when this reel has one.
		switch (bonusPosition) {
		case 2:
			matchedReels = reelScatters;
			if (reel < 4) {
				bonusSymbolCount = (this.bonusPosition - 1);
				startAnticipation();
			} else {
				AppGlobals.engine.sounds.clips.get(reelStopSound).play();
			}
			break;
		default:
			if (reelScatters > 0) {
				this.matchedReels = reelScatters;
				this.bonusSymbolCount = (this.bonusPosition - 1);
				startAnticipation();
			} else {
				AppGlobals.engine.sounds.clips.get(reelStopSound).play();
			}
			break;
		}
	}

	/**
	 * After the base update, rebuilds freeWinMask reel by reel and restarts the three red sprites.
	 * Example: a reel showing low, mid, high from top to bottom with all three cells winning is
	 * flagged in all three rows; if any of the three cells is outside winMask, none is flagged.
	 */
	@Override
	protected void updateWild() {
		super.updateWild();

		for (int reel = 0; reel < 5; ++reel) {
			freeWinMask.rows[0].cells[reel] = 0;
			freeWinMask.rows[1].cells[reel] = 0;
			freeWinMask.rows[2].cells[reel] = 0;
			
	        if (board.outcome.rows[0].cells[reel] == OliversBarConfig2.lowSymbolId
	        		&& board.outcome.rows[1].cells[reel] == OliversBarConfig2.midSymbolId
						&& board.outcome.rows[2].cells[reel] == OliversBarConfig2.highSymbolId
						&& board.winMask.rows[0].cells[reel] == 1
						&& board.winMask.rows[1].cells[reel] == 1
						&& board.winMask.rows[2].cells[reel] == 1) {
	        	freeWinMask.rows[0].cells[reel] = 1;
	        	freeWinMask.rows[1].cells[reel] = 1;
	        	freeWinMask.rows[2].cells[reel] = 1;
	        }
		}
		for (int symbol = 1; symbol < 4; ++symbol) {
			redSymbols[symbol].restart();
			redSymbols[symbol].setActive(true);
		}
	}

	/**
	 * Builds a whole strip for one reel. Middle reels 1 to 3 may hold stacks, and each low is
	 * followed by two fixed cells that complete the stack. Reels 0 and 4 get only symbols outside
	 * the three stack ids from position 1 on.
	 */
	protected void fillFirstColumn(int reel) {
		int pos = 0;
		Random random = new Random();
		if (reel > 0 && reel < OliversBarConfig2.reelCount - 1) {
			// Position 0 excludes mid and high, so a strip never opens in the middle of a stack.
			do {
				reels[reel].symbols[0] = (byte) random.nextInt(symbolCount);
			} while (reels[reel].symbols[0] == OliversBarConfig2.midSymbolId || reels[reel].symbols[0] == OliversBarConfig2.highSymbolId);

			for (pos = 1; pos < reels[reel].symbols.length; ++pos) {
				if (reels[reel].symbols[pos - 1] == OliversBarConfig2.lowSymbolId) {
					reels[reel].symbols[pos] = 2;
				} else if (reels[reel].symbols[pos - 1] == OliversBarConfig2.midSymbolId) {
					reels[reel].symbols[pos] = 3;
				} else if (pos < reels[reel].symbols.length - 2) {
					do {
						reels[reel].symbols[pos] = (byte) random.nextInt(symbolCount);
					} while (reels[reel].symbols[pos] == OliversBarConfig2.highSymbolId || reels[reel].symbols[pos] == OliversBarConfig2.midSymbolId);
				} else {
					do {
						reels[reel].symbols[pos] = (byte) random.nextInt(symbolCount);
					} while (reels[reel].symbols[pos] == OliversBarConfig2.lowSymbolId || reels[reel].symbols[pos] == OliversBarConfig2.midSymbolId || reels[reel].symbols[pos] == OliversBarConfig2.highSymbolId);
				}
			}
		} else if (reel == 0 || reel == OliversBarConfig2.reelCount - 1) {
			for (pos = 1; pos < reels[reel].symbols.length; ++pos) {
				do {
					reels[reel].symbols[pos] = (byte) random.nextInt(symbolCount);
				} while (reels[reel].symbols[pos] == OliversBarConfig2.lowSymbolId || reels[reel].symbols[pos] == OliversBarConfig2.midSymbolId || reels[reel].symbols[pos] == OliversBarConfig2.highSymbolId);
			}
		}
	}

	/**
	 * Copies the board's three stack ids into the shared static fields first, because
	 * fillFirstColumn and refillColumn read them there. It then builds every strip, runs the base
	 * generation, and repairs the stacks around strip position 101: above that come cells 0, 99,
	 * 98 and 97 (100 wraps to 0), and after the shown rows come cells 4 to 7.
	 */
	@Override
	protected void generateReels(Object state) {
		byte reel;
		OliversBarConfig2.lowSymbolId = this.board.stackSymbols.cells[0];
		OliversBarConfig2.midSymbolId = this.board.stackSymbols.cells[1];
		OliversBarConfig2.highSymbolId = this.board.stackSymbols.cells[2];
		for (reel = 0; reel < 5; ++reel) {
			this.fillFirstColumn(reel);
		}
		super.generateReels(state);
		// on failure every reel is refilled once more
		try {
			for (reel = 0; reel < 5; ++reel) {
				this.refillColumn(reel, 101);
			}
		} catch (Exception e) {
			for (int retryReel = 0; retryReel < 5; ++retryReel) {
				this.refillColumn(retryReel, 101);
			}
		}
	}

	@Override
	protected String getGameName(){
		return "OliversBar";
	}

	/**
	 * 50 equals the rank set in OliversBarConfig2.
	 */
	@Override
	protected int getGameId() {
		return 50 ;
	}
}
