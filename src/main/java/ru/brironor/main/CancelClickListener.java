/*
 * Only dismisses dialog id 11, the same dialog NameConfirmClickListener closes after saving the
 * name.
 */
package ru.brironor.main;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final GameActivity activity;

    CancelClickListener(GameActivity activity1) {
        activity = activity1;
    }

    public void onClick(View view) {
        activity.dismissDialog(11);
    }
}
