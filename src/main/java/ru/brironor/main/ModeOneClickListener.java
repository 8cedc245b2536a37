/*
 * Posts message 111 with arg1 = 1 to the activity's handler, so the choice is processed from the
 * message queue rather than inside the click.
 */
package ru.brironor.main;

import android.os.Message;
import android.view.View;

class ModeOneClickListener implements View.OnClickListener {
    final GameActivity activity;

    ModeOneClickListener(GameActivity activity1) {
        activity = activity1;
    }

    public void onClick(View view) {
        Message message = new Message();
        message.what = 111;
        message.arg1 = 1;
        activity.handler.sendMessage(message);
    }
}
