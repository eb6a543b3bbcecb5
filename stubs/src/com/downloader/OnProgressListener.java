// Stand-in for PRDownloader's com.downloader.OnProgressListener (PRDownloader is served by no registry here).
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
