/*
 * Supplies the OssConfig that OssManager reads when it has no stored endpoint.
 */
package app.oss;

import com.lanvinia.flutter_xyalioss_plugin.model.OssConfig;

public interface OssConfigProvider {

    OssConfig getOssConfig();
}
