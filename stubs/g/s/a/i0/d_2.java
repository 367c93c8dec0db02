// Stand-in for the obfuscated download library's out-of-space error (FileDownloader's
// FileDownloadOutOfSpaceException), which is not served: the downloaded file could not be
// written because the storage is full. Raised by g.s.a.a.
package g.s.a.i0;

import java.io.IOException;

public class d_2 extends IOException {

    public d_2(String message, Throwable cause) {
        super(message, cause);
    }
}
