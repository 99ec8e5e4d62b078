// Stand-in for the downloader library com.download.library (no reachable registry serves it):
// get() downloads one URL with an HTTP GET into the target file, on the calling thread.
package com.download.library;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * In this stub, get() downloads on the calling thread: with() starts a Request that chained calls
 * configure, the body streams to the target file, and the listener gets onStart, onProgress per
 * read, and onResult, with a throwable for an I/O error or any status from 400.
 */
public class DownloadImpl {
    private DownloadImpl() {
    }

    public static DownloadImpl getInstance(Context context) {
        return new DownloadImpl();
    }

    public Request with(String url) {
        Request request = new Request();
        request.url = url;
        return request;
    }

    public static class Request extends Extra {
        private DownloadListenerAdapter listener = new DownloadListenerAdapter();

        public Request target(String path) {
            target = path;
            return this;
        }

        public Request addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Request setDownloadListenerAdapter(DownloadListenerAdapter adapter) {
            listener = adapter;
            return this;
        }

        /** Blocks until the transfer ends; the outcome goes to the listener's onResult. */
        public File get() {
            File file = new File(target);
            long started = System.currentTimeMillis();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                for (Map.Entry<String, String> header : headers.entrySet())
                    connection.setRequestProperty(header.getKey(), header.getValue());
                int status = connection.getResponseCode();
                if (status >= 400)
                    throw new IOException("HTTP " + status + " " + url);
                long length = connection.getContentLengthLong();
                listener.onStart(url, headers.get("user-agent"), connection.getHeaderField("Content-Disposition"), connection.getContentType(), length, this);
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long downloaded = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        downloaded += n;
                        listener.onProgress(url, downloaded, length, System.currentTimeMillis() - started);
                    }
                }
                listener.onResult(null, Uri.fromFile(file), url, this);
            } catch (IOException e) {
                listener.onResult(e, null, url, this);
            }
            return file;
        }
    }
}
