/*
 * Pairs a paper tag with an unzip state code. Both are fixed by the constructor and there are no
 * setters, so a changed state needs a new object.
 */
package com.galvafen.primary.student.common.model;

import java.io.Serializable;

/**
 * Unzip state of a paper: 1 unzipping, 2 done, 11 pending, -1 failed.
 */
public class UnzipStatus implements Serializable {
    private PaperTag tag;
    private int zipState;

    public UnzipStatus(PaperTag tag, int zipState) {
        this.tag = tag;
        this.zipState = zipState;
    }


    public PaperTag getTag() {
        return tag;
    }

    public int getZipState() {
        return zipState;
    }
}
