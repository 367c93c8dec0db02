/*
 * Manages locally cached exam resources: it removes cached keys and files for an exam and checks
 * whether a saved exam detail still has all its sub-unit resource folders on disk.
 * isExamResourceValid parses the saved detail and hands it to isUnitDetailComplete, which checks
 * every small-list item through isSubResourceValid. Version checks rely on a version string stored
 * under "examResourceVewrsion" plus the resource id, the same key prefix clearExamResources
 * removes.
 */
package app.answer.submit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvafen.primary.student.common.model.UnitDetailBean;

import app.dbcache.ExamProcessCache;
import app.dbcache.ExtInfoCache;
import app.error.report.PaperScoreCache;
import app.error.report.StoragePaths;
import app.error.report.UserManager;
import app.core.framework.base.library.utils.FileNameUtils;
import app.cache.CacheHolder;
import framework.util.CollectionUtils;

import java.util.List;

public class ExamResourceCache {

    public static void clearExamResource(String examId) {
        clearExamResources(examId, null);
    }

    /**
     * Removes keys from several caches and then the exam's resource directory. With a null type
     * the keys are built with the literal text "null", for example "u1_e9_null" for user "u1" and
     * exam "e9". Any failure is only logged, so later steps are skipped once one step throws.
     */
    public static void clearExamResources(String examId, String type) {
        if (TextUtils.isEmpty(examId)) return;

        try {
            // 清除缓存
            CacheHolder.Companion.getInstance().remove("examResourceVewrsion" + examId);
            ExamProcessCache.removeByGroupId(examId);
            PaperScoreCache.deletePaperDetail(examId);
            CacheHolder.Companion.getInstance().remove(UserManager.getInstance().getUserId() + "_" + examId + "_" + type);
            ExtInfoCache.removeByUrl(UserManager.getInstance().getUserId() + "_" + examId + type);
            PaperScoreCache.deletePaperDetail(examId);

            // 清除缓存文件
            FileNameUtils.deleteDirectory(StoragePaths.examResourceDir + examId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a saved detail exists, parses, and every sub-unit resource exists.
     * The saved detail is deleted only when parsing throws; a parsed but incomplete detail returns
     * false and is kept.
     */
    public static boolean isExamResourceValid(String groupId) {
        String savedBean = PaperScoreCache.readPaperDetail(groupId);
        if (TextUtils.isEmpty(savedBean)) return false;

        try {
            UnitDetailBean bean = new Gson().fromJson(savedBean, UnitDetailBean.class);
            return isUnitDetailComplete(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }

        PaperScoreCache.deletePaperDetail(groupId);
        return false;
    }

    /**
     * A null bean is incomplete, but a bean whose result list or small lists are empty counts as
     * complete, since there is nothing to check. Sub-units are checked without a version, so only
     * folder existence matters.
     */
    public static boolean isUnitDetailComplete(UnitDetailBean unitBean) {
        if (null != unitBean) {
            List<UnitDetailBean.DataBean.ResultBean> result = unitBean.getData().getResult();
            if (CollectionUtils.isNotEmpty(result)) {
                for (UnitDetailBean.DataBean.ResultBean unit : result) {
                    List<UnitDetailBean.DataBean.ResultBean.SmallListBean> smallList = unit.getSmallList();
                    if (CollectionUtils.isNotEmpty(smallList)) {
                        for (UnitDetailBean.DataBean.ResultBean.SmallListBean subUnit : smallList) {
                            if (!isSubResourceValid(subUnit.getId(), null)) {
                                return false;
                            }
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    public static boolean isResourceDirExists(String groupId) {
        return FileNameUtils.exists(StoragePaths.examResourceDir, groupId);
    }

    /**
     * With a null version, existence alone decides. With a version, the stored version must be
     * non-empty and equal; on mismatch the resource is deleted from disk, so the next check
     * reports it missing.
     */
    public static boolean isSubResourceValid(String file, String version) {
        if (FileNameUtils.exists(StoragePaths.examHearResourceDir, file)) {
            if (version == null) {
                return true;
            }

            String savedVersion = CacheHolder.Companion.getInstance().getString("examResourceVewrsion" + file);
            if (!TextUtils.isEmpty(savedVersion) && version.equals(savedVersion)) {
                return true;
            }

            FileNameUtils.delete(StoragePaths.examHearResourceDir + file);
            return false;
        }

        return false;
    }
}
