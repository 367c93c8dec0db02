/*
 * Runs the application's startup sequence in a fixed order. Key-value storage and the app config
 * come first, then the choice of active environment, the base library and the environment configs.
 * The database, logging and the evaluation, tracking, network, install and module initializers
 * follow. The environment defaults to "prod" and can be replaced by a non-empty cached
 * "user-setting-env" value only in debug mode. configureEnvironments registers the "prod" and
 * "stg" configs into EnvironmentManager's configsMap before the chosen name is set. One lazily
 * created instance is exposed through getInstance2.
 */
package app.config2

import android.app.Application

import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.tencent.mmkv.MMKV
import com.galvafen.android.lib.oralevaluate.OralEvaluateEngineManager

import app.base.BaseLibrary
import app.base.env.EnvironmentConfig
import app.base.env.EnvironmentManager
import app.base.util.ActivityTracker
import app.base.util.ApkInstallManager
import app.base.util.NetworkUtils
import app.cache.CacheHolder
import app.config.Flags
import app.core.AppConfigManager
import app.core.log.ConsoleLogPrinter
import app.core.log.ErrorReporter
import app.core.log.FileLogPrinter
import app.core.log.LogLevel
import lib.common.device.ApkInstaller
import app.database.StudentDatabase
import app.startup.ModuleInitializer

/**
 * 应用初始化器 - 集中管理应用启动时的所有初始化逻辑
 */
class AppInitializer {

    /**
     * 初始化应用程序
     */
    fun initApp(application: Application) {
        // 1. 初始化基础框架
        MMKV.initialize(application)
        CacheHolder.getInstance()

        // 2. 初始化应用配置管理器
        AppConfigManager.getInstance(application)
            .setEnvironment("prod")
            .setEditMode(Flags.defaultFlag)
            .setLogEnabled(
                true
            )
            .setTimeoutSeconds(30)

        // 3. 设置环境
        var env = AppConfigManager.getInstance().getEnvironment()
        // Debug mode is read once here and reused for the environment override and the Logger
        // adapter; the web debug setting reads it again.
        val isDebugMode = AppConfigManager.getInstance().isDebugMode()
        if (isDebugMode) {
            // 如果是调试模式，允许从缓存中获取环境设置
            val flutterEnv = CacheHolder.getInstance().getString("user-setting-env")
            // 如果有缓存的环境设置，使用缓存的环境
            if (flutterEnv.length > 0) {
                // For example, a cached "stg" replaces "prod", while an empty string keeps "prod".
                env = flutterEnv
            }
        }
        BaseLibrary.getInstance().init(application)

        // Runs before setEnvironment, so both named configs are already in configsMap when env is
        // applied.
        configureEnvironments()

        EnvironmentManager.getInstance().setEnvironment(env)

        // 5. 初始化应用程序管理器
        ApkInstaller.init(application)

        // 6. 初始化数据库
        StudentDatabase.init()

        // 11. 配置日志
        val reporter = ErrorReporter.instance
        // The console printer logs from DEBUG upward. The file printer takes BaseLibrary's log
        // level and is initialized before being attached.
        reporter.addPrinter(ConsoleLogPrinter(LogLevel.DEBUG))
        reporter.setDebug(BaseLibrary.getInstance().isDebug())
        val logLevel = BaseLibrary.getInstance().logLevel
        val filePrinter = FileLogPrinter(logLevel)
        filePrinter.init()
        reporter.setFilePrinter(filePrinter)

        // 12. 配置日志打印规则
        val isLogEnabled = isDebugMode
        // isLoggable returns the captured debug flag for every priority and tag, so Logger output
        // is all on or all off for the life of the process.
        Logger.addLogAdapter(object : AndroidLogAdapter() {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return isLogEnabled
            }
        })

        // 15. 设置web调试模式
        BaseLibrary.getInstance().setWebDebugMode(
            AppConfigManager.getInstance().isDebugMode() &&
                    CacheHolder.getSharedStore()?.getBoolean(
                "web_debug_mode",
                false
            )
                ?: false
        )

        // 16. 设置口语评测实例
        OralEvaluateEngineManager.init(application)

        ActivityTracker.init(application)

        NetworkUtils.init(
            application,
            360f
        )
        
        // 初始化APK安装管理器
        ApkInstallManager.init(application)

        ModuleInitializer.init(application)

    }

    /**
     * 配置环境
     */
    fun configureEnvironments() {
        //配置线上环境
        val prodHost = "api.app.example"
        // The prod API URL is built from the host, and the purchase and FAQ URLs are derived from
        // it.
        val apiUrl = "https://$prodHost"
        
        // 创建新的 EnvironmentConfig 实例
        val prodConfig = EnvironmentConfig.create("prod")
            .setApiHost(prodHost)
            .setApiUrl(apiUrl)
            .setMiniAppUrl("https://miniapp.app.example")
            .setCommonApiHost("api-common.app.example")
            .setH5Url("https://h5.app.example/")
            .setPurchaseAgreementUrl("$apiUrl/html/agreement/purchase")
            .setFaqUrl("$apiUrl/html/agreement/faq")
            .setUserAgreementUrl("https://assets.app.example/static_files/primary_student/agreement.html")
            .setPrivacyPolicyUrl("https://assets.app.example/static_files/primary_student/private.html")
            .setValidateUrl("https://assets.app.example/static_files/commons/common-validate-v2.html")
            .setWebhookUrl("https://open.feishu.cn/open-apis/bot/v2/hook/YOUR_WEBHOOK_TOKEN")
            .build()
        
        // 设置生产环境配置
        EnvironmentManager.getInstance().configsMap[prodConfig.getEnvName()] = prodConfig

        //配置测试环境
        val stgHost = "stg-api.app.example"
        // The stg URLs are derived from the stg host in the same way; unlike prod, no mini app URL
        // is set.
        val stgApiUrl = "https://$stgHost"
        
        // 创建新的 EnvironmentConfig 实例
        val stgConfig = EnvironmentConfig.create("stg")
            .setApiHost(stgHost)
            .setApiUrl(stgApiUrl)
            .setCommonApiHost("stg-api-common.app.example")
            .setH5Url("https://stg-h5.app.example/")
            .setPurchaseAgreementUrl("$stgApiUrl/html/agreement/purchase")
            .setFaqUrl("$stgApiUrl/html/agreement/faq")
            .setUserAgreementUrl("https://assets.app.example/static_files/primary_student/agreement.html")
            .setPrivacyPolicyUrl("https://assets.app.example/static_files/primary_student/private.html")
            .setValidateUrl("https://assets-test.app.example/static_files/common/stg-common-validate-v2.html")
            .setWebhookUrl("https://open.feishu.cn/open-apis/bot/v2/hook/YOUR_WEBHOOK_TOKEN")
            .build()
        
        // 设置测试环境配置
        EnvironmentManager.getInstance().configsMap[stgConfig.getEnvName()] = stgConfig
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls to getInstance2 still
         * create a single instance.
         */
        private val lazyInstance = lazy { AppInitializer() }

        fun getInstance2(): AppInitializer {
            return lazyInstance.value
        }
    }
}
