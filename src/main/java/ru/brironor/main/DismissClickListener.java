/*
 * Only dismisses dialog id 9, which NewGameClickListener and RestartClickListener also close.
 */
package ru.brironor.main;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final GameActivity activity;

    DismissClickListener(GameActivity activity1) {
        activity = activity1;
    }

    public void onClick(View view) {
        activity.dismissDialog(9);
    }
}
