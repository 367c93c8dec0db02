/*
 * Turns a student's graded answers into review data for an AnswerView screen. loadReview picks one
 * data source from whichever id is non-empty. The task, task-list and teacher paths pass through
 * prepareReviewData, the latest-error path through uploadExtAndReview, and the two test paths
 * build their answer list directly; on success each then calls loadReviewDetail. prepareReviewData
 * and uploadExtAndReview first download any missing per-process ext grading records into
 * ExtInfoCache and merge them into each answer's info JSON with fillExtInfo. loadReviewDetail
 * shows server question modules decorated with scores and colour runs, or falls back to
 * loadLocalReview, where buildAnswerResults and buildAnswerReview rebuild one review per scored
 * process from the cached paper detail. The static currentGroupId is written by loadReview and
 * loadLocalReview and stamped onto the beans built there.
 */
package app.hear.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.galvafen.primary.student.common.model.AnswerModuleBean;
import com.galvafen.primary.student.common.model.AnswerResultBean;
import com.galvafen.primary.student.common.model.AnswerReviewBean;
import com.galvafen.primary.student.common.model.ErrorDetailBean;
import com.galvafen.primary.student.common.model.ExtInfoData;
import com.galvafen.primary.student.common.model.InfoBean;
import com.galvafen.primary.student.common.model.TaskAnswerListBean;
import com.galvafen.primary.student.common.model.TaskScoreBean;
import com.galvafen.primary.student.common.model.TeacherReviewBean;
import com.galvafen.primary.student.common.model.TestScoresBean;
import com.galvafen.primary.student.common.model.UnitDetailBean;
import com.galvafen.primary.student.hear.R;
import com.galvafen.xyframework.model.Blank;
import com.galvafen.xyframework.model.ChoiceDateBean;
import com.galvafen.xyframework.model.LabelStyle;
import com.galvafen.xyframework.model.ResultMarkBean;

import app.base.presenter.BasePresenter;
import app.network.callback.ApiCallback;
import app.main.framework.helper.OralTypeHelper;
import framework.helper.ScoreColorHelper;
import app.event.EventTracker;
import framework.util.CollectionUtils;
import app.school.framework.util.ResourceUtils;
import app.core.AppConfigManager;
import app.dbcache.ExtInfoCache;
import app.dbcache.OssKetCache;
import app.network.ApiClient;
import app.error.report.AnswerUploader;
import app.error.report.ExamCodeUtils;
import app.error.report.PaperScoreCache;
import app.error.report.StoragePaths;
import app.error.report.UserManager;
import app.answer.view.AnswerView;
import app.oss.OssManager;
import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Presenter bound to an AnswerView through BasePresenter; it uses the inherited view for every
 * outcome and the inherited request helper for every network call. All server callbacks are
 * anonymous ApiCallback instances, so their results reach the view later than the call that
 * started them, and state needed across that gap is passed down as arguments rather than kept in
 * fields, apart from currentGroupId.
 */
public class AnswerReviewPresenter extends BasePresenter<AnswerView> {
    /**
     * Static, so it is shared by every presenter instance. loadReview sets it before any loading
     * starts and loadLocalReview sets it again, and buildAnswerResults copies it into the groupId
     * of each review bean it creates or updates; a second presenter that loads meanwhile changes
     * the group written into the first one's beans.
     */
    public static String currentGroupId;
    /**
     * HTML escaping is disabled so that characters such as <, >, & and = inside choice, blank and
     * ext JSON come out of toJson unchanged when fillExtInfo rewrites an answer's info string and
     * the text-model fillers rewrite showTxt. parseInfoBeans is static and uses its own default
     * Gson instead, which only matters for reading.
     */
    public Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public AnswerReviewPresenter(AnswerView view) {
        super(view);
    }

    /**
     * Only the first non-empty id in the order taskId, testId, taskListId, learnId decides the
     * source; with none, teacher review for the group is loaded. Example: taskId "" and testId
     * "t1" with a null testType calls loadTestScoresByTask("t1", groupId). questionId, score and
     * score1 are used only on the learnId path, where score is the answer's score and score1 its
     * total.
     */
    public void loadReview(String groupId, String taskListId, String taskId, String learnId, String testId, String testType, String questionId, double score, double score1) {
        // An empty group id fails at once: no request is made and currentGroupId keeps its old
        // value.
        if (TextUtils.isEmpty(groupId)) {
            view.onFailed(ResourceUtils.getString(R.string.review_answer_params_invalid));
            return;
        }
        // The group id is stored before any loader runs because the builders read it later,
        // possibly after several asynchronous steps; the view is put into its empty state first so
        // it shows nothing stale while loading.
        currentGroupId = groupId;
        view.showEmpty();
        if (!TextUtils.isEmpty(taskId)) {
            loadTaskScores(groupId, taskId);
        } else if (!TextUtils.isEmpty(testId)) {
            if (!TextUtils.isEmpty(testType)) {
                loadTestScores(testId, testType, groupId);
            } else {
                loadTestScoresByTask(testId, groupId);
            }
        } else if (!TextUtils.isEmpty(taskListId)) {
            loadTaskAnswerList(groupId, taskListId);
        } else if (!TextUtils.isEmpty(learnId)) {
            loadLatestError(groupId, learnId, questionId, score, score1);
        } else {
            loadTeacherReview(groupId);
        }
    }

    /**
     * Asks the server for the latest error answers of a learning item and uses only the first
     * one's info JSON. An empty list produces no view callback at all. learnId is passed on in
     * uploadExtAndReview's taskId slot, so ext records created there are tagged with it.
     */
    public final void loadLatestError(String groupId, String learnId, String questionId, double score, double score1) {
        request(false, false, ApiClient.getInstance().getService().getLatestError(learnId),
                new ApiCallback<ErrorDetailBean>() {
                    @Override
                    public void onSuccess(int code, ErrorDetailBean bean) {
                        List<AnswerReviewBean> reviews = bean.getData();
                        if (CollectionUtils.isNotEmpty(reviews)) {
                            uploadExtAndReview(reviews.get(0).getInfo(), groupId, learnId, questionId, score, score1);
                        }
                    }
                });
    }

    /**
     * Synchronous: the score JSON comes from PaperScoreCache, keyed by task id and group id, not
     * from the network. An empty cache entry, a missing data object or an empty answer list each
     * report data_empty; otherwise the answers go to prepareReviewData with taskId as the task tag
     * for any ext records it creates.
     */
    public final void loadTaskScores(String groupId, String taskId) {
        String data = PaperScoreCache.readScoreTextForKey(taskId, groupId);
        if (TextUtils.isEmpty(data)) {
            view.onFailed(ResourceUtils.getString(R.string.data_empty));
            return;
        }
        TaskScoreBean taskScoreBean = gson.fromJson(data, TaskScoreBean.class);
        TaskScoreBean.TaskData taskData = taskScoreBean.getData();
        if (taskData == null || CollectionUtils.isEmpty(taskData.getAnswerList())) {
            view.onFailed(ResourceUtils.getString(R.string.data_empty));
            return;
        }
        List<AnswerReviewBean> reviews = taskData.getAnswerList();
        prepareReviewData(groupId, taskId, reviews);

    }

    /**
     * Teacher-reviewed answers for the group. A null task id is passed, so ext records created for
     * downloads carry no task. An empty or missing list leaves the view in the empty state without
     * a failure message.
     */
    public final void loadTeacherReview(String groupId) {
        request(false, false, ApiClient.getInstance().getService().getTeacherReview(groupId),
                new ApiCallback<TeacherReviewBean>() {
                    @Override
                    public void onSuccess(int code, TeacherReviewBean bean) {
                        List<AnswerReviewBean> reviews = bean.getData();
                        if (CollectionUtils.isNotEmpty(reviews)) {
                            prepareReviewData(groupId, null, reviews);
                        }
                    }
                });
    }


    /**
     * Lists the current user's answers for a task list. groupId is passed both as the group and as
     * the task argument, so downloaded ext records carry the group id as their task id. No
     * emptiness check is needed here because prepareReviewData ignores empty lists.
     */
    public final void loadTaskAnswerList(String groupId, String taskListId) {
        request(false, false, ApiClient.getInstance().getService().listTaskAnswers(UserManager.getInstance().getUserId(), taskListId),
                new ApiCallback<TaskAnswerListBean>() {
                    @Override
                    public void onSuccess(int code, TaskAnswerListBean bean) {
                        List<AnswerReviewBean> reviews = bean.getData();
                        prepareReviewData(groupId, groupId, reviews);
                    }
                });
    }

    /**
     * Works in two phases. First it collects an ExtInfoData entry for every InfoBean whose ext is
     * not inline and whose ext URL is not already in ExtInfoCache. Then, if anything is missing,
     * it downloads those records and fills exts in the callback; otherwise it fills them from the
     * cache at once. Both branches hand the answers to loadReviewDetail with a null learningId and
     * score 0, so the local fallback keeps every question. A null or empty list does nothing.
     */
    public final void prepareReviewData(String groupId, String taskId, List<AnswerReviewBean> reviews) {
        if (CollectionUtils.isNotEmpty(reviews)) {
            List<ExtInfoData> extInfos = new ArrayList<>();
            ExtInfoData extInfoData = null;
            for (AnswerReviewBean reviewBean : reviews) {
                List<InfoBean> infoBeans = parseInfoBeans(reviewBean);
                if (CollectionUtils.isNotEmpty(infoBeans)) {
                    for (InfoBean infoBean : infoBeans) {
                        // InfoBeans that already carry an ext need nothing. For the rest, a cached
                        // record for the URL means no download, so only uncached URLs reach the
                        // download list, each with the ids needed to file the record.
                        if (infoBean.getExt() == null) {
                            String url = infoBean.getExtURL();
                            extInfoData = ExtInfoCache.findByUrl(url);
                            if (extInfoData == null) {
                                extInfoData = new ExtInfoData();
                                extInfoData.setUrl(url);
                                extInfoData.setTaskId(taskId);
                                extInfoData.setGroupId(groupId);
                                extInfoData.setQuestionId(reviewBean.getQuestionsId());
                                extInfoData.setProcessId(infoBean.getProcessId());
                                extInfos.add(extInfoData);
                            }
                        }
                    }

                }
            }
            if (CollectionUtils.isNotEmpty(extInfos)) {
                //下载ext
                AnswerUploader.downloadAnswers(extInfos, OssKetCache.getAnswerBucketName(), new OssManager.AnswerCallback() {
                    @Override
                    public void onAnswer(String json) {
                        AnswerResultBean result = new AnswerResultBean();
                        fillExtInfo(reviews);
                        result.setData(reviews);
                        loadReviewDetail(groupId, null, 0, result);
                    }

                    @Override
                    public void onNoAnswer() {
                        // When there is no answer only a tracking event is sent; the view gets no
                        // callback and stays in its empty state.
                        EventTracker.track("get_oss_config");
                    }

                    @Override
                    public void onAnswerError(String error) {
                        // A fixed retry message is shown, not the error text; uploadExtAndReview
                        // passes the error string through instead.
                        AnswerReviewPresenter.this.view.onFailed("获取答案失败，请重试");
                    }
                });
            } else {
                // Nothing needed downloading, so every ext is either inline or already cached and
                // the same fill-and-detail step runs synchronously.
                AnswerResultBean result = new AnswerResultBean();
                //用本地ext
                fillExtInfo(reviews);
                result.setData(reviews);
                loadReviewDetail(groupId, null, 0, result);
            }
        }
    }

    /**
     * For each answer it parses the info JSON, and for every InfoBean still without an ext it
     * loads the cached record and parses its content into a ResultMarkBean. A failure on one
     * InfoBean is logged and skipped so the rest still fill. The list is then written back into
     * the info string, which is how later calls to parseInfoBeans see the exts inline and, on that
     * parse, copy smallId and processId onto them.
     */
    public final void fillExtInfo(List<AnswerReviewBean> reviews) {
        for (AnswerReviewBean reviewBean : reviews) {
            List<InfoBean> infoBeans = parseInfoBeans(reviewBean);
            if (CollectionUtils.isNotEmpty(infoBeans)) {
                for (InfoBean infoBean : infoBeans) {
                    if (infoBean.getExt() == null) {
                        try {
                            ExtInfoData extInfoData = ExtInfoCache.findByUrl(infoBean.getExtURL());
                            if (extInfoData != null) {
                                ResultMarkBean resultMarkBean = gson.fromJson(extInfoData.getContent(), ResultMarkBean.class);
                                infoBean.setExt(resultMarkBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // This serialises with the HTML-escaping-disabled gson, so text inside exts is stored
            // back unescaped.
            String json = gson.toJson(infoBeans);
            reviewBean.setInfo(json);
        }
    }

    /**
     * Parses an answer's info JSON into InfoBeans, copies each bean's smallId and processId onto
     * its ext so the ext can be matched to its process on its own, and caches the list on the
     * answer with setInfoBeans. If parsing fails, whatever list was cached earlier is returned; an
     * empty info string returns null whatever was cached. Arrays.asList gives a fixed-size list
     * backed by the array, so callers can replace or edit elements but not add or remove them.
     */
    public static List<InfoBean> parseInfoBeans(AnswerReviewBean reviewBean) {
        String info = reviewBean.getInfo();
        if (!TextUtils.isEmpty(info)) {
            try {
                InfoBean[] infoBeanArray = new Gson().fromJson(info, InfoBean[].class);
                List<InfoBean> infoBeans = Arrays.asList(infoBeanArray);
                if (CollectionUtils.isNotEmpty(infoBeans)) {
                    for (InfoBean infoBean : infoBeans) {
                        ResultMarkBean resultMarkBean = infoBean.getExt();
                        if (resultMarkBean != null) {
                            resultMarkBean.setSmallId(infoBean.getSmallId());
                            resultMarkBean.setProcessId(infoBean.getProcessId());
                        }
                    }
                    reviewBean.setInfoBeans(infoBeans);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return reviewBean.getInfoBeans();
        }
        return null;
    }

    //加载题目的批改详情
    public void loadReviewDetail(String groupId, String learningId, double score, AnswerResultBean result) {
        request(false, false, ApiClient.getInstance().getService().getPreviewAnswer(groupId),
                new ApiCallback<AnswerModuleBean>() {
                    @Override
                    public void onError(int code, Observable error, Throwable e) {
                        AnswerReviewPresenter.this.view.onFailed(ResourceUtils.getString(R.string.network_distracted));
                    }

                    @Override
                    public void onSuccess(int code, AnswerModuleBean bean) {
                        List<AnswerModuleBean.Data> moduleList = bean.getData();
                        //没有分批改结果的数据 就去读本地
                        if (CollectionUtils.isEmpty(result.getData())) {
                            String json = PaperScoreCache.readPaperDetail(groupId);
                            if (!TextUtils.isEmpty(json)) {
                                try {
                                    UnitDetailBean unitDetailBean = gson.fromJson(json, UnitDetailBean.class);
                                    UnitDetailBean.DataBean dataBean = unitDetailBean.getData();
                                    List<UnitDetailBean.DataBean.ResultBean> resultBeanList = dataBean.getResult();
                                    List<AnswerReviewBean> reviews = new ArrayList<>();
                                    for (UnitDetailBean.DataBean.ResultBean resultBean : resultBeanList) {
                                        AnswerReviewBean reviewBean = new AnswerReviewBean();
                                        reviewBean.setQuestionsId(resultBean.getId());
                                        reviewBean.setTotalScore(resultBean.getTotalScore());
                                        List<InfoBean> infoBeans = new ArrayList<>();
                                        List<UnitDetailBean.DataBean.ResultBean.SmallListBean> smallList = resultBean.getSmallList();
                                        for (UnitDetailBean.DataBean.ResultBean.SmallListBean smallListBean : smallList) {
                                            List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean> processBeanList = smallListBean.getProcessList();
                                            for (UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean processListBean : processBeanList) {
                                                InfoBean infoBean = new InfoBean();
                                                infoBean.setSmallId(smallListBean.getId());
                                                infoBean.setScore(smallListBean.getScore());
                                                infoBean.setProcessId(processListBean.getId());
                                                if (ExamCodeUtils.isCodeGroupD(processListBean.getProcessTypeId())) {
                                                    ResultMarkBean markBean = new ResultMarkBean();
                                                    ResultMarkBean.ResultBean resultBean1 = new ResultMarkBean.ResultBean();
                                                    // Type "6" keeps its whole choice list in showTxt.
                                                    // Within the group-D block the next branch is
                                                    // reached by every other type, which assembles
                                                    // choices and blanks from the process's text models
                                                    // instead.
                                                    if ("6".equals(processListBean.getProcessTypeId())) {
                                                        String showTxt = processListBean.getInfoData().getShowTxt();
                                                        Type choiceType = new TypeToken<ArrayList<ChoiceDateBean>>() {
                                                        }.getType();
                                                        List<ChoiceDateBean> choiceDateBeans = gson.fromJson(showTxt, choiceType);
                                                        ResultMarkBean.ResultBean.Choice choice = new ResultMarkBean.ResultBean.Choice();
                                                        choice.setChoiceList(choiceDateBeans);
                                                        resultBean1.setChoiceResult(choice);
                                                    } else if (ExamCodeUtils.isCodeGroupD(processListBean.getProcessTypeId())) {
                                                        List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel> textModelList = processListBean.getInfoData().getTextModelList();
                                                        // With no text models the ext still gets a
                                                        // ResultBean, but one with no choice or blank
                                                        // results set.
                                                        if (CollectionUtils.isNotEmpty(textModelList)) {
                                                            ResultMarkBean.ResultBean.Choice choice = new ResultMarkBean.ResultBean.Choice();
                                                            List<ChoiceDateBean> choiceDateBeans = new ArrayList<>();
                                                            List<Blank> blankBeans = new ArrayList<>();
                                                            for (UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel textModel : textModelList) {
                                                                String showTxt = textModel.getShowTxt();
                                                                String showType = textModel.getShowType();
                                                                // Text models missing showTxt or showType are
                                                                // skipped, and show types other than 3, 4 and 5 add
                                                                // nothing. Choices from several text models are
                                                                // appended in model order into one list, and blanks
                                                                // likewise.
                                                                if (!TextUtils.isEmpty(showTxt) && !TextUtils.isEmpty(showType)) {

                                                                    switch (showType) {
                                                                        case "3":
                                                                        case "4":
                                                                            //选项
                                                                            Type choiceType = new TypeToken<ArrayList<ChoiceDateBean>>() {
                                                                            }.getType();
                                                                            List<ChoiceDateBean> choiceDateTempBeans = gson.fromJson(showTxt, choiceType);
                                                                            choiceDateBeans.addAll(choiceDateTempBeans);
                                                                            break;
                                                                        case "5":
                                                                            //填空
                                                                            Type fillType = new TypeToken<ArrayList<Blank>>() {
                                                                            }.getType();
                                                                            List<Blank> blankTempBeans = gson.fromJson(showTxt, fillType);
                                                                            blankBeans.addAll(blankTempBeans);
                                                                            break;
                                                                    }
                                                                }
                                                            }
                                                            choice.setChoiceList(choiceDateBeans);
                                                            resultBean1.setBlanksResult(blankBeans);
                                                            resultBean1.setChoiceResult(choice);
                                                        }
                                                    }
                                                    markBean.setResult(resultBean1);
                                                    infoBean.setExt(markBean);
                                                }
                                                infoBeans.add(infoBean);
                                            }
                                        }
                                        reviewBean.setInfoBeans(infoBeans);
                                        reviews.add(reviewBean);
                                    }

                                    result.setData(reviews);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (CollectionUtils.isNotEmpty(moduleList)) {

                            // A LinkedHashMap keeps questions in the order their first item
                            // arrives. Example: items A(q1), B(q2), C(q1) give two modules, q1
                            // holding [A, C] and q2 holding [B]; each module's title is the
                            // question type of its first item.
                            Map<String, AnswerModuleBean> map = new LinkedHashMap<>();
                            AnswerModuleBean moduleBean;
                            for (AnswerModuleBean.Data data : moduleList) {
                                // A single null item abandons the module view completely and
                                // switches to the local review, passing an empty learningId and
                                // score 0 rather than this call's arguments.
                                if (data == null) {
                                    loadLocalReview(groupId, result, "", 0);
                                    return;
                                }
                                moduleBean = map.get(data.getQuestionId());
                                if (moduleBean == null) {
                                    moduleBean = new AnswerModuleBean();
                                    moduleBean.setQuestionId(data.getQuestionId());
                                    List<AnswerModuleBean.Data> list = new ArrayList<>();
                                    list.add(data);
                                    moduleBean.setData(list);
                                    moduleBean.setTitleName(data.getQuestionType());
                                    map.put(data.getQuestionId(), moduleBean);
                                } else {
                                    moduleBean.getData().add(data);
                                }
                            }

                            // Only modules whose question id matches some answer reach the
                            // displayed list, each at most once because of the break after adding
                            // it; their order follows the module order, not the answer order.
                            List<AnswerModuleBean> list = new ArrayList<>();
                            List<AnswerModuleBean> modules = new ArrayList<>(map.values());
                            List<AnswerReviewBean> reviews = result.getData();
                            if (CollectionUtils.isNotEmpty(modules)
                                    && CollectionUtils.isNotEmpty(reviews)) {
                                for (AnswerModuleBean module : modules) {
                                    for (AnswerReviewBean reviewBean : reviews) {
                                        if (reviewBean.getQuestionsId().equals(module.getQuestionId())) {
                                            module.setScore(reviewBean.getScore());
                                            module.setTotalScore(reviewBean.getTotalScore());
                                            //排序
                                            List<AnswerModuleBean.Data> datas = module.getData();

                                            if (CollectionUtils.isNotEmpty(datas)) {
                                                // Items inside a module are shown in ascending
                                                // libNum order.
                                                Collections.sort(datas, (o1, o2) -> o1.getLibNum() - o2.getLibNum());
                                                for (AnswerModuleBean.Data data : datas) {
                                                    String oralId = null;
                                                    List<AnswerModuleBean.Data.ProcessList> processList = data.getProcessList();
                                                    if (CollectionUtils.isNotEmpty(processList)) {
                                                        // The oral type of the whole item is taken from its
                                                        // first process and decides between the scored-text
                                                        // path and the choice or blank path below.
                                                        oralId = processList.get(0).getOralTypeId();
                                                    }
                                                    List<AnswerModuleBean.Data.WentiContent> wentiContentList = data.getWentiContent();
                                                    // Called for its side effect: it refreshes the
                                                    // answer's cached InfoBean list, including smallId
                                                    // and processId on each ext.
                                                    parseInfoBeans(reviewBean);
                                                    List<InfoBean> infoBeans = reviewBean.getInfoBeans();
                                                    if (CollectionUtils.isNotEmpty(infoBeans)) {
                                                        // Processes and question contents are paired by
                                                        // position: the InfoBean whose processId matches
                                                        // process i fills content i. Example: processes [p1,
                                                        // p2] with an InfoBean only for p2 set score, small
                                                        // score and audio on content 1; content 0 is left as
                                                        // it was. Content positions beyond the list end are
                                                        // skipped.
                                                        for (int i = 0; i < processList.size(); i++) {
                                                            for (InfoBean infoBean : infoBeans) {
                                                                if (processList.get(i).getProcessId().equals(infoBean.getProcessId())) {
                                                                    if (wentiContentList.size() > i) {
                                                                        AnswerModuleBean.Data.WentiContent wentiContent = wentiContentList.get(i);

                                                                        wentiContent.setScore(String.valueOf(infoBean.getScore()));
                                                                        wentiContent.setSmallScore(processList.get(i).getScore());
                                                                        wentiContent.setAudioURL(infoBean.getAudioURL());
                                                                        // Oral ids "1", "2" and "3" get the first child's
                                                                        // reference text cleaned and coloured by score;
                                                                        // every other id takes choice or blank results by
                                                                        // the first child's show type.
                                                                        if (!TextUtils.isEmpty(oralId) && (oralId.equals("1") || oralId.equals("2") || oralId.equals("3"))) {
                                                                            List<AnswerModuleBean.Data.WentiContent.ChildrenList> childLists = wentiContent.getChildrenList();

                                                                            // The cleaned text is written back into the first
                                                                            // child before colouring, so the colour runs are
                                                                            // computed against the text the screen will show.
                                                                            String refText = ResourceUtils.processText(childLists.get(0).getQm(), false);
                                                                            refText = ResourceUtils.cleanText(refText);
                                                                            refText = ResourceUtils.escapeText(refText);

                                                                            //最后 trim
                                                                            if (!TextUtils.isEmpty(refText)) {
                                                                                refText = refText.trim();
                                                                            }
                                                                            childLists.get(0).setQm(refText);

                                                                            ResultMarkBean markBean = infoBean.getExt();
                                                                            if (markBean != null) {
                                                                                // tokenMap is handed to encodeTokens and mLinesMap
                                                                                // to decodeTokens, and both objects then go to
                                                                                // applyScoreColors with the processed text, so the
                                                                                // helper calls must stay in this order and share
                                                                                // these objects. The resulting LabelStyle runs
                                                                                // become the first child's list.
                                                                                ArrayList<LabelStyle> colorRunInfoList = new ArrayList<>();
                                                                                TreeMap<Integer, String> mLinesMap = new TreeMap<>();
                                                                                HashMap<String, String> tokenMap = new HashMap<>();
                                                                                String processedText =
                                                                                        ResourceUtils.wrapText(ResourceUtils.formatText(
                                                                                                ResourceUtils.encodeTokens(refText, tokenMap),
                                                                                                false, false));
                                                                                processedText = ResourceUtils.cleanText(processedText);
                                                                                processedText = ResourceUtils.escapeText(processedText);
                                                                                processedText = ResourceUtils.decodeTokens(processedText, mLinesMap);
                                                                                //添加颜色
                                                                                ScoreColorHelper.applyScoreColors(markBean.getResult(), processedText, OralTypeHelper.getOralKey(oralId), colorRunInfoList, tokenMap, mLinesMap);
                                                                                childLists.get(0).setList(colorRunInfoList);
                                                                                // After one InfoBean with an ext has coloured the
                                                                                // content, the scan over InfoBeans for this process
                                                                                // stops; InfoBeans without an ext do not stop it.
                                                                                break;
                                                                            }
                                                                        } else {
                                                                            List<AnswerModuleBean.Data.WentiContent.ChildrenList> childLists = wentiContent.getChildrenList();
                                                                            if (CollectionUtils.isNotEmpty(childLists) && infoBean.getExt() != null) {
                                                                                switch (childLists.get(0).getShowType()) {
                                                                                    case "3":
                                                                                    case "4":
                                                                                        //单选和多选
                                                                                        List<ChoiceDateBean> choiceList = infoBean.getExt().getResult().getChoiceResult().getChoiceList();
                                                                                        //选项
                                                                                        wentiContent.setChoiceList(choiceList);
                                                                                        if (CollectionUtils.isNotEmpty(choiceList)) {
                                                                                            for (int j = 0; j < childLists.size(); j++) {
                                                                                                String fileURL = childLists.get(j).getFileURL();
                                                                                                if (!TextUtils.isEmpty(fileURL) && choiceList.size() > j) {
                                                                                                    choiceList.get(j).setUrl(fileURL);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                        break;
                                                                                    case "5":
                                                                                        //填空
                                                                                        List<Blank> blankList = infoBean.getExt().getResult().getBlanksResult();
                                                                                        wentiContent.setBlankList(blankList);
                                                                                        break;
                                                                                }
                                                                            }
                                                                        }

                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            list.add(module);
                                            break;
                                        }
                                    }
                                }
                            }
                            // Called even when no module matched an answer, in which case the view
                            // receives an empty list.
                            AnswerReviewPresenter.this.view.showModules(list);
                        } else {
                            loadLocalReview(groupId, result, learningId, score);
                        }
                    }
                });
    }

    /**
     * Rebuilds the review from the cached paper detail without a module list. It resets
     * currentGroupId for the builders, and an empty cache reports data_empty. result may carry
     * graded answers; learningId and score are forwarded unchanged to buildAnswerResults.
     */
    public void loadLocalReview(String groupId, AnswerResultBean result, String learningId, double score) {
        currentGroupId = groupId;
        String json = PaperScoreCache.readPaperDetail(groupId);
        if (!TextUtils.isEmpty(json)) {
            UnitDetailBean unitDetailBean = gson.fromJson(json, UnitDetailBean.class);
            List<AnswerResultBean> answerResultBeans = buildAnswerResults(unitDetailBean, result, learningId, score);
            view.showResults(answerResultBeans);
        } else {
            view.onFailed(ResourceUtils.getString(R.string.data_empty));
        }
    }


    //每个题组下的分数详情
    public final List<AnswerResultBean> buildAnswerResults(UnitDetailBean unitDetailBean, AnswerResultBean answerResultBean, String learningId, double score) {
        UnitDetailBean.DataBean dataBean = unitDetailBean.getData();
        List<AnswerResultBean> answerResultBeans = new ArrayList<>();
        if (dataBean != null) {
            List<UnitDetailBean.DataBean.ResultBean> questionBeans = dataBean.getResult();
            if (CollectionUtils.isNotEmpty(questionBeans)) {
                for (UnitDetailBean.DataBean.ResultBean questionBean : questionBeans) {
                    List<AnswerReviewBean> reviewBeans = new ArrayList<>();
                    List<UnitDetailBean.DataBean.ResultBean.SmallListBean> smallBeans = questionBean.getSmallList();
                    if (smallBeans != null) {
                        AnswerReviewBean reviewBean = null;
                        if (answerResultBean != null && CollectionUtils.isNotEmpty(answerResultBean.getData())) {
                            for (AnswerReviewBean tempReviewBean : answerResultBean.getData()) {
                                if (questionBean.getId().equals(tempReviewBean.getQuestionsId())) {
                                    reviewBean = tempReviewBean;
                                    break;
                                }
                            }
                        }

                        List<InfoBean> infoBeans = null;
                        if (reviewBean != null) {
                            // The answer's InfoBeans supply the ext and recording for each process
                            // below.
                            infoBeans = parseInfoBeans(reviewBean);
                        } else {
                            if (!TextUtils.isEmpty(learningId)) {
                                continue;
                            }
                        }
                        for (UnitDetailBean.DataBean.ResultBean.SmallListBean smallBean : smallBeans) {
                            List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean> processBeans = smallBean.getProcessList();
                            if (CollectionUtils.isNotEmpty(processBeans)) {
                                // Counts qualifying processes within one small item, starting from
                                // 0 and reset for every small item; builders use it as a question
                                // number or list index. Example: process types [2, 4, 2, 4] give
                                // counts 0 and 1 to the two type-4 processes.
                                int oralTypeCount = 0;
                                for (int i = 0; i < processBeans.size(); i++) {
                                    UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean processBean = processBeans.get(i);
                                    if ("4".equals(processBean.getProcessTypeId()) || ExamCodeUtils.isCodeGroupD(processBean.getProcessTypeId())) {
                                        InfoBean infoBean = null;
                                        //获取匹配的批改内容
                                        if (CollectionUtils.isNotEmpty(infoBeans)) {

                                            // No break: if several InfoBeans share the process id,
                                            // the last one in the list wins.
                                            for (InfoBean tempInfoBean : infoBeans) {
                                                if (processBean.getId().equals(tempInfoBean.getProcessId())) {
                                                    infoBean = tempInfoBean;
                                                }
                                            }
                                        }


                                        // A graded match keeps the answer's own data; on the
                                        // learning path its score is replaced by the score passed
                                        // in and its total by the question's total, since a single
                                        // answer was loaded for that item.
                                        if (reviewBean != null && infoBean != null) {
                                            reviewBean.setTitle(questionBean.getName());
                                            reviewBean.setGroupId(currentGroupId);
                                            if (!TextUtils.isEmpty(learningId)) {
                                                reviewBean.setScore(score);
                                                reviewBean.setTotalScore(questionBean.getTotalScore());
                                            }
                                            reviewBeans.add(buildAnswerReview(reviewBean, processBean, processBeans, infoBean.getExt(), infoBean.getAudioURL(), processBean.getInfoData(), questionBean.getQuestionsTypeId(), questionBean.getId(), smallBean.getId(), oralTypeCount));
                                        } else {
                                            // No grading for this process, so a placeholder answer
                                            // is built from the question itself, titled with the
                                            // small item's name instead of the question's name.
                                            reviewBean = new AnswerReviewBean();
                                            reviewBean.setGroupId(currentGroupId);
                                            reviewBean.setQuestionsId(questionBean.getId());
                                            reviewBean.setTotalScore(questionBean.getTotalScore());
                                            reviewBean.setTitle(smallBean.getName());
                                            // Group-D processes leave the single total score
                                            // unset; other processes take it from their oral type.
                                            if (!ExamCodeUtils.isCodeGroupD(processBean.getProcessTypeId())) {
                                                reviewBean.setSingleTotalScore(processBean.getOralType().getScore());
                                            }
                                            // For type "6" a synthetic ext holding the question's
                                            // own choice list is stored as the placeholder's only
                                            // InfoBean; the call below still passes a null ext, so
                                            // this list is reached only through the bean's
                                            // InfoBeans.
                                            if ("6".equals(processBean.getProcessTypeId())) {
                                                infoBean = new InfoBean();
                                                ResultMarkBean markBean1 = new ResultMarkBean();
                                                String showTxt = processBean.getInfoData().getShowTxt();
                                                ResultMarkBean.ResultBean resultBean1 = new ResultMarkBean.ResultBean();
                                                Type choiceType = new TypeToken<ArrayList<ChoiceDateBean>>() {
                                                }.getType();
                                                List<ChoiceDateBean> choiceDateBeans = gson.fromJson(showTxt, choiceType);
                                                ResultMarkBean.ResultBean.Choice choice = new ResultMarkBean.ResultBean.Choice();
                                                choice.setChoiceList(choiceDateBeans);
                                                resultBean1.setChoiceResult(choice);
                                                markBean1.setResult(resultBean1);
                                                infoBean.setExt(markBean1);
                                                infoBeans = new ArrayList<>();
                                                infoBeans.add(infoBean);
                                                reviewBean.setInfoBeans(infoBeans);
                                            }

                                            reviewBeans.add(buildAnswerReview(reviewBean, processBean, processBeans, null, null, processBean.getInfoData(), questionBean.getQuestionsTypeId(), questionBean.getId(), smallBean.getId(), oralTypeCount));
                                        }
                                        oralTypeCount++;
                                    }
                                }
                            }
                        }
                    }

                    AnswerResultBean answerResultBean1 = new AnswerResultBean();
                    answerResultBean1.setData(reviewBeans);
                    answerResultBeans.add(answerResultBean1);
                }
            }
        }
        return answerResultBeans;
    }

    /**
     * copyReviewBean runs first, then common fields are set and content is filled by question
     * type: 436, 437 and group B get graded choices in the text models, group A gets graded
     * blanks, group C gets listening audio and texts, and everything else is treated as oral and
     * dispatched on the oral key. Without info data only the common fields are set.
     */
    public final AnswerReviewBean buildAnswerReview(AnswerReviewBean reviewBean, UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean processBean, List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean> processBeans, ResultMarkBean resultMarkBean, String recordAudio, UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean infoDataBean, String questionTypeId, String questionId, String smallId, int oralTypeCount) {
        // A new bean is returned only when an ext is present; with a null ext the caller's bean
        // itself is the one modified by the setters below.
        reviewBean = copyReviewBean(reviewBean, resultMarkBean, processBean);
        reviewBean.setRecordAudio(recordAudio);
        reviewBean.setQuestionTypeId(questionTypeId);
        reviewBean.setSmallId(smallId);
        if (infoDataBean == null) {
            return reviewBean;
        }

        if ("436".equals(questionTypeId) || "437".equals(questionTypeId)) {
            reviewBean.setTextModelList(fillTextModelChoices(infoDataBean.getTextModelList(), resultMarkBean));
        } else if (ExamCodeUtils.isCodeGroupB(questionTypeId)) {
            reviewBean.setTextModelList(fillTextModelChoices(infoDataBean.getTextModelList(), resultMarkBean));
        } else if (ExamCodeUtils.isCodeGroupA(questionTypeId)) {
            List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel> textModels = infoDataBean.getTextModelList();
            textModels = fillTextModelBlanks(textModels, resultMarkBean);
            reviewBean.setTextModelList(textModels);
            if ("73".equals(questionTypeId) && CollectionUtils.isNotEmpty(textModels)) {
                // Type 73 reads the second text model, so it needs at least two models.
                UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel textModel = textModels.get(1);
                reviewBean.setSituation(textModel.getAudioTxt());
                reviewBean.setOriginalAudio2(textModel.getAudioURL());
            }
        } else if (ExamCodeUtils.isCodeGroupC(questionTypeId)) {
            reviewBean.setOriginalAudio(processBean.getInfoData().getAudioURL());
            if (!TextUtils.isEmpty(processBean.getInfoData().getAudioTxt())) {
                reviewBean.setText1(processBean.getInfoData().getAudioTxt().trim());
            }
            // The option title is written into the graded choice result, so it exists only when
            // there is an ext.
            if (!TextUtils.isEmpty(infoDataBean.getOptionTitleName()) && resultMarkBean != null) {
                // The option title is copied only when an ext is present; that ext must carry a result.
                ResultMarkBean.ResultBean.Choice choiceResult = resultMarkBean.getResult().getChoiceResult();
                if (choiceResult != null) {
                    choiceResult.setOptionTitleName(infoDataBean.getOptionTitleName());
                }
            }
            reviewBean.setAudioTxtList(processBean.getInfoData().getAudioTxtList());
        } else {
            //oral

            UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.OralTypeBean oralTypeBean = processBean.getOralType();
            if (oralTypeBean == null) {
                return reviewBean;
            }
            // The oral key from OralTypeHelper is stored on the bean and selects the case below; a
            // key with no case leaves only the fields set so far.
            String oralId = oralTypeBean.getId();
            String oralType = OralTypeHelper.getOralKey(oralId);
            reviewBean.setOralType(oralType);

            switch (oralType) {

                // Text1 is the audio text; showTxt is split and, when there are at least two parts
                // and the first passes isScene, that part becomes the scene and the second,
                // trimmed, becomes text2. Example: parts ["S", " body "] with isScene("S") true
                // give scene "S" and text2 "body"; one part leaves scene empty and text2
                // unchanged.
                case "en.choc.score":
                    reviewBean.setText1(infoDataBean.getAudioTxt());
                    reviewBean.setOriginalAudio(infoDataBean.getAudioURL());
                    String showTxt47 = infoDataBean.getShowTxt();
                    String Scene = "";
                    if (!TextUtils.isEmpty(showTxt47)) {
                        List<String> list = ResourceUtils.splitText(showTxt47);
                        if (list.size() >= 2) {
                            if (ResourceUtils.isScene(list.get(0))) {
                                Scene = list.get(0);
                                showTxt47 = list.get(1).trim();
                            }
                        }
                    }
                    reviewBean.setScene(Scene);
                    reviewBean.setText2(showTxt47);
                    reviewBean.setRefText(buildAnswerText(oralTypeBean, questionTypeId));
                    break;
                case "en.pche.score":
                case "en.pqan.score":
                    // Group F goes through fillWordSituation. Every other type goes through
                    // fillOralDetails, and type 8 additionally gets its audio URL from the first
                    // type-"5" process.
                    if (ExamCodeUtils.isCodeGroupF(questionTypeId)) {
                        fillWordSituation(reviewBean, oralTypeBean, processBeans, infoDataBean, oralTypeCount);
                    } else {
                        if ("8".equals(questionTypeId)) {
                            reviewBean.setAudioUrl(findProcessAudioUrl(processBeans, questionId));
                        }
                        fillOralDetails(reviewBean, processBean, oralTypeBean, processBeans, infoDataBean, questionTypeId, questionId, smallId, oralTypeCount);
                    }
                    break;
                case "en.word.score":
                    String targetText = "";
                    // Type 159 uses showTxt as the target text; other types combine the audio text
                    // with the oral type's reference text.
                    if (questionTypeId.equals("159")) {
                        targetText = infoDataBean.getShowTxt();
                    } else {
                        String audioTxt = infoDataBean.getAudioTxt();
                        String refText = oralTypeBean.getRefText();
                        targetText = ResourceUtils.combineText(audioTxt, refText);
                    }
                    // Colour runs are built only when an ext exists, following the same tokenMap
                    // and mLinesMap sequence as the module path; text1 and the original audio are
                    // set either way.
                    if (resultMarkBean != null) {

                        ArrayList<LabelStyle> colorRunInfoList = new ArrayList<>();
                        TreeMap<Integer, String> mLinesMap = new TreeMap<>();
                        HashMap<String, String> tokenMap = new HashMap<>();

                        String processedText =
                                ResourceUtils.wrapText(
                                        ResourceUtils.formatText(
                                                ResourceUtils.encodeTokens(targetText, tokenMap), false, false));
                        processedText = ResourceUtils.cleanText(processedText);
                        processedText = ResourceUtils.escapeText(processedText);
                        processedText = ResourceUtils.decodeTokens(processedText, mLinesMap);

                        ResultMarkBean.ResultBean result = resultMarkBean.getResult();
                        ScoreColorHelper.applyScoreColors(result, processedText, oralType, colorRunInfoList, tokenMap, mLinesMap);
                        reviewBean.setTextColorList(colorRunInfoList);
                    }
                    reviewBean.setOriginalAudio(infoDataBean.getAudioURL());
                    reviewBean.setText1(targetText);
                    break;
                case "en.sent.score":
                    String text1 = infoDataBean.getAudioTxt();
                    // Group H plays this process's own audio; others take the audio URL found by
                    // scanning the processes.
                    if (ExamCodeUtils.isCodeGroupH(questionTypeId)) {
                        reviewBean.setOriginalAudio(infoDataBean.getAudioURL());

                    } else {
                        reviewBean.setOriginalAudio(findAudioUrlFromProcesses(processBeans));
                    }
                    // An empty audio text falls back to showTxt. Here the first of at least two
                    // split parts always becomes the scene, without the isScene check used in
                    // other cases.
                    if (TextUtils.isEmpty(text1)) {
                        text1 = infoDataBean.getShowTxt();
                    }
                    text1 = ResourceUtils.escapeText(ResourceUtils.cleanText(ResourceUtils.processText(text1, false)));
                    String scene = "";
                    List<String> list = ResourceUtils.splitText(text1);
                    if (list.size() >= 2) {
                        scene = list.get(0);
                        text1 = list.get(1);
                    }
                    if (!TextUtils.isEmpty(text1)) {
                        text1 = text1.trim();
                    }
                    reviewBean.setText1(text1);

                    if (resultMarkBean != null) {
                        ArrayList<LabelStyle> colorRunInfoList = new ArrayList<>();
                        TreeMap<Integer, String> mLinesMap = new TreeMap<>();
                        HashMap<String, String> tokenMap = new HashMap<>();

                        String processedText =
                                ResourceUtils.wrapText(
                                        ResourceUtils.formatText(
                                                ResourceUtils.encodeTokens(text1, tokenMap), false, false));
                        processedText = ResourceUtils.cleanText(processedText);
                        processedText = ResourceUtils.escapeText(processedText);
                        processedText = ResourceUtils.decodeTokens(processedText, mLinesMap);

                        ResultMarkBean.ResultBean result = resultMarkBean.getResult();
                        ScoreColorHelper.applyScoreColors(result, processedText, oralType, colorRunInfoList, tokenMap, mLinesMap);
                        reviewBean.setTextColorList(colorRunInfoList);
                    }
                    reviewBean.setScene(scene);
                    break;
                case "en.pred.score":
                    // The text is processed, cleaned, escaped and trimmed before being stored and
                    // coloured, so colour runs line up with the stored text1.
                    String textPred = ResourceUtils.processText(infoDataBean.getAudioTxt(), false);
                    textPred = ResourceUtils.cleanText(textPred);
                    textPred = ResourceUtils.escapeText(textPred);

                    if (!TextUtils.isEmpty(textPred)) {
                        textPred = textPred.trim();
                    }
                    reviewBean.setText1(textPred);
                    if (resultMarkBean != null) {
                        ArrayList<LabelStyle> colorRunInfoList = new ArrayList<>();
                        TreeMap<Integer, String> mLinesMap = new TreeMap<>();
                        HashMap<String, String> tokenMap = new HashMap<>();

                        String processedText =
                                ResourceUtils.wrapText(
                                        ResourceUtils.formatText(
                                                ResourceUtils.encodeTokens(textPred, tokenMap), false, false));

                        processedText = ResourceUtils.cleanText(processedText);
                        processedText = ResourceUtils.escapeText(processedText);

                        processedText = ResourceUtils.decodeTokens(processedText, mLinesMap);

                        ResultMarkBean.ResultBean result = resultMarkBean.getResult();
                        ScoreColorHelper.applyScoreColors(result, processedText, oralType, colorRunInfoList, tokenMap, mLinesMap);
                        reviewBean.setTextColorList(colorRunInfoList);
                    }
                    // Group G plays this process's own audio; others use the scanned audio URL,
                    // and the separate audio URL always comes from the first type-"5" process.
                    if (ExamCodeUtils.isCodeGroupG(questionTypeId)) {
                        reviewBean.setOriginalAudio(infoDataBean.getAudioURL());
                    } else {
                        reviewBean.setOriginalAudio(findAudioUrlFromProcesses(processBeans));
                    }
                    reviewBean.setAudioUrl(findProcessAudioUrl(processBeans, questionId));

                    break;
                case "en.retell.score":
                    // Types 42 and 171 show image paths built from the processes and use the first
                    // audio process's showTxt as the situation.
                    if ("42".equals(questionTypeId) || "171".equals(questionTypeId)) {
                        String text = buildProcessTexts(processBeans, smallId);
                        reviewBean.setImgPath(text);
                        reviewBean.setSituation(getFirstShowTxt(processBeans).trim());
                    }

                    reviewBean.setOriginalAudio(findAudioUrlFromProcesses(processBeans));

                    if ("171".equals(questionTypeId)) {
                        reviewBean.setText2(infoDataBean.getTitleName());
                    }
                    // Types 111 and 117 show showTxt as text1; others show the audio text, and
                    // type 129 later replaces it with the first audio process's audio text.
                    if ("111".equals(questionTypeId) || "117".equals(questionTypeId)) {
                        reviewBean.setText1(ResourceUtils.normalizeText(infoDataBean.getShowTxt()));
                    } else {
                        reviewBean.setText1(ResourceUtils.normalizeText(infoDataBean.getAudioTxt()));
                    }

                    if ("106".equals(questionTypeId)) {
                        // Types 106 and 128 read fixed positions in the process list, index 1 for
                        // 106 and indexes 1 and 3 for 128, so those process layouts must hold.
                        reviewBean.setSituation(ResourceUtils.normalizeText(processBeans.get(1).getInfoData().getAudioTxt()));
                        reviewBean.setText2(ResourceUtils.normalizeText(infoDataBean.getShowTxt()));
                    }

                    if ("9".equals(questionTypeId) || "134".equals(questionTypeId)) {
                        reviewBean.setText2(findShowTxtAround(processBean, questionTypeId, processBeans).trim() + "\n");
                    }
                    if ("129".equals(questionTypeId)) {
                        reviewBean.setText1(getFirstAudioTxt(processBeans).trim());
                    }

                    // The reference text is built in order: a 128 title line, the 187 showTxt,
                    // then either the 27 showTxt or the points list unless the type is 50, 42, 171
                    // or 187, and finally the answer block. Example: type 27 with showTxt "S"
                    // gives "S\n\n" followed by buildAnswerText's output.
                    StringBuilder stringBuilder = new StringBuilder();

                    if ("128".equals(questionTypeId)) {
                        reviewBean.setText2(processBeans.get(1).getInfoData().getShowTxt().trim() + "\n");
                        stringBuilder.append(processBeans.get(3).getInfoData().getTitleName().trim() + "\n");
                    }

                    if ("187".equals(questionTypeId)) {
                        stringBuilder.append(infoDataBean.getShowTxt());
                        stringBuilder.append("\n");
                    }

                    if (!("50".equals(questionTypeId) || "42".equals(questionTypeId) || "171".equals(questionTypeId) || "187".equals(questionTypeId))) {
                        if ("27".equals(questionTypeId)) {
                            String showTxt = infoDataBean.getShowTxt();
                            if (!TextUtils.isEmpty(showTxt)) {
                                stringBuilder.append(showTxt);
                                stringBuilder.append("\n\n");
                            }
                        } else {
                            String point = buildPointsText(oralTypeBean);
                            if (!TextUtils.isEmpty(point)) {
                                stringBuilder.append(point);
                                stringBuilder.append("\n\n");
                            }
                        }

                    }

                    String refText = buildAnswerText(oralTypeBean, questionTypeId);
                    stringBuilder.append(refText);
                    reviewBean.setRefText(stringBuilder.toString());

                    break;
                case "en.pict.score":
                    String refText1 = buildAnswerText(oralTypeBean, questionTypeId);
                    reviewBean.setRefText(refText1);
                    // Types 27 and 155 show showTxt as text; the others treat it as an image path
                    // and add the points list.
                    if (!"27".equals(questionTypeId) && !"155".equals(questionTypeId)) {
                        String description = buildPointsText(oralTypeBean);
                        reviewBean.setPoints(description);
                        reviewBean.setImgPath(infoDataBean.getShowTxt());
                    } else {
                        reviewBean.setText1(infoDataBean.getShowTxt());
                    }

                    // Type 178 shows the title as a hint and, only when the app config supports
                    // the feature, the first process's audio.
                    if ("178".equals(questionTypeId)) {
                        reviewBean.setHint(infoDataBean.getTitleName());
                        if (AppConfigManager.Companion.getInstance().isSupportedFeature()) {
                            reviewBean.setAudioUrl(processBeans.get(0).getInfoData().getAudioURL());
                        }
                    }
                    break;
            }


        }

        return reviewBean;
    }

    //填充清洗数据
    public final void fillWordSituation(AnswerReviewBean reviewBean, UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.OralTypeBean oralTypeBean, List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean> processBeans, UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean infoDataBean, int oralTypeCount) {
        String refText;
        if (TextUtils.isEmpty(oralTypeBean.getQuest_ans())) {
            refText = infoDataBean.getShowTxt();
        } else {
            refText = oralTypeBean.getQuest_ans();
        }

        String Scene = "";
        if (!TextUtils.isEmpty(refText)) {
            List<String> refParts = ResourceUtils.splitText(refText);
            if (refParts.size() >= 2) {
                if (ResourceUtils.isScene(refParts.get(0))) {
                    Scene = refParts.get(0);
                    refText = refParts.get(1).trim();
                }
            }
        }
        reviewBean.setScene(Scene);
        reviewBean.setText1(ResourceUtils.clean(refText));
        reviewBean.setOriginalAudio(infoDataBean.getAudioURL());
        reviewBean.setPcAnswerAudio(infoDataBean.getAudioURL());

        // oralTypeCount is used here as a list index, so the nth scored process searches from
        // position n onward.
        UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean pro = findOralProcess(processBeans, oralTypeCount);
        if (pro != null) {
            String showTxt = pro.getInfoData().getAudioTxt();
            reviewBean.setSituation(showTxt);
            reviewBean.setOriginalAudio2(pro.getInfoData().getAudioURL());
        } else {
            pro = processBeans.get(0);
            List<String> list = ResourceUtils.splitBy(pro.getInfoData().getShowTxt(), "\n\n");
            if (CollectionUtils.isNotEmpty(list)) {
                reviewBean.setSituation(list.get(0));
                reviewBean.setOriginalAudio2(pro.getInfoData().getAudioURL());
            }
        }
        String refText1 = oralTypeBean.getAnswerTxt();
        // Newlines become '#' and each "##" collapses to one '#', so paragraphs and lines split
        // alike. Example, before clean: "a\nb\n\nc\nd" becomes "a#b#c#d"; that is four parts, and
        // only the first three become bullet lines, "• a\n• b\n• c". Parts that are blank after
        // trimming are dropped, but kept parts are not trimmed.
        refText1 = ResourceUtils.clean(refText1.replace("\n", "#").replace("##", "#"));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ResourceUtils.getString(R.string.answer));
        stringBuilder.append("\n");

        if (!TextUtils.isEmpty(refText1)) {
            if (refText1.contains("#")) {
                String[] ref = refText1.split("#");
                String[] contentArray = ResourceUtils.removeBlanks(ref);
                if (contentArray.length > 0) {
                    List<String> contentList = new ArrayList<>();
                    int maxLine = 3;
                    for (String s : contentArray) {
                        if (!TextUtils.isEmpty(s.trim())) {
                            contentList.add(s);
                        }

                    }
                    if (CollectionUtils.isNotEmpty(contentList)) {
                        int max = Math.min(contentList.size(), maxLine);
                        for (int i = 0; i < max; i++) {
                            String content = contentList.get(i).replaceAll("\\n", "");
                            if (!TextUtils.isEmpty(content)) {
                                stringBuilder.append("• ");
                                stringBuilder.append(content);
                                if (i != max - 1) {
                                    stringBuilder.append("\n");
                                }
                            }
                        }
                    }

                }
            } else {
                stringBuilder.append(refText1);
            }
        }

        String refText2 = stringBuilder.toString();
        reviewBean.setRefText(refText2);
    }

    //填充数据
    public final void fillOralDetails(AnswerReviewBean reviewBean, UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean pro, UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.OralTypeBean oralTypeBean, List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean> processBeans, UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean infoDataBean, String questionTypeId, String questionId, String smallId, int oralTypeCount) {
        String refText = infoDataBean.getShowTxt();
        String Scene = "";
        if ("49".equals(questionTypeId)) {
            refText = infoDataBean.getAudioTxt();

        } else if ("57".equals(questionTypeId)) {
            String audioTxt = infoDataBean.getAudioTxt();
            String showTxt = infoDataBean.getShowTxt();

            if (!TextUtils.isEmpty(audioTxt)) {
                List<String> audioParts = ResourceUtils.splitText(audioTxt);
                if (audioParts.size() >= 2) {
                    if (ResourceUtils.isScene(audioParts.get(0))) {
                        Scene = audioParts.get(0);
                        audioTxt = audioParts.get(1).trim();
                    }
                }
            }

            if (!TextUtils.isEmpty(showTxt)) {
                List<String> showParts = ResourceUtils.splitText(showTxt);
                if (showParts.size() >= 2) {
                    if (ResourceUtils.isScene(showParts.get(0))) {
                        Scene = showParts.get(0);
                        showTxt = showParts.get(1).trim();
                    }
                }
            }
            refText = audioTxt + "\n" + showTxt;
        } else if ("63".equals(questionTypeId) || "110".equals(questionTypeId)) {
            refText = infoDataBean.getAudioTxt().trim();
            reviewBean.setImgPath(StoragePaths.getExamHearResourcePath(smallId, infoDataBean.getShowTxt()));
        } else if ("97".equals(questionTypeId)) {
            refText = oralTypeBean.getQuest_ans();
        } else if ("126".equals(questionTypeId) || "131".equals(questionTypeId)) {
            refText = infoDataBean.getAudioTxt();
            if (TextUtils.isEmpty(refText)) {
                refText = infoDataBean.getShowTxt();
            }
            // Questions are numbered from oralTypeCount + 1; counts 0 to 4 get the pc_ask label
            // and later ones stu_ask. Example: count 5 gives "6." + stu_ask + text.
            if (oralTypeCount <= 4) {
                refText = (oralTypeCount + 1) + "." + ResourceUtils.getString(R.string.pc_ask) + refText;
            } else {
                refText = (oralTypeCount + 1) + "." + ResourceUtils.getString(R.string.stu_ask) + refText;
            }

            reviewBean.setSituation(ResourceUtils.clean(getFirstAudioTxt(processBeans)));
            reviewBean.setOriginalAudio2(findAudioUrl(pro, processBeans, questionTypeId));
        } else if ("130".equals(questionTypeId)) {

            refText = infoDataBean.getShowTxt();
            String audioTxt = "";
            String audioURL = "";
            // The situation audio comes from a fixed process index chosen by count: counts 0 to 1
            // use index 3, 2 to 3 use index 10, and higher counts use index 17, so the process
            // list must have at least 18 entries for the last range.
            if (oralTypeCount <= 1) {
                audioTxt = processBeans.get(2 + 1).getInfoData().getAudioTxt();
                audioURL = processBeans.get(2 + 1).getInfoData().getAudioURL();
            } else if (oralTypeCount <= 3) {
                audioTxt = processBeans.get(2 + 8).getInfoData().getAudioTxt();
                audioURL = processBeans.get(2 + 8).getInfoData().getAudioURL();
            } else {
                audioTxt = processBeans.get(2 + 15).getInfoData().getAudioTxt();
                audioURL = processBeans.get(2 + 15).getInfoData().getAudioURL();
            }
            reviewBean.setSituation(ResourceUtils.clean(audioTxt));
            reviewBean.setOriginalAudio2(audioURL);
        } else if ("129".equals(questionTypeId)) {

            refText = oralTypeBean.getQuest_ans();
            // Only the first scored process of type 129 sets the situation and its audio from
            // process 2 and the hint from process 1.
            if (oralTypeCount == 0) {
                reviewBean.setSituation(ResourceUtils.clean(processBeans.get(2).getInfoData().getAudioTxt()));
                reviewBean.setOriginalAudio2(ResourceUtils.clean(processBeans.get(2).getInfoData().getAudioURL()));
                reviewBean.setHint(processBeans.get(1).getInfoData().getShowTxt());
            }
        }
        // Applied to whatever the type-specific step chose; a type that set its own scene above,
        // such as 57, keeps it unless this split finds one too.
        if (!TextUtils.isEmpty(refText)) {
            List<String> refParts = ResourceUtils.splitText(refText);
            if (refParts.size() >= 2) {
                if (ResourceUtils.isScene(refParts.get(0))) {
                    Scene = refParts.get(0);
                    refText = refParts.get(1).trim();
                }
            }
        }

        switch (questionTypeId) {
            case "78":
                String oralRefText = oralTypeBean.getRefText();
                String quest_ans = oralTypeBean.getQuest_ans();
                // With no quest_ans the student asks and the computer's answer goes in text2, with
                // audio from the process right after this one; with quest_ans the computer asks
                // and the student answers, with audio found before it.
                if (TextUtils.isEmpty(quest_ans)) {
                    refText = ResourceUtils.getString(R.string.stu_ask);
                    reviewBean.setText2(ResourceUtils.getString(R.string.pc_answer) + oralRefText);
                    String url = findAdjacentAudioUrl(pro, processBeans, questionTypeId, true);
                    reviewBean.setOriginalAudio(url);
                    reviewBean.setPcAnswerAudio(url);
                    reviewBean.setOriginalAudio2(infoDataBean.getAudioURL());

                } else {
                    List<String> list = ResourceUtils.splitText(quest_ans);
                    if (list.size() >= 2) {
                        if (ResourceUtils.isScene(list.get(0))) {
                            Scene = list.get(0);
                            quest_ans = list.get(1).trim();
                        }
                        refText = ResourceUtils.getString(R.string.pc_ask) + quest_ans;
                    } else {
                        refText = ResourceUtils.getString(R.string.pc_ask) + quest_ans;
                        Scene = "";
                    }
                    reviewBean.setText2(ResourceUtils.getString(R.string.stu_answer));
                    String url = findAdjacentAudioUrl(pro, processBeans, questionTypeId, false);
                    reviewBean.setOriginalAudio(url);
                    reviewBean.setPcAnswerAudio(url);
                }
                reviewBean.setOriginalAudio2(infoDataBean.getAudioURL());
                reviewBean.setSituation(ResourceUtils.clean(infoDataBean.getAudioTxt()));

                reviewBean.setImgPath(StoragePaths.getExamHearResourcePath(smallId, infoDataBean.getShowTxt()));
                break;
            case "8":
            case "55":
                // The oral type's reference text is used as the situation hint; an empty quest_ans
                // means the student asks and the computer's answer, taken from the audio text, is
                // shown separately.
                String hint = oralTypeBean.getRefText();
                quest_ans = oralTypeBean.getQuest_ans();
                reviewBean.setSituation(hint);
                if (TextUtils.isEmpty(quest_ans)) {

                    refText = ResourceUtils.getString(R.string.stu_ask) + refText;
                    reviewBean.setComAnswer(ResourceUtils.normalizeText(ResourceUtils.getString(R.string.pc_answer) + infoDataBean.getAudioTxt()));
                    String url = findAdjacentAudioUrl(pro, processBeans, questionTypeId, true);
                    reviewBean.setPcAnswerAudio(url);
                } else {
                    List<String> list = ResourceUtils.splitText(quest_ans);
                    if (list.size() >= 2) {
                        if (ResourceUtils.isScene(list.get(0))) {
                            Scene = list.get(0);
                            quest_ans = list.get(1).trim();
                        }
                        refText = ResourceUtils.getString(R.string.pc_ask) + quest_ans;
                    } else {
                        refText = ResourceUtils.getString(R.string.pc_ask) + quest_ans;
                        Scene = "";
                    }
                    String url = findAdjacentAudioUrl(pro, processBeans, questionTypeId, false);
                    reviewBean.setOriginalAudio(url);
                    reviewBean.setPcAnswerAudio(url);
                }
                break;
            case "98":
                // Types 98 and 97 take the question audio from two processes back and read fixed
                // positions: index 2 for the 98 hint and index 1 for the 97 second audio.
                String causal = findAdjacentAudioUrl(pro, processBeans, questionTypeId, false);
                reviewBean.setOriginalAudio(causal);
                reviewBean.setPcAnswerAudio(causal);
                reviewBean.setSituation(infoDataBean.getAudioTxt());
                reviewBean.setHint(processBeans.get(2).getInfoData().getShowTxt());
                reviewBean.setOriginalAudio2(infoDataBean.getAudioURL());
                break;
            case "97":
                String causal1 = findAdjacentAudioUrl(pro, processBeans, questionTypeId, false);
                reviewBean.setOriginalAudio(causal1);
                reviewBean.setPcAnswerAudio(causal1);
                reviewBean.setSituation(infoDataBean.getAudioTxt());
                reviewBean.setOriginalAudio2(processBeans.get(1).getInfoData().getAudioURL());
                break;
            default:
                // A blank-line separated text is split: the first section becomes the situation
                // and the second the reference text; later sections are dropped. Example:
                // "Intro\n\nQ\n\nMore" gives situation "Intro" and text "Q"; "A\n\n" trims to a
                // single section, "A".
                if (refText.contains("\n\n")) {
                    String[] sections = refText.trim().split("\n\n");
                    if (sections.length == 1) {
                        refText = sections[0];
                    } else {
                        refText = sections[1];
                        reviewBean.setSituation(ResourceUtils.clean(sections[0]));
                    }
                }

                // Per-type situation overrides applied after the split; type 186 swaps roles, so
                // the split text becomes the situation and the audio text becomes the reference.
                if ("41".equals(questionTypeId) || "35".equals(questionTypeId)) {
                    reviewBean.setSituation(ResourceUtils.clean(infoDataBean.getAudioTxt()));
                    reviewBean.setOriginalAudio2(findAudioUrl(pro, processBeans, questionTypeId));
                } else if ("40".equals(questionTypeId) || "133".equals(questionTypeId)) {
                    reviewBean.setSituation(ResourceUtils.clean(infoDataBean.getAudioTxt()));
                    reviewBean.setOriginalAudio2(findAudioUrl(pro, processBeans, questionTypeId));
                } else if ("49".equals(questionTypeId)) {
                    reviewBean.setSituation(ResourceUtils.clean(infoDataBean.getShowTxt()));
                } else if ("105".equals(questionTypeId)) {
                    reviewBean.setSituation(ResourceUtils.clean(oralTypeBean.getRefText()));
                    reviewBean.setOriginalAudio2(findAudioUrl(pro, processBeans, questionTypeId));
                } else if ("127".equals(questionTypeId)) {
                    reviewBean.setSituation(ResourceUtils.clean(infoDataBean.getAudioTxt()));
                    reviewBean.setOriginalAudio2(getAudioUrlByIndex(processBeans, oralTypeCount));
                } else if ("26".equals(questionTypeId)) {
                    reviewBean.setSituation(infoDataBean.getTitleName());
                } else if ("186".equals(questionTypeId)) {
                    reviewBean.setSituation(refText);
                    refText = infoDataBean.getAudioTxt();
                }
                // For type 131 only counts below 5, the pc_ask questions, get the earlier
                // process's audio; other types always do.
                if ("131".equals(questionTypeId)) {
                    if (oralTypeCount < 5) {
                        String url = findAdjacentAudioUrl(pro, processBeans, questionTypeId, false);
                        reviewBean.setOriginalAudio(url);
                        reviewBean.setPcAnswerAudio(url);
                    }
                } else {
                    String url = findAdjacentAudioUrl(pro, processBeans, questionTypeId, false);
                    reviewBean.setOriginalAudio(url);
                    reviewBean.setPcAnswerAudio(url);
                }
                break;
        }

        reviewBean.setScene(Scene);
        reviewBean.setText1(ResourceUtils.clean(refText));

        String refText1 = oralTypeBean.getAnswerTxt();
        refText1 = ResourceUtils.clean(refText1.replace("\n", "#").replace("##", "#"));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ResourceUtils.getString(R.string.answer));
        stringBuilder.append("\n");

        if (!TextUtils.isEmpty(refText1)) {
            if (refText1.contains("#")) {
                String[] ref = refText1.split("#");
                String[] contentArray = ResourceUtils.removeBlanks(ref);
                if (contentArray.length > 0) {
                    List<String> contentList = new ArrayList<>();
                    int maxLine = 3;
                    for (String s : contentArray) {
                        if (!TextUtils.isEmpty(s.trim())) {
                            contentList.add(s);
                        }

                    }
                    if (CollectionUtils.isNotEmpty(contentList)) {
                        int max = Math.min(contentList.size(), maxLine);
                        for (int i = 0; i < max; i++) {
                            String content = contentList.get(i).replaceAll("\\n", "");
                            if (!TextUtils.isEmpty(content)) {
                                stringBuilder.append("• ");
                                stringBuilder.append(content);
                                if (i != max - 1) {
                                    stringBuilder.append("\n");
                                }
                            }
                        }
                    }

                }
            } else {
                stringBuilder.append(refText1);
            }
        }

        refText = stringBuilder.toString();
        reviewBean.setRefText(refText);

    }


    /**
     * 根据索引获取对应的音频URL
     *
     * @param processBeans 流程列表
     * @param index        索引
     * @return 音频URL
     */
    public final String getAudioUrlByIndex(List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean> processBeans, int index) {
        // Picks the audio of process 3 for indexes 0 and 1 and of process 10 for all larger
        // indexes, so the list needs at least 11 entries past the first range. Example: index 1
        // reads processBeans.get(3).
        String audioURL = "";
        if (index < 2) {
            audioURL = processBeans.get(2 + 1).getInfoData().getAudioURL();
        } else {
            audioURL = processBeans.get(2 + 8).getInfoData().getAudioURL();
        }

        return audioURL;


    }

    /**
     * For type 41 it returns the first type-"2" process's audio. Otherwise it finds pro's position
     * and steps back 3 for 35, 105 and 131, forward 1 for 78, and back 2 for the rest, returning
     * that slot's audio only if it is a type-"2" process with info data. Example: pro at index 5
     * for type 40 checks index 3.
     */
    public final String findAudioUrl(UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean pro, List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean> processBeans, String questionTypeId) {

        if ("41".equals(questionTypeId)) {
            //取第一个音频流程的音频
            for (int j = 0; j < processBeans.size(); j++) {
                UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean processBean = processBeans.get(j);
                if ("2".equals(processBean.getProcessTypeId())) {
                    return processBean.getInfoData().getAudioURL();
                }
            }
            return null;

        } else {
            //找主音频节点
            int index = indexOfProcess(pro, processBeans);
            if (questionTypeId.equals("35") || questionTypeId.equals("105") || questionTypeId.equals("131")) {
                index = index - 3;
            } else if (questionTypeId.equals("78")) {
                index = index + 1;
            } else {
                index = index - 2;
            }
            if (index != -1) {
                if (index < processBeans.size()) {
                    UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean bean = processBeans.get(index);
                    if ("2".equals(bean.getProcessTypeId())) {
                        UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean infoDataBean = bean.getInfoData();
                        if (infoDataBean != null) {
                            return infoDataBean.getAudioURL();
                        }
                    }
                }
            }

        }

        return null;
    }

    /**
     * Only the first type-"2" process is considered: its audio text is returned, or "" when it has
     * no info data or there is no such process.
     */
    public final String getFirstAudioTxt(List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean> processBeans) {
        for (int i = 0; i < processBeans.size(); i++) {
            UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean processBean = processBeans.get(i);
            if ("2".equals(processBean.getProcessTypeId())) {
                UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean infoDataBean = processBean.getInfoData();
                if (infoDataBean != null) {
                    return infoDataBean.getAudioTxt();
                }
                break;
            }

        }
        return "";
    }

    /**
     * Numbers every point, with no cap, as "1. x" lines under a leading newline and the points
     * label; text without '#' is returned as it stands. Numbers follow array positions, so a part
     * that is empty after removing newlines leaves a gap in the numbering. Example: "x\ny" gives
     * "\n" + points label + "\n1. x\n2. y".
     */
    public final String buildPointsText(UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.OralTypeBean oralTypeBean) {
        String points = oralTypeBean.getPoints();
        points = ResourceUtils.clean(points).replace("\n", "#").replace("##", "#");
        StringBuilder stringBuilder = new StringBuilder();
        if (points.contains("#")) {
            String[] pointsArray = points.split("#");
            pointsArray = ResourceUtils.removeBlanks(pointsArray);
            if (pointsArray.length > 0) {
                stringBuilder.append("\n");
                stringBuilder.append(ResourceUtils.getString(R.string.points));
                stringBuilder.append("\n");
                for (int i = 0, size = pointsArray.length; i < size; i++) {
                    String content = pointsArray[i].replaceAll("\\n", "");
                    if (!TextUtils.isEmpty(content)) {
                        stringBuilder.append(i + 1);
                        stringBuilder.append(". ");
                        stringBuilder.append(content);
                        if (i != size - 1) {
                            stringBuilder.append("\n");
                        }
                    }
                }
            }
        } else {
            stringBuilder.append(points);
        }
        return stringBuilder.toString();
    }

    /**
     * Returns the first type-"10" process at or after startIndex, or null when there is none or
     * startIndex is past the end.
     */
    public final UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean findOralProcess(List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean> processBeans, int startIndex) {
        if (processBeans.size() > startIndex) {
            for (int i = startIndex; i < processBeans.size(); i++) {
                UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean processListBean = processBeans.get(i);
                if ("10".equals(processListBean.getProcessTypeId())) {
                    return processListBean;


                }
            }
        }
        return null;
    }


    /**
     * For type 134 it returns the process's own showTxt; otherwise the showTxt of the process
     * three places before it, but only if that is a type-"2" process. It returns "" in all other
     * cases.
     */
    public final String findShowTxtAround(UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean processBean, String questionTypeId, List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean> processBeans) {
        String pointsText = "";
        int index = indexOfProcess(processBean, processBeans);

        if (index != -1 && index < processBeans.size()) {
            if ("134".equals(questionTypeId)) {
                UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean processListBean = processBeans.get(index);
                UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean infoDataBean = processListBean.getInfoData();
                if (infoDataBean != null) {
                    pointsText = infoDataBean.getShowTxt();
                }
            } else {
                //找主音频节点前面第三个
                index = index - 3;
                UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean processListBean = processBeans.get(index);
                if ("2".equals(processListBean.getProcessTypeId())) {
                    UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean infoDataBean = processListBean.getInfoData();
                    if (infoDataBean != null) {
                        pointsText = infoDataBean.getShowTxt();
                    }
                }
            }
        }
        return pointsText;
    }


    /**
     * Like getFirstAudioTxt but returns the first type-"2" process's showTxt.
     */
    public final String getFirstShowTxt(List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean> processBeans) {
        for (int i = 0; i < processBeans.size(); i++) {
            UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean processBean = processBeans.get(i);
            if ("2".equals(processBean.getProcessTypeId())) {
                UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean infoDataBean = processBean.getInfoData();
                if (infoDataBean != null) {
                    return infoDataBean.getShowTxt();
                }
                break;
            }

        }
        return "";
    }





    /**
     * Converts the server's scored answers straight into review beans with their info, ids, title,
     * type and scores. The ext download step is skipped, so info is used exactly as delivered. An
     * empty list produces no view callback.
     */
    public void loadTestScores(String testId, String testType, String groupId) {
        request(false, false, ApiClient.getInstance().getService().getStudentAnswerList(testId, testType),
                new ApiCallback<TestScoresBean>() {

                    @Override
                    public void onSuccess(int code, TestScoresBean bean) {
                        List<TestScoresBean.DataBean> dataBeans = bean.getData();
                        if (CollectionUtils.isNotEmpty(dataBeans)) {
                            AnswerResultBean result = new AnswerResultBean();
                            List<AnswerReviewBean> reviews = new ArrayList<>();
                            for (TestScoresBean.DataBean dataBean : dataBeans) {
                                AnswerReviewBean reviewBean = new AnswerReviewBean();
                                reviewBean.setInfo(dataBean.getInfo());
                                reviewBean.setQuestionsId(dataBean.getQuestionsId());
                                reviewBean.setTitle(dataBean.getName());
                                reviewBean.setQuestionsTypeId(dataBean.getQuestionsTypeId());
                                reviewBean.setScore(dataBean.getScore());
                                reviewBean.setTotalScore(dataBean.getTotalScore());
                                reviews.add(reviewBean);
                            }
                            result.setData(reviews);
                            loadReviewDetail(groupId, null, 0, result);
                        }
                    }
                });
    }

    /**
     * Same conversion as loadTestScores, but the answers are requested by test id and group id
     * instead of by test type.
     */
    public void loadTestScoresByTask(String testId, String groupId) {
        request(false, false, ApiClient.getInstance().getService().getExamAnswerList(testId, groupId),
                new ApiCallback<TestScoresBean>() {

                    @Override
                    public void onSuccess(int code, TestScoresBean bean) {
                        List<TestScoresBean.DataBean> dataBeans = bean.getData();
                        if (CollectionUtils.isNotEmpty(dataBeans)) {
                            AnswerResultBean result = new AnswerResultBean();
                            List<AnswerReviewBean> reviews = new ArrayList<>();
                            for (TestScoresBean.DataBean dataBean : dataBeans) {
                                AnswerReviewBean reviewBean = new AnswerReviewBean();
                                reviewBean.setInfo(dataBean.getInfo());
                                reviewBean.setQuestionsId(dataBean.getQuestionsId());
                                reviewBean.setTitle(dataBean.getName());
                                reviewBean.setQuestionsTypeId(dataBean.getQuestionsTypeId());
                                reviewBean.setScore(dataBean.getScore());
                                reviewBean.setTotalScore(dataBean.getTotalScore());
                                reviews.add(reviewBean);
                            }
                            result.setData(reviews);
                            loadReviewDetail(groupId, null, 0, result);
                        }
                    }
                });
    }





    /**
     * Builds the reference answer block used by several oral cases: a leading newline, the answer
     * label, then up to three bullet items separated by blank lines, or six for type 59. Text
     * without '#' after the newline replacement is appended whole.
     */
    public final String buildAnswerText(UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.OralTypeBean oralTypeBean, String questionTypeId) {
        String refText1 = oralTypeBean.getAnswerTxt();
        refText1 = ResourceUtils.clean(refText1.replace("\n", "#").replace("##", "#"));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n");
        stringBuilder.append(ResourceUtils.getString(R.string.answer));
        stringBuilder.append("\n");

        if (refText1.contains("#")) {
            String[] ref = refText1.split("#");
            String[] contentArray = ResourceUtils.removeBlanks(ref);
            if (contentArray.length > 0) {
                List<String> contentList = new ArrayList<>();
                int maxLine = 3;
                if ("59".equals(questionTypeId)) {
                    maxLine = 6;
                }
                for (String s : contentArray) {
                    if (!TextUtils.isEmpty(s.trim())) {
                        contentList.add(s);
                    }

                }
                if (CollectionUtils.isNotEmpty(contentList)) {
                    int max = Math.min(contentList.size(), maxLine);
                    for (int i = 0; i < max; i++) {
                        String content = contentList.get(i).replaceAll("\\n", "");
                        if (!TextUtils.isEmpty(content)) {
                            stringBuilder.append("• ");
                            stringBuilder.append(content);
                            if (i != max - 1) {
                                stringBuilder.append("\n\n");
                            }
                        }
                    }
                }

            }
        } else {
            stringBuilder.append(refText1);
        }

        return stringBuilder.toString();

    }

    /**
     * Locates pro by id in the list. With isNext it reads the next process; otherwise it reads two
     * places back for types 8, 49, 78, 98, 97, 131 and 129 and one place back for the rest. Only a
     * type-"2" process with info data yields a URL, so the result is null otherwise. Example: pro
     * at index 4 for type 8 checks index 2.
     */
    public final String findAdjacentAudioUrl(UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean pro, List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean> processBeans, String questionTypeId, boolean isNext) {
        String audioUrl = null;
        int position = -1;
        for (int i = 0; i < processBeans.size(); i++) {
            UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean processBean = processBeans.get(i);
            if (pro.getId().equals(processBean.getId())) {
                position = i;
                break;
            }
        }

        if (isNext) {
            if (position != -1 && position < processBeans.size() - 1) {
                UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean processListBean = processBeans.get(position + 1);
                if ("2".equals(processListBean.getProcessTypeId())) {
                    UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean infoDataBean = processListBean.getInfoData();
                    if (infoDataBean != null) {
                        audioUrl = infoDataBean.getAudioURL();
                    }
                }
            }
        } else {
            if (questionTypeId.equals("8") || questionTypeId.equals("49") ||
                    questionTypeId.equals("78") || questionTypeId.equals("98") || questionTypeId.equals("97") || questionTypeId.equals("131") || questionTypeId.equals("129")) {
                if (position != -1 && position < processBeans.size()) {
                    UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean processListBean = processBeans.get(position - 2);
                    if ("2".equals(processListBean.getProcessTypeId())) {
                        UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean infoDataBean = processListBean.getInfoData();
                        if (infoDataBean != null) {
                            audioUrl = infoDataBean.getAudioURL();
                        }
                    }
                }
            } else {
                if (position != -1 && position < processBeans.size()) {
                    UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean processListBean = processBeans.get(position - 1);
                    if ("2".equals(processListBean.getProcessTypeId())) {
                        UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean infoDataBean = processListBean.getInfoData();
                        if (infoDataBean != null) {
                            audioUrl = infoDataBean.getAudioURL();
                        }
                    }
                }
            }
        }
        return audioUrl;
    }

    /**
     * Returns the audio of the last type-"2" process with info data, because the loop keeps
     * overwriting; only if that is empty does it fall back to the last type-"4" process's audio.
     */
    public final String findAudioUrlFromProcesses(List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean> processBeans) {
        //找音频流程
        String audioUrl = null;
        for (int j = 0; j < processBeans.size(); j++) {
            UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean processBean = processBeans.get(j);
            if ("2".equals(processBean.getProcessTypeId())) {
                UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean infoDataBean = processBean.getInfoData();
                if (infoDataBean != null) {
                    audioUrl = infoDataBean.getAudioURL();
                }
            }
        }
        if (TextUtils.isEmpty(audioUrl)) {
            for (int j = 0; j < processBeans.size(); j++) {
                UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean processBean = processBeans.get(j);
                if ("4".equals(processBean.getProcessTypeId())) {
                    UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean infoDataBean = processBean.getInfoData();
                    if (infoDataBean != null) {
                        audioUrl = infoDataBean.getAudioURL();
                    }
                }
            }
        }
        return audioUrl;
    }

    /**
     * With an ext it makes a new bean carrying the answer's ids, scores, title, info and
     * InfoBeans, so several processes of one answer can each get their own bean; without an ext it
     * returns the original. For type "6" only the InfoBean matching this process is kept, and if
     * none matches the copy has no InfoBeans.
     */
    public final AnswerReviewBean copyReviewBean(AnswerReviewBean reviewBean, ResultMarkBean resultMarkBean, UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean processBean) {
        List<InfoBean> infoBeans;
        if (resultMarkBean != null) {
            AnswerReviewBean newReviewBean = new AnswerReviewBean();
            newReviewBean.setGroupId(reviewBean.getGroupId());
            newReviewBean.setInfo(reviewBean.getInfo());
            infoBeans = reviewBean.getInfoBeans();
            if ("6".equals(processBean.getProcessTypeId())) {
                for (InfoBean infoBean : infoBeans) {
                    if (processBean.getId().equals(infoBean.getProcessId())) {
                        infoBeans = new ArrayList<>();
                        infoBeans.add(infoBean);
                        newReviewBean.setInfoBeans(infoBeans);
                    }
                }
            } else {
                newReviewBean.setInfoBeans(infoBeans);
            }
            newReviewBean.setId(reviewBean.getId());
            newReviewBean.setLastScore(reviewBean.getLastScore());
            newReviewBean.setQuestionsId(reviewBean.getQuestionsId());
            newReviewBean.setScore(reviewBean.getScore());
            newReviewBean.setTotalScore(reviewBean.getTotalScore());
            newReviewBean.setTitle(reviewBean.getTitle());
            newReviewBean.setUserId(reviewBean.getUserId());
            ResultMarkBean.ResultBean resultBean = resultMarkBean.getResult();
            if (resultBean != null) {
                UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.OralTypeBean oralTypeBean = processBean.getOralType();
                if (oralTypeBean != null) {
                    double total = oralTypeBean.getScore();

                    // A rank of 100 means the overall score is a percentage of the process's
                    // total. Example: overall 80 and total 5 give a single score of 4.0; any other
                    // rank uses overall as it is.
                    if (resultBean.getRank() == 100) {
                        //按百分之 转换
                        newReviewBean.setSingleScore((resultBean.getOverall() / 100.0) * total);
                    } else {
                        newReviewBean.setSingleScore(resultBean.getOverall());
                    }
                    newReviewBean.setSingleTotalScore(total);
                }

            }
            reviewBean = newReviewBean;
        }
        return reviewBean;
    }


    //按批改结果填充选项
    public final List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel> fillTextModelChoices(List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel> textModels, ResultMarkBean resultMarkBean) {
        if (CollectionUtils.isEmpty(textModels)) {
            return textModels;
        }
        if (resultMarkBean == null) {
            return textModels;
        }
        List<ChoiceDateBean> choiceDateBeans = resultMarkBean.getResult().getChoiceResult().getChoiceList();
        List<ChoiceDateBean> newChoiceDateBeans = new ArrayList<>();
        String showType;
        String showTxt;
        String newShowText;
        for (int j = 0; j < textModels.size(); j++) {
            showType = textModels.get(j).getShowType();
            showTxt = textModels.get(j).getShowTxt();
            switch (showType) {
                case "3":
                case "4":
                    List<ChoiceDateBean> choiceDateBeans2 = gson.fromJson(showTxt, new TypeToken<ArrayList<ChoiceDateBean>>() {
                    }.getType());
                    if (CollectionUtils.isNotEmpty(choiceDateBeans2)) {
                        if (CollectionUtils.isNotEmpty(choiceDateBeans)) {
                            for (ChoiceDateBean choiceDateBeanstring : choiceDateBeans2) {
                                for (ChoiceDateBean choiceDateBean : choiceDateBeans) {
                                    if (choiceDateBeanstring.getId().equals(choiceDateBean.getId())) {
                                        newChoiceDateBeans.add(choiceDateBean);
                                    }
                                }
                            }
                        }
                    }
                    newShowText = gson.toJson(newChoiceDateBeans);
                    textModels.get(j).setShowTxt(newShowText);
                    // The shared list is emptied after each model, which is possible because its
                    // JSON string has already been produced.
                    newChoiceDateBeans.clear();
                    break;
            }

        }
        return textModels;
    }

    //按批改结果填充填空
    public final List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel> fillTextModelBlanks(List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel> textModels, ResultMarkBean resultMarkBean) {
        if (CollectionUtils.isEmpty(textModels)) {
            return textModels;
        }
        if (resultMarkBean == null) {
            return textModels;
        }
        List<Blank> blanks = resultMarkBean.getResult().getBlanksResult();
        List<Blank> newBlanks = new ArrayList<>();
        String showType;
        String showTxt;
        String newShowText;
        for (int j = 0; j < textModels.size(); j++) {
            showType = textModels.get(j).getShowType();
            showTxt = textModels.get(j).getShowTxt();
            switch (showType) {
                case "5":
                    List<Blank> blanks2 = gson.fromJson(showTxt, new TypeToken<ArrayList<Blank>>() {
                    }.getType());
                    if (CollectionUtils.isNotEmpty(blanks2)) {
                        if (CollectionUtils.isNotEmpty(blanks)) {
                            for (Blank blankstring : blanks2) {
                                for (Blank blank : blanks) {
                                    if (blank.getId().equals(blankstring.getId())) {
                                        newBlanks.add(blank);
                                    }
                                }
                            }
                        }
                    }
                    newShowText = gson.toJson(newBlanks);
                    textModels.get(j).setShowTxt(newShowText);
                    newBlanks.clear();
                    break;
            }

        }
        return textModels;
    }

    /**
     * Joins resource paths for show-type-"1" processes of type 2 or 4, each followed by "-",
     * leaving out the first type-2 one. Example: [2(a), 4(b), 2(c)], all show type 1, give path(b)
     * + "-" + path(c) + "-".
     */
    public final String buildProcessTexts(List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean> processBeans, String smallId) {
        // 第一个显示的音频流程不拼入结果
        boolean isFirst = true;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < processBeans.size(); i++) {
            UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean pro = processBeans.get(i);
            if ("2".equals(pro.getProcessTypeId()) || "4".equals(pro.getProcessTypeId())) {
                if (pro.getInfoData().getShowType().equals("1")) {
                    if ("2".equals(pro.getProcessTypeId())) {
                        if (isFirst) {
                            isFirst = false;
                        } else {
                            stringBuilder.append(StoragePaths.getExamHearResourcePath(smallId, pro.getInfoData().getShowTxt()));
                            stringBuilder.append("-");
                        }
                    } else {
                        stringBuilder.append(StoragePaths.getExamHearResourcePath(smallId, pro.getInfoData().getShowTxt()));
                        stringBuilder.append("-");
                    }
                }
            }
        }
        return stringBuilder.toString();
    }



    /**
     * Matches processes by id rather than by reference; returns -1 when absent.
     */
    public final int indexOfProcess(UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean p, List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean> processes) {
        for (int i = 0; i < processes.size(); i++) {
            if (p.getId().equals(processes.get(i).getId())) return i;
        }
        return -1;
    }

    /**
     * Returns the first type-"5" process's audio URL, or "" if there is none.
     */
    public final String findProcessAudioUrl(List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean> processBeans, String questionId) {
        //找音频流程
        String audioUrl = "";
        for (int j = 0; j < processBeans.size(); j++) {
            UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean processBean = processBeans.get(j);
            if (processBean.getProcessTypeId().equals("5")) {
                UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean infoDataBean = processBean.getInfoData();
                audioUrl = infoDataBean.getAudioURL();
                break;
            }
        }
        return audioUrl;
    }


    /**
     * The single-answer counterpart of prepareReviewData: parses the info with this gson,
     * downloads missing ext records tagged with the given ids, then builds a one-answer result
     * with the given score and total. questionId is passed as learningId to loadReviewDetail, so a
     * local fallback keeps only this question and applies the score. Any exception, such as
     * unparseable info, is logged and nothing is shown.
     */
    public final void uploadExtAndReview(String info, String groupId, String taskId, String questionId, double score, double score1) {
        try {
            InfoBean[] infoBeanArray = gson.fromJson(info, InfoBean[].class);
            List<InfoBean> infoBeans = Arrays.asList(infoBeanArray);
            ExtInfoData extInfoData = null;
            if (CollectionUtils.isNotEmpty(infoBeans)) {
                List<ExtInfoData> extInfos = new ArrayList<>();
                for (InfoBean infoBean : infoBeans) {
                    if (infoBean.getExt() == null) {
                        String url = infoBean.getExtURL();
                        extInfoData = ExtInfoCache.findByUrl(url);
                        if (extInfoData == null) {
                            extInfoData = new ExtInfoData();
                            extInfoData.setUrl(url);
                            extInfoData.setTaskId(taskId);
                            extInfoData.setGroupId(groupId);
                            extInfoData.setQuestionId(questionId);
                            extInfoData.setProcessId(infoBean.getProcessId());
                            extInfos.add(extInfoData);
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(extInfos)) {
                    //下载ext
                    AnswerUploader.downloadAnswers(extInfos, OssKetCache.getAnswerBucketName(), new OssManager.AnswerCallback() {
                        @Override
                        public void onAnswer(String json) {
                            AnswerResultBean result = new AnswerResultBean();
                            List<AnswerReviewBean> reviewBeans = new ArrayList<>();
                            AnswerReviewBean reviewBean = new AnswerReviewBean();
                            reviewBean.setQuestionsId(questionId);
                            reviewBean.setInfo(info);
                            reviewBean.setScore(score);
                            reviewBean.setTotalScore(score1);
                            reviewBeans.add(reviewBean);
                            result.setData(reviewBeans);
                            fillExtInfo(reviewBeans);
                            loadReviewDetail(groupId, questionId, score, result);
                        }

                        @Override
                        public void onNoAnswer() {
                            EventTracker.track("get_oss_config");
                        }

                        @Override
                        public void onAnswerError(String error) {
                            // Unlike prepareReviewData, the error text itself is shown to the
                            // user.
                            AnswerReviewPresenter.this.view.onFailed(error);
                        }
                    });
                } else {
                    AnswerResultBean result = new AnswerResultBean();
                    List<AnswerReviewBean> reviewBeans = new ArrayList<>();
                    AnswerReviewBean reviewBean = new AnswerReviewBean();
                    reviewBean.setQuestionsId(questionId);
                    reviewBean.setInfo(info);
                    reviewBean.setScore(score);
                    reviewBean.setTotalScore(score1);
                    reviewBeans.add(reviewBean);
                    //用本地ext
                    fillExtInfo(reviewBeans);
                    reviewBeans.add(reviewBean);
                    result.setData(reviewBeans);
                    loadReviewDetail(groupId, questionId, score, result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
