/*
 * Lets greenDAO keep a list of strings in one text column as a JSON array, parsed back through a
 * TypeToken that keeps the String element type.
 */
package app.database;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import framework.util.CollectionUtils;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class StringListConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if (!TextUtils.isEmpty(databaseValue)) {
            return new Gson().fromJson(databaseValue, new TypeToken<List<String>>() {
            }.getType());
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        // Any list that CollectionUtils.isNotEmpty rejects is stored as null, so it reads back as
        // null and not as an empty list.
        if (CollectionUtils.isNotEmpty(entityProperty)) {
            return new Gson().toJson(entityProperty);
        }
        return null;
    }
}
