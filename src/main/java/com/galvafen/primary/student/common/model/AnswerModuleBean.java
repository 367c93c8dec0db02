/*
 * Models one large answer module as a tree. The top-level bean holds the module id, title, score
 * and total as doubles, plus a list of Data entries. Each Data entry describes one item type with
 * library fields, question ids, and lists of TimianContent, WentiContent and ProcessList.
 * WentiContent nests further ChildrenList entries with LabelStyle lists, along with framework
 * choice and blank lists. Every class is a plain getter/setter bean, so the tree has whatever
 * shape its filler builds, and no method checks ids, counts or scores against each other.
 */
package com.galvafen.primary.student.common.model;

import com.galvafen.xyframework.model.BaseBean;
import com.galvafen.xyframework.model.Blank;
import com.galvafen.xyframework.model.ChoiceDateBean;
import com.galvafen.xyframework.model.LabelStyle;

import java.io.Serializable;
import java.util.List;

public class AnswerModuleBean extends BaseBean {


    /**
     * questionId : 大模块id
     * totalScore : 大模块总分
     * titleName : 大模块标题
     */
    private String questionId;
    /**
     * score and totalScore are primitive doubles here, while Data, ProcessList and WentiContent
     * keep their scores as String, so the two levels use different types for scores; an unset
     * value here reads as 0.0, not null.
     */
    private double score;
    private double totalScore;
    private String titleName;
    /**
     * Null until setData is called, since nothing here creates an empty list, so readers need a
     * null check before iterating.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public String getQuestionId() {
        return questionId;
    }

    public double getScore() {
        return score;
    }

    public String getTitleName() {
        return titleName;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * itemTypeId : 型号id
     * itemTypeName : 型号名称
     * score : 型号分数
     * totalScore : 型号总分
     * questionType : 题目分类id
     * LibId : 题库id
     * LibName : 题库名称
     * LibNum : 累计题目数（小组内）
     * questionId : 当前题目id
     * questionName : 题目名称
     * questionShortName : 题目排序名称
     */
    public static class Data implements Serializable {
        /**
         * Every Data field is a nullable reference, including LibNum and questionNum, which are
         * Integer so that a missing count stays null instead of becoming 0.
         */
        private String itemTypeId;
        private String itemTypeName;
        /**
         * Kept as strings, unlike the outer bean's doubles; the getters return them exactly as
         * stored, with no parsing.
         */
        private String score;
        private String totalScore;
        private String questionType;
        /**
         * LibId, LibName and LibNum start with a capital letter while their accessors use bean
         * casing, so any mapping done by field name sees the capitalised spelling.
         */
        private String LibId;
        private String LibName;
        private Integer LibNum;
        private String questionId;
        private String questionName;
        /**
         * questionNum is boxed and may be null; unboxing it into an int while it is unset throws
         * NullPointerException.
         */
        private Integer questionNum;
        private String questionShortName;
        /**
         * The three lists are independent: nothing in this code links a WentiContent to a
         * TimianContent or ProcessList by index or id.
         */
        private List<WentiContent> wentiContent;
        private List<TimianContent> timianContent;
        private List<ProcessList> processList;

        public String getItemTypeId() {
            return itemTypeId;
        }

        public String getItemTypeName() {
            return itemTypeName;
        }

        public String getLibId() {
            return LibId;
        }

        public String getLibName() {
            return LibName;
        }

        /**
         * Returns the boxed value as is, which may be null.
         */
        public Integer getLibNum() {
            return LibNum;
        }

        public List<ProcessList> getProcessList() {
            return processList;
        }

        public String getQuestionId() {
            return questionId;
        }

        public String getQuestionName() {
            return questionName;
        }

        public Integer getQuestionNum() {
            return questionNum;
        }

        public String getQuestionShortName() {
            return questionShortName;
        }

        public String getQuestionType() {
            return questionType;
        }

        public String getScore() {
            return score;
        }

        public List<TimianContent> getTimianContent() {
            return timianContent;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public List<WentiContent> getWentiContent() {
            return wentiContent;
        }

        public void setItemTypeId(String itemTypeId) {
            this.itemTypeId = itemTypeId;
        }

        public void setItemTypeName(String itemTypeName) {
            this.itemTypeName = itemTypeName;
        }

        /**
         * Assigns the field LibId without "this." and still works, because the parameter is
         * spelled libId with a lower-case l; renaming the parameter to LibId would turn this into
         * a self-assignment that leaves the field unchanged.
         */
        public void setLibId(String libId) {
            LibId = libId;
        }

        public void setLibName(String libName) {
            LibName = libName;
        }

        /**
         * Same case distinction as setLibId: the lower-case parameter name is what stops this line
         * from assigning the parameter to itself.
         */
        public void setLibNum(Integer libNum) {
            LibNum = libNum;
        }

        public void setProcessList(List<ProcessList> processList) {
            this.processList = processList;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setQuestionName(String questionName) {
            this.questionName = questionName;
        }

        public void setQuestionNum(Integer questionNum) {
            this.questionNum = questionNum;
        }

        public void setQuestionShortName(String questionShortName) {
            this.questionShortName = questionShortName;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setTimianContent(List<TimianContent> timianContent) {
            this.timianContent = timianContent;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public void setWentiContent(List<WentiContent> wentiContent) {
            this.wentiContent = wentiContent;
        }


        /**
         * Carries an id, two short text fields, a file URL and a showType string. ChildrenList
         * repeats these five fields and adds a LabelStyle list, but the two are unrelated types,
         * so one cannot be passed where the other is expected.
         */
        public static class TimianContent implements Serializable {
            /**
             * id : String  题目id
             * qn : String  题目名称
             * qm :String  题目描述
             * fileURL : String 文件路径
             * showType : String 文件格式
             */

            private String id;
            private String qn;
            private String qm;
            private String fileURL;
            private String showType;

            public String getId() {
                return id;
            }

            public String getFileURL() {
                return fileURL;
            }

            public String getQm() {
                return qm;
            }

            public String getQn() {
                return qn;
            }

            public String getShowType() {
                return showType;
            }

            public void setFileURL(String fileURL) {
                this.fileURL = fileURL;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setQm(String qm) {
                this.qm = qm;
            }

            public void setQn(String qn) {
                this.qn = qn;
            }

            public void setShowType(String showType) {
                this.showType = showType;
            }

        }

        /**
         * Pairs a processId and an oralTypeId with a score kept as String; AnswerBean also has a
         * processId but stores its score as a double, and nothing here converts between them.
         */
        public static class ProcessList implements Serializable {
            private String processId;
            private String oralTypeId;
            private String score;

            public String getOralTypeId() {
                return oralTypeId;
            }

            public String getProcessId() {
                return processId;
            }

            public String getScore() {
                return score;
            }

            public void setOralTypeId(String oralTypeId) {
                this.oralTypeId = oralTypeId;
            }

            public void setProcessId(String processId) {
                this.processId = processId;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }

        /**
         * Holds an id, two string scores, a qt string, an audio URL, and lists of ChoiceDateBean,
         * Blank and ChildrenList entries; none of the lists is initialised, so any of them may be
         * null.
         */
        public static class WentiContent implements Serializable {
            /**
             * id : String  题目id
             */

            private String id;
            /**
             * score and smallScore are separate strings, and no method here derives one from the
             * other.
             */
            private String score;
            private String smallScore;
            private String qt;
            /**
             * Java serialization of a WentiContent also writes the elements of these lists, so
             * ChoiceDateBean, Blank and LabelStyle have to be Serializable whenever the lists hold
             * elements.
             */
            private List<ChoiceDateBean> choiceList;
            private List<Blank> blankList;
            private List<ChildrenList> childrenList;
            private String audioURL;

            public String getAudioURL() {
                return audioURL;
            }

            public List<Blank> getBlankList() {
                return blankList;
            }

            public List<ChildrenList> getChildrenList() {
                return childrenList;
            }


            public List<ChoiceDateBean> getChoiceList() {
                return choiceList;
            }

            public String getId() {
                return id;
            }

            public String getQt() {
                return qt;
            }

            public String getScore() {
                return score;
            }

            public String getSmallScore() {
                return smallScore;
            }

            public void setAudioURL(String audioURL) {
                this.audioURL = audioURL;
            }

            public void setBlankList(List<Blank> blankList) {
                this.blankList = blankList;
            }

            public void setChildrenList(List<ChildrenList> childrenList) {
                this.childrenList = childrenList;
            }

            public void setChoiceList(List<ChoiceDateBean> choiceList) {
                this.choiceList = choiceList;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setQt(String qt) {
                this.qt = qt;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setSmallScore(String smallScore) {
                this.smallScore = smallScore;
            }

            /**
             * Nested one level below WentiContent; its list field of LabelStyle entries is read
             * and replaced by reference through getList and setList.
             */
            public static class ChildrenList implements Serializable {
                /**
                 * id : String  题目id
                 * qn : String  题目名称
                 * qm :String  题目描述
                 * fileURL : String  文件路径
                 * showType : String  文件格式
                 */

                private String id;
                private String qn;
                private String qm;
                private String fileURL;
                private String showType;
                private List<LabelStyle> list;

                public String getFileURL() {
                    return fileURL;
                }

                public String getId() {
                    return id;
                }

                /**
                 * Returns the stored list itself rather than a copy, so changes a caller makes to
                 * it are seen by every other holder of this bean.
                 */
                public List<LabelStyle> getList() {
                    return list;
                }

                public String getQm() {
                    return qm;
                }

                public String getQn() {
                    return qn;
                }

                public String getShowType() {
                    return showType;
                }

                public void setFileURL(String fileURL) {
                    this.fileURL = fileURL;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setList(List<LabelStyle> list) {
                    this.list = list;
                }

                public void setQm(String qm) {
                    this.qm = qm;
                }

                public void setQn(String qn) {
                    this.qn = qn;
                }

                public void setShowType(String showType) {
                    this.showType = showType;
                }

            }
        }
    }
}
