package com.galvafen.android.lib.base.model;

/**
 * What the oral evaluation engines are started with: the user and the SingSound licence.
 */
public class InitSDKParam {
    private String userId;
    private SingSoundAuthInfo singSoundAuthInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public SingSoundAuthInfo getSingSoundAuthInfo() {
        return singSoundAuthInfo;
    }

    public void setSingSoundAuthInfo(SingSoundAuthInfo singSoundAuthInfo) {
        this.singSoundAuthInfo = singSoundAuthInfo;
    }

    /**
     * The SingSound warrant id and when it expires (epoch milliseconds).
     */
    public static class SingSoundAuthInfo {
        private final String warrantId;
        private final long expireAt;

        public SingSoundAuthInfo(String warrantId, long expireAt) {
            this.warrantId = warrantId;
            this.expireAt = expireAt;
        }

        public String getWarrantId() {
            return warrantId;
        }

        public long getExpireAt() {
            return expireAt;
        }

        public boolean isExpired() {
            return System.currentTimeMillis() >= expireAt;
        }
    }
}
