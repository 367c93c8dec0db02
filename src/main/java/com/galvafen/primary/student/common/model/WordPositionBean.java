package com.galvafen.primary.student.common.model;

import java.io.Serializable;

/**
 * A word of a text and where it is (start inclusive, end exclusive).
 */
public class WordPositionBean implements Serializable {
    private String word;
    private int start;
    private int end;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
