/*
 * Carries one evaluation result together with the question it belongs to. The engine's reply fills
 * the read-only parts (recordId, params.request.coreType and result with its overall score, rank
 * and per-character details), while the setters attach process, item, question, type, title,
 * upload URLs, full score and the choice and blank results. getOriginalScore turns the optional
 * BigDecimal into a plain double.
 */
package com.galvafen.xyframework.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * An evaluation result: the engine's JSON (recordId, params.request.coreType, result) plus the
 * question it answers (process, small item, question and its type) and the uploaded audio and
 * extra-info URLs.
 */
public class ResultMarkBean implements Serializable {
    /**
     * Has no setter, so it keeps the value the object was created or deserialized with.
     */
    private String recordId;
    private String processId;
    private String smallId;
    private String questionId;
    private String questionTypeId;
    private String title;
    private String extUrl;
    private String audioUrl;
    /**
     * May be null; getOriginalScore maps null to 0.
     */
    private BigDecimal originalScore;
    private Params params;
    private ResultBean result;

    public String getRecordId() {
        return recordId;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getSmallId() {
        return smallId;
    }

    public void setSmallId(String smallId) {
        this.smallId = smallId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionTypeId() {
        return questionTypeId;
    }

    public void setQuestionTypeId(String questionTypeId) {
        this.questionTypeId = questionTypeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExtUrl() {
        return extUrl;
    }

    public void setExtUrl(String extUrl) {
        this.extUrl = extUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public Params getParams() {
        return params;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The question's full score; 0 when none is set.
     */
    public double getOriginalScore() {
        // For example, BigDecimal 10.5 gives 10.5 and null gives 0, so callers can't tell an unset
        // score from a zero one.
        return originalScore == null ? 0 : originalScore.doubleValue();
    }

    public void setOriginalScore(BigDecimal originalScore) {
        this.originalScore = originalScore;
    }

    /**
     * The nesting matches the JSON path params.request.coreType, one class for each level.
     */
    public static class Params implements Serializable {
        private Request request;

        public Request getRequest() {
            return request;
        }

        public static class Request implements Serializable {
            private String coreType;

            public String getCoreType() {
                return coreType;
            }
        }

    }


    /**
     * overall is the score; with rank 100 it is a percentage.
     */
    public static class ResultBean implements Serializable {
        private double overall;
        private int rank;
        /**
         * Has a setter, so the choice result can be attached after the object is built.
         */
        private Choice choiceResult;
        private List<Blank> blanksResult;
        private List<DetailsBean> details;

        public double getOverall() {
            return overall;
        }

        public int getRank() {
            return rank;
        }

        public Choice getChoiceResult() {
            return choiceResult;
        }

        public void setChoiceResult(Choice choiceResult) {
            this.choiceResult = choiceResult;
        }

        public List<Blank> getBlanksResult() {
            return blanksResult;
        }

        public void setBlanksResult(List<Blank> blanksResult) {
            this.blanksResult = blanksResult;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public static class Choice implements Serializable {
            private String id;
            private String optionTitleName;
            /**
             * Elements are ChoiceDateBean, which compares by id, so the list can be sorted by
             * question order.
             */
            private List<ChoiceDateBean> choiceList;

            public void setId(String id) {
                this.id = id;
            }

            public String getOptionTitleName() {
                return optionTitleName;
            }

            public void setOptionTitleName(String optionTitleName) {
                this.optionTitleName = optionTitleName;
            }

            public List<ChoiceDateBean> getChoiceList() {
                return choiceList;
            }

            public void setChoiceList(List<ChoiceDateBean> choiceList) {
                this.choiceList = choiceList;
            }
        }


        public static class DetailsBean implements Serializable {
            /**
             * char is a Java keyword, so the field is called charX and Gson maps the JSON key
             * "char" to it.
             */
            @SerializedName("char")
            private String charX;
            private double score;
            /**
             * Breaks this character's score down into Phone entries, each with its own char and
             * score.
             */
            private List<Phone> phone;

            public String getCharX() {
                return charX;
            }

            public double getScore() {
                return score;
            }

            public List<Phone> getPhone() {
                return phone;
            }

            public static class Phone implements Serializable {
                @SerializedName("char")
                private String charX;
                private double score;

                public String getCharX() {
                    return charX;
                }

                public double getScore() {
                    return score;
                }
            }

        }

    }

}
