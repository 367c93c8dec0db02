// Stand-in for the obfuscated download library's HTTP error (FileDownloader's
// FileDownloadHttpException), which is not served: the server answered a download request with a
// status other than 2xx. Raised by g.s.a.a.
package g.s.a.i0;

import java.io.IOException;

public class b extends IOException {

    private final int code;

    public b(int code, String url) {
        super("HTTP " + code + " for " + url);
        this.code = code;
    }

    /**
     * The HTTP status code.
     */
    public int b() {
        return code;
    }
}
