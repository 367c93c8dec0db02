/*
 * Converts ConfigData objects to and from rows of an 11-column SQLite table for greenDAO's
 * AbstractDao. AbstractDao calls createTable or dropTable when the schema is built, one of the two
 * bindValues overloads before each insert or update, and readKey and readEntity when loading rows.
 * The column layout is fixed in three places that must agree: the Properties ordinals, the CREATE
 * TABLE column order, and the bind indexes and cursor offsets in the bind and read methods.
 * Booleans travel as 0/1 integers, the seven list and object fields pass through per-column
 * converter instances, and a null field becomes SQL NULL by being left unbound. SQLite assigns the
 * primary key on insert, and it is written back into the entity.
 */
package com.galvafen.primary.student.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvafen.primary.student.common.model.AppFunGrayConfig;
import com.galvafen.primary.student.common.model.AppFunGrayConfigsV2;
import com.galvafen.primary.student.common.model.AppOralEngineGrayConfigDataV2;
import com.galvafen.primary.student.common.model.ConfigData;
import com.galvafen.primary.student.common.model.EpInfoData;
import com.galvafen.primary.student.common.model.SlsLogConfigData;

import app.database.EpInfoDataConverter;
import app.database.GrayConfigConverter;
import app.database.GrayConfigV2Converter;
import app.database.OralEngineGrayConfigConverter;
import app.database.SlsLogConfigConverter;
import app.database.StringListConverter;
import app.database.StudentDaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of ConfigData to table CONFIG_DATA, keyed by the Long beanId stored in column _id. List and object fields are
 * stored as JSON text through the converters in app.database.
 */
public class ConfigDataDao extends AbstractDao<ConfigData, Long> {

    /**
     * It must match the quoted table name that createTable and dropTable repeat as a literal,
     * since those methods do not read this constant.
     */
    public static final String TABLENAME = "CONFIG_DATA";

    /**
     * Column descriptors used to build queries. Each ordinal equals the column's position in
     * CREATE TABLE, its bind index minus one, and its cursor offset. For example, EpInfo has
     * ordinal 10, is bound at index 11 and is read at offset + 10.
     */
    public static class Properties {
        /**
         * The key is a boxed Long so that it can be null before the first insert, and it is stored
         * in _id, the column name Android cursors expect for row ids.
         */
        public final static Property BeanId = new Property(0, Long.class, "beanId", true, "_id");
        /**
         * Fields with primitive types (long, boolean) are the ones the bind methods always fill,
         * which matches their NOT NULL in createTable.
         */
        public final static Property ConfigUpdateTime = new Property(1, long.class, "configUpdateTime", false, "CONFIG_UPDATE_TIME");
        public final static Property CommitAnswerNoExt = new Property(2, boolean.class, "commitAnswerNoExt", false, "COMMIT_ANSWER_NO_EXT");
        public final static Property CommitAnswerNoExtSchoolIds = new Property(3, String.class, "commitAnswerNoExtSchoolIds", false, "COMMIT_ANSWER_NO_EXT_SCHOOL_IDS");
        public final static Property CommitAnswerNoInfo = new Property(4, boolean.class, "commitAnswerNoInfo", false, "COMMIT_ANSWER_NO_INFO");
        public final static Property CommitAnswerNoInfoSchoolIds = new Property(5, String.class, "commitAnswerNoInfoSchoolIds", false, "COMMIT_ANSWER_NO_INFO_SCHOOL_IDS");
        public final static Property AppFunGrayConfigs = new Property(6, String.class, "appFunGrayConfigs", false, "APP_FUN_GRAY_CONFIGS");
        public final static Property AppFunGrayConfigsV2 = new Property(7, String.class, "appFunGrayConfigsV2", false, "APP_FUN_GRAY_CONFIGS_V2");
        public final static Property SlsLogConfig = new Property(8, String.class, "slsLogConfig", false, "SLS_LOG_CONFIG");
        public final static Property AppOralEngineGrayConfigV2 = new Property(9, String.class, "appOralEngineGrayConfigV2", false, "APP_ORAL_ENGINE_GRAY_CONFIG_V2");
        public final static Property EpInfo = new Property(10, String.class, "epInfo", false, "EP_INFO");
    }

    /**
     * There is one converter per column, built once with the DAO and reused for every row bound or
     * read. Both bind overloads and both readEntity methods share these instances.
     */
    private final StringListConverter commitAnswerNoExtSchoolIdsConverter = new StringListConverter();
    private final StringListConverter commitAnswerNoInfoSchoolIdsConverter = new StringListConverter();
    private final GrayConfigConverter appFunGrayConfigsConverter = new GrayConfigConverter();
    private final GrayConfigV2Converter appFunGrayConfigsV2Converter = new GrayConfigV2Converter();
    private final SlsLogConfigConverter slsLogConfigConverter = new SlsLogConfigConverter();
    private final OralEngineGrayConfigConverter appOralEngineGrayConfigV2Converter = new OralEngineGrayConfigConverter();
    private final EpInfoDataConverter epInfoConverter = new EpInfoDataConverter();

    /**
     * Called with the DaoConfig for this table; all persistence logic beyond the mapping below
     * comes from AbstractDao.
     */
    public ConfigDataDao(DaoConfig config, StudentDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, the statement begins CREATE TABLE IF NOT EXISTS "CONFIG_DATA" and an
     * existing table is kept. With false, SQLite fails if the table is already there.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out ever-increasing ids that are not reused after a
        // delete. The NOT NULL columns are exactly those backed by primitive fields, so the bind
        // methods can never violate them.
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIG_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CONFIG_UPDATE_TIME\" INTEGER NOT NULL ," +
                "\"COMMIT_ANSWER_NO_EXT\" INTEGER NOT NULL ," +
                "\"COMMIT_ANSWER_NO_EXT_SCHOOL_IDS\" TEXT ," +
                "\"COMMIT_ANSWER_NO_INFO\" INTEGER NOT NULL ," +
                "\"COMMIT_ANSWER_NO_INFO_SCHOOL_IDS\" TEXT ," +
                "\"APP_FUN_GRAY_CONFIGS\" TEXT ," +
                "\"APP_FUN_GRAY_CONFIGS_V2\" TEXT ," +
                "\"SLS_LOG_CONFIG\" TEXT ," +
                "\"APP_ORAL_ENGINE_GRAY_CONFIG_V2\" TEXT ," +
                "\"EP_INFO\" TEXT);");
    }

    /**
     * With ifExists false, dropping a table that is not there raises an SQLite error instead of
     * doing nothing.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIG_DATA\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement in Properties order using 1-based indexes. This overload
     * takes Android's SQLiteStatement and the next one takes greenDAO's DatabaseStatement, so the
     * two must change together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ConfigData entity) {
        // Statements are reused from row to row, and null fields are skipped rather than bound, so
        // without this call a null field would keep the previous row's value.
        stmt.clearBindings();

        // A null beanId leaves index 1 NULL, which lets SQLite assign the id on insert.
        Long beanId = entity.getBeanId();
        if (beanId != null) {
            stmt.bindLong(1, beanId);
        }
        stmt.bindLong(2, entity.getConfigUpdateTime());
        // Booleans are stored as integers: true binds 1L and false binds 0L.
        stmt.bindLong(3, entity.getCommitAnswerNoExt() ? 1L: 0L);

        // Each converted field is null-checked before its converter runs, so a converter is never
        // handed a null object.
        List<String> commitAnswerNoExtSchoolIds = entity.getCommitAnswerNoExtSchoolIds();
        // The converter may give null (StringListConverter does for an empty list): left unbound.
        String commitAnswerNoExtSchoolIdsValue = commitAnswerNoExtSchoolIds != null ? commitAnswerNoExtSchoolIdsConverter.convertToDatabaseValue(commitAnswerNoExtSchoolIds) : null;
        if (commitAnswerNoExtSchoolIdsValue != null) {
            stmt.bindString(4, commitAnswerNoExtSchoolIdsValue);
        }
        stmt.bindLong(5, entity.getCommitAnswerNoInfo() ? 1L: 0L);

        List<String> commitAnswerNoInfoSchoolIds = entity.getCommitAnswerNoInfoSchoolIds();
        // The converter may give null (StringListConverter does for an empty list): left unbound.
        String commitAnswerNoInfoSchoolIdsValue = commitAnswerNoInfoSchoolIds != null ? commitAnswerNoInfoSchoolIdsConverter.convertToDatabaseValue(commitAnswerNoInfoSchoolIds) : null;
        if (commitAnswerNoInfoSchoolIdsValue != null) {
            stmt.bindString(6, commitAnswerNoInfoSchoolIdsValue);
        }

        List<AppFunGrayConfig> appFunGrayConfigs = entity.getAppFunGrayConfigs();
        // The converter may give null (StringListConverter does for an empty list): left unbound.
        String appFunGrayConfigsValue = appFunGrayConfigs != null ? appFunGrayConfigsConverter.convertToDatabaseValue(appFunGrayConfigs) : null;
        if (appFunGrayConfigsValue != null) {
            stmt.bindString(7, appFunGrayConfigsValue);
        }

        List<AppFunGrayConfigsV2> appFunGrayConfigsV2 = entity.getAppFunGrayConfigsV2();
        // The converter may give null (StringListConverter does for an empty list): left unbound.
        String appFunGrayConfigsV2Value = appFunGrayConfigsV2 != null ? appFunGrayConfigsV2Converter.convertToDatabaseValue(appFunGrayConfigsV2) : null;
        if (appFunGrayConfigsV2Value != null) {
            stmt.bindString(8, appFunGrayConfigsV2Value);
        }

        // A converter that returns null for a non-null object also leaves the column NULL. Such a
        // value reads back as a null field, not as the object that was saved.
        SlsLogConfigData slsLogConfig = entity.getSlsLogConfig();
        // The converter may give null (StringListConverter does for an empty list): left unbound.
        String slsLogConfigValue = slsLogConfig != null ? slsLogConfigConverter.convertToDatabaseValue(slsLogConfig) : null;
        if (slsLogConfigValue != null) {
            stmt.bindString(9, slsLogConfigValue);
        }

        AppOralEngineGrayConfigDataV2 appOralEngineGrayConfigV2 = entity.getAppOralEngineGrayConfigV2();
        // The converter may give null (StringListConverter does for an empty list): left unbound.
        String appOralEngineGrayConfigV2Value = appOralEngineGrayConfigV2 != null ? appOralEngineGrayConfigV2Converter.convertToDatabaseValue(appOralEngineGrayConfigV2) : null;
        if (appOralEngineGrayConfigV2Value != null) {
            stmt.bindString(10, appOralEngineGrayConfigV2Value);
        }

        EpInfoData epInfo = entity.getEpInfo();
        // The converter may give null (StringListConverter does for an empty list): left unbound.
        String epInfoValue = epInfo != null ? epInfoConverter.convertToDatabaseValue(epInfo) : null;
        if (epInfoValue != null) {
            stmt.bindString(11, epInfoValue);
        }
    }

    /**
     * Binds the same values at the same indexes as the SQLiteStatement overload, for statements
     * behind greenDAO's Database abstraction.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ConfigData entity) {
        // Cleared for the same reason as above: skipped null fields must not inherit an earlier
        // row's bindings.
        stmt.clearBindings();

        Long beanId = entity.getBeanId();
        if (beanId != null) {
            stmt.bindLong(1, beanId);
        }
        stmt.bindLong(2, entity.getConfigUpdateTime());
        stmt.bindLong(3, entity.getCommitAnswerNoExt() ? 1L: 0L);

        List<String> commitAnswerNoExtSchoolIds = entity.getCommitAnswerNoExtSchoolIds();
        // The converter may give null (StringListConverter does for an empty list): left unbound.
        String commitAnswerNoExtSchoolIdsValue = commitAnswerNoExtSchoolIds != null ? commitAnswerNoExtSchoolIdsConverter.convertToDatabaseValue(commitAnswerNoExtSchoolIds) : null;
        if (commitAnswerNoExtSchoolIdsValue != null) {
            stmt.bindString(4, commitAnswerNoExtSchoolIdsValue);
        }
        stmt.bindLong(5, entity.getCommitAnswerNoInfo() ? 1L: 0L);

        List<String> commitAnswerNoInfoSchoolIds = entity.getCommitAnswerNoInfoSchoolIds();
        // The converter may give null (StringListConverter does for an empty list): left unbound.
        String commitAnswerNoInfoSchoolIdsValue = commitAnswerNoInfoSchoolIds != null ? commitAnswerNoInfoSchoolIdsConverter.convertToDatabaseValue(commitAnswerNoInfoSchoolIds) : null;
        if (commitAnswerNoInfoSchoolIdsValue != null) {
            stmt.bindString(6, commitAnswerNoInfoSchoolIdsValue);
        }

        List<AppFunGrayConfig> appFunGrayConfigs = entity.getAppFunGrayConfigs();
        // The converter may give null (StringListConverter does for an empty list): left unbound.
        String appFunGrayConfigsValue = appFunGrayConfigs != null ? appFunGrayConfigsConverter.convertToDatabaseValue(appFunGrayConfigs) : null;
        if (appFunGrayConfigsValue != null) {
            stmt.bindString(7, appFunGrayConfigsValue);
        }

        List<AppFunGrayConfigsV2> appFunGrayConfigsV2 = entity.getAppFunGrayConfigsV2();
        // The converter may give null (StringListConverter does for an empty list): left unbound.
        String appFunGrayConfigsV2Value = appFunGrayConfigsV2 != null ? appFunGrayConfigsV2Converter.convertToDatabaseValue(appFunGrayConfigsV2) : null;
        if (appFunGrayConfigsV2Value != null) {
            stmt.bindString(8, appFunGrayConfigsV2Value);
        }

        SlsLogConfigData slsLogConfig = entity.getSlsLogConfig();
        // The converter may give null (StringListConverter does for an empty list): left unbound.
        String slsLogConfigValue = slsLogConfig != null ? slsLogConfigConverter.convertToDatabaseValue(slsLogConfig) : null;
        if (slsLogConfigValue != null) {
            stmt.bindString(9, slsLogConfigValue);
        }

        AppOralEngineGrayConfigDataV2 appOralEngineGrayConfigV2 = entity.getAppOralEngineGrayConfigV2();
        // The converter may give null (StringListConverter does for an empty list): left unbound.
        String appOralEngineGrayConfigV2Value = appOralEngineGrayConfigV2 != null ? appOralEngineGrayConfigV2Converter.convertToDatabaseValue(appOralEngineGrayConfigV2) : null;
        if (appOralEngineGrayConfigV2Value != null) {
            stmt.bindString(10, appOralEngineGrayConfigV2Value);
        }

        EpInfoData epInfo = entity.getEpInfo();
        // The converter may give null (StringListConverter does for an empty list): left unbound.
        String epInfoValue = epInfo != null ? epInfoConverter.convertToDatabaseValue(epInfo) : null;
        if (epInfoValue != null) {
            stmt.bindString(11, epInfoValue);
        }
    }

    /**
     * offset is where this entity's columns start in the cursor, so _id sits at offset + 0 even
     * when other columns come first in a joined query.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity whose constructor arguments must stay in Properties order. Each nullable
     * column is tested with isNull, so SQL NULL becomes a Java null instead of a converter call on
     * missing text.
     */
    @Override
    public ConfigData readEntity(Cursor cursor, int offset) {
        // The boolean columns count any nonzero value as true, so the 1 or 0 written by bindValues
        // reads back unchanged.
        ConfigData entity = new ConfigData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // beanId
            cursor.getLong(offset + 1), // configUpdateTime
            cursor.getShort(offset + 2) != 0, // commitAnswerNoExt
            cursor.isNull(offset + 3) ? null : commitAnswerNoExtSchoolIdsConverter.convertToEntityProperty(cursor.getString(offset + 3)), // commitAnswerNoExtSchoolIds
            cursor.getShort(offset + 4) != 0, // commitAnswerNoInfo
            cursor.isNull(offset + 5) ? null : commitAnswerNoInfoSchoolIdsConverter.convertToEntityProperty(cursor.getString(offset + 5)), // commitAnswerNoInfoSchoolIds
            cursor.isNull(offset + 6) ? null : appFunGrayConfigsConverter.convertToEntityProperty(cursor.getString(offset + 6)), // appFunGrayConfigs
            cursor.isNull(offset + 7) ? null : appFunGrayConfigsV2Converter.convertToEntityProperty(cursor.getString(offset + 7)), // appFunGrayConfigsV2
            cursor.isNull(offset + 8) ? null : slsLogConfigConverter.convertToEntityProperty(cursor.getString(offset + 8)), // slsLogConfig
            cursor.isNull(offset + 9) ? null : appOralEngineGrayConfigV2Converter.convertToEntityProperty(cursor.getString(offset + 9)), // appOralEngineGrayConfigV2
            cursor.isNull(offset + 10) ? null : epInfoConverter.convertToEntityProperty(cursor.getString(offset + 10)) // epInfo
        );

        return entity;
    }

    /**
     * Overwrites every field of an entity already in memory from the current row. It must read the
     * same offsets as the constructing readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, ConfigData entity, int offset) {
        entity.setBeanId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConfigUpdateTime(cursor.getLong(offset + 1));
        entity.setCommitAnswerNoExt(cursor.getShort(offset + 2) != 0);
        entity.setCommitAnswerNoExtSchoolIds(cursor.isNull(offset + 3) ? null : commitAnswerNoExtSchoolIdsConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setCommitAnswerNoInfo(cursor.getShort(offset + 4) != 0);
        entity.setCommitAnswerNoInfoSchoolIds(cursor.isNull(offset + 5) ? null : commitAnswerNoInfoSchoolIdsConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setAppFunGrayConfigs(cursor.isNull(offset + 6) ? null : appFunGrayConfigsConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setAppFunGrayConfigsV2(cursor.isNull(offset + 7) ? null : appFunGrayConfigsV2Converter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setSlsLogConfig(cursor.isNull(offset + 8) ? null : slsLogConfigConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setAppOralEngineGrayConfigV2(cursor.isNull(offset + 9) ? null : appOralEngineGrayConfigV2Converter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setEpInfo(cursor.isNull(offset + 10) ? null : epInfoConverter.convertToEntityProperty(cursor.getString(offset + 10)));
    }

    /**
     * Called after insert with the row id SQLite returned; writing it into beanId gives the entity
     * its key. For example, rowId 8 sets beanId to 8 and returns 8.
     */
    @Override
    public final Long updateKeyAfterInsert(ConfigData entity, long rowId) {
        entity.setBeanId(rowId);
        return rowId;
    }

    /**
     * Tolerates a null entity by returning a null key instead of throwing.
     */
    @Override
    public Long getKey(ConfigData entity) {
        if (entity != null) {
            return entity.getBeanId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity, so the argument must not be null. A null beanId,
     * the state before the first insert, counts as having no key.
     */
    @Override
    public boolean hasKey(ConfigData entity) {
        return entity.getBeanId() != null;
    }

    /**
     * Entities expose setters, which updateKeyAfterInsert and the refreshing readEntity rely on,
     * so the DAO reports them as updateable.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
