/*
 * Drives the score and answer-submission flow for listening homework. It loads scores from one of
 * three server calls, turns answer lists into per-question Score rows with a summed total, and
 * passes them to the ScoreView. An answer is first saved locally through SaveAnswerUtil, and only
 * that save's onSaved callback starts uploadAnswers, which picks a task, exam or practice call.
 * PaperScoreCache, CacheManager and ExamProcessCache hold the local state: cached scores and paper
 * details, the work-duration value, and saved progress. collectUnfinishedMarks walks cached marks
 * forward from a position and records how far it got in the public lastPosition and finished
 * fields.
 */
package app.hear.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvafen.primary.student.common.model.AnswerBean;
import com.galvafen.primary.student.common.model.AnswerReviewBean;
import com.galvafen.primary.student.common.model.DataBean;
import com.galvafen.primary.student.common.model.ExamProcessBean;
import com.galvafen.primary.student.common.model.ResultScoreBean;
import com.galvafen.primary.student.common.model.Score;
import com.galvafen.primary.student.common.model.ScoreBean;
import com.galvafen.primary.student.common.model.TaskDataBean;
import com.galvafen.primary.student.common.model.TaskScoreBean;
import com.galvafen.primary.student.common.model.UnitDetailBean;
import com.galvafen.primary.student.hear.R;
import com.galvafen.xyframework.model.ResultMarkBean;

import app.answer.submit.SaveAnswerUtil;
import app.answer.view.ScoreView;
import app.base.presenter.BasePresenter;
import app.cache.CacheHolder.CacheManager;
import app.dbcache.ExamProcessCache;
import app.error.report.CacheKeys;
import app.error.report.CrashReporter;
import app.error.report.AnswerUploader;
import app.error.report.PaperScoreCache;
import app.error.report.UserManager;
import app.listener.AnswerCallback;
import app.network.callback.ApiCallback;
import app.network.ApiClient;
import framework.util.CollectionUtils;
import app.school.framework.util.ResourceUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生提交作业的代理类
 */
public class HomeworkPresenter extends BasePresenter<ScoreView> {

    /**
     * Set to true only by collectUnfinishedMarks, when the question it returns marks for is the
     * last one in the paper. Nothing here resets it to false.
     */
    public boolean finished = false;

    /**
     * 上一次加载到的那道题的索引
     */
    public int lastPosition = -1;

    public HomeworkPresenter(ScoreView view) {
        super(view);

    }


    /**
     * Deletes every cached score file for the given ext id and paper id. discardAnswer calls it
     * when both ids are present.
     */
    public void clearLocalAnswers(String extId, String paperId) {
        PaperScoreCache.clearScoreFilesOfPaper(extId, paperId);
    }

    /**
     * 查找题目在列表中的位置，找不到时返回0
     */
    public final int findResultIndex(List<UnitDetailBean.DataBean.ResultBean> results, String questionId) {
        // Scans in order and returns the first match. An empty or null questionId never matches,
        // so it falls through to 0, the same value as a real match at index 0.
        for (int i = 0; i < results.size(); i++) {
            if (!TextUtils.isEmpty(questionId) && questionId.equals(results.get(i).getId())) {
                return i;
            }
        }
        return 0;
    }


    /**
     * Does nothing unless position is a valid index into a non-empty list. Exceptions, including a
     * negative position or malformed JSON in info, are printed and swallowed, so onSubmitSuccess
     * is skipped if they occur before it.
     */
    public final void saveAnswers(List<AnswerReviewBean> list, String paperId, String groupId, int position) {
        try {
            if (CollectionUtils.isNotEmpty(list)) {
                if (list.size() > position) {
                    AnswerReviewBean answerReviewBean = list.get(position);
                    String info = answerReviewBean.getInfo();
                    ResultMarkBean answer_ext;
                    // The info field holds a JSON array of AnswerBean. Each parsed entry's ext
                    // mark is cached under paperId, groupId and the review's question id. An empty
                    // info still reaches onSubmitSuccess without caching anything.
                    if (!TextUtils.isEmpty(info)) {
                        Gson gson = new Gson();
                        List<AnswerBean> listBeans = gson.fromJson(info, new TypeToken<ArrayList<AnswerBean>>() {
                        }.getType());
                        if (CollectionUtils.isNotEmpty(listBeans)) {
                            for (AnswerBean answerBean : listBeans) {
                                answer_ext = answerBean.getExt();
                                PaperScoreCache.saveScore(answer_ext, paperId, groupId, answerReviewBean.getQuestionsId());
                            }
                        }
                    }
                    view.onSubmitSuccess();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadTaskScore(final String paperId, final String taskId) {
        // The network call is keyed by taskId alone. paperId is used only to build the cache key
        // for the saved response.
        request(false, false, ApiClient.getInstance().getApi().getExamScore(taskId), new ApiCallback<TaskScoreBean>() {

            @Override
            public void onError(int requestCode, Observable call, Throwable error) {
                super.onError(requestCode, call, error);
                view.onFailed("网络似乎开了小差~");
            }

            @Override
            public void onFailure(int requestCode, String message, TaskScoreBean entity) {
                view.onFailed("网络似乎开了小差~");
            }

            @Override
            public void onSuccess(int requestCode, TaskScoreBean entity) {
                // Missing data is reported as a network failure, but data with an empty answer
                // list shows the empty state instead.
                TaskScoreBean.TaskData dataBean = entity.getData();
                if (dataBean != null) {
                    double score = dataBean.getScore();
                    double total = 0;
                    List<AnswerReviewBean> beanList = dataBean.getAnswerList();
                    if (CollectionUtils.isNotEmpty(beanList)) {
                        ResultScoreBean bean = new ResultScoreBean();
                        bean.setScore(score);
                        List<Score> scoreList = new ArrayList<>();
                        // Builds one Score row per answer and sums the per-answer maximums into
                        // total. For example, answers worth 5 and 10 points give a total of 15,
                        // while score stays the server's overall value.
                        for (AnswerReviewBean answerReviewBean : beanList) {
                            Score beanScore = new Score();
                            beanScore.setScore(String.valueOf(answerReviewBean.getScore()));
                            beanScore.setTotalScore(answerReviewBean.getTotalScore());
                            scoreList.add(beanScore);
                            total = total + answerReviewBean.getTotalScore();
                        }
                        bean.setList(scoreList);
                        dataBean.setAnswerList(beanList);
                        // The whole response, not just the computed rows, is cached as JSON under
                        // the task and paper ids.
                        PaperScoreCache.saveScoreText(taskId, paperId, new Gson().toJson(entity));

                        ScoreBean.ScoreData scoreData = new ScoreBean.ScoreData();
                        scoreData.setList(scoreList);
                        scoreData.setScore(score);
                        scoreData.setTotalScore(total);
                        view.showScore(scoreData);
                    } else {
                        view.showEmptyState();
                    }
                } else {
                    view.onFailed("网络似乎开了小差~");
                }
            }
        });
    }

    public void loadScore(String taskId) {
        // An empty taskId returns without showing loading or calling the view at all.
        if (!TextUtils.isEmpty(taskId)) {
            view.showLoading();
            request(false, false, ApiClient.getInstance().getApi().getModuleScore(taskId), new ApiCallback<ScoreBean>() {

                @Override
                public void onSuccess(int requestCode, ScoreBean entity) {
                    ScoreBean.ScoreData scoreData = entity.getData();
                    double total = scoreData.getTotalScore();
                    List<Score> scoreList = scoreData.getList();
                    // totalScore is replaced by the sum of the list items' totals. For example,
                    // items of 20 and 30 give 50. With an empty list the server value is kept.
                    if (CollectionUtils.isNotEmpty(scoreList)) {
                        double score = 0;
                        for (Score score1 : scoreList) {
                            score = score + score1.getTotalScore();
                        }
                        scoreData.setTotalScore(score);
                    }
                    scoreData.setScore(total);
                    view.showScore(scoreData);
                }
            });
        }
    }

    public void jumpToLastPosition(String groupId, String paperId, List<UnitDetailBean.DataBean.ResultBean> results) {
        // Restores saved progress for this group and paper. The question index comes from
        // findResultIndex, so an unknown question id resumes at index 0. Nothing happens if no
        // progress is stored or results is null.
        ExamProcessBean processBean = ExamProcessCache.findExamProcess(groupId, paperId);
        if (processBean != null && results != null) {
            int resultIndex = findResultIndex(results, processBean.getQuestionId());
            int position = processBean.getPosition();
            view.showTimer(groupId, resultIndex, position);
        }
    }

    /**
     * Shows loading once here, then dispatches by which id is present: a paper id wins over a
     * group id, and with neither the module-score call is used. The called loaders don't show
     * loading themselves.
     */
    public void loadScoreData(final String scoreId, final String groupId, final String paperId) {

        if (!TextUtils.isEmpty(scoreId)) {
            view.showLoading();
            if (!TextUtils.isEmpty(paperId)) {
                loadTaskScore(scoreId, paperId);
            } else if (!TextUtils.isEmpty(groupId)) {
                // flag is false, so the group's answers are displayed as scores rather than
                // cached, and the position argument is ignored.
                loadExamScore(scoreId, groupId, false, -1);
            } else {
                loadScore(scoreId);
            }
        } else {
            view.onFailed(ResourceUtils.getString(R.string.load_score_failed));
        }


    }


    /**
     * With flag true, the fetched answers are only cached through saveAnswers for the given
     * position, using id as the paper id. With flag false, they become Score rows with question
     * ids and are shown.
     */
    public final void loadExamScore(final String id, String groupId, final boolean flag, final int position) {
        request(false, false, ApiClient.getInstance().getApi().getTaskAnswerScore(UserManager.getInstance().getUserId(), groupId), new ApiCallback<TaskScoreBean>() {

            @Override
            public void onError(int requestCode, Observable call, Throwable error) {
                super.onError(requestCode, call, error);
                view.onFailed("网络似乎开了小差~");
            }

            @Override
            public void onFailure(int requestCode, String message, TaskScoreBean entity) {
                view.onFailed("网络似乎开了小差~");
            }

            @Override
            public void onSuccess(int requestCode, TaskScoreBean entity) {
                TaskScoreBean.TaskData scoreBean = entity.getData();
                // Null data and empty list are handled the other way round from loadTaskScore:
                // null data shows the empty state, and an empty list is reported as a network
                // failure.
                if (scoreBean != null) {
                    double score = scoreBean.getScore();
                    double totalScore = 0;
                    List<AnswerReviewBean> list = scoreBean.getAnswerList();
                    if (flag) {
                        saveAnswers(list, id, groupId, position);
                    } else {

                        if (CollectionUtils.isNotEmpty(list)) {
                            List<Score> scoreList = new ArrayList<>();
                            for (AnswerReviewBean answerReviewBean : list) {
                                Score totalScoreBean = new Score();
                                totalScoreBean.setScore(String.valueOf(answerReviewBean.getScore()));
                                totalScoreBean.setTotalScore(answerReviewBean.getTotalScore());
                                totalScoreBean.setId(answerReviewBean.getQuestionsId());
                                scoreList.add(totalScoreBean);
                                // Same summing as in loadTaskScore. For example, three questions
                                // worth 2 points each give a totalScore of 6.
                                totalScore = totalScore + answerReviewBean.getTotalScore();
                            }
                            scoreBean.setAnswerList(list);
                            ScoreBean.ScoreData data = new ScoreBean.ScoreData();
                            data.setList(scoreList);
                            data.setScore(score);
                            data.setTotalScore(totalScore);
                            view.showScore(data);
                        } else {
                            view.onFailed("网络似乎开了小差~");
                        }
                    }
                } else {
                    view.showEmptyState();
                }
            }
        });
    }

    /**
     * 获取未完成的数据
     */
    public List<ResultMarkBean> collectUnfinishedMarks(String groupId, String paperId, int curPosition) {

        // If the boolean stored under this paper/group key is true, the method returns null,
        // unlike the empty list returned in the other no-result cases. Callers must handle both.
        String groupKey = CacheKeys.buildExtKey(paperId, groupId);

        if (CacheManager.getInstance().getBoolean(groupKey))
            return null;

        List<ResultMarkBean> list = new ArrayList<>();

        //从本地获取习题集
        String paperJson = PaperScoreCache.readPaperDetail(groupId);
        if (!TextUtils.isEmpty(paperJson)) {
            Gson gson = new Gson();
            UnitDetailBean detailBean = gson.fromJson(paperJson,
                    UnitDetailBean.class);
            UnitDetailBean.DataBean dataBean = detailBean.getData();
            if (dataBean != null) {
                List<UnitDetailBean.DataBean.ResultBean> results = dataBean.getResult();
                if (CollectionUtils.isNotEmpty(results)) {
                    for (int i = 0; i < results.size(); i++) {
                        // Questions before curPosition are skipped, and so are questions with no
                        // cached marks. Only the first question from curPosition onward that has
                        // marks is examined.
                        if (curPosition <= i) {
                            List<ResultMarkBean> marks = PaperScoreCache.readScoreList(groupId, paperId, results.get(i).getId());
                            if (marks != null && marks.size() > 0) {
                                List<UnitDetailBean.DataBean.ResultBean.SmallListBean> smallLists = results
                                        .get(i).getSmallList();
                                for (UnitDetailBean.DataBean.ResultBean.SmallListBean smallList : smallLists) {
                                    List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean> processBeens =
                                            smallList.getProcessList();
                                    for (int j = 0; j < processBeens.size(); j++) {
                                        String answerType = processBeens.get(j).getProcessTypeId();
                                        // Only processes with one of these four type ids must have
                                        // a matching cached mark. Processes of other types are not
                                        // checked.
                                        if ("4".equals(answerType) || "6".equals(answerType) || "8"
                                                .equals(answerType) || "9".equals(answerType)) {
                                            boolean flag = false;
                                            for (ResultMarkBean resultMarkBean : marks) {
                                                // Matches a mark to a process by comparing the
                                                // mark's process id with the process's id. The first
                                                // match ends the inner search.
                                                if (resultMarkBean.getProcessId().equals(processBeens.get(j).getId())) {
                                                    flag = true;
                                                    break;
                                                }
                                            }
                                            // Nothing has been added to list yet, so an incomplete
                                            // question yields an empty list, not partial marks,
                                            // and neither lastPosition nor finished changes.
                                            if (!flag) {
                                                // 有环节没有作答记录，返回空列表
                                                return list;
                                            }
                                        }
                                    }
                                }

                                // Recorded so the next call can pass a later curPosition. Example:
                                // marks found at index 3 of 5 sets lastPosition to 3, and
                                // finished stays false.
                                lastPosition = i;
                                list.addAll(marks);
                                // For example, with 5 questions, marks returned from index 4 set
                                // finished to true. Marks from index 2 leave finished as it was.
                                if (i == results.size() - 1) {
                                    // 末位的题目已经被加载
                                    finished = true;
                                }
                                return list;
                            }
                        }

                    }

                }
            }

        }

        return list;
    }

    /**
     * With a paper id, the cached score files for id and paperId are removed. Without one, id is
     * treated as a group id and its saved progress is removed. Both paths then show the empty
     * state, and an empty id reports a load failure instead.
     */
    public void discardAnswer(String id, String paperId) {

        if (!TextUtils.isEmpty(id)) {
            if (!TextUtils.isEmpty(paperId)) {
                clearLocalAnswers(id, paperId);
                view.showEmptyState();
            } else {
                ExamProcessCache.removeByGroupId(id);
                view.showEmptyState();
            }


        } else {
            view.onFailed(ResourceUtils.getString(R.string.load_score_failed));
        }
    }

    /**
     * 保存答案，保存成功后提交
     */
    public void submitAnswer(final String taskData, final String examData, final String resultId, final String answer, final String answerType, final boolean isLast, final String extId) {
        // Each callback branch hands the same group, paper, result and answer values back to the
        // view, so the view can tell which answer the outcome belongs to.
        AnswerCallback callback = new AnswerCallback() {
            @Override
            public void onSaveFailed(String groupId, String paperId, String resultId,
                                     String answer, boolean isLast, String errorMessage) {
                view.showSaveFailure(groupId, paperId, resultId, answer, isLast, errorMessage);
            }

            @Override
            public void onDataError(String groupId, String paperId, String resultId,
                                    String answer, boolean isLast, String errorMessage) {
                // On bad answer data, the locally saved score file for this result is deleted
                // before the user is asked to redo the question.
                PaperScoreCache.deleteScoreFile(groupId, paperId, resultId);
                view.showTitle("作答数据异常，请重新做题");
            }

            @Override
            public void onSaved(boolean finished, String groupId, String paperId, String examId,
                                String playUrl, String resultId, String answer, String score,
                                String evaluation, String questionId,
                                String answerPath, String recordUrl, String checkResult) {
                // Uploading starts only after the local save succeeds. The outer isLast is
                // forwarded, not the callback's finished argument.
                uploadAnswers(isLast, groupId, paperId, examId, resultId, answer, score,
                        evaluation, questionId, answerPath, recordUrl, checkResult);
            }
        };
        // The null, empty-string and false arguments are fixed here. The save result arrives only
        // through the callback.
        SaveAnswerUtil.saveAnswer(taskData, examData, resultId, null, answer,
                answerType, isLast, "", extId, false, callback);
    }

    public void uploadAnswers(final boolean isLast, final String groupId, final String paperId, String examId,
                              final String resultId, final String answer, String score, String evaluation,
                              final String questionId, String answerPath, final String recordUrl,
                              String checkResult) {
        // The work-duration value cached for this paper and group is sent with task and practice
        // uploads, and it is removed on any successful upload.
        int workDuration = CacheManager.getInstance()
                .getInt(CacheKeys.buildTaskWasteKey(paperId, groupId));
        String tag;
        Observable call;
        // Answers that SaveAnswerUtil classes as play-only go through saveTaskAnswer, whose
        // response data is passed to the view. Otherwise a non-empty examId selects the exam call
        // and anything else the practice call, and the view receives null.
        if (SaveAnswerUtil.isPlayOnly(paperId, examId, null)) {
            request(isLast, false, ApiClient.getInstance().getApi().saveTaskAnswer(groupId, resultId, answer,
                    score, evaluation, paperId, questionId, UserManager.getInstance().getClassId(),
                    UserManager.getInstance().getUserId(), answerPath, checkResult, workDuration),
                    new ApiCallback<TaskDataBean>() {

                        @Override
                        public void onSuccess(int requestCode, TaskDataBean entity) {
                            CacheManager.getInstance().remove(CacheKeys.buildTaskWasteKey(paperId, groupId));
                            // Caches the record URL for this question under a record name built
                            // from the group, result and paper ids.
                            AnswerUploader.cacheAnswerUrls(questionId, recordUrl, AnswerUploader.buildRecordName(groupId, resultId, paperId));
                            view.showTaskData(entity.getData());
                        }

                        @Override
                        public void onErrorCode(int requestCode) {
                            view.showSaveFailure(groupId, paperId, resultId, answer, isLast,
                                    ResourceUtils.getString(R.string.answer_failed_with_network));
                        }

                        @Override
                        public void onError(int requestCode, Observable call, Throwable error) {
                            view.showSaveFailure(groupId, paperId, resultId, answer, isLast,
                                    ResourceUtils.getString(R.string.answer_failed_with_network));
                            CrashReporter.reportError(error, "hear-of-homework");
                        }

                        @Override
                        public void onFailure(int requestCode, String message, TaskDataBean entity) {
                            view.showSaveFailure(groupId, paperId, resultId, answer, isLast,
                                    ResourceUtils.getString(R.string.answer_failed_with_network));
                        }
                    });
        } else {
            if (!TextUtils.isEmpty(examId)) {
                // tag is assigned exactly once on each branch, which keeps it effectively final so
                // the anonymous callback below may capture it for crash reports.
                tag = "hear-of-exam";
                call = ApiClient.getInstance().getApi().saveExamAnswer(groupId, resultId, score, evaluation, examId,
                        questionId, UserManager.getInstance().getClassId(), answerPath);
            } else {
                tag = "hear-of-practice";
                call = ApiClient.getInstance().getApi().submitModuleAnswer(groupId, resultId, answer, score, questionId,
                        answerPath, workDuration, recordUrl, evaluation);
            }
            request(isLast, false, call, new ApiCallback<DataBean>() {

                @Override
                public void onSuccess(int requestCode, DataBean entity) {
                    // The non-play-only path also clears the cache entry stored under the result
                    // id itself.
                    CacheManager.getInstance().remove(resultId);
                    CacheManager.getInstance().remove(CacheKeys.buildTaskWasteKey(paperId, groupId));
                    AnswerUploader.cacheAnswerUrls(questionId, recordUrl, AnswerUploader.buildRecordName(groupId, resultId, paperId));
                    view.showTaskData(null);
                }

                @Override
                public void onErrorCode(int requestCode) {
                    // Error codes, exceptions and server failures all report the same
                    // network-failure message. Only exceptions are also sent to CrashReporter,
                    // under the exam or practice tag.
                    view.showSaveFailure(groupId, paperId, resultId, answer, isLast,
                            ResourceUtils.getString(R.string.answer_failed_with_network));
                }

                @Override
                public void onError(int requestCode, Observable call, Throwable error) {
                    view.showSaveFailure(groupId, paperId, resultId, answer, isLast,
                            ResourceUtils.getString(R.string.answer_failed_with_network));
                    CrashReporter.reportError(error, tag);
                }

                @Override
                public void onFailure(int requestCode, String message, DataBean entity) {
                    view.showSaveFailure(groupId, paperId, resultId, answer, isLast,
                            ResourceUtils.getString(R.string.answer_failed_with_network));
                }
            });
        }
    }
}
