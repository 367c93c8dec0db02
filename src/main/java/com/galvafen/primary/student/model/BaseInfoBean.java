package com.galvafen.primary.student.model;

import com.galvafen.primary.student.common.model.ConfigData;
import com.galvafen.primary.student.common.model.OssKetData;

import java.io.Serializable;
import java.util.Map;

/**
 * The app's start-up configuration: OSS keys, the basic config and the evaluation parameters.
 */
public class BaseInfoBean implements Serializable {
    private OssKetData ossParam;
    private ConfigData basicConfig;
    private MeasureParam measureParam;

    public OssKetData getOssParam() {
        return ossParam;
    }

    public ConfigData getBasicConfig() {
        return basicConfig;
    }

    public MeasureParam getMeasureParam() {
        return measureParam;
    }

    /**
     * measureRateScale maps a grade id to its rate scale.
     */
    public static class MeasureParam implements Serializable {
        private Map<String, String> measureRateScale;

        public Map<String, String> getMeasureRateScale() {
            return measureRateScale;
        }
    }

}
