package app.storage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.cache.CacheHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Remembers, per user and paper/question, the urls of the answers uploaded from this device, so
 * that the ones the server no longer lists can be found; those are collected as a comma-separated
 * list of deleted urls. Kept in the app cache.
 */
public class AnswerUrlCache {
    public static final Companion Companion = new Companion();

    private static final AnswerUrlCache instance = new AnswerUrlCache();
    private static final String DELETED_KEY = "answer_urls_deleted";

    private final Gson gson = new Gson();

    private AnswerUrlCache() {
    }

    public static final class Companion {
        private Companion() {
        }

        public AnswerUrlCache getInstance() {
            return instance;
        }
    }

    private static String urlsKey(String userId, String key) {
        return "answer_urls_" + userId + "_" + key;
    }

    /** A new mutable list of the cached urls (empty when none). */
    public synchronized List<String> getUrls(String userId, String key) {
        String json = CacheHolder.getInstance().getString(urlsKey(userId, key));
        List<String> urls = null;
        if (!TextUtils.isEmpty(json)) {
            urls = gson.fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        return urls == null ? new ArrayList<>() : urls;
    }

    /** Adds url once. */
    public synchronized void addUrl(String userId, String key, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        List<String> urls = getUrls(userId, key);
        if (!urls.contains(url)) {
            urls.add(url);
            CacheHolder.getInstance().put(urlsKey(userId, key), gson.toJson(urls));
        }
    }

    public synchronized void removeUrls(String userId, String key) {
        CacheHolder.getInstance().remove(urlsKey(userId, key));
    }

    /** Appends the comma-separated urls to the deleted list. */
    public synchronized void saveDeletedUrls(String urls) {
        if (TextUtils.isEmpty(urls)) {
            return;
        }
        String saved = CacheHolder.getInstance().getString(DELETED_KEY);
        if (!TextUtils.isEmpty(saved) && !saved.endsWith(",")) {
            saved += ",";
        }
        CacheHolder.getInstance().put(DELETED_KEY, saved + urls);
    }
}
