/*
 * Saves where a listening exam should resume. saveProgressAt turns the current page index into a
 * resume index with resolveResumeIndex and stores it through ExamProcessCache with the group, task
 * and question ids. saveAndRefresh does the same, then gives the view a new pager adapter.
 */
package app.hear.presenter;

import com.galvafen.primary.student.common.model.ExamProcessBean;
import com.galvafen.primary.student.hear.model.ProcessInfoData;

import app.answer.view.PagerView;
import app.core.log.ErrorReporter;
import app.dbcache.ExamProcessCache;

import androidx.fragment.app.DialogFragment;

import java.util.List;

public class ProcessProgressSaver {

    public PagerView view;

    public ProcessProgressSaver(PagerView pagerView) {
        this.view = pagerView;
    }

    /**
     * Scans the first currentIndex entries, or currentIndex + 1 entries when countCurrent is true,
     * and the last matching type wins. Type "4" resumes at that entry when countCurrent is true
     * and after it otherwise; "6", "8" and "9" always resume after it. Example: types 1,4,2,6,3
     * with currentIndex 4 give 4 either way, and types 1,4 with currentIndex 1 give 1 or 0. No
     * match returns 0.
     */
    public final int resolveResumeIndex(int currentIndex, List<ProcessInfoData> data, boolean countCurrent) {
        int processIndex;
        if (countCurrent) {
            processIndex = (currentIndex + 1);
        } else {
            processIndex = currentIndex;
        }

        int resumeIndex = 0;
        for (int i = 0; i < processIndex; i++) {
            String processType = data.get(i).getProcessTypeId();
            if ("4".equals(processType)) {
                if (countCurrent) {
                    resumeIndex = i;
                } else {
                    resumeIndex = (i + 1);
                }
            }
            if ("6".equals(processType)) {
                resumeIndex = (i + 1);
            }
            if ("9".equals(processType)) {
                resumeIndex = (i + 1);
            }
            if ("8".equals(processType)) {
                resumeIndex = (i + 1);
            }
        }
        return resumeIndex;
    }

    public void saveAndRefresh(DialogFragment adapter,
                               String groupId,
                               String taskId,
                               String questionId,
                               int currentIndex,
                               List<ProcessInfoData> data,
                               boolean isFinalAnswer) {
        // Progress is saved before the adapter changes, with isFinalAnswer used as the
        // countCurrent flag.
        saveProgressAt(groupId, taskId, questionId, currentIndex, data, isFinalAnswer);
        view.setPagerAdapter(adapter);
    }

    public void saveProgress(String groupId, String taskId, String questionId, int index) {
        logDebug("saveCurrentProgress(), groupId=" + groupId + ", taskId=" + taskId + ", questionId=" + questionId + ", index=" + index);
        // Stores the index exactly as passed, after a log line under the exam-container-ps tag.
        ExamProcessCache.saveExamProcess(new ExamProcessBean(groupId, taskId, questionId, index));
    }

    public void saveProgressAt(String groupId,
                               String taskId,
                               String questionId,
                               int currentIndex,
                               List<ProcessInfoData> data,
                               boolean isFinalAnswer) {
        int resumeIndex = resolveResumeIndex(currentIndex, data, isFinalAnswer);
        saveProgress(groupId, taskId, questionId, resumeIndex);
    }

    public final void logDebug(String msg) {
        ErrorReporter.log("exam-container-ps", msg);
    }

}
