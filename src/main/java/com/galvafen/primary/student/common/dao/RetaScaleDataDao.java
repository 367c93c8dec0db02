/*
 * Stores RetaScaleData entities in a two-column SQLite table through greenDAO. The static methods
 * create and drop the table, the bindValues overloads write an entity into a prepared statement,
 * and readKey and readEntity rebuild the key and entity from cursor columns. After an insert,
 * updateKeyAfterInsert puts the new row id back on the entity. Column 0 is the autoincrement _id
 * key and column 1 is the map text, and every bind and read method depends on that order matching
 * Properties and the CREATE statement.
 */
package com.galvafen.primary.student.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvafen.primary.student.common.model.RetaScaleData;

import app.database.StudentDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class RetaScaleDataDao extends AbstractDao<RetaScaleData, Long> {

    public static final String TABLENAME = "RETA_SCALE_DATA";

    public static class Properties {

        /**
         * Ordinal 0 and the true flag make beanId the primary key, stored in the _id column; these
         * ordinals must match the cursor offsets used in readKey and readEntity.
         */
        public final static Property BeanId = new Property(0, Long.class, "beanId", true, "_id");

        public final static Property RetaScaleMap = new Property(1, String.class, "retaScaleMap", false, "RETA_SCALE_MAP");
    }

    public RetaScaleDataDao(DaoConfig config, StudentDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so calling it
        // again on an existing table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RETA_SCALE_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"RETA_SCALE_MAP\" TEXT);");
    }


    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RETA_SCALE_DATA\"";
        db.execSQL(sql);
    }


    @Override
    public final void bindValues(SQLiteStatement stmt, RetaScaleData entity) {
        // Clearing first matters because null fields are skipped below: a skipped parameter then
        // binds as NULL instead of keeping an earlier entity's value, and a NULL _id lets SQLite
        // assign a new row id on insert.
        stmt.clearBindings();
 
        Long beanId = entity.getBeanId();
        if (beanId != null) {
            stmt.bindLong(1, beanId);
        }
 
        String retaScaleMap = entity.getRetaScaleMap();
        if (retaScaleMap != null) {
            stmt.bindString(2, retaScaleMap);
        }
    }


    @Override
    public final void bindValues(DatabaseStatement stmt, RetaScaleData entity) {
        // Same binding as the SQLiteStatement overload but for greenDAO's Database abstraction, so
        // the two bodies have to stay identical.
        stmt.clearBindings();
 
        Long beanId = entity.getBeanId();
        if (beanId != null) {
            stmt.bindLong(1, beanId);
        }
 
        String retaScaleMap = entity.getRetaScaleMap();
        if (retaScaleMap != null) {
            stmt.bindString(2, retaScaleMap);
        }
    }

    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity's columns start partway through a wider cursor row; a NULL _id
        // gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    

    @Override
    public RetaScaleData readEntity(Cursor cursor, int offset) {
        RetaScaleData entity = new RetaScaleData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // beanId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // retaScaleMap
        );
        return entity;
    }
     

    @Override
    public void readEntity(Cursor cursor, RetaScaleData entity, int offset) {
        // Refills an existing instance in place, using the same column order as the
        // constructor-based readEntity above.
        entity.setBeanId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRetaScaleMap(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    
    @Override
    public final Long updateKeyAfterInsert(RetaScaleData entity, long rowId) {
        // Storing SQLite's generated row id on the entity makes hasKey true afterwards, so later
        // updates and deletes reach this row.
        entity.setBeanId(rowId);
        return rowId;
    }
    
    
    @Override
    public Long getKey(RetaScaleData entity) {
        if(entity != null) {
            return entity.getBeanId();
        } else {
            return null;
        }
    }


    @Override
    public boolean hasKey(RetaScaleData entity) {
        // Unlike getKey, this does not check for a null entity, so passing null throws
        // NullPointerException.
        return entity.getBeanId() != null;
    }


    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
