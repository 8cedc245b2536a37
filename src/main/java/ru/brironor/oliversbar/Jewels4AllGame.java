/*
 * Runs the Jewels4All slot screen. initialize builds the board, controller and info panel and sets
 * reel geometry and line options before calling the base initialize; it then loads the sounds, the
 * per-symbol sprites and the band animation. After a spin, onSpinFinished starts the band when the
 * first stack symbol appears on the grid, and Jewels4AllBandListener starts the winning symbol
 * sprites when the band ends; otherwise it starts those sprites directly. drawScrollText paints
 * each frame back to front, and highlightWinningCells places the band over stack symbols and
 * frames the cells of the shown winning line. Symbol sprites are indexed by the symbol byte from
 * board.outcome, so every cell showing a given symbol shares one sprite.
 */
package ru.brironor.oliversbar;

import ru.brironor.main.AppGlobals;
import ru.brironor.main.CardGameMode;
import ru.brironor.main.LineJustify;
import ru.brironor.main.LineType;
import ru.brironor.main.RunState;
import ru.brironor.main.ScreenPoint;
import ru.brironor.main.TextLabel;

public class Jewels4AllGame extends SlotGameBase
{
	/* constructor */

	public Jewels4AllGame()
	{
	}


	/* private methods */

	private ScreenPoint cellPosition(int col, int row)
	{
		// Maps a grid cell to its top-left screen point, with columns 114 px apart from x 42 and
		// rows 100 px apart from y 77. These match reelStepX and reelStepY. For example, column 2,
		// row 1 gives (270, 177).
		ScreenPoint pos = new ScreenPoint(AppGlobals.core);
		pos.x = col * 114 + 42;
		pos.y = row * 100 + 77;

		return pos;
	}

	protected int[] lineStates = new int[3];
	protected TextLabel overlay = new TextLabel(AppGlobals.core);

	/**
	 * Drawn four times per frame as the separators between the five reels.
	 */
	private BackgroundImage bandImage;
	/**
	 * Band shown over stack symbols. highlightWinningCells draws nothing at stage 0,
	 * onSpinFinished sets stage 1 and Jewels4AllBandListener sets stage 2 for the replay.
	 */
	AnimatedSprite bandSprite;


	/* protected methods */

	@Override
	protected void resetBand()
	{
		// Stops the band and returns it to stage 0, which suppresses highlightWinningCells, before
		// the base reset runs.
		bandSprite.setActive(false);
		bandSprite.stage = 0;
		super.resetBand();
	}

	@Override
	protected void update()
	{
		super.update();
	}

	@Override
	protected void drawScrollText(int currentTime, boolean lineMode)
	{
		// Layers are painted back to front: background, separators, optional backdrop, reels,
		// paylines, win highlights, reel frame, animations, panels, line labels, then the info
		// panel on top.
		drawBackground();

		// draw vertical lines
		for (int i = 0; i <= 3; i++)
		{
			// Each separator sits 14 px left of a reel boundary: i = 0 gives 42 + 114 - 14 = 142,
			// and i = 3 gives 484.
			bandImage.x = reelOriginX + (i + 1) * 114 - 14;
			bandImage.y = 76.0F;
			bandImage.draw();
		}

		if (backdropVisible)
			backdrop.draw();

		drawReels();

		drawPaylines();

		// Win highlights appear only while lines are shown, during free-game special lines, or at
		// the double-game prompt.
		if (runState == RunState.rsShowLines || runState == RunState.rsFreeGamesShowSpecLines || runState == RunState.rsAskGoDoubleGame)
			highlightWinningCells();

		reelFrame.draw();

		drawAnimations(currentTime);

		drawPanels();

		drawSymbolLabels();

		infoPanel.draw();
	}

	@Override
	public void initialize(GameConnection server)
	{
		ScreenPoint tempPt = new ScreenPoint(AppGlobals.core);

		screenWidth = 640;
		screenHeight = 480;
		// The board is attached to the server and handed to the controller and info panel, all
		// before super.initialize runs.
		board = new Jewels4AllModel(this);
		board.cardGameMode = CardGameMode.cgmSuit;
		board.attach(server);
		controller = new Jewels4AllControls(this, board);

		infoPanel = new Jewels4AllInfo(this);
		infoPanel.board = board;
		controller.infoPanel = infoPanel;

		// With markerOffset = 9, entries 9 to 17 of lineNumberPositions form the second set of
		// label spots read by drawSymbolLabels.
		lineCount = 9;
		markerOffset = lineCount;

		// Builds 18 new points, so later moves leave defaultLineNumberPositions unchanged.
		for (int i = 0; i < lineCount * 2; i++)
			lineNumberPositions[i] = new ScreenPoint(AppGlobals.core, defaultLineNumberPositions[i].x, defaultLineNumberPositions[i].y);

		lineOptions[0] = 1;
		lineOptions[1] = 3;
		lineOptions[2] = 5;
		lineOptions[3] = 7;
		lineOptions[4] = 9;
		symbolCount = 8;
		reelOriginX = 42;
		reelOriginY = 77;
		reelStepX = 114;
		firstSpinLength = 6;
		spinLengthStep = 4;
		anticipationStep = 25;

		// symbolHeight and reelStepY are assigned after the base initialize, so these are the
		// values left in place once it returns.
		super.initialize(server);

		symbolHeight = 112;
		reelStepY = 100;

		freeGamesBackground = new BackgroundImage(rootContext);
		freeGamesBackground.load("Graphics\\BackFree.bmp");
		freeGamesBackground.x = 0;
		freeGamesBackground.y = 0;

		// All five hold slots get the same clip, and holdSound takes the first.
		for (int i = 0; i < 5; i++) holdSounds[i] = AppGlobals.engine.sounds.loadSound("Sounds\\Hold.wav", this);
		Jewels4AllConfig.creditSound = AppGlobals.engine.sounds.loadSound("Sounds\\Credit.wav", this);
		for (int i = 0; i < 5; i++)
		{
			prizeMultSounds[i] = AppGlobals.engine.sounds.loadSound("Sounds\\PrizeMultLevel" + (i + 1) + ".wav", this);
			// Each prize-multiplier clip (files 1 to 5) gets a listener that forwards its sound
			// events to onPrizeMultSoundDone.
			AppGlobals.engine.sounds.clips.get(prizeMultSounds[i]).callback = new Jewels4AllPrizeMultListener(this, SoundClip.shared);

			scatterSounds[i] = AppGlobals.engine.sounds.loadSound("Sounds\\ScatterAppear" + (i + 1) + ".wav", this);
		}
		for (int i = 0; i < 3; i++)
		{
			prizeValSounds[i] = AppGlobals.engine.sounds.loadSound("Sounds\\PrizeValLevel" + (i + 1) + ".wav", this);
			AppGlobals.engine.sounds.clips.get(prizeValSounds[i]).callback = new Jewels4AllPrizeValListener(this, SoundClip.shared);
		}
		goDoubleSound = AppGlobals.engine.sounds.loadSound("Sounds\\GoDouble.wav", this);
		postShowAdvLineSound = AppGlobals.engine.sounds.loadSound("Sounds\\PostShowAdvLine.wav", this);
		AppGlobals.engine.sounds.clips.get(postShowAdvLineSound).looping = true;
		startAutoSound = AppGlobals.engine.sounds.loadSound("Sounds\\StartAuto.wav", this);
		stopAutoSound = AppGlobals.engine.sounds.loadSound("Sounds\\StopAuto.wav", this);
		moneySound = AppGlobals.engine.sounds.loadSound("Sounds\\Money.wav", this);
		startFreeSound = AppGlobals.engine.sounds.loadSound("Sounds\\StartFree.wav", this);
		stopFreeSound = AppGlobals.engine.sounds.loadSound("Sounds\\StopFree.wav", this);
		creditSound = Jewels4AllConfig.creditSound;
		holdSound = holdSounds[0];

		controller.moneySound = moneySound;

		int x = 0;
		int y = 0;

		// The switches cover indices 0 to 7 only. With a larger symbolCount, x and y would
		// keep the previous symbol's values.
		for (int i = 0; i < symbolCount; i++)
		{
			// For symbol 1 the two switches give y = 27 and x = 9, so its sprite loads
			// AnimSymb\\1.bmp with 27, then 9.
			switch (i)
			{
				case 0:
					y = 18;
					break;
				case 1:
					y = 27;
					break;
				case 2:
				case 4:
				case 5:
				case 6:
				case 7:
					y = 19;
					break;
				case 3:
					y = 15;
					break;
				default:
					break;
			}
			switch (i)
			{
				case 0:
					x = 1;
					break;
				case 1:
					x = 9;
					break;
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					x = 10;
					break;
				default:
					break;
			}
			symbolSprites[i] = new AnimatedSprite(this);
			// Symbol 0 comes from a different file, Tile\\0.bmp, loaded with 1 and -1 instead of
			// the switch values.
			if (i != 0)
				symbolSprites[i].load("Graphics\\Tile\\AnimSymb\\" + i + ".bmp", y, x);
			else
				symbolSprites[i].load("Graphics\\Tile\\0.bmp", 1, -1);
			symbolSprites[i].setFrameDelay(10);
			symbolSprites[i].looping = true;
			symbolSprites[i].setActive(false);
			symbolSprites[i].stage = 0;
		}
		panelLayout = 1;
		tempPt.x = 309;
		tempPt.y = 33;
		setPanelOrigin(tempPt);
		winDigits.spacing = 10;
		creditDigits.spacing = 21;
		bandImage = new BackgroundImage(this);
		bandImage.load("Graphics\\Band.bmp");
		bandSprite = new AnimatedSprite(this);
		bandSprite.load("Graphics\\Tile\\AnimSymb\\0.bmp", 29, 6);
		bandSprite.setFrameDelay(6);
		// The band does not loop, so a pass can end and let Jewels4AllBandListener move from stage
		// 1 to the symbol sprites, or replay the band.
		bandSprite.looping = false;
		bandSprite.setActive(false);
		bandSprite.stage = 0;
		bandSprite.listener = new Jewels4AllBandListener(this, bandSprite);
	}

	@Override
	protected void highlightWinningCells()
	{
		int row;
		int col;
		// All drawing here, including the winning-line frames, depends on the band stage being
		// non-zero.
		if (bandSprite.stage != 0)
		{
			// place the band on the first special symbol of each row
			for (row = 0; row <= 2; row++)
			{
				// The break leaves the column loop, so only the first stack symbol in each row
				// gets the band.
				for (col = 0; col <= 4; col++)
					if (board.outcome.rows[row].cells[col] == board.stackSymbols.cells[0])
					{
						// The band is anchored one reel step left and one row step up from the
						// cell: column 2, row 1 gives (42 + 114, 77 + 0) = (156, 77).
						bandSprite.posX = reelOriginX + (col - 1) * reelStepX;
						bandSprite.posY = reelOriginY + (row - 1) * reelStepY;
						// Once the animation has stopped, its last frame is held so the band stays
						// visible.
						if (!bandSprite.isRunning()) bandSprite.frameIndex = bandSprite.frameCount - 1;
						bandSprite.draw();
						break;
					}
			}

			// Outside the double-game prompt, the currently shown win is framed. During the
			// prompt, the win at doubleWinIndex is framed instead. A value of -1 means no line.
			if (board.winLines[shownWinIndex] != -1 && runState != RunState.rsAskGoDoubleGame)
			{
				// A cell is framed only if it is in the win mask and the line shape puts the line
				// in that row for that column. For example, cells[2] = 1 frames column 2 only at
				// row 1.
				lineHighlights[board.winLines[shownWinIndex]].draw();

				for (row = 0; row <= 2; row++)
					for (col = 0; col <= 4; col++)
						if (board.winMask.rows[row].cells[col] == 1 && board.lineShapes[board.winLines[shownWinIndex]].cells[col] == row)
							cellFrames[board.winLines[shownWinIndex]].draw((int) cellPosition(col, row).x, (int) cellPosition(col, row).y);
			}
			else if (board.winLines[doubleWinIndex] != -1 && runState == RunState.rsAskGoDoubleGame)
			{
				lineHighlights[board.winLines[doubleWinIndex]].draw();

				for (row = 0; row <= 2; row++)
					for (col = 0; col <= 4; col++)
						if (board.winMask.rows[row].cells[col] == 1 && board.lineShapes[board.winLines[doubleWinIndex]].cells[col] == row)
							cellFrames[board.winLines[doubleWinIndex]].draw((int) cellPosition(col, row).x, (int) cellPosition(col, row).y);
			}
		}
	}

	void drawSymbolLabels()
	{
		int l;
		for (int i = 1; i <= selectedLines; i++)
		{
			l = lineNumberPositions[i - 1].x + 8;
			int k = lineNumberPositions[i - 1].y + 5;
			lineDigits.drawNumber(l, k, betPerLine, -1, -1);
			l = lineNumberPositions[markerOffset + i - 1].x + 10;
			k = lineNumberPositions[markerOffset + i - 1].y + 5;
			lineDigits.drawNumber(l, k, betPerLine, -1, -1);
		}
	}

	@Override
	protected void onStart()
	{
		// After the base start, the score buttons are shown and the help buttons are kept in
		// doubleButtons.
		super.onStart();
		showButtons(Jewels4AllConfig.scoreButtons);
		doubleButtons = Jewels4AllConfig.helpButtons;
	}

	void showPrizeState(int lineIndex, int prizeValue)
	{
		// A lineIndex of -1 marks a scatter win, which gets the scatter caption. The amount is
		// drawn at (20, 30) in both cases.
		if (lineIndex != -1)
			lineWinCaption.draw();
		else
			scatterWinCaption.draw();
		winDigits.drawNumber(20.0f, 30.0f, prizeValue, -1, -1);
	}

	@Override
	protected void drawReels(int lineIndex, int lineTemplate, int indexReversed)
	{
		// The amount comes from winAmounts at indexReversed, the same index that chooses the
		// alignment below.
		showPrizeState(lineIndex, board.winAmounts[indexReversed]);

		int x;
		int y;
		int cx;
		int cy;
		// Grid bytes index symbolSprites directly, so each must be in 0..symbolCount-1.
		for (int i2 = 0; i2 <= 2; i2++) // draw symbols
			for (int i1 = 0; i1 <= 4; i1++)
				if (board.winMask.rows[i2].cells[i1] == 1)
				{
					byte bb = board.outcome.rows[i2].cells[i1];
					// Every masked cell is drawn first, 1 px inside its cell, before the
					// line-specific pass.
					symbolSprites[bb].posX = (int) cellPosition(i1, i2).x + 1;
					symbolSprites[bb].posY = (int) cellPosition(i1, i2).y + 1;
					symbolSprites[bb].draw();
				}

		// For a line win, its mark is drawn before the framed symbols and its highlight after
		// them.
		if (lineIndex != -1) lineMarks[lineIndex].draw();
		if (lineIndex != -1)
		{
			for (int i2 = 0; i2 <= 2; i2++) // animate symbols
				for (int i1 = 0; i1 <= 4; i1++)
					if (board.winMask.rows[i2].cells[i1] == 1 && board.lineShapes[lineIndex].cells[i1] == i2)
					{
						x = (int) cellPosition(i1, i2).x;
						y = (int) cellPosition(i1, i2).y;
						byte bb = board.outcome.rows[i2].cells[i1];

						symbolSprites[bb].posX = (int) x + 1;
						symbolSprites[bb].posY = (int) y + 1;

						// This selects the matched run. Left takes the first count columns.
						// Right takes the last: count 3 gives i1 > 1, so columns 2 to 4.
						// Center takes columns 1 to 3.
						if (board.winAlignments[indexReversed] == LineJustify.LeftJustify && i1 <= board.combinations[lineTemplate].count - 1
								|| board.winAlignments[indexReversed] == LineJustify.RightJustify && i1 > 5 - board.combinations[lineTemplate].count - 1
								|| board.winAlignments[indexReversed] == LineJustify.Center && (i1 == 1 || i1 == 2 || i1 == 3))
						{
							symbolSprites[bb].draw();
							cellFrames[lineIndex].draw(x, y);
						}
						// During free games, a cell holding the bonus symbol is drawn and framed
						// even outside the matched run.
						if (board.freeGamesActive && board.bonusIndex != -1 && bb == board.bonusIndex)
						{
							symbolSprites[bb].draw();
							cellFrames[lineIndex].draw(x, y);
						}
					}
		} else // scatter
		{
			// A scatter win frames each masked cell showing bonusSymbol with cellFrames[7], placed
			// at the exact cell point with no 1 px offset.
			for (int i2 = 0; i2 <= 2; i2++) // animate symbols
				for (int i1 = 0; i1 <= 4; i1++)
					if (board.winMask.rows[i2].cells[i1] == 1 && board.outcome.rows[i2].cells[i1] == board.bonusSymbol)
					{
						cx = (int) cellPosition(i1, i2).x;
						cy = (int) cellPosition(i1, i2).y;
						int symb = board.bonusSymbol;
						symbolSprites[symb].posX = cx;
						symbolSprites[symb].posY = cy;
						symbolSprites[symb].draw();
						cellFrames[7].draw(cx, cy);
					}
		}
		if (lineIndex != -1) lineHighlights[lineIndex].draw();
	}

	@Override
	protected void onSpinFinished()
	{
		infoPanel.setMode(GameStrings.bmInfo);
		lineCursor = 0;

		// For prize lines, the info panel receives the shown win amount and a 1-based line number,
		// so win line index 0 shows as 1.
		if (board.featureSet.contains(LineType.PrizeLines))
		{
			infoPanel.prizeAmount = board.winAmounts[shownWinIndex];
			infoPanel.prizeLine = board.winLines[0] + 1;
			infoPanel.prizeStep = 0;
			stateTimer.interval = 12;
		}
		boolean bonus = false;
		// The break leaves only the column loop, but bonus stays true once any cell holds the
		// first stack symbol.
		for (int i1 = 0; i1 <= 2; i1++)
			for (int i = 0; i <= 4; i++)
				if (board.outcome.rows[i1].cells[i] == board.stackSymbols.cells[0])
				{
					bonus = true;
					break;
				}
		// With a stack symbol present, the band plays first and the winning sprites start when its
		// stage 1 ends. Otherwise they start here.
		if (bonus)
		{
			bandSprite.restart();
			bandSprite.stage = 1;
			bandSprite.setActive(true);
		}
		else
		{
			for (int i2 = 0; i2 <= 2; i2++)
				for (int i1 = 0; i1 <= 4; i1++)
					if (board.winMask.rows[i2].cells[i1] == 1)
					{
						byte symb = board.outcome.rows[i2].cells[i1];
						symbolSprites[symb].restart();
						symbolSprites[symb].setActive(true);
					}
		}
		// completeSpin runs after the animations start. The timer then uses interval 1 outside
		// free games and 12 during them.
		board.completeSpin();
		if (!board.freeGamesActive) stateTimer.interval = 1;
		else stateTimer.interval = 12;
		stateTimer.setEnabled(true);
	}

	@Override
	protected String getGameName()
	{
		return "Jewels4All";
	}

	@Override
	protected int getGameId()
	{
		// Same value as the rank in Jewels4AllConfig.
		return 115;
	}

}
