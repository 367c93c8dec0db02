// Stands in for the Aliyun OSS SDK's client (obfuscated name g.b.a.a.a.d_2). Objects are kept in
// a local folder, <files dir>/oss/<bucket>/<key>; the asynchronous calls run on a worker thread
// and call back there, as the SDK does.
package g.b.a.a.a;

import android.content.Context;

import g.b.a.a.a.h.a;
import g.b.a.a.a.l.GetObjectResult;
import g.b.a.a.a.l.e_2;
import g.b.a.a.a.l.g_2;
import g.b.a.a.a.l.k_2;
import g.b.a.a.a.l.p_2;
import g.b.a.a.a.l.q_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class d_2 implements c {
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "oss-local");
        t.setDaemon(true);
        return t;
    });

    private final File root;
    private final String endpoint;

    /**
     * The credential provider and configuration are ignored here and objects are written under the
     * app's files folder, unlike the OSS client, which signs each request with the provider's
     * credentials and sends it to the endpoint.
     */
    public d_2(Context context, String endpoint, g.b.a.a.a.i.f.b credentialProvider, g.b.a.a.a.a conf) {
        this.root = new File(context.getFilesDir(), "oss");
        this.endpoint = endpoint.replaceFirst("^[a-zA-Z]+://", "");
    }

    private File objectFile(String bucket, String key) {
        return new File(new File(root, bucket), key);
    }

    /**
     * This ETag is the file length and modification time in hex, not a hash of the content as OSS
     * returns.
     */
    private static String eTag(File file) {
        return Long.toHexString(file.length()) + "-" + Long.toHexString(file.lastModified());
    }

    @Override
    public GetObjectResult a(g_2 request) throws b, f_2 {
        File file = objectFile(request.bucketName, request.objectKey);
        if (!file.isFile()) {
            throw new f_2(404, "NoSuchKey", "The specified key does not exist: " + request.objectKey);
        }
        try {
            return new GetObjectResult(new FileInputStream(file));
        } catch (IOException e) {
            throw new b(e.getMessage(), e);
        }
    }

    @Override
    public void d(p_2 request, a<p_2, q_2> callback) {
        WORKER.execute(() -> {
            File file = objectFile(request.bucketName, request.objectKey);
            try {
                file.getParentFile().mkdirs();
                if (request.uploadData != null) {
                    Files.write(file.toPath(), request.uploadData);
                } else {
                    File source = new File(request.uploadFilePath);
                    if (!source.isFile()) {
                        throw new IOException("File does not exist: " + request.uploadFilePath);
                    }
                    Files.copy(source.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (IOException e) {
                callback.a(request, new b(e.getMessage(), e), null);
                return;
            }
            callback.b(request, new q_2(eTag(file)));
        });
    }

    @Override
    public void c(e_2 request, a<e_2, g.b.a.a.a.l.f_2> callback) {
        WORKER.execute(() -> {
            File source = objectFile(request.sourceBucketName, request.sourceKey);
            if (!source.isFile()) {
                callback.a(request, null, new f_2(404, "NoSuchKey", "The specified key does not exist: " + request.sourceKey));
                return;
            }
            File dest = objectFile(request.destinationBucketName, request.destinationKey);
            try {
                dest.getParentFile().mkdirs();
                Files.copy(source.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                callback.a(request, new b(e.getMessage(), e), null);
                return;
            }
            callback.b(request, new g.b.a.a.a.l.f_2(eTag(dest)));
        });
    }

    @Override
    public void b(k_2 request, a<k_2, g.b.a.a.a.l.d_2> callback) {
        WORKER.execute(() -> {
            File dest = objectFile(request.bucketName, request.objectKey);
            File part = new File(dest.getPath() + ".upload");
            // The parts are written in order into a temporary object, which replaces the object
            // once the last part is in.
            try {
                dest.getParentFile().mkdirs();
                // Here partSize only caps the copy buffer and the file is copied in one pass,
                // unlike OSS multipart upload, which sends each part as its own request.
                byte[] buffer = new byte[(int) Math.min(request.partSize, 1 << 20)];
                try (InputStream in = new FileInputStream(request.uploadFilePath);
                     OutputStream out = new FileOutputStream(part)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                Files.move(part.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                part.delete();
                callback.a(request, new b(e.getMessage(), e), null);
                return;
            }
            callback.b(request, new g.b.a.a.a.l.d_2("https://" + request.bucketName + "." + endpoint + "/" + request.objectKey));
        });
    }
}
