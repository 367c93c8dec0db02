/*
 * Lets greenDAO keep a list of AppFunGrayConfigsV2 in one text column as a JSON array, parsed and
 * written with Gson. A null or empty column reads back as null, and a null list is written as
 * null.
 */
package app.database;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvafen.primary.student.common.model.AppFunGrayConfigsV2;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class GrayConfigV2Converter implements PropertyConverter<List<AppFunGrayConfigsV2>, String> {

    @Override
    public List<AppFunGrayConfigsV2> convertToEntityProperty(String databaseValue) {
        if (!TextUtils.isEmpty(databaseValue)) {
            // The TypeToken carries the element type through erasure. Stored text "[]" parses to
            // an empty list, while an empty column gives null.
            return new Gson().fromJson(databaseValue,
                    new TypeToken<List<AppFunGrayConfigsV2>>() {
                    }.getType());
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(List<AppFunGrayConfigsV2> entityProperty) {
        if (entityProperty != null) {
            return new Gson().toJson(entityProperty);
        }
        return null;
    }
}
