/*
 * Compares hashes of local files with the Hash section of GameLauncher.xml, loaded from
 * LauncherConfig.updateBase, and downloads the files that differ. update runs findChangedFiles,
 * which fills filesToUpdate with full download paths, then startDownload hands them to
 * UpdateDownloader with the storage root as target. Progress flows back through
 * UpdateProgressAdapter to progressListener. findChangedFiles also stores the Hash section in
 * LauncherConfig.fileHashes.
 */
package ru.brironor.oliversbar;

import java.io.File;
import java.util.ArrayList;

import ru.brironor.main.AppGlobals;
import ru.brironor.main.GameApp;
import ru.brironor.main.LauncherConfig;

// Keeps local files in sync with GameLauncher.xml
public class ClientUpdater {
    private String[] filesToUpdate;
    private Boolean updateRequired = false;
    private XmlConfig config;
    public DownloadProgressListener progressListener;

    // Constructor; opens app config file
    public ClientUpdater() {
        this.config = new XmlConfig(AppGlobals.core);
        this.config.load(LauncherConfig.updateBase + "GameLauncher.xml");
    }

    // Collects the files whose hashes differ from the config
    public Boolean findChangedFiles() {
        boolean updatesFound = false;
        try {
            ArrayList updatesList = new ArrayList();
            ArrayList appFiles = this.config.getKeys("Install");
            for (int i = 0; i < appFiles.size(); i++) {
                // Each key under Install is a path relative to both the storage root and the
                // update base.
                if (isFileChanged((String) appFiles.get(i)).booleanValue()) {
                    updatesList.add(appFiles.get(i));
                }
            }
            // This runs whether or not anything changed, so fileHashes is set after every scan
            // that does not throw.
            LauncherConfig.fileHashes = this.config.getSection("Hash");
            if (updatesList.size() != 0) {
                updatesFound = true;
                this.filesToUpdate = new String[updatesList.size()];
                for (int i2 = 0; i2 < this.filesToUpdate.length; i2++) {
                    // Each entry becomes a full path by prefixing the update base to the relative
                    // name found under Install.
                    this.filesToUpdate[i2] = LauncherConfig.updateBase + ((String) updatesList.get(i2));
                }
            }
            return Boolean.valueOf(updatesFound);
        } catch (Exception e) {
            // Any exception during the scan is reported as no updates found.
            return false;
        }
    }

    // Starts update files downloader
    public void startDownload() {
        // Does nothing unless an earlier findChangedFiles call found at least one file.
        if (this.filesToUpdate != null && this.filesToUpdate.length > 0) {
            UpdateDownloader downloader = new UpdateDownloader(AppGlobals.core);
            downloader.targetDir = GameApp.storage.rootPath;
            downloader.progressTracker = new UpdateProgressAdapter(this, downloader);
            downloader.download(this.filesToUpdate);
        }
    }

    // Performs complete update process
    public Boolean update() {
        Boolean updatesFound = findChangedFiles();
        if (updatesFound.booleanValue()) {
            startDownload();
        }
        return updatesFound;
    }

    // Checks whether the file's hash differs from the one in the config
    private Boolean isFileChanged(String file) {
        try {
            String fileHash = Crypto.hashFile(new File(GameApp.storage.rootPath + file));
            // The comparison ignores case, and a null hash from Crypto counts as changed.
            if (fileHash != null && fileHash.equalsIgnoreCase(this.config.getValue("Hash", file, ""))) {
                return false;
            }
            return true;
        } catch (Exception e) {
            // If hashing throws, the file counts as unchanged, so it is not downloaded.
            return false;
        }
    }
}
