/*
 * Stores ExamProcessBean objects as rows of a seven-column SQLite table through greenDAO.
 * AbstractDao calls createTable or dropTable for the schema, one of the two bindValues overloads
 * before each write, and readKey and readEntity when loading rows. Properties ordinals, the CREATE
 * TABLE column order, the bind indexes (ordinal + 1) and the cursor offsets (ordinal) must stay
 * aligned. Every string column is nullable and written only when set, while position is a
 * primitive int that is always bound.
 */
package com.galvafen.primary.student.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvafen.primary.student.common.model.ExamProcessBean;

import app.database.StudentDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of ExamProcessBean to table EXAM_PROCESS_BEAN, keyed by the Long beanId stored in column _id.
 */
public class ExamProcessBeanDao extends AbstractDao<ExamProcessBean, Long> {

    /**
     * It must match the quoted name that createTable and dropTable repeat as a literal.
     */
    public static final String TABLENAME = "EXAM_PROCESS_BEAN";

    /**
     * Each ordinal equals the column's CREATE TABLE position and its cursor offset, and is one
     * less than its bind index. For example, UserId has ordinal 6, is bound at 7 and is read at
     * offset + 6.
     */
    public static class Properties {
        public final static Property BeanId = new Property(0, Long.class, "beanId", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property QuestionId = new Property(2, String.class, "questionId", false, "QUESTION_ID");
        /**
         * position is the only primitive field, which is why POSITION is the only NOT NULL column
         * in createTable.
         */
        public final static Property Position = new Property(3, int.class, "position", false, "POSITION");
        public final static Property UnitsType = new Property(4, String.class, "unitsType", false, "UNITS_TYPE");
        public final static Property TaskId = new Property(5, String.class, "taskId", false, "TASK_ID");
        public final static Property UserId = new Property(6, String.class, "userId", false, "USER_ID");
    }


    public ExamProcessBeanDao(DaoConfig config, StudentDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, an existing EXAM_PROCESS_BEAN table is left untouched; with false,
     * SQLite fails if the table is already there.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXAM_PROCESS_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"GROUP_ID\" TEXT ," +
                "\"QUESTION_ID\" TEXT ," +
                "\"POSITION\" INTEGER NOT NULL ," +
                "\"UNITS_TYPE\" TEXT ," +
                "\"TASK_ID\" TEXT ," +
                "\"USER_ID\" TEXT);");
    }

    /**
     * With ifExists false, dropping a missing table raises an SQLite error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXAM_PROCESS_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds GROUP_ID through USER_ID at indexes 2 to 7. A null string is skipped and stays NULL
     * only because clearBindings runs first, which also wipes values left from the previous row on
     * a reused statement.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ExamProcessBean entity) {
        stmt.clearBindings();

        // A null beanId leaves the key unbound, so SQLite picks the id on insert.
        Long beanId = entity.getBeanId();
        if (beanId != null) {
            stmt.bindLong(1, beanId);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(3, questionId);
        }
        // Always bound because an int cannot be null, and it is widened to long for bindLong.
        stmt.bindLong(4, entity.getPosition());

        String unitsType = entity.getUnitsType();
        if (unitsType != null) {
            stmt.bindString(5, unitsType);
        }

        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(6, taskId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
    }

    /**
     * Must mirror the SQLiteStatement overload index for index, or rows written through greenDAO's
     * Database wrapper would differ.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ExamProcessBean entity) {
        stmt.clearBindings();

        Long beanId = entity.getBeanId();
        if (beanId != null) {
            stmt.bindLong(1, beanId);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(3, questionId);
        }
        stmt.bindLong(4, entity.getPosition());

        String unitsType = entity.getUnitsType();
        if (unitsType != null) {
            stmt.bindString(5, unitsType);
        }

        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(6, taskId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
    }

    /**
     * offset is the start of this entity's columns in the cursor, so _id is read at offset + 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * The constructor arguments follow Properties order, and each NULL text column becomes a Java
     * null.
     */
    @Override
    public ExamProcessBean readEntity(Cursor cursor, int offset) {
        ExamProcessBean entity = new ExamProcessBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // beanId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // questionId
            cursor.getInt(offset + 3), // position
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // unitsType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // taskId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // userId
        );

        return entity;
    }

    /**
     * Refreshes an existing object in place, reading the same offsets as the constructing
     * readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, ExamProcessBean entity, int offset) {
        entity.setBeanId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPosition(cursor.getInt(offset + 3));
        entity.setUnitsType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTaskId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * Copies the row id SQLite returned into beanId after insert and returns it as the key.
     */
    @Override
    public final Long updateKeyAfterInsert(ExamProcessBean entity, long rowId) {
        entity.setBeanId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExamProcessBean entity) {
        if (entity != null) {
            return entity.getBeanId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity, so unlike getKey it needs a non-null argument.
     */
    @Override
    public boolean hasKey(ExamProcessBean entity) {
        return entity.getBeanId() != null;
    }

    /**
     * The setters that updateKeyAfterInsert and the refreshing readEntity call are why entities
     * are reported as updateable.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
