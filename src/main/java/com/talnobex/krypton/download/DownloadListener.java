package com.talnobex.krypton.download;

/**
 * Progress of a DownloadService download, called on the main thread.
 */
public interface DownloadListener {
    void onStart();

    /** @param progress 0..100 */
    void onProgress(int progress);

    /** @param path the downloaded file */
    void onSuccess(String path);

    void onFailed();

    void onCanceled();

    void onPaused();
}
