// Stand-in for PRDownloader's com.downloader.OnCancelListener (PRDownloader is served by no registry here).
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
