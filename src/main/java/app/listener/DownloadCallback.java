/*
 * AudioDownloader uses it to deliver a local audio path or failure message.
 */
package app.listener;

public interface DownloadCallback {
    void onSuccess(String path);
    void onFailure(String error);
}
