// Stands in for the Aliyun OSS SDK's get-object request (obfuscated name g.b.a.a.a.l.g_2).
package g.b.a.a.a.l;

public class g_2 {
    public final String bucketName;
    public final String objectKey;

    public g_2(String bucketName, String objectKey) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
    }
}
