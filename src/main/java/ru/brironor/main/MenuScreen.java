/*
 * Draws the menu side panel every frame: the credit readout, an optional jackpot or bet box, and
 * the Auto and Select buttons while the Game screen is current. It also draws a lower slot holding
 * a free-credit countdown, the add-credits or referral button, the unlimited image or the
 * tournament panel, and then the buy credits button. The constructor loads every image and font
 * and wires the click handlers once. After that, draw reads live state from the GameConnection
 * (credit, loggedIn, unlimited, freeBuyExpire, tournamentStatus) plus public flags set from
 * outside. The tournament panel stays blank until syncTournamentFlag copies an enabled flag,
 * because tournamentEnabled starts false.
 */
package ru.brironor.main;

import java.util.Date;

import ru.brironor.oliversbar.BackgroundImage;
import ru.brironor.oliversbar.GameConnection;
import ru.brironor.oliversbar.ImageButton;
import ru.brironor.oliversbar.MessageObject;
import ru.brironor.oliversbar.NumberFont;
import ru.brironor.oliversbar.SlotContext;
import ru.brironor.oliversbar.TextAlign;
import ru.brironor.oliversbar.Widget;

public class MenuScreen extends Widget {
	/**
	 * Read on every draw for credit, login, unlimited and tournament state; the add-credits and
	 * referral click handlers also send their requests through it.
	 */
	public GameConnection client;
	/**
	 * Set from outside; draw uses them to pick which jackpot box, if any, appears and whether it
	 * shows ownBet or jackpotAmount.
	 */
	public boolean showJackpot, showBetFirst, jackpotActive, unlimActive;
	public long unlimEndTime; 
	public String statusText;
	/**
	 * Both are passed to the fonts divided by 10 with integer division, so 1234 is drawn from the
	 * value 123.
	 */
	public int ownBet, jackpotAmount;
	private BackgroundImage menuBack, jackpotBack1, jackpotBack2, textBack;
	private NumberFont menuFont, jackpotFont;
	private BackgroundImage unlimImage, addCreditsDisabled, colonImage, tournBack1, tournBack2, tournColon;
	private ImageButton autoButton, buyCreditsButton, addCreditsButton;
	private ImageButton referralButton, selectButton;
	private NumberFont timeFont, tournTimeFont, tournDigitFont, tournWinFont, tournCurrentWinFont;
	/**
	 * One reused Date; updateUnlimStatus overwrites it with freeBuyExpire on each draw that
	 * reaches the free-credit branch.
	 */
	private Date lastCheckTime;
	/**
	 * This boxed Boolean is unboxed by the if in drawTournament, so it must never be null; after
	 * construction only syncTournamentFlag changes it.
	 */
	private Boolean tournamentEnabled;

	public MenuScreen(SlotContext context, Widget parent, GameConnection client) {
		super(context, parent);
		showJackpot = false;
		showBetFirst = false;
		jackpotActive = false;
		unlimActive = false;
		statusText = "";
		lastCheckTime = new Date();
		tournamentEnabled = false;
		
		this.client = client;
		
		menuBack = new BackgroundImage(context);
		menuBack.load("Graphics\\menu\\menu.bmp");
		jackpotBack1 = new BackgroundImage(context);
		jackpotBack1.load("Graphics\\menu\\jackpot1.bmp");
		jackpotBack2 = new BackgroundImage(context);
		jackpotBack2.load("Graphics\\menu\\jackpot2.bmp");
		textBack = new BackgroundImage(context);
		textBack.load("Graphics\\menu\\TextBack.bmp");
		
		menuFont = new NumberFont(context, 11);
		menuFont.load("Fonts\\MenuFont.bmp", true);
		menuFont.align = TextAlign.alRight;
		jackpotFont = new NumberFont(context, 11);
		jackpotFont.load("Fonts\\JackPotFont.bmp", true);
		jackpotFont.align = TextAlign.alRight;
		
		buyCreditsButton = new ImageButton(context, this);
		buyCreditsButton.smooth = false;
		buyCreditsButton.load("Graphics\\menu\\buycredits.bmp");
		buyCreditsButton.x = 1.0f;
		buyCreditsButton.y = 360.0f;
		
		buyCreditsButton.clickHandler = new BuyCreditsClickHandler(this);
		
		
		
		// top is inherited from Widget; selectButton starts at top + 64 = 160, but draw resets the
		// y of both autoButton and selectButton on every Game-screen frame.
		top = 96.0f;
		autoButton = new ImageButton(context, this);
		autoButton.y = 115.0f;
		autoButton.smooth = false;
		autoButton.load("Graphics\\menu\\btnAuto.bmp");
		autoButton.clickHandler = new AutoButtonHandler(this);
		
		unlimImage = new BackgroundImage(context);
		unlimImage.load("Graphics\\menu\\unlim.bmp");
		
		addCreditsButton = new ImageButton(context, this);
		addCreditsButton.x = 6.0f;
		addCreditsButton.y = 277.0f;
		addCreditsButton.smooth = false;
		addCreditsButton.load("Graphics\\menu\\addcredits.bmp");
		
		addCreditsButton.clickHandler = new AddCreditsClickHandler(this);
		
		// Stays hidden until updateAddCreditsButton or updateUnlimStatus finds an unlimited
		// account with credit of 50000 or less.
		addCreditsButton.visible = false;
		
		addCreditsDisabled = new BackgroundImage(context);
		addCreditsDisabled.load("Graphics\\menu\\addcreditsdisabled.bmp");
		
		colonImage = new BackgroundImage(context);
		colonImage.load("Graphics\\menu\\colon.bmp");
		
		timeFont = new NumberFont(context, 12);
		timeFont.load("Fonts\\TimeFont.bmp", false);
		timeFont.smooth = false;
		
		// Uses the same spot and image as addCreditsButton, but its click sends a free-buy
		// request; updateUnlimStatus shows it only for a non-unlimited account whose free-buy time
		// has passed.
		referralButton = new ImageButton(context, this);
		referralButton.x = 6.0f;
		referralButton.y = 277.0f;
		referralButton.smooth = false;
		referralButton.load("Graphics\\menu\\addcredits.bmp");
		
		referralButton.clickHandler = new ReferralClickHandler(this);
		
		referralButton.visible = false;
		
		selectButton = new ImageButton(context, this);
		selectButton.y = top + 64;
		selectButton.smooth = false;
		selectButton.load("Graphics\\menu\\btnSelect.bmp");
		selectButton.clickHandler = new SelectButtonHandler(this);
		
		
		tournBack1 = new BackgroundImage(context);
		tournBack1.load("Graphics\\menu\\tournback1.bmp");
		tournBack2 = new BackgroundImage(context);
		tournBack2.load("Graphics\\menu\\tournback2.bmp");
		tournColon = new BackgroundImage(context);
		tournColon.load("Graphics\\menu\\tourncolon.bmp");
		
		tournTimeFont = new NumberFont(context, 9);
		tournTimeFont.load("Fonts\\tourntimefont.bmp", false);
		tournTimeFont.align = TextAlign.alCenter;
		tournTimeFont.smooth = false;
		tournDigitFont = new NumberFont(context, 10);
		tournDigitFont.load("Fonts\\tourndigitfont.bmp", false);
		tournDigitFont.align = TextAlign.alCenter;
		
		tournWinFont = new NumberFont(context, 13);
		tournWinFont.load("Fonts\\tournWinFont.bmp", false);
		tournWinFont.align = TextAlign.alCenter;
		tournCurrentWinFont = new NumberFont(context, 10);
		tournCurrentWinFont.load("Fonts\\tournCurrentWinFont.bmp", false);
		tournCurrentWinFont.align = TextAlign.alCenter;
	}

	

	/**
	 * draw shows the Auto button only on the Game screen, and this check keeps a press from
	 * reaching the slot keys while any other screen is current.
	 */
	final void pressAuto()
	{
		if (App.screenManager.current == GameScreen.Game)
			App.slot.keys.press(10);
	}

	final void pressSelect()
	{
		if (App.screenManager.current == GameScreen.Game) 
			App.slot.keys.press(80);
	}


	/**
	 * Fills the slot at (6, 277) and decides which button there is visible; nothing is drawn or
	 * changed while client.loggedIn is false. A non-unlimited account gets the referral button, a
	 * free-buy countdown or the tournament panel; an unlimited one gets the add-credits button or
	 * the unlimited image.
	 */
	private void updateUnlimStatus() {
		if (client.loggedIn) {
			if (!client.unlimited) {
				// A credit above 50000 gives the slot to the tournament panel instead of free
				// credits.
				if (client.credit <= 50000) {
					lastCheckTime.setTime(client.freeBuyExpire);
					// freeTime first holds the current time in milliseconds, then is reused for
					// the milliseconds left until freeBuyExpire.
					long freeTime = new Date().getTime();
					// Once the free-buy time has passed, the referral button replaces the
					// countdown; an expire time exactly equal to now still takes the countdown
					// branch, with zero hours and minutes.
					if (client.freeBuyExpire < freeTime) {
						referralButton.visible = true;
						referralButton.draw();
					} else {
						referralButton.visible = false;
						addCreditsDisabled.draw(6.0f, 277.0f);
						// Example: 5,430,000 ms left gives 5430 s, so hours = 1 and minutes = 90 %
						// 60 = 30; hours are not wrapped, so two days left shows 48.
						freeTime = client.freeBuyExpire - freeTime;
						int freeHours = (int) ((freeTime / 1000 / 3600));
						int freeMins = (int) ((freeTime / 1000 / 60) % 60);
						timeFont.drawNumber(addCreditsDisabled.x + 12.0f, addCreditsDisabled.y + 55.0f, freeHours, 1, 0);
						colonImage.draw(addCreditsDisabled.x + 35.0f, addCreditsDisabled.y + 53.0f);
						timeFont.drawNumber(addCreditsDisabled.x + 44.0f, addCreditsDisabled.y + 55.0f, freeMins, 1, 0);
					}
				} else {
					referralButton.visible = false;
					drawTournament();
				}
			} else {
				// Same credit rule as updateAddCreditsButton. When the button is hidden, the
				// unlimited image takes its place.
				if (client.credit <= 50000)
					addCreditsButton.visible = true;
				else
					addCreditsButton.visible = false;

				if (addCreditsButton.visible)
					addCreditsButton.draw();
				else
					unlimImage.draw(6.0f, 277.0f);
			}
		}
	}


	public void showBuyCredits() {
		App.showBuyCredits();
	}

	public void setUnlimEndTime(MessageObject msg) {
		unlimEndTime = msg.time;
	}

	/**
	 * Paints back to front: the background first, then the credit (credit / 10, so 12345 shows
	 * 1234), the jackpot box, the Game-screen buttons, the lower slot, and buy credits last. p
	 * records the jackpot box height: 43 when a box is drawn and 0 otherwise, so the buttons below
	 * move down with it.
	 */
	@Override
	public void draw() {
		int p = 0;
		menuBack.draw();
		menuFont.drawNumber(71.0f, 45.0f, (client.credit) / 10, 1, -1);
		// With showJackpot set, a box is always drawn. It is jackpotBack2 with jackpotAmount when
		// jackpot and unlimited are both active, and otherwise jackpotBack1 with ownBet in a font
		// chosen by showBetFirst.
		if (showJackpot) {
			if (jackpotActive && unlimActive) {
				jackpotBack2.draw(0.0f, 61);
				textBack.draw(0.0f, 80);

				menuFont.drawNumber(69.0f, 88, jackpotAmount / 10, 1, -1);
				p = 43;
			} else {
				jackpotBack1.draw(0.0f, 61);
				textBack.draw(0.0f, 80);

				if (showBetFirst)
					menuFont.drawNumber(69.0f, 88, ownBet / 10, 1, -1);
				else
					jackpotFont.drawNumber(70.0f, 88, ownBet / 10, 1, -1);
				p = 43;
			}
		} else {
			// Without showJackpot, the box appears only while jackpotActive is set, showing
			// jackpotAmount in menuFont when unlimited is active and in jackpotFont otherwise.
			if (jackpotActive) {
				jackpotBack2.draw(0.0f, 61);
				textBack.draw(0.0f, 80);

				if (unlimActive)
					menuFont.drawNumber(69.0f, 88, jackpotAmount / 10, 1, -1);
				else
					jackpotFont.drawNumber(70.0f, 88, jackpotAmount / 10, 1, -1);
				p = 43;
			}
		}

		// Example: with a box drawn, p = 43 puts Auto at y 116 and Select at 163; with no box they
		// sit at 73 and 120.
		if (App.screenManager.current == GameScreen.Game) {
			autoButton.y = p + 73;
			autoButton.draw();
			
			selectButton.y = p + 120;
			selectButton.draw();
		}

		updateUnlimStatus();
		buyCreditsButton.draw();

	}


	/**
	 * Applies the add-credits visibility rule without drawing: the button is visible only for an
	 * unlimited account with credit up to 50000, so credit 50000 shows it and 50001 hides it.
	 */
	public void updateAddCreditsButton() {
		if (client.unlimited) {
			if (client.credit <= 50000)
				addCreditsButton.visible = true;
			else
				addCreditsButton.visible = false;
		} else {
			addCreditsButton.visible = false;
		}
	}


	/**
	 * Must be called before drawTournament can show anything, since the flag starts false and
	 * drawTournament reads only this copy.
	 */
	public void syncTournamentFlag() {
		tournamentEnabled = client.tournamentStatus.enabled;
	}



	/**
	 * updateUnlimStatus calls this for a logged-in, non-unlimited account with credit above 50000.
	 * Only the tsIdle and tsPlaying states draw; any other state, or a false flag, leaves the area
	 * empty.
	 */
	public void drawTournament() {
		if (tournamentEnabled) {
			switch (client.tournamentStatus.state) {
			case tsIdle: 
				tournBack1.x = 0.0f;
				tournBack1.y = 209.0f;
				tournBack1.draw();
				tournWinFont.drawNumber(tournBack1.x + 40.0f,
						tournBack1.y + 80.0f, client.tournamentStatus.prize, -1, -1);

				// Minutes are not wrapped at 60: a secondsToStart of 3700 gives 61 minutes and 40
				// seconds.
				int secs = (int)(client.tournamentStatus.secondsToStart % 60);
				int mins = (int)(client.tournamentStatus.secondsToStart / 60);
				float y = tournBack1.y + 130.0f;
				tournColon.draw(tournBack1.x + 42.0f, y);
				tournTimeFont.drawNumber(tournBack1.x + 24.0f + 5.0f, y + 1.0f, mins, 1, -1);
				tournTimeFont.drawNumber(tournBack1.x + 50.0f + 5.0f, y + 1.0f, secs, 1, -1);
				break;
			case tsPlaying: 
				tournBack2.x = 0.0f;
				tournBack2.y = 209.0f;
				tournBack2.draw();
				// Wins are divided by 100 before display, so 12345 shows as 123, and the place is
				// shown plus one, so place 0 appears as 1.
				tournDigitFont.drawNumber(tournBack2.x + 41.0f,
						tournBack2.y + 34.0f, (int) (client.tournamentStatus.totalWin / 100), -1, -1);
				tournCurrentWinFont.drawNumber(tournBack2.x + 41.0f,
						tournBack2.y + 69.0f, (int) (client.tournamentStatus.currentWin / 100), -1, -1);
				tournDigitFont.drawNumber(tournBack2.x + 41.0f,
						tournBack2.y + 104.0f, (int)(client.tournamentStatus.place + 1), -1, -1);

				// secs, mins and y were declared in the tsIdle case and share the switch scope, so
				// they are reassigned here rather than redeclared.
				secs = (int)(client.tournamentStatus.secondsLeft % 60);
				mins = (int)(client.tournamentStatus.secondsLeft / 60);
				y = tournBack2.y + 130.0f;
				tournColon.draw(tournBack2.x + 42.0f, y);
				tournTimeFont.drawNumber(tournBack2.x + 24.0f + 5.0f, y + 1.0f, mins, 1, -1);
				tournTimeFont.drawNumber(tournBack2.x + 50.0f + 5.0f, y + 1.0f, secs, 1, -1);
				break;
			}
		}
	}

}
