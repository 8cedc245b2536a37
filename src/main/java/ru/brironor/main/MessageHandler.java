package ru.brironor.main;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    final GameActivity activity;
     MessageHandler(GameActivity activity1){
        activity = activity1;
    }
    /**
     * Subclasses must implement this to receive messages.
     *
     * @param msg a post message
     */
    @Override
    public void handleMessage(Message msg) {
        activity.processMessage(msg);
    }
}
