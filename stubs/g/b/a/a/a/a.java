// Stands in for the Aliyun OSS SDK's client configuration (obfuscated name g.b.a.a.a.a), which
// OssManager fills in before building the client. The local replacement keeps the values only.
package g.b.a.a.a;

public class a {
    public int connectionTimeout;
    public int socketTimeout;
    public int maxErrorRetry;

    /** Connection timeout in milliseconds. */
    public void n(int millis) {
        connectionTimeout = millis;
    }

    /** Socket timeout in milliseconds. */
    public void p(int millis) {
        socketTimeout = millis;
    }

    /** Retries after a failed request. */
    public void o(int count) {
        maxErrorRetry = count;
    }
}
