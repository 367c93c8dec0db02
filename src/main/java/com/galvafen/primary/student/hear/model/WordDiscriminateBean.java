/*
 * Holds a title, a tip and a list of WordGroupBean entries, with plain accessors that store and
 * return the list reference itself.
 */
package com.galvafen.primary.student.hear.model;

import java.util.List;

public class WordDiscriminateBean {

    private String tip;
    private String title;
    private List<WordGroupBean> list;

    public List<WordGroupBean> getList() {
        return this.list;
    }

    public String getTip() {
        return this.tip;
    }

    public String getTitle() {
        return this.title;
    }

    public void setList(List<WordGroupBean> list) {
        this.list = list;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
