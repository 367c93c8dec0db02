// Stands in for the Aliyun OSS SDK's multipart upload request (obfuscated name g.b.a.a.a.l.k_2):
// a local file sent in parts of a given size.
package g.b.a.a.a.l;

public class k_2<Request extends k_2> {
    public final String bucketName;
    public final String objectKey;
    public final String uploadFilePath;
    public long partSize = 256 * 1024;

    public k_2(String bucketName, String objectKey, String uploadFilePath) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    /** Part size in bytes. */
    public void p(long partSize) {
        this.partSize = partSize;
    }
}
