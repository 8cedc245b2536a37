package ru.brironor.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import ru.brironor.oliversbar.PrintTimer;
import ru.brironor.oliversbar.SlotContext;
import ru.brironor.oliversbar.SoundManager;
import ru.brironor.oliversbar.TextPrintCallback;
import ru.brironor.oliversbar.ViewAction;
import ru.brironor.oliversbar.Widget;

/**
 * The view GameActivity shows: draws the current screen (loading, menu, game) scaled from the
 * 740x480 logical screen (the game's 640x480 right of the menu's column) and turns touches and
 * keys into the view events. Touches go to the menu's buttons, then to the game's zones; the
 * D-pad presses the game's keys (37 left, 39 right, 13 return, as its zones name them). Its
 * timers redraw the screen and type the loading status text.
 */
public class GameView extends View {
    /** Width of the menu's column; the game is drawn, and touched, right of it. */
    static final int MENU_WIDTH = 100;
    public GameController controller;
    public SoundManager sounds = new SoundManager();
    /** The screen's widgets: the menu and what else a screen adds to it. */
    public final Widget root;
    public MenuScreen menu;
    final SlotContext context = new SlotContext();
    private final Paint paint = new Paint();
    private final ViewAction activate = new ActivateHandler(this), cancel = new CancelHandler(this),
            confirm = new ConfirmHandler(this), next = new NextHandler(this),
            previous = new PreviousHandler(this), action = new ActionListener(this);
    private final PrintTimer printer;
    private final PrintUpdateRelay updateRelay;
    private final PrintStartRelay startRelay;
    private final PrintStepRelay stepRelay;
    private final PrintPauseRelay pauseRelay;
    private final PrintResumeRelay resumeRelay;
    private final PrintFinishRelay finishRelay;
    private final PrintCycleRelay cycleRelay;
    private final DefaultEventRelay doneRelay;
    private boolean pressed;
    private float scaleX = 1, scaleY = 1, lastX, lastY;
    private String status = "", typed = "";
    private int shown;

    public GameView(Context c) {
        super(c);
        setFocusable(true);
        root = new Widget(context, null);
        PrintTimer frameTimer = new PrintTimer(context);
        frameTimer.interval = 40;
        frameTimer.onTick = new PrintTickRelay(this, frameTimer);
        frameTimer.setEnabled(true);
        PrintTimer clockTimer = new PrintTimer(context);
        clockTimer.interval = 1000;
        clockTimer.onTick = new EventCallback(this, clockTimer);
        clockTimer.setEnabled(true);
        printer = new PrintTimer(context);
        updateRelay = new PrintUpdateRelay(this, printer);
        startRelay = new PrintStartRelay(this, printer);
        stepRelay = new PrintStepRelay(this, printer);
        pauseRelay = new PrintPauseRelay(this, printer);
        resumeRelay = new PrintResumeRelay(this, printer);
        finishRelay = new PrintFinishRelay(this, printer);
        cycleRelay = new PrintCycleRelay(this, printer);
        doneRelay = new DefaultEventRelay(this, printer);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        scaleX = getWidth() / (MENU_WIDTH + 640f);
        scaleY = getHeight() / 480f;
        canvas.save();
        canvas.scale(scaleX, scaleY);
        canvas.drawColor(Color.BLACK);
        SlotContext.canvas = canvas;
        if (App.screenManager.current == GameScreen.Loading) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(24);
            canvas.drawText(typed, 40, 240, paint);
        } else {
            if (App.screenManager.current == GameScreen.Game) {
                canvas.save();
                canvas.translate(MENU_WIDTH, 0);
                App.slot.drawScreen();
                canvas.restore();
            } else if (App.screenManager.current == GameScreen.Menu)
                GameList.draw(canvas);
            root.draw();
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        lastX = e.getX();
        lastY = e.getY();
        if (e.getAction() == MotionEvent.ACTION_DOWN)
            activate.onEvent(e);
        else if (e.getAction() == MotionEvent.ACTION_UP)
            confirm.onEvent(e);
        else if (e.getAction() == MotionEvent.ACTION_CANCEL)
            cancel.onEvent(e);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
            next.onEvent(e);
        else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
            previous.onEvent(e);
        else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
            action.onEvent(e);
        else
            return super.onKeyDown(keyCode, e);
        return true;
    }

    /** Shows text on the loading screen; the printer types it. */
    public void showStatus(String text) {
        status = text;
        go(updateRelay, 0);
    }

    /** Makes phase the printer's next tick, delay ms from now. */
    private void go(TextPrintCallback phase, int delay) {
        printer.onTick = phase;
        printer.interval = delay;
        printer.setEnabled(true);
    }

    /** A new status text: typing goes on if it only adds to what is shown, else starts over. */
    void onPrintUpdate(Object timer) {
        go(status.startsWith(typed) ? stepRelay : startRelay, 30);
    }

    void onPrintStart(Object timer) {
        shown = 0;
        typed = "";
        go(stepRelay, 30);
    }

    /** Types one character; after a '.' the typing pauses. */
    void onPrintStep(Object timer) {
        shown = Math.min(shown + 1, status.length());
        typed = status.substring(0, shown);
        invalidate();
        if (shown == status.length())
            go(finishRelay, 0);
        else if (status.charAt(shown - 1) == '.')
            go(pauseRelay, 0);
    }

    void onPrintPause(Object timer) {
        go(resumeRelay, 200);
    }

    void onPrintResume(Object timer) {
        go(stepRelay, 30);
    }

    /** The whole text is shown: trailing dots are typed again and again, else the printer stops. */
    void onPrintFinish(Object timer) {
        go(status.endsWith(".") ? cycleRelay : doneRelay, 500);
    }

    void onPrintCycle(Object timer) {
        while (shown > 0 && status.charAt(shown - 1) == '.')
            shown--;
        typed = status.substring(0, shown);
        invalidate();
        go(stepRelay, 200);
    }

    void onPrintDone(Object timer) {
        printer.setEnabled(false);
    }

    /** The game screen is redrawn on every frame tick. */
    void onPrintTick(Object timer) {
        if (App.screenManager.current == GameScreen.Game)
            invalidate();
    }

    /** Once a second the other screens are redrawn, for the menu's countdowns. */
    void onClock(Object timer) {
        invalidate();
    }

    void onActivate() {
        pressed = true;
    }

    void onCancel() {
        pressed = false;
    }

    /** A touch lifted: the widgets take it first, then the game's zones or the game list. */
    void onConfirm() {
        if (!pressed)
            return;
        pressed = false;
        float x = lastX / scaleX, y = lastY / scaleY;
        if (!root.touch(x, y)) {
            if (App.screenManager.current == GameScreen.Game)
                App.slot.touch((int) x - MENU_WIDTH, (int) y);
            else if (App.screenManager.current == GameScreen.Menu)
                GameList.touch(x, y, ((GameActivity) getContext()).connection);
        }
        invalidate();
    }

    void onNext() {
        pressKey(39);
    }

    void onPrevious() {
        pressKey(37);
    }

    void handleAction() {
        pressKey(13);
    }

    private void pressKey(int key) {
        if (App.screenManager.current == GameScreen.Game)
            App.slot.keys.press(key);
    }
}
