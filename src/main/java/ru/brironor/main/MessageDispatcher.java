package ru.brironor.main;

import android.os.Message;

// Runs the app's messages on the controller: 8 leaves the game, 18 sends the entered name
public class MessageDispatcher {
    final GameController controller;

    MessageDispatcher(GameController controller) {
        this.controller = controller;
    }

    public void dispatch(Message msg) {
        switch (msg.what) {
            case 8:
                controller.leaveGame();
                break;
            case 18:
                controller.connection.sendUserRequest(GameApp.playerName);
                break;
        }
    }
}
