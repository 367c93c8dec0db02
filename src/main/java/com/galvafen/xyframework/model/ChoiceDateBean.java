package com.galvafen.xyframework.model;

import java.io.Serializable;
import java.util.List;

/**
 * A choice question and its options. score is the question's worth as text.
 */
public class ChoiceDateBean implements Serializable, Comparable<ChoiceDateBean> {
    private String id;
    private String text;
    private String score;
    private String url;
    private List<OptionsTypeBean> optionsTypeList;

    /**
     * Orders by id: numerically when both ids are numbers, else as text.
     */
    @Override
    public int compareTo(ChoiceDateBean other) {
        try {
            return Long.compare(Long.parseLong(id), Long.parseLong(other.id));
        } catch (NumberFormatException e) {
            return String.valueOf(id).compareTo(String.valueOf(other.id));
        }
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getScore() {
        return score;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<OptionsTypeBean> getOptionsTypeList() {
        return optionsTypeList;
    }

    /**
     * answer: the option is a right one; choice: the user picked it.
     */
    public static class OptionsTypeBean implements Serializable {
        private String text;
        private String fileUrl;
        private boolean answer;
        private boolean choice;

        public String getText() {
            return text;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public boolean isAnswer() {
            return answer;
        }

        public boolean isChoice() {
            return choice;
        }

        public void setChoice(boolean choice) {
            this.choice = choice;
        }
    }

}
