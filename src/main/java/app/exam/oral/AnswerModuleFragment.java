/*
 * Builds a read-only review screen for a graded oral exam answer sheet from a serialized bean in
 * the fragment arguments. initView looks up the score label, rating bar, list container and shared
 * video player; initData then fills in the score and calls renderAnswers. renderAnswers inflates
 * one module view per answer entry and adds its stem content (images, text with audio, video) and
 * its question content (a score line, choice review, blank answers, then each child item) into
 * that module's own inner layout. Taps on audio icons, images and highlighted words go to the host
 * review activity's audio playback, a PhotoViewerDialog and a WordReadingDialog.
 */
package app.exam.oral;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galvafen.primary.student.common.model.AnswerModuleBean;
import com.galvafen.primary.student.common.model.UserData;
import com.galvafen.primary.student.common.widget.CustomRatingBar;
import com.galvafen.primary.student.common.widget.PowerVideoView;
import com.galvafen.primary.student.common.widget.nicevideoplayer.NiceVideoPlayer;
import com.galvafen.primary.student.common.widget.nicevideoplayer.TxVideoPlayerController;
import com.galvafen.primary.student.hear.R;
import com.galvafen.primary.student.hear.activity.NewAnswerReviewActivity;
import com.galvafen.primary.student.hear.widget.ChoiceView;
import com.galvafen.xyframework.model.Blank;
import com.galvafen.xyframework.model.ChoiceDateBean;
import com.galvafen.xyframework.widget.CustomImageView;

import app.answer.submit.AnswerViewFactory;
import app.dialog2.PhotoViewerDialog;
import app.dialog2.WordReadingDialog;
import app.error.report.UserManager;
import app.error.report.WordUtils;
import app.exercise.fragment.QuestionFragmentFactory;
import app.listener.PathCallback;
import app.player.nice.NiceUtil;
import app.player.nice.NiceVideoPlayerManager;
import lib.common.device.ApkInstaller;
import app.main.framework.base.BaseFragment;
import framework.base.view.BaseView;
import framework.helper.ScoreColorHelper;
import framework.helper.ScoreConverter;
import framework.widget.image.ImageLoader;
import framework.ui.span.SpanIconSpan;
import framework.ui.video.VideoThumbnailUtils;
import framework.util.CollectionUtils;
import app.school.framework.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The empty playback callbacks are required by the video controller's listener interface; only
 * completion has an effect.
 */
public class AnswerModuleFragment extends BaseFragment implements BaseView, TxVideoPlayerController.OnVideoStateListener {


    public TextView scoreText;
    public CustomRatingBar ratingBar;
    /**
     * The outer list that receives one inflated module view per answer; each module has its own
     * inner layout with the same id.
     */
    public LinearLayout container;
    public List<AnswerModuleBean.Data> answers;
    public NiceVideoPlayer videoPlayer;
    public PhotoViewerDialog photoDialog;


    /**
     * Plays the question's audio through openReview with the fixed request code 614; the clicked
     * view is unused.
     */
    private void onUrlClick(String url, View view) {
        openReview(url, 614);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // On completion, the back-press handling of the shared player manager is invoked twice in
        // a row.
        NiceVideoPlayerManager.getInstance().handleBackPress();
        NiceVideoPlayerManager.getInstance().handleBackPress();
    }

    @Override
    public void onError(MediaPlayer mp, int what, int extra) {

    }

    @Override
    public void onProgress(long duration) {

    }

    @Override
    public void onVideoStart(PowerVideoView powerVideoView) {

    }


    @Override
    public void onPrepared(MediaPlayer mp) {

    }


    @Override
    public void onVideoStop(PowerVideoView powerVideoView) {

    }

    //图片放大dialog
    private void dismissPhotoDialog() {
        photoDialog.dismiss();

    }

    /**
     * The dialog is recreated on each tap and shows the given list from index 0; its callback
     * dismisses it through the photoDialog field.
     */
    private void showPhotoDialog(List imageList, View view) {
        photoDialog = new PhotoViewerDialog();
        photoDialog.setOnClickListener(this::dismissPhotoDialog);
        photoDialog.setImages(imageList, activity, 0);
        photoDialog.show(getChildFragmentManager(), PhotoViewerDialog.class.getSimpleName());

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_answer_module;
    }

    @Override
    public void initData() {
        // Missing arguments or a missing "answer" entry leave the screen with no content and no
        // score.
        Bundle arguments = this.bundle;
        if (arguments != null) {
            AnswerModuleBean model =
                    (AnswerModuleBean) arguments.getSerializable("answer");
            if (model != null) {
                answers = model.getData();
                double score = ScoreConverter.convertScore(model.getScore());
                // Builds "score + unit / total + unit", with both numbers passed through
                // ScoreConverter and the unit taken from the score string resource.
                String scoreStr = score + getString(R.string.score) + "/" + ScoreConverter.convertScore(model.getTotalScore()) + getString(R.string.score);
                scoreText.setText(scoreStr);
                ratingBar.setRating(ScoreConverter.toRating(model.getScore(), model.getTotalScore()));
                // Needs the views from initView, so initView has to run before initData.
                renderAnswers();
            }
        }
    }

    @Override
    public void initView() {
        scoreText = (TextView) findView(R.id.tv_acquired_total_score);
        ratingBar = (CustomRatingBar) findView(R.id.rating_bar);
        container = (LinearLayout) findView(R.id.ll_choice);
        videoPlayer = (NiceVideoPlayer) findView(R.id.nice_video_player);
    }

    /**
     * For each choice question, adds a header line and then one read-only row per option. If no
     * option was chosen, it also adds a red "not chosen" label.
     */
    public final void addChoiceItems(List<ChoiceDateBean> choiceList, LinearLayout views,
                                String libId) {
        for (ChoiceDateBean choiceDateBean : choiceList) {
            TextView textView = new TextView(getBaseContext());
            textView.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
            textView.setTextSize(16);
            SpannableStringBuilder spannableString = ScoreColorHelper.toSpannable(choiceDateBean.getText());
            // Starts as true, meaning nothing was chosen, and becomes false as soon as any option
            // has its choice flag set.
            boolean isChoice = true;
            final String url = choiceDateBean.getUrl();
            if (!TextUtils.isEmpty(url)) {
                // The icon span covers characters 1 to 3 (the "pp" placeholder), so a single space
                // separates the question text from the play icon.
                SpannableStringBuilder builder = new SpannableStringBuilder(" pp");
                builder.setSpan(
                        new SpanIconSpan(textView.getContext(),
                                R.drawable.record_original_play), 1, 3,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.append(builder);
                // Only headers that have audio are clickable, and a tap plays that audio through
                // the host activity.
                textView.setOnClickListener(v -> onUrlClick(url, v));

            }
            final int margin = ApkInstaller.dp2px(30);
            textView.setText(spannableString);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, margin, 0, 0);
            views.addView(textView, params);
            // Options are read by index from the bean's list on every access.
            for (int j = 0; j < choiceDateBean.getOptionsTypeList().size(); j++) {
                ChoiceView choiceView = new ChoiceView(getBaseContext());
                choiceView.clearPadding();
                choiceView.setText(choiceDateBean.getOptionsTypeList().get(j).getText());
                choiceView.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.color_333333));

                if (!TextUtils.isEmpty(choiceDateBean.getOptionsTypeList().get(j).getFileUrl())) {

                    // An option's file path is resolved against libId before its image is loaded.
                    String filed = QuestionFragmentFactory.resolveMediaUrl(libId,
                            choiceDateBean.getOptionsTypeList().get(j).getFileUrl());
                    choiceView.loadImage(getContext(), filed);
                }

                // Example: if A is the answer and the user picked B, then A turns green with the
                // right icon, B turns red with the error icon, and no "not chosen" label is added.
                if (choiceDateBean.getOptionsTypeList().get(j).isChoice() && !choiceDateBean.getOptionsTypeList().get(j).isAnswer()) {
                    choiceView.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.color_ff556e));
                    choiceView.setDrawable(R.drawable.icon_answer_error);
                }
                // Applied after the wrong-choice check, so the correct option is always green,
                // whether or not it was chosen.
                if (choiceDateBean.getOptionsTypeList().get(j).isAnswer()) {
                    choiceView.setTextColor(ContextCompat.getColor(activity, R.color.color_20db71));
                    choiceView.setDrawable(R.drawable.icon_answer_right);
                }
                if (choiceDateBean.getOptionsTypeList().get(j).isChoice()) {
                    isChoice = false;

                }
                // Rows are display-only, so tapping a row does not change its selection.
                choiceView.enableRowClick(false);
                views.addView(choiceView);
            }
            // Only reached when none of this question's options has its choice flag set.
            if (isChoice) {
                TextView textV = new TextView(getBaseContext());
                textV.setTextColor(ContextCompat.getColor(activity, R.color.color_ff556e));
                textV.setTextSize(16);
                textV.setText(ResourceUtils.getString(R.string.choice_not));
                LinearLayout.LayoutParams paramsv =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsv.setMargins(0, 20, 0, 0);
                views.addView(textV, paramsv);

            }

        }

    }


    /**
     * Makes the target layout visible, adds a full-width image with 10dp margins, and opens the
     * zoom dialog with only this image when it is tapped.
     */
    public final void addImage(String file, LinearLayout views) {
        views.setVisibility(View.VISIBLE);
        ImageView imageView = new CustomImageView(getBaseContext());
        ImageLoader.load(activity, file, imageView);
        LinearLayout.LayoutParams paramsImg =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsImg.setMargins(0, ApkInstaller.dp2px(10), 0, ApkInstaller.dp2px(10));
        views.addView(imageView, paramsImg);
        List imageList = new ArrayList<>();
        imageList.add(file);
        imageView.setOnClickListener(v -> showPhotoDialog(imageList, v));
    }


    /**
     * An empty path does nothing; otherwise any video player is released before the audio starts.
     */
    public final void openReview(String filePath, int code) {
        if (!TextUtils.isEmpty(filePath)) {

            NiceVideoPlayerManager.getInstance().releasePlayer();
            ((NewAnswerReviewActivity) activity).playAudio(filePath, code);
        }
    }

    public final void renderAnswers() {
        for (int i = 0; i < answers.size(); i++) {
            // Inflated with the outer container as parent for layout params but not attached, so
            // content is built first and the view is added once at the end.
            View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.view_answer_module,
                    container, false);
            LinearLayout dynamicContent = view.findViewById(R.id.ll_choice);
            AnswerModuleBean.Data answer = answers.get(i);
            List<AnswerModuleBean.Data.TimianContent> timianList =
                    answer.getTimianContent();
            // Stem items: each one's text is cleaned and then rendered according to its show type.
            if (CollectionUtils.isNotEmpty(timianList)) {
                for (AnswerModuleBean.Data.TimianContent timian : timianList) {
                    String text = timian.getQm();
                    String audioPath = timian.getFileURL();
                    String type = timian.getShowType();
                    if (!TextUtils.isEmpty(text)) {

                        // The cleanup order is: unescape entities, normalize, strip whitespace,
                        // drop image tags, and finally strip the remaining HTML tags and trim.
                        text = ResourceUtils.unescapeHtml(text, null);

                        text = ResourceUtils.normalizeText(text, false, false);
                        text = ResourceUtils.removeWhitespace(text);
                        text = ResourceUtils.removeImageTags(text);
                        text = ResourceUtils.removeHtmlTags(text, null).trim();

                    }
                    // "1" is an image path, "2" is text with an audio play icon, and "0" plays a
                    // video in the one shared player, so a later video stem replaces an earlier
                    // one.
                    switch (type) {
                        case "1":

                            addImage(text, dynamicContent);
                            break;
                        case "2":
                            AnswerViewFactory.addTextViewWithOptions(text, dynamicContent, activity, R.color.color_333333, 16,
                                    3,
                                    R.drawable.record_original_play, audioPath, Gravity.FILL_VERTICAL, 40);
                            break;
                        case "0":
                            try {

                                videoPlayer.setVisibility(View.VISIBLE);
                                videoPlayer.setUp(text, null);
                                videoPlayer.start();
                                TxVideoPlayerController controller = new TxVideoPlayerController(getBaseContext(), true);
                                controller.setImage(VideoThumbnailUtils.getThumbnail(text));
                                controller.setOnVideoStateListener(this);
                                videoPlayer.setController(controller);
                                // Resets the saved playback position for this URL to zero, so the
                                // video starts from the beginning.
                                NiceUtil.savePosition(activity, text, 0L);

                            } catch (Exception e) {
                                // Failures during video setup are only logged, and the remaining
                                // content is still built.
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }

                }
            }
            List<AnswerModuleBean.Data.WentiContent> wentiContentList =
                    answer.getWentiContent();
            List<AnswerModuleBean.Data.ProcessList> list = answer.getProcessList();
            // Taken from the first process entry's oral type id; it is null when there are no
            // process entries, which sends every type "2" child to the plain-text branch below.
            String libId;
            if (CollectionUtils.isNotEmpty(list)) {
                libId = list.get(0).getOralTypeId();
            } else {
                libId = null;
            }
            if (CollectionUtils.isNotEmpty(wentiContentList)) {
                for (AnswerModuleBean.Data.WentiContent wentiContent : wentiContentList) {
                    List<AnswerModuleBean.Data.WentiContent.ChildrenList> childrenList =
                            wentiContent.getChildrenList();

                    if (CollectionUtils.isNotEmpty(childrenList)) {
                        // The first child's show type decides the question-level summary added
                        // before the children.
                        String type = childrenList.get(0).getShowType();

                        switch (type) {
                            case "1":
                            case "2":

                                // Adds the question's score over its total in red, with a play
                                // icon for the question's answer audio.
                                AnswerViewFactory.addTextViewWithOptions("(得分" + wentiContent.getScore() + "/" + "总分" +
                                                wentiContent.getSmallScore() + "分)", dynamicContent,
                                        activity, R.color.color_ff556e, 16, 3,
                                        R.drawable.record_play_idle, wentiContent.getAudioURL(),
                                        Gravity.FILL_VERTICAL, 30);

                                break;
                            case "3":
                            case "4":
                                List<ChoiceDateBean> choiceList = wentiContent.getChoiceList();
                                if (CollectionUtils.isNotEmpty(choiceList)) {
                                    // Here the answer's own lib id is passed, not the oral type id
                                    // computed above.
                                    addChoiceItems(choiceList, dynamicContent, answer.getLibId());
                                }
                                break;
                            case "5":
                                List<Blank> blankList = wentiContent.getBlankList();
                                if (CollectionUtils.isNotEmpty(blankList)) {
                                    // Adds the blank answer views first, and then one text block
                                    // that lists the reference answers for all blanks.
                                    AnswerViewFactory.addBlankAnswerViews(blankList, dynamicContent,
                                            getContext());
                                    // For example, blank text "1" with answers ["a","b"] adds "•
                                    // 1. a/b\n". A blank with no answers still ends with a
                                    // newline.
                                    StringBuilder builder = new StringBuilder();
                                    builder.append("参考答案：");
                                    builder.append("\n");
                                    for (Blank blank : blankList) {
                                        builder.append("• ");
                                        builder.append(blank.getText());
                                        builder.append(". ");
                                        List<String> answers = blank.getAnswers();
                                        // A separator goes between answers, and a newline goes
                                        // after the last one.
                                        for (int j = 0; j < answers.size(); j++) {
                                            builder.append(answers.get(j));
                                            if (j != answers.size() - 1) {
                                                builder.append("/");
                                            } else {
                                                builder.append("\n");
                                            }
                                        }
                                        // Without this, a blank with no answers would run into the
                                        // next bullet on the same line.
                                        if (answers.isEmpty()) {
                                            builder.append("\n");
                                        }

                                    }
                                    AnswerViewFactory.addTextView(builder.toString(),
                                            dynamicContent, getContext(), R.color.colorAccent, 16);
                                }
                                break;
                            default:
                                break;
                        }
                        // position of the child within this question; only the first child gets the default style
                        int childIndex = 0;
                        for (AnswerModuleBean.Data.WentiContent.ChildrenList childrenList1 :
                                childrenList) {

                            String type1 = childrenList1.getShowType();
                            String qn = childrenList1.getQn();
                            String qm = childrenList1.getQm();
                            String audioURL = childrenList1.getFileURL();
                            // A heading that contains the fixed reference-answer label is merged
                            // through joinReference; any other heading is put on its own line
                            // above qm.
                            if (!TextUtils.isEmpty(qn)) {
                                if (qn.contains("参考答案")) {
                                    qm = ScoreColorHelper.joinReference(qm, qn);
                                } else {
                                    qm = qn + "\n" + qm;
                                }
                            }

                            // qm is assumed non-null here, whether or not a heading was merged
                            // into it.
                            qm = qm.trim();


                            switch (type1) {
                                case "1":
                                    addImage(qm, dynamicContent);
                                    break;
                                case "2":
                                    qm = ResourceUtils.unescapeHtml(qm, null);
                                    qm = ResourceUtils.normalizeText(qm, false, false);
                                    qm = ResourceUtils.removeWhitespace(qm);
                                    qm = ResourceUtils.removeImageTags(qm);
                                    qm = ResourceUtils.removeHtmlTags(qm, null);

                                    final String finalText = qm;
                                    // For oral type ids "1", "2" and "3", the text is rendered as
                                    // rich text from the child's word list, and a tapped word
                                    // opens the word-reading dialog when WordUtils allows the
                                    // click.
                                    if (!TextUtils.isEmpty(libId) && ("1".equals(libId) || "2".equals(libId) || "3".equals(libId))) {
                                        AnswerViewFactory.addRichText(ScoreColorHelper.buildOralText(finalText,
                                                childrenList1.getList()), dynamicContent, activity, R.color.color_333333, 16,
                                                audioURL, new PathCallback() {
                                                    @Override
                                                    public void onReady(String url) {
                                                        if (!TextUtils.isEmpty(url) && WordUtils.canClick()) {
                                                            showCommentDialog(url);
                                                        }
                                                    }
                                                });
                                    } else {
                                        // Outside those oral types, the first child uses the
                                        // default color with no margin, and every later child gets
                                        // the accent color and a margin of 10.
                                        int color = R.color.color_333333;
                                        int margin = 0;
                                        if (childIndex != 0) {
                                            margin = 10;
                                            color = R.color.colorAccent;
                                        }
                                        AnswerViewFactory.addTextViewWithOptions(qm, dynamicContent, activity, color, 16,
                                                3,
                                                R.drawable.record_original_play, audioURL, Gravity.FILL_VERTICAL, margin);
                                    }

                                    break;
                                // Show types 3 to 5 add nothing per child, because their content
                                // was already added once in the question-level switch above.
                                case "3":
                                    break;
                                case "4":
                                    break;

                                case "5":
                                    break;
                            }

                            // Increased for every child, including types that render nothing, so
                            // it counts position rather than rendered views.
                            childIndex++;
                        }

                    }

                }
            }

            // Each module view is attached only after all of its stem and question content has
            // been added.
            container.addView(view);
        }

    }

    public void showCommentDialog(String url) {
        UserData user = UserManager.getInstance().getUser();
        // With no logged-in user, the tap is ignored.
        if (user == null) {
            return;
        }
        // Passes the tapped word's URL and the user's head value to the dialog.
        WordReadingDialog dialog=new WordReadingDialog(url,user.getHead());
        dialog.show(getChildFragmentManager(),AnswerModuleFragment.class.getName());
    }


}
