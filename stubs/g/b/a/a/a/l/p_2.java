// Stands in for the Aliyun OSS SDK's put-object request (obfuscated name g.b.a.a.a.l.p_2): the
// object comes from a file path or from bytes.
package g.b.a.a.a.l;

public class p_2 {
    public final String bucketName;
    public final String objectKey;
    public final String uploadFilePath;
    public final byte[] uploadData;

    public p_2(String bucketName, String objectKey, String uploadFilePath) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
        this.uploadData = null;
    }

    public p_2(String bucketName, String objectKey, byte[] uploadData) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = null;
        this.uploadData = uploadData;
    }
}
