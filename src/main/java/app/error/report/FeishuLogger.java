/*
 * Sends a text log line as JSON to a webhook and shows the outcome as a toast. sendLog builds the
 * nested message map. postJson serializes that map with Gson and enqueues an asynchronous OkHttp
 * POST. The response body comes back through ResponseCallback on OkHttp's worker thread, so both
 * toast paths move to the main thread through ApkInstaller.runOnMainThread.
 */
package app.error.report;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import app.base.env.EnvironmentManager;
import lib.common.device.ApkInstaller;
import core.app.framework.widget.helper.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class FeishuLogger {

    /**
     * 构建一个JSON请求体
     */

    public static RequestBody buildJsonBody(String json) {
        // OkHttp encodes the string with the charset named in this media type, here UTF-8.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        return RequestBody.create(JSON, json);
    }

    public interface ResponseCallback {
        void onResult(String result);
    }

    /**
     * 向服务器上传JSON数据
     */
    public static void postJson(String url, Map<String, Object> map, final ResponseCallback requestBodyCallback) {
        Gson gson = new Gson();
        String json = gson.toJson(map);
        Logger.w("text: " + json);

        RequestBody mBody = buildJsonBody(json);

        Request request = new Request.Builder()
                .post(mBody)
                .addHeader("Content-Type", "application/json")
                .addHeader("charset", "utf-8")
                .url(url)
                .build();

        // A new client is built for every post, and nothing is shared between calls.
        OkHttpClient okhttp = new OkHttpClient();

        Call call = okhttp.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e(e, "postJson failed");
                // Network failures never reach requestBodyCallback; the only feedback is this
                // toast and the log entry.
                ApkInstaller.runOnMainThread(() -> ToastUtils.show("发送失败:" + e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = null;
                try {
                    // peekBody reads at most 1024 * 1024 bytes. The finally block closes the
                    // response even if reading throws, and in that case the callback is skipped. A
                    // non-2xx status still passes its body on.
                    result = response.peekBody(1024 * 1024).string();
                } finally {
                    response.close();
                }
                requestBodyCallback.onResult(result);
            }
        });
    }



    public static void sendLog(String text) {
        Map<String, Object> contentMap = new HashMap<>();
        //发送的文本内容
        contentMap.put("text", "日志:\n" + text);
        // The posted JSON has the shape {"msg_type":"text","content":{"text":"日志:\n" + text}}.
        Map<String, Object> map = new HashMap<>();
        //消息类型
        map.put("msg_type", "text");
        //内容
        map.put("content", contentMap);
        String url = EnvironmentManager.getInstance().getEnvironment().getWebhookUrl();
        postJson(url, map, new ResponseCallback() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A code of 0 gives the success toast. A body that is not JSON, or that lacks
                    // an integer code or a string msg, throws here; the catch only prints the
                    // stack, so no toast appears.
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    String resultStr = code == 0 ? "发送成功" : "发送失败:" + msg;
                    ApkInstaller.runOnMainThread(() -> ToastUtils.show(resultStr));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
