/*
 * Defines the greenDAO schema for the student database: six entity tables, created or dropped
 * together, with schema version 5. The constructor registers each DAO class, and newSession hands
 * the resulting config map to StudentDaoSession, which builds the DAOs. The nested OpenHelper
 * opens the database file at the same version and creates all tables when the file is new. Adding
 * an entity means adding it to createAllTables, dropAllTables, the constructor and
 * StudentDaoSession.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galvafen.primary.student.common.dao.ConfigDataDao;
import com.galvafen.primary.student.common.dao.ExamProcessBeanDao;
import com.galvafen.primary.student.common.dao.ExtInfoDataDao;
import com.galvafen.primary.student.common.dao.OSSDoMainDataDao;
import com.galvafen.primary.student.common.dao.OssKetDataDao;
import com.galvafen.primary.student.common.dao.RetaScaleDataDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class StudentDaoMaster extends AbstractDaoMaster {

    /**
     * ifNotExists lets callers run this on a database that may already hold some of the tables
     * without failing.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ConfigDataDao.createTable(db, ifNotExists);
        ExamProcessBeanDao.createTable(db, ifNotExists);
        ExtInfoDataDao.createTable(db, ifNotExists);
        OSSDoMainDataDao.createTable(db, ifNotExists);
        OssKetDataDao.createTable(db, ifNotExists);
        RetaScaleDataDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        ConfigDataDao.dropTable(db, ifExists);
        ExamProcessBeanDao.dropTable(db, ifExists);
        ExtInfoDataDao.dropTable(db, ifExists);
        OSSDoMainDataDao.dropTable(db, ifExists);
        OssKetDataDao.dropTable(db, ifExists);
        RetaScaleDataDao.dropTable(db, ifExists);
    }

    public StudentDaoMaster(Database db) {
        // 5 is the schema version. It matches the version passed to DatabaseOpenHelper below, so
        // both numbers must change together.
        super(db, 5);
        registerDaoClass(ConfigDataDao.class);
        registerDaoClass(ExamProcessBeanDao.class);
        registerDaoClass(ExtInfoDataDao.class);
        registerDaoClass(OSSDoMainDataDao.class);
        registerDaoClass(OssKetDataDao.class);
        registerDaoClass(RetaScaleDataDao.class);
    }

    @Override
    public StudentDaoSession newSession() {
        // With the default Session scope, each session caches loaded entities by key, so loading
        // the same row twice gives the same object.
        return new StudentDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public StudentDaoSession newSession(IdentityScopeType type) {
        return new StudentDaoSession(db, type, daoConfigMap);
    }

    /**
     * Subclasses such as StudentOpenHelper supply upgrade handling. Opening a file whose stored
     * version is lower than 5 calls onUpgrade instead of onCreate.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 5);
        }

        @Override
        public void onCreate(Database db) {
            // Passing false gives a plain create, which is enough here because onCreate only runs
            // for a database that has no tables yet.
            createAllTables(db, false);
        }
    }
}
