// Stand-in for the AndroidVideoCache library (com.danikula:videocache), not served here.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

/**
 * Plain stand-in: no local proxy runs, so videos are played from their own address. It reports
 * the cache file a url would have and whether that file is there.
 */
public class HttpProxyCacheServer {

    private final File cacheRoot;

    public HttpProxyCacheServer(Context context) {
        cacheRoot = new File(context.getCacheDir(), "video-cache");
    }

    /**
     * Returns the url unchanged in this stub, whereas the library returns a local proxy address.
     */
    public String getProxyUrl(String url) {
        return url;
    }

    public void registerCacheListener(CacheListener cacheListener, String url) {
        File file = new File(cacheRoot, Integer.toHexString(url.hashCode()));
        cacheListener.onCacheAvailable(file, url, file.exists() ? 100 : 0);
    }
}
