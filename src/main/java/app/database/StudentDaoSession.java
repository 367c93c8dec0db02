/*
 * Builds one DAO for each of the six student entities from the master's config map and registers
 * each one under its entity class. Every session clones the shared configs and gives the clones
 * their own identity scope, so caches in one session never reach the master or other sessions.
 * StudentDatabase holds one such session and reads the DAOs through the getters. The constructor
 * fetches a config for every DAO class, so each class must already be registered in
 * StudentDaoMaster; a missing one makes get return null and clone throw a NullPointerException.
 */
package app.database;

import com.galvafen.primary.student.common.dao.ConfigDataDao;
import com.galvafen.primary.student.common.dao.ExamProcessBeanDao;
import com.galvafen.primary.student.common.dao.ExtInfoDataDao;
import com.galvafen.primary.student.common.dao.OSSDoMainDataDao;
import com.galvafen.primary.student.common.dao.OssKetDataDao;
import com.galvafen.primary.student.common.dao.RetaScaleDataDao;
import com.galvafen.primary.student.common.model.ConfigData;
import com.galvafen.primary.student.common.model.ExamProcessBean;
import com.galvafen.primary.student.common.model.ExtInfoData;
import com.galvafen.primary.student.common.model.OSSDoMainData;
import com.galvafen.primary.student.common.model.OssKetData;
import com.galvafen.primary.student.common.model.RetaScaleData;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

 public class StudentDaoSession extends AbstractDaoSession {

    public final DaoConfig configDataDaoConfig;
    public final DaoConfig examProcessBeanDaoConfig;
    public final DaoConfig extInfoDataDaoConfig;
    public final DaoConfig ossDomainDataDaoConfig;
    public final DaoConfig ossKeyDataDaoConfig;
    public final DaoConfig retaScaleDataDaoConfig;

    public final ConfigDataDao configDataDao;
    public final ExamProcessBeanDao examProcessBeanDao;
    public final ExtInfoDataDao extInfoDataDao;
    public final OSSDoMainDataDao ossDomainDataDao;
    public final OssKetDataDao ossKeyDataDao;
    public final RetaScaleDataDao retaScaleDataDao;

    public StudentDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map's DaoConfig is shared with the master and every later session. Cloning it keeps
        // the identity scope set up below private to this session.
        configDataDaoConfig = daoConfigMap.get(ConfigDataDao.class).clone();
        // The scope type comes from newSession, for example Session for an entity cache kept per
        // session, or None for no caching at all.
        configDataDaoConfig.initIdentityScope(type);

        examProcessBeanDaoConfig = daoConfigMap.get(ExamProcessBeanDao.class).clone();
        examProcessBeanDaoConfig.initIdentityScope(type);

        extInfoDataDaoConfig = daoConfigMap.get(ExtInfoDataDao.class).clone();
        extInfoDataDaoConfig.initIdentityScope(type);

        ossDomainDataDaoConfig = daoConfigMap.get(OSSDoMainDataDao.class).clone();
        ossDomainDataDaoConfig.initIdentityScope(type);

        ossKeyDataDaoConfig = daoConfigMap.get(OssKetDataDao.class).clone();
        ossKeyDataDaoConfig.initIdentityScope(type);

        retaScaleDataDaoConfig = daoConfigMap.get(RetaScaleDataDao.class).clone();
        retaScaleDataDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, because each DAO takes
        // its cache from the config it is given.
        configDataDao = new ConfigDataDao(configDataDaoConfig, this);
        examProcessBeanDao = new ExamProcessBeanDao(examProcessBeanDaoConfig, this);
        extInfoDataDao = new ExtInfoDataDao(extInfoDataDaoConfig, this);
        ossDomainDataDao = new OSSDoMainDataDao(ossDomainDataDaoConfig, this);
        ossKeyDataDao = new OssKetDataDao(ossKeyDataDaoConfig, this);
        retaScaleDataDao = new RetaScaleDataDao(retaScaleDataDaoConfig, this);

        // Mapping each entity class to its DAO lets the session's generic entity methods, such as
        // insert or load, find the right DAO from the object's class.
        registerDao(ConfigData.class, configDataDao);
        registerDao(ExamProcessBean.class, examProcessBeanDao);
        registerDao(ExtInfoData.class, extInfoDataDao);
        registerDao(OSSDoMainData.class, ossDomainDataDao);
        registerDao(OssKetData.class, ossKeyDataDao);
        registerDao(RetaScaleData.class, retaScaleDataDao);
    }

    /**
     * Each getter returns the single DAO built in the constructor, so repeated calls share one
     * instance and its cache.
     */
    public ConfigDataDao getConfigDataDao() {
        return configDataDao;
    }

    public ExamProcessBeanDao getExamProcessBeanDao() {
        return examProcessBeanDao;
    }

    public ExtInfoDataDao getExtInfoDataDao() {
        return extInfoDataDao;
    }

    public OSSDoMainDataDao getOssDomainDataDao() {
        return ossDomainDataDao;
    }

    public OssKetDataDao getOssKeyDataDao() {
        return ossKeyDataDao;
    }

    public RetaScaleDataDao getRetaScaleDataDao() {
        return retaScaleDataDao;
    }
}
