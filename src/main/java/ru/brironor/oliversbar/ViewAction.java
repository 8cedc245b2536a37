package ru.brironor.oliversbar;

import ru.brironor.main.GameView;

/**
 * Called by the GameView on one kind of input event; the argument is the Android event.
 */
public abstract class ViewAction {
    final GameView owner;

    public ViewAction(GameView view) {
        this.owner = view;
    }

    public abstract void onEvent(Object sender);
}
