/*
 * Holds the data for one step of a unit's process, filled through setters and read back through
 * getters with no checks or conversion. Identifiers, display texts, an audio address, timing
 * values and beans nested in UnitDetailBean sit side by side as plain fields, and the nested
 * SaveContent wraps a single string. Object fields start null and numeric ones zero until set.
 * Each getter returns exactly what its setter stored, so lists and beans are shared by reference
 * rather than copied.
 */
package com.galvafen.primary.student.hear.model;

import com.galvafen.primary.student.common.model.UnitDetailBean;

import java.io.Serializable;
import java.util.List;

public class ProcessInfoData {


    /**
     * Typed with a bean nested deep inside UnitDetailBean, as are infoDataBean and the
     * textModelList elements, so this class depends on that nesting.
     */
    private UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.OralTypeBean oralType;
    private String groupName;
    private String showText;

    private String showTitleName;
    //显示文本图片
    private String showType;
    //选项汉字
    private String optionTitleName;
    //题目文字
    private String questionName;
    //题目的汉语
    private String titleName;
    /**
     * Unlike the other fields this one starts with a capital letter, while its accessors are
     * getQuestionsTypeId and setQuestionsTypeId. A tool that maps by field name sees
     * QuestionsTypeId, and one that maps by accessor sees questionsTypeId.
     */
    private String QuestionsTypeId;
    private String questionId;
    private String groupId;
    private String path;
    private String title;
    private String processTypeId;
    /**
     * Stored as the caller's list, so adding to the list returned by the getter changes what this
     * object holds.
     */
    private List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel> textModelList;
    private String processId;
    /**
     * Kept as a String, unlike the four long timing fields below it.
     */
    private String afterTitleAudioWarit;
    /**
     * These long fields are zero until set, and nothing here checks their sign or range.
     */
    private long repeatCount;
    private long interval;
    private long afterWaitTime;
    private long beforeWaitTime;
    /**
     * Kept by reference alongside the separate fields; setting the bean does not update those
     * fields, and setting them does not update the bean.
     */
    private UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean infoDataBean;
    private String smallId;
    /**
     * Wrapped in SaveContent, the one part of this file that is Serializable.
     */
    private ProcessInfoData.SaveContent content;
    private String audioUrl;
    private long timeCount;
    private String moduleName;

    /**
     * Takes no arguments, so instances are built empty and filled one setter at a time.
     */
    public ProcessInfoData() {
    }

    public String getAfterTitleAudioWarit() {
        return this.afterTitleAudioWarit;
    }

    public long getAfterWaitTime() {
        return this.afterWaitTime;
    }

    public String getAudioUrl() {
        return this.audioUrl;
    }

    public long getBeforeWaitTime() {
        return this.beforeWaitTime;
    }

    /**
     * Returns the same SaveContent instance that was set, or null before setContent is called.
     */
    public ProcessInfoData.SaveContent getContent() {
        return this.content;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean getInfoDataBean() {
        return this.infoDataBean;
    }

    public long getInterval() {
        return this.interval;
    }

    public String getOptionTitleName() {
        return this.optionTitleName;
    }

    public UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.OralTypeBean getOralType() {
        return this.oralType;
    }

    public String getPath() {
        return this.path;
    }

    public String getProcessId() {
        return this.processId;
    }

    public String getProcessTypeId() {
        return this.processTypeId;
    }

    public String getQuestionId() {
        return this.questionId;
    }

    public String getQuestionName() {
        return this.questionName;
    }

    public String getQuestionsTypeId() {
        return this.QuestionsTypeId;
    }

    public long getRepeatCount() {
        return this.repeatCount;
    }

    public String getShowText() {
        return this.showText;
    }

    public String getShowTitleName() {
        return this.showTitleName;
    }

    public String getShowType() {
        return this.showType;
    }

    public String getSmallId() {
        return this.smallId;
    }

    /**
     * Returns the stored list itself, which is null if it was never set.
     */
    public List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel> getTextModelList() {
        return this.textModelList;
    }

    public long getTimeCount() {
        return this.timeCount;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTitleName() {
        return this.titleName;
    }

    public void setAfterTitleAudioWarit(String afterTitleAudioWarit) {
        this.afterTitleAudioWarit = afterTitleAudioWarit;
    }

    public void setAfterWaitTime(long afterWaitTime) {
        this.afterWaitTime = afterWaitTime;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setBeforeWaitTime(long beforeWaitTime) {
        this.beforeWaitTime = beforeWaitTime;
    }

    public void setContent(ProcessInfoData.SaveContent content) {
        this.content = content;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setInfoDataBean(UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean infoDataBean) {
        this.infoDataBean = infoDataBean;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setOptionTitleName(String optionTitleName) {
        this.optionTitleName = optionTitleName;
    }

    public void setOralType(UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.OralTypeBean oralType) {
        this.oralType = oralType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setProcessTypeId(String processTypeId) {
        this.processTypeId = processTypeId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    /**
     * Writes the capitalised QuestionsTypeId field, so this setter and its getter stay paired
     * despite the differing name.
     */
    public void setQuestionsTypeId(String questionsTypeId) {
        this.QuestionsTypeId = questionsTypeId;
    }

    public void setRepeatCount(long repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public void setShowTitleName(String showTitleName) {
        this.showTitleName = showTitleName;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setSmallId(String smallId) {
        this.smallId = smallId;
    }

    public void setTextModelList(List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel> textModelList) {
        this.textModelList = textModelList;
    }

    public void setTimeCount(long timeCount) {
        this.timeCount = timeCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    /**
     * Accessor pair for the module name; it sits after the others but works the same way.
     */
    public String getModuleName() {
        return this.moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Implements Serializable, so a SaveContent can go through Java serialization on its own even
     * though the outer ProcessInfoData does not implement it.
     */
    public static class SaveContent implements Serializable {
        private String content;

        /**
         * The only constructor takes the string, so a SaveContent is always created with a value,
         * which may still be null.
         */
        public SaveContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return this.content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
