package app.network;

import com.galvafen.primary.student.common.model.AnswerModuleBean;
import com.galvafen.primary.student.common.model.AnswerResultBean;
import com.galvafen.primary.student.common.model.DataBean;
import com.galvafen.primary.student.common.model.FeedbackHistoryBean;
import com.galvafen.primary.student.common.model.InitSdkParamBean;
import com.galvafen.primary.student.common.model.LatestErrorBean;
import com.galvafen.primary.student.common.model.ScoreBean;
import com.galvafen.primary.student.common.model.TaskAnswerListBean;
import com.galvafen.primary.student.common.model.TaskDataBean;
import com.galvafen.primary.student.common.model.TaskScoreBean;
import com.galvafen.primary.student.common.model.TestScoresBean;
import com.galvafen.primary.student.common.model.UnitDetailBean;
import com.galvafen.primary.student.common.model.WordInfoBean;
import com.galvafen.xyframework.model.BaseBean;

import j.c.l_2;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, all form-encoded POSTs. A path with a leading "/" resolves from the host
 * root and drops any path in the base URL. A path without one resolves against the base URL's
 * path. Retrofit leaves out a field whose argument is null rather than sending it empty. Field
 * names go out exactly as written, and they differ between similar calls, so each one must match
 * its own endpoint.
 */
public interface StudentApiService {

    @FormUrlEncoded
    @POST("/apiv2/primaryStudent/user/feedback/search")
    l_2<FeedbackHistoryBean> searchFeedbackHistory(
            @Field("userId") String userId,
            @Field("page") int page,
            @Field("pageSize") int pageSize,
            @Field("mac") String mac
    );

    @FormUrlEncoded
    @POST("/apiv2/primaryStudent/homeworkPaperGroup/listAnswers")
    l_2<TaskAnswerListBean> listTaskAnswers(
            @Field("userId") String userId,
            @Field("itemId") String itemId
    );

    /**
     * Relative path, so it resolves under the base URL's path, unlike the root-based paths beside
     * it.
     */
    @FormUrlEncoded
    @POST("paper/module/score")
    l_2<ScoreBean> getModuleScore(@Field("groupId") String groupId);

    /**
     * This call sends "infoURL", while paper/module/answer sends "infoUrl".
     */
    @FormUrlEncoded
    @POST("/userWrongBook/savePaperGroupAnswer")
    l_2<DataBean> saveWrongBookAnswer(
            @Field("id") String id,
            @Field("groupId") String groupId,
            @Field("questionsId") String questionsId,
            @Field("score") String score,
            @Field("totalScore") String totalScore,
            @Field("infoURL") String infoURL,
            @Field("info") String info,
            @Field("pathName") String pathName
    );

    @FormUrlEncoded
    @POST("/apiv2/student/exam/getStudentAnswerList")
    l_2<TestScoresBean> getStudentAnswerList(
            @Field("batchNum") String batchNum,
            @Field("examineeId") String examineeId
    );

    /**
     * Scores travel as strings, so their number format is up to the caller. wasteTime goes as
     * decimal text. Uses "questionTypeId", unlike saveTaskAnswer's "questionsTypeId".
     */
    @FormUrlEncoded
    @POST("paper/module/answer")
    l_2<DataBean> submitModuleAnswer(
            @Field("groupId") String groupId,
            @Field("questionsId") String questionsId,
            @Field("questionTypeId") String questionTypeId,
            @Field("score") String score,
            @Field("info") String info,
            @Field("pathName") String pathName,
            @Field("wasteTime") int wasteTime,
            @Field("infoUrl") String infoUrl,
            @Field("totalScore") String totalScore
    );

    /**
     * This apiv2 path has no leading slash, unlike the others, so it resolves against the base
     * URL's path.
     */
    @FormUrlEncoded
    @POST("apiv2/student/word/detailByName")
    l_2<WordInfoBean> getWordDetailByName(
            @Field("name") String name,
            @Field("type") String type
    );

    @FormUrlEncoded
    @POST("/userWrongBook/getLatestAnswer")
    l_2<LatestErrorBean> getLatestWrongAnswer(@Field("wrongId") String wrongId);

    @FormUrlEncoded
    @POST("/apiv2/primaryStudent/paperGroup/detail")
    l_2<UnitDetailBean> getPaperGroupDetail(@Field("groupId") String groupId);

    /**
     * Sends "questionsTypeId" and "clazzId". saveExamAnswer sends "classId" for its class field.
     */
    @FormUrlEncoded
    @POST("/apiv2/primaryStudent/homeworkPaperGroup/saveAnswer")
    l_2<TaskDataBean> saveTaskAnswer(
            @Field("groupId") String groupId,
            @Field("questionsId") String questionsId,
            @Field("questionsTypeId") String questionsTypeId,
            @Field("score") String score,
            @Field("totalScore") String totalScore,
            @Field("itemId") String itemId,
            @Field("info") String info,
            @Field("clazzId") String clazzId,
            @Field("userId") String userId,
            @Field("pathName") String pathName,
            @Field("evaluateInfo") String evaluateInfo,
            @Field("wasteTime") int wasteTime
    );

    /**
     * Relative path, while the matching score call /homeworkExam/score is root-based.
     */
    @FormUrlEncoded
    @POST("homeworkExam/saveAnswer")
    l_2<DataBean> saveExamAnswer(
            @Field("groupId") String groupId,
            @Field("questionsId") String questionsId,
            @Field("score") String score,
            @Field("totalScore") String totalScore,
            @Field("itemId") String itemId,
            @Field("info") String info,
            @Field("classId") String classId,
            @Field("pathName") String pathName
    );

    @FormUrlEncoded
    @POST("/homeworkExam/score")
    l_2<TaskScoreBean> getExamScore(@Field("itemId") String itemId);

    @FormUrlEncoded
    @POST("/apiv2/primaryStudent/homeworkPaperGroup/listAnswerScore")
    l_2<TaskScoreBean> getTaskAnswerScore(
            @Field("userId") String userId,
            @Field("itemId") String itemId
    );

    @FormUrlEncoded
    @POST("word/selectByPrimaryKey")
    l_2<WordInfoBean> getWordById(@Field("id") String id);

    @FormUrlEncoded
    @POST("paper/module/reply")
    l_2<AnswerResultBean> getModuleReply(@Field("groupId") String groupId);

    @FormUrlEncoded
    @POST("/apiv2/primaryStudent/user/feedback")
    l_2<BaseBean> submitFeedback(
            @Field("content") String content,
            @Field("photos") String photos,
            @Field("logFile") String logFile,
            @Field("userId") String userId,
            @Field("mac") String mac
    );

    @FormUrlEncoded
    @POST("/paperAnswerCountGraph/getLibMobilePreViewAnswer")
    l_2<AnswerModuleBean> getPreviewAnswer(@Field("groupId") String groupId);

    @FormUrlEncoded
    @POST("/exam/answerList")
    l_2<TestScoresBean> getExamAnswerList(
            @Field("batchNum") String batchNum,
            @Field("groupId") String groupId
    );

    @FormUrlEncoded
    @POST("/apiv2/primaryStudent/user/feedback/remove")
    l_2<BaseBean> removeFeedback(
            @Field("feedbackId") String feedbackId,
            @Field("userId") String userId
    );

    /**
     * hostType is sent as a plain integer.
     */
    @FormUrlEncoded
    @POST("/apiv2/common/singsound/getWarrantId")
    l_2<InitSdkParamBean> getSingsoundWarrantId(
            @Field("userId") String userId,
            @Field("hostType") int hostType
    );
    /**
     * wordIds is a single field, so the caller must join several ids itself.
     */
    @FormUrlEncoded
    @POST("/strangeWordBook/add")
    l_2<BaseBean> addStrangeWord(
            @Field("wordIds") String wordIds,
            @Field("type") String type,
            @Field("state") String state
    );
}
