/*
 * Gives the app one lazily opened student database and static access to its six DAOs. The first
 * call to getDaoSession opens the database file through StudentOpenHelper, wraps it in a
 * StudentDaoMaster and keeps one session; later calls reuse that session. Each static DAO getter
 * goes through getInstance and getDaoSession, so the first DAO request on any thread is what opens
 * the database.
 */
package app.database;

import com.galvafen.primary.student.common.dao.ConfigDataDao;
import com.galvafen.primary.student.common.dao.ExamProcessBeanDao;
import com.galvafen.primary.student.common.dao.ExtInfoDataDao;
import com.galvafen.primary.student.common.dao.OSSDoMainDataDao;
import com.galvafen.primary.student.common.dao.OssKetDataDao;
import com.galvafen.primary.student.common.dao.RetaScaleDataDao;
import com.galvafen.xyframework.base.BaseApplication;

public class StudentDatabase {

    /**
     * volatile makes a session assigned by one thread fully visible to threads that read it
     * outside the lock.
     */
    public volatile StudentDaoSession mDaoSession;

    public static StudentDatabase getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM creates INSTANCE only when this holder class is first used, which happens on the
     * first getInstance call, and class initialization makes that creation thread-safe.
     */
    public static final class InstanceHolder {
        public static final StudentDatabase INSTANCE = new StudentDatabase();
    }

    public static void init() {
        // Intentionally empty.
    }

    public StudentDaoSession getDaoSession() {
        // Double-checked locking: the outer check avoids locking once the session exists, and the
        // inner check stops two threads that both saw null from opening the database twice.
        if (mDaoSession == null) {
            synchronized (StudentDatabase.class) {
                if (mDaoSession == null) {
                    // getWritableDb on the next line opens or creates this file, and that is when
                    // onCreate or onUpgrade runs. The master is only a local, so just the session
                    // is kept.
                    StudentOpenHelper helper = new StudentOpenHelper(BaseApplication.getInstance(), "primary_student_data_base", null);
                    StudentDaoMaster mDaoMaster = new StudentDaoMaster(helper.getWritableDb());
                    mDaoSession = mDaoMaster.newSession();
                }
            }
        }
        return mDaoSession;
    }

    /**
     * Each call fetches the DAO from the shared session, so callers should not keep an older
     * session's DAO.
     */
    public static ExamProcessBeanDao getExamProcessBeanDao() {
        return getInstance().getDaoSession().getExamProcessBeanDao();
    }

    public static ExtInfoDataDao getExtInfoDataDao() {
        return getInstance().getDaoSession().getExtInfoDataDao();
    }

    public static ConfigDataDao getConfigDataDao() {
        return getInstance().getDaoSession().getConfigDataDao();
    }

    public static OssKetDataDao getOssKeyDataDao() {
        return getInstance().getDaoSession().getOssKeyDataDao();
    }

    public static OSSDoMainDataDao getOssDomainDataDao() {
        return getInstance().getDaoSession().getOssDomainDataDao();
    }

    public static RetaScaleDataDao getRetaScaleDataDao() {
        return getInstance().getDaoSession().getRetaScaleDataDao();
    }
}
