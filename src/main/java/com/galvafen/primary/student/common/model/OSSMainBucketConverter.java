/*
 * Converts MainBucketDirsData to and from a JSON string column for greenDAO using Gson; null maps
 * to null in both directions.
 */
package com.galvafen.primary.student.common.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

public class OSSMainBucketConverter implements PropertyConverter<MainBucketDirsData, String> {

    @Override
    public String convertToDatabaseValue(MainBucketDirsData main) {
        if (main != null) {
            Gson gson = new Gson();
            return gson.toJson(main);
        } else {
            return null;
        }
    }

    @Override
    public MainBucketDirsData convertToEntityProperty(String databaseValue) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so both give a null
        // entity instead of a Gson parse.
        if (!TextUtils.isEmpty(databaseValue)) {
            Gson gson = new Gson();
            return gson.fromJson(databaseValue, MainBucketDirsData.class);
        } else {
            return null;
        }
    }
}
