/*
 * Fetches a task's paper group detail, caches it as JSON, and then either shows the task or starts
 * downloading its resources. downloadTask returns early for a null task or for a paper group that
 * DownloadService already has a task for. On success it writes the detail through PaperScoreCache
 * and then branches on startOrDownload. Sub-resources that fail the cache version check are
 * collected and handed to DownloadService as a JSON list, but a sub-resource without a URL
 * switches to downloadResource for the whole package. Each failure callback only hides the loading
 * indicator.
 */
package app.hear.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvafen.primary.student.common.model.DownloadSmallBean;
import com.galvafen.primary.student.common.model.TaskBean;
import com.galvafen.primary.student.common.model.UnitDetailBean;
import com.galvafen.primary.student.common.service.DownloadService;
import com.galvafen.primary.student.hear.R;

import app.answer.submit.ExamResourceCache;
import app.answer.view.TaskDetailView;
import app.base.presenter.BasePresenter;
import app.error.report.PaperScoreCache;
import app.error.report.StoragePaths;
import app.network.ApiClient;
import app.network.callback.ApiCallback;
import framework.util.CollectionUtils;
import app.core.framework.base.library.utils.FileNameUtils;
import app.school.framework.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;

/**
 * Presenter bound to a TaskDetailView; the view it drives and the execute helper are inherited
 * from BasePresenter.
 */
public class DownloadPresenter extends BasePresenter<TaskDetailView> {
    public DownloadPresenter(TaskDetailView view) {
        super(view);
    }

    /**
     * With startOrDownload false the detail is only cached and the task shown; with true the
     * resources are also checked and downloaded as needed.
     */
    public void downloadTask(final TaskBean.DataBean.Task task, final boolean startOrDownload) {
        if (task == null) {
            return;
        }
        if (isDownloaded(task)) {
            return;
        }
        final String paperGroupId = task.getPaperGroupId();
        Observable request = ApiClient.getInstance()
                                   .getApi()
                                   .getPaperGroupDetail(paperGroupId);
        execute(request, new ApiCallback<UnitDetailBean>() {
            @Override
            public void onNetworkError(int statusCode) {
                view.hideLoading();
            }

            @Override
            public void onError(int errorCode, Observable call, Throwable t) {
                view.hideLoading();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, UnitDetailBean unitDetailBean) {
                view.hideLoading();
            }

            @Override
            public void onSuccess(int statusCode, UnitDetailBean result) {
                //缓存
                UnitDetailBean.DataBean dataBean = result.getData();
                // The task's name overwrites the fetched name before caching, so the cached JSON
                // carries the task's title.
                if (dataBean != null) {
                    dataBean.setName(task.getName());
                }
                // The whole response is serialized, not just its data, and it is cached under the
                // paper group id in both modes.
                String json = new Gson().toJson(result);
                String paperDetail = json;
                PaperScoreCache.writePaperDetail(paperGroupId, paperDetail);
                if (!startOrDownload) {
                    view.showTask(task);
                    return;
                }
                UnitDetailBean.DataBean data = result.getData();
                if (data != null) {
                    List<DownloadSmallBean> downloadList = new ArrayList<>();
                    List<UnitDetailBean.DataBean.ResultBean> resultList = data.getResult();
                    if (CollectionUtils.isNotEmpty(resultList)) {
                        for (UnitDetailBean.DataBean.ResultBean resultBean : resultList) {
                            //下载资源文件
                            List<UnitDetailBean.DataBean.ResultBean.SmallListBean> smallList = resultBean.getSmallList();
                            if (CollectionUtils.isNotEmpty(smallList)) {
                                for (UnitDetailBean.DataBean.ResultBean.SmallListBean small : smallList) {
                                    String libUrl = small.getLibUrl();
                                    String id = small.getId();
                                    // 资源地址为空时改为下载整份资源
                                    if (TextUtils.isEmpty(libUrl)) {
                                        downloadResource(data, task.getPaperGroupId(), task.getName(), task.getName(), "" + task.getVersion());
                                        return;
                                    }
                                    //资源无效则重新下载
                                    if (!ExamResourceCache.isSubResourceValid(id, small.getVersion())) {
                                        String fileName = FileNameUtils.getFileName(libUrl);
                                        downloadList.add(new DownloadSmallBean(libUrl, small.getVersion(), fileName, id));
                                    }
                                }
                            }
                        }
                        // An empty list means every sub-resource is current, so the task is shown
                        // without any download.
                        if (CollectionUtils.isNotEmpty(downloadList)) {
                            DownloadService.startWithSmallList(view.getContext(), task.getPaperGroupId(), "", task.getName(), task.getName(), "" + task.getVersion(), data.getResourceUrl(), new Gson().toJson(downloadList), StoragePaths.examHearResourceDir, "");
                        } else {
                            view.showTask(task);
                        }
                    } else {
                        // No result list, or no data at all, ends with only the loading indicator
                        // hidden.
                        view.hideLoading();
                    }
                } else {
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * Counts a paper group as downloaded once DownloadService reports a task for it; the task must
     * not be null here.
     */
    public boolean isDownloaded(TaskBean.DataBean.Task task) {
        return DownloadService.hasTask(task.getPaperGroupId());
    }

    /**
     * Downloads the package at the data's resource URL into examResourceDir, named after the file
     * part of that URL; an empty URL sends the address error text to the view instead.
     */
    private void downloadResource(UnitDetailBean.DataBean dataBean, String paperGroupId, String resourceId, String resTitle,
            String version) {
        String resUrl = dataBean.getResourceUrl();
        if (!TextUtils.isEmpty(resUrl)) {
            String fileName = FileNameUtils.getFileName(resUrl);
            DownloadService.start(view.getContext(), paperGroupId, resourceId, resTitle, version, resUrl, StoragePaths.examResourceDir, fileName);
        } else {
            view.onWordAction(paperGroupId, ResourceUtils.getString(R.string.resource_download_address_exception));
        }
    }
}
