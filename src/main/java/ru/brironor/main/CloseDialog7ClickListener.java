/*
 * Click handler whose sole action is dismissing dialog id 7 on the owning GameActivity.
 */
package ru.brironor.main;

import android.view.View;

class CloseDialog7ClickListener implements View.OnClickListener {
    final GameActivity activity;

    CloseDialog7ClickListener(GameActivity activity1) {
        activity = activity1;
    }

    public void onClick(View view) {
        activity.dismissDialog(7);
    }
}
