/*
 * Reads the paper detail cached by PaperScoreCache and walks its result, small list and process
 * list hierarchy. collectProcessIds selects the process ids of one unit whose type is "4" or "7".
 * filterResultsByProcessIds then picks the matching ResultMarkBean entries in that id order, and
 * findSmallList returns a unit's small list. Lookups give null or an empty list when the detail is
 * missing or unparseable.
 */
package app.error.report;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvafen.primary.student.common.model.UnitDetailBean;
import com.galvafen.xyframework.model.ResultMarkBean;

import framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class UnitDetailParser {
    public static List<String> collectProcessIds(String paperId, String unitId) {
        List<UnitDetailBean.DataBean.ResultBean> results = loadUnitResults(paperId);
        List<String> processIds = new ArrayList<>();
        if (results != null) {
            for (UnitDetailBean.DataBean.ResultBean res : results) {
                // Only the first result whose id equals unitId is scanned; the break after it
                // stops the search.
                if (!res.getId().equals(unitId)) {
                    continue;
                }
                List<UnitDetailBean.DataBean.ResultBean.SmallListBean> smallLists = res.getSmallList();
                if (CollectionUtils.isNotEmpty(smallLists)) {
                    for (UnitDetailBean.DataBean.ResultBean.SmallListBean small : smallLists) {

                        List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean> processList = small.getProcessList();
                        if (CollectionUtils.isNotEmpty(processList)) {
                            for (UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean processListBean : processList) {
                                // add 4 and 7 process，record answer information
                                if ("4".equals(processListBean.getProcessTypeId())
                                        || "7".equals(processListBean.getProcessTypeId())) {
                                    // Ids are added in document order across all small lists, and
                                    // duplicates are kept.
                                    processIds.add(processListBean.getId());
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
        return processIds;
    }

    /**
     * Returns null for an empty paperId, a missing or unparseable detail file, or detail without
     * data; otherwise it returns the stored result list.
     */
    public static List<UnitDetailBean.DataBean.ResultBean> loadUnitResults(String paperId) {
        if (!TextUtils.isEmpty(paperId)) {
            try {
                String detailText = PaperScoreCache.readPaperDetail(paperId);
                if (!TextUtils.isEmpty(detailText)) {
                    Gson gson = new Gson();
                    UnitDetailBean detailBean = gson.fromJson(detailText, UnitDetailBean.class);
                    UnitDetailBean.DataBean data = detailBean.getData();
                    if (data != null) {
                        return data.getResult();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Output order follows processIds, and for each id only the first result with that process id
     * is taken; ids without a result are skipped. For example, ids [p2,p1,p5] with results [p1,p2]
     * give [p2,p1].
     */
    public static List<ResultMarkBean> filterResultsByProcessIds(List<ResultMarkBean> results, List<String> processIds) {
        List<ResultMarkBean> list = new ArrayList<>();
        // A null or empty argument yields a new empty list, never null.
        if (!CollectionUtils.isNotEmpty(results) || !CollectionUtils.isNotEmpty(processIds)) {
            return list;
        }
        for (String pid : processIds) {
            for (ResultMarkBean bean : results) {
                if (pid.equals(bean.getProcessId())) {
                    list.add(bean);
                    break;
                }
            }
        }
        return list;
    }

    /**
     * Returns the small list of the first result whose id equals unitId, or null when there is
     * none or the detail is unavailable.
     */
    public static List<UnitDetailBean.DataBean.ResultBean.SmallListBean> findSmallList(String paperId, String unitId) {
        List<UnitDetailBean.DataBean.ResultBean.SmallListBean> resultList = null;
        List<UnitDetailBean.DataBean.ResultBean> resultBeans = loadUnitResults(paperId);
        if (CollectionUtils.isNotEmpty(resultBeans)) {
            for (UnitDetailBean.DataBean.ResultBean result : resultBeans) {
                if (!result.getId().equals(unitId)) {
                    continue;
                }
                return result.getSmallList();
            }
        }
        return resultList;
    }
}
