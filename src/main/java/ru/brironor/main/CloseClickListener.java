/*
 * Dismisses dialog id 10 and then calls exitGame(false); RateAppClickListener ends the same way.
 */
package ru.brironor.main;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final GameActivity activity;

    CloseClickListener(GameActivity activity1) {
        activity = activity1;
    }

    public void onClick(View view) {
        activity.dismissDialog(10);
        activity.exitGame(false);
    }
}
