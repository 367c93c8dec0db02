/*
 * Turns one group of an exam unit into an ordered list of ProcessInfoData steps, then builds the
 * fragment page for each step. createProcessList walks the group's title and the processes of its
 * small items: newStep copies group-level fields into a step, and fillStep adds the small item and
 * process data. create reads a step's process type and passes its fields to one of the builder
 * methods, each of which packs them into a Bundle under string keys that the fragment reads back.
 * resolveMediaUrl turns local media names into paths under the exam resource directory.
 */
package app.exercise.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.galvafen.primary.student.common.model.UnitDetailBean;
import com.galvafen.primary.student.hear.model.ProcessInfoData;

import app.error.report.StoragePaths;
import app.exam.oral.AudioExamFragment;
import app.exam.oral.EasyProcessFragment;
import app.exam.oral.ExamBaseFragment;
import app.exam.oral.ExamPlayFragment;
import app.exam.oral.ExamAudioFragment;
import app.exam.oral.VideoPracticeFragment;
import app.exam.oral.RecordPracticeFragment;
import app.exam.oral.OralRecordFragment;
import app.exam.oral.PrepareCountdownFragment;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionFragmentFactory {

    // Remote URLs are returned unchanged; local names are resolved under the resource directory.
    public static String resolveMediaUrl(String dirName, String url) {
        // Null or empty input yields "", so a missing media name is stored as an empty string
        // rather than null.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Any value containing "http" anywhere counts as remote, so both http and https addresses
        // pass through untouched.
        if (url.contains("http")) {
            return url;
        }
        // dirName is appended straight after examHearResourceDir with no separator added. For
        // example, dirName "s1" and url "a.mp3" give examHearResourceDir + "s1" + separator +
        // "a.mp3".
        return StoragePaths.examHearResourceDir + dirName + File.separator + url;
    }

    /**
     * Packs an audio step into an AudioExamFragment. processTypeId receives the step's type, which
     * is STEP_TITLE for the title step, and no process id is stored.
     */
    public static AudioExamFragment createAudioQuestionFragment(String examId, String questionId,
            String questionTypeId, String smallId, String processTypeId, String content, String url, String showType,
            String json, String titleName, String showTitleName, String moduleName, String afterTitleWaitTime) {

        AudioExamFragment fragment = new AudioExamFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", examId);
        // For show types "0" and "1" the content is resolved to a path, like the audio url. Any
        // other show type, including null, stores the content exactly as given.
        if ("1".equals(showType) || "0".equals(showType)) {
            content = resolveMediaUrl(smallId, content);
        }
        bundle.putString("exam_content", content);
        // The audio url is resolved whatever the show type, so a null url is stored as "".
        bundle.putString("exam_audio_url", resolveMediaUrl(smallId, url));
        bundle.putString("exam_show_type", showType);
        bundle.putString("exam_title", json);
        bundle.putString("easy.question.id", questionId);
        bundle.putString("easy.question.type.id", questionTypeId);
        bundle.putString("easy.small.id", smallId);
        bundle.putString("easy.process.type.id", processTypeId);
        bundle.putString("easy.process.show_title_name", showTitleName);
        bundle.putString("easy.process.title_name", titleName);
        bundle.putString("module_name", moduleName);
        // A null or empty wait time becomes 0, and "1500" is stored as 1500L. A non-numeric value
        // makes Long.parseLong throw NumberFormatException before the fragment is returned.
        bundle.putLong("easy.process.afterTitleWaitTime", TextUtils.isEmpty(afterTitleWaitTime) ? 0L : Long.parseLong(afterTitleWaitTime));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the type "6" page. Besides the content string, it stores saveContent, which create
     * takes from the SaveContent that fillStep builds from the show text.
     */
    public static EasyProcessFragment createSavedQuestionFragment(String examId, String questionId,
            String questionTypeId, String smallId, String processId, String processTypeId, String content,
            ProcessInfoData.SaveContent saveContent, String url, String showType, String json, long beforeWaitTime,
            long afterWaitTime, long repeatCount, long interval, String optionTitleName, String titleName,
            String showTitleName, String moduleName) {

        EasyProcessFragment fragment = new EasyProcessFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", examId);
        if ("1".equals(showType) || "0".equals(showType)) {
            content = resolveMediaUrl(smallId, content);
        }
        bundle.putString("exam_content", content);
        bundle.putSerializable("exam_content_save", saveContent);
        bundle.putString("exam_audio_url", resolveMediaUrl(smallId, url));
        bundle.putString("exam_show_type", showType);
        bundle.putString("exam_title", json);
        bundle.putString("easy.question.id", questionId);
        bundle.putString("easy.question.type.id", questionTypeId);
        bundle.putString("easy.small.id", smallId);
        bundle.putString("easy.process.id", processId);
        bundle.putString("easy.process.type.id", processTypeId);
        bundle.putLong("easy.process.beforeWaitTime", beforeWaitTime);
        bundle.putLong("easy.process.afterWaitTime", afterWaitTime);
        bundle.putLong("easy.process.repeatCount", repeatCount);
        bundle.putLong("easy.process.interval", interval);
        bundle.putString("easy.process.optionTitleName", optionTitleName);
        bundle.putString("easy.process.show_title_name", showTitleName);
        bundle.putString("easy.process.title_name", titleName);
        bundle.putString("module_name", moduleName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the type "9" page. Nothing is resolved as media here; the text segments travel as one
     * serialized list.
     */
    public static ExamPlayFragment createTextFragment(String examId, String questionId, String questionTypeId,
            String smallId, String processId, String processTypeId, String json,
            List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel> textModels,
            String moduleName) {

        ExamPlayFragment fragment = new ExamPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("exam_title", json);
        bundle.putString("groupId", examId);
        bundle.putString("easy.question.id", questionId);
        bundle.putString("easy.question.type.id", questionTypeId);
        bundle.putString("easy.small.id", smallId);
        bundle.putString("easy.process.id", processId);
        bundle.putString("easy.process.type.id", processTypeId);
        // A null list passes the cast and is stored as null. A non-null list whose class does not
        // implement Serializable makes the cast throw ClassCastException.
        bundle.putSerializable("easy.text.model", (Serializable) textModels);
        bundle.putString("module_name", moduleName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the type "8" page. It stores the same keys as createSavedQuestionFragment except the
     * saved content, and adds the after-title wait time, parsed the same way as in
     * createAudioQuestionFragment.
     */
    public static ExamAudioFragment createRepeatQuestionFragment(String examId, String questionId,
            String questionTypeId, String smallId, String processId, String processTypeId, String content, String url,
            String showType, String json, long beforeWaitTime, long afterWaitTime, long repeatCount, long interval,
            String afterTitleWaitTime, String optionTitleName, String titleName, String showTitleName,
            String moduleName) {

        ExamAudioFragment fragment = new ExamAudioFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", examId);
        if ("1".equals(showType) || "0".equals(showType)) {
            content = resolveMediaUrl(smallId, content);
        }
        bundle.putString("exam_content", content);
        bundle.putString("exam_audio_url", resolveMediaUrl(smallId, url));
        bundle.putString("exam_show_type", showType);
        bundle.putString("exam_title", json);
        bundle.putString("easy.question.id", questionId);
        bundle.putString("easy.question.type.id", questionTypeId);
        bundle.putString("easy.small.id", smallId);
        bundle.putString("easy.process.id", processId);
        bundle.putString("easy.process.type.id", processTypeId);
        bundle.putLong("easy.process.beforeWaitTime", beforeWaitTime);
        bundle.putLong("easy.process.afterWaitTime", afterWaitTime);
        bundle.putLong("easy.process.repeatCount", repeatCount);
        bundle.putLong("easy.process.interval", interval);
        bundle.putString("easy.process.optionTitleName", optionTitleName);
        bundle.putString("easy.process.show_title_name", showTitleName);
        bundle.putString("easy.process.title_name", titleName);
        bundle.putString("module_name", moduleName);
        bundle.putLong("easy.process.afterTitleWaitTime", TextUtils.isEmpty(afterTitleWaitTime) ? 0L : Long.parseLong(afterTitleWaitTime));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Media names resolve under fileDir, not a small id. A null dataBean gives a null show type
     * and content.
     */
    public static RecordPracticeFragment createContentFragment(UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean dataBean,
            String fileDir, String questionId, String optionId, String json) {

        RecordPracticeFragment fragment = new RecordPracticeFragment();
        Bundle bundle = new Bundle();
        // Only question ids, the title, the show type and the content are stored; no group id,
        // small id or audio url is stored.
        bundle.putString("easy.question.id", questionId);
        // The optionId argument goes under the question-type key; create passes the step's
        // question type id here.
        bundle.putString("easy.question.type.id", optionId);
        bundle.putString("exam_title", json);
        String showType = dataBean == null ? null : dataBean.getShowType();
        bundle.putString("exam_show_type", showType);
        String content = dataBean == null ? null : dataBean.getShowTxt();
        if ("1".equals(showType) || "0".equals(showType)) {
            content = resolveMediaUrl(fileDir, content);
        }
        bundle.putString("exam_content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * dataBean may be null. It is stored whole and also unpacked into show type and content,
     * with content resolved under smallId.
     */
    public static OralRecordFragment createOralFragment(String examId, String questionId, String questionTypeId,
            String smallId, String processId, UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean dataBean,
            UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.OralTypeBean oralType, String json,
            String titleName, String showTitleName, String moduleName, String groupName, String questionName) {

        OralRecordFragment fragment = new OralRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", examId);
        bundle.putString("easy.small.id", smallId);
        bundle.putString("easy.process.id", processId);
        bundle.putString("easy.question.id", questionId);
        bundle.putString("easy.question.type.id", questionTypeId);
        bundle.putString("exam_title", json);
        bundle.putSerializable("exam_record_src", dataBean);
        bundle.putSerializable("exam_record_oral", oralType);
        bundle.putString("easy.process.show_title_name", showTitleName);
        bundle.putString("easy.process.title_name", titleName);
        bundle.putString("easy.group.name", groupName);
        bundle.putString("easy.question.name", questionName);
        // A null dataBean gives "" here. That fails both show type tests below, so a null content
        // is stored unresolved.
        String showType = dataBean == null ? "" : dataBean.getShowType();
        bundle.putString("exam_show_type", showType);
        String content = dataBean == null ? null : dataBean.getShowTxt();
        if ("1".equals(showType) || "0".equals(showType)) {
            content = resolveMediaUrl(smallId, content);
        }
        bundle.putString("exam_content", content);
        bundle.putString("module_name", moduleName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Used for any step of show type "0" that none of the type checks in create matches. The url
     * is the step's show text resolved under fileDir, and the show type is fixed to "0".
     */
    public static VideoPracticeFragment createVideoFragment(String examId, String questionId, String fileDir,
            String optionId, String url, String json) {

        url = resolveMediaUrl(fileDir, url);
        // The File is used only to log whether the resolved path exists. A missing file does not
        // stop the fragment from being built.
        File file = new File(url);
        Logger.w("---Video file is exist? " + file.exists());

        VideoPracticeFragment fragment = new VideoPracticeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("exam_content", url);
        bundle.putString("exam_show_type", "0");
        bundle.putString("groupId", examId);
        bundle.putString("exam_title", json);
        bundle.putString("easy.question.id", questionId);
        bundle.putString("easy.question.type.id", optionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fallback page for steps with no dedicated type. delay is the step's time count, stored as
     * "exam_wait_time".
     */
    public static PrepareCountdownFragment createWaitFragment(String examId, String questionId, String fileDir, String optionId,
            long delay, String content, String showType, String json, String titleName, String showTitleName) {
        PrepareCountdownFragment fragment = new PrepareCountdownFragment();
        Bundle bundle = new Bundle();
        if ("1".equals(showType) || "0".equals(showType)) {
            content = resolveMediaUrl(fileDir, content);
        }
        bundle.putString("exam_content", content);
        bundle.putLong("exam_wait_time", delay);
        bundle.putString("groupId", examId);
        bundle.putString("exam_title", json);
        bundle.putString("easy.question.id", questionId);
        bundle.putString("easy.question.type.id", optionId);
        bundle.putString("exam_show_type", showType);
        bundle.putString("easy.process.title_name", titleName);
        bundle.putString("easy.process.show_title_name", showTitleName);
        fragment.setArguments(bundle);
        return fragment;
    }

    // Steps createProcessList adds that are no process of the paper: the group's title audio, and
    // the start tone played before each recording.
    public static final String STEP_TITLE = "title";
    public static final String STEP_TONE = "tone";

    /**
     * One group's steps in play order: its title audio, then each process of each small item, a
     * recording process (type "4" or "7") preceded by a start-tone step. processPosition -1
     * takes every process; another value only the process at that position of each small item
     * (redoing one process), without the title.
     */
    public static List<ProcessInfoData> createProcessList(String groupId, UnitDetailBean.DataBean.ResultBean result,
            String moduleName, int processPosition) {
        List<ProcessInfoData> steps = new ArrayList<>();
        UnitDetailBean.DataBean.ResultBean.PaperTitleBean paperTitle = result.getPaperTitle();
        // A paper title whose audio url is null or empty adds no title step, even when every
        // process is taken.
        if (processPosition == -1 && paperTitle != null && !TextUtils.isEmpty(paperTitle.getAudioURL())) {
            ProcessInfoData title = newStep(groupId, result, moduleName, STEP_TITLE);
            // The title audio is kept under the group's own id (DownloadService).
            title.setSmallId(result.getId());
            title.setPath(result.getId());
            title.setAudioUrl(paperTitle.getAudioURL());
            // Show type "2" keeps the title's unset show text from being resolved as a file. Only
            // its audio url is resolved, under the group id that was set as small id above.
            title.setShowType("2");
            steps.add(title);
        }
        // With no small items, the list holds at most the title step.
        if (result.getSmallList() == null) {
            return steps;
        }
        for (UnitDetailBean.DataBean.ResultBean.SmallListBean small : result.getSmallList()) {
            List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean> processes = small.getProcessList();
            // The null check sits in the loop condition, so a small item with a null process list
            // adds no steps.
            for (int i = 0; processes != null && i < processes.size(); i++) {
                // Example: processPosition 1, with small items holding 3 and 1 processes, takes
                // only the first item's second process, because the second item has no index 1. A
                // position beyond every item's size yields an empty list.
                if (processPosition != -1 && i != processPosition) {
                    continue;
                }
                UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean process = processes.get(i);
                // The tone step gets the same small item and process data as the recording that
                // follows it, so only its type tells create to build the tone page. Processes of
                // types "2" and "4" give the steps 2, tone, 4.
                if (isRecording(process.getProcessTypeId())) {
                    steps.add(fillStep(newStep(groupId, result, moduleName, STEP_TONE), small, process));
                }
                steps.add(fillStep(newStep(groupId, result, moduleName, process.getProcessTypeId()), small, process));
            }
        }
        return steps;
    }

    /**
     * The page of one step: the title and types "2", "5" and "10" play an audio, recordings record and
     * evaluate, "6" is a choice question on an audio, "8" a listening question over several
     * audios, "9" text segments with choices or blanks; any other step shows its content, a
     * video (show type "0") until it ends, else for its time count.
     */
    public static ExamBaseFragment create(ProcessInfoData step) {
        // The order of the checks matters. Tone and title come before the numeric types, and the
        // show type "0" test runs only after every type test, so a type "6" step with show type
        // "0" still gets the choice page.
        String type = step.getProcessTypeId();
        if (STEP_TONE.equals(type)) {
            // The tone page resolves content under getPath(), which fillStep sets to the small id.
            // It uses the step title, which is the group name, as the exam title.
            return createContentFragment(step.getInfoDataBean(), step.getPath(), step.getQuestionId(), step.getQuestionsTypeId(), step.getTitle());
        }
        if (STEP_TITLE.equals(type) || "2".equals(type) || "5".equals(type) || "10".equals(type)) {
            return createAudioQuestionFragment(step.getGroupId(), step.getQuestionId(), step.getQuestionsTypeId(), step.getSmallId(), type,
                    step.getShowText(), step.getAudioUrl(), step.getShowType(), step.getTitle(), step.getTitleName(), step.getShowTitleName(),
                    step.getModuleName(), step.getAfterTitleAudioWarit());
        }
        // Recording steps pass the whole infoData and oral type, so the oral page unpacks show
        // type and content itself.
        if (isRecording(type)) {
            return createOralFragment(step.getGroupId(), step.getQuestionId(), step.getQuestionsTypeId(), step.getSmallId(), step.getProcessId(),
                    step.getInfoDataBean(), step.getOralType(), step.getTitle(), step.getTitleName(), step.getShowTitleName(),
                    step.getModuleName(), step.getGroupName(), step.getQuestionName());
        }
        if ("6".equals(type)) {
            return createSavedQuestionFragment(step.getGroupId(), step.getQuestionId(), step.getQuestionsTypeId(), step.getSmallId(),
                    step.getProcessId(), type, step.getShowText(), step.getContent(), step.getAudioUrl(), step.getShowType(), step.getTitle(),
                    step.getBeforeWaitTime(), step.getAfterWaitTime(), step.getRepeatCount(), step.getInterval(), step.getOptionTitleName(),
                    step.getTitleName(), step.getShowTitleName(), step.getModuleName());
        }
        if ("8".equals(type)) {
            return createRepeatQuestionFragment(step.getGroupId(), step.getQuestionId(), step.getQuestionsTypeId(), step.getSmallId(),
                    step.getProcessId(), type, step.getShowText(), step.getAudioUrl(), step.getShowType(), step.getTitle(),
                    step.getBeforeWaitTime(), step.getAfterWaitTime(), step.getRepeatCount(), step.getInterval(),
                    step.getAfterTitleAudioWarit(), step.getOptionTitleName(), step.getTitleName(), step.getShowTitleName(), step.getModuleName());
        }
        if ("9".equals(type)) {
            return createTextFragment(step.getGroupId(), step.getQuestionId(), step.getQuestionsTypeId(), step.getSmallId(), step.getProcessId(),
                    type, step.getTitle(), step.getTextModelList(), step.getModuleName());
        }
        // Steps whose type matches none of the checks above, such as "1" or "3", end here. Show
        // type "0" plays the show text as a video; any other show type waits for getTimeCount().
        if ("0".equals(step.getShowType())) {
            return createVideoFragment(step.getGroupId(), step.getQuestionId(), step.getPath(), step.getQuestionsTypeId(), step.getShowText(), step.getTitle());
        }
        return createWaitFragment(step.getGroupId(), step.getQuestionId(), step.getPath(), step.getQuestionsTypeId(), step.getTimeCount(),
                step.getShowText(), step.getShowType(), step.getTitle(), step.getTitleName(), step.getShowTitleName());
    }

    private static boolean isRecording(String processTypeId) {
        // createProcessList uses this to put a tone step before each recording, and create uses it
        // to choose the oral page.
        return "4".equals(processTypeId) || "7".equals(processTypeId);
    }

    // The question of a step is its group (result), named by the group name.
    private static ProcessInfoData newStep(String groupId, UnitDetailBean.DataBean.ResultBean result, String moduleName, String type) {
        ProcessInfoData step = new ProcessInfoData();
        step.setGroupId(groupId);
        // The group's own id and type fill the question fields, so every step built here for one
        // group shares one question id.
        step.setQuestionId(result.getId());
        step.setQuestionsTypeId(result.getQuestionsTypeId());
        step.setGroupName(result.getName());
        // The title, which create passes to each page as the exam title, is the group name as
        // well.
        step.setTitle(result.getName());
        step.setModuleName(moduleName);
        step.setProcessTypeId(type);
        return step;
    }

    private static ProcessInfoData fillStep(ProcessInfoData step, UnitDetailBean.DataBean.ResultBean.SmallListBean small,
            UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean process) {
        // Adds the small item and process data to a step from newStep and returns the same object,
        // so the call can be nested inside steps.add.
        step.setQuestionName(small.getName());
        step.setSmallId(small.getId());
        // Path and small id both hold the small item's id. create uses getPath() for the tone,
        // video and wait pages and getSmallId() for the others, so media from one small item
        // resolves under the same directory on every page.
        step.setPath(small.getId());
        step.setProcessId(process.getId());
        step.setOralType(process.getOralType());
        UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean info = process.getInfoData();
        step.setInfoDataBean(info);
        // With null infoData only the names, ids and oral type are set; the show, audio, timing
        // and content fields keep the values ProcessInfoData starts with.
        if (info != null) {
            step.setShowType(info.getShowType());
            step.setShowText(info.getShowTxt());
            step.setAudioUrl(info.getAudioURL());
            step.setTitleName(info.getTitleName());
            step.setShowTitleName(info.getShowTitleName());
            step.setOptionTitleName(info.getOptionTitleName());
            step.setTextModelList(info.getTextModelList());
            step.setTimeCount(info.getTimeCount());
            step.setBeforeWaitTime(info.getBeforeWaitTime());
            step.setAfterWaitTime(info.getAfterWaitTime());
            step.setRepeatCount(info.getCount());
            step.setInterval(info.getInterval());
            step.setAfterTitleAudioWarit(info.getAfterTitleAudioWarit());
            // A choice question's options are its show text; the answers are kept in this copy.
            step.setContent(new ProcessInfoData.SaveContent(info.getShowTxt()));
        }
        return step;
    }
}
