/*
 * Builds the answer payload for one task item from cached scored results and hands it to an
 * AnswerCallback, either directly or after an upload step. saveAnswer reads the cached
 * ResultMarkBean list and keeps only the entries that match the item's recording processes
 * (speaking) or its small-question and process pairs (written). It turns each kept entry into two
 * AnswerBean records, sums earned and possible scores, and serialises both record lists to JSON.
 * isPlayOnly and isEmptySession classify the unitId, page and audio values, and uniqueBlanks and
 * uniqueChoices collapse repeated ids so each item is scored once.
 */
package app.answer.submit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.galvafen.primary.student.common.model.AnswerBean;
import com.galvafen.primary.student.common.model.UnitDetailBean.DataBean.ResultBean.SmallListBean;
import com.galvafen.primary.student.common.model.UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean;
import com.galvafen.primary.student.hear.R;
import com.galvafen.xyframework.model.Blank;
import com.galvafen.xyframework.model.ChoiceDateBean;
import com.galvafen.xyframework.model.ChoiceDateBean.OptionsTypeBean;
import com.galvafen.xyframework.model.ResultMarkBean;
import com.galvafen.xyframework.model.ResultMarkBean.ResultBean;

import app.error.report.AnswerUploader;
import app.error.report.PaperScoreCache;
import app.error.report.UnitDetailParser;
import app.dbcache.EngineConfigCache;
import app.listener.AnswerCallback;
import app.listener.StatusCallback;
import framework.helper.ScoreConverter;
import framework.util.CollectionUtils;
import app.school.framework.util.ResourceUtils;
import app.core.log.ErrorReporter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static helpers and no fields, so calls share no state.
 */
public class SaveAnswerUtil {


    /**
     * Outcomes go to answerCallback rather than a return value: showRetryFailure for bad or
     * missing data, showSaveFailure for missing ids or a failed upload, and saveAnswerRecord with
     * total earned score, total possible score, the answer JSON and the evaluate JSON on success.
     * isWriteQueType selects the matching mode, and bizCode "5" selects blank scoring within
     * written mode.
     */
    public static void saveAnswer(final String taskId, final String unitId, final String page,
                                  final String audio, final String id, final String processId,
                                  final boolean isRetry, final String bizCode, final String askType,
                                  final boolean isWriteQueType, final AnswerCallback answerCallback) {
        try {
            if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(id)) {
                // Read once here and used twice: to decide whether ext is dropped from answer
                // records, and whether the JSON is uploaded before saving.
                boolean isOfflineModel = EngineConfigCache.isAvailable();
                List<ResultMarkBean> scoreList = PaperScoreCache.readScoreList(taskId, unitId, id);
                List<ResultMarkBean> postScoreList;
                if (!isWriteQueType) {
                    // Speaking mode: the item's recording process ids define which cached results
                    // belong in the submission.
                    List<String> processIdList = UnitDetailParser.collectProcessIds(taskId, id);
                    if (CollectionUtils.isNotEmpty(scoreList) && CollectionUtils.isNotEmpty(processIdList)) {
                        postScoreList = UnitDetailParser.filterResultsByProcessIds(scoreList, processIdList);
                        int resultCount = processIdList.size();
                        // The count check applies only when audio is empty; for example, 3 process
                        // ids but only 2 matching results is reported and ends with a retry
                        // failure.
                        if (TextUtils.isEmpty(audio) && resultCount != postScoreList.size()) {
                            String errorMsg = "作答数据有误:\n 录音流程数量:+" + new Gson().toJson(processIdList) + "\n作答数据:" + new Gson().toJson(postScoreList);
                            ErrorReporter.report("save-answer-util", errorMsg);
                            answerCallback.showRetryFailure(taskId, unitId, id, processId, isRetry, "作答数据有误");
                            return;
                        }
                    } else {
                        // Reached when either the cached scores or the process ids are missing, so
                        // nothing can be matched.
                        answerCallback.showRetryFailure(taskId, unitId, id, processId, isRetry, "作答数据丢失");
                        postScoreList = null;
                        return;
                    }
                } else {
                    // Written mode: a cached result is kept when its smallId equals a small
                    // question's id and its processId equals one of that question's process ids.
                    postScoreList = new ArrayList<>();
                    List<SmallListBean> smallList = UnitDetailParser.findSmallList(taskId, id);
                    if (CollectionUtils.isNotEmpty(smallList) && CollectionUtils.isNotEmpty(scoreList)) {
                        for (ResultMarkBean resultMarkBean : scoreList) {
                            for (SmallListBean smallListBean : smallList) {
                                // A null id here throws NullPointerException, which the outer
                                // catch turns into a retry failure.
                                if (smallListBean.getId().equals(resultMarkBean.getSmallId())) {
                                    List<ProcessListBean> processBeanList = smallListBean.getProcessList();
                                    if (CollectionUtils.isNotEmpty(processBeanList)) {
                                        for (ProcessListBean processListBean : processBeanList) {
                                            // The break stops the scan of this question's
                                            // processes after the first match.
                                            if (processListBean.getId().equals(resultMarkBean.getProcessId())) {
                                                postScoreList.add(resultMarkBean);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Catches an empty list left by the filtering or matching above.
                if (CollectionUtils.isEmpty(postScoreList)) {
                    answerCallback.showRetryFailure(taskId, unitId, id, processId, isRetry, "作答数据有误,请重新做题");
                    return;
                }
                // Parallel lists: answerArray entries may lose ext in offline mode, while
                // evaluatArray entries always carry the full result bean.
                List<AnswerBean> answerArray = new ArrayList<>();
                List<AnswerBean> evaluatArray = new ArrayList<>();
                // totalScore accumulates earned points and totalGraded accumulates possible
                // points; both are converted again when handed to the callback.
                double totalScore = 0.0;
                double totalGraded = 0;

                for (ResultMarkBean resultBean : postScoreList) {
                    ResultBean result = resultBean.getResult();
                    AnswerBean answer = new AnswerBean();
                    answer.setProcessId(resultBean.getProcessId());
                    answer.setSmallId(resultBean.getSmallId());
                    answer.setAudioURL(resultBean.getAudioUrl());
                    answer.setExtURL(resultBean.getExtUrl());

                    AnswerBean answerEvaluate = new AnswerBean();
                    answerEvaluate.setProcessId(resultBean.getProcessId());
                    answerEvaluate.setSmallId(resultBean.getSmallId());
                    answerEvaluate.setAudioURL(resultBean.getAudioUrl());
                    answerEvaluate.setExtURL(resultBean.getExtUrl());
                    answerEvaluate.setExt(resultBean);
                    // 离线模式下有extURL时不传ext
                    if (isOfflineModel) {
                        // Offline, ext is dropped only for play-only requests whose result already
                        // has an extUrl; every other case attaches the full result bean.
                        if (!isPlayOnly(unitId, page, audio)) {
                            answer.setExt(resultBean);
                        } else {
                            if (!TextUtils.isEmpty(resultBean.getExtUrl())) {
                                answer.setExt(null);
                            } else {
                                answer.setExt(resultBean);
                            }
                        }
                    } else {
                        answer.setExt(resultBean);
                    }

                    double score = 0.0;
                    if (isWriteQueType) {
                        // 填空题按空统计得分
                        if ("5".equals(bizCode)) {
                            // Duplicate blank ids count once; each blank's getScore adds to the
                            // possible total and its getGoal adds to the earned score.
                            List<Blank> blanks = uniqueBlanks(result.getBlanksResult());
                            for (Blank blank : blanks) {
                                totalGraded += ScoreConverter.convert(blank.getScore());
                                score += ScoreConverter.convert(blank.getGoal());
                            }
                        } else {
                            // A null choice result throws here and is handled by the outer catch.
                            List<ChoiceDateBean> choiceList = uniqueChoices(result.getChoiceResult().getChoiceList());
                            for (ChoiceDateBean dateBean : choiceList) {
                                // Choices with no score string add nothing to either total.
                                if (TextUtils.isEmpty(dateBean.getScore())) {
                                    continue;
                                }
                                // A non-numeric score string makes parseDouble throw
                                // NumberFormatException, handled by the outer catch.
                                totalGraded += ScoreConverter.convert(Double.parseDouble(dateBean.getScore()));
                                boolean aBoolean = true;
                                // All-or-nothing: the choice earns its full score only if every
                                // option's isAnswer equals isChoice. Options (answer, chosen) of
                                // (true, true) and (false, false) earn it; adding (false, true)
                                // earns 0. An empty option list earns it.
                                for (OptionsTypeBean optionsTypeBean : dateBean.getOptionsTypeList()) {
                                    if (optionsTypeBean.isAnswer() != optionsTypeBean.isChoice()) {
                                        aBoolean = false;
                                        break;
                                    }
                                }
                                if (aBoolean) {
                                    score += ScoreConverter.convert(Double.parseDouble(dateBean.getScore()));
                                }
                            }
                        }
                        totalScore += score;
                    } else {
                        // overall is treated as a percentage of the item's original score: overall
                        // 85 with original score 4 gives 85 / 100.0 * 4 = 3.4 before conversion.
                        score = ScoreConverter.convert(result.getOverall() / 100.0 * resultBean.getOriginalScore());
                        totalScore += score;
                        totalGraded += resultBean.getOriginalScore();
                    }
                    // Both records carry the same converted per-item score.
                    answer.setScore(ScoreConverter.convert(score));
                    answerArray.add(answer);
                    answerEvaluate.setScore(ScoreConverter.convert(score));
                    evaluatArray.add(answerEvaluate);
                }
                // This JSON string is both the uploaded content and the answer argument given to
                // saveAnswerRecord.
                String answer = new Gson().toJson(answerArray);
                Logger.w("---answer array---" + answer);
                String evaluateInfo = new Gson().toJson(evaluatArray);
                Logger.w("---evaluateInfo---" + evaluateInfo);
                // 离线模式下需要先上传答案数据文件
                if (isOfflineModel &&
                        (!TextUtils.isEmpty(audio)
                                || isEmptySession(unitId, page, audio)
                        )) {
                    // Reached only offline, when audio is non-empty or when unitId, page and audio
                    // are all empty.
                    String recordName = AnswerUploader.buildRecordName(taskId, id, unitId);
                    // Final copies let the anonymous StatusCallback capture the totals.
                    final double finalTotalScore = totalScore;
                    final double finalTotalGraded = totalGraded;
                    AnswerUploader.uploadAnswerContent(answer, taskId, unitId, null, recordName, false, "info",
                            new StatusCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    // The upload response is passed as the extra argument that the
                                    // direct path leaves null.
                                    answerCallback.saveAnswerRecord(isRetry, taskId, unitId, page, audio, id, processId,
                                            ScoreConverter.convert(finalTotalScore) + "", ScoreConverter.convert(finalTotalGraded) + "", answer, askType
                                            , response, evaluateInfo);
                                }

                                @Override
                                public void onFailure(String response) {
                                    answerCallback.showSaveFailure(taskId, unitId, id, processId, isRetry, ResourceUtils.getString(R.string.answer_failed_with_network));
                                }
                            });
                } else {
                    answerCallback.saveAnswerRecord(isRetry, taskId, unitId, page, audio, id, processId,
                            ScoreConverter.convert(totalScore) + "", ScoreConverter.convert(totalGraded) + "", answer, askType,
                            null, evaluateInfo);

                }
            } else {
                // An empty taskId or id is reported through showSaveFailure with the
                // network-failure string, not as a data error.
                answerCallback.showSaveFailure(taskId, unitId, id, processId, isRetry, ResourceUtils.getString(R.string.answer_failed_with_network));
            }
        } catch (Exception e) {
            e.printStackTrace();
            String errorMsg = "作答数据有误:" + new Gson().toJson(PaperScoreCache.readScoreList(taskId, unitId, id));
            ErrorReporter.reportError("save-answer-util", errorMsg, e);
            answerCallback.showRetryFailure(taskId, unitId, id, processId, isRetry, "作答数据有误,请重新做题");
        }
    }

    /**
     * True when unitId is set but page and audio are both empty: ("u1", "", "") gives true and
     * ("u1", "p", "") gives false. TextUtils.isEmpty treats null as empty.
     */
    public static boolean isPlayOnly(String unitId, String page, String audio) {
        return !TextUtils.isEmpty(unitId) && TextUtils.isEmpty(page) && TextUtils.isEmpty(audio);
    }

    /**
     * True only when unitId, page and audio are all null or empty.
     */
    public static boolean isEmptySession(String unitId, String page, String audio) {
        return TextUtils.isEmpty(unitId) && TextUtils.isEmpty(page) && TextUtils.isEmpty(audio);
    }

    /**
     * The LinkedHashMap keeps each id at its first position while a later duplicate replaces the
     * value: ids a, b, a' give a', b. Null or empty input leaves the map empty.
     */
    public static List<Blank> uniqueBlanks(List<Blank> result) {
        Map<String, Blank> blankMap = new LinkedHashMap<>();
        if (CollectionUtils.isNotEmpty(result)) {
            for (Blank blank : result) {
                blankMap.put(blank.getId(), blank);
            }
        }
        return CollectionUtils.mapValues(blankMap);
    }

    /**
     * Same dedup rule as uniqueBlanks, keyed by choice id, with the values returned through
     * mapToList.
     */
    public static List<ChoiceDateBean> uniqueChoices(List<ChoiceDateBean> result) {
        Map<String, ChoiceDateBean> blankMap = new LinkedHashMap<>();
        if (CollectionUtils.isNotEmpty(result)) {
            for (ChoiceDateBean choiceDateBean : result) {
                blankMap.put(choiceDateBean.getId(), choiceDateBean);
            }
        }
        return CollectionUtils.mapToList(blankMap);
    }

}
