package app.oss;

import android.content.Context;

/**
 * Holds the application context for OssManager.getInstance(); set when OssManager.builder gets
 * its context. Callers reach it through Companion, as from a Kotlin companion object.
 */
public class AppContextHolder {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Context applicationContext;

        private Companion() {
        }

        public Context getApplicationContext() {
            return applicationContext;
        }

        public void setApplicationContext(Context context) {
            this.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
