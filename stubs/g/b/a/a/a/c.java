// Stands in for the Aliyun OSS SDK's client interface (obfuscated name g.b.a.a.a.c): the calls
// OssManager makes (get, put, copy, multipart upload).
package g.b.a.a.a;

import g.b.a.a.a.h.a;
import g.b.a.a.a.l.GetObjectResult;
import g.b.a.a.a.l.d_2;
import g.b.a.a.a.l.e_2;
import g.b.a.a.a.l.g_2;
import g.b.a.a.a.l.k_2;
import g.b.a.a.a.l.p_2;
import g.b.a.a.a.l.q_2;

public interface c {
    /** Reads an object on the calling thread. */
    GetObjectResult a(g_2 request) throws b, f_2;

    /** Multipart upload in the background; the callback runs on a worker thread. */
    void b(k_2 request, a<k_2, d_2> callback);

    /** Copies an object in the background; the callback runs on a worker thread. */
    void c(e_2 request, a<e_2, g.b.a.a.a.l.f_2> callback);

    /** Puts an object (file or bytes) in the background; the callback runs on a worker thread. */
    void d(p_2 request, a<p_2, q_2> callback);
}
