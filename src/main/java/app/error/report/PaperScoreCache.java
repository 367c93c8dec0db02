/*
 * Keeps a paper's detail JSON and per-process score lists as text files under StoragePaths
 * directories, with file names built from the user id and the paper, unit and process ids.
 * saveScore reads the existing list, replaces or appends the entry with the same process id, and
 * rewrites the whole file. writePaperDetail and saveScoreText write on the io scheduler and report
 * nothing back. Read methods return null when a file cannot be read, printing the exception.
 * clearScoreFilesOfPaper uses the stored detail to find which score files to delete.
 */
package app.error.report;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvafen.primary.student.common.model.UnitDetailBean;
import com.galvafen.xyframework.model.ResultMarkBean;

import app.core.framework.base.library.utils.FileNameUtils;
import lib.base.core.common.android.util.FileUtils;
import app.rx.BaseObserver;
import framework.util.CollectionUtils;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PaperScoreCache {
    /**
     * Any failure while deleting is printed and swallowed.
     */
    public static void deletePaperDetail(String paperId) {
        try {
            final String selectDetailPath = paperDetailPath(paperId);
            FileNameUtils.delete(selectDetailPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteScoreFile(String paperId, String unitId, String processId) {
        try {
            final String scorePath = scoreFilePath(paperId, unitId, processId);
            FileNameUtils.delete(scorePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each result id in the stored detail is passed as the processId of deleteScoreFile, so only
     * score files named after those ids are removed. If the detail cannot be parsed, the detail
     * file itself is deleted so the next call does not fail on it again.
     */
    public static void clearScoreFilesOfPaper(String paperId, String unitId) {
        final String detailText = readPaperDetail(paperId);
        // 清除缓存
        if (!TextUtils.isEmpty(detailText)) {
            try {
                Gson gson = new Gson();
                UnitDetailBean detailBean = gson.fromJson(detailText, UnitDetailBean.class);
                UnitDetailBean.DataBean data = detailBean.getData();
                if (data != null) {
                    List<UnitDetailBean.DataBean.ResultBean> results = data.getResult();
                    if (CollectionUtils.isNotEmpty(results)) {
                        for (UnitDetailBean.DataBean.ResultBean res : results) {
                            deleteScoreFile(paperId, unitId, res.getId());
                        }
                    }
                }
            } catch (Exception e) {
                deletePaperDetail(paperId);
                e.printStackTrace();
            }
        }
    }

    /**
     * 查找评测结果的位置，使用processId定位，找不到时返回-1
     */
    public static int indexOfProcess(List<ResultMarkBean> results, ResultMarkBean result) {
        // Linear scan that returns the first position with an equal process id. result must have a
        // non-null process id, while a bean with a null process id simply never matches.
        for (int i = 0; i < results.size(); i++) {
            ResultMarkBean bean = results.get(i);
            if (result.getProcessId().equals(bean.getProcessId())) {
                return i;
            }
        }
        return -1;
    }

    public static String readPaperDetail(String paperId) {
        String selectDetail = null;
        try {

            final String selectDetailPath = paperDetailPath(paperId);

            selectDetail = FileUtils.readText(selectDetailPath, "utf8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return selectDetail;
    }
    /**
     * No separator is inserted, so examPaperDetailDir must end with one. For example, paper "p1"
     * maps to examPaperDetailDir + "paper_detail_p1.tmp".
     */
    public static String paperDetailPath(String paperId) {
        return StoragePaths.examPaperDetailDir
                + "paper_detail_" + paperId + ".tmp";
    }

    public static List<ResultMarkBean> readScoreList(String paperId, String unitId, String processId) {
        try {
            final String scorePath = scoreFilePath(paperId, unitId, processId);

            String scoreText = FileUtils.readText(scorePath, "utf8");

            if (!TextUtils.isEmpty(scoreText)) {
                Gson gson = new Gson();
                ResultMarkBean[] array = gson.fromJson(scoreText, ResultMarkBean[].class);
                // Copied into an ArrayList because Arrays.asList is fixed-size and callers may add
                // or remove entries.
                return new ArrayList<>(Arrays.asList(array));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * For example, user "u1", paper "p1", unit "3" and process "9" give scoreDir +
     * "score_u1_p1_3_9_.tmp". An empty unit drops its part, giving "score_u1_p1_9_.tmp".
     */
    public static String scoreFilePath(String paperId, String unitId, String processId) {

        String path = StoragePaths.scoreDir + "score_" + UserManager.getInstance().getUserId() + "_" + paperId + "_";

        if (!TextUtils.isEmpty(unitId)) {
            path += unitId + "_";
        }

        path += processId + "_";

        return path + ".tmp";
    }

    public static String readScoreText(String paperId, String unitId, String processId) {
        String scoreText = null;
        try {
            final String scorePath = scoreFilePath(paperId, unitId, processId);

            scoreText = FileUtils.readText(scorePath, "utf8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return scoreText;
    }

    public static String readScoreTextForKey(String paperId, String unitId) {
        String scoreText = null;
        try {
            final String scorePath = scoreKeyPrefix(paperId, unitId);

            scoreText = FileUtils.readText(scorePath, "utf8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return scoreText;
    }

    /**
     * Always includes unitId and has no ".tmp" suffix, so it names a file distinct from any
     * scoreFilePath result. For example, "u1", "p1" and "3" give "score_u1_p1_3_". A null unitId
     * appears as "null".
     */
    public static String scoreKeyPrefix(String paperId, String unitId) {

        String path = StoragePaths.scoreDir
                + "score_" + UserManager.getInstance().getUserId() + "_" + paperId + "_" + unitId + "_";
        return path;
    }

    public static void writePaperDetail(String paperId, String json) {

        try {
            if (!TextUtils.isEmpty(json)) {
                // The try only covers building and subscribing the chain. The file write itself
                // runs later on the io scheduler, and the caller is not told when it finishes.
                Observable.<String>create(emitter -> {

                    final String detailPath = paperDetailPath(paperId);
                    FileUtils.writeText(detailPath, json);
                    emitter.onComplete();

                }).subscribeOn(Schedulers.io())
                        .subscribe(new BaseObserver<String>() {
                            @Override
                            public void onNext(String s) {

                            }
                        });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronous read-modify-write of the whole score file, with answerRole used as the process
     * id in the path. For example, existing [A(p1), B(p2)] plus a new B'(p2) gives [A, B'], and a
     * new C(p3) gives [A, B, C].
     */
    public static void saveScore(ResultMarkBean currentResult, String paperId, String unitId, String answerRole) {
        if (null != currentResult) {
            try {
                final String jsontext = readScoreText(paperId, unitId, answerRole);

                Gson gson = new Gson();

                List<ResultMarkBean> results;
                if (TextUtils.isEmpty(jsontext)) {
                    results = new ArrayList<ResultMarkBean>();
                } else {
                    ResultMarkBean[] array = gson.fromJson(jsontext, ResultMarkBean[].class);

                    results = new ArrayList<ResultMarkBean>(Arrays.asList(array));
                }

                if (results.size() > 0) {
                    int index = indexOfProcess(results, currentResult);
                    if (index == -1) {
                        results.add(currentResult);
                    } else {
                        // Removing and reinserting at the same index keeps the list order stable.
                        results.remove(index);
                        results.add(index, currentResult);
                    }
                } else {
                    results.add(currentResult);
                }

                final String scoreJson = gson.toJson(results);

                final String scorePath = scoreFilePath(paperId, unitId, answerRole);
                FileUtils.writeText(scorePath, scoreJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存评测结果文本
     *
     * @param paperId    试卷id
     * @param unitId     小题id
     * @param scoreForKeyInfo     评测结果
     */
    public static void saveScoreText(String paperId, String unitId, String scoreForKeyInfo) {

        // Empty text is skipped, so an existing file is left untouched.
        if (!TextUtils.isEmpty(scoreForKeyInfo)) {

            Observable.<String>create(emitter -> {

                final String scorePath = scoreKeyPrefix(paperId, unitId);
                FileUtils.writeText(scorePath, scoreForKeyInfo);
                emitter.onComplete();

            }).subscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<String>() {
                        @Override
                        public void onNext(String s) {
                        }
                    });
        }
    }
}
