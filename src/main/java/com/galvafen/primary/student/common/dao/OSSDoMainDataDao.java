/*
 * Maps OSSDoMainData objects to rows of one SQLite table for greenDAO, and rows back to objects.
 * On writes, bindValues fills nine statement parameters in column order. It turns the two host
 * lists into text with StringListConverter and the boolean into 0 or 1. On reads, readEntity takes
 * the same columns from a cursor at a given offset and turns the text back into lists. Four things
 * must line up: the column order in createTable, the ordinals in Properties, the bind indices and
 * the cursor offsets, so a new column needs a change in each.
 */
package com.galvafen.primary.student.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvafen.primary.student.common.model.OSSDoMainData;

import app.database.StringListConverter;
import app.database.StudentDaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of OSSDoMainData to table OSSDO_MAIN_DATA, keyed by the Long id stored in column _id. The host lists are
 * stored as JSON text through StringListConverter; rows are looked up by domain.
 */
public class OSSDoMainDataDao extends AbstractDao<OSSDoMainData, Long> {

    /**
     * Table name as a constant; createTable and dropTable spell the same name out in their SQL, so
     * a rename has to change all three.
     */
    public static final String TABLENAME = "OSSDO_MAIN_DATA";

    /**
     * Column metadata. The first argument of each Property is the column position: it equals the
     * cursor offset used in readEntity and is one less than the bind index in bindValues. For
     * example, Domain at 8 is read from offset + 8 and bound at index 9. Only Id is flagged as the
     * primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Host = new Property(1, String.class, "host", false, "HOST");
        public final static Property Oss = new Property(2, String.class, "oss", false, "OSS");
        public final static Property NewHost = new Property(3, String.class, "newHost", false, "NEW_HOST");
        public final static Property LastTime = new Property(4, String.class, "lastTime", false, "LAST_TIME");
        public final static Property ChangeFrequency = new Property(5, int.class, "changeFrequency", false, "CHANGE_FREQUENCY");
        public final static Property IsUse = new Property(6, boolean.class, "isUse", false, "IS_USE");
        public final static Property ChangeHost = new Property(7, String.class, "changeHost", false, "CHANGE_HOST");
        public final static Property Domain = new Property(8, String.class, "domain", false, "DOMAIN");
    }

    /**
     * One converter per list column; each turns a List<String> into a single TEXT value and back.
     */
    private final StringListConverter ossConverter = new StringListConverter();
    private final StringListConverter changeHostConverter = new StringListConverter();

    public OSSDoMainDataDao(DaoConfig config, StudentDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Runs CREATE TABLE; with ifNotExists true it adds IF NOT EXISTS, so an existing table is left
     * as it is. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with a NULL id gets the
     * next row id from SQLite. CHANGE_FREQUENCY and IS_USE are NOT NULL, which matches their
     * primitive fields always being bound.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"OSSDO_MAIN_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"HOST\" TEXT ," +
                "\"OSS\" TEXT ," +
                "\"NEW_HOST\" TEXT ," +
                "\"LAST_TIME\" TEXT ," +
                "\"CHANGE_FREQUENCY\" INTEGER NOT NULL ," +
                "\"IS_USE\" INTEGER NOT NULL ," +
                "\"CHANGE_HOST\" TEXT ," +
                "\"DOMAIN\" TEXT);");
    }

    /**
     * Drops the table with all its rows; with ifExists false the statement fails when the table is
     * absent.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OSSDO_MAIN_DATA\"";
        db.execSQL(sql);
    }

    /**
     * Fills a reused insert or update statement from the entity, one parameter per column in
     * Properties order. A null field is skipped, which leaves that parameter NULL. Must stay in
     * step with the DatabaseStatement overload below.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, OSSDoMainData entity) {
        // Resets every parameter to NULL first. Without this, a field that is null in this entity
        // would keep the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so on insert SQLite generates the AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(2, host);
        }

        List<String> oss = entity.getOss();
        // The converter may give null (StringListConverter does for an empty list): left unbound.
        String ossValue = oss != null ? ossConverter.convertToDatabaseValue(oss) : null;
        if (ossValue != null) {
            stmt.bindString(3, ossValue);
        }

        String newHost = entity.getNewHost();
        if (newHost != null) {
            stmt.bindString(4, newHost);
        }

        String lastTime = entity.getLastTime();
        if (lastTime != null) {
            stmt.bindString(5, lastTime);
        }
        // Primitive fields are bound every time; the boolean becomes 1 or 0 for the INTEGER
        // column, and readEntity turns it back with != 0.
        stmt.bindLong(6, entity.getChangeFrequency());
        stmt.bindLong(7, entity.getIsUse() ? 1L: 0L);

        List<String> changeHost = entity.getChangeHost();
        // The converter may give null (StringListConverter does for an empty list): left unbound.
        String changeHostValue = changeHost != null ? changeHostConverter.convertToDatabaseValue(changeHost) : null;
        if (changeHostValue != null) {
            stmt.bindString(8, changeHostValue);
        }

        String domain = entity.getDomain();
        if (domain != null) {
            stmt.bindString(9, domain);
        }
    }

    /**
     * Same bindings as the SQLiteStatement overload, made through greenDAO's statement wrapper; a
     * change to one must be copied to the other.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, OSSDoMainData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(2, host);
        }

        List<String> oss = entity.getOss();
        // The converter may give null (StringListConverter does for an empty list): left unbound.
        String ossValue = oss != null ? ossConverter.convertToDatabaseValue(oss) : null;
        if (ossValue != null) {
            stmt.bindString(3, ossValue);
        }

        String newHost = entity.getNewHost();
        if (newHost != null) {
            stmt.bindString(4, newHost);
        }

        String lastTime = entity.getLastTime();
        if (lastTime != null) {
            stmt.bindString(5, lastTime);
        }
        stmt.bindLong(6, entity.getChangeFrequency());
        stmt.bindLong(7, entity.getIsUse() ? 1L: 0L);

        List<String> changeHost = entity.getChangeHost();
        // The converter may give null (StringListConverter does for an empty list): left unbound.
        String changeHostValue = changeHost != null ? changeHostConverter.convertToDatabaseValue(changeHost) : null;
        if (changeHostValue != null) {
            stmt.bindString(8, changeHostValue);
        }

        String domain = entity.getDomain();
        if (domain != null) {
            stmt.bindString(9, domain);
        }
    }

    /**
     * The key is the first column of the row at offset; a NULL there gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from the row starting at offset, reading each column at offset plus its
     * ordinal. A NULL text column gives a null field, and the two list columns pass through the
     * converters.
     */
    @Override
    public OSSDoMainData readEntity(Cursor cursor, int offset) {
        OSSDoMainData entity = new OSSDoMainData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // host
            cursor.isNull(offset + 2) ? null : ossConverter.convertToEntityProperty(cursor.getString(offset + 2)), // oss
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // newHost
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lastTime
            cursor.getInt(offset + 5), // changeFrequency
            cursor.getShort(offset + 6) != 0, // isUse
            cursor.isNull(offset + 7) ? null : changeHostConverter.convertToEntityProperty(cursor.getString(offset + 7)) // changeHost
        );
        // Domain is not among the constructor arguments passed here, so it is set afterwards from
        // offset + 8.
        entity.setDomain(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row, with the same offsets and
     * conversions as the method above.
     */
    @Override
    public void readEntity(Cursor cursor, OSSDoMainData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHost(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOss(cursor.isNull(offset + 2) ? null : ossConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setNewHost(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChangeFrequency(cursor.getInt(offset + 5));
        entity.setIsUse(cursor.getShort(offset + 6) != 0);
        entity.setChangeHost(cursor.isNull(offset + 7) ? null : changeHostConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setDomain(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /**
     * Receives the row id SQLite gave the insert, stores it as the entity's id and returns it as
     * the key; a new row given id 42 leaves getId() returning 42.
     */
    @Override
    public final Long updateKeyAfterInsert(OSSDoMainData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key here, not an exception.
     */
    @Override
    public Long getKey(OSSDoMainData entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity has an id, whether the caller set it or updateKeyAfterInsert did; the
     * entity must not be null.
     */
    @Override
    public boolean hasKey(OSSDoMainData entity) {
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
