// Stands in for the Aliyun OSS SDK's credential provider that fetches STS tokens from a refresh
// URL (obfuscated name g.b.a.a.a.i.f.b). The local store needs no token; the URL is kept.
package g.b.a.a.a.i.f;

public class b {
    public final String refreshUrl;

    public b(String refreshUrl) {
        this.refreshUrl = refreshUrl;
    }
}
