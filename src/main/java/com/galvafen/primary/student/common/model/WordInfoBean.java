/*
 * Holds the word detail response as a BaseBean with one WordInfoData payload of string fields,
 * read through getters. Only the new-word flag can be changed afterwards.
 */
package com.galvafen.primary.student.common.model;

import com.galvafen.xyframework.model.BaseBean;

import java.io.Serializable;

public class WordInfoBean extends BaseBean {
    /**
     * Null until filled. There is no setter, so only reflection-based binding or Java
     * deserialization can set it.
     */
    private WordInfoData data;

    public WordInfoData getData() {
        return data;
    }

    /**
     * A word's details. translate and the *List fields are JSON text; isStrangeWord "0" means not in
     * the new-word book.
     */
    public static class WordInfoData implements Serializable {
        private String id;
        private String wordId;
        private String name;
        private String paraphrase;
        private String translate;
        private String enSoundMark;
        private String usaSoundMark;
        private String enPronunciation;
        /**
         * Each pronunciation field has an Md5 field beside it; the class keeps them as separate
         * strings and checks nothing between them.
         */
        private String enPronunciationMd5;
        private String usaPronunciation;
        private String usaPronunciationMd5;
        private String isStrangeWord;
        /**
         * These list fields stay unparsed strings here, so each reader must parse them itself and
         * cope with null or empty text.
         */
        private String groupsList;
        private String synonymsList;
        private String rootsList;
        private String discriminateList;
        private String conllinsList;

        public String getId() {
            return id;
        }

        public String getWordId() {
            return wordId;
        }

        public String getName() {
            return name;
        }

        public String getParaphrase() {
            return paraphrase;
        }

        public String getTranslate() {
            return translate;
        }

        public String getEnSoundMark() {
            return enSoundMark;
        }

        public String getUsaSoundMark() {
            return usaSoundMark;
        }

        public String getEnPronunciation() {
            return enPronunciation;
        }

        public String getEnPronunciationMd5() {
            return enPronunciationMd5;
        }

        public String getUsaPronunciation() {
            return usaPronunciation;
        }

        public String getUsaPronunciationMd5() {
            return usaPronunciationMd5;
        }

        public String getIsStrangeWord() {
            return isStrangeWord;
        }

        /**
         * The one setter in this class, so the new-word flag can be changed in place after
         * loading. The value stays a string, not a boolean, in the same form it was read in.
         */
        public void setIsStrangeWord(String isStrangeWord) {
            this.isStrangeWord = isStrangeWord;
        }

        public String getGroupsList() {
            return groupsList;
        }

        public String getSynonymsList() {
            return synonymsList;
        }

        public String getRootsList() {
            return rootsList;
        }

        public String getDiscriminateList() {
            return discriminateList;
        }

        public String getConllinsList() {
            return conllinsList;
        }
    }

}
