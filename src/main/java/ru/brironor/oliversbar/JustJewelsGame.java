/*
 * Runs the JustJewels slot screen with the same 640×480 nine-line, eight-symbol layout and sound
 * set as Jewels4AllGame, but with no band animation or custom drawing. initialize creates the
 * board, controller and info panel and fixes the reel geometry before the base initialize. It then
 * loads the sounds and one looping, initially inactive sprite per symbol.
 */
package ru.brironor.oliversbar;

import ru.brironor.main.AppGlobals;
import ru.brironor.main.CardGameMode;
import ru.brironor.main.ScreenPoint;

public class JustJewelsGame extends SlotGameBase
{
	/* constructor */

	public JustJewelsGame()
	{
	}


	/* protected methods */

	@Override
	protected void update()
	{
		super.update();
	}

	@Override
	public void initialize(GameConnection server)
	{
		ScreenPoint tempPt = new ScreenPoint(AppGlobals.core);

		screenWidth = 640;
		screenHeight = 480;
		// The board is attached to the server and passed to the controller, which also receives
		// the info panel.
		board = new JustJewelsModel(this);
		board.cardGameMode = CardGameMode.cgmSuit;
		board.attach(server);
		controller = new JustJewelsControls(this, board);

		infoPanel = new JustJewelsInfo(this);
		infoPanel.board = board;
		controller.infoPanel = infoPanel;

		lineCount = 9;
		// markerOffset = 9 places the second set of line-number positions at indices 9 to 17 of
		// the 18 copied.
		markerOffset = lineCount;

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
		// Five hold slots share one clip, and holdSound takes the first.
		for (int i = 0; i < 5; i++) holdSounds[i] = AppGlobals.engine.sounds.loadSound("Sounds\\Hold.wav", this);
		JustJewelsConfig.creditSound = AppGlobals.engine.sounds.loadSound("Sounds\\Credit.wav", this);
		for (int i = 0; i < 5; i++)
		{
			prizeMultSounds[i] = AppGlobals.engine.sounds.loadSound("Sounds\\PrizeMultLevel" + (i + 1) + ".wav", this);
			// Each prize-level clip forwards its sound events to this game through a listener.
			AppGlobals.engine.sounds.clips.get(prizeMultSounds[i]).callback = new JustJewelsPrizeMultListener(this, SoundClip.shared);

			scatterSounds[i] = AppGlobals.engine.sounds.loadSound("Sounds\\ScatterAppear" + (i + 1) + ".wav", this);
		}
		for (int i = 0; i < 3; i++)
		{
			prizeValSounds[i] = AppGlobals.engine.sounds.loadSound("Sounds\\PrizeValLevel" + (i + 1) + ".wav", this);
			AppGlobals.engine.sounds.clips.get(prizeValSounds[i]).callback = new JustJewelsPrizeValListener(this, SoundClip.shared);
		}
		goDoubleSound = AppGlobals.engine.sounds.loadSound("Sounds\\GoDouble.wav", this);
		postShowAdvLineSound = AppGlobals.engine.sounds.loadSound("Sounds\\PostShowAdvLine.wav", this);
		AppGlobals.engine.sounds.clips.get(postShowAdvLineSound).looping = true;
		startAutoSound = AppGlobals.engine.sounds.loadSound("Sounds\\StartAuto.wav", this);
		stopAutoSound = AppGlobals.engine.sounds.loadSound("Sounds\\StopAuto.wav", this);
		moneySound = AppGlobals.engine.sounds.loadSound("Sounds\\Money.wav", this);
		startFreeSound = AppGlobals.engine.sounds.loadSound("Sounds\\StartFree.wav", this);
		stopFreeSound = AppGlobals.engine.sounds.loadSound("Sounds\\StopFree.wav", this);
		creditSound = JustJewelsConfig.creditSound;
		holdSound = holdSounds[0];

		controller.moneySound = moneySound;

		// y per symbol comes from the switch: symbol 1 gets 29, symbol 3 gets 15, and symbols 2
		// and 4 to 7 get 19. The other load argument is 9 for all symbols.
		int y = 0;
		for (int i = 0; i < symbolCount; i++)
		{
			switch (i)
			{
				case 0:
					y = 18;
					break;
				case 1:
					y = 29;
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
			}
			symbolSprites[i] = new AnimatedSprite(this);
			symbolSprites[i].load("Graphics\\Tile\\AnimSymb\\" + i + ".bmp", y, 9);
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
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		showButtons(JustJewelsConfig.scoreButtons);
		// The score buttons are shown on start, and the help buttons are kept in doubleButtons.
		doubleButtons = JustJewelsConfig.helpButtons;
	}

	@Override
	protected String getGameName()
	{
		return "JustJewels";
	}

	@Override
	protected int getGameId()
	{
		// Same value as the rank in JustJewelsConfig.
		return 66;
	}
}
