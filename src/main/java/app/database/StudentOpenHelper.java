/*
 * Opens the student database at the schema version set in StudentDaoMaster and handles version
 * upgrades. onUpgrade passes the database, a callback and the six DAO classes to g.l.b.a.a.a.g.
 * The callback's a method creates all six tables and its b method drops them, each through the
 * static helpers of StudentDaoMaster.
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

import org.greenrobot.greendao.database.Database;

/**
 * <p/>
 * 描述：数据库升级类
 * <p/>
 */
public class StudentOpenHelper extends StudentDaoMaster.OpenHelper {
    public StudentOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The DAO class list must include every entity in the schema. An entity added to
        // StudentDaoMaster but left out of this list is not passed to this call.
        g.l.b.a.a.a.g(db, new g.l.b.a.a.a.a_2() {
            @Override
            public void a(Database db, boolean ifNotExists) {
                // The ifNotExists and ifExists flags come from the caller and are handed on
                // unchanged.
                StudentDaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void b(Database db, boolean ifExists) {
                StudentDaoMaster.dropAllTables(db, ifExists);
            }
        }, ExamProcessBeanDao.class, ExtInfoDataDao.class, ConfigDataDao.class, OssKetDataDao.class, OSSDoMainDataDao.class, RetaScaleDataDao.class);
    }
}
