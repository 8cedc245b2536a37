/*
 * Only dismisses dialog id 10, without the exitGame call that CloseClickListener and
 * RateAppClickListener add.
 */
package ru.brironor.main;

import android.view.View;

class CloseDialog10ClickListener implements View.OnClickListener {
    final GameActivity activity;

    CloseDialog10ClickListener(GameActivity activity1) {
        activity = activity1;
    }

    public void onClick(View view) {
        activity.dismissDialog(10);
    }
}
