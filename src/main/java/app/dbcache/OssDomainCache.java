/*
 * Tracks host failover for a storage domain in one persisted row. switchHost moves the row's
 * current host to the next candidate in its oss list, keeps a history of hosts already used and
 * bumps a switch counter. getAvailableHost reads that row to decide whether callers should use the
 * switched host today. saveOssDomainData keeps a single row in the table, so saving one domain's
 * data replaces any other domain's row.
 */
package app.dbcache;

import android.text.TextUtils;

import com.galvafen.primary.student.common.dao.OSSDoMainDataDao;
import com.galvafen.primary.student.common.model.OSSDoMainData;

import app.core.log.ErrorReporter;
import app.common.DateUtils;
import app.database.StudentDatabase;
import framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OssDomainCache {

    public static final OSSDoMainDataDao ossDomainDataDao = StudentDatabase.getOssDomainDataDao();

    /**
     * 切换域名
     *
     * @param domain 待切换域名
     */
    public static boolean switchHost(String domain) {
        boolean isSwitch = false;
        if (TextUtils.isEmpty(domain)) return false;
        OSSDoMainData domainData = findOssDomainData(domain);
        if (domainData == null) return false;
        List<String> ossHost = domainData.getOss();
        String host = domainData.getHost();
        if (!CollectionUtils.isNotEmpty(ossHost)) return false;
        int changeFrequency = domainData.getChangeFrequency();
        // Trace with oss [a, b, c], host a, empty history: a is skipped as current, b is chosen
        // and history becomes [a]. Next call, host b: a is in history, b is current, c is chosen
        // and history becomes [a, b]. Next call, host c: every candidate is skipped and the reset
        // below picks a.
        for (String ossDomain : ossHost) {
            // When no host has been chosen yet, the first candidate is taken, and the history
            // starts with the domain itself instead of a host.
            if (TextUtils.isEmpty(host)) {
                isSwitch = true;
                List<String> changeHosts = new ArrayList<>();
                changeHosts.add(domain);
                domainData.setIsUse(true);
                domainData.setChangeFrequency(changeFrequency + 1);
                domainData.setHost(ossDomain);
                domainData.setLastTime(DateUtils.format(new Date(), "yyyy-MM-dd"));
                domainData.setChangeHost(changeHosts);
                saveOssDomainData(domainData);
                ErrorReporter.report("OSS-DoMain", "切换域名：" + ossDomain);
                break;
            }
            if (host.equals(ossDomain)) continue;
            List<String> changeHost = domainData.getChangeHost();
            // The check is on the candidate. Once every candidate is in the history, the reset
            // below runs.
            if (containsHost(changeHost, ossDomain)) {
                continue;
            }
            isSwitch = true;
            domainData.setIsUse(true);
            domainData.setChangeFrequency(changeFrequency + 1);
            domainData.setHost(ossDomain);
            domainData.setLastTime(DateUtils.format(new Date(), "yyyy-MM-dd"));
            if (changeHost == null) {
                changeHost = new ArrayList<>();
            }
            changeHost.add(host);
            domainData.setChangeHost(changeHost);
            saveOssDomainData(domainData);
            ErrorReporter.report("OSS-DoMain", "切换域名：" + ossDomain);
            break;
        }

        // This path updates and saves the row yet returns false; the history is cut to just the
        // new host, which is oss[0].
        if (!isSwitch) {
            List<String> changeHosts = domainData.getChangeHost();
            changeHosts.clear(); //只保留最近一个切换记录
            String updateHost = ossHost.get(0);
            changeHosts.add(updateHost);
            domainData.setIsUse(true);
            domainData.setChangeFrequency(changeFrequency + 1);
            domainData.setHost(updateHost);
            domainData.setLastTime(DateUtils.format(new Date(), "yyyy-MM-dd"));
            domainData.setChangeHost(changeHosts);
            saveOssDomainData(domainData);
            ErrorReporter.report("OSS-DoMain", "切换域名：" + updateHost);
        }

        // True only when a candidate not already in the history was chosen.
        return isSwitch;
    }


    /**
     * Returns null when the domain has no row or there have been no switches. On a new day the
     * counter, date and host are cleared on the loaded object; this method does not call
     * saveOssDomainData.
     */
    public static String getAvailableHost(String domain) {

        if (!TextUtils.isEmpty(domain)) {
            OSSDoMainData domainData = findOssDomainData(domain);
            if (domainData != null) {
                int changeFrequency = domainData.getChangeFrequency();
                if (changeFrequency == 0) {
                    return null;
                }
                String lastTime = domainData.getLastTime();
                String curDate = DateUtils.format(new Date(), "yyyy-MM-dd");
                if (!curDate.equals(lastTime)) { //时间发生变化,清空索引
                    domainData.setChangeFrequency(0);
                    domainData.setLastTime(null);
                    domainData.setHost(null);
                    return null;
                } else { //相同day,切换次数在3次以内时,每次切换后只返回一次当前域名
                    // Example: after one switch today (frequency 1, isUse true), the first call
                    // returns the host and clears isUse, and later calls return null until the
                    // next switch sets isUse again. From a frequency of 3 on, every call returns
                    // the host.
                    if (changeFrequency < 3) {
                        if (domainData.getIsUse()) {
                            domainData.setIsUse(false);
                        } else {
                            return null;
                        }
                        return domainData.getHost();
                    } else { //达到切换阈值
                        return domainData.getHost();
                    }
                }
            } else {
                return null;
            }

        }

        return null;
    }

    /**
     * Deleting all rows first means the table holds at most one domain row.
     */
    public static void saveOssDomainData(OSSDoMainData ossDoMainData) {
        if (ossDoMainData != null) {
            ossDomainDataDao.deleteAll();
            ossDomainDataDao.insertOrReplace(ossDoMainData);
        }
    }

    /**
     * A linear equals scan; a null or empty list gives false.
     */
    public static boolean containsHost(List<String> hosts, String host) {
        if (hosts != null && !CollectionUtils.isEmpty(hosts)) {
            for (String h : hosts) {
                if (h.equals(host)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns null for an empty table; unique() expects at most one row for the domain.
     */
    public static OSSDoMainData findOssDomainData(String domain) {
        if (ossDomainDataDao.queryBuilder() != null
                && ossDomainDataDao.queryBuilder().count() != 0) {
            return ossDomainDataDao.queryBuilder()
                    .where(OSSDoMainDataDao.Properties.Domain.eq(domain))
                    .build().unique();
        }

        return null;
    }
}
