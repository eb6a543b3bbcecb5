// Stand-in for PRDownloader's com.downloader.PRDownloader (PRDownloader is served by no registry here):
// download(url, dirPath, fileName) gives the request builder; the request runs as a plain HTTP GET to the file.
package com.downloader;

import com.downloader.request.DownloadRequestBuilder;

public class PRDownloader {
    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
