/*
 * Records page views by starting a named page in the statistics instance on resume and ending it
 * on pause. A subclass turns this on by returning a non-empty page name.
 */
package com.galvafen.xyframework.base;

import android.text.TextUtils;

import app.core.AppConfigManager;

public abstract class AppBaseActivity extends BaseActivity {

    public boolean isPageStatisticsEnabled() {
        return true;
    }

    /**
     * With this empty default, both statistics calls are skipped.
     */
    public String getPageName() {
        return "";
    }

    public void startPageStatistics() {
        String pageName = getPageName();
        if (!TextUtils.isEmpty(pageName)) {
            AppConfigManager.pageStatistics.getInstance().startPage(pageName);
        }
    }

    public void endPageStatistics() {
        String pageName = getPageName();
        if (!TextUtils.isEmpty(pageName)) {
            AppConfigManager.pageStatistics.getInstance().endPage(pageName);
        }
    }

    @Override
    public void onPause() {
        // The page is ended before super.onPause and started after super.onResume, so each visible
        // period is bracketed by one start and one end.
        if (isPageStatisticsEnabled()) {
            endPageStatistics();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPageStatisticsEnabled()) {
            startPageStatistics();
        }
    }
}
