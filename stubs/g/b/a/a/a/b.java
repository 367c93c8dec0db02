// Stands in for the Aliyun OSS SDK's client-side exception (obfuscated name g.b.a.a.a.b): a
// failure before any answer from the store, here a local I/O failure.
package g.b.a.a.a;

public class b extends Exception {
    public b(String message, Throwable cause) {
        super(message, cause);
    }
}
