/*
 * On a download timeout it calls showProgress with the fixed value 2L, through the same path
 * TimerCallback uses for progress.
 */
package ru.brironor.main;

import ru.brironor.oliversbar.UpdateDownloader;
import ru.brironor.core.TimeoutListener;

class TimeoutCallback extends TimeoutListener {
    final GameActivity activity;

    TimeoutCallback(GameActivity activity1, UpdateDownloader downloader) {
        super(downloader);
        activity = activity1;
    }

    @Override
    public void onTimeout() {
        activity.showProgress(2L);
    }
}
