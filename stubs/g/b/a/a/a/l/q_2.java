// Stands in for the Aliyun OSS SDK's put-object result (obfuscated name g.b.a.a.a.l.q_2).
package g.b.a.a.a.l;

public class q_2 {
    public final String eTag;

    public q_2(String eTag) {
        this.eTag = eTag;
    }
}
