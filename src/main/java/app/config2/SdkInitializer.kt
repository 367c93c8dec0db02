/*
 * Sets up app-wide services at startup. init() fills device info into AppConfigManager and gives
 * OssManager a supplier that builds an OssConfig from cached key data through toBucketConfigs. It
 * then initializes Flutter channels, runs initX5Core, and registers a ParamSource with
 * SdkParamRegistry. That source later calls fetchInitSDKParam, which turns a callback-based
 * warrant request into a suspending call that either returns an InitSDKParam or throws. One shared
 * instance is created lazily through the companion object.
 */
package app.config2

import android.app.Application
import android.content.Context
import app.dbcache.OssKetCache
import app.error.report.UserManager
import app.flutter.bridge.FlutterBridge
import app.network.ApiClient
import app.oss.OssManager
import com.google.gson.Gson
import com.galvafen.android.lib.base.AppBaseInfo
import com.galvafen.android.lib.base.model.InitSDKParam
import com.galvafen.primary.student.common.model.InitSdkParamBean
import com.galvafen.primary.student.common.model.OssKetData
import com.lanvinia.flutter_xyalioss_plugin.model.MainBucketDirs
import com.lanvinia.flutter_xyalioss_plugin.model.OssConfig
import g.v.c.b.d_2
import g.v.c.b.j_2
import g.v.c.b.l_2
import app.core.AppConfigManager
import app.core.log.ErrorReporter
import lib.common.device.ApkInstaller
import lib.sdk.param.ParamSource
import lib.sdk.param.SdkParamRegistry
import framework.http.ApiRequest
import app.network.callback.ApiCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class SdkInitializer {
    companion object {
        /**
         * The lazy delegate is synchronized by default, so concurrent first accesses all receive
         * the same SdkInitializer.
         */
        val instance by lazy { SdkInitializer() }
    }

    val configCode = "32312"
    val maxRetry = 100

    /**
     * Runs on Dispatchers.Default and yields only after the request's callback fires. Every
     * failure path resumes with the same exception message, so callers cannot tell the causes
     * apart from the exception alone.
     */
    suspend fun fetchInitSDKParam(userId: String, application: Application): InitSDKParam =
        withContext(Dispatchers.Default) {
            // suspendCoroutine is not cancellable, so cancelling the caller does not abort the
            // request. Its continuation must be resumed exactly once; a second resume throws
            // IllegalStateException.
            suspendCoroutine<InitSDKParam> {
                ApiRequest.with(application)
                    .setDebug(false)
                    .setRetry(false)
                    .callback(object : ApiCallback<InitSdkParamBean?>() {
                        override fun onFailed(code: Int) {
                            it.resumeWithException(Exception("引擎初始化失败，请重试"))
                        }

                        override fun onRequestFailed(code: Int, call: io.reactivex.Observable<*>, t: Throwable) {
                            it.resumeWithException(Exception("引擎初始化失败，请重试"))
                        }

                        override fun onError(code: Int, message: String, baseBean: InitSdkParamBean?) {
                            it.resumeWithException(Exception("引擎初始化失败，请重试"))
                        }

                        // For example, userId "u1" with response data warrantId W and expireAt E
                        // yields an InitSDKParam holding "u1" and SingSoundAuthInfo(W, E).
                        override fun onSuccess(code: Int, baseBean: InitSdkParamBean) {
                            val initSdkParam = InitSDKParam()
                            initSdkParam.userId = userId
                            initSdkParam.singSoundAuthInfo = InitSDKParam.SingSoundAuthInfo(
                                baseBean.data.warrantId,
                                baseBean.data.expireAt
                            )
                            it.resume(initSdkParam)
                        }
                    })
                    .execute(
                        ApiClient.getInstance().service.getSingsoundWarrantId(
                            userId,
                            2
                        )
                    )
            }
        }

    /**
     * Produces exactly three entries keyed by the fixed strings mainBucketName,
     * answerInfoBucketName and answerMediaBucketName. All three share the data's single endpoint,
     * and only the main bucket gets directory paths.
     */
    fun toBucketConfigs(data: OssKetData): Map<String, OssConfig.BucketConfigsData> {
        val buckets = mutableMapOf<String, OssConfig.BucketConfigsData>()
        val endpoint = data.endpoint
        val mainBucket = OssConfig.BucketConfigsData(
            data.mainBucketName,
            endpoint
        )
        // Inside run the eight mainBucketDirs fields are read unqualified, and they must stay in
        // the order the MainBucketDirs constructor expects.
        data.mainBucketDirs.run {
            mainBucket.paths = MainBucketDirs(
                bugTraceLog,
                feedbackLog,
                feedbackImage,
                headPhoto,
                dubWorks,
                dubWorksMedia,
                dubHomeworkInfo,
                dubHomeworkMedia
            )
        }
        buckets["mainBucketName"] = mainBucket
        buckets["answerInfoBucketName"] = OssConfig.BucketConfigsData(
            data.answerInfoBucketName,
            endpoint
        )
        buckets["answerMediaBucketName"] = OssConfig.BucketConfigsData(
            data.answerMediaBucketName,
            endpoint
        )
        return buckets
    }


    /**
     * Runs each step in sequence on the calling thread. The OSS config and SDK params are not
     * fetched here; their work is deferred into the supplier and ParamSource lambdas, which
     * execute only when invoked later.
     */
    fun init(application: Application) {

        //公用参数准备
        ApkInstaller.prepare()

        AppConfigManager.getInstance()
            .configure(AppBaseInfo().apply {
                // uuid and mac are both set from the same getMac() value.
                uuid = ApkInstaller.getMac()
                mac = ApkInstaller.getMac()
                appVersion = ApkInstaller.getVersion()
                platform = "android"
                osVersion = ApkInstaller.getOSVersion()
                brand = ApkInstaller.getBrand()
                appClientName = "sample-student-Android"
                product = "sample/student"
                company = "samplecloud"
            })
            .start(
                "YOUR_APP_KEY",
                false
            )

        //oss初始化
        OssManager.builder.run {
            setContext(application)
            // The cache is read each time the supplier runs, so newer key data is picked up
            // without calling init again. If any step throws, the stack trace is printed, the log
            // line is skipped, and the OssConfig is still returned with whatever fields were set
            // before the failure.
            setConfigSupplier {
                val ossConfig = OssConfig()
                try {
                    val ossKet = OssKetCache.getOssKet()
                    val bucketConfigs = toBucketConfigs(ossKet)
                    ossConfig.run {
                        ossRefreshUrl = ossKet.ossRefreshUrl
                        endPoint = ossKet.endpoint
                        this.bucketConfigs = bucketConfigs
                    }
                    ErrorReporter.log("OssConfig", "OssConfig:${Gson().toJson(ossConfig)}")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                ossConfig
            }
        }


        FlutterBridge.initChannels(application)

        //TBS X5内核初始化
        initX5Core(application)

        // Each fetch() starts a new GlobalScope coroutine that is not tied to any lifecycle. The
        // userId is read when that coroutine runs, not at registration. Exceptions from
        // fetchInitSDKParam surface when the returned Deferred is awaited.
        SdkParamRegistry.instance.register(object : ParamSource {
            override fun fetch(): Deferred<InitSDKParam> {
                return GlobalScope.async(Dispatchers.Default) {
                    val userId = UserManager.getInstance().userId
                    return@async fetchInitSDKParam(
                        userId,
                        application
                    )
                }
            }
        })
    }

    /**
     * Passes two loader flags through d_2.F and registers listeners whose three progress callbacks
     * only log. It then calls d_2.G with a callback that calls d_2.P and j_2.E on the same context
     * when isX5 is false.
     */
    fun initX5Core(context: Context) {
        val map: MutableMap<String?, Any> = HashMap()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        d_2.F(map)
        d_2.R(true)
        d_2.T(object : l_2 {
            override fun a(i: Int) {
                ErrorReporter.log("tencent-x5", "下载X5内核进度${i}")
            }

            override fun b(i: Int) {
                ErrorReporter.log("tencent-x5", "安装X5内核进度${i}")
            }

            override fun c(i: Int) {
                ErrorReporter.log("tencent-x5", "内核初始化完成${i}")
            }
        })
        d_2.G(context, object : d_2.f_2 {
            override fun a(isX5: Boolean) {
                ErrorReporter.log(
                    "tencent-x5",
                    "内核下载完成, isX5=${isX5}"
                )
                if (!isX5) {
                    d_2.P(context)
                    j_2.E(context)
                }
            }

            override fun b() {
                ErrorReporter.log("tencent-x5", "内核初始化完成")
            }
        })

    }
}
