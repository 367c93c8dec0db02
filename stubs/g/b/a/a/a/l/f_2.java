// Stands in for the Aliyun OSS SDK's copy-object result (obfuscated name g.b.a.a.a.l.f_2).
package g.b.a.a.a.l;

public class f_2 {
    public final String eTag;

    public f_2(String eTag) {
        this.eTag = eTag;
    }
}
