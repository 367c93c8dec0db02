package app.error.report

import base.core.report.log.ExamLogger
import net.request.CrashUtils

class CrashReporter {
    /**
     * 捕获错误信息
     */
    companion object ReporterCompanion {
        @JvmStatic
        fun reportError(throwable: Throwable, moduleKey: String) {
            val report = CrashUtils.getReport(throwable)
            // The report is built even when disabled; logging and reset happen only while
            // reporting is enabled.
            if (CrashUtils.isEnabled()) {
                ExamLogger.instance.logger.log(moduleKey, "${report.code}", report.detail)
                CrashUtils.reset()
            }
        }

        /**
         * A crash reported by the Flutter side: its message and stack go to the error log.
         */
        @JvmStatic
        fun report(message: String, stack: String) {
            ExamLogger.instance.logger.log("flutter", "crash", message + "\n" + stack)
        }
    }
}
