/*
 * Turns a serialized answer result into a read-only review screen of scores, prompts, reference
 * answers, choices, images and playable audio or video. initView binds the header views, the
 * container and the video player. initData then reads the AnswerResultBean from the arguments,
 * fills the total score and rating from the first data item, and calls buildAnswerItems, which
 * sends each data item down one of three paths by its question type id: text models, a choice
 * list, or a switch on the item's oral type. Taps pass through small handlers to playSingleAudio,
 * which stops video and hands the URL and an action code to the host NewAnswerReviewActivity. The
 * handlers share scoreViews, scoreTexts, playingIndex, audioPaths and imageUrls, and initData
 * writes into views that initView must already have bound.
 */
package app.exam.oral;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvafen.primary.student.common.model.AnswerResultBean;
import com.galvafen.primary.student.common.model.AnswerReviewBean;
import com.galvafen.primary.student.common.model.UnitDetailBean;
import com.galvafen.primary.student.common.model.UserData;
import com.galvafen.primary.student.common.widget.CustomRatingBar;
import com.galvafen.primary.student.common.widget.PowerVideoView;
import com.galvafen.primary.student.common.widget.nicevideoplayer.NiceVideoPlayer;
import com.galvafen.primary.student.common.widget.nicevideoplayer.TxVideoPlayerController;
import com.galvafen.primary.student.hear.R;
import com.galvafen.primary.student.hear.activity.NewAnswerReviewActivity;
import com.galvafen.primary.student.hear.widget.BlankAnswerView;
import com.galvafen.primary.student.hear.widget.ChoiceView;
import com.galvafen.xyframework.model.Blank;
import com.galvafen.xyframework.model.ChoiceDateBean;
import com.galvafen.xyframework.model.LabelStyle;
import com.galvafen.xyframework.model.ResultMarkBean;
import com.galvafen.xyframework.widget.CustomImageView;

import app.answer.submit.AnswerViewFactory;
import app.dialog2.PhotoViewerDialog;
import app.dialog2.ScoreTipsDialog;
import app.dialog2.WordReadingDialog;
import app.error.report.ExamCodeUtils;
import app.error.report.MediaPlayerUtils;
import app.error.report.UserManager;
import app.error.report.WordUtils;
import app.listener.ForwardingCallback;
import lib.base.core.common.android.util.FileUtils;
import app.main.framework.base.BaseFragment;
import framework.base.view.BaseView;
import app.cache.CacheHolder;
import app.core.AppConfigManager;
import base.core.report.log.ExamLogger;
import framework.helper.ScoreColorHelper;
import framework.helper.ScoreConverter;
import framework.ui.DensityUtils;
import framework.util.CollectionUtils;
import app.school.framework.util.ResourceUtils;
import framework.widget.image.ImageLoader;
import lib.core.common.view.text.SpanRenderer;
import app.player.nice.NiceUtil;
import app.player.nice.NiceVideoPlayerManager;
import app.exercise.fragment.QuestionFragmentFactory;

import java.util.ArrayList;
import java.util.List;

public class AnswerReviewFragment extends BaseFragment implements BaseView, TxVideoPlayerController.OnVideoStateListener {

    /**
     * Original-audio paths collected by addChoiceViews, which creates the list on first use.
     * addSeeView and playAudioAt read entries by index, so the list must hold an entry before a
     * reveal row for that index is built.
     */
    public List<String> audioPaths;
    /**
     * Data position whose score row currently shows a playback icon. The value -1 means no row,
     * and updatePlayIcon does nothing in that case. Only playRecord assigns it.
     */
    public int playingIndex = -1;
    /**
     * Score rows kept in data order. buildAnswerItems adds exactly one per data item, so index i
     * is item i's row.
     */
    public final List<TextView> scoreViews = new ArrayList<>();
    /**
     * Score label texts kept parallel to scoreViews. They are stored without the icon so that
     * updatePlayIcon can rebuild a row with a different drawable.
     */
    public final List<String> scoreTexts = new ArrayList<>();

    /**
     * Plays the item's AudioUrl after resolving it against the item's SmallId, using action 614.
     * It is wired only to the hint tap of en.pict.score items of type 178 when hint audio is
     * enabled.
     */
    private void playSmallAudio(int position, View view) {
        String audioUrl = answerResult.getData().get(position).getAudioUrl();
        audioUrl = QuestionFragmentFactory.resolveMediaUrl(answerResult.getData().get(position).getSmallId(), audioUrl);
        playSingleAudio(audioUrl, 614);
    }

    /**
     * This is the common exit for most taps. A null or empty URL is silently ignored. Otherwise
     * the shared NiceVideoPlayer is released first so video and audio never overlap, and the URL
     * and action code go to the host activity. The cast means this fragment must be hosted by
     * NewAnswerReviewActivity, or a ClassCastException is thrown.
     */
    public final void playSingleAudio(String audioUrl, int action) {
        if (!TextUtils.isEmpty(audioUrl)) {
            NiceVideoPlayerManager.getInstance().releasePlayer();
            NewAnswerReviewActivity activity = (NewAnswerReviewActivity) mActivity;
            activity.playAudio(audioUrl, action);
        }
    }

    /**
     * Parent layout for every generated view. Item blocks, choice lists, reveal rows and text
     * models are all appended here in build order.
     */
    public LinearLayout choiceContainer;
    /**
     * Image list opened by the photo viewer. It is replaced by each showImages call and each
     * image-title choice, so a viewer shows the list set by the most recent of those calls.
     */
    public List<String> imageUrls;
    public TextView totalScoreView;
    /**
     * Photo viewer currently shown. It is kept in a field so the dismiss callbacks passed to it
     * can close it later.
     */
    public PhotoViewerDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_answer;
    }

    /**
     * Resets the playing row's icon to idle through updatePlayIcon and returns false.
     */
    public boolean onPlayError(String message) {
        updatePlayIcon(R.drawable.record_play_idle);
        return false;
    }

    /**
     * Star rating in the header, set in initData from the first item's score and total score.
     */
    public CustomRatingBar ratingBar;
    public NewAnswerReviewActivity activity;
    /**
     * Set to true while buildAnswerItems renders any en.pred.score or en.sent.score item. It is
     * read only after that loop in initData.
     */
    public boolean showScoreDialog;
    public AnswerResultBean answerResult;
    /**
     * Overwritten by each oral-branch item, so after the build it holds the last item's oral type.
     */
    public String oralType;

    /**
     * Fills the header and builds the list. A null bundle or a missing "answer" entry leaves the
     * screen empty. The header reads data item 0, so an empty data list throws. buildAnswerItems
     * must run before the dialog check because it is what sets showScoreDialog.
     */
    @Override
    public void initData() {
        activity = (NewAnswerReviewActivity) mActivity;
        Bundle arguments = bundle;
        if (arguments == null) return;
        answerResult = (AnswerResultBean) arguments.getSerializable("answer");
        if (answerResult == null) return;
        // The score is parsed to a double, so an integer score such as "8" is displayed as 8.0.
        double score = ScoreConverter.parse(answerResult.getData().get(0).getScore());
        String text = score + getString(R.string.score) + "/" + ScoreConverter.parse(answerResult.getData().get(0).getTotalScore()) + getString(R.string.score);
        totalScoreView.setText(text);
        ratingBar.setRating(ScoreConverter.toRating(answerResult.getData().get(0).getScore(), answerResult.getData().get(0).getTotalScore()));
        buildAnswerItems();
        if (showScoreDialog) {
            CacheHolder.CacheManager cacheManager = CacheHolder.CacheManager;
            // The score tips dialog appears at most once per cache lifetime. The flag defaults to
            // true and is written as false before the dialog is shown, so later reviews skip it.
            Boolean showDialog = cacheManager.getInstance().getBoolean("show_score_dialog", true);
            if (Boolean.TRUE.equals(showDialog)) {
                cacheManager.getInstance().put("show_score_dialog", false);
                new ScoreTipsDialog().show(getChildFragmentManager(), ScoreTipsDialog.class.getSimpleName());
            }
        }
    }

    public final void buildAnswerItems() {
        for (int i = 0; i < answerResult.getData().size(); i++) {
            // The block is inflated with attachToRoot false. It is attached only at the end of the
            // oral-type branch. The choice and text-model paths add their own views straight to
            // choiceContainer and leave this block unattached.
            View viewItem = LayoutInflater.from(getHostContext()).inflate(R.layout.view_new_answer, choiceContainer, false);
            TextView tvAcquiredScore = viewItem.findViewById(R.id.tv_acquired_single_score);
            TextView tvHint = viewItem.findViewById(R.id.tv_hint);
            TextView tvTitle = viewItem.findViewById(R.id.tv_title);
            final TextView tvQuestion = viewItem.findViewById(R.id.textView1);
            TextView tvAnswer = viewItem.findViewById(R.id.tv_reference_answer);
            TextView tvStuAnswer = viewItem.findViewById(R.id.textView2);
            TextView tvPcAnswerText = viewItem.findViewById(R.id.tv_pc_answer);
            TextView tvSituation = viewItem.findViewById(R.id.tv_situation);
            TextView tvSelect = viewItem.findViewById(R.id.tv_select);
            // Links must be enabled for the clickable word and play-tag spans that WordUtils
            // installs on tvSelect to receive taps.
            tvSelect.setMovementMethod(LinkMovementMethod.getInstance());
            ImageView ivPic = viewItem.findViewById(R.id.iv_pic);
            LinearLayout linearLayout = viewItem.findViewById(R.id.ll_image);
            CustomImageView ivSituation = viewItem.findViewById(R.id.iv_situation);
            // One entry is added for every data item, in every branch, so scoreViews index equals
            // the data position that playRecord stores in playingIndex. scoreTexts gets a
            // placeholder entry here, which the oralType branch replaces at its end.
            scoreViews.add(tvAcquiredScore);
            scoreTexts.add("");
            final int finalIndex = i;
            // A question-line tap plays the original audio chosen by the item's oral type. A
            // score-row tap plays the student's own recording and marks that row as playing.
            tvQuestion.setOnClickListener(v -> playRecordAt(finalIndex, v));
            tvAcquiredScore.setOnClickListener(v -> playRecord(finalIndex, v));
            AnswerReviewBean reviewBean = answerResult.getData().get(i);
            String typeId = reviewBean.getQuestionTypeId();
            // Items of type 436 or 437, or in code group A or B, are rendered from their text
            // models. Group C items are rendered as a choice list. All other items go through the
            // oral-type switch below.
            if (!"436".equals(typeId) && !"437".equals(typeId) && !ExamCodeUtils.isCodeGroupB(typeId) && !ExamCodeUtils.isCodeGroupA(typeId)) {
                if (ExamCodeUtils.isCodeGroupC(typeId)) {
                    tvAcquiredScore.setVisibility(View.GONE);
                    tvQuestion.setVisibility(View.GONE);
                    // Choice items use the first info bean's choice result, and their score row
                    // and question line stay hidden.
                    addChoiceViews(reviewBean.getInfoBeans().get(0).getExt().getResult().getChoiceResult(), i, reviewBean.getText1(), reviewBean.getAudioTxtList(), reviewBean.getQuestionTypeId());
                } else {
                    String prefix;
                    if (!TextUtils.isEmpty(reviewBean.getScene())) {
                        prefix = reviewBean.getScene();
                    } else {
                        // Without a scene, the prefix is a 1-based number. Java adds i + 1 before
                        // joining the string, so i = 2 gives "3. ".
                        prefix = i + 1 + ". ";
                    }
                    // oralType is a field that each item overwrites. playOriginalAudio reads the
                    // tapped item's own oral type at click time instead.
                    oralType = reviewBean.getOralType();
                    // The question text has tags stripped and is formatted, then trimmed when
                    // non-empty. The reference answer below goes through the same cleanup, without
                    // the trim.
                    String text1 = ResourceUtils.formatText(ResourceUtils.stripTags(reviewBean.getText1()));
                    if (!TextUtils.isEmpty(text1)) {
                        text1 = text1.trim();
                    }
                    // The reference answer is shown in tvAnswer by the choc, pche, pqan, pict and
                    // retell cases. The pred, sent and word cases overwrite this variable with
                    // labelled question text.
                    SpannableStringBuilder spannableText2 = ScoreColorHelper.toSpannable(ResourceUtils.formatText(ResourceUtils.stripTags(reviewBean.getRefText())));
                    String original_audio = reviewBean.getOriginalAudio();
                    // A switch on a null String throws NullPointerException, so every oral-branch
                    // item needs a non-null oral type.
                    switch (oralType) {
                        case "en.choc.score": {
                            tvQuestion.setVisibility(View.VISIBLE);
                            SpannableStringBuilder spannableText = ScoreColorHelper.toSpannable(text1);
                            ExamCodeUtils.setSpannableText(spannableText, original_audio, tvQuestion, R.drawable.record_original_play);
                            tvStuAnswer.setVisibility(View.VISIBLE);
                            tvStuAnswer.setText(ScoreColorHelper.toSpannable(reviewBean.getText2()));
                            tvAnswer.setVisibility(View.VISIBLE);
                            tvAnswer.setText(spannableText2);
                            break;
                        }
                        case "en.pche.score":
                        case "en.pqan.score":
                            // An empty student answer, or one equal to the stu_answer placeholder,
                            // puts the play icon on the question line. In that case the
                            // placeholder itself is still shown. A real student answer gets the
                            // icon and the original-audio tap instead, and the question is shown
                            // as plain text.
                            if (TextUtils.isEmpty(reviewBean.getText2()) || reviewBean.getText2().equals(ResourceUtils.getString(R.string.stu_answer))) {
                                if (ResourceUtils.getString(R.string.stu_answer).equals(reviewBean.getText2())) {
                                    tvStuAnswer.setVisibility(View.VISIBLE);
                                    tvStuAnswer.setText(ScoreColorHelper.toSpannable(reviewBean.getText2()));
                                }
                                SpannableStringBuilder spannableText = ScoreColorHelper.toSpannable(text1);
                                ExamCodeUtils.setSpannableText(spannableText, original_audio, tvQuestion, R.drawable.record_original_play);
                            } else {
                                tvStuAnswer.setVisibility(View.VISIBLE);
                                SpannableStringBuilder spannableText = ScoreColorHelper.toSpannable(reviewBean.getText2());
                                tvStuAnswer.setText(ScoreColorHelper.toSpannable(reviewBean.getText2()));
                                tvStuAnswer.setOnClickListener(v -> playOriginalAt(finalIndex, v));
                                ExamCodeUtils.setSpannableText(spannableText, original_audio, tvStuAnswer, R.drawable.record_original_play);
                                SpannableStringBuilder spannableText1 = ScoreColorHelper.toSpannable(text1);
                                tvQuestion.setVisibility(View.VISIBLE);
                                tvQuestion.setText(spannableText1);
                            }
                            // For group E, a situation is shown on the first item, and on later
                            // items only when it differs from the previous item's situation. For
                            // example, situations A, A, B appear on items 0 and 2.
                            if (ExamCodeUtils.isCodeGroupE(typeId)) {
                                String situation = ResourceUtils.formatText(reviewBean.getSituation());
                                if (i == 0) {
                                    // E组情景分析处理
                                    if (!TextUtils.isEmpty(situation)) {
                                        SpannableStringBuilder spannableText = ScoreColorHelper.toSpannable(situation.trim());
                                        tvSituation.setVisibility(View.VISIBLE);
                                        String fullMp3Url = QuestionFragmentFactory.resolveMediaUrl(answerResult.getData().get(finalIndex).getSmallId(),
                                                answerResult.getData().get(finalIndex).getOriginalAudio2());
                                        // The play icon is added only when the resolved
                                        // OriginalAudio2 path exists as a file. A missing file
                                        // leaves plain text.
                                        if (FileUtils.isFileExists(fullMp3Url)) {
                                            SpanRenderer.appendIcon(spannableText, tvSituation, R.drawable.record_original_play);
                                        } else {
                                            tvSituation.setText(spannableText);
                                        }
                                    }
                                } else if (i < answerResult.getData().size()) {
                                    String previousSituation = ResourceUtils.formatText(answerResult.getData().get(i - 1).getSituation());
                                    if (!TextUtils.isEmpty(situation)) {
                                        if (!situation.equals(previousSituation)) {
                                            tvSituation.setVisibility(View.VISIBLE);
                                            SpannableStringBuilder spannableText = ScoreColorHelper.toSpannable(situation.trim());
                                            String audioPath = QuestionFragmentFactory.resolveMediaUrl(answerResult.getData().get(finalIndex).getSmallId(),
                                                    answerResult.getData().get(finalIndex).getOriginalAudio2());
                                            if (FileUtils.isFileExists(audioPath)) {
                                                SpanRenderer.appendIcon(spannableText, tvSituation, R.drawable.record_original_play);
                                            } else {
                                                tvSituation.setText(spannableText);
                                            }
                                        }
                                    }
                                }
                            } else if (i == 0) {
                                // 非E组情景分析
                                String situation = answerResult.getData().get(answerResult.getData().size() - 1).getSituation();
                                if (!TextUtils.isEmpty(situation)) {
                                    tvSituation.setVisibility(View.VISIBLE);
                                    SpannableStringBuilder spannableText = ScoreColorHelper.toSpannable(ResourceUtils.formatText(situation.trim()));
                                    tvSituation.setText(spannableText);
                                    // Types 8, 154, 55, 49 and 26 show the situation without a
                                    // play icon, even when the audio file exists.
                                    if (!"8".equals(typeId) && !"154".equals(typeId) && !"55".equals(typeId) && !"49".equals(typeId) && !"26".equals(typeId)) {
                                        String fullMp3Url = QuestionFragmentFactory.resolveMediaUrl(answerResult.getData().get(finalIndex).getSmallId(),
                                                answerResult.getData().get(finalIndex).getOriginalAudio2());
                                        if (FileUtils.isFileExists(fullMp3Url)) {
                                            SpanRenderer.appendIcon(spannableText, tvSituation, R.drawable.record_original_play);
                                        }
                                    }
                                }

                                if ("8".equals(typeId)) {
                                    String audioUrl = reviewBean.getAudioUrl();
                                    // Type 8 starts its video from the first item's AudioUrl.
                                    initVideo(audioUrl, i);
                                }
                            }

                            // The situation tap is wired on every item whose OriginalAudio2 file
                            // exists, except types 8, 154, 49 and 55. It only has an effect where
                            // the view was made visible above.
                            if (!"8".equals(typeId) && !"154".equals(typeId) && !"49".equals(typeId)) {
                                if (!"55".equals(typeId)) {
                                    String fullMp3Url = QuestionFragmentFactory.resolveMediaUrl(answerResult.getData().get(finalIndex).getSmallId(),
                                            answerResult.getData().get(finalIndex).getOriginalAudio2());
                                    if (FileUtils.isFileExists(fullMp3Url)) {
                                        tvSituation.setOnClickListener(v -> playOriginal2At(finalIndex, v));
                                    }
                                }
                            }
                            // A non-empty computer answer is shown with a play icon. Tapping it
                            // goes through playOriginalAudio, so en.pqan.score plays PcAnswerAudio
                            // and en.pche.score plays OriginalAudio.
                            if (!TextUtils.isEmpty(reviewBean.getComAnswer())) {
                                tvPcAnswerText.setVisibility(View.VISIBLE);
                                SpannableStringBuilder spannableText = ScoreColorHelper.toSpannable(reviewBean.getComAnswer().trim());
                                SpanRenderer.appendIcon(spannableText, tvPcAnswerText, R.drawable.record_original_play);
                                tvPcAnswerText.setOnClickListener(v -> playPcAnswerAt(finalIndex, v));
                            }
                            // 图片显示
                            if ("63".equals(typeId) || "110".equals(typeId)) {
                                // The image path is decoded as-is, without resolving it through
                                // smallId. The view is hidden only if decoding throws.
                                try {
                                    ivPic.setVisibility(View.VISIBLE);
                                    ivPic.setImageBitmap(BitmapFactory.decodeFile(reviewBean.getImgPath()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ivPic.setVisibility(View.GONE);
                                }
                            }
                            // Type 78 shows its image only on the first item, and wires a preview
                            // dialog over that single path.
                            if ("78".equals(typeId) && i == 0) {
                                try {
                                    ivSituation.setVisibility(View.VISIBLE);
                                    ivSituation.setImageBitmap(BitmapFactory.decodeFile(reviewBean.getImgPath()));
                                    List<String> strings = new ArrayList<>();
                                    strings.add(reviewBean.getImgPath());
                                    AnswerViewFactory.createImagePreviewDialog(this.getContext(), ivSituation, strings, getChildFragmentManager());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ivSituation.setVisibility(View.GONE);
                                }
                            }

                            // The hint header is filled only for the first item.
                            if (i == 0 && !TextUtils.isEmpty(reviewBean.getHint())) {
                                tvTitle.setVisibility(View.VISIBLE);
                                tvHint.setText(reviewBean.getHint());
                            }
                            tvAnswer.setVisibility(View.VISIBLE);
                            tvAnswer.setText(spannableText2);
                            break;
                        case "en.pred.score":
                            // Marks the review for the one-time score tips dialog and sets up the
                            // shared video player for this item.
                            showScoreDialog = true;
                            String audioUrl = reviewBean.getAudioUrl();
                            initVideo(audioUrl, i);
                            // The question text is rebuilt with per-word labels from the item's
                            // list, and a play tag is appended.
                            spannableText2 = ScoreColorHelper.toLabeledSpannable(text1, reviewBean.getList());
                            tvSelect.setVisibility(View.VISIBLE);
                            tvQuestion.setVisibility(View.GONE);
                            ExamCodeUtils.appendPlayTag(spannableText2, original_audio, tvSelect, R.drawable.record_original_play);
                            final int finalIndex3 = i;
                            // The callback receives "pp" when the appended play tag is tapped,
                            // which plays the original audio. Any other non-empty word opens the
                            // reading dialog, but only while WordUtils.canClick() allows it.
                            WordUtils.setWordClickSpans(spannableText2, new ForwardingCallback() {
                                @Override
                                public void handleError(String err) {
                                    if ("pp".equals(err)) {
                                        //点击原文的返回
                                        playOriginalAudio(finalIndex3);
                                    } else {
                                        if (TextUtils.isEmpty(err) || !WordUtils.canClick()) {
                                            return;
                                        }
                                        showAnswerDetailDialog(err);
                                    }
                                }
                            });
                            tvSelect.setText(spannableText2);
                            break;
                        case "en.sent.score":
                            // This follows the same label, play-tag and word-tap flow as
                            // en.pred.score, without the video and with the question line hidden.
                            showScoreDialog = true;
                            List<LabelStyle> list = reviewBean.getList();
                            tvQuestion.setVisibility(View.GONE);
                            spannableText2 = ScoreColorHelper.toLabeledSpannable(text1, list);
                            ExamCodeUtils.appendPlayTag(spannableText2, original_audio, tvSelect, R.drawable.record_original_play);
                            final int finalIndex2 = i;
                            WordUtils.setWordClickSpans(spannableText2, new ForwardingCallback() {
                                @Override
                                public void handleError(String err) {
                                    if ("pp".equals(err)) {
                                        //点击原文的返回
                                        playOriginalAudio(finalIndex2);
                                    } else {
                                        if (TextUtils.isEmpty(err) || !WordUtils.canClick()) {
                                            return;
                                        }
                                        showAnswerDetailDialog(err);
                                    }
                                }
                            });
                            tvSelect.setText(spannableText2);
                            break;
                        case "en.word.score":
                            // This follows the same word-tap flow, but does not set
                            // showScoreDialog.
                            tvSelect.setVisibility(View.VISIBLE);
                            final int finalIndex1 = i;
                            spannableText2 = ScoreColorHelper.toLabeledSpannable(text1, reviewBean.getList());
                            ExamCodeUtils.appendPlayTag(spannableText2, original_audio, tvSelect, R.drawable.record_original_play);
                            WordUtils.setWordClickSpans(spannableText2, new ForwardingCallback() {
                                @Override
                                public void handleError(String err) {
                                    if ("pp".equals(err)) {
                                        //点击原文的返回
                                        playOriginalAudio(finalIndex1);
                                    } else {
                                        if (TextUtils.isEmpty(err) || !WordUtils.canClick()) {
                                            return;
                                        }
                                        showAnswerDetailDialog(err);
                                    }
                                }
                            });
                            tvSelect.setText(spannableText2);
                            break;
                        case "en.pict.score":
                            if (!TextUtils.isEmpty(reviewBean.getHint())) {
                                tvHint.setVisibility(View.VISIBLE);
                                // The hint gets a play icon and a tap only when hint audio is
                                // enabled in app config and the type is 178. Otherwise it is plain
                                // text.
                                if (AppConfigManager.Companion.getInstance().isHintAudioEnabled() && "178".equals(typeId)) {
                                    SpannableStringBuilder spannableText = ScoreColorHelper.toSpannable(reviewBean.getHint());
                                    SpanRenderer.appendIcon(spannableText, tvHint, R.drawable.record_original_play);
                                    tvHint.setOnClickListener(v -> playSmallAudio(finalIndex, v));
                                } else {
                                    tvHint.setText(reviewBean.getHint());
                                }
                            }
                            if (!TextUtils.isEmpty(reviewBean.getPoints())) {
                                tvStuAnswer.setVisibility(View.VISIBLE);
                                tvStuAnswer.setText(ResourceUtils.formatText(reviewBean.getPoints()));
                            }
                            if (!TextUtils.isEmpty(text1)) {
                                tvQuestion.setVisibility(View.VISIBLE);
                                tvQuestion.setText(text1);
                            }
                            tvAnswer.setVisibility(View.VISIBLE);
                            tvAnswer.setText(spannableText2);
                            try {
                                String imgPath = reviewBean.getImgPath();
                                if (!TextUtils.isEmpty(imgPath)) {
                                    // Unlike the type 63/110/78 images, this path is resolved
                                    // against smallId before decoding and before the preview
                                    // dialog is built.
                                    imgPath = QuestionFragmentFactory.resolveMediaUrl(reviewBean.getSmallId(), imgPath);
                                    ivPic.setVisibility(View.VISIBLE);
                                    ivPic.setImageBitmap(BitmapFactory.decodeFile(imgPath));
                                    List<String> strings = new ArrayList<>();
                                    strings.add(imgPath);
                                    AnswerViewFactory.createImagePreviewDialog(this.getContext(), ivPic, strings, getChildFragmentManager());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ivPic.setVisibility(View.GONE);
                            }
                            // With an empty prefix, the score row starts directly with the
                            // parenthesised score.
                            prefix = "";
                            break;
                        case "en.retell.score": {
                            if (!TextUtils.isEmpty(reviewBean.getText2())) {
                                tvHint.setVisibility(View.VISIBLE);
                                tvHint.setText(ScoreColorHelper.toSpannable(reviewBean.getText2()));
                            }
                            // Types 42 and 171 show images when ImgPath is set, and the situation
                            // as text otherwise. Type 42 also never shows its points.
                            if ("42".equals(typeId) || "171".equals(typeId)) {
                                if (TextUtils.isEmpty(reviewBean.getImgPath())) {
                                    AnswerViewFactory.addTextView(reviewBean.getSituation(), linearLayout, getContext(), R.color.color_333333, 16);
                                } else {
                                    showImages(reviewBean.getImgPath(), linearLayout);
                                }
                            }
                            if (!"42".equals(typeId) && !TextUtils.isEmpty(reviewBean.getPoints())) {
                                tvStuAnswer.setVisibility(View.VISIBLE);
                                tvStuAnswer.setText(ScoreColorHelper.toSpannable(ResourceUtils.formatText(reviewBean.getPoints())));
                            }
                            // Type 106 moves the original-audio icon onto the situation view in
                            // place of the question line. The tap is wired only when the item has
                            // original audio.
                            if ("106".equals(typeId)) {
                                tvSituation.setVisibility(View.VISIBLE);
                                tvQuestion.setVisibility(View.GONE);
                                SpannableStringBuilder spannableText = ScoreColorHelper.toSpannable(reviewBean.getSituation());
                                ExamCodeUtils.setSpannableText(spannableText, original_audio, tvSituation, R.drawable.record_original_play);
                                if (!TextUtils.isEmpty(original_audio)) {
                                    tvSituation.setOnClickListener(v -> playSmallAudioWith(finalIndex, original_audio, v));
                                }
                            } else {
                                if (!TextUtils.isEmpty(text1)) {
                                    SpannableStringBuilder spannableText = ScoreColorHelper.toSpannable(text1);
                                    ExamCodeUtils.setSpannableText(spannableText, original_audio, tvQuestion, R.drawable.record_original_play);
                                }
                            }

                            tvAnswer.setVisibility(View.VISIBLE);
                            tvAnswer.setText(spannableText2);
                            prefix = "";
                            break;
                        }
                        default:
                            break;
                    }
                    // Type 8 is always numbered, which replaces any scene prefix or any prefix
                    // cleared by a case above.
                    if ("8".equals(reviewBean.getQuestionTypeId())) {
                        prefix = (i + 1) + ". ";
                    }

                    double score = ScoreConverter.parse(reviewBean.getSingleScore());
                    // For example, prefix "2. " and a single score "3" give "2. (得分3.0", followed
                    // by the score unit, the slash, the parsed total and the unit again.
                    String scoreText = prefix + "(" + "得分" + score + getString(R.string.score) + "/" + ScoreConverter.parse(reviewBean.getSingleTotalScore()) + getString(R.string.score) + ")";
                    // This replaces the placeholder added at the top of the loop, so
                    // updatePlayIcon can rebuild the row. The trailing space in the next call
                    // separates the text from the icon.
                    scoreTexts.set(i, scoreText);
                    SpanRenderer.setTextWithIcon(scoreText + " ", tvAcquiredScore, R.drawable.record_play_idle);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    choiceContainer.addView(viewItem, layoutParams);
                }
            } else {
                // The text-model views go straight into choiceContainer, and the inflated item
                // block is not used.
                buildTextModels(reviewBean.getSmallId(), reviewBean.getQuestionTypeId(), reviewBean.getTextModelList(), choiceContainer, i);
            }
        }
    }

    /**
     * The dialog needs the logged-in user's avatar, so nothing opens when no user is stored.
     */
    public void showAnswerDetailDialog(String word) {
        UserData user = UserManager.getInstance().getUser();
        if (user == null) {
            return;
        }
        WordReadingDialog dialog = new WordReadingDialog(word, user.getHead());
        dialog.show(getChildFragmentManager(), AnswerModuleFragment.class.getName());
    }

    /**
     * The row text is rebuilt from scoreTexts with the new icon. All three checks must pass,
     * because playingIndex indexes both lists directly.
     */
    public void updatePlayIcon(int resId) {
        if (scoreTexts.size() > 0 && scoreViews.size() > 0 && playingIndex != -1) {
            TextView bubbleView = scoreViews.get(playingIndex);
            String title1 = scoreTexts.get(playingIndex) + " ";
            SpanRenderer.setTextWithIcon(title1, bubbleView, resId);
        }
    }

    private void playRecordAt(int position, View view) {
        playOriginalAudio(position);
    }

    /**
     * The index is set before the icon update so that the playing icon lands on the tapped row.
     * Playback then uses the item's RecordAudio with action 614.
     */
    private void playRecord(int position, View view) {
        playingIndex = position;
        updatePlayIcon(R.drawable.record_playing);
        String audio = answerResult.getData().get(position).getRecordAudio();
        playSingleAudio(audio, 614);
    }

    private void playOriginalAt(int position, View view) {
        playOriginalAudio(position);
    }

    /**
     * Plays the situation audio, OriginalAudio2 resolved against smallId, with action 614, the
     * same pair that decided whether this tap was wired.
     */
    private void playOriginal2At(int position, View view) {
        String audio = answerResult.getData().get(position).getOriginalAudio2();
        String fullMp3Url = QuestionFragmentFactory.resolveMediaUrl(answerResult.getData().get(position).getSmallId(), audio);
        playSingleAudio(fullMp3Url, 614);
    }

    private void playPcAnswerAt(int position, View view) {
        playOriginalAudio(position);
    }

    /**
     * Plays the entry of audioPaths that addSeeView bound to this reveal row, using action 112.
     */
    private void playAudioAt(int position, View view) {
        if (!TextUtils.isEmpty(audioPaths.get(position))) {
            playSingleAudio(audioPaths.get(position), 112);
        }
    }

    /**
     * The raw path captured at build time is resolved against the tapped item's smallId.
     */
    private void playSmallAudioWith(int position, String audioPath, View view) {
        String audioUrl = QuestionFragmentFactory.resolveMediaUrl(answerResult.getData().get(position).getSmallId(), audioPath);
        playSingleAudio(audioUrl, 112);
    }

    /**
     * Both dismiss callbacks close whichever viewer is stored in the dialog field at the time of
     * the tap.
     */
    private void dismissRecordDialog() {
        dialog.dismiss();
    }

    private void dismissImageDialog() {
        dialog.dismiss();
    }

    /**
     * The URL arrives already resolved from addSeeViewWithAudio.
     */
    private void playAudioClick(String audioPath, View view) {
        if (!TextUtils.isEmpty(audioPath)) {
            playSingleAudio(audioPath, 112);
        }
    }

    /**
     * This goes straight to the activity, so it neither skips empty URLs nor releases the video
     * player as playSingleAudio does.
     */
    private void openAnswerAudio(String audioPath, View view) {
        activity.playAudio(audioPath, 112);
    }

    /**
     * Opens the viewer on the current imageUrls at index 0. It is used by image-title choices,
     * whose list holds a single URL.
     */
    private void showImagePicker(View view) {
        dialog = new PhotoViewerDialog();
        dialog.setOnClickListener(this::dismissRecordDialog);
        dialog.setImages(imageUrls, mActivity, 0);
        dialog.show(getChildFragmentManager(), PhotoViewerDialog.class.getSimpleName());
    }

    /**
     * Opens the viewer at the tapped image's index in the "-"-split path string.
     */
    private void showImageViewer(int position, View view) {
        dialog = new PhotoViewerDialog();
        dialog.setOnClickListener(this::dismissImageDialog);
        dialog.setImages(imageUrls, mActivity, position);
        dialog.show(getChildFragmentManager(), PhotoViewerDialog.class.getSimpleName());
    }

    /**
     * Shows or hides the original-text view each time the answer label or arrow is tapped, and
     * rotates the arrow by a further 180 degrees.
     */
    public static class ExpandToggleListener implements View.OnClickListener {

        public final TextView answerView;
        public final TextView originalView;
        public final ImageView arrowView;

        public ExpandToggleListener(TextView answerView, TextView originalView, ImageView arrowView) {
            this.answerView = answerView;
            this.originalView = originalView;
            this.arrowView = arrowView;
        }

        @Override
        public void onClick(View v) {
            // The rotation is relative to the current angle, so taps go 0, 180, 360. Both views
            // are disabled while the animation runs, so a second tap cannot start an overlapping
            // toggle.
            arrowView.animate().rotation(arrowView.getRotation() + 180f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    answerView.setEnabled(false);
                    arrowView.setEnabled(false);
                    // The visibility flips at animation start, so the text appears or disappears
                    // while the arrow turns.
                    if (originalView.getVisibility() == View.VISIBLE) {
                        originalView.setVisibility(View.GONE);
                    } else {
                        originalView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    answerView.setEnabled(true);
                    arrowView.setEnabled(true);
                }
            });
        }
    }

    /**
     * Binds the header views, the container and the video player that initData and the builders
     * write into.
     */
    @Override
    public void initView() {
        totalScoreView = (TextView) findView(R.id.tv_acquired_total_score);
        ratingBar = (CustomRatingBar) findView(R.id.rating_bar);
        choiceContainer = (LinearLayout) findView(R.id.ll_choice);
        videoPlayer = (NiceVideoPlayer) findView(R.id.nice_video_player);
    }

    public NiceVideoPlayer videoPlayer;

    /**
     * Sets up the one shared videoPlayer from a path resolved against the item's smallId, and
     * starts it. Each call sets the player up again. Any exception is printed and swallowed, so a
     * bad URL does not stop the item build.
     */
    public final void initVideo(String audioUrl, int position) {
        if (TextUtils.isEmpty(audioUrl)) {
            return;
        }
        try {
            String videoPath = QuestionFragmentFactory.resolveMediaUrl(answerResult.getData().get(position).getSmallId(), audioUrl);
            videoPlayer.setVisibility(View.VISIBLE);
            // 设置视频的链接
            videoPlayer.setUp(videoPath, null);
            videoPlayer.start();
            TxVideoPlayerController controller = new TxVideoPlayerController(getHostContext(), true);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
                // getFrameAtTime takes microseconds, so the thumbnail is the frame at or near the
                // very start of the video. The retriever is released in finally even if decoding
                // fails.
                Bitmap bitmap = retriever.getFrameAtTime(1);
                controller.setImage(bitmap);
            } finally {
                retriever.release();
            }
            // The fragment becomes the controller's state listener, which routes completion,
            // resume and error to the callbacks below.
            controller.setOnVideoStateListener(this);
            videoPlayer.setController(controller);
            // The stored position 0 is keyed by the unresolved audioUrl rather than by videoPath.
            NiceUtil.savePosition(mActivity, audioUrl, 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isRecordEnabled() {
        // Returns the base class setting unchanged.
        return super.isRecordEnabled();
    }

    /**
     * The audio field is chosen by the tapped item's oral type. en.pqan.score plays PcAnswerAudio, the
     * other listed types play OriginalAudio, and unknown types play nothing.
     */
    public final void playOriginalAudio(int position) {
        // 原文播放
        switch (answerResult.getData().get(position).getOralType()) {
            case "en.choc.score":
            case "en.pche.score":
            case "en.pred.score":
            case "en.retell.score":
            case "en.word.score":
            case "en.sent.score":
                // Each listed type resolves OriginalAudio against the item's smallId and uses
                // action 112.
                String fullMp3Url = QuestionFragmentFactory.resolveMediaUrl(answerResult.getData().get(position).getSmallId(),
                        answerResult.getData().get(position).getOriginalAudio());
                playSingleAudio(fullMp3Url, 112);
                break;
            case "en.pqan.score":
                fullMp3Url = QuestionFragmentFactory.resolveMediaUrl(answerResult.getData().get(position).getSmallId(),
                        answerResult.getData().get(position).getPcAnswerAudio());
                playSingleAudio(fullMp3Url, 112);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // When playback completes, the shared player is released and the current row's icon
        // returns to idle.
        NiceVideoPlayerManager.getInstance().releasePlayer();
        updatePlayIcon(R.drawable.record_play_idle);
    }

    @Override
    public void onVideoResumed(PowerVideoView videoView) {
        // When a video resumes, MediaPlayerUtils.resetPlayer is called, which mirrors
        // playSingleAudio releasing video before audio.
        MediaPlayerUtils.resetPlayer();
    }

    @Override
    public void onProgress(long position) {

    }

    @Override
    public void onVideoPaused(PowerVideoView videoView) {

    }

    @Override
    public void onVideoError(MediaPlayer mp, int what, int extra) {
        // Only the MediaPlayer what and extra codes are reported. Playback state is not changed
        // here.
        ExamLogger.getInstance().report("hear-of-practice", "97000", "视频播放失败：" + "what：" + what + "extra:" + extra);
    }

    /**
     * Adds a reveal row bound to audioPaths[position]. An empty path hides the audio button but
     * leaves its listener in place. An empty answer or "-1" keeps the answer label and arrow
     * hidden, so there is nothing to expand.
     */
    public final void addSeeView(String answer, int position) {
        View seeView = LayoutInflater.from(getHostContext()).inflate(R.layout.view_see, choiceContainer, false);
        TextView tvAudio = seeView.findViewById(R.id.tv_audio);
        TextView tvAnswerSee = seeView.findViewById(R.id.tv_answer_see);
        TextView tvOriginal = seeView.findViewById(R.id.tv_original);
        ImageView ivArrow = seeView.findViewById(R.id.iv_arrow);
        if (TextUtils.isEmpty(audioPaths.get(position))) {
            tvAudio.setVisibility(View.GONE);
        }
        tvAudio.setOnClickListener(v -> playAudioAt(position, v));
        // Two separate toggle listeners act on the same three views, so tapping either the label
        // or the arrow toggles the same text.
        tvAnswerSee.setOnClickListener(new ExpandToggleListener(tvAnswerSee, tvOriginal, ivArrow));
        ivArrow.setOnClickListener(new ExpandToggleListener(tvAnswerSee, tvOriginal, ivArrow));

        if (!TextUtils.isEmpty(answer) && !"-1".equals(answer)) {
            tvAnswerSee.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.VISIBLE);
            tvOriginal.setText(ScoreColorHelper.toSpannable(ResourceUtils.formatText(answer)));
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        choiceContainer.addView(seeView, layoutParams);
    }

    /**
     * This builds the same reveal row as addSeeView, but plays a URL passed in instead of looking
     * one up in audioPaths.
     */
    public final void addSeeViewWithAudio(String answer, String url) {
        View seeView = LayoutInflater.from(getHostContext()).inflate(R.layout.view_see, choiceContainer, false);
        TextView tvAudio = seeView.findViewById(R.id.tv_audio);
        TextView tvAnswerSee = seeView.findViewById(R.id.tv_answer_see);
        TextView tvOriginal = seeView.findViewById(R.id.tv_original);
        ImageView ivArrow = seeView.findViewById(R.id.iv_arrow);
        if (TextUtils.isEmpty(url)) {
            tvAudio.setVisibility(View.GONE);
        }
        tvAudio.setOnClickListener(v -> playAudioClick(url, v));
        tvAnswerSee.setOnClickListener(new ExpandToggleListener(tvAnswerSee, tvOriginal, ivArrow));
        ivArrow.setOnClickListener(new ExpandToggleListener(tvAnswerSee, tvOriginal, ivArrow));

        if (!TextUtils.isEmpty(answer) && !"-1".equals(answer)) {
            tvAnswerSee.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.VISIBLE);
            tvOriginal.setText(ScoreColorHelper.toSpannable(ResourceUtils.formatText(answer)));
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        choiceContainer.addView(seeView, layoutParams);
    }

    /**
     * Adds one BlankAnswerView per blank, spaced 8dp apart. A blank with an answer shows its
     * content, and it is highlighted only when its goal is nonzero.
     */
    public final void addBlankViews(List<Blank> blanks, LinearLayout llAnswer, Context context) {
        for (Blank blank : blanks) {
            BlankAnswerView blankView = new BlankAnswerView(context);
            blankView.setNo(blank.getText());
            if (!TextUtils.isEmpty(blank.getAnswer())) {
                if (blank.getGoal() != 0) {
                    blankView.setHighlighted(true);
                }
                blankView.setContent(blank.getAnswer());
            }
            // 设置布局参数
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMargins(0, DensityUtils.dp2px(8), 0, 0); // 可以设置间距
            // 将 BlankAnswerView 添加到 LinearLayout
            llAnswer.addView(blankView, layoutParams);
        }
    }

    /**
     * Renders a choice question. An optional title is followed, for each choice, by its text, its
     * options, a "not chosen" note when needed, and a reveal row. The top margins here (100, 60,
     * 20) are raw pixels, whereas addBlankViews uses dp.
     */
    public final void addChoiceViews(ResultMarkBean.ResultBean.Choice comments, int position, String choiceAnswer, List<String> answers, String typeId) {
        if (!TextUtils.isEmpty(comments.getOptionTitleName())) {
                String title = comments.getOptionTitleName().trim();
                // Only lower- or upper-case jpg and png endings count as images. For example,
                // "a.PNG" is loaded as an image, while "a.Jpg" is shown as text.
                if (title.endsWith("jpg") || title.endsWith("JPG") || title.endsWith("png") || title.endsWith("PNG")) {
                    ImageView imageView = new CustomImageView(getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 100, 0, 0);
                    choiceContainer.addView(imageView, layoutParams);
                    String fullMp3Url = QuestionFragmentFactory.resolveMediaUrl(answerResult.getData().get(position).getSmallId(), comments.getOptionTitleName());
                    ImageLoader.load(getContext(), fullMp3Url, imageView);
                    imageUrls = new ArrayList<>();
                    imageUrls.add(fullMp3Url);
                    imageView.setOnClickListener(v -> showImagePicker(v));
            } else {
                TextView textView = new TextView(getHostContext());
                textView.setTextColor(ContextCompat.getColor(getHostContext(), R.color.color_333333));
                textView.setTextSize(16);
                textView.setText(comments.getOptionTitleName());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 100, 0, 0);
                choiceContainer.addView(textView, layoutParams);
            }
        }
        for (int i = 0; i < comments.getChoiceList().size(); i++) {
            ChoiceDateBean choiceDateBean = comments.getChoiceList().get(i);
            TextView textView = new TextView(getHostContext());
            textView.setTextColor(ContextCompat.getColor(mActivity, R.color.color_333333));
            textView.setTextSize(16);
            SpannableStringBuilder text = ScoreColorHelper.toSpannable(choiceDateBean.getText());
            textView.setText(text);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 60, 0, 0);
            choiceContainer.addView(textView, layoutParams);

            if (audioPaths == null) {
                audioPaths = new ArrayList<>();
            }
            // Audio paths are added only while handling the first choice, so later choices reuse
            // the last entry.
            if (i == 0) {
                if (ExamCodeUtils.isCodeGroupB(typeId)) {
                    // For group B, the first data item's OriginalAudio is split on commas, and
                    // each piece is resolved and appended.
                    String[] strings = answerResult.getData().get(i).getOriginalAudio().split(",");
                    if (strings.length > 0) {
                        for (int i2 = 0; i2 < strings.length; i2++) {
                            String audioPath = QuestionFragmentFactory.resolveMediaUrl(answerResult.getData().get(i).getSmallId(), strings[i2]);
                            audioPaths.add(audioPath);
                        }
                    }
                } else {
                    String audioPath = answerResult.getData().get(position).getOriginalAudio();
                    audioPath = QuestionFragmentFactory.resolveMediaUrl(answerResult.getData().get(position).getSmallId(), audioPath);
                    audioPaths.add(audioPath);
                }
            }
            boolean isHideChoice = true;
            for (int i1 = 0; i1 < choiceDateBean.getOptionsTypeList().size(); i1++) {
                ChoiceView tvChoice = new ChoiceView(getHostContext());
                tvChoice.clearPadding();
                tvChoice.setText(choiceDateBean.getOptionsTypeList().get(i1).getText());
                tvChoice.setTextColor(ContextCompat.getColor(getHostContext(), R.color.color_333333));
                if (!TextUtils.isEmpty(choiceDateBean.getOptionsTypeList().get(i1).getFileUrl())) {
                    String fullMp3Url = QuestionFragmentFactory.resolveMediaUrl(answerResult.getData().get(position).getSmallId(), choiceDateBean.getOptionsTypeList().get(i1).getFileUrl());
                    tvChoice.loadImage(getContext(), fullMp3Url);
                }
                // A chosen wrong option turns red with an error icon. The answer check below runs
                // after it, so an option that is both chosen and correct ends up green.
                if (choiceDateBean.getOptionsTypeList().get(i1).isChoice() && !choiceDateBean.getOptionsTypeList().get(i1).isAnswer()) {
                    tvChoice.setTextColor(ContextCompat.getColor(getHostContext(), R.color.color_ff556e));
                    tvChoice.setDrawable(R.drawable.icon_answer_error);
                }
                if (choiceDateBean.getOptionsTypeList().get(i1).isAnswer()) {
                    tvChoice.setTextColor(ContextCompat.getColor(mActivity, R.color.color_20db71));
                    tvChoice.setDrawable(R.drawable.icon_answer_right);
                }
                if (choiceDateBean.getOptionsTypeList().get(i1).isChoice()) {
                    isHideChoice = false;
                }
                tvChoice.enableRowClick(false);
                choiceContainer.addView(tvChoice);
            }

            // When no option was chosen, the row shows the choice_not text in red.
            if (isHideChoice) {
                TextView textViewHideChoice = new TextView(getHostContext());
                textViewHideChoice.setTextColor(ContextCompat.getColor(mActivity, R.color.color_ff556e));
                textViewHideChoice.setTextSize(16);
                textViewHideChoice.setText(ResourceUtils.getString(R.string.choice_not));
                LinearLayout.LayoutParams layoutParamsHideChoice = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParamsHideChoice.setMargins(0, 20, 0, 0);
                choiceContainer.addView(textViewHideChoice, layoutParamsHideChoice);
            }

            // With per-choice answers, choice i gets its own reveal row. Without them, one reveal
            // row follows the last choice. Both look up the audioPaths entry added by this call.
            if (CollectionUtils.isNotEmpty(answers)) {
                addSeeView(answers.get(i), audioPaths.size() - 1);
            } else {
                if (i == comments.getChoiceList().size() - 1) {
                    addSeeView(choiceAnswer, audioPaths.size() - 1);
                }
            }

        }
    }

    /**
     * Renders choice lists parsed from a text model. Types 102 and 103 get a 40dp top margin
     * instead of 20dp, and a tappable play icon from contentModelList[i + 1]. Entry 0 is the
     * header row that buildTextModels adds before this call.
     */
    public final void addTextModelChoices(List<ChoiceDateBean> choiceList, List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel.ContentModel> contentModelList,
                                     int position, String showType, String smallId, String questionTypeId) {
        for (int i = 0; i < choiceList.size(); i++) {
            ChoiceDateBean choiceDateBean = choiceList.get(i);
            TextView textView = new TextView(getHostContext());
            textView.setTextColor(ContextCompat.getColor(mActivity, R.color.color_333333));
            textView.setTextSize(16);
            SpannableStringBuilder text = ScoreColorHelper.toSpannable(choiceDateBean.getText());
            int top = DensityUtils.dp2px(20);
            if ("102".equals(questionTypeId) || "103".equals(questionTypeId)) {
                top = DensityUtils.dp2px(40);
                String audioURL = contentModelList.get(i + 1).getAudioURL();
                if (!TextUtils.isEmpty(audioURL)) {
                    String url = QuestionFragmentFactory.resolveMediaUrl(smallId, audioURL);
                    // The two placeholder characters are fully covered by the ImageSpan, so only
                    // the play icon is drawn.
                    SpannableStringBuilder spannableString = new SpannableStringBuilder("pp");
                    ImageSpan imageSpan = new ImageSpan(textView.getContext(), R.drawable.record_original_play);
                    spannableString.setSpan(imageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    text.append(spannableString);
                    textView.setOnClickListener(v -> openAnswerAudio(url, v));
                }
            }
            textView.setText(text);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, top, 0, 0);
            choiceContainer.addView(textView, layoutParams);

            boolean isHideChoice = true;
            for (int i1 = 0; i1 < choiceDateBean.getOptionsTypeList().size(); i1++) {
                ChoiceView tvChoice = new ChoiceView(getHostContext());
                tvChoice.clearPadding();
                tvChoice.setText(choiceDateBean.getOptionsTypeList().get(i1).getText());
                tvChoice.setTextColor(ContextCompat.getColor(getHostContext(), R.color.color_333333));
                if (!TextUtils.isEmpty(choiceDateBean.getOptionsTypeList().get(i1).getFileUrl())) {
                    String fullMp3Url = QuestionFragmentFactory.resolveMediaUrl(smallId, choiceDateBean.getOptionsTypeList().get(i1).getFileUrl());
                    tvChoice.loadImage(getContext(), fullMp3Url);
                }
                if (choiceDateBean.getOptionsTypeList().get(i1).isChoice() && !choiceDateBean.getOptionsTypeList().get(i1).isAnswer()) {
                    tvChoice.setTextColor(ContextCompat.getColor(getHostContext(), R.color.color_ff556e));
                    tvChoice.setDrawable(R.drawable.icon_answer_error);
                }
                if (choiceDateBean.getOptionsTypeList().get(i1).isAnswer()) {
                    tvChoice.setTextColor(ContextCompat.getColor(mActivity, R.color.color_20db71));
                    tvChoice.setDrawable(R.drawable.icon_answer_right);
                }
                if (choiceDateBean.getOptionsTypeList().get(i1).isChoice()) {
                    isHideChoice = false;
                }
                tvChoice.enableRowClick(false);
                choiceContainer.addView(tvChoice);
            }
            if (isHideChoice) {
                TextView textViewHideChoice = new TextView(getHostContext());
                textViewHideChoice.setTextColor(ContextCompat.getColor(mActivity, R.color.color_ff556e));
                textViewHideChoice.setTextSize(16);
                textViewHideChoice.setText(ResourceUtils.getString(R.string.choice_not));
                LinearLayout.LayoutParams layoutParamsHideChoice = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParamsHideChoice.setMargins(0, 20, 0, 0);
                choiceContainer.addView(textViewHideChoice, layoutParamsHideChoice);
            }
            // showType "3" adds one reveal row after each choice, using content model i. Types 102
            // and 103 never get reveal rows.
            if ("3".equals(showType) && !"102".equals(questionTypeId) && !"103".equals(questionTypeId)) {
                // 关闭 打开原文 显示答案
                addSeeViewWithAudio(contentModelList.get(i).getAudioTxt(), QuestionFragmentFactory.resolveMediaUrl(smallId, contentModelList.get(i).getAudioURL()));
            }
        }
        // showType "4" adds a single reveal row after all choices, using content model 0.
        if ("4".equals(showType) && !"102".equals(questionTypeId) && !"103".equals(questionTypeId)) {
            // 打开原文 显示答案
            addSeeViewWithAudio(contentModelList.get(0).getAudioTxt(), QuestionFragmentFactory.resolveMediaUrl(smallId, contentModelList.get(0).getAudioURL()));
        }
    }

    /**
     * The path string is split on "-", and empty pieces are skipped. For example, "a.png--b.png"
     * yields two images. Each piece is decoded as a local file, and a tap opens the viewer at that
     * piece's index.
     */
    public final void showImages(String imgPaths, LinearLayout llImg) {
        String[] split = imgPaths.split("-");
        imageUrls = new ArrayList<>();
        llImg.setVisibility(View.VISIBLE);
        for (int i = 0; i < split.length; i++) {
            if (!TextUtils.isEmpty(split[i])) {
                imageUrls.add(split[i]);
                CustomImageView imageView = new CustomImageView(getHostContext());
                imageView.setImageBitmap(BitmapFactory.decodeFile(split[i]));
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, DensityUtils.dp2px(10), 0, DensityUtils.dp2px(10));
                llImg.addView(imageView, layoutParams);
                final int finalI = i;
                imageView.setOnClickListener(v -> showImageViewer(finalI, v));
            }
        }
    }

    /**
     * Renders an item's text models in order. An empty or null list adds nothing. The
     * choiceContainer parameter shadows the field with the same name, and buildAnswerItems passes
     * the field itself.
     */
    public final void buildTextModels(String smallId, String questionTypeId, List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel> textModelList, LinearLayout choiceContainer, int position) {
        if (!CollectionUtils.isNotEmpty(textModelList)) {
            return;
        }
        for (int i = 0; i < textModelList.size(); i++) {
            UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel textModel = textModelList.get(i);
            String showType = textModel.getShowType();
            String showTxt = textModel.getShowTxt();
            int answerShow = textModel.getAnswerShow();
            // models with answerShow == 0 are not shown in the review
            if (answerShow == 0) {
                continue;
            }
            // A switch on a null showType throws NullPointerException. Unknown values add nothing.
            switch (showType) {
                case "1":
                    // The whole "-"-joined string is resolved once against smallId before it is
                    // split into images.
                    showTxt = QuestionFragmentFactory.resolveMediaUrl(smallId, showTxt);
                    showImages(showTxt, choiceContainer);
                    List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel.ContentModel> contentModelList = textModel.getContentModelList();
                    if (CollectionUtils.isNotEmpty(contentModelList)) {
                        // 关闭 打开原文 显示答案
                        String audioTxt = contentModelList.get(0).getAudioTxt();
                        addSeeViewWithAudio(audioTxt, QuestionFragmentFactory.resolveMediaUrl(smallId, contentModelList.get(0).getAudioURL()));
                    }
                    break;
                case "2":
                    AnswerViewFactory.addTextView(showTxt, choiceContainer, getContext(), R.color.color_2b2d35, 15);
                    break;
                case "3":
                case "4":
                    Gson gson = new Gson();
                    // Gson returns null for empty JSON, which the check below covers.
                    List<ChoiceDateBean> choiceList = gson.fromJson(showTxt, new TypeToken<ArrayList<ChoiceDateBean>>() {
                    }.getType());
                    if (choiceList != null && choiceList.size() > 0) {
                        // The first model of types 102 and 103 gets a header row playing content
                        // model 0. addTextModelChoices then offsets its audio by one to match.
                        if (i == 0 && ("102".equals(questionTypeId) || "103".equals(questionTypeId))) {
                            String url = QuestionFragmentFactory.resolveMediaUrl(smallId, textModelList.get(i).getContentModelList().get(0).getAudioURL());
                            AnswerViewFactory.addTextViewWithOptions(textModelList.get(i).getContentModelList().get(0).getAudioTxt(), choiceContainer, getContext(), R.color.color_333333, 16,
                                    3, R.drawable.record_original_play, url, 112, 0);
                        }
                        addTextModelChoices(choiceList, textModelList.get(i).getContentModelList(), i, showType, smallId, questionTypeId);
                    }
                    break;
                case "5":
                    Gson blankGson = new Gson();
                    List<Blank> blanks = blankGson.fromJson(showTxt, new TypeToken<ArrayList<Blank>>() {
                    }.getType());
                    if (CollectionUtils.isNotEmpty(blanks)) {
                        addBlankViews(blanks, choiceContainer, getContext());
                        // Example: a blank with text "1" and answers [cat, dog] adds "• 1.
                        // cat/dog\n". A blank with no answers still ends with a line break.
                        StringBuilder blankAnswer = new StringBuilder();
                        blankAnswer.append("参考答案：");
                        blankAnswer.append("\n");
                        for (Blank blank : blanks) {
                            blankAnswer.append("• ");
                            blankAnswer.append(blank.getText());
                            blankAnswer.append(". ");
                            List<String> answers1 = blank.getAnswers();
                            // Answers are joined with "/" and the last one ends the line.
                            for (int i1 = 0; i1 < answers1.size(); i1++) {
                                blankAnswer.append(answers1.get(i1));
                                if (i1 != answers1.size() - 1) {
                                    blankAnswer.append("/");
                                } else {
                                    blankAnswer.append("\n");
                                }
                            }
                            // A blank with no answers still gets its line ended, so the next
                            // bullet starts on a new line.
                            if (answers1.isEmpty()) {
                                blankAnswer.append("\n");
                            }
                        }
                        // The reference answers are shown as one accent-coloured block after all
                        // blank views.
                        AnswerViewFactory.addTextView(blankAnswer.toString(), choiceContainer, getContext(), R.color.colorAccent, 16);
                    }
                    List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel.ContentModel> contentModelList2 = textModelList.get(i).getContentModelList();
                    if (CollectionUtils.isNotEmpty(contentModelList2)) {
                        // 关闭 打开原文 显示答案
                        String audioTxt = contentModelList2.get(0).getAudioTxt();
                        addSeeViewWithAudio(audioTxt, QuestionFragmentFactory.resolveMediaUrl(smallId, contentModelList2.get(0).getAudioURL()));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns null before an answer result is loaded. Otherwise it returns the first data item's
     * title.
     */
    public String getTitle2() {
        return answerResult == null ? null : answerResult.getData().get(0).getTitle();
    }
}
