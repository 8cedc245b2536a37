package ru.brironor.core;

import ru.brironor.oliversbar.UpdateDownloader;

/**
 * Told when an UpdateDownloader gives up on a download that stopped answering.
 */
public abstract class TimeoutListener {
    final UpdateDownloader downloader;

    public TimeoutListener(UpdateDownloader updateDownloader) {
        this.downloader = updateDownloader;
    }

    public abstract void onTimeout();
}
