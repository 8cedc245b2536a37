/*
 * Turns every view event into a call to handleAction on the owning GameView, discarding the event
 * object.
 */
package ru.brironor.main;

import ru.brironor.oliversbar.ViewAction;

class ActionListener extends ViewAction {
    final GameView owner;

    ActionListener(GameView view) {
        super(view);
        owner = view;
    }

    @Override
    public void onEvent(Object obj) {
        owner.handleAction();
    }
}
