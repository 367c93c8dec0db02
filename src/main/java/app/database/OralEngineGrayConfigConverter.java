/*
 * Lets greenDAO keep an AppOralEngineGrayConfigDataV2 property in one text column as JSON, written
 * and parsed with Gson. A null property is written as null.
 */
package app.database;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvafen.primary.student.common.model.AppOralEngineGrayConfigDataV2;

import org.greenrobot.greendao.converter.PropertyConverter;

public class OralEngineGrayConfigConverter implements PropertyConverter<AppOralEngineGrayConfigDataV2, String> {
    @Override
    public String convertToDatabaseValue(AppOralEngineGrayConfigDataV2 entityProperty) {
        if (entityProperty != null) {
            return new Gson().toJson(entityProperty);
        }
        return null;
    }

    @Override
    public AppOralEngineGrayConfigDataV2 convertToEntityProperty(String databaseValue) {
        // TextUtils.isEmpty is true for both null and zero-length text, so either one reads back
        // as null without reaching Gson.
        if (!TextUtils.isEmpty(databaseValue)) {
            return new Gson().fromJson(databaseValue, AppOralEngineGrayConfigDataV2.class);
        }
        return null;
    }
}
