package app.exercise.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.galvafen.primary.student.common.model.UnitDetailBean;
import com.galvafen.primary.student.hear.model.ProcessInfoData;

import app.error.report.StoragePaths;
import app.exam.oral.AudioExamFragment;
import app.exam.oral.EasyProcessFragment;
import app.exam.oral.ExamPlayFragment;
import app.exam.oral.ExamAudioFragment;
import app.exam.oral.VideoPracticeFragment;
import app.exam.oral.RecordPracticeFragment;
import app.exam.oral.OralRecordFragment;
import app.exam.oral.PrepareCountdownFragment;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * Builds exam fragments whose arguments are the only input they get. The bundle key strings here
 * must match the keys each fragment reads back, so renaming one on either side silently yields
 * null or 0.
 */
public class QuestionFragmentFactory {

    // Remote URLs are returned unchanged; local names are resolved under the resource directory.
    public static String resolveMediaUrl(String dirName, String url) {
        // Null or empty names become "" instead of a path to the bare directory.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Any string containing "http" anywhere, not only as a prefix, is treated as remote and
        // left untouched.
        if (url.contains("http")) {
            return url;
        }
        // For example, dirName "s1" and url "a.mp3" give examHearResourceDir + "s1/a.mp3" on
        // Android's "/" separator. No separator is added after examHearResourceDir itself.
        return StoragePaths.examHearResourceDir + dirName + File.separator + url;
    }

    public static AudioExamFragment createAudioQuestionFragment(String examId, String questionId,
            String questionTypeId, String smallId, String processTypeId, String content, String url, String showType,
            String json, String titleName, String showTitleName, String moduleName, String afterTitleWaitTime) {

        AudioExamFragment fragment = new AudioExamFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", examId);
        // Only show types "1" and "0" carry a media name in content. Every other show type passes
        // content through as given.
        if ("1".equals(showType) || "0".equals(showType)) {
            content = resolveMediaUrl(smallId, content);
        }
        bundle.putString("exam_content", content);
        // The audio URL is resolved whatever the show type, so a null or empty url arrives as "".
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
        // A null or empty value becomes 0. Any other value must parse as a long, e.g. "1500" gives
        // 1500L, or this throws NumberFormatException.
        bundle.putLong("easy.process.afterTitleWaitTime", TextUtils.isEmpty(afterTitleWaitTime) ? 0L : Long.parseLong(afterTitleWaitTime));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same media handling as the other builders. It also carries the saved content and the timing
     * values, which are stored as given with no range checks.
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
        // List is not Serializable itself, so this cast throws ClassCastException for a list
        // implementation that isn't Serializable. A null list passes.
        bundle.putSerializable("easy.text.model", (Serializable) textModels);
        bundle.putString("module_name", moduleName);
        fragment.setArguments(bundle);
        return fragment;
    }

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
     * Media names resolve under fileDir, not a small id. dataBean must be non-null because its
     * show type is read directly.
     */
    public static RecordPracticeFragment createContentFragment(UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean dataBean,
            String fileDir, String questionId, String optionId, String json) {

        RecordPracticeFragment fragment = new RecordPracticeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("easy.question.id", questionId);
        // optionId goes under the question type key, which is where the receiving fragment reads
        // it.
        bundle.putString("easy.question.type.id", optionId);
        bundle.putString("exam_title", json);
        String showType = dataBean.getShowType();
        bundle.putString("exam_show_type", showType);
        String content = dataBean.getShowTxt();
        if ("1".equals(showType) || "0".equals(showType)) {
            content = resolveMediaUrl(fileDir, content);
        }
        bundle.putString("exam_content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * dataBean must be non-null. It is stored whole and also unpacked into show type and content,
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
        String showType = dataBean.getShowType();
        bundle.putString("exam_show_type", showType);
        String content = dataBean.getShowTxt();
        if ("1".equals(showType) || "0".equals(showType)) {
            content = resolveMediaUrl(smallId, content);
        }
        bundle.putString("exam_content", content);
        bundle.putString("module_name", moduleName);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static VideoPracticeFragment createVideoFragment(String examId, String questionId, String fileDir,
            String optionId, String url, String json) {

        // Always resolved, without a show-type check, because this builder treats the url as video
        // media.
        url = resolveMediaUrl(fileDir, url);
        File file = new File(url);
        // A missing file is only logged. The fragment is still built with that path.
        Logger.w("---Video file is exist? " + file.exists());

        VideoPracticeFragment fragment = new VideoPracticeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("exam_content", file.getAbsolutePath());
        // The show type is fixed to "0" so the fragment treats content as media.
        bundle.putString("exam_show_type", "0");
        bundle.putString("groupId", examId);
        bundle.putString("exam_title", json);
        bundle.putString("easy.question.id", questionId);
        bundle.putString("easy.question.type.id", optionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Media names resolve under fileDir. delay is stored unchanged as the wait time, with no check
     * for zero or negative values.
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
        // optionId is stored under the question type key, matching the other fileDir-based
        // builders.
        bundle.putString("easy.question.type.id", optionId);
        bundle.putString("exam_show_type", showType);
        bundle.putString("easy.process.title_name", titleName);
        bundle.putString("easy.process.show_title_name", showTitleName);
        fragment.setArguments(bundle);
        return fragment;
    }
}
