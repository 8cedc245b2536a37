/*
 * Dialog button handler whose onClick does nothing with either the button or the dialog.
 */
package ru.brironor.main;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final GameActivity activity;

    NoOpClickListener(GameActivity activity1) {
        activity = activity1;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
