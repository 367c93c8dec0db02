/*
 * Exam content widget that inflates one layout holding a title bar, text, image, video player and
 * a choice container, then fills them through bindData. bindData takes one of three paths: a list
 * of mixed text models (code group "9"), saved choice JSON for a group-D code, or a single file
 * shown as video, image or text. Choice questions are drawn into choiceLayout by renderContent,
 * and each option tap goes back through setOnCheckedListener. That handler updates the shared
 * choiceDateBeans list and writes it as JSON into the text model or saved content that came with
 * the question. fragmentManager must be set before binding, since image previews capture it when
 * they are created.
 */
package com.galvafen.primary.student.hear.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvafen.primary.student.common.model.UnitDetailBean;
import com.galvafen.primary.student.common.model.UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel;
import com.galvafen.primary.student.common.widget.nicevideoplayer.NiceVideoPlayer;
import com.galvafen.primary.student.hear.R;
import com.galvafen.primary.student.hear.model.ProcessInfoData;
import com.galvafen.xyframework.model.Blank;
import com.galvafen.xyframework.model.ChoiceDateBean;
import com.galvafen.xyframework.widget.CustomImageView;

import framework.widget.image.ImageLoader;
import app.lib.framework.text.HtmlUtils;
import framework.util.CollectionUtils;
import app.school.framework.util.ResourceUtils;
import app.error.report.ExamCodeUtils;
import app.dialog2.PhotoViewerDialog;
import app.exam.choice.ExamChoiceCallback;
import app.exercise.fragment.QuestionFragmentFactory;
import app.answer.submit.AnswerViewFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExamView extends FrameLayout {
    /**
     * 内容文本
     */
    public TextView contentText;
    /**
     * 内容图片
     */
    public CustomImageView imageView;
    /**
     * 内容视频
     */
    public NiceVideoPlayer videoPlayer;
    /**
     * 选择题视图容器
     */
    public LinearLayout choiceLayout;

    /**
     * 标题视图容器
     */
    public LinearLayout titleLayout;

    /**
     * Last video source passed to playVideo, returned by getUrl.
     */
    public String url;
    /**
     * Most recent image preview dialog; each new image from showImage or renderContent replaces
     * it, so dismissDialog only reaches the last one.
     */
    public PhotoViewerDialog dialog;
    /**
     * Set through setFragmentManager and handed to image views, previews and multi-choice views as
     * they are built.
     */
    public FragmentManager fragmentManager;

    /**
     * 是否展开
     */
    public boolean isOpen = false;

    /**
     * 标题名称
     */
    public TextView titleName;

    /**
     * 打开按钮
     */
    public TextView openButton;

    /**
     * 展示类型
     */
    public String SHOW_TYPE;

    /**
     * 选择题数据列表
     */
    public List<ChoiceDateBean> choiceDateBeans;

    /**
     * 填空题数据列表
     */
    public List<Blank> blanks;

    /**
     * Font size in sp, used by setTextSize, applyTextSize and the text views added for code group
     * "9"; the choice text built in renderContent starts at 16 whatever this holds, until
     * applyTextSize runs.
     */
    public int textSize = 16;

    public ExamView(Context context) {
        this(context, null);
    }

    public ExamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Child views are built here, so every view field exists before any setter or bindData
        // call.
        initViews();
    }

    public final void initViews() {
        // Inflated with attachToRoot false and then added by addView, so the layout's root becomes
        // the single child of this frame.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_exam, this, false);
        contentText = (TextView) view.findViewById(R.id.tv_content);
        imageView = (CustomImageView) view.findViewById(R.id.iv_pic);
        videoPlayer = (NiceVideoPlayer) view.findViewById(R.id.nice_video_player);
        choiceLayout = (LinearLayout) view.findViewById(R.id.ll_choice);
        titleLayout = (LinearLayout) view.findViewById(R.id.ll_title);
        titleName = (TextView) view.findViewById(R.id.tv_title_name);
        openButton = (TextView) view.findViewById(R.id.tv_open);
        // Tapping the open button toggles the title between one line and its full length.
        openButton.setOnClickListener(v -> open(v));
        addView(view);
    }

    /**
     * 选择题点击处理逻辑
     */
    private void setOnCheckedListener(ChoiceDateBean choiceDateBean, int position, List<ChoiceView> list,
                                     TextModel textModel, ProcessInfoData.SaveContent saveContent, boolean choice) {
        //处理状态改变
        choiceDateBean.getOptionsTypeList().get(position).setChoice(choice);
        //选中时将其他选项已选择的状态修改为false
        if (choice) {
            //单项选择
            for (int j = 0; j < choiceDateBean.getOptionsTypeList().size(); j++) {
                // This loop only calls applySelect on the sibling views and does not write the
                // siblings' flags itself. Example: with four options and position 2 chosen, views
                // 0, 1 and 3 are deselected. The option list and the ChoiceView list share indexes
                // because renderContent builds one view per option in order.
                if (j != position) {
                    list.get(j).applySelect(false);
                }
            }
        }

        //根据类型将数据改变过的choiceDateBeans数组集合缓存起来
        if (textModel != null) {
            try {
                // Serializes the whole choiceDateBeans field, not just the bean that changed, so
                // in code group "9" the JSON holds every choice group gathered so far. A text
                // model takes precedence over saved content when both are given.
                textModel.setShowTxt(new Gson().toJson(choiceDateBeans));
            } catch (Exception e) {
                // On a serialization failure the trace is printed and the previous cached text
                // stays.
                e.printStackTrace();
            }
        } else if (saveContent != null) {
            try {
                // Written into the saved content that the group-D path of bindData reads back on
                // the next bind.
                saveContent.setContent(new Gson().toJson(choiceDateBeans));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void mute(){
        // Silences only the video player; other views are unaffected.
        videoPlayer.setVolume(0);
    }

    /**
     * 设置字体大小
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        // The content text is resized at once; children of choiceLayout follow through
        // applyTextSize.
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        contentText.requestLayout();
        applyTextSize();
    }

    /**
     * 为视图的文字设置统一字体大小
     */
    public void applyTextSize() {
        //子视图更改字体大小
        int count = choiceLayout.getChildCount();
        // Only direct children of choiceLayout are visited; nested views are left alone.
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View view = choiceLayout.getChildAt(i);
                // The type checks run in this order and the first match wins, so a child that is a
                // TextView is resized as one and skips the later branches.
                if (view instanceof TextView) {
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                } else if (view instanceof ChoiceView) {
                    ((ChoiceView) view).setTextSize(textSize);
                } else if (view instanceof ChoiceMultipleView) {
                    ((ChoiceMultipleView) view).setTextSize(textSize);
                } else if (view instanceof BlankView) {
                    ((BlankView) view).setTextSize(textSize);
                }
            }
        }
    }

    /**
     * 设置数据
     *
     * @param showType     展示方式
     * @param contentPath  内容路径  针对普通文件
     * @param saveContent  缓存内容
     * @param codeGroup    题型
     * @param contentUrl   内容链接
     * @param optionsType  选项类型
     * @param optionsCount 选项的数量
     * @param urlPrefix    链接前缀
     * @param optionsText  选项名称
     * @param titleName    标题
     * @param showTitle    是否显示标题
     * @param modelList    多模态选择题内容列表
     */
    public void bindData(String showType, String contentPath, ProcessInfoData.SaveContent saveContent,
                         String codeGroup, String contentUrl, String optionsType, String optionsCount, String urlPrefix,
                         String optionsText, String titleName, String showTitle, List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel> modelList) {
        // The title bar is shown only when the title is non-empty and showTitle is exactly "1";
        // the title is parsed as HTML.
        if (!TextUtils.isEmpty(titleName) && "1".equals(showTitle)) {
            titleLayout.setVisibility(VISIBLE);
            this.titleName.setText(HtmlUtils.fromHtml(titleName));
        } else {
            titleLayout.setVisibility(GONE);
        }
        // Code group "9" builds mixed content from modelList, which must be non-null here; each
        // model's show type must also be non-null, as a switch on a null String throws.
        if ("9".equals(codeGroup)) {
            Gson gson = new Gson();
            for (int i = 0; i < modelList.size(); i++) {
                TextModel textModel = modelList.get(i);
                String show_type = textModel.getShowType();
                String showTxt = textModel.getShowTxt();
                String showTxtType = modelList.get(i).getShowTxtType();
                // Type "0" adds video, "1" an image, "2" text, "3" and "4" choice groups, "5"
                // blanks; any other value adds nothing.
                switch (show_type) {
                    case "0":
                        AnswerViewFactory.addVideoPlayer(urlPrefix, showTxt, choiceLayout, getContext());
                        break;
                    case "1":
                        AnswerViewFactory.addImageView(urlPrefix, showTxt, choiceLayout, getContext(), fragmentManager);
                        break;
                    case "2":
                        AnswerViewFactory.addTextView(showTxt, choiceLayout, getContext(), R.color.color_2b2d35, textSize);
                        break;
                    case "3":
                    case "4":
                        // Both choice types record "3" for getSHOW_TYPE.
                        SHOW_TYPE = "3";
                        List<ChoiceDateBean> arrays = gson.fromJson(showTxt,
                                new TypeToken<ArrayList<ChoiceDateBean>>() {
                                }.getType());
                        if (arrays != null && arrays.size() > 0) {
                            if (choiceDateBeans == null) {
                                choiceDateBeans = new ArrayList<>();
                            }
                            // Sorting uses ChoiceDateBean's natural order; the sorted batch is
                            // appended to the field, so several choice models accumulate while
                            // renderContent draws only this batch.
                            Collections.sort(arrays);
                            choiceDateBeans.addAll(arrays);
                            // Passing the text model makes option taps write the JSON back into
                            // this model's showTxt.
                            renderContent(textModel, null, arrays, contentUrl, urlPrefix, showTxtType);
                        }

                        break;
                    case "5":
                        SHOW_TYPE = "5";
                        List<Blank> blankList = gson.fromJson(showTxt, new TypeToken<ArrayList<Blank>>() {
                        }.getType());
                        if (CollectionUtils.isNotEmpty(blankList)) {
                            // The blank list replaces any earlier one, so with several blank
                            // models only the last non-empty list is kept.
                            blanks = blankList;
                            AnswerViewFactory.addBlankEditViews(textModel, blankList, choiceLayout, getContext());
                        }
                    default:
                        break;
                }
            }
        } else if (ExamCodeUtils.isCodeGroupD(codeGroup) && saveContent != null && !TextUtils.isEmpty(saveContent.getContent())) {
            List<ChoiceDateBean> arrays = new Gson().fromJson(saveContent.getContent(),
                    new TypeToken<ArrayList<ChoiceDateBean>>() {
                    }.getType());
            if (arrays != null && arrays.size() > 0) {
                // The parsed list replaces the field and is sorted in place; an empty showTxtType
                // selects the one-question-per-row option layout.
                choiceDateBeans = arrays;
                Collections.sort(choiceDateBeans);
                // Passing saveContent with no text model makes taps write the JSON into
                // saveContent.
                renderContent(null, saveContent, choiceDateBeans, contentUrl, urlPrefix, "");
            }
        } else {
            // showType must be non-null; unknown values show nothing.
            switch (showType) {
                case "0":
                    playVideo(contentPath);
                    break;
                case "1":
                    showImage(contentPath);
                    break;
                case "2":
                    showText(contentPath);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 渲染内容
     */
    public final void renderContent(TextModel textModel, ProcessInfoData.SaveContent saveContent, List<ChoiceDateBean> choiceDateBeans,
                               String contentPath, String urlPrefix, String showTxtType) {
        choiceLayout.setVisibility(View.VISIBLE);
        // contentPath here is the contentUrl given to bindData.
        if (!TextUtils.isEmpty(contentPath)) {
            if (!TextUtils.isEmpty(contentPath)) {
                // Only paths ending in jpg, JPG, png or PNG after trimming are loaded, so "a.Png"
                // or "b.jpeg" adds nothing. The image goes into choiceLayout before the questions.
                if (contentPath.trim().endsWith("jpg") || contentPath.trim().endsWith("JPG")
                        || contentPath.trim().endsWith("png") || contentPath.trim().endsWith("PNG")) {
                    String path = QuestionFragmentFactory.resolveMediaUrl(urlPrefix, contentPath);
                    CustomImageView imageView = new CustomImageView(getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    // Margins are in pixels: 100 px above each view added this way.
                    layoutParams.setMargins(0, 100, 0, 0);
                    choiceLayout.addView(imageView, layoutParams);
                    ImageLoader.load(getContext(), path, imageView);
                    List<String> list = new ArrayList<>();
                    list.add(path);
                    // Replaces dialog so dismissDialog targets this preview.
                    dialog = AnswerViewFactory.createImagePreviewDialog(getContext(), imageView, list, fragmentManager);
                }
            } else {
                TextView textView = new TextView(getContext());
                textView.setText(contentPath);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                textView.setTextSize(16f);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 100, 0, 0);
                choiceLayout.addView(textView, layoutParams);
            }
        }
        // "1" selects the grouped layout: the beans are split into groups of three per
        // ChoiceMultipleView. Example: seven beans give groups of 3, 3 and 1, so three views are
        // added.
        if ("1".equals(showTxtType)) {
            List<List<ChoiceDateBean>> list = CollectionUtils.partition(choiceDateBeans, 3);
            for (List<ChoiceDateBean> item1 : list) {
                ChoiceMultipleView multipleView = new ChoiceMultipleView(getContext());
                multipleView.setText(item1);
                multipleView.setFragmentManager(fragmentManager);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 100, 0, 0);
                choiceLayout.addView(multipleView, layoutParams);
            }
        } else {
            // Otherwise each bean gets its question text followed by one ChoiceView per option.
            for (ChoiceDateBean item : choiceDateBeans) {
                TextView textView = new TextView(getContext());
                textView.setText(HtmlUtils.fromHtml(item.getText()));
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                textView.setTextSize(16f);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 100, 0, 0);
                choiceLayout.addView(textView, layoutParams);
                // One list per question, shared by all its option callbacks; it is filled as the
                // views are created, so by the time an option is tapped it holds every sibling of
                // that question.
                List<ChoiceView> choiceViews = new ArrayList<>();
                for (int i = 0; i < item.getOptionsTypeList().size(); i++) {
                    ChoiceView choiceView = new ChoiceView(getContext());
                    choiceViews.add(choiceView);
                    choiceView.enableRowClick(true);
                    choiceView.applySelect(item.getOptionsTypeList().get(i).isChoice());
                    choiceView.setText(item.getOptionsTypeList().get(i).getText());
                    String value = item.getOptionsTypeList().get(i).getFileUrl();
                    // A literal "null" string is cleared to empty so no image load is attempted;
                    // value still holds the old string, but the empty check below skips it.
                    if (value != null && "null".equals(value)) {
                        item.getOptionsTypeList().get(i).setFileUrl("");
                    }
                    // The callback gets this view, the bean, the option index and the sibling
                    // list, so a tap can update the model and the other options.
                    choiceView.setOnCheckedListener(new ExamChoiceCallback(this, item, i, choiceViews, textModel, saveContent));
                    if (!TextUtils.isEmpty(item.getOptionsTypeList().get(i).getFileUrl())) {
                        String path = QuestionFragmentFactory.resolveMediaUrl(urlPrefix, value);
                        choiceView.loadImage(getContext(), path);
                    }
                    // Options go directly into choiceLayout after the question text, with no
                    // margin.
                    choiceLayout.addView(choiceView);
                }
            }
        }
    }

    public void setChoice2(ChoiceDateBean bean, int position, List<ChoiceView> list,
                           TextModel textModel, ProcessInfoData.SaveContent saveContent, boolean choice) {
        // Public entry to the private tap handler, with the same arguments.
        setOnCheckedListener(bean, position, list, textModel, saveContent, choice);
    }

    public List<Blank> getBlanks() {
        return blanks;
    }

    public List<ChoiceDateBean> getChoiceDateBeans() {
        return choiceDateBeans;
    }

    /**
     * 播放视频
     *
     * @param url 视频路径
     */
    public void playVideo(String url) {
        // Kept for getUrl.
        this.url = url;
        contentText.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        // The title bar is hidden too, even when bindData has just shown it.
        titleLayout.setVisibility(GONE);
        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.setVideoSource(url, null);
    }

    /**
     * 展示文本
     *
     * @param path 文本文件路径
     */
    public void showText(String path) {
        imageView.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.GONE);
        contentText.setVisibility(View.VISIBLE);
        // Reads the file at path, then formats it; any "<" in the result makes it parsed as HTML,
        // otherwise it is shown as plain text.
        String result = ResourceUtils.formatContent(ResourceUtils.readContent(ResourceUtils.openFile(path)));
        if (result.contains("<")) {
            contentText.setText(HtmlUtils.fromHtml(result));
        } else {
            contentText.setText(result);
        }
        contentText.requestLayout();
    }


    /**
     * 展示图片
     *
     * @param path 图片文件路径
     */
    public void showImage(String path) {
        try {
            contentText.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);
            // decodeFile returns null when the file can't be decoded, which leaves the image view
            // empty; a preview dialog is still created for the path.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            imageView.setImageBitmap(bitmap);
            List<String> list = new ArrayList<>();
            list.add(path);
            dialog = AnswerViewFactory.createImagePreviewDialog(getContext(), imageView, list, fragmentManager);
        } catch (Exception e) {
            // Exceptions are printed, and views already toggled keep their new visibility.
            e.printStackTrace();
        }

    }

    public String getSHOW_TYPE() {
        return SHOW_TYPE;
    }

    public void dismissDialog() {
        // Dismisses only while the dialog fragment is resumed; otherwise the call does nothing.
        if (dialog != null && dialog.isResumed()) {
            dialog.dismiss();
        }
    }

    /**
     * 展开
     */
    private void open(View view) {
        // Collapsed keeps the title to one line, expanded lifts the limit; each toggle also
        // animates the open button's rotation.
        if (isOpen) {
            isOpen = false;
            titleName.setMaxLines(1);
            openButton.animate().rotation(180);
        } else {
            isOpen = true;
            titleName.setMaxLines(Integer.MAX_VALUE);
            openButton.animate().rotation(180 + openButton.getRotation());
        }
    }


    public String getUrl() {
        return url;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        // Only the first non-null manager is stored; later calls are ignored once it is set.
        if (this.fragmentManager == null) {
            this.fragmentManager = fragmentManager;
        }
    }

    public NiceVideoPlayer getNiceVideoView() {
        // Gives callers direct access to the player, for example to control playback.
        return videoPlayer;
    }
}
