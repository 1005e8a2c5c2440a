/*
 * Image downloader for Universal Image Loader that passes longer timeouts to the base downloader
 * and stamps each HTTP connection it creates with the app's User-Agent.
 */
package com.telnotix.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * 图片下载：在默认下载器之上加长超时，并带上应用的 User-Agent。
 */
public class CustomImageDownloader extends BaseImageDownloader {

    /**
     * Both timeouts are in milliseconds: 10 s to connect and 30 s to read.
     */
    public static final int CONNECT_TIMEOUT = 10 * 1000;
    public static final int READ_TIMEOUT = 30 * 1000;

    public CustomImageDownloader(Context context) {
        super(context, CONNECT_TIMEOUT, READ_TIMEOUT);
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection connection = super.createConnection(url, extra);
        connection.setRequestProperty("User-Agent", "TelnoTix-Android");
        return connection;
    }
}
