/*
 * Lets greenDAO keep a SlsLogConfigData property in a text column as JSON via Gson. A null
 * property is stored as null.
 */
package app.database;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvafen.primary.student.common.model.SlsLogConfigData;

import org.greenrobot.greendao.converter.PropertyConverter;

public class SlsLogConfigConverter implements PropertyConverter<SlsLogConfigData, String> {

    @Override
    public SlsLogConfigData convertToEntityProperty(String databaseValue) {
        // Null and zero-length column text both skip parsing and yield a null property.
        if (!TextUtils.isEmpty(databaseValue)) {
            return new Gson().fromJson(databaseValue, SlsLogConfigData.class);
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(SlsLogConfigData entityProperty) {
        if (entityProperty != null) {
            return new Gson().toJson(entityProperty);
        }
        return null;
    }
}
