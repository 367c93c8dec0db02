/*
 * Persists extra info records keyed by URL; lookup, insert-if-absent and delete by URL are all
 * built on findByUrl.
 */
package app.dbcache;

import android.text.TextUtils;

import com.galvafen.primary.student.common.dao.ExtInfoDataDao;
import com.galvafen.primary.student.common.model.ExtInfoData;

import app.database.StudentDatabase;
import app.error.report.UserManager;

public class ExtInfoCache {

    public static final ExtInfoDataDao extInfoDataDao = StudentDatabase.getExtInfoDataDao();

    public static void removeByUrl(String url) {
        ExtInfoData extInfo = findByUrl(url);
        if (extInfo != null) {
            extInfoDataDao.delete(extInfo);
        }
    }

    /**
     * An existing record with the same URL is kept as is and the new data is dropped, not merged;
     * only inserted records get the current user id.
     */
    public static void saveExtInfo(ExtInfoData extInfoData) {
        if (extInfoData != null) {
            ExtInfoData oldData = findByUrl(extInfoData.getUrl());
            if (oldData==null) {
                extInfoData.setUserId(UserManager.getInstance().getUserId());
                extInfoDataDao.insert(extInfoData);
            }
        }
    }

    /**
     * Returns null for an empty URL or an empty table. The lookup does not filter by user, so a
     * record saved under one user is found for any user.
     */
    public static ExtInfoData findByUrl(String url) {
        if (!TextUtils.isEmpty(url)
                && extInfoDataDao.queryBuilder() != null
                && extInfoDataDao.queryBuilder().count() != 0) {

            return extInfoDataDao.queryBuilder()
                    .where(ExtInfoDataDao.Properties.Url.eq(url)).build().unique();
        }

        return null;
    }
}
