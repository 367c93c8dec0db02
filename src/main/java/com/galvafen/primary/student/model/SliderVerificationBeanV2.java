package com.galvafen.primary.student.model;

import java.io.Serializable;

/**
 * The result the slider check page sends back.
 */
public class SliderVerificationBeanV2 implements Serializable {
    private String state;
    private String errorCode;

    public String getState() {
        return state;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
