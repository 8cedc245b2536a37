/*
 * Receives progress from the UpdateDownloader and passes each value to the owning ClientUpdater's
 * progressListener, dropping it if none is set.
 */
package ru.brironor.oliversbar;

class UpdateProgressAdapter extends ProgressTracker {
    final ClientUpdater owner;

    UpdateProgressAdapter(ClientUpdater clientUpdater, UpdateDownloader updateDownloader) {
        super(updateDownloader);
        this.owner = clientUpdater;
    }

    @Override
    public void onProgress(long value) {
        // The listener is checked on every call, so it can be set after the download has started.
        if (owner.progressListener != null) {
            owner.progressListener.onProgress(value);
        }
    }
}
