/*
 * Declares the student app's server calls as a Retrofit interface. Each method posts its arguments
 * as form-encoded fields named by its @Field annotations and returns an RxJava Observable; the
 * request is made once that Observable is subscribed. Paths starting with "/" resolve from the
 * host root, while those without resolve against the base URL's path. The getLatestAnswer and
 * paper/module/reply endpoints are each declared twice, so one response can be parsed into two
 * bean types.
 */
package app.network;

import com.galvafen.primary.student.common.model.AnswerModuleBean;
import com.galvafen.primary.student.common.model.AnswerResultBean;
import com.galvafen.primary.student.common.model.DataBean;
import com.galvafen.primary.student.common.model.ErrorDetailBean;
import com.galvafen.primary.student.common.model.FeedbackHistoryBean;
import com.galvafen.primary.student.common.model.InitSdkParamBean;
import com.galvafen.primary.student.common.model.LatestErrorBean;
import com.galvafen.primary.student.common.model.ScoreBean;
import com.galvafen.primary.student.common.model.TaskAnswerListBean;
import com.galvafen.primary.student.common.model.TaskDataBean;
import com.galvafen.primary.student.common.model.TaskScoreBean;
import com.galvafen.primary.student.common.model.TeacherReviewBean;
import com.galvafen.primary.student.common.model.TestScoresBean;
import com.galvafen.primary.student.common.model.UnitDetailBean;
import com.galvafen.primary.student.common.model.WordInfoBean;
import com.galvafen.xyframework.model.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StudentApiService {

    /**
     * page and pageSize go as integers; mac is sent alongside userId.
     */
    @FormUrlEncoded
    @POST("/apiv2/primaryStudent/user/feedback/search")
    Observable<FeedbackHistoryBean> searchFeedbackHistory(
            @Field("userId") String userId,
            @Field("page") int page,
            @Field("pageSize") int pageSize,
            @Field("mac") String mac
    );

    /**
     * Takes the same userId and itemId pair as getTaskAnswerScore, which reads the scores for that
     * item.
     */
    @FormUrlEncoded
    @POST("/apiv2/primaryStudent/homeworkPaperGroup/listAnswers")
    Observable<TaskAnswerListBean> listTaskAnswers(
            @Field("userId") String userId,
            @Field("itemId") String itemId
    );

    /**
     * A relative path: with a base URL path of /api/, it resolves to /api/paper/module/score,
     * whereas "/homeworkExam/score" resolves to /homeworkExam/score.
     */
    @FormUrlEncoded
    @POST("paper/module/score")
    Observable<ScoreBean> getModuleScore(@Field("groupId") String groupId);

    /**
     * Field names must match the server exactly; this endpoint spells "infoURL", while
     * submitModuleAnswer spells "infoUrl".
     */
    @FormUrlEncoded
    @POST("/userWrongBook/savePaperGroupAnswer")
    Observable<DataBean> saveWrongBookAnswer(
            @Field("id") String id,
            @Field("groupId") String groupId,
            @Field("questionsId") String questionsId,
            @Field("score") String score,
            @Field("totalScore") String totalScore,
            @Field("infoURL") String infoURL,
            @Field("info") String info,
            @Field("pathName") String pathName
    );

    /**
     * Keyed by batchNum and examineeId, where getExamAnswerList uses batchNum and groupId; both
     * parse into TestScoresBean.
     */
    @FormUrlEncoded
    @POST("/apiv2/student/exam/getStudentAnswerList")
    Observable<TestScoresBean> getStudentAnswerList(
            @Field("batchNum") String batchNum,
            @Field("examineeId") String examineeId
    );

    /**
     * wasteTime is the only integer field here. The type field is "questionTypeId", not the
     * "questionsTypeId" that saveTaskAnswer sends.
     */
    @FormUrlEncoded
    @POST("paper/module/answer")
    Observable<DataBean> submitModuleAnswer(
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
     * Looks a word up by its text plus a type string, where getWordById uses the id.
     */
    @FormUrlEncoded
    @POST("apiv2/student/word/detailByName")
    Observable<WordInfoBean> getWordDetailByName(
            @Field("name") String name,
            @Field("type") String type
    );

    @FormUrlEncoded
    @POST("/userWrongBook/getLatestAnswer")
    Observable<LatestErrorBean> getLatestWrongAnswer(@Field("wrongId") String wrongId);

    /** The same endpoint, read as the answer review reads it. */
    @FormUrlEncoded
    @POST("/userWrongBook/getLatestAnswer")
    Observable<ErrorDetailBean> getLatestError(@Field("wrongId") String wrongId);

    /**
     * Reads a paper group's detail by the same groupId field that the paper/module calls take.
     */
    @FormUrlEncoded
    @POST("/apiv2/primaryStudent/paperGroup/detail")
    Observable<UnitDetailBean> getPaperGroupDetail(@Field("groupId") String groupId);

    /**
     * The class id goes as "clazzId" here but as "classId" in saveExamAnswer.
     */
    @FormUrlEncoded
    @POST("/apiv2/primaryStudent/homeworkPaperGroup/saveAnswer")
    Observable<TaskDataBean> saveTaskAnswer(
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
     * This relative path and the rooted path of getExamScore share a prefix, but they resolve
     * alike only when the base URL has no path.
     */
    @FormUrlEncoded
    @POST("homeworkExam/saveAnswer")
    Observable<DataBean> saveExamAnswer(
            @Field("groupId") String groupId,
            @Field("questionsId") String questionsId,
            @Field("score") String score,
            @Field("totalScore") String totalScore,
            @Field("itemId") String itemId,
            @Field("info") String info,
            @Field("classId") String classId,
            @Field("pathName") String pathName
    );

    /**
     * Reads TaskScoreBean, the same type getTaskAnswerScore returns, but keyed only by itemId.
     */
    @FormUrlEncoded
    @POST("/homeworkExam/score")
    Observable<TaskScoreBean> getExamScore(@Field("itemId") String itemId);

    @FormUrlEncoded
    @POST("/apiv2/primaryStudent/homeworkPaperGroup/listAnswerScore")
    Observable<TaskScoreBean> getTaskAnswerScore(
            @Field("userId") String userId,
            @Field("itemId") String itemId
    );

    @FormUrlEncoded
    @POST("word/selectByPrimaryKey")
    Observable<WordInfoBean> getWordById(@Field("id") String id);

    @FormUrlEncoded
    @POST("paper/module/reply")
    Observable<AnswerResultBean> getModuleReply(@Field("groupId") String groupId);

    /** The same endpoint, read as the teacher's review. */
    @FormUrlEncoded
    @POST("paper/module/reply")
    Observable<TeacherReviewBean> getTeacherReview(@Field("groupId") String groupId);

    /**
     * photos and logFile go as plain form strings, not as multipart file parts.
     */
    @FormUrlEncoded
    @POST("/apiv2/primaryStudent/user/feedback")
    Observable<BaseBean> submitFeedback(
            @Field("content") String content,
            @Field("photos") String photos,
            @Field("logFile") String logFile,
            @Field("userId") String userId,
            @Field("mac") String mac
    );

    /**
     * Lives under a different path from the paper/module calls, yet takes the same groupId field.
     */
    @FormUrlEncoded
    @POST("/paperAnswerCountGraph/getLibMobilePreViewAnswer")
    Observable<AnswerModuleBean> getPreviewAnswer(@Field("groupId") String groupId);

    @FormUrlEncoded
    @POST("/exam/answerList")
    Observable<TestScoresBean> getExamAnswerList(
            @Field("batchNum") String batchNum,
            @Field("groupId") String groupId
    );

    /**
     * Sends the feedback id together with userId.
     */
    @FormUrlEncoded
    @POST("/apiv2/primaryStudent/user/feedback/remove")
    Observable<BaseBean> removeFeedback(
            @Field("feedbackId") String feedbackId,
            @Field("userId") String userId
    );

    /**
     * hostType is sent as an integer form field.
     */
    @FormUrlEncoded
    @POST("/apiv2/common/singsound/getWarrantId")
    Observable<InitSdkParamBean> getSingsoundWarrantId(
            @Field("userId") String userId,
            @Field("hostType") int hostType
    );
    /**
     * All word ids travel in one string field, wordIds.
     */
    @FormUrlEncoded
    @POST("/strangeWordBook/add")
    Observable<BaseBean> addStrangeWord(
            @Field("wordIds") String wordIds,
            @Field("type") String type,
            @Field("state") String state
    );
}
