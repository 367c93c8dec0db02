/*
 * Holds a named, titled word entry whose numList groups examples under subtitles. Each NumListBean
 * carries a subtitle and a list of WordGroupBean examples, and all accessors store and return
 * references as given.
 */
package com.galvafen.primary.student.hear.model;

import java.util.List;

public class WordConllinsBean {

    private String name;
    private String title;
    private List<NumListBean> numList;

    public String getName() {
        return name;
    }

    public List<NumListBean> getNumList() {
        return numList;
    }

    public String getTitle() {
        return title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumList(List<NumListBean> numList) {
        this.numList = numList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Nested static, so it can be created without an outer WordConllinsBean and shares no state
     * with one.
     */
    public static class NumListBean {

        private String subTitle;
        private List<WordGroupBean> exampleList;

        public List<WordGroupBean> getExampleList() {
            return this.exampleList;
        }

        public String getSubTitle() {
            return this.subTitle;
        }

        public void setExampleList(List<WordGroupBean> exampleList) {
            this.exampleList = exampleList;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }
}
