/*
 * Starts a new game through newGame, and only afterwards dismisses dialog id 9.
 */
package ru.brironor.main;

import android.view.View;

class NewGameClickListener implements View.OnClickListener {
    final GameActivity activity;

    NewGameClickListener(GameActivity activity1) {
        activity = activity1;
    }

    public void onClick(View view) {
        activity.newGame();
        activity.dismissDialog(9);
    }
}
