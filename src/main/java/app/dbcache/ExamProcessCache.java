/*
 * Stores exam progress records per user, keyed by group id and optionally by task id. Every lookup
 * and removal goes through listCurrentUserProcesses, which limits rows to the current user id.
 * Saving first deletes the current user's matching records, then stamps the user id and inserts,
 * so the saved record replaces older ones for the same group and task.
 */
package app.dbcache;

import android.text.TextUtils;

import com.galvafen.primary.student.common.dao.ExamProcessBeanDao;
import com.galvafen.primary.student.common.model.ExamProcessBean;

import app.database.StudentDatabase;
import app.error.report.UserManager;
import framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ExamProcessCache {

    public static final ExamProcessBeanDao examProcessBeanDao = StudentDatabase.getExamProcessBeanDao();


    public static void removeByGroupId(String groupId) {

        removeByGroupAndTask(groupId, null);
    }

    /**
     * groupId must be non-null. A null or empty taskId widens the match to every record of the
     * group; otherwise only records with an equal task id are deleted. Other users' rows are never
     * touched, because the list is already filtered.
     */
    public static void removeByGroupAndTask(String groupId, String taskId) {
        List<ExamProcessBean> examProcessBeans = listCurrentUserProcesses();
        if (CollectionUtils.isNotEmpty(examProcessBeans)) {
            for (ExamProcessBean examProcess : examProcessBeans) {
                if (groupId.equals(examProcess.getGroupId())) {
                    if (!TextUtils.isEmpty(taskId)) {
                        if (!taskId.equals(examProcess.getTaskId())) {
                            continue;
                        }
                    }

                    examProcessBeanDao.delete(examProcess);
                }
            }
        }
    }

    public static void saveExamProcess(ExamProcessBean examProcessBean) {
        if (examProcessBean != null) {
            removeByGroupAndTask(examProcessBean.getGroupId(), examProcessBean.getTaskId());
            // The user id is set here so the record appears in later per-user queries.
            examProcessBean.setUserId(UserManager.getInstance().getUserId());
            examProcessBeanDao.insert(examProcessBean);
        }
    }

    //查询当前用户的所有测试进度
    public static List<ExamProcessBean> listCurrentUserProcesses() {
        // Returns null when the table is empty, but an empty list when rows exist and none belong
        // to the user or the user id is empty; callers treat both alike through isNotEmpty. The
        // loop repeats the query's user filter in memory.
        if (examProcessBeanDao.queryBuilder() != null
                && examProcessBeanDao.queryBuilder().count() != 0) {
            String userId = UserManager.getInstance().getUserId();
            List<ExamProcessBean> processes = examProcessBeanDao.queryBuilder().where(ExamProcessBeanDao.Properties.UserId.eq(userId)).list();
            List<ExamProcessBean> userProcess = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(processes) && !TextUtils.isEmpty(userId)) {
                for (ExamProcessBean process : processes) {
                    if (TextUtils.isEmpty(process.getUserId())) continue;
                    if (userId.equals(process.getUserId())) {
                        userProcess.add(process);
                    }
                }
            }

            return userProcess;
        }

        return null;
    }


    /**
     * With an empty taskId, the first record of the group in query order is returned, whatever its
     * task.
     */
    public static ExamProcessBean findExamProcess(String groupId, String taskId) {
        List<ExamProcessBean> processes = listCurrentUserProcesses();
        if (CollectionUtils.isNotEmpty(processes)) {
            for (ExamProcessBean examProcessBean : processes) {
                if (groupId.equals(examProcessBean.getGroupId())) {
                    if (TextUtils.isEmpty(taskId)) {
                        return examProcessBean;
                    } else if (taskId.equals(examProcessBean.getTaskId())) {
                        return examProcessBean;
                    }
                }
            }
        }

        return null;
    }
}
