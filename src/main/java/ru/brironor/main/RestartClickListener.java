/*
 * Dismisses dialog id 9 first and then calls restart, the reverse order of NewGameClickListener.
 */
package ru.brironor.main;

import android.view.View;

class RestartClickListener implements View.OnClickListener {
    final GameActivity activity;

    RestartClickListener(GameActivity activity1) {
        activity = activity1;
    }

    public void onClick(View view) {
        activity.dismissDialog(9);
        activity.restart();
    }
}
