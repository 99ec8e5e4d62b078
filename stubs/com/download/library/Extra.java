// Stand-in for the downloader library com.download.library (no reachable registry serves it):
// what a download was asked for, handed to each listener call.
package com.download.library;

import java.util.LinkedHashMap;

public class Extra {
    protected String url;
    protected String target;
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
}
