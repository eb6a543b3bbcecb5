// Stand-in for PRDownloader's com.downloader.OnPauseListener (PRDownloader is served by no registry here).
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
