package app.core.log.sls;

/**
 * Where one kind of log (event, error or oral-eval) would be uploaded: the source and topic the
 * entries are labelled with, the access key, and the project, endpoint and log store of the log
 * service.
 */
public class SlsLoggerConfig {
    private final String source;
    private final String topic;
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String project;
    private final String endpoint;
    private final String logStore;

    public SlsLoggerConfig(String source, String topic, String accessKeyId, String accessKeySecret,
                           String project, String endpoint, String logStore) {
        this.source = source;
        this.topic = topic;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.project = project;
        this.endpoint = endpoint;
        this.logStore = logStore;
    }
}
