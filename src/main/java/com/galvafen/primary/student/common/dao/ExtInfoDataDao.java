/*
 * Stores ExtInfoData objects as rows of a nine-column SQLite table through greenDAO. Apart from
 * the auto-assigned _id key, every column is nullable TEXT: each bindValues overload binds a
 * string only when the field is non-null and relies on clearBindings to leave the rest NULL, and
 * each readEntity maps NULL back to null. Properties ordinals, the CREATE TABLE column order, the
 * 1-based bind indexes and the 0-based cursor offsets all follow the same order, so they must be
 * changed together. SQLite assigns the key on insert, and updateKeyAfterInsert writes it back into
 * the entity.
 */
package com.galvafen.primary.student.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvafen.primary.student.common.model.ExtInfoData;

import app.database.StudentDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of ExtInfoData to table EXT_INFO_DATA, keyed by the Long beanId stored in column _id.
 */
public class ExtInfoDataDao extends AbstractDao<ExtInfoData, Long> {

    /**
     * It must match the quoted name that createTable and dropTable repeat as a literal.
     */
    public static final String TABLENAME = "EXT_INFO_DATA";

    /**
     * Each ordinal equals the column's CREATE TABLE position and cursor offset, and is one less
     * than its bind index. For example, Content has ordinal 8, is bound at 9 and is read at offset
     * + 8.
     */
    public static class Properties {
        public final static Property BeanId = new Property(0, Long.class, "beanId", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property QuestionId = new Property(3, String.class, "questionId", false, "QUESTION_ID");
        public final static Property SmallId = new Property(4, String.class, "smallId", false, "SMALL_ID");
        public final static Property ProcessId = new Property(5, String.class, "processId", false, "PROCESS_ID");
        public final static Property TaskId = new Property(6, String.class, "taskId", false, "TASK_ID");
        public final static Property Url = new Property(7, String.class, "url", false, "URL");
        public final static Property Content = new Property(8, String.class, "content", false, "CONTENT");
    }


    /**
     * Called with the DaoConfig for this table; everything beyond the column mapping comes from
     * AbstractDao.
     */
    public ExtInfoDataDao(DaoConfig config, StudentDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The table has no NOT NULL column, so any combination of null fields is accepted. With
     * ifNotExists false, SQLite fails if the table already exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXT_INFO_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"GROUP_ID\" TEXT ," +
                "\"USER_ID\" TEXT ," +
                "\"QUESTION_ID\" TEXT ," +
                "\"SMALL_ID\" TEXT ," +
                "\"PROCESS_ID\" TEXT ," +
                "\"TASK_ID\" TEXT ," +
                "\"URL\" TEXT ," +
                "\"CONTENT\" TEXT);");
    }

    /**
     * With ifExists false, dropping a missing table raises an SQLite error instead of doing
     * nothing.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXT_INFO_DATA\"";
        db.execSQL(sql);
    }

    /**
     * Binds the eight text fields at indexes 2 to 9, skipping nulls. If every field is null,
     * nothing is bound and the insert still succeeds, leaving a row with only the id SQLite
     * assigns.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ExtInfoData entity) {
        // A reused statement still holds the previous row's values, and skipped nulls would
        // inherit them without this reset.
        stmt.clearBindings();

        // A null beanId leaves index 1 unbound, so SQLite chooses the key.
        Long beanId = entity.getBeanId();
        if (beanId != null) {
            stmt.bindLong(1, beanId);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(4, questionId);
        }

        String smallId = entity.getSmallId();
        if (smallId != null) {
            stmt.bindString(5, smallId);
        }

        String processId = entity.getProcessId();
        if (processId != null) {
            stmt.bindString(6, processId);
        }

        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(7, taskId);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }

        // CONTENT is the last column, so its bind index 9 must stay equal to the column count.
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
    }

    /**
     * Must bind the same fields at the same indexes as the SQLiteStatement overload above.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ExtInfoData entity) {
        stmt.clearBindings();

        Long beanId = entity.getBeanId();
        if (beanId != null) {
            stmt.bindLong(1, beanId);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(4, questionId);
        }

        String smallId = entity.getSmallId();
        if (smallId != null) {
            stmt.bindString(5, smallId);
        }

        String processId = entity.getProcessId();
        if (processId != null) {
            stmt.bindString(6, processId);
        }

        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(7, taskId);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
    }

    /**
     * Reads _id from offset + 0, where offset marks the first column of this entity in the cursor.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * The constructor arguments must follow Properties order; isNull turns each SQL NULL into a
     * Java null rather than reading it as text.
     */
    @Override
    public ExtInfoData readEntity(Cursor cursor, int offset) {
        ExtInfoData entity = new ExtInfoData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // beanId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // questionId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // smallId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // processId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // taskId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // url
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // content
        );

        return entity;
    }

    /**
     * Overwrites an entity already in memory from the current row, using the same offsets as the
     * constructing readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, ExtInfoData entity, int offset) {
        entity.setBeanId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuestionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSmallId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProcessId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTaskId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /**
     * Puts the row id SQLite returned into beanId after insert. For example, rowId 12 sets beanId
     * to 12 and returns 12.
     */
    @Override
    public final Long updateKeyAfterInsert(ExtInfoData entity, long rowId) {
        entity.setBeanId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public Long getKey(ExtInfoData entity) {
        if (entity != null) {
            return entity.getBeanId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity, so it needs a non-null argument; a null beanId, as before the first
     * insert, counts as having no key.
     */
    @Override
    public boolean hasKey(ExtInfoData entity) {
        return entity.getBeanId() != null;
    }

    /**
     * Reports entities as updateable because their setters are used for key write-back and
     * in-place refresh.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
