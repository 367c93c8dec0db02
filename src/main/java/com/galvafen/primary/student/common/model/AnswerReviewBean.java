/*
 * Serializable record of one reviewed answer, combining ids, several scores, audio paths, text
 * fields and lists used to present the result. Fields are scattered between their accessors, and
 * each accessor reads or writes its field directly with no checks. Scores are primitive doubles
 * that default to 0.0, while every other field is a nullable reference. Some accessor names do not
 * match their fields, so go by each method body rather than by its name.
 */
package com.galvafen.primary.student.common.model;

import com.galvafen.xyframework.model.LabelStyle;

import java.io.Serializable;
import java.util.List;

public class AnswerReviewBean implements Serializable {

    private String id;

    /**
     * 题目id
     */
    private String smallId;

    /**
     * 分数
     */
    private double score;

    private String title;

    private String groupId;


    private String scene;//学习场景(学习任务)

    private String questionTypeId;//题库类型

    private String situation;//学情情况

    private String createAt;

    /**
     * Read and replaced by reference, with no copy made in either direction.
     */
    private List<String> audioTxtList;//听音选词text集合

    public List<String> getAudioTxtList() {
        return audioTxtList;
    }

    public void setAudioTxtList(List<String> audioTxtList) {
        this.audioTxtList = audioTxtList;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getRecordAudio() {
        return recordAudio;
    }

    public void setRecordAudio(String recordAudio) {
        this.recordAudio = recordAudio;
    }

    public String getRefText() {
        return refText;
    }

    public void setRefText(String refText) {
        this.refText = refText;
    }

    /**
     * Declared after the accessors that use it, which Java allows inside methods, so moving these
     * declarations changes nothing.
     */
    private String recordAudio;//录音路径
    private String refText;//英文标准答案


    public String getQuestionTypeId() {
        return questionTypeId;
    }

    public void setQuestionTypeId(String questionTypeId) {
        this.questionTypeId = questionTypeId;
    }

    public String getSituation() {
        return situation;
    }

    public void setSituation(String situation) {
        this.situation = situation;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    /**
     * info and infoUrl are separate fields: getInfo and setInfo use info, while getInfoUrl and
     * setInfoUrl use infoUrl, which is declared further down.
     */
    private String info;

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public String getQuestionsId() {
        return questionsId;
    }

    public void setQuestionsId(String questionsId) {
        this.questionsId = questionsId;
    }

    public String getQuestionsTypeId() {
        return questionsTypeId;
    }

    public void setQuestionsTypeId(String questionsTypeId) {
        this.questionsTypeId = questionsTypeId;
    }

    /**
     * questionsId and questionsTypeId differ from questionTypeId by one letter but are independent
     * fields, so setting one leaves the others unchanged.
     */
    private String questionsId;//题目编号
    private String questionsTypeId;//试题类型编号


    /**
     * Writes the same list field as setList, so the two setters overwrite each other and getList
     * returns whichever ran last; there is no matching getTextColorList.
     */
    public void setTextColorList(List<LabelStyle> textColorList) {
        this.list = textColorList;
    }

    public void setLastScore(double lastScore) {
        this.lastScore = lastScore;
    }

    public double getLastScore() {
        return lastScore;
    }

    /**
     * lastScore is a separate double from score and singleScore, and no method here copies a value
     * between them.
     */
    private double lastScore;

    public List<LabelStyle> getList() {
        return list;
    }

    public void setList(List<LabelStyle> list) {
        this.list = list;
    }

    private List<LabelStyle> list;

    /**
     * Not initialised, so getInfoBeans returns null until setInfoBeans is called.
     */
    private List<InfoBean> infoBeans;

    public List<InfoBean> getInfoBeans() {
        return infoBeans;
    }

    public void setInfoBeans(List<InfoBean> infoBeans) {
        this.infoBeans = infoBeans;
    }

    private String infoUrl;//文本上传地址

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    private String text1;
    private String text2;

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    private String points;

    /**
     * 图片
     */
    private String imgPath;

    /**
     * 提示：英文
     */
    private String hint;

    /**
     * 语音流程id
     */
    private String oralType;

    /**
     * 原句音频
     */
    private String originalAudio;

    /**
     * Kept apart from originalAudio, each with its own accessors, so setting one never fills the
     * other.
     */
    private String originalAudio2;//智能点读原音录制地址

    /**
     * 中文标准答案
     */
    private String comAnswer;

    //电脑端提交的录音地址
    private String pcAnswerAudio;
    /**
     * 单题总分
     */
    private double singleTotalScore;

    /**
     * 单题得分
     */
    private double singleScore;

    /**
     * The element type is nested deep inside UnitDetailBean, so moving or renaming TextModel means
     * changing this field and both of its accessors.
     */
    private List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel> textModelList;

    public List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel> getTextModelList() {
        return textModelList;
    }

    public void setTextModelList(List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel> textModelList) {
        this.textModelList = textModelList;
    }

    /**
     * audioUrl, recordAudio, pcAnswerAudio and the two original-audio fields are all distinct
     * strings, and no accessor falls back from one to another.
     */
    private String audioUrl;//音频地址
    private String homeworkId;//课后作业id
    private String itemId;//课后作业 多选 判断选项
    /**
     * totalScore, singleTotalScore, singleScore, score and lastScore are five independent doubles;
     * nothing here sums or compares them, so any total has to be set by the caller.
     */
    private double totalScore;//总得分

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public double getSingleScore() {
        return singleScore;
    }

    public void setSingleScore(double singleScore) {
        this.singleScore = singleScore;
    }

    public double getSingleTotalScore() {
        return singleTotalScore;
    }

    public void setSingleTotalScore(double singleTotalScore) {
        this.singleTotalScore = singleTotalScore;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPcAnswerAudio() {
        return pcAnswerAudio;
    }

    public void setPcAnswerAudio(String pcAnswerAudio) {
        this.pcAnswerAudio = pcAnswerAudio;
    }

    public String getOriginalAudio2() {
        return originalAudio2;
    }

    public void setOriginalAudio2(String originalAudio2) {
        this.originalAudio2 = originalAudio2;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getComAnswer() {
        return comAnswer;
    }

    public void setComAnswer(String comAnswer) {
        this.comAnswer = comAnswer;
    }

    public String getSmallId() {
        return smallId;
    }

    public void setSmallId(String smallId) {
        this.smallId = smallId;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getOralType() {
        return oralType;
    }

    public void setOralType(String oralType) {
        this.oralType = oralType;
    }

    public String getOriginalAudio() {
        return originalAudio;
    }

    public void setOriginalAudio(String originalAudio) {
        this.originalAudio = originalAudio;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 用户id
     */
    private String userId;


    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
