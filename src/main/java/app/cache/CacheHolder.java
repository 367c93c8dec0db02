package app.cache;

import com.tencent.mmkv.MMKV;

/**
 * The app's key-value cache (settings, consent, resource versions, ids), kept in MMKV's default
 * store. {@link CacheManager} reads and writes it; this holder hands it out under the names the
 * callers use: {@code getInstance()}, {@code Companion.getInstance()}, {@code manager},
 * {@code CacheManager}, and {@code instance.getCache()} / {@code getStorage()}.
 * MMKV.initialize must have run (AppInitializer does it first).
 */
public class CacheHolder {
    public static final CacheHolder instance = new CacheHolder();
    public static final Companion Companion = new Companion();
    // As an expression, CacheHolder.CacheManager is this field (the store), as a type the class
    // below.
    public static final CacheManager CacheManager = new CacheManager();
    public static final CacheManager manager = CacheManager;

    private CacheHolder() {
    }

    public static CacheManager getInstance() {
        return manager;
    }

    /** The MMKV store itself; null while MMKV is not initialized. */
    public static MMKV getSharedStore() {
        return MMKV.defaultMMKV();
    }

    public CacheManager getCache() {
        return manager;
    }

    public CacheManager getStorage() {
        return manager;
    }

    public static final class Companion {
        private Companion() {
        }

        public CacheManager getInstance() {
            return manager;
        }
    }

    /**
     * Reads and writes the cache. Missing keys read as "", false and 0; {@link #get} tells a missing
     * flag (null) from a stored one.
     */
    public static final class CacheManager {
        public static final Companion Companion = new Companion();

        private CacheManager() {
        }

        public static CacheManager getInstance() {
            return manager;
        }

        public static final class Companion {
            private Companion() {
            }

            public CacheManager getInstance() {
                return manager;
            }
        }

        private static MMKV store() {
            return MMKV.defaultMMKV();
        }

        public String getString(String key) {
            return store().decodeString(key, "");
        }

        public boolean getBoolean(String key) {
            return store().decodeBool(key, false);
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            return store().decodeBool(key, defaultValue);
        }

        public int getInt(String key) {
            return store().decodeInt(key, 0);
        }

        /** The stored flag, or null when none is stored under key. */
        public Boolean get(String key) {
            return store().containsKey(key) ? store().decodeBool(key, false) : null;
        }

        public void put(String key, String value) {
            if (value == null) {
                store().removeValueForKey(key);
            } else {
                store().encode(key, value);
            }
        }

        public void put(String key, boolean value) {
            store().encode(key, value);
        }

        public void put(String key, int value) {
            store().encode(key, value);
        }

        public void remove(String key) {
            store().removeValueForKey(key);
        }

        public void removeByKey(String key) {
            remove(key);
        }
    }
}
