package ru.brironor.main;

import ru.brironor.core.ActionHandler;

class ActionListener extends ActionHandler {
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
