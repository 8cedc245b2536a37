package ru.brironor.oliversbar;

/**
 * Receives the progress of an UpdateDownloader. Subclasses implement onProgress.
 */
public abstract class ProgressTracker {
    final UpdateDownloader downloader;

    public ProgressTracker(UpdateDownloader updateDownloader) {
        this.downloader = updateDownloader;
    }

    public abstract void onProgress(long value);
}
