/*
 * Turns a server-supplied base-info bundle into running services. initFromBaseInfo first caches
 * the rating scale, the engine config and the OSS config. It then calls initServices, which
 * configures the OSS storage buckets, the SLS log streams and the oral-evaluation engines, in that
 * order. configureEngines reads its engine settings back from EngineConfigCache, which
 * initFromBaseInfo fills through saveConfigData just before. The two upload-policy checks decode a
 * Base64 JSON policy and let an entry for the running version override the global flag. Each
 * configure step catches its own exceptions and reports failure as false. One eagerly created
 * instance is shared through the companion object.
 */
package app.config2

import android.text.TextUtils
import android.util.Base64

import com.google.gson.Gson
import com.galvafen.android.lib.oralevaluate.OralEvaluateEngineManager
import com.galvafen.primary.student.common.model.ConfigData
import com.galvafen.primary.student.common.model.OssKetData
import com.galvafen.primary.student.common.model.RetaScaleData
import com.galvafen.primary.student.common.model.SlsLogConfigData
import com.galvafen.primary.student.common.model.SlsLogConfigPolicyData
import com.galvafen.primary.student.model.BaseInfoBean
import com.lanvinia.flutter_xyalioss_plugin.model.MainBucketDirs
import com.lanvinia.flutter_xyalioss_plugin.model.OssConfig

import app.oss.OssManager
import app.dbcache.EngineConfigCache
import app.dbcache.OssKetCache
import app.dbcache.RetaScaleCache
import app.error.report.UserManager
import app.core.AppConfigManager
import app.core.EngineParams
import lib.common.device.ApkInstaller
import app.core.base.common.lib.util.CryptoUtils
import app.core.log.ErrorReporter
import app.core.log.sls.SlsLoggerConfig
import app.engine.singsound.SingSoundEngine
import app.engine.zhiyan.ZhiyanEngine

/**
 * 应用配置加载器 - 集中管理所有配置加载逻辑
 */
class AppConfigLoader {
    
    
    /**
     * 配置OSS服务
     */
    fun configureOss(ossData: OssKetData?): Boolean {
        // A null ossData fails at the !! below, lands in the catch and yields false instead of
        // propagating to the caller.
        return try {
            val ossBuckets: MutableMap<String, OssConfig.BucketConfigsData> = HashMap()
            val endpoint = ossData!!.endpoint
            val mainBucketsConfigs = OssConfig.BucketConfigsData(ossData.mainBucketName, endpoint)
            val mainBucketDirs = ossData.mainBucketDirs
            // Only the main bucket gets the directory layout; the two answer buckets are
            // registered with just a bucket name and the shared endpoint.
            mainBucketsConfigs.setPaths(
                MainBucketDirs(
                    mainBucketDirs.bugTraceLog,
                    mainBucketDirs.feedbackLog,
                    mainBucketDirs.feedbackImage,
                    mainBucketDirs.headPhoto,
                    mainBucketDirs.dubWorks,
                    mainBucketDirs.dubWorksMedia,
                    mainBucketDirs.dubHomeworkInfo,
                    mainBucketDirs.dubHomeworkMedia
                )
            )
            // OssManager receives the three buckets under fixed keys ("mainBucketName",
            // "answerInfoBucketName", "answerMediaBucketName"), all pointing at the same endpoint.
            ossBuckets["mainBucketName"] = mainBucketsConfigs
            ossBuckets["answerInfoBucketName"] = OssConfig.BucketConfigsData(
                ossData.answerInfoBucketName,
                endpoint
            )
            ossBuckets["answerMediaBucketName"] = OssConfig.BucketConfigsData(
                ossData.answerMediaBucketName,
                endpoint
            )
            // Bucket configs and the endpoint with its refresh URL are handed over before
            // initAsync starts. Returning true means only that these calls did not throw, because
            // the async init is not awaited.
            OssManager.getInstance().setBucketConfigs(ossBuckets)
            OssManager.getInstance().setEndpointConfig(ossData.ossRefreshUrl, ossData.endpoint)
            OssManager.getInstance().initAsync("splash-auto", null)

            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 配置口语评测引擎
     */
    fun configureEngines(): Boolean {
        return try {
            // 仅学生身份时携带用户id
            val studentId: String? = if (UserManager.getInstance().isStudent) {
                UserManager.getInstance().userId
            } else {
                null
            }
            // Engines are added only while the manager is not yet initialized. Otherwise this call
            // skips registration and only reports the current engine.
            if (!OralEvaluateEngineManager.getInstance().isInitialized()) {
                // 添加singsound评测引擎
                //获取语音评测默认配置
                val voiceEvaluateConfig = EngineConfigCache.getEngineConfig("singsound")
                // An engine with no cached config is skipped. For example, if only "zhiyan" is
                // cached, only ZhiyanEngine is added.
                if(voiceEvaluateConfig != null) {
                    OralEvaluateEngineManager.getInstance().addEngine(
                        "singsound",
                        SingSoundEngine(
                            AppConfigManager.getInstance().getContext(),
                            EngineParams()
                                .setEnabled(true)
                                .setUserId(studentId)
                                .setSignKey(voiceEvaluateConfig.signKey)
                                .putParam("appKey",
                                    voiceEvaluateConfig.appKey)
                                .putParam("appSecret",
                                    voiceEvaluateConfig.appSecret)
                        )
                    )
                }
                val zhiyanConfig = EngineConfigCache.getEngineConfig("zhiyan")
                if(zhiyanConfig != null) {
                    // The same appKey and appSecret pair fills both the EN and the ZH parameter
                    // slots.
                    OralEvaluateEngineManager.getInstance().addEngine(
                        "zhiyan",
                        ZhiyanEngine(
                            AppConfigManager.getInstance().getContext(),
                            EngineParams()
                                .setEnabled(true)
                                .setUserId(studentId)
                                .setSignKey(zhiyanConfig.signKey)
                                .putParam("appIdEN",
                                    zhiyanConfig.appKey)
                                .putParam("appSecretEN",
                                    zhiyanConfig.appSecret)
                                .putParam("appIdZH",
                                    zhiyanConfig.appKey)
                                .putParam("appSecretZH",
                                    zhiyanConfig.appSecret)
                        )
                    )
                }

                // 设置默认引擎
                if (OralEvaluateEngineManager.getInstance().getCurrentEngine() == null) {
                    // If nothing is current after registration, the manager is switched to the
                    // "singsound" name.
                    OralEvaluateEngineManager.getInstance().switchEngine("singsound")
                }
            }

            val currentEngine = OralEvaluateEngineManager.getInstance().getCurrentEngine()
            ErrorReporter.info(
                "app-config-manager",
                "添加评测完成，当前评测引擎：" + currentEngine
            )
            // Success means a current engine exists after the steps above, whether or not it was
            // registered in this call.
            currentEngine != null
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }


    /**
     * 配置SLS日志服务
     */
    fun configureSlsLogs(slsData: SlsLogConfigData, basicConfig: ConfigData?): Boolean {
        // Decryption runs before any logger is built, so a failure there goes to the catch, no log
        // stream is initialized and false is returned.
        try {
            // 解密AccessKeySecret
            val accessKeySecret: String =
                CryptoUtils.decrypt(slsData.accessKeySecret, "YOUR_SLS_DECRYPT_KEY")

            // 配置事件日志
            val eventLogConfig = SlsLoggerConfig(
                "XYEn",
                "event",
                slsData.accessKeyId,
                accessKeySecret,
                slsData.eventLogProject,
                slsData.endpoint,
                slsData.eventLogStore
            )
            // A stream is enabled only when all five fields are non-empty. The check uses the
            // still-encrypted secret from slsData, not the decrypted value.
            val eventEnabled = (!TextUtils.isEmpty(slsData.accessKeyId)
                    && !TextUtils.isEmpty(slsData.accessKeySecret)
                    && !TextUtils.isEmpty(slsData.eventLogProject)
                    && !TextUtils.isEmpty(slsData.endpoint)
                    && !TextUtils.isEmpty(slsData.eventLogStore))
            // Event upload needs both complete fields and the remote policy. For example, if every
            // field is set but the policy flag is false, initEventLog receives false.
            AppConfigManager.getInstance().initEventLog(
                eventLogConfig,
                eventEnabled && shouldUploadEventLog(basicConfig)
            )


            // 配置错误日志
            val errorLogConfig = SlsLoggerConfig(
                "XYEn",
                "error",
                slsData.accessKeyId,
                accessKeySecret,
                slsData.errorLogProject,
                slsData.endpoint,
                slsData.errorLogStore
            )
            val errorEnabled = (!TextUtils.isEmpty(slsData.accessKeyId)
                    && !TextUtils.isEmpty(slsData.accessKeySecret)
                    && !TextUtils.isEmpty(slsData.errorLogProject)
                    && !TextUtils.isEmpty(slsData.endpoint)
                    && !TextUtils.isEmpty(slsData.errorLogStore))
            // Error upload is gated the same way, by field completeness and shouldUploadErrorLog.
            AppConfigManager.getInstance().initErrorLog(
                errorLogConfig,
                errorEnabled && shouldUploadErrorLog(basicConfig)
            )

            // 配置口语评测日志
            val oralEvalLogConfig = SlsLoggerConfig(
                "XYEn",
                "oral-eval",
                slsData.accessKeyId,
                accessKeySecret,
                slsData.engineLogProject,
                slsData.endpoint,
                slsData.engineLogStore
            )
            val oralEvalEnabled = (!TextUtils.isEmpty(slsData.accessKeyId)
                    && !TextUtils.isEmpty(slsData.accessKeySecret)
                    && !TextUtils.isEmpty(slsData.engineLogProject)
                    && !TextUtils.isEmpty(slsData.endpoint)
                    && !TextUtils.isEmpty(slsData.engineLogStore))
            // The oral-eval stream is gated only by field completeness and never consults the
            // upload policy.
            AppConfigManager.getInstance( ).initOralEvalLog(
                oralEvalLogConfig, oralEvalEnabled
            )


            // Returns true whether or not any stream ended up enabled.
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 判断是否上传错误日志
     */
    fun shouldUploadErrorLog(basicConfig: ConfigData?): Boolean {
        // A null config, a null slsLogConfig or an empty logPolicy all give false.
        if (basicConfig != null && basicConfig.slsLogConfig != null) {
            val logPolicy: String? = basicConfig.slsLogConfig.logPolicy
            return if (!TextUtils.isEmpty(logPolicy)) {
                try {
                    // The policy is Base64-encoded JSON. It is decoded, logged, then parsed into
                    // SlsLogConfigPolicyData.
                    val data = String(Base64.decode(logPolicy, Base64.DEFAULT))
                    ErrorReporter.log(
                        "I",
                        "logPolicy",
                        data
                    )
                    val config = Gson().fromJson(
                        data,
                        SlsLogConfigPolicyData::class.java
                    )
                    val version = ApkInstaller.getVersion()
                    // 优先使用当前版本的配置
                    if (!config.versionConfigs.isEmpty()) {
                        // A key equal to ApkInstaller.getVersion() wins over the global flag. For
                        // example, with keys {"2.1.0"} and running "2.1.0", the result is
                        // versionConfigs["2.1.0"].isUploadErrorLog; any other version falls
                        // through to config.isUploadErrorLog.
                        for (versionKey in config.versionConfigs.keys) {
                            if (version == versionKey) {
                                return config.versionConfigs[versionKey]!!.isUploadErrorLog
                            }
                        }
                    }
                    config.isUploadErrorLog
                } catch (e: Exception) {
                    // Any failure while decoding, parsing or reading the policy yields false.
                    e.printStackTrace()
                    false
                }
            } else {
                false
            }
        }
        return false
    }

    /**
     * Uses the same decoding and version lookup as shouldUploadErrorLog, but reads the event-log
     * flags; the policy is decoded and parsed again on each call.
     */
    fun shouldUploadEventLog(basicConfig: ConfigData?): Boolean {
        if (basicConfig != null && basicConfig.slsLogConfig != null) {
            val logPolicy: String? = basicConfig.slsLogConfig.logPolicy
            return if (!TextUtils.isEmpty(logPolicy)) {
                try {
                    val data = String(Base64.decode(logPolicy, Base64.DEFAULT))
                    ErrorReporter.log(
                        "I",
                        "logPolicy",
                        data
                    )
                    val config = Gson().fromJson(
                        data,
                        SlsLogConfigPolicyData::class.java
                    )
                    val version = ApkInstaller.getVersion()
                    // 优先使用当前版本的配置
                    if (!config.versionConfigs.isEmpty()) {
                        for (versionKey in config.versionConfigs.keys) {
                            if (version == versionKey) {
                                return config.versionConfigs[versionKey]!!.isUploadEventLog
                            }
                        }
                    }
                    config.isUploadEventLog
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            } else {
                false
            }
        }
        return false
    }


    /**
     * 初始化所有服务
     */
    fun initServices(baseInfo: BaseInfoBean): Boolean {
        // 配置OSS服务
        if (baseInfo.ossParam != null) {
            // Services start only when OSS params exist. SLS and engines are further gated on
            // slsLogConfig, so without it the engines are not configured here and false is
            // returned.
            val ossData = baseInfo.ossParam
            // The result of configureOss is not used.
            configureOss(ossData)

            // 配置SLS日志服务
            if (baseInfo.basicConfig?.slsLogConfig != null) {
                val slsData = baseInfo.basicConfig.slsLogConfig
                // The result of configureSlsLogs is not used either; the method's return reflects
                // only configureEngines.
                configureSlsLogs(slsData, baseInfo.basicConfig)
                return configureEngines()
            }
        }

        return false
    }

    /**
     * 初始化所有服务
     */
    fun initFromBaseInfo(baseInfo: BaseInfoBean?): Boolean {
        // A null bundle returns false without touching any cache.
        if (baseInfo == null) {
            return false
        }
        val measureParam = baseInfo.measureParam
        if (measureParam != null) {
            // The measure rate scale is serialized to a JSON string and saved. A failure is
            // printed and skipped, so the engine and OSS caching below still runs.
            try { // 缓存评测系数
                val measureRateScale = measureParam.measureRateScale
                val retaScaleData = RetaScaleData()
                retaScaleData.setRetaScaleMap(Gson().toJson(measureRateScale))
                RetaScaleCache.saveRetaScaleData(retaScaleData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        //存储评测引擎的配置数据
        EngineConfigCache.saveConfigData(baseInfo.basicConfig)
        //存储oss的配置信息
        OssKetCache.saveOssKet(baseInfo.ossParam)
        // The caches are written before initServices runs, and configureEngines reads its engine
        // settings from EngineConfigCache.
        return initServices(baseInfo)
    }


    companion object {
        /**
         * Created once when the companion object is initialized; getInstance always returns this
         * same object.
         */
        private val instance = AppConfigLoader()

        @JvmStatic
        fun getInstance(): AppConfigLoader {
            return instance
        }
    }
}
