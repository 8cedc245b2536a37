/*
 * Forwards each progress value from the update downloader to GameActivity.showProgress, the method
 * TimeoutCallback also calls on timeout.
 */
package ru.brironor.main;

import ru.brironor.oliversbar.UpdateDownloader;
import ru.brironor.oliversbar.ProgressTracker;

class TimerCallback extends ProgressTracker {
    final GameActivity activity;

    TimerCallback(GameActivity activity1, UpdateDownloader downloader) {
        super(downloader);
        activity = activity1;
    }

    @Override
    public void onProgress(long milliseconds) {
        activity.showProgress(milliseconds);
    }
}
