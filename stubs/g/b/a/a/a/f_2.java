// Stands in for the Aliyun OSS SDK's service exception (obfuscated name g.b.a.a.a.f_2): the store
// answered with an error status and code, e.g. 404 NoSuchKey for a missing object.
package g.b.a.a.a;

public class f_2 extends Exception {
    private final int statusCode;
    private final String errorCode;

    public f_2(int statusCode, String errorCode, String message) {
        super(message);
        this.statusCode = statusCode;
        this.errorCode = errorCode;
    }

    /** Error code, e.g. "NoSuchKey". */
    public String a() {
        return errorCode;
    }

    /** HTTP-like status code. */
    public int f() {
        return statusCode;
    }

    @Override
    public String toString() {
        return "[StatusCode]: " + statusCode + ", [Code]: " + errorCode + ", [Message]: " + getMessage();
    }
}
