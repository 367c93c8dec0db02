package app.base.env;

/**
 * One server environment of the app ("prod", "stg", ...): API host and URL, H5 base URL and the
 * agreement/policy pages. Built once with {@link #create(String)} and registered in
 * {@link EnvironmentManager#configsMap} under {@link #getEnvName()}.
 */
public class EnvironmentConfig {
    private final String envName;
    private String apiHost;
    private String apiUrl;
    private String miniAppUrl;
    private String commonApiHost;
    private String h5Url;
    private String purchaseAgreementUrl;
    private String faqUrl;
    private String userAgreementUrl;
    private String privacyPolicyUrl;
    private String validateUrl;
    private String webhookUrl;

    private EnvironmentConfig(String envName) {
        this.envName = envName;
    }

    public static Builder create(String envName) {
        return new Builder(envName);
    }

    public String getEnvName() {
        return envName;
    }

    public String getApiHost() {
        return apiHost;
    }

    /** The host the API is served from; the bridge compares it to tell release from staging. */
    public String getHostName() {
        return apiHost;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    /** Base of the H5 pages the app opens (task links, reports). */
    public String getWebBaseUrl() {
        return h5Url;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getValidateUrl() {
        return validateUrl;
    }

    /** Where the log screen posts its reports. */
    public String getWebhookUrl() {
        return webhookUrl;
    }

    public static class Builder {
        private final EnvironmentConfig config;

        Builder(String envName) {
            config = new EnvironmentConfig(envName);
        }

        public Builder setApiHost(String apiHost) {
            config.apiHost = apiHost;
            return this;
        }

        public Builder setApiUrl(String apiUrl) {
            config.apiUrl = apiUrl;
            return this;
        }

        public Builder setMiniAppUrl(String miniAppUrl) {
            config.miniAppUrl = miniAppUrl;
            return this;
        }

        public Builder setCommonApiHost(String commonApiHost) {
            config.commonApiHost = commonApiHost;
            return this;
        }

        public Builder setH5Url(String h5Url) {
            config.h5Url = h5Url;
            return this;
        }

        public Builder setPurchaseAgreementUrl(String purchaseAgreementUrl) {
            config.purchaseAgreementUrl = purchaseAgreementUrl;
            return this;
        }

        public Builder setFaqUrl(String faqUrl) {
            config.faqUrl = faqUrl;
            return this;
        }

        public Builder setUserAgreementUrl(String userAgreementUrl) {
            config.userAgreementUrl = userAgreementUrl;
            return this;
        }

        public Builder setPrivacyPolicyUrl(String privacyPolicyUrl) {
            config.privacyPolicyUrl = privacyPolicyUrl;
            return this;
        }

        public Builder setValidateUrl(String validateUrl) {
            config.validateUrl = validateUrl;
            return this;
        }

        public Builder setWebhookUrl(String webhookUrl) {
            config.webhookUrl = webhookUrl;
            return this;
        }

        public EnvironmentConfig build() {
            return config;
        }
    }
}
