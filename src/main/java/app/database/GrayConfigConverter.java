/*
 * Lets greenDAO keep a list of AppFunGrayConfig in one text column as a JSON array, using a new
 * Gson instance on each call. A null or empty column reads back as null, and a null list is
 * written as null.
 */
package app.database;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvafen.primary.student.common.model.AppFunGrayConfig;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class GrayConfigConverter implements PropertyConverter<List<AppFunGrayConfig>, String> {

    @Override
    public List<AppFunGrayConfig> convertToEntityProperty(String databaseValue) {
        if (!TextUtils.isEmpty(databaseValue)) {
            // The anonymous TypeToken subclass keeps the list's element type, which erasure would
            // drop, so Gson builds AppFunGrayConfig elements.
            return new Gson().fromJson(databaseValue, new TypeToken<List<AppFunGrayConfig>>() {
            }.getType());
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(List<AppFunGrayConfig> entityProperty) {
        if (entityProperty != null) {
            return new Gson().toJson(entityProperty);
        }
        return null;
    }
}
