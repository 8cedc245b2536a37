/*
 * Saves the typed player name, sends message 18 to the screen controller, then closes dialog id
 * 11.
 */
package ru.brironor.main;

import android.os.Message;
import android.view.View;

class NameConfirmClickListener implements View.OnClickListener {
    final GameActivity activity;

    NameConfirmClickListener(GameActivity activity1) {
        activity = activity1;
    }

    public void onClick(View view) {
        // The name is stored before the dispatch, so whatever handles message 18 already finds it
        // in GameApp.playerName.
        GameApp.playerName = activity.nameInput.getText().toString();
        Message message = new Message();
        message.what = 18;
        activity.screen.controller.dispatcher.dispatch(message);
        activity.dismissDialog(11);
    }
}
