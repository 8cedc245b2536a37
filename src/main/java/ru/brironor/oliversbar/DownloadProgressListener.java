/*
 * Progress callback owned by a ClientUpdater; UpdateProgressAdapter forwards each download
 * progress value to onProgress.
 */
package ru.brironor.oliversbar;

public abstract class DownloadProgressListener {
    final ClientUpdater owner;

    public DownloadProgressListener(ClientUpdater clientUpdater) {
        this.owner = clientUpdater;
    }

    public abstract void onProgress(long value);
}
