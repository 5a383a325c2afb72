// Stand-in for the AndroidVideoCache library (com.danikula:videocache), not served here.
package com.danikula.videocache;

import java.io.File;

/**
 * Told how much of a url's video is in the cache.
 */
public interface CacheListener {

    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
