package com.lanvinia.flutter_xybasemc_plugin.model;

/**
 * The envelope of every reply sent back to the Dart side: the data, or an error.
 */
public class NativeData<T> {
    private T data;
    private Error error;

    public NativeData(T data) {
        this.data = data;
    }

    public NativeData(T data, Error error) {
        this.data = data;
        this.error = error;
    }

    public static class Error {
        private int code;
        private String message;

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
