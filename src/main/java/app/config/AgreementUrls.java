/*
 * Looks up the privacy policy and user agreement URLs in the environment config that
 * EnvironmentManager holds, reading it again on each call so a switched environment takes effect.
 */
package app.config;

import app.base.env.EnvironmentConfig;
import app.base.env.EnvironmentManager;

/**
 * The privacy policy and user agreement pages of the environment in effect.
 */
public final class AgreementUrls {

    private AgreementUrls() {
    }

    public static String getPrivacyPolicyUrl() {
        EnvironmentConfig config = EnvironmentManager.getInstance().getEnvironment();
        // Null when no environment has been set yet.
        return config == null ? null : config.getPrivacyPolicyUrl();
    }

    public static String getUserAgreementUrl() {
        EnvironmentConfig config = EnvironmentManager.getInstance().getEnvironment();
        return config == null ? null : config.getUserAgreementUrl();
    }
}
