package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings an oral-evaluation engine is created with: whether it is on, the user it evaluates
 * for, the key that signs its requests, and its own named parameters (app keys and secrets).
 */
public class EngineParams {
    private boolean enabled;
    private String userId;
    private String signKey;
    private final Map<String, String> params = new HashMap<>();

    public EngineParams setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public EngineParams setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public EngineParams setSignKey(String signKey) {
        this.signKey = signKey;
        return this;
    }

    public EngineParams putParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getUserId() {
        return userId;
    }

    public String getParam(String key) {
        return params.get(key);
    }
}
