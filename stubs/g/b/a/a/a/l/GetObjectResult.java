// Stands in for the Aliyun OSS SDK's get-object result, whose class OssManager never names (it
// only calls j() on what c.a returns): the object's content as a stream.
package g.b.a.a.a.l;

import java.io.InputStream;

public class GetObjectResult {
    private final InputStream content;

    public GetObjectResult(InputStream content) {
        this.content = content;
    }

    /** The object's content; the caller closes it. */
    public InputStream j() {
        return content;
    }
}
