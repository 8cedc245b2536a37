/*
 * Dialog button handler. When changed is set it calls exitGame(true); otherwise it dispatches
 * message 8 through the screen controller's dispatcher.
 */
package ru.brironor.main;

import android.content.DialogInterface;
import android.os.Message;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final GameActivity activity;
    final boolean changed;

    ConfirmClickListener(GameActivity gameactivity, boolean flag) {
        activity = gameactivity;
        changed = flag;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        if (changed) {
            activity.exitGame(true);
        } else {
            try {
                Message msg = new Message();
                msg.what = 8;
                activity.screen.controller.dispatcher.dispatch(msg);
            } catch (Exception exception) {
                activity.exitGame(true);
            }
        }
    }
}
