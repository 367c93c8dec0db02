/*
 * Lazily created singleton that holds the current user in an AtomicReference. Getters load the
 * user from CacheHolder under a fixed key whenever nothing is held, so after clearUser the next
 * getter reads the cached JSON again. Id getters return null when no user can be loaded.
 */
package app.error.report;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvafen.primary.student.common.model.UserData;

import app.core.log.ErrorReporter;
import app.cache.CacheHolder;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 用户信息管理,单例实现
 *
 */

public class UserManager {

    public static UserManager instance;

    /**
     * The second null check inside the lock keeps two threads from each creating an instance.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }

        return instance;
    }

    public final AtomicReference<UserData> user;

    public UserManager() {
        user = new AtomicReference<>();
    }

    /**
     * Clears only the in-memory copy. A following getter reads the same JSON back if it is still
     * stored in CacheHolder.
     */
    public void clearUser() {
        user.set(null);
    }

    public String getClassId() {
        UserData userData = getUser();
        if (userData != null) {
            return userData.getClazzId();
        }
        return null;
    }

    public UserData getUser() {
        // While nothing is loaded, every call re-reads and parses the cache, so with no stored
        // user each getUserId repeats the lookup.
        if (user.get() == null) {
            loadUser();
        }
        return user.get();
    }

    public String getUserId() {
        UserData userData = getUser();
        if (userData != null) {
            return userData.getId();
        }
        return null;
    }

    /**
     * Type "1" means student, and a missing user also counts as a student.
     */
    public boolean isStudent() {
        UserData userData = getUser();
        if (userData != null) {
            // 1为学生
            return "1".equals(userData.getType());
        }
        // 默认是学生
        return true;
    }

    public final void loadUser() {
        String key = "UserData" + "_Student_GalvaFen";
        String json = CacheHolder.Companion.getInstance().getString(key);
        try {
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                UserData userData = gson.fromJson(json, UserData.class);
                user.set(userData);
            }
        } catch (Exception e) {
            // On a parse failure the held user is left as it was, and the raw JSON and the error
            // message are logged as warnings.
            ErrorReporter.logWarning("user-manager", "用户信息解析失败：UserData=" + json);
            ErrorReporter.logWarning("user-manager", "用户信息解析失败：" + e.getMessage());
        }
    }
}
