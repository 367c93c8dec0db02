/*
 * Keeps one persisted configuration record in memory and derives oral-evaluation engine settings
 * from it. The static configData is filled lazily from the DAO on first need. parseEngineConfigs
 * decrypts two engine key strings, plus an optional signing key, from the record's EpInfo, parses
 * each as JSON into an EngineConfigBean and stores them under two fixed keys in engineConfigs.
 * getEngineType picks an engine name from the gray-release rules, and saveConfigData replaces both
 * the stored record and the cached field.
 */
package app.dbcache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvafen.primary.student.common.dao.ConfigDataDao;
import com.galvafen.primary.student.common.model.AppOralEngineGrayConfigData;
import com.galvafen.primary.student.common.model.AppOralEngineGrayConfigDataV2;
import com.galvafen.primary.student.common.model.ConfigData;
import com.galvafen.primary.student.common.model.EngineConfigBean;
import com.galvafen.primary.student.common.model.EpInfoData;

import app.core.oral.evaluate.api.OralEvaluateType;
import app.core.base.common.lib.util.CryptoUtils;
import app.database.StudentDatabase;
import framework.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EngineConfigCache {

    public static final ConfigDataDao configDataDao = StudentDatabase.getConfigDataDao();

    public static ConfigData configData;
    public static Map<String, EngineConfigBean> engineConfigs;

    public static boolean isAvailable() {
        return true;
    }

    public static void loadConfigData() {
        // The query runs only while configData is null: once a record is cached, later calls
        // return at once, while a null result leaves the field null so the next call queries
        // again.
        if (configData == null && configDataDao.queryBuilder() != null) {
            configData = configDataDao.queryBuilder().unique();
        }
    }

    public static void clearConfigData() {
        configDataDao.deleteAll();
    }

    /**
     * Parsing happens on first use; if it failed before the map was built, the map stays null and
     * every call retries. The result is null both for an empty map and for a type key that was
     * never put.
     */
    public static EngineConfigBean getEngineConfig(String type) {
        if (engineConfigs == null) {
            parseEngineConfigs();
        }

        if (engineConfigs == null || engineConfigs.isEmpty()) {
            return null;
        }

        return engineConfigs.get(type);
    }

    /**
     * Any exception, such as a null EpInfo or a decrypt or JSON failure, is printed and swallowed;
     * if it happens before the new map is assigned, engineConfigs keeps its previous value.
     */
    public static void parseEngineConfigs() {
        try {
            loadConfigData();
            if (configData != null) {
                EpInfoData epInfoData = configData.getEpInfo();
                final String ssKey=CryptoUtils.decrypt(epInfoData.getSsK(), "YOUR_DECRYPT_KEY");
                  final String zyKey=CryptoUtils.decrypt(epInfoData.getZyK(),  "YOUR_DECRYPT_KEY");
                  // The sign key stays empty when the record carries none, so a parsed second bean
                  // always gets a non-null sign key.
                  String signKeyForZy = "";
                if (!TextUtils.isEmpty(epInfoData.getSignKeyForZy())) {
                    signKeyForZy = CryptoUtils.decrypt(epInfoData.getSignKeyForZy(),  "YOUR_DECRYPT_KEY");
                }

                // A fresh map replaces any earlier one, so a repeated parse drops old entries
                // instead of merging them.
                engineConfigs = new HashMap<>();
                Gson gson = new Gson();
                EngineConfigBean ssConfig = gson.fromJson(ssKey, EngineConfigBean.class);
                engineConfigs.put("singsound", ssConfig);
                String zyKey2 = zyKey;
                EngineConfigBean zyConfig = gson.fromJson(zyKey2, EngineConfigBean.class);
                // Gson returns null for null or empty JSON, so a null bean can still be stored
                // under this key, and getEngineConfig then returns null for it.
                if(zyConfig!=null)
                zyConfig.setSignKey(signKeyForZy);
                engineConfigs.put("zhiyan", zyConfig);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * School rules take priority over global ones: the global list is read only when the school
     * list is null or empty, not when it merely has no match. Within a list, the first rule whose
     * oral type equals the type's value and whose module keys contain pageTag wins. Example:
     * school rules exist but none lists pageTag, while a global rule does; the result is still the
     * default.
     */
    public static String getEngineType(OralEvaluateType oralEvaluateType, String pageTag) {
        try {
            loadConfigData();
            if (configData != null) {
                AppOralEngineGrayConfigDataV2 engineGrayConfig = configData.getAppOralEngineGrayConfigV2();
                if (engineGrayConfig != null && engineGrayConfig.isGrayEngineConfigEnable()) {
                    List<AppOralEngineGrayConfigData.GlobalConfigs> schoolConfigs = engineGrayConfig.getMySchoolConfigs();
                    List<AppOralEngineGrayConfigData.GlobalConfigs> globalConfigs = engineGrayConfig.getGlobalConfigs();
                    if (schoolConfigs != null && !schoolConfigs.isEmpty()) {
                        for (AppOralEngineGrayConfigData.GlobalConfigs config : schoolConfigs) {
                            if (oralEvaluateType.getValue().equals(config.getOralType())) {
                                if (!CollectionUtils.isNotEmpty(config.getModuleKey())) {
                                    continue;
                                }
                                for (String module : config.getModuleKey()) {
                                    if (module.equals(pageTag)) {
                                        return config.getEngineType();
                                    }
                                }
                            }
                        }
                    } else if (globalConfigs != null && !globalConfigs.isEmpty()) {
                        for (AppOralEngineGrayConfigData.GlobalConfigs config : globalConfigs) {
                            if (oralEvaluateType.getValue().equals(config.getOralType())) {
                                if (!CollectionUtils.isNotEmpty(config.getModuleKey())) {
                                    continue;
                                }
                                for (String module : config.getModuleKey()) {
                                    if (module.equals(pageTag)) {
                                        return config.getEngineType();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Default engine when gray config is absent or disabled, nothing matches, or an exception
        // was caught.
        return "singsound";
    }

    /**
     * Deleting every row before inserting keeps at most one record, which the unique() query in
     * loadConfigData depends on.
     */
    public static void saveConfigData(ConfigData config) {
        if (config != null && configDataDao != null) {
            clearConfigData();
            configDataDao.insert(config);
            configData = config;
        }
    }
}
