/*
 * Shares content to a WeChat chat through the WeChat open SDK. Images are downloaded from their
 * URL on an io thread and the decoded bitmap is sent from the main thread, while webpages are sent
 * directly as a message. Both methods first check that WeChat is installed, showing a toast and
 * stopping otherwise, and both use the app logo resource as the thumbnail.
 */
package app.error.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galvafen.primary.student.common.R;

import app.rx.BaseObserver;
import core.app.framework.widget.helper.ToastUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WeChatShare {

    /**
     * 通过图片Url分享图片
     */
    public static void shareImageToWeChat(Context context, String imageUrl) {
        final Context mContext = context;
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        // Stops before any network request when WeChat is absent.
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("您还没有安装微信");
            return;
        }

        // The download runs on the io scheduler and emits at most one bitmap. On IOException
        // nothing is emitted, so no share request is sent.
        Observable.<Bitmap>create(emitter -> {
            URL url = null;
            try {

                url = new URL(imageUrl);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setDoInput(true);
                conn.connect();
                try (InputStream is = conn.getInputStream()) {
                    // RxJava 2 rejects a null item, so an image that BitmapFactory cannot decode
                    // ends the stream with an error instead of a share.
                    emitter.onNext(BitmapFactory.decodeStream(is));
                } finally {
                    // The connection is released after the stream has been closed, whether or not
                    // reading succeeded.
                    conn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {

                        // 分享
                        WXImageObject imgObj = new WXImageObject(bitmap);

                        // The downloaded bitmap is the shared image itself, while the logo below
                        // is only the preview thumbnail.
                        WXMediaMessage msg = new WXMediaMessage(imgObj);

                        // 设置缩略图
                        Bitmap thumbBmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_logo);
                        msg.setThumbImage(thumbBmp);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "webpage";
                        req.message = msg;
                        // WXSceneSession sends to a chat session rather than to other WeChat
                        // scenes.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        // 调用api接口发送数据到微信
                        api.sendReq(req);

                    }
                });

    }

    /**
     * 分享网页到微信
     *
     * @param url 网页url
     * @param title 标题
     * @param description 描述
     */
    public static void shareWebpageToWeChat(final Context context, String url, String title, String description) {
        // Unlike image sharing, everything here runs on the caller's thread, because no download
        // is needed.
        final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("您还没有安装微信");
            return;
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = description;

        // 设置缩略图
        Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_logo);
        msg.setThumbImage(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

}
