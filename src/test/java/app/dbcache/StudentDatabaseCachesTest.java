/*
 * Exercises the app's database-backed caches against the database that StudentDatabase.init opens,
 * one cache per test. Each test saves through a cache's static save method and reads back through
 * its finders, sometimes after detaching the DAO's entities so the values come from the stored
 * rows. setUp runs before every test and sets a current user. The exam-process and ext-info caches
 * stamp saved rows with that user's id, so the asserts expect u-1001 there.
 */
package app.dbcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvafen.primary.student.common.model.AppFunGrayConfig;
import com.galvafen.primary.student.common.model.ConfigData;
import com.galvafen.primary.student.common.model.ExamProcessBean;
import com.galvafen.primary.student.common.model.ExtInfoData;
import com.galvafen.primary.student.common.model.MainBucketDirsData;
import com.galvafen.primary.student.common.model.OSSDoMainData;
import com.galvafen.primary.student.common.model.OssKetData;
import com.galvafen.primary.student.common.model.RetaScaleData;
import com.galvafen.primary.student.common.model.SlsLogConfigData;
import com.galvafen.primary.student.common.model.UserData;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.database.StudentDatabase;
import app.error.report.UserManager;

/**
 * Saves through each of the app's database caches and reads the rows back, over the database that
 * StudentDatabase opens for the running application.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentDatabaseCachesTest {

    @Before
    public void setUp() {
        // The database is initialised before each test, so every cache below has tables to write
        // to.
        StudentDatabase.init();
        // The user is parsed from JSON the way stored user data would be. Rows saved by the
        // exam-process and ext-info caches carry this id.
        UserManager.getInstance().user.set(new Gson().fromJson("{\"id\":\"u-1001\",\"type\":\"1\"}", UserData.class));
    }

    @Test
    public void retaScaleIsReadBackPerGrade() {
        RetaScaleData data = new RetaScaleData();
        // The scale map is kept as one JSON string from grade to factor, with the factors
        // themselves written as strings.
        data.setRetaScaleMap("{\"3\":\"1.5\",\"4\":\"0.8\"}");
        RetaScaleCache.saveRetaScaleData(data);

        assertEquals(1.5f, RetaScaleCache.getRetaScale("3"), 0f);
        assertEquals(0.8f, RetaScaleCache.getRetaScale("4"), 0f);
        // A grade missing from the map reads as 0 rather than failing.
        assertEquals(0f, RetaScaleCache.getRetaScale("5"), 0f);
    }

    @Test
    public void ossKeyIsReplacedAndReadBack() {
        OssKetCache.saveOssKet(new OssKetData(null, "main-bucket", "old-info", "media", "oss.local", "/oss/refresh", null));
        MainBucketDirsData dirs = new Gson().fromJson("{\"feedbackImage\":\"feedback/img\"}", MainBucketDirsData.class);
        // The second save uses the same main bucket name and replaces the first. The reads below
        // return only the second object's answer bucket, answer media bucket and directories.
        OssKetCache.saveOssKet(new OssKetData(null, "main-bucket", "answer-info", "answer-media", "oss.local", "/oss/refresh", dirs));

        assertEquals("answer-info", OssKetCache.getAnswerBucketName());
        OssKetData stored = OssKetCache.getOssKet();
        assertEquals("answer-media", stored.getAnswerMediaBucketName());
        // The directories are compared through their JSON form, so the check covers field values
        // rather than object identity.
        assertEquals(new Gson().toJson(dirs), new Gson().toJson(stored.getMainBucketDirs()));
    }

    @Test
    public void configDataSurvivesAReload() {
        AppFunGrayConfig gray = new AppFunGrayConfig();
        gray.setCode("word");
        gray.setGlobalSwitch(true);
        SlsLogConfigData sls = new Gson().fromJson("{\"endpoint\":\"sls.local\",\"logPolicy\":\"e30=\"}", SlsLogConfigData.class);
        ConfigData config = new ConfigData(null, 1700000000000L, true, Arrays.asList("s1", "s2"), false,
                null, Collections.singletonList(gray), null, sls, null, null);
        EngineConfigCache.saveConfigData(config);

        // Drop the copy held in memory, so the row is read from the table.
        EngineConfigCache.configData = null;
        // Together with clearing configData, detaching the DAO's entities makes loadConfigData
        // build the object from the stored row. The asserts then check what the table kept,
        // including the list and gray-config fields.
        EngineConfigCache.configDataDao.detachAll();
        EngineConfigCache.loadConfigData();

        ConfigData stored = EngineConfigCache.configData;
        assertNotNull(stored);
        assertEquals(1700000000000L, stored.getConfigUpdateTime());
        assertTrue(stored.getCommitAnswerNoExt());
        assertEquals(Arrays.asList("s1", "s2"), stored.getCommitAnswerNoExtSchoolIds());
        // A list saved as null comes back as null, not as an empty list.
        assertNull(stored.getCommitAnswerNoInfoSchoolIds());
        assertEquals("word", stored.getAppFunGrayConfigs().get(0).getCode());
        assertTrue(stored.getAppFunGrayConfigs().get(0).isGlobalSwitch());
        assertEquals("sls.local", stored.getSlsLogConfig().getEndpoint());
        assertEquals("e30=", stored.getSlsLogConfig().getLogPolicy());
    }

    @Test
    public void examProcessIsKeptPerGroupAndTask() {
        ExamProcessCache.saveExamProcess(new ExamProcessBean("group-1", "q-1", "task-1", 2, "unit"));
        // Same group and task as the first save, so this one replaces it. The lookup below sees
        // position 4 and question q-4.
        ExamProcessCache.saveExamProcess(new ExamProcessBean("group-1", "q-4", "task-1", 4, "unit"));
        ExamProcessCache.saveExamProcess(new ExamProcessBean("group-1", "q-9", "task-2", 9, "unit"));

        ExamProcessBean first = ExamProcessCache.findExamProcess("group-1", "task-1");
        assertEquals(4, first.getPosition());
        assertEquals("q-4", first.getQuestionId());
        assertEquals("u-1001", first.getUserId());
        // Two rows remain for the user: group-1/task-1 and group-1/task-2.
        assertEquals(2, ExamProcessCache.listCurrentUserProcesses().size());

        ExamProcessCache.removeByGroupId("group-1");
        // Once removeByGroupId has run, nothing is found for the group, here asked with no task
        // id.
        assertNull(ExamProcessCache.findExamProcess("group-1", null));
    }

    @Test
    public void extInfoIsFoundByUrlAndRemoved() {
        ExtInfoData info = new ExtInfoData(null, "group-2", null, "q-2", "small-2", "process-2", "task-2", "answers/ext-2.json", "{\"a\":1}");
        ExtInfoCache.saveExtInfo(info);

        // The row is looked up by its URL field, the eighth constructor argument.
        ExtInfoData stored = ExtInfoCache.findByUrl("answers/ext-2.json");
        assertEquals("{\"a\":1}", stored.getContent());
        // The saved object had no user id. The stored row has the one set in setUp.
        assertEquals("u-1001", stored.getUserId());
        assertEquals("small-2", stored.getSmallId());

        ExtInfoCache.removeByUrl("answers/ext-2.json");
        assertNull(ExtInfoCache.findByUrl("answers/ext-2.json"));
    }

    @Test
    public void ossDomainSwitchesToTheNextHost() {
        // The domain comes with two alternative hosts, oss-a.local then oss-b.local, and no host
        // switched yet.
        OSSDoMainData domain = new OSSDoMainData(null, null, Arrays.asList("oss-a.local", "oss-b.local"), null, null, 0, false, new ArrayList<>());
        domain.setDomain("image.example.test");
        OssDomainCache.saveOssDomainData(domain);
        // Detached so the reads below go to the stored row instead of the object just saved.
        OssDomainCache.ossDomainDataDao.detachAll();

        // Before any switch the domain has no replacement host.
        assertNull(OssDomainCache.getAvailableHost("image.example.test"));
        // switchHost returns true when it finds the domain and moves it to a host.
        assertTrue(OssDomainCache.switchHost("image.example.test"));

        OssDomainCache.ossDomainDataDao.detachAll();
        OSSDoMainData stored = OssDomainCache.findOssDomainData("image.example.test");
        assertEquals("oss-a.local", stored.getHost());
        // One switch: the first alternative host is taken, the counter is 1 and the switched
        // domain is recorded in changeHost.
        assertEquals(1, stored.getChangeFrequency());
        assertEquals(Collections.singletonList("image.example.test"), stored.getChangeHost());
        assertEquals("oss-a.local", OssDomainCache.getAvailableHost("image.example.test"));
        // A domain that was never saved cannot be switched, and the call returns false.
        assertFalse(OssDomainCache.switchHost("unknown.example.test"));
    }
}
