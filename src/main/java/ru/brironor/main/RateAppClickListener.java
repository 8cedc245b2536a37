/*
 * Opens the market details page for this app's own package, then dismisses dialog id 10 and calls
 * exitGame(false).
 */
package ru.brironor.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateAppClickListener implements View.OnClickListener {
    final GameActivity activity;

    RateAppClickListener(GameActivity activity1) {
        activity = activity1;
    }

    public void onClick(View view) {
        Uri uri = Uri.parse((new StringBuilder()).append("market://details?id=").append(GameApp.activity.getApplicationInfo().packageName).toString());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        GameApp.activity.startActivity(intent);
        activity.dismissDialog(10);
        activity.exitGame(false);
    }
}
