// Stands in for the Aliyun OSS SDK's completion callback (obfuscated name g.b.a.a.a.h.a).
package g.b.a.a.a.h;

import g.b.a.a.a.b;
import g.b.a.a.a.f_2;

public interface a<Request, Result> {
    /** Success. */
    void b(Request request, Result result);

    /** Failure: one of the two exceptions is set. */
    void a(Request request, b clientException, f_2 serviceException);
}
