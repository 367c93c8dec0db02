package com.galvafen.xyframework.model;

import java.io.Serializable;

/**
 * A span of text (start inclusive, end exclusive) that gets a label style; score is the
 * evaluation score it is coloured by.
 */
public class LabelStyle implements Serializable, Comparable<LabelStyle> {
    private int start;
    private int end;
    private double score;

    /**
     * Orders by start, last first: WordTextFormatter inserts line breaks at each start in list
     * order, and going from the end keeps the earlier starts in place.
     */
    @Override
    public int compareTo(LabelStyle other) {
        return Integer.compare(other.start, start);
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

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
