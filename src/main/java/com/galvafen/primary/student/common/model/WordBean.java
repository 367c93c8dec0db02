package com.galvafen.primary.student.common.model;

import java.io.Serializable;

public class WordBean implements Serializable {
    /**
     * One meaning of a word: part of speech and translation.
     */
    public static class Translate implements Serializable {
        private String pos;
        private String translate;

        public String getPos() {
            return pos;
        }

        public String getTranslate() {
            return translate;
        }
    }

}
