/*
 * One Robolectric test walks the log viewer: two entries are logged through ErrorReporter, then
 * the page's three day tabs, the search box, copying by long press, the detail dialog's report to
 * the local server's webhook and its cancel button are exercised. The server is started inside the
 * test, and the main looper is idled after each step that posts work.
 */
package com.galvafen.primary.student.screens;

import static com.galvafen.primary.student.screens.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import app.ui.pager.PageFragmentAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.primary.student.R;
import com.galvafen.primary.student.activity.LogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Date;

import app.common.DateUtils;
import app.core.log.ErrorReporter;
import app.dialog.LogDetailDialog;
import app.history.LogHistoryFragment;
import app.stub.server.LocalServer;

/** The log viewer (I1): day tabs, search, copy, and the report to the webhook on the local server. */
@RunWith(RobolectricTestRunner.class)
public class LogScreenTest {

    @Test
    public void searchCopyAndReport() throws Exception {
        LocalServer server = LocalServer.start();
        ErrorReporter.logInfo("Player", "音频播放失败 code=7");
        ErrorReporter.logInfo("Network", "请求成功");

        LogActivity activity = Robolectric.buildActivity(LogActivity.class).setup().get();
        PageFragmentAdapter pages = (PageFragmentAdapter) activity.viewPager.getAdapter();
        assertEquals(3, pages.getCount());
        assertEquals(DateUtils.formatDate(new Date(), 1), pages.getPageTitle(1).toString());
        LogHistoryFragment today = (LogHistoryFragment) pages.getItem(0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // At least two rather than exactly two: only these two entries are known to be logged
        // today.
        assertTrue(today.logAdapter.getData().size() >= 2);

        // The day tabs switch the pages; nothing was logged two days ago.
        ((android.view.ViewGroup) activity.magicIndicator.getChildAt(0)).getChildAt(2).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertTrue(((LogHistoryFragment) pages.getItem(2)).logAdapter.getData().isEmpty());
        // Back to page 0 so the search runs on today's entries.
        activity.viewPager.setCurrentItem(0);

        today.searchEdit.setText("播放失败");
        today.getView().findViewById(R.id.tv_search).performClick();
        // Only the entry containing the search text is left.
        assertEquals(1, today.logAdapter.getData().size());

        RecyclerView list = today.logRecycler;
        // The same measure and layout as HomeworkTest's row helper, so position 0 has a view
        // holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // A long press copies the entry's message alone, without its tag, to the clipboard.
        row.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("音频播放失败 code=7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        LogDetailDialog detail = today.detailDialog;
        assertTrue(detail.isAdded());
        detail.getView().findViewById(R.id.report_issue).performClick();
        // The report is sent in the background; the last webhook message is taken as the newest.
        until("webhook message", () -> !server.getWebhookMessages().isEmpty());
        String sent = server.getWebhookMessages().get(server.getWebhookMessages().size() - 1);
        // The message starts with a fixed first line and carries the entry text.
        assertTrue(sent, sent.startsWith("日志:\n") && sent.contains("音频播放失败 code=7"));

        detail.getView().findViewById(R.id.cancel).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(detail.isAdded());
    }
}
