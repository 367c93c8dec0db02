/*
 * Fetches a word's audio into StoragePaths.wordAudioDir and hands the local path to a
 * DownloadCallback. A file already on disk is returned at once without a checksum check.
 * Otherwise, when the network is up, the static pendingDownloads map blocks a second request for
 * the same url while DownloadManager runs. On success checkMd5 decides the result: a mismatch is
 * reported through ErrorReporter, the file is deleted and the caller gets a failure. Both
 * DownloadManager outcomes remove the url from the map first.
 */
package app.error.report;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import app.core.log.ErrorReporter;
import app.core.framework.base.library.utils.FileNameUtils;
import app.base.util.NetworkUtils;
import app.core.kit.download.AudioFileUtils;
import app.core.kit.download.DownloadManager;
import core.app.framework.widget.helper.ToastUtils;
import app.listener.DownloadCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AudioDownloader {
    /**
     * Keyed by the bare url, not the timestamped request URL. Only the presence of a key is read,
     * and each entry lives from the start of a download until either DownloadManager callback
     * fires.
     */
    public static final Map<String, String> pendingDownloads = new HashMap<>();

    public static Map getPendingDownloads() {
        return pendingDownloads;
    }

    public static void downloadWordAudio(final String url, final String wordMd5, final String wordId, final String wordRawText, final DownloadCallback callback) {
        // The saved name is the URL-derived name plus ".mp3", so the same url always maps to the
        // same target path.
        final String baseName = ((AudioFileUtils) null).getFileName(url);
        final String fileName = baseName + ".mp3";
        final String targetPath = StoragePaths.wordAudioDir + fileName;

        if (FileNameUtils.exists(targetPath)) {
            if (callback != null) callback.onSuccess(targetPath);
        } else {
            if (NetworkUtils.isNetworkAvailable()) {
                // The same word is already being downloaded
                if (pendingDownloads.get(url) != null) {
                    Logger.e("下载单词同一个单词" + url);
                    // The second caller's callback is never invoked; only the first request
                    // reports back.
                    return;
                }

                pendingDownloads.put(url, fileName);
                // The time query makes every request URL distinct while the map key stays the bare
                // url, so duplicate detection still works.
                final String finalUrl = url + "?time=" + System.currentTimeMillis();

                DownloadManager.download(finalUrl, StoragePaths.wordAudioDir, fileName, new DownloadManager.DownloadCallback() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess() {
                        // Removing the entry first lets a later call for this url start again,
                        // whatever the outcome.
                        getPendingDownloads().remove(url);

                        if (checkMd5(targetPath, wordMd5)) {
                            if (callback != null) callback.onSuccess(targetPath);
                        } else {
                            File audioFile = new File(targetPath);
                            long fileSize = FileNameUtils.getFileSize(audioFile);
                            long lastModified = FileNameUtils.getLastModified(audioFile);
                            ((ErrorReporter) null).report("word-download",
                                    "单词MD5比对失败：\n单词名称：" + wordRawText +
                                            "单词id：" + wordId +
                                            "单词下载链接：" + finalUrl +
                                            "文件大小：" + fileSize +
                                            "文件最后修改时间：" + lastModified);
                            ToastUtils.show("音频下载失败！请关闭wifi并切换至移动网络后重新开始作答");
                            // Deleting the bad file keeps the exists check above from returning it
                            // as a success on the next call.
                            FileNameUtils.deleteFile(StoragePaths.wordAudioDir + fileName);
                            if (callback != null)
                                callback.onFailure("音频下载失败！请关闭wifi并切换至移动网络后重新开始作答");
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        getPendingDownloads().remove(url);
                        ((ErrorReporter) null).report("word-download",
                                "单词下载失败：" + error);

                        if (callback != null) callback.onFailure(error);
                    }
                });
            } else if (callback != null) {
                callback.onFailure("本地音频缺失,请连接网络播放");
            }
        }
    }

    // An empty, "null" or "none" checksum skips the comparison
    public static boolean checkMd5(String filePath, String expectedMd5) {
        // The match uses exact, case-sensitive String.equals against whatever
        // AudioFileUtils.getMd5 returns.
        if (!TextUtils.isEmpty(expectedMd5) && !"null".equals(expectedMd5) && !"none".equals(expectedMd5)) {
            String actualMd5 = AudioFileUtils.getMd5(filePath);
            return expectedMd5.equals(actualMd5);
        } else {
            return true;
        }
    }
}
