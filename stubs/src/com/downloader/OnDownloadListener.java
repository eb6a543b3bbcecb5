// Stand-in for PRDownloader's com.downloader.OnDownloadListener (PRDownloader is served by no registry here).
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
