/*
 * Builds the answer-review and fill-in-the-blank rows that a caller appends to a vertical
 * LinearLayout: editable and read-only blank rows, images with a tap-to-preview dialog, rich or
 * plain text lines, and a video player. Each add method creates one view per item and adds it with
 * match-parent width and a top margin. Editable blanks write each change back into the shared
 * Blank objects and, when a text model is given, re-serialise the whole list into it. Text and
 * rich-text rows that play audio on tap cast the passed Context to NewAnswerReviewActivity, so
 * those calls need that activity as context.
 */
package app.answer.submit;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.galvafen.primary.student.common.model.UnitDetailBean;
import com.galvafen.primary.student.common.widget.nicevideoplayer.NiceVideoPlayer;
import com.galvafen.primary.student.hear.R;
import com.galvafen.primary.student.hear.activity.NewAnswerReviewActivity;
import com.galvafen.primary.student.hear.widget.BlankAnswerView;
import com.galvafen.primary.student.hear.widget.BlankView;
import com.galvafen.xyframework.model.Blank;
import com.galvafen.xyframework.widget.CustomImageView;

import app.dialog2.PhotoViewerDialog;
import app.error.report.WordUtils;
import app.exercise.fragment.QuestionFragmentFactory;
import app.listener.ForwardingCallback;
import app.listener.PathCallback;
import lib.common.device.ApkInstaller;
import framework.helper.ScoreColorHelper;
import framework.widget.image.ImageLoader;
import lib.core.common.view.text.SpanRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：完形填空，选词填空视图
 */
public class AnswerViewFactory {
  /**
   * Adds one BlankView per Blank, in list order, labelled with the blank's text plus a dot (text
   * "3" shows "3.") and prefilled with any saved answer. The list is shared state: every edit
   * mutates its Blank in place, so the JSON written to textModel always holds the current answers
   * of all blanks.
   */
  public static void addBlankEditViews(
      UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel textModel,
      List<Blank> list, LinearLayout mLinLay, Context context) {
    mLinLay.setVisibility(View.VISIBLE);
    for (Blank blank : list) {
      BlankView blankView = new BlankView(context);
      blankView.setNo(blank.getText() + ".");
      blankView.setContent(blank.getAnswer());
      // Whitespace-only or empty input is stored as null rather than an empty string, so an
      // untouched blank and a cleared blank serialise the same way.
      blankView.setOnTextChangeListener(text -> {
        if (!TextUtils.isEmpty(text)) {
          blank.setAnswer(text.trim());
        } else {
          blank.setAnswer(null);
        }
        //保存showTxt
        if (textModel != null){
          try {
          textModel.setShowTxt(new Gson().toJson(list));
         } catch (Exception e) {
            e.printStackTrace();
         }
        }
      });
      LinearLayout.LayoutParams linLayParams =
          new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      linLayParams.setMargins(0, ApkInstaller.dp2px(8), 0, 0);
      mLinLay.addView(blankView, linLayParams);
    }
  }

  /**
   * Read-only counterpart of addBlankEditViews; unlike that method it does not make the container
   * visible, so the caller must already have shown it.
   */
  public static void addBlankAnswerViews(List<Blank> list, LinearLayout mLinLay, Context context) {
    for (Blank blank : list) {
      BlankAnswerView blankAnswerView = new BlankAnswerView(context);
      blankAnswerView.setNo(blank.getText());
      // A blank with no answer gets only its number. A non-zero goal on an answered blank turns on
      // highlighting; a goal of zero shows the answer unhighlighted.
      if (!TextUtils.isEmpty(blank.getAnswer())) {
        if (blank.getGoal() != 0){
          blankAnswerView.setHighlighted(true);
        }
        blankAnswerView.setContent(blank.getAnswer());
      }
      LinearLayout.LayoutParams linLayParams =
          new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      linLayParams.setMargins(0, ApkInstaller.dp2px(8), 0, 0);
      mLinLay.addView(blankAnswerView, linLayParams);
    }
  }

  /**
   * Adds one image, loaded from the URL that QuestionFragmentFactory resolves from the server link
   * and file name. Tapping it opens a full-screen preview only when a FragmentManager is passed;
   * with null the image is not clickable through this method.
   */
  public static void addImageView(
      String serverLink, String name, LinearLayout mLinLay, Context mContext, FragmentManager supportFragmentManager) {
    mLinLay.setVisibility(View.VISIBLE);
    String mUrlRead = QuestionFragmentFactory.resolveMediaUrl(serverLink, name);
    CustomImageView customImageView = new CustomImageView(mContext);
    LinearLayout.LayoutParams linLayParams =
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // This margin is 100 raw pixels, not converted through dp2px as the blank rows are, so the gap
    // varies with screen density.
    linLayParams.setMargins(0, 100, 0, 0);
    mLinLay.addView(customImageView, linLayParams);
    ImageLoader.load(mContext, mUrlRead, customImageView);
    if (supportFragmentManager != null) {
      List<String> url = new ArrayList<>();
      url.add(mUrlRead);
      createImagePreviewDialog(mContext, customImageView, url, supportFragmentManager);
    }
  }

  /**
   * Renders a prebuilt span string into a TextView with clickable spans enabled. When
   * processGroupRootUrl is non-empty, a play icon is appended and word click spans are applied to
   * the whole text, which mutates the caller's builder.
   */
  public static void addRichText(SpannableStringBuilder originSpanBuilder, LinearLayout layout, Context context, int colorId, int textSize, String processGroupRootUrl, PathCallback pathCallback) {
    TextView textView = new TextView(context);
    textView.setTextColor(ContextCompat.getColor(context, colorId));
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    textView.setLineSpacing(5.0f, 1.3f);
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    if (!TextUtils.isEmpty(processGroupRootUrl)) {
      // The leading space keeps the icon apart from the last word; the ImageSpan covers indices 1
      // to 3, the two letters "pp", so the icon replaces them on screen while the underlying word
      // stays "pp".
      SpannableStringBuilder textBuilder = new SpannableStringBuilder(" pp");
      ImageSpan imageSpan = new ImageSpan(textView.getContext(), R.drawable.record_original_play);
      textBuilder.setSpan(imageSpan, 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      originSpanBuilder.append(textBuilder);
      WordUtils.setWordClickSpans(originSpanBuilder, new ForwardingCallback() {
        @Override
        public void handleError(String word) {
          // A click on the icon arrives as the word "pp" and plays the group audio through the
          // hosting activity; any other word goes to pathCallback, if one is given.
          if ("pp".equals(word)) {
            ((NewAnswerReviewActivity)context).playAudio(processGroupRootUrl, 112);
          } else {
            if (pathCallback != null) pathCallback.onReady(word);
          }
        }
      });
    }
    textView.setText(originSpanBuilder);
    LinearLayout.LayoutParams linLayParams =
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linLayParams.setMargins(0, ApkInstaller.dp2px(20), 0, 0);
    layout.addView(textView, linLayParams);
  }

  /**
   * Plain text row: left gravity, white line-score colour, no score, so no click handler, and all
   * margins zero.
   */
  public static void addTextView(String text, LinearLayout mLinLay, Context mContext, int color, int textSize) {
    addTextViewWithOptions(text, mLinLay, mContext, color, textSize, Gravity.LEFT, Color.WHITE, null, 0, 0);
  }

  public static void addTextViewWithOptions(String text, LinearLayout mLinLay, Context mContext, int color, int textSize, int gravity, int lineScoreColor, String score, int code, int left) {
    addStyledTextView(text, mLinLay, mContext, color, textSize, gravity, lineScoreColor, score, code, left, 0);
  }

  /**
   * The margin parameters are not used by their names: dp(right) becomes both the left and bottom
   * margin and dp(left) becomes the top margin, with the right margin always 0. For left=10,
   * right=4 that gives margins left 4dp, top 10dp, right 0, bottom 4dp.
   */
  public static void addStyledTextView(String text, LinearLayout mLinLay, Context mContext, int color, int textSize, int gravity, int lineScoreColor, String score, int code, int left, int right) {
    mLinLay.setVisibility(View.VISIBLE);
    TextView textView = new TextView(mContext);
    textView.setTextColor(ContextCompat.getColor(mContext, color));
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    textView.setLineSpacing(5.0f, 1.3f);
    SpannableStringBuilder textBuilder = ScoreColorHelper.toSpannable(text);
    // With a score, SpanRenderer puts the text into the view itself and a tap plays audio using
    // score and code through NewAnswerReviewActivity; without one the text is set directly and the
    // row is not clickable.
    if (!TextUtils.isEmpty(score)) {
      SpanRenderer.render(textBuilder, textView, lineScoreColor);
      textView.setOnClickListener(view -> ((NewAnswerReviewActivity)mContext).playAudio(score, code));
    } else {
      textView.setText(textBuilder);
    }
    LinearLayout.LayoutParams linLayParams =
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linLayParams.gravity = gravity;
    linLayParams.setMargins(ApkInstaller.dp2px(right), ApkInstaller.dp2px(left), 0, ApkInstaller.dp2px(right));
    mLinLay.addView(textView, linLayParams);
  }

  /**
   * The player gets a fixed 350dp height, since a video view has no content height before loading,
   * and the same 100-pixel raw top margin as images.
   */
  public static void addVideoPlayer(String serverLink, String name, LinearLayout mLinLay, Context mContext) {
    mLinLay.setVisibility(View.VISIBLE);
    String mUrlRead = QuestionFragmentFactory.resolveMediaUrl(serverLink, name);
    NiceVideoPlayer videoPlayer = new NiceVideoPlayer(mContext);
    videoPlayer.setUp(mUrlRead, null);
    LinearLayout.LayoutParams linLayParams =
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, ApkInstaller.dp2px(350));
    linLayParams.setMargins(0, 100, 0, 0);
    mLinLay.addView(videoPlayer, linLayParams);
  }

  /**
   * One dialog instance is created per image and reused on every tap; the URL list is reloaded
   * from index 0 each time. The dialog dismisses itself on its own click, and it is returned so a
   * caller can keep a reference.
   */
  public static PhotoViewerDialog createImagePreviewDialog(Context context, ImageView imageView, List<String> url, FragmentManager fragmentManager) {
    PhotoViewerDialog previewDialog = new PhotoViewerDialog();
    imageView.setOnClickListener(
        v -> {
          previewDialog.setOnClickListener(
              () -> {
                previewDialog.dismiss();
              });
          previewDialog.setImages(url, context, 0);
          if (fragmentManager != null) {
            previewDialog.show(fragmentManager, PhotoViewerDialog.class.getSimpleName());
          }
        });
    return previewDialog;
  }
}
