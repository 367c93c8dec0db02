/*
 * Models the paper group detail response as a tree of plain holders. DataBean carries the paper
 * name, a resource url and a list of ResultBean groups. Each group carries its scores, play type,
 * two title audios and a list of SmallListBean items, and each item carries ProcessListBean steps.
 * Each step holds an InfoDataBean, with nested TextModel and ContentModel audio data, and an
 * OralTypeBean. There is no logic beyond getters and four setters, so reading code walks the tree
 * down from getData, and any reference at any level stays null when nothing filled it.
 */
package com.galvafen.primary.student.common.model;

import com.galvafen.xyframework.model.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Paper group detail (apiv2/primaryStudent/paperGroup/detail): the groups of a paper, their small
 * items and each item's processes.
 */
public class UnitDetailBean extends BaseBean {
    /**
     * The whole payload. It is null until filled, and there is no setter, so only reflection-based
     * binding or Java deserialization can set it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Every nested class is static and Serializable. Static lets instances be created without an
     * enclosing object. Serializable matters because serializing a DataBean writes every object it
     * reaches, so a field of a non-Serializable type added anywhere below would make that fail at
     * runtime once it holds a value.
     */
    public static class DataBean implements Serializable {
        private String name;
        private String resourceUrl;
        private List<ResultBean> result;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        /**
         * Returns the list itself, not a copy, so changes made through it change this bean; null
         * when no groups were set.
         */
        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * Replaces the group list wholesale. With setName, SmallListBean.setOrderNumber and
         * TextModel.setShowTxt, it is one of the four setters in this tree, and the only ways to
         * change it after it is built.
         */
        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        public static class ResultBean implements Serializable {
            private String id;
            private String name;
            private String questionsTypeId;
            /**
             * A primitive double, so a missing value reads as 0.0, unlike the nullable score on
             * SmallListBean.
             */
            private double totalScore;
            private String playType;
            /**
             * paperTitle and paperOpenTitle share one type that holds only an audio URL; either
             * may be null on its own.
             */
            private PaperTitleBean paperTitle;
            private PaperTitleBean paperOpenTitle;
            private List<SmallListBean> smallList;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getQuestionsTypeId() {
                return questionsTypeId;
            }

            public double getTotalScore() {
                return totalScore;
            }

            public String getPlayType() {
                return playType;
            }

            public PaperTitleBean getPaperTitle() {
                return paperTitle;
            }

            public PaperTitleBean getPaperOpenTitle() {
                return paperOpenTitle;
            }

            public List<SmallListBean> getSmallList() {
                return smallList;
            }

            public static class PaperTitleBean implements Serializable {
                /**
                 * The only field of PaperTitleBean; a title without audio reads as null.
                 */
                private String audioURL;

                public String getAudioURL() {
                    return audioURL;
                }
            }


            /**
             * score is null for an item that is not scored.
             */
            public static class SmallListBean implements Serializable {
                private String id;
                private String name;
                private String version;
                private String libUrl;
                /**
                 * Boxed so that null can be told apart from a real 0.0. Unboxing it into a double
                 * without a null check throws NullPointerException.
                 */
                private Double score;
                /**
                 * Primitive int, so it is 0 when absent. setOrderNumber lets other code renumber
                 * items after loading, so the stored value need not match the item's position in
                 * smallList.
                 */
                private int orderNumber;
                /**
                 * Primitive boolean, so an absent value reads as false.
                 */
                private boolean redo;
                private List<ProcessListBean> processList;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getVersion() {
                    return version;
                }

                public String getLibUrl() {
                    return libUrl;
                }

                public Double getScore() {
                    return score;
                }

                public int getOrderNumber() {
                    return orderNumber;
                }

                public void setOrderNumber(int orderNumber) {
                    this.orderNumber = orderNumber;
                }

                public boolean isRedo() {
                    return redo;
                }

                public List<ProcessListBean> getProcessList() {
                    return processList;
                }

                public static class ProcessListBean implements Serializable {
                    private String id;
                    /**
                     * A plain string id. Nothing in this class ties it to which of infoData or
                     * oralType is filled, and either may be null.
                     */
                    private String processTypeId;
                    private InfoDataBean infoData;
                    private OralTypeBean oralType;

                    public String getId() {
                        return id;
                    }

                    public String getProcessTypeId() {
                        return processTypeId;
                    }

                    public InfoDataBean getInfoData() {
                        return infoData;
                    }

                    public OralTypeBean getOralType() {
                        return oralType;
                    }

                    /**
                     * timeCount is the answer time limit in seconds.
                     */
                    public static class InfoDataBean implements Serializable {
                        private String titleName;
                        private String showType;
                        private String showTxt;
                        private String audioTxt;
                        /**
                         * audioTxtList sits beside the single audioTxt string; the class keeps
                         * both and derives neither from the other.
                         */
                        private List<String> audioTxtList;
                        private String audioURL;
                        private String optionTitleName;
                        /**
                         * A long, while ContentModel keeps its timing fields as int; code moving
                         * values between the two levels must widen or cast.
                         */
                        private long timeCount;
                        private String timeType;
                        private List<TextModel> textModelList;
                        // seconds, as in ContentModel; count is how many times the audio plays
                        private long beforeWaitTime;
                        private long afterWaitTime;
                        private long count;
                        private long interval;
                        private String afterTitleAudioWarit;
                        private String showTitleName;

                        public long getBeforeWaitTime() {
                            return beforeWaitTime;
                        }

                        public long getAfterWaitTime() {
                            return afterWaitTime;
                        }

                        public long getCount() {
                            return count;
                        }

                        public long getInterval() {
                            return interval;
                        }

                        public String getAfterTitleAudioWarit() {
                            return afterTitleAudioWarit;
                        }

                        public String getShowTitleName() {
                            return showTitleName;
                        }

                        public String getTitleName() {
                            return titleName;
                        }

                        public String getShowType() {
                            return showType;
                        }

                        public String getShowTxt() {
                            return showTxt;
                        }

                        public String getAudioTxt() {
                            return audioTxt;
                        }

                        public List<String> getAudioTxtList() {
                            return audioTxtList;
                        }

                        public String getAudioURL() {
                            return audioURL;
                        }

                        public String getOptionTitleName() {
                            return optionTitleName;
                        }

                        public long getTimeCount() {
                            return timeCount;
                        }

                        public String getTimeType() {
                            return timeType;
                        }

                        public List<TextModel> getTextModelList() {
                            return textModelList;
                        }

                        public static class TextModel implements Serializable {
                            private String showType;
                            private String showTxt;
                            private String showTxtType;
                            /**
                             * An int rather than a boolean; the class puts no limit on its values.
                             */
                            private int answerShow;
                            private String audioTxt;
                            private String audioURL;
                            private List<ContentModel> contentModelList;

                            public String getShowType() {
                                return showType;
                            }

                            public String getShowTxt() {
                                return showTxt;
                            }

                            /**
                             * The one setter on TextModel, so showTxt can be rewritten in place
                             * after loading while every other field stays as read.
                             */
                            public void setShowTxt(String showTxt) {
                                this.showTxt = showTxt;
                            }

                            public String getShowTxtType() {
                                return showTxtType;
                            }

                            public int getAnswerShow() {
                                return answerShow;
                            }

                            public String getAudioTxt() {
                                return audioTxt;
                            }

                            public String getAudioURL() {
                                return audioURL;
                            }

                            public List<ContentModel> getContentModelList() {
                                return contentModelList;
                            }

                            /**
                             * One audio segment of a text model: the wait times and the interval are in seconds, count is
                             * how many times it plays.
                             */
                            public static class ContentModel implements Serializable {
                                private String audioURL;
                                private String audioTxt;
                                /**
                                 * count is a long but the wait and interval fields are int,
                                 * whereas InfoDataBean stores the same four values as long.
                                 */
                                private long count;
                                private int beforeWaitTime;
                                private int afterWaitTime;
                                private int interval;

                                public String getAudioURL() {
                                    return audioURL;
                                }

                                public String getAudioTxt() {
                                    return audioTxt;
                                }

                                public long getCount() {
                                    return count;
                                }

                                public int getBeforeWaitTime() {
                                    return beforeWaitTime;
                                }

                                public int getAfterWaitTime() {
                                    return afterWaitTime;
                                }

                                public int getInterval() {
                                    return interval;
                                }
                            }

                        }

                    }


                    public static class OralTypeBean implements Serializable {
                        private String id;
                        private String key;
                        private String unkey;
                        private String quest_ans;
                        private String answerTxt;
                        private String points;
                        private String refText;
                        /**
                         * score and precision are double and rateScale is float; all three read as
                         * 0 when absent.
                         */
                        private double score;
                        private double precision;
                        private float rateScale;

                        public String getId() {
                            return id;
                        }

                        public String getKey() {
                            return key;
                        }

                        public String getUnkey() {
                            return unkey;
                        }

                        public String getQuest_ans() {
                            return quest_ans;
                        }

                        public String getAnswerTxt() {
                            return answerTxt;
                        }

                        public String getPoints() {
                            return points;
                        }

                        public String getRefText() {
                            return refText;
                        }

                        public double getScore() {
                            return score;
                        }

                        public double getPrecision() {
                            return precision;
                        }

                        public float getRateScale() {
                            return rateScale;
                        }
                    }

                }

            }

        }

    }

}
