/*
 * Receives the connection's callbacks through five forwarder objects that the constructor writes
 * into the connection's listener fields, so the last controller built for a connection is the one
 * that receives its events. Command results become screen changes, messages or dialogs, and every
 * result ends with a redraw. Service, cash, value and disconnect events are logged, update shared
 * state and redraw. leaveGame ends the running slot game and returns to the menu.
 */
package ru.brironor.main;

import ru.brironor.oliversbar.CashEventMessage;
import ru.brironor.oliversbar.CommandCode;
import ru.brironor.oliversbar.GameConnection;
import ru.brironor.oliversbar.MessageObject;
import ru.brironor.oliversbar.SlotGameBase;

// The app's controller: acts on the connection's events and the app's messages
public class GameController {
    final GameActivity activity;
    final GameConnection connection;
    public final MessageDispatcher dispatcher = new MessageDispatcher(this);

    public GameController(GameActivity activity, GameConnection connection) {
        this.activity = activity;
        this.connection = connection;
        connection.requestListener = new CommandForwarder(this, connection);
        connection.resultListener = new CommandResultForwarder(this, connection);
        connection.cashListener = new CashEventForwarder(this, connection);
        connection.serviceListener = new MessageForwarder(this, connection);
        connection.disconnectListener = new ObjectForwarder(this, connection);
    }

    // A request is about to be sent
    void handleCommand(CommandCode code) {
        GameApp.logger.log("Request: " + code);
    }

    void onCommandResult(CommandCode code, boolean success, String text) {
        GameApp.logger.log("Result: " + code + " " + success + " " + text);
        switch (code) {
            case caConnect:
                // A refused connect is shown only when the server sent a non-empty text.
                if (!success && text != null && text.length() > 0)
                    GameApp.showMessage(text, true);
                break;
            case caAuthUser:
                if (!success) {
                    GameApp.showMessage("Login refused", true);
                    break;
                }
                // The menu appears only after the login succeeds; a null or empty nickname then
                // asks for a name with dialog 11.
                App.screenManager.current = GameScreen.Menu;
                if (GameApp.nickname == null || GameApp.nickname.length() == 0)
                    activity.showDialog(11);
                break;
            case caItemPurchased:
                // On failure the server's text is shown as an error in place of the item name.
                GameApp.showMessage(success ? "Purchased: " + connection.purchase.item : text, !success);
                break;
            case caForceDisconnectUser:
                // The dialog is shown before the transport is reset, and the screen is not Loading
                // at that point, so dialog 9 can also follow from handleObject.
                activity.showInfo(12, text);
                connection.resetTransport();
                break;
            case caTournamentChangeStatus:
                // menu stays null until GameApp.onConnected creates it, so every menu update here
                // is guarded.
                if (activity.screen.menu != null)
                    activity.screen.menu.syncTournamentFlag();
                break;
            case caTournamentFinish:
                activity.showWinTable(connection.tournamentFinish);
                break;
            case caJackpotMessage:
                if (activity.screen.menu != null) {
                    activity.screen.menu.jackpotActive = connection.jackpotMessage.active;
                    activity.screen.menu.jackpotAmount = connection.jackpotMessage.amount;
                }
                break;
            case caUpdateUnlimStatus:
                if (activity.screen.menu != null)
                    activity.screen.menu.updateAddCreditsButton();
                break;
            case caShutDown:
                activity.showInfo(13, "The server is shutting down");
                break;
            default:
                // Any other command that carries a non-empty text opens info dialog 7.
                if (text != null && text.length() > 0)
                    activity.showInfo(7, text);
        }
        // Reached after every case, including the ones that break early.
        AppGlobals.engine.invalidate();
    }

    // A service message from the server
    void handleMessage(MessageObject message) {
        GameApp.logger.log("Service message: " + message.time);
        if (activity.screen.menu != null)
            activity.screen.menu.setUnlimEndTime(message);
        AppGlobals.engine.invalidate();
    }

    // The connection to the server was lost; while loading, the login reports it
    void handleObject(Object sender) {
        GameApp.logger.log("Disconnected");
        // No dialog is shown while the activity is finishing or while loading, which restart sets
        // before logging in again.
        if (!activity.isFinishing() && App.screenManager.current != GameScreen.Loading)
            activity.showDialog(9);
    }

    void handleCashEvent(CashEventMessage message) {
        // the menu shows the connection's credit
        connection.balance = message.balance;
        // balance and credit both take the same value, so whichever one the menu reads agrees with
        // the other.
        connection.credit = message.balance;
        AppGlobals.engine.invalidate();
    }

    void handleValue(Object sender, int value) {
        GameApp.logger.log("Value: " + value);
        AppGlobals.engine.invalidate();
    }

    void onValueChanged(int value) {
        handleValue(activity, value);
    }

    // Closes the game and returns to the menu
    void leaveGame() {
        // Removing the board's saved record keeps a later restore from resuming this game;
        // App.slot is cleared before the screen turns to Menu.
        GameApp.storage.removeRecord(SlotGameBase.board);
        App.slot = null;
        App.screenManager.current = GameScreen.Menu;
        AppGlobals.engine.invalidate();
    }
}
