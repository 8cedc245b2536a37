package ru.brironor.oliversbar;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.URLConnection;
import java.net.URL;

import ru.brironor.core.TimeoutListener;
import ru.brironor.main.GameApp;
import ru.brironor.main.LauncherConfig;

// Downloads update files from LauncherConfig.updateBase into targetDir, keeping their relative paths
public class UpdateDownloader {
    /** Told when a download stops answering; one for all downloaders, as ClientUpdater keeps its own to itself. */
    public static TimeoutListener timeoutListener;
    private static final int TIMEOUT = 10000;
    public String targetDir;
    public ProgressTracker progressTracker;

    public UpdateDownloader(Context context) {
    }

    // Downloads the files one by one; progress is the time in ms since the start, after each received block
    public void download(String[] urls) {
        long start = System.currentTimeMillis();
        byte[] block = new byte[8192];
        for (String url : urls) {
            File file = new File(targetDir + url.substring(LauncherConfig.updateBase.length()));
            file.getParentFile().mkdirs();
            try {
                URLConnection connection = new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT);
                connection.setReadTimeout(TIMEOUT);
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(block)) > 0; ) {
                        out.write(block, 0, n);
                        if (progressTracker != null)
                            progressTracker.onProgress(System.currentTimeMillis() - start);
                    }
                }
            } catch (SocketTimeoutException e) {
                if (timeoutListener != null)
                    timeoutListener.onTimeout();
                return;
            } catch (IOException e) {
                GameApp.logger.log("Download of " + url + " failed: " + e);
            }
        }
    }
}
