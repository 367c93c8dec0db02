/*
 * Turns a failed download into a toast for the user and, when the device is online, an error
 * report. The checks run in a fixed order: free storage first, then connectivity, then the
 * throwable's type. A low-storage or offline failure therefore only shows a toast and is never
 * reported. Each report uses the "download" tag and carries the localized failure text, the URL
 * and the throwable's message.
 */
package app.error.report;

import com.galvafen.primary.student.common.R;

import g.s.a.i0.b;
import g.s.a.i0.d_2;
import app.core.log.ErrorReporter;
import lib.common.device.ApkInstaller;
import app.core.framework.base.library.utils.FileNameUtils;
import app.base.util.NetworkUtils;
import app.school.framework.util.ResourceUtils;
import core.app.framework.widget.helper.ToastUtils;

public class DownloadErrorUtils {

    public static void showDownloadError(Throwable throwable, String url) {
        long freeSpaceMb = FileNameUtils.getSizeMb(FileNameUtils.getAvailableSpace());
        if (freeSpaceMb > 100) {//如果剩余容量大于100M
            if (NetworkUtils.isNetworkConnected()) {
                // Of the three reported branches, only a throwable of type b adds a code, read
                // from b(), to both the toast and the report.
                if (throwable instanceof b) {
                    int resultCode = ((b) throwable).b();
                    showToast("下载失败，切换网络后重试（" + resultCode + "）");
                    String errorMessage =
                            ResourceUtils.getString(R.string.download_failed) + " : " + url + "\n"
                                    + "code:" + resultCode
                                    + "\n" + "message:" + throwable.getMessage();
                    ErrorReporter.report("download", errorMessage);
                } else if (throwable instanceof d_2) {
                    showToast("保存文件失败，请检查设备内存是否充足后重新下载");
                    String errorMessage =
                            ResourceUtils.getString(R.string.download_failed) + " : " + url + "\n"
                                    + "message:" + throwable.getMessage();
                    ErrorReporter.report("download", errorMessage);
                } else {
                    showToast("下载失败，切换网络后重试");
                    String errorMessage =
                            ResourceUtils.getString(R.string.download_failed) + " : " + url + "\n"
                                    + "message:" + throwable.getMessage();
                    ErrorReporter.report("download", errorMessage);
                }
            } else {
                showToast("下载失败，检测网络环境异常，请尝试切换网络后重试");
            }
        } else {
            showToast("本地存储不足，请清除缓存后，重新下载");
        }
    }


    /**
     * Hands the toast to ApkInstaller.runOnMainThread so that callers on download threads do not
     * show it directly.
     */
    public static void showToast(String msg) {
        ApkInstaller.runOnMainThread(() -> ToastUtils.show(msg));

    }
}
