/*
 * Builds the app's global holders in onCreate, starts a main-thread pump that runs the event loop
 * every 20 ms, and creates the view, the connection and the controller before restoring the saved
 * session. Update and login are then handed to handler, so they run after this setup. Dialogs are
 * built by id in onCreateDialog from a shared vertical layout. Info dialogs receive their text
 * through a Bundle that onPrepareDialog writes into the message line. restart and newGame both end
 * in login. exitGame raises shuttingDown before it drops the transport and finishes.
 */
package ru.brironor.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ru.brironor.oliversbar.AuthType;
import ru.brironor.oliversbar.ClientUpdater;
import ru.brironor.oliversbar.DownloadProgressListener;
import ru.brironor.oliversbar.EventLoop;
import ru.brironor.oliversbar.GameConnection;
import ru.brironor.oliversbar.ItemPurchase;
import ru.brironor.oliversbar.ProtocolContext;
import ru.brironor.oliversbar.ReferalInfo;
import ru.brironor.oliversbar.TournamentFinishMessage;
import ru.brironor.oliversbar.UpdateDownloader;

// The launcher activity: sets up the holders, updates, connects and logs in
public class GameActivity extends Activity {
    /**
     * Ids for showDialog; the other dialogs use the bare ids 7 and 9 to 13, so a new id must avoid
     * all of these.
     */
    static final int DIALOG_EXIT = 1;
    static final int DIALOG_BUY = 2;
    static final int DIALOG_REFERAL = 3;
    /**
     * Button labels of the buy dialog, in the order onCreateDialog adds them.
     */
    static final String[] ITEM_LABELS = {"100 credits", "250 credits", "500 credits", "1000 credits", "2500 credits"};

    public GameView screen;
    public GameConnection connection;
    EditText nameInput;
    /**
     * These fields are assigned only when the referral dialog is built, and nameInput only when
     * dialog 11 is built, so they stay null until then.
     */
    EditText loginInput, passwordInput;
    // The referral dialog's buttons, told apart by their labels; GameController reports the results
    private final View.OnClickListener referal = new View.OnClickListener() {
        public void onClick(View v) {
            String label = ((Button) v).getText().toString(), login = loginInput.getText().toString();
            // The button's label picks the action, so a label changed in onCreateDialog must be
            // changed here too; any other label, such as Close, dismisses the dialog.
            if (label.equals("Log in"))
                connection.sendReferalAuth(login, passwordInput.getText().toString());
            else if (label.equals("Register"))
                connection.sendReferalReg(login, passwordInput.getText().toString());
            else if (label.equals("Restore"))
                connection.sendReferalRestorePass(login);
            else if (label.equals("Leave"))
                connection.sendReferalLeave();
            else
                dismissDialog(DIALOG_REFERAL);
        }
    };
    MessageHandler handler;
    private final Handler looper = new Handler(Looper.getMainLooper());
    /**
     * The runnable reposts itself after every run, so it keeps going until onDestroy removes it
     * from looper.
     */
    private final Runnable pump = new Runnable() {
        public void run() {
            GameApp.eventLoop.processEvents();
            looper.postDelayed(this, 20);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the connection waits for its replies on this thread (GameConnection's busy-waits)
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
        AppGlobals.core = getApplicationContext();
        GameApp.activity = this;
        GameApp.shuttingDown = false;
        GameApp.settings = new Settings(this);
        new ProtocolContext();
        GameApp.eventLoop = new EventLoop();
        handler = new MessageHandler(this);
        // GameApp.eventLoop is assigned above, so it is set before the first pump run.
        looper.post(pump);
        screen = new GameView(this);
        // GameApp.showStatus only logs until engine is set, so status texts shown before this line
        // never reach the screen.
        AppGlobals.engine = screen;
        setContentView(screen);
        connection = new GameConnection();
        // The controller's constructor overwrites the connection's listener fields, so it has to
        // come after the connection exists and before login.
        screen.controller = new GameController(this, connection);
        GameApp.storage = new ClientSession();
        GameApp.storage.rootPath = getFilesDir().getPath() + "/";
        GameApp.storage.restore();
        GameApp.billing = new BillingManager();
        GameApp.billing.callback = new BillingCallbackImpl(this, GameApp.billing);
        // On the Loading screen GameView draws only the typed status, and the controller shows no
        // connection-lost dialog.
        App.screenManager.current = GameScreen.Loading;
        GameApp.showStatus("Loading...");
        // Deferred through handler instead of running inline; inside the runnable update is called
        // before login.
        handler.post(new Runnable() {
            public void run() {
                update();
                login();
            }
        });
    }

    // Brings the local files up to date from LauncherConfig.updateBase
    void update() {
        GameApp.showStatus("Checking for updates...");
        ClientUpdater updater = new ClientUpdater();
        // ClientUpdater keeps its downloader to itself (so the callbacks get none): its progress comes through the
        // updater's listener, its timeout through the listener all downloaders share
        final TimerCallback timer = new TimerCallback(this, null);
        updater.progressListener = new DownloadProgressListener(updater) {
            public void onProgress(long value) {
                timer.onProgress(value);
            }
        };
        // This field is static, so the assignment replaces the timeout listener for every
        // downloader and must happen before updater.update() starts.
        UpdateDownloader.timeoutListener = new TimeoutCallback(this, null);
        updater.update();
    }

    // Connects to the game server and logs in with the launcher's account
    void login() {
        // The auth request is sent only when connectWithCredentials returns true; its last
        // argument is the time in whole seconds, for example 12345 ms gives 12.
        if (connection.connectWithCredentials(LauncherConfig.host, LauncherConfig.port, LauncherConfig.password, false, AuthType.atLogin))
            connection.sendAuthRequest(LauncherConfig.login, LauncherConfig.password, AuthType.atLogin, System.currentTimeMillis() / 1000);
    }

    // Download progress of the updater
    void showProgress(long value) {
        GameApp.showStatus("Updating... " + value);
    }

    // Sends a paid item to the server, which credits it
    void sendPurchase(String sku, String payload) {
        ItemPurchase item = new ItemPurchase(GameApp.packets);
        item.item = sku;
        item.amount = payload;
        connection.sendPurchase(item);
    }

    void processMessage(Message msg) {
        // Only what 111 with arg1 from 1 to 5 is acted on; any other message is ignored.
        if (msg.what == 111 && msg.arg1 >= 1 && msg.arg1 <= 5) {
            dismissDialog(DIALOG_BUY);
            // A new random payload is stored before the runnable is posted, so it is already in
            // place when the runnable runs.
            GameApp.developerPayload = UUID.randomUUID().toString();
            handler.post(new PurchaseRunnable(this, msg.arg1));
        }
    }

    // Reconnects (connect closes the old connection) and logs in again; the saved session is read again, as at a
    // new start, so that the game chosen next goes on with an interrupted round
    void restart() {
        GameApp.storage.clear();
        GameApp.storage.restore();
        // Going back to Loading keeps handleObject from opening dialog 9 while the new login runs.
        App.screenManager.current = GameScreen.Loading;
        screen.invalidate();
        login();
    }

    // Drops the saved session, so no interrupted round resumes, and starts again
    void newGame() {
        GameApp.storage.clear();
        // An emptied session is written out, so the restore inside restart reads nothing back.
        GameApp.storage.save();
        restart();
    }

    // Leaves the app; rate asks first with the rate dialog
    void exitGame(boolean rate) {
        if (rate) {
            showDialog(10);
        } else {
            // Raised before the transport is reset and the activity finished; onCreate lowers it
            // again.
            GameApp.shuttingDown = true;
            connection.resetTransport();
            finish();
        }
    }

    // Shows an info dialog (7, 12 or 13) with the text
    void showInfo(int id, String text) {
        Bundle args = new Bundle();
        args.putString("text", text);
        // Removing the dialog first makes showDialog build it anew, and onPrepareDialog then
        // writes args' text into its android.R.id.message view. Each id passed here must therefore
        // be built with a message line, as 3, 7, 12 and 13 are. For dialog 3 this also replaces
        // loginInput and passwordInput.
        removeDialog(id);
        showDialog(id, args);
    }

    // The tournament's final table, the own place selected
    void showWinTable(TournamentFinishMessage finish) {
        List<ResultEntry> rows = new ArrayList<ResultEntry>();
        for (int i = 0; i < finish.names.length; i++) {
            ResultEntry entry = new ResultEntry(this);
            entry.text = finish.names[i];
            // wins is read at the same index as names, so it needs at least as many entries; count
            // holds the row's position.
            entry.time = finish.wins[i];
            entry.count = i;
            rows.add(entry);
        }
        WinTableAdapter adapter = new WinTableAdapter(rows, this);
        adapter.selectedIndex = finish.selected;
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        Dialog dialog = new Dialog(this);
        dialog.setTitle("Tournament results");
        dialog.setContentView(list);
        dialog.show();
    }

    // The Menu key opens the referral account dialog, the account info in its message line
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_MENU)
            return super.onKeyDown(keyCode, event);
        ReferalInfo info = connection.referalInfo;
        // With no referral info the message line stays empty; otherwise login user1, balance 10
        // and 2 referrals read "user1: balance 10, referrals 2".
        showInfo(DIALOG_REFERAL, info == null ? "" : info.login + ": balance " + info.balance + ", referrals " + info.referals);
        return true;
    }

    @Override
    public void onBackPressed() {
        // ConfirmClickListener takes its flag, whether the screen is anything but Game, when the
        // dialog is built, so the dialog is removed each time to rebuild it with the current
        // screen.
        removeDialog(DIALOG_EXIT);
        showDialog(DIALOG_EXIT);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_EXIT:
                return new AlertDialog.Builder(this).setMessage("Exit the game?")
                        .setPositiveButton("Yes", new ConfirmClickListener(this, App.screenManager.current != GameScreen.Game))
                        .setNegativeButton("No", new NoOpClickListener(this)).create();
            case DIALOG_BUY:
                return dialog("Buy credits", false, button(ITEM_LABELS[0], new ModeOneClickListener(this)),
                        button(ITEM_LABELS[1], new ModeTwoClickListener(this)), button(ITEM_LABELS[2], new ModeThreeClickListener(this)),
                        button(ITEM_LABELS[3], new ModeFourClickListener(this)), button(ITEM_LABELS[4], new ModeFiveClickListener(this)));
            case DIALOG_REFERAL:
                loginInput = new EditText(this);
                loginInput.setHint("Login");
                passwordInput = new EditText(this);
                passwordInput.setHint("Password");
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                return dialog("Referral account", true, loginInput, passwordInput, button("Log in", referal),
                        button("Register", referal), button("Restore", referal), button("Leave", referal), button("Close", referal));
            // showInfo opens 7, 12 and 13, GameController opens 9 on a lost connection and 11
            // after a login without a nickname, and exitGame(true) opens 10.
            case 7:
                return dialog("Information", true, button("Close", new CloseDialog7ClickListener(this)));
            case 9:
                return dialog("Connection lost", false, button("Restart", new RestartClickListener(this)),
                        button("New game", new NewGameClickListener(this)), button("Close", new DismissClickListener(this)));
            case 10:
                return dialog("Rate the game?", false, button("Rate", new RateAppClickListener(this)),
                        button("Exit", new CloseClickListener(this)), button("Back", new CloseDialog10ClickListener(this)));
            case 11:
                nameInput = new EditText(this);
                return dialog("Your name", false, nameInput, button("OK", new NameConfirmClickListener(this)),
                        button("Cancel", new CancelClickListener(this)));
            case 12:
                return dialog("Disconnected", true, button("Close", new CloseDialog12ClickListener(this)));
            case 13:
                return dialog("Server shutdown", true, button("Close", new CloseDialog13ClickListener(this)));
        }
        // Any other id gets no dialog.
        return null;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        // args only arrive through showInfo, and those dialogs have a message line; plain
        // showDialog calls pass no args and skip this.
        if (args != null)
            ((TextView) dialog.findViewById(android.R.id.message)).setText(args.getString("text"));
    }

    private Dialog dialog(String title, boolean message, View... views) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The text view comes first and carries android.R.id.message, the id onPrepareDialog looks
        // up.
        if (message) {
            TextView text = new TextView(this);
            text.setId(android.R.id.message);
            layout.addView(text);
        }
        for (View view : views)
            layout.addView(view);
        Dialog dialog = new Dialog(this);
        dialog.setTitle(title);
        dialog.setContentView(layout);
        return dialog;
    }

    private Button button(String label, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(listener);
        return button;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing gets the first look at each result, and super gets it only when billing did not
        // handle it.
        if (!GameApp.billing.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The pump is stopped before billing is disposed, so the event loop no longer runs on a
        // destroyed activity.
        looper.removeCallbacks(pump);
        GameApp.billing.dispose();
        super.onDestroy();
    }
}
