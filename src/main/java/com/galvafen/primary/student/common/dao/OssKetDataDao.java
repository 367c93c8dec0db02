/*
 * Maps OssKetData objects to rows of one SQLite table for greenDAO, and rows back to objects.
 * bindValues fills seven statement parameters in column order and turns the MainBucketDirsData
 * object into text with OSSMainBucketConverter. readEntity reads the same columns from a cursor at
 * a given offset and rebuilds that object from the text. The createTable column order, the
 * Properties ordinals, the bind indices and the cursor offsets must agree, so adding a column
 * touches all four. After an insert, updateKeyAfterInsert stores the generated row id in the
 * entity.
 */
package com.galvafen.primary.student.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvafen.primary.student.common.model.MainBucketDirsData;
import com.galvafen.primary.student.common.model.OSSMainBucketConverter;
import com.galvafen.primary.student.common.model.OssKetData;

import app.database.StudentDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of OssKetData to table OSS_KET_DATA, keyed by the Long id stored in column _id. The bucket directories
 * are stored as JSON text through OSSMainBucketConverter.
 */
public class OssKetDataDao extends AbstractDao<OssKetData, Long> {

    /**
     * Table name as a constant; the SQL in createTable and dropTable repeats it literally, so all
     * three change together.
     */
    public static final String TABLENAME = "OSS_KET_DATA";

    /**
     * Each first argument is the column position: the cursor offset used in readEntity, and one
     * less than the bind index in bindValues. For example, MainBucketDirs at 6 is read from offset
     * + 6 and bound at 7. Its type is String because the column holds the converted text, not the
     * object.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MainBucketName = new Property(1, String.class, "mainBucketName", false, "MAIN_BUCKET_NAME");
        public final static Property AnswerInfoBucketName = new Property(2, String.class, "answerInfoBucketName", false, "ANSWER_INFO_BUCKET_NAME");
        public final static Property AnswerMediaBucketName = new Property(3, String.class, "answerMediaBucketName", false, "ANSWER_MEDIA_BUCKET_NAME");
        public final static Property Endpoint = new Property(4, String.class, "endpoint", false, "ENDPOINT");
        public final static Property OssRefreshUrl = new Property(5, String.class, "ossRefreshUrl", false, "OSS_REFRESH_URL");
        public final static Property MainBucketDirs = new Property(6, String.class, "mainBucketDirs", false, "MAIN_BUCKET_DIRS");
    }

    /**
     * A single converter instance, used in both directions for the MAIN_BUCKET_DIRS column.
     */
    private final OSSMainBucketConverter mainBucketDirsConverter = new OSSMainBucketConverter();

    public OssKetDataDao(DaoConfig config, StudentDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Runs CREATE TABLE, adding IF NOT EXISTS when ifNotExists is true. Every column except the
     * AUTOINCREMENT key is nullable TEXT, so any field may be stored as NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"OSS_KET_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"MAIN_BUCKET_NAME\" TEXT ," +
                "\"ANSWER_INFO_BUCKET_NAME\" TEXT ," +
                "\"ANSWER_MEDIA_BUCKET_NAME\" TEXT ," +
                "\"ENDPOINT\" TEXT ," +
                "\"OSS_REFRESH_URL\" TEXT ," +
                "\"MAIN_BUCKET_DIRS\" TEXT);");
    }

    /**
     * Drops the table and its rows; without ifExists the statement fails when the table is
     * missing.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OSS_KET_DATA\"";
        db.execSQL(sql);
    }

    /**
     * Fills a reused statement from the entity in Properties order; null fields stay unbound and
     * so are written as NULL. Keep it in step with the DatabaseStatement overload.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, OssKetData entity) {
        // Clears the previous entity's values; otherwise a null field here would inherit whatever
        // was bound last time.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id lets SQLite assign the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mainBucketName = entity.getMainBucketName();
        if (mainBucketName != null) {
            stmt.bindString(2, mainBucketName);
        }

        String answerInfoBucketName = entity.getAnswerInfoBucketName();
        if (answerInfoBucketName != null) {
            stmt.bindString(3, answerInfoBucketName);
        }

        String answerMediaBucketName = entity.getAnswerMediaBucketName();
        if (answerMediaBucketName != null) {
            stmt.bindString(4, answerMediaBucketName);
        }

        String endpoint = entity.getEndpoint();
        if (endpoint != null) {
            stmt.bindString(5, endpoint);
        }

        String ossRefreshUrl = entity.getOssRefreshUrl();
        if (ossRefreshUrl != null) {
            stmt.bindString(6, ossRefreshUrl);
        }

        // The object is converted only when present; a null object leaves parameter 7 NULL.
        MainBucketDirsData mainBucketDirs = entity.getMainBucketDirs();
        // The converter may give null (StringListConverter does for an empty list): left unbound.
        String mainBucketDirsValue = mainBucketDirs != null ? mainBucketDirsConverter.convertToDatabaseValue(mainBucketDirs) : null;
        if (mainBucketDirsValue != null) {
            stmt.bindString(7, mainBucketDirsValue);
        }
    }

    /**
     * Same bindings as above, made through greenDAO's statement wrapper; edits must be mirrored
     * between the two.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, OssKetData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mainBucketName = entity.getMainBucketName();
        if (mainBucketName != null) {
            stmt.bindString(2, mainBucketName);
        }

        String answerInfoBucketName = entity.getAnswerInfoBucketName();
        if (answerInfoBucketName != null) {
            stmt.bindString(3, answerInfoBucketName);
        }

        String answerMediaBucketName = entity.getAnswerMediaBucketName();
        if (answerMediaBucketName != null) {
            stmt.bindString(4, answerMediaBucketName);
        }

        String endpoint = entity.getEndpoint();
        if (endpoint != null) {
            stmt.bindString(5, endpoint);
        }

        String ossRefreshUrl = entity.getOssRefreshUrl();
        if (ossRefreshUrl != null) {
            stmt.bindString(6, ossRefreshUrl);
        }

        MainBucketDirsData mainBucketDirs = entity.getMainBucketDirs();
        // The converter may give null (StringListConverter does for an empty list): left unbound.
        String mainBucketDirsValue = mainBucketDirs != null ? mainBucketDirsConverter.convertToDatabaseValue(mainBucketDirs) : null;
        if (mainBucketDirsValue != null) {
            stmt.bindString(7, mainBucketDirsValue);
        }
    }

    /**
     * The key comes from the first column of the row at offset; NULL gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Creates an entity from the row at offset, reading each column at offset plus its ordinal.
     * NULL columns give null fields, and the last column is turned back into a MainBucketDirsData
     * by the converter.
     */
    @Override
    public OssKetData readEntity(Cursor cursor, int offset) {
        OssKetData entity = new OssKetData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mainBucketName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // answerInfoBucketName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // answerMediaBucketName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // endpoint
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ossRefreshUrl
            cursor.isNull(offset + 6) ? null : mainBucketDirsConverter.convertToEntityProperty(cursor.getString(offset + 6)) // mainBucketDirs
        );

        return entity;
    }

    /**
     * Refills an existing entity from the row with the same offsets and conversion as the method
     * above.
     */
    @Override
    public void readEntity(Cursor cursor, OssKetData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMainBucketName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAnswerInfoBucketName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAnswerMediaBucketName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEndpoint(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOssRefreshUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMainBucketDirs(cursor.isNull(offset + 6) ? null : mainBucketDirsConverter.convertToEntityProperty(cursor.getString(offset + 6)));
    }

    /**
     * Writes the row id from the insert into the entity and returns it as the key, so an insert
     * given row id 7 leaves getId() at 7.
     */
    @Override
    public final Long updateKeyAfterInsert(OssKetData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public Long getKey(OssKetData entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once an id is set, by the caller or by updateKeyAfterInsert; it expects a non-null
     * entity.
     */
    @Override
    public boolean hasKey(OssKetData entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets greenDAO write into existing entities, as updateKeyAfterInsert and the
     * three-argument readEntity do.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
