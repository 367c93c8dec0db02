/*
 * Fetches the text at a URL with OkHttp and reports it to an OssManager.AnswerCallback. The call
 * is enqueued, so work runs on OkHttp's thread, and each outcome handled here (a failed call, a
 * non-2xx status, an unreadable body, or the body text) is handed back through MainThread.post.
 */
package app.oss;

import app.common.util.MainThread;
import app.core.log.ErrorReporter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载地址对应的文本内容，结果在主线程回调
 */
public class DownloadUtil {

    /**
     * objectKey is used as the full request URL, not as an object name, and a new OkHttpClient is
     * built for each call.
     */
    public static void download(String objectKey, final OssManager.AnswerCallback callback) {
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder().url(objectKey).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MainThread.post(() -> callback.onAnswerError("下载失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String contentJson;
                    try {
                        contentJson = response.body().string();
                    } catch (IOException e) {
                        MainThread.post(() -> callback.onAnswerError("下载失败"));
                        return;
                    }
                    ErrorReporter.log("DownloadUtil", contentJson);
                    MainThread.post(() -> callback.onAnswer(contentJson));
                } else {
                    // Closing here releases the unsuccessful response, whose body is never read.
                    response.close();
                    MainThread.post(() -> callback.onAnswerError("下载失败"));
                }

            }
        });
    }

}
