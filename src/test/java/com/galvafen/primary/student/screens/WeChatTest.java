/*
 * Checks, under Robolectric, that sharing to WeChat on a device without WeChat only shows a toast
 * and starts no activity, that the WeChat entry screen stays open until it gets a response, and
 * that MainActivity inflates its layout. Each test builds its own activities, and the share test
 * gets its page URL from LocalServer.
 */
package com.galvafen.primary.student.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.galvafen.primary.student.R;
import com.galvafen.primary.student.activity.MainActivity;
import com.galvafen.primary.student.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.error.report.WeChatShare;
import app.stub.server.LocalServer;

/**
 * WeChat (N1, N2) through the served WeChat SDK, on a device without the WeChat app; and the
 * placeholder MainActivity (A5).
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void shareWithoutWeChatOnlyTells() throws Exception {
        String page = LocalServer.start().getUrl() + "h5/report.html";
        // The webpage share shows its toast at once, so no looper run is needed before this check.
        WeChatShare.shareWebpageToWeChat(app, page, "听力报告", "本次得分 92");
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        // Clears the toast record so the next assertion can pass only on a toast from the image
        // share, not on the one left by the webpage share.
        ShadowToast.reset();
        WeChatShare.shareImageToWeChat(app, page);
        // Runs queued main-looper work, so a toast that the image share posts there is shown
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        // Neither share started an activity, so nothing tried to open WeChat.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void entryHandlesRequestAndFinishesOnResponse() {
        // Not from WeChat (no signed sender): the SDK drops the intent and the screen waits.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        assertFalse(entry.isFinishing());

        // What the SDK hands on for a verified intent.
        ShowMessageFromWX.Req request = new ShowMessageFromWX.Req();
        request.message = new WXMediaMessage();
        request.message.messageExt = "task=42";
        // A request alone leaves the screen open; only the response below closes it.
        entry.onReq(request);
        assertFalse(entry.isFinishing());
        SendMessageToWX.Resp response = new SendMessageToWX.Resp();
        // An errCode of 0 marks a successful response, and that is the case checked here.
        response.errCode = 0;
        entry.onResp(response);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void mainActivityShowsItsLayout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first child of the content frame is the root of whatever setContentView inflated.
        View root = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // getSourceLayoutResId gives the layout this view was inflated from, so the check proves
        // activity_main is the content view.
        assertEquals(R.layout.activity_main, shadowOf(root).getSourceLayoutResId());
    }
}
