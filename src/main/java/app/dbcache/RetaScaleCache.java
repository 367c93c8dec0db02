/*
 * Stores one record holding a JSON object that maps grade ids to scale strings, and reads a float
 * scale for a grade from it. Saving replaces the whole table, and each lookup parses the JSON
 * again.
 */
package app.dbcache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvafen.primary.student.common.dao.RetaScaleDataDao;
import com.galvafen.primary.student.common.model.RetaScaleData;

import app.database.StudentDatabase;

import java.lang.reflect.Type;
import java.util.Map;

public class RetaScaleCache {
    public static final RetaScaleDataDao retaScaleDataDao = StudentDatabase.getRetaScaleDataDao();

    public static void saveRetaScaleData(RetaScaleData data) {
        if (data != null) {
            retaScaleDataDao.deleteAll();
            retaScaleDataDao.insert(data);
        }
    }

    public static RetaScaleData getRetaScaleData() {
        return retaScaleDataDao.queryBuilder().unique();
    }

    /**
     * Returns 0.0f when there is no record, no map string, or no entry for gradeId. Example: a map
     * of {"3":"1.2"} with gradeId "3" gives 1.2f. A non-numeric value makes parseFloat throw
     * NumberFormatException, which this method does not catch.
     */
    public static float getRetaScale(String gradeId) {
        RetaScaleData data = getRetaScaleData();
        if (data != null) {
            String scaleRatio = data.getRetaScaleMap();
            if (!TextUtils.isEmpty(scaleRatio)) {
                Gson gson = new Gson();
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                Map<String, String> scaleMap = gson.fromJson(scaleRatio, type);
                String scale = scaleMap.get(gradeId);
                if (!TextUtils.isEmpty(scale)) {
                    return Float.parseFloat(scale);
                }
            }
        }
        return 0.0f;
    }

}
