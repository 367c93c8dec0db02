/*
 * Decides task visibility and answerability, opens the download and units pages with a task
 * bundle, and builds web page URLs for reports, practice, reference listening and home. All URL
 * builders fill a parameter map and pass it to buildUrl, which adds the signed-in user's
 * credentials and device data and returns null when no user is signed in.
 */
package app.answer.submit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvafen.primary.student.common.model.TaskBean;
import com.galvafen.primary.student.common.model.UserData;
import com.galvafen.primary.student.hear.activity.DownloadActivity;
import com.galvafen.primary.student.hear.activity.UnitsActivity;

import app.error.report.ActivityLauncher;
import app.error.report.UserManager;
import app.core.log.ErrorReporter;
import lib.common.device.ApkInstaller;
import app.common.DateUtils;
import app.core.AppConfigManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class TaskLinkHelper {

    /**
     * toPublic "1" is always public. For "2", an empty publish time means not public, otherwise a
     * negative compareWithNow result makes it public. Any other value uses the task end date in
     * the same way.
     */
    public static boolean isTaskPublic(TaskBean.DataBean.Task task) {
        boolean isPublic;
        if ("1".equals(task.getToPublic())) {
            isPublic = true;
        } else if ("2".equals(task.getToPublic())) {
            if (TextUtils.isEmpty(task.getPublicTime())) {
                isPublic = false;
            } else {
                long publicTime = DateUtils.compareWithNow(task.getPublicTime());
                if (publicTime < 0) {
                    isPublic = true;
                } else {
                    isPublic = false;
                }
            }
        } else {
            long dateEnd = DateUtils.compareWithNow(task.getDateEnd());
            if (dateEnd < 0) {
                isPublic = true;
            } else {
                isPublic = false;
            }
        }
        return isPublic;
    }

    /**
     * Status "7", "1", "0" or "6" counts as answerable; every other status does not.
     */
    public static boolean isTaskAnswerable(TaskBean.DataBean.Task task) {
        String taskStatus = task.getStatus();
        return "7".equals(taskStatus) || taskStatus.equals("1") || taskStatus.equals("0") || taskStatus.equals("6");
    }

    public static void openDownloadPage(Context context, TaskBean.DataBean.Task task) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("task", task);
        ActivityLauncher.start(context, DownloadActivity.class, bundle);
    }

    /**
     * itemId is added only when non-empty; clazzId may be null here, and buildUrl then leaves it
     * out of the query.
     */
    public static String buildReportUrl(String mode, String title, String itemId, String groupId) {
        Map<String, String> params = new HashMap<>();
        params.put("questionMakingMode", mode);
        params.put("title", title);
        if (!TextUtils.isEmpty(itemId)) params.put("itemId", itemId);
        params.put("groupId", groupId);
        UserData user = UserManager.getInstance().getUser();
        params.put("clazzId", null == user ? null : user.getClazzId());
        params.put("type", "1");
        params.put("thirdPartyType", "7");
        params.put("thirdTypeId", "7");
        return buildUrl(params, "check-question-group-report");
    }

    public static String buildPracticeUrl(String mode, String itemId, String groupId, String questionId, String tag) {
        Map<String, String> params = new HashMap<>();
        params.put("questionMakingMode", mode);
        params.put("groupType", "5");
        params.put("itemId", itemId);
        params.put("groupId", groupId);
        params.put("paperGroupId", groupId);
        params.put("questionsId", questionId);
        params.put("questionId", questionId);
        params.put("thirdPartyType", "7");
        params.put("thirdTypeId", "7");
        UserData user = UserManager.getInstance().getUser();
        // In mode "30" with a signed-in user, the class and student ids are added and the caller's
        // tag is replaced by the mock-exam detail page.
        if ("30".equals(mode) && null != user) {
            params.put("clazzId", user.getClazzId());
            params.put("studentId", user.getId());
            tag = "details-page/mock-exam-listen-detail";
        }
        return buildUrl(params, tag);
    }

    /**
     * An exam id wins over a practice id: exam "e1" with practice "p1" gives "30", practice only
     * gives "20", and neither gives "10".
     */
    public static String getQuestionMakingMode(String practiceId, String examId) {
        if (!TextUtils.isEmpty(examId)) {
            return "30";
        } else if (!TextUtils.isEmpty(practiceId)) {
            return "20";
        }
        return "10";
    }

    public static String buildReferenceListenUrl(String groupId, String questionId) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("questionId", questionId);
        return buildUrl(params, "details-page/reference-listen-detail");
    }

    public static String buildHomeUrl(String mode, String shortname, String groupType, String itemId, String groupId) {
        Map<String, String> params = new HashMap<>();
        params.put("questionMakingMode", mode);
        params.put("shortName", shortname);
        params.put("groupType", groupType);
        params.put("itemId", itemId);
        params.put("groupId", groupId);
        params.put("paperGroupId", groupId);
        // Group type "5" maps to type "1"; any other group type, including null, maps to "2".
        params.put("type", "5".equals(groupType) ? "1" : "2");
        UserData user = UserManager.getInstance().getUser();
        if ("30".equals(mode) && null != user) {
            params.put("clazzId", user.getClazzId());
            params.put("studentId", user.getId());
        }
        return buildUrl(params, "home");
    }

    /**
     * The URL is the configured web base, the tag, then a query. Caller parameters are merged
     * after the fixed ones, so a caller key with the same name replaces them.
     */
    public static String buildUrl(Map<String, String> paramMap, String tag) {
        UserData user = UserManager.getInstance().getUser();
        if (null == user) return null;

        StringBuilder builder = new StringBuilder();
        builder.append(AppConfigManager.getInstance().getConfig().getWebBaseUrl());
        Map<String, String> params = new HashMap<>();
        params.put("apps", "6");
        params.put("authToken", user.getAuthToken());
        params.put("release", ApkInstaller.getRelease());
        params.put("machine", ApkInstaller.getMachine());
        params.put("device", "android");
        params.put("udid", ApkInstaller.getUniquePhoneId());
        params.put("userId", user.getId());
        if (null != paramMap && !paramMap.isEmpty()) params.putAll(paramMap);
        try {
            builder.append(tag);
            boolean isFirst = true;
            // HashMap iteration order is unspecified, so parameter order in the query is not
            // fixed. Empty or null values are skipped, and "?" goes before the first written pair,
            // not the first key.
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (!TextUtils.isEmpty(value)) {
                    builder.append(isFirst ? "?" : "&");
                    builder.append(key);
                    builder.append("=");
                    builder.append(URLEncoder.encode(value, "UTF-8"));
                    isFirst = false;
                }
            }
        } catch (UnsupportedEncodingException e) {
            ErrorReporter.report("practice-utils", e);
        }
        return builder.toString();
    }

    /**
     * Opens the units page in play mode without repeat or error-book mode, passing answerability
     * and visibility computed from the same task.
     */
    public static void openUnitsPage(Context context, TaskBean.DataBean.Task task) {
        boolean isPublic = isTaskPublic(task);
        Bundle bundle = new Bundle();
        bundle.putString("groupId", task.getPaperGroupId());
        bundle.putString("taskId", task.getId());
        bundle.putString("status", "Play");
        bundle.putString("taskStatus", task.getStatus());
        bundle.putString("title", task.getName());
        bundle.putBoolean("can_repeat", false);
        bundle.putString("module_name", task.getType());
        bundle.putBoolean("errorBook", false);
        bundle.putBoolean("task_answer_times", isTaskAnswerable(task));
        bundle.putBoolean("task_answer_public", isPublic);
        bundle.putBoolean("updateExt", true);
        ActivityLauncher.start(context, UnitsActivity.class, bundle);
    }
}
