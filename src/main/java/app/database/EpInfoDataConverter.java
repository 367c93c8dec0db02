/*
 * Lets greenDAO keep an EpInfoData property in a single text column by turning it into JSON with
 * Gson and parsing it back. A null or empty column reads back as null, and a null property is
 * written as null.
 */
package app.database;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvafen.primary.student.common.model.EpInfoData;

import org.greenrobot.greendao.converter.PropertyConverter;

public class EpInfoDataConverter implements PropertyConverter<EpInfoData, String> {
    @Override
    public EpInfoData convertToEntityProperty(String databaseValue) {
        if (!TextUtils.isEmpty(databaseValue)) {
            return new Gson().fromJson(databaseValue, EpInfoData.class);
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(EpInfoData entityProperty) {
        if (entityProperty != null) {
            return new Gson().toJson(entityProperty);
        }
        return null;
    }
}
