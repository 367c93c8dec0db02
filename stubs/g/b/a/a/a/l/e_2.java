// Stands in for the Aliyun OSS SDK's copy-object request (obfuscated name g.b.a.a.a.l.e_2).
package g.b.a.a.a.l;

public class e_2 {
    public final String sourceBucketName;
    public final String sourceKey;
    public final String destinationBucketName;
    public final String destinationKey;

    public e_2(String sourceBucketName, String sourceKey, String destinationBucketName, String destinationKey) {
        this.sourceBucketName = sourceBucketName;
        this.sourceKey = sourceKey;
        this.destinationBucketName = destinationBucketName;
        this.destinationKey = destinationKey;
    }
}
