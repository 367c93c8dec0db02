/*
 * Keeps one storage key record: saving clears the table and then inserts, and reads take the
 * single row through unique(), which is null when the table is empty.
 */
package app.dbcache;

import com.galvafen.primary.student.common.dao.OssKetDataDao;
import com.galvafen.primary.student.common.model.OssKetData;

import app.database.StudentDatabase;

public class OssKetCache {

    public static final OssKetDataDao ossKetDataDao = StudentDatabase.getOssKeyDataDao();


    public static void saveOssKet(OssKetData ket) {
        if (ket != null) {
            ossKetDataDao.deleteAll();
            ossKetDataDao.insert(ket);
        }
    }

    public static OssKetData getOssKet() {
        return ossKetDataDao.queryBuilder().unique();
    }

    /**
     * Null when no key record has been saved.
     */
    public static String getAnswerBucketName() {
        OssKetData ossKey = getOssKet();
        if (ossKey != null) {
            return ossKey.getAnswerInfoBucketName();
        }

        return null;
    }
}
