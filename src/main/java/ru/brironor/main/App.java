package ru.brironor.main;

import ru.brironor.oliversbar.SlotGameBase;

// Screen state, the current slot game and the buy credits dialog
public class App {
    public static ScreenManager screenManager = new ScreenManager();
    public static SlotGameBase slot;

    // Shows the five-item buy credits dialog
    public static void showBuyCredits() {
        GameApp.activity.showDialog(GameActivity.DIALOG_BUY);
    }
}
