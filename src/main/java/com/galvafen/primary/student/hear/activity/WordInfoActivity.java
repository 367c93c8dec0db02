/*
 * Shows the details of one word. initData reads a serialized WordInfoData from the intent extras
 * under "easy.word.id" and hands it to a WordDetailPresenter, which reports back through the
 * WordView callbacks, chiefly showWordDetail with the formatted translation, the derivatives and
 * five lists. showWordDetail fills the header and phonetic views, then for each of the five
 * sections keeps a full copy and, when the list is long enough, a shortened preview that is shown
 * first. onClick plays British or American audio through the presenter, swaps a section between
 * preview and full list, closes the page or submits a word mark. showWordDetail and onClick use
 * the views and adapters that initView looks up, so initView must have run before them.
 */
package com.galvafen.primary.student.hear.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.primary.student.common.model.WordInfoBean;
import com.galvafen.primary.student.common.widget.WordPlayView;
import com.galvafen.primary.student.hear.R;
import com.galvafen.primary.student.hear.adapter.WordInfoConllinsAdapter;
import com.galvafen.primary.student.hear.adapter.WordInfoDiscriminateAdapter;
import com.galvafen.primary.student.hear.adapter.WordInfoGroupAdapter;
import com.galvafen.primary.student.hear.adapter.WordInfoRootsAdapter;
import com.galvafen.primary.student.hear.adapter.WordInfoSynonymsAdapter;
import com.galvafen.primary.student.hear.model.WordConllinsBean;
import com.galvafen.primary.student.hear.model.WordDiscriminateBean;
import com.galvafen.primary.student.hear.model.WordGroupBean;
import com.galvafen.xyframework.base.AppBaseActivity;

import app.error.report.WordTextFormatter;
import app.error.report.WordUtils;
import app.hear.presenter.WordDetailPresenter;
import app.answer.view.WordView;
import app.event.EventTracker;
import framework.util.CollectionUtils;
import app.framework.widget.LineDecoration;
import core.app.framework.widget.helper.ToastUtils;
import lib.common.device.ApkInstaller;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements WordView so the presenter can drive the loading, empty, detail and mark-state
 * display; every click comes through onClick, which initView registers on each clickable view by
 * passing this.
 */
public class WordInfoActivity extends AppBaseActivity implements WordView {

    /**
     * Created in initData; onClick, onRetry and onDestroy call it without a null check, so they
     * depend on initData having run.
     */
    public WordDetailPresenter presenter;
    public FrameLayout flContinue;

    public TextView tvAdd;

    public TextView tvWordName;
    public TextView tvEnPhonetic;
    public TextView tvUsaPhonetic;
    public TextView tvTranslate;
    public TextView tvDerivativeWords;
    public WordPlayView ivEnPlay;
    public WordPlayView ivUsaPlay;
    public ImageView ivWordGroup;
    public ImageView ivSynonyms;
    public ImageView ivRoots;
    public ImageView ivDiscriminate;
    public ImageView ivConllins;
    public RecyclerView rvWordGroup;
    public RecyclerView rvSynonyms;
    public RecyclerView rvRoots;
    public RecyclerView rvDiscriminate;
    public RecyclerView rvConllins;
    public LinearLayout llPhonetic;

    public WordInfoGroupAdapter groupAdapter;
    public WordInfoSynonymsAdapter synonymsAdapter;
    public WordInfoRootsAdapter rootsAdapter;
    public WordInfoDiscriminateAdapter discriminateAdapter;
    public WordInfoConllinsAdapter conllinsAdapter;

    /**
     * Preview and full copies for each section, filled in showWordDetail; a preview is built only
     * when its toggle icon is made visible there, and onClick copies one or the other into the
     * matching shown list.
     */
    public List<WordGroupBean> groupPreview;
    public List<WordGroupBean> groupFull;

    public List<WordGroupBean> synonymsPreview;
    public List<WordGroupBean> synonymsFull;

    public List<WordGroupBean> rootsPreview;
    public List<WordGroupBean> rootsFull;

    public List<WordDiscriminateBean> discriminatePreview;
    public List<WordDiscriminateBean> discriminateFull;

    public List<WordConllinsBean> conllinsPreview;
    public List<WordConllinsBean> conllinsFull;

    /**
     * The lists handed to the adapters at construction; every later change is clear and addAll on
     * these same objects followed by notifyDataSetChanged, and the final modifier rules out
     * reassignment.
     */
    public final List<WordGroupBean> groupItems = new ArrayList<>();
    public final List<WordGroupBean> synonymsItems = new ArrayList<>();
    public final List<WordGroupBean> rootsItems = new ArrayList<>();
    public final List<WordDiscriminateBean> discriminateItems = new ArrayList<>();
    public final List<WordConllinsBean> conllinsItems = new ArrayList<>();

    public boolean needRefresh;
    public String wordKey;
    /**
     * Starts as the word from the intent and is replaced by the presenter's result in
     * showWordDetail; the phonetic and add clicks read pronunciation URLs, id, name and mark state
     * from it.
     */
    public WordInfoBean.WordInfoData wordData;

    @Override
    public void showWordLoading() {
        loadMaster.showLoading();
    }

    @Override
    public void hideWordLoading() {
        // Switches the load master to its empty state with a load-failure text; content only
        // returns when showWordDetail calls showContent.
        loadMaster.setEmptyText("加载失败");
        loadMaster.showEmpty();
    }

    @Override
    public void showWord(String type) {
        // Stores the returned mark type on the current word first, so the next add click derives
        // its flag from this value; the add button is then redrawn from the same type and the
        // event is logged.
        this.wordData.setIsStrangeWord(type);
        WordUtils.updateAddButton(this, tvAdd, type);
        EventTracker.onEvent("word_add_book");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_word_info;
    }

    @Override
    public void initData() {
        presenter = new WordDetailPresenter(this);
        // Runs when the presenter's audio finishes; both play animations are stopped because
        // onClick may have started either one.
        presenter.setCompletionListener(new WordDetailPresenter.CompletionListener() {
            @Override
            public void onCompletion() {
                ivEnPlay.stopPlay();
                ivUsaPlay.stopPlay();
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra is cast to WordInfoData; with no extras, wordData stays null and no detail
            // is requested.
            wordData = (WordInfoBean.WordInfoData) bundle.getSerializable("easy.word.id");
            presenter.showWordDetail(wordData);
        }
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean hasLoadMaster() {
        return true;
    }

    @Override
    public void initView() {
        setToolbarColor(ContextCompat.getColor(this, R.color.color_F6F6F6));
        toolbarDivider.setVisibility(View.GONE);
        tvWordName = findViewById(R.id.tv_word_name);
        tvEnPhonetic = findViewById(R.id.tv_en_phonetic);
        tvUsaPhonetic = findViewById(R.id.tv_usa_phonetic);
        tvTranslate = findViewById(R.id.tv_translate);
        tvDerivativeWords = findViewById(R.id.tv_derivative_words);
        llPhonetic = findViewById(R.id.ll_phonetic);
        LinearLayout llUsaPhonetic = findViewById(R.id.ll_usa_phonetic);
        LinearLayout llEnPhonetic = findViewById(R.id.ll_en_phonetic);
        // Both phonetic rows, the five toggle icons, the continue text and the add text all route
        // to onClick through this.
        llUsaPhonetic.setOnClickListener(this);
        llEnPhonetic.setOnClickListener(this);
        ivEnPlay = findViewById(R.id.iv_en_play);
        ivUsaPlay = findViewById(R.id.iv_usa_play);
        ivWordGroup = findViewById(R.id.iv_word_group);
        ivSynonyms = findViewById(R.id.iv_synonyms);
        ivRoots = findViewById(R.id.iv_roots);
        ivDiscriminate = findViewById(R.id.iv_discriminate);
        ivConllins = findViewById(R.id.iv_conllins);
        ivWordGroup.setOnClickListener(this);
        ivSynonyms.setOnClickListener(this);
        ivRoots.setOnClickListener(this);
        ivDiscriminate.setOnClickListener(this);
        ivConllins.setOnClickListener(this);
        rvWordGroup = findViewById(R.id.rv_word_group);
        // Each list uses a vertical LinearLayoutManager; setHasFixedSize(true) tells RecyclerView
        // that adapter changes do not resize the view, and nested scrolling is turned off so the
        // list does not act as a nested-scrolling child of an enclosing scrolling parent.
        rvWordGroup.setLayoutManager(new LinearLayoutManager(this));
        rvWordGroup.setHasFixedSize(true);
        rvWordGroup.setNestedScrollingEnabled(false);
        rvSynonyms = findViewById(R.id.rv_synonyms);
        rvSynonyms.setLayoutManager(new LinearLayoutManager(this));
        rvSynonyms.setHasFixedSize(true);
        rvSynonyms.setNestedScrollingEnabled(false);
        rvRoots = findViewById(R.id.rv_roots);
        rvRoots.setLayoutManager(new LinearLayoutManager(this));
        rvRoots.setHasFixedSize(true);
        rvRoots.setNestedScrollingEnabled(false);
        rvDiscriminate = findViewById(R.id.rv_discriminate);
        rvDiscriminate.setLayoutManager(new LinearLayoutManager(this));
        rvDiscriminate.setHasFixedSize(true);
        rvDiscriminate.addItemDecoration(new LineDecoration(RecyclerView.VERTICAL, ContextCompat.getColor(this, R.color.colorWhite), ApkInstaller.dp2px(40)));
        rvDiscriminate.setNestedScrollingEnabled(false);
        rvConllins = findViewById(R.id.rv_conllins);
        rvConllins.setLayoutManager(new LinearLayoutManager(this));
        rvConllins.setHasFixedSize(true);
        rvConllins.setNestedScrollingEnabled(false);
        // Each adapter receives its final shown list, which starts empty and is first filled by
        // showWordDetail; only the word group adapter is told to show titles.
        groupAdapter = new WordInfoGroupAdapter(groupItems);
        groupAdapter.setTitleVisible(true);
        synonymsAdapter = new WordInfoSynonymsAdapter(synonymsItems);
        rootsAdapter = new WordInfoRootsAdapter(rootsItems);
        discriminateAdapter = new WordInfoDiscriminateAdapter(discriminateItems);
        conllinsAdapter = new WordInfoConllinsAdapter(conllinsItems);
        rvWordGroup.setAdapter(groupAdapter);
        rvSynonyms.setAdapter(synonymsAdapter);
        rvRoots.setAdapter(rootsAdapter);
        rvDiscriminate.setAdapter(discriminateAdapter);
        rvConllins.setAdapter(conllinsAdapter);
        TextView tvContinue = findViewById(R.id.tv_continue);
        tvContinue.setOnClickListener(this);
        flContinue = findViewById(R.id.fl_continue);
        tvAdd = findViewById(R.id.tv_add);
        tvAdd.setOnClickListener(this);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The British row starts its own animation and stops the American one; if the British URL
        // is empty, the American URL and its MD5 are played instead, so the row still gives sound
        // when only one pronunciation exists.
        if (id == R.id.ll_en_phonetic) {
            ivEnPlay.startPlay();
            ivUsaPlay.stopPlay();
            if (TextUtils.isEmpty(wordData.getEnPronunciation())) {
                presenter.playWordAudio(this, wordData.getUsaPronunciation(), wordData.getUsaPronunciationMd5(), wordData.getWordId(),
                        wordData.getName());
            } else {
                presenter.playWordAudio(this, wordData.getEnPronunciation(), wordData.getEnPronunciationMd5(), wordData.getWordId(),
                        wordData.getName());
            }
        } else if (id == R.id.ll_usa_phonetic) {
            // Mirror of the British branch, falling back to the British URL and MD5 when the
            // American URL is empty.
            ivUsaPlay.startPlay();
            ivEnPlay.stopPlay();
            if (TextUtils.isEmpty(wordData.getUsaPronunciation())) {
                presenter.playWordAudio(this, wordData.getEnPronunciation(), wordData.getEnPronunciationMd5(), wordData.getWordId(),
                        wordData.getName());
            } else {
                presenter.playWordAudio(this, wordData.getUsaPronunciation(), wordData.getUsaPronunciationMd5(), wordData.getWordId(),
                        wordData.getName());
            }
        } else if (id == R.id.iv_word_group) {
            // The group adapter's showExtra flag doubles as the expanded state: when set, the
            // section collapses back to its first three entries and the icon becomes icon_close;
            // otherwise it expands to groupFull with icon_open_back.
            if (groupAdapter.getShowExtra()) {
                groupAdapter.setShowExtra(false);
                ivWordGroup.setImageResource(R.drawable.icon_close);
                groupItems.clear();
                groupItems.addAll(groupPreview);
                groupAdapter.notifyDataSetChanged();
            } else {
                groupAdapter.setShowExtra(true);
                ivWordGroup.setImageResource(R.drawable.icon_open_back);
                groupItems.clear();
                groupItems.addAll(groupFull);
                groupAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.iv_synonyms) {
            // Same toggle, with titleShown as the expanded flag; collapsing restores the
            // single-synonym preview built in showWordDetail.
            if (synonymsAdapter.getTitleShown()) {
                synonymsAdapter.setTitleShown(false);
                ivSynonyms.setImageResource(R.drawable.icon_close);
                synonymsItems.clear();
                synonymsItems.addAll(synonymsPreview);
                synonymsAdapter.notifyDataSetChanged();
            } else {
                synonymsAdapter.setTitleShown(true);
                ivSynonyms.setImageResource(R.drawable.icon_open_back);
                synonymsItems.clear();
                synonymsItems.addAll(synonymsFull);
                synonymsAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.iv_roots) {
            // Collapsing restores the two-root preview.
            if (rootsAdapter.getTitleShown()) {
                rootsAdapter.setTitleShown(false);
                ivRoots.setImageResource(R.drawable.icon_close);
                rootsItems.clear();
                rootsItems.addAll(rootsPreview);
                rootsAdapter.notifyDataSetChanged();
            } else {
                rootsAdapter.setTitleShown(true);
                ivRoots.setImageResource(R.drawable.icon_open_back);
                rootsItems.clear();
                rootsItems.addAll(rootsFull);
                rootsAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.iv_discriminate) {
            // Collapsing restores the trimmed one-bean preview rather than a prefix of the full
            // list.
            if (discriminateAdapter.getTitleShown()) {
                discriminateAdapter.setTitleShown(false);
                ivDiscriminate.setImageResource(R.drawable.icon_close);
                discriminateItems.clear();
                discriminateItems.addAll(discriminatePreview);
                discriminateAdapter.notifyDataSetChanged();
            } else {
                discriminateAdapter.setTitleShown(true);
                ivDiscriminate.setImageResource(R.drawable.icon_open_back);
                discriminateItems.clear();
                discriminateItems.addAll(discriminateFull);
                discriminateAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.iv_conllins) {
            // Collapsing restores the trimmed bean that holds only the first subtitle.
            if (conllinsAdapter.getTitleShown()) {
                conllinsAdapter.setTitleShown(false);
                ivConllins.setImageResource(R.drawable.icon_close);
                conllinsItems.clear();
                conllinsItems.addAll(conllinsPreview);
                conllinsAdapter.notifyDataSetChanged();
            } else {
                conllinsAdapter.setTitleShown(true);
                ivConllins.setImageResource(R.drawable.icon_open_back);
                conllinsItems.clear();
                conllinsItems.addAll(conllinsFull);
                conllinsAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.tv_continue) {
            // Continue closes the page; the event is still logged because finish() only schedules
            // the close.
            finish();
            EventTracker.onEvent("next_word");
        } else if (id == R.id.tv_add) {
            // Guards against a page opened without extras, where wordData is null.
            if (wordData != null) {
                // The flag sent with the mark is "1" when the current mark type is non-empty and
                // not "0", and otherwise stays the empty string; for example, null or "0" gives
                // "", and "2" gives "1". The second argument is always empty here.
                String strange = "";
                if (!TextUtils.isEmpty(wordData.getIsStrangeWord())) {
                    if (!"0".equals(wordData.getIsStrangeWord())) {
                        strange = "1";
                    }
                }
                presenter.submitWordMark(wordData, "", strange);
            }
        }
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first, then the presenter's player is released; an exception from
        // the release is only printed, so teardown continues.
        super.onDestroy();
        try {
            presenter.releasePlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * needRefresh is passed through unchanged; wordData here may be the presenter's result from
     * showWordDetail rather than the intent's object, and a null word sends a null id.
     */
    @Override
    public void onRetry(View view) {
        // Reloads the word passed in through the intent from the server, by its id.
        presenter.loadWordInfo(wordData == null ? null : wordData.getId(), needRefresh);
    }

    @Override
    public String getPageName() {
        return "wordDetail";
    }

    @Override
    public void showPhonetic(String url) {
        // Shows the given string as a toast.
        ToastUtils.show(url);
    }

    @Override
    public void showWordDetail(SpannableStringBuilder translate, String derivative, List<WordGroupBean> wordGroup,
                               List<WordGroupBean> synonyms, List<WordGroupBean> roots, List<WordDiscriminateBean> discriminate,
                               List<WordConllinsBean> conllins, WordInfoBean.WordInfoData wordInfoData) {
        // The presenter's copy replaces the intent's, so later clicks and onRetry use the loaded
        // data.
        this.wordData = wordInfoData;
        tvWordName.setText(wordData.getName());
        // The add button reflects the loaded mark type before any click.
        WordUtils.updateAddButton(WordInfoActivity.this, tvAdd, wordData.getIsStrangeWord());
        // WordTextFormatter sets up the phonetic texts, the phonetic container and both play icons
        // from the two sound marks and the two pronunciation URLs, each passed American first.
        WordTextFormatter.bindWordTexts(tvUsaPhonetic, tvEnPhonetic,
                llPhonetic, ivEnPlay,
                ivUsaPlay,
                wordInfoData.getUsaSoundMark(),
                wordInfoData.getEnSoundMark(),
                wordInfoData.getUsaPronunciation(),
                wordInfoData.getEnPronunciation());
        tvTranslate.setText(translate);
        // The derivative text is made visible only when it is non-empty; nothing here hides it
        // again.
        if (!TextUtils.isEmpty(derivative)) {
            tvDerivativeWords.setVisibility(View.VISIBLE);
            tvDerivativeWords.setText(derivative);
        }
        // Each section starts collapsed to its first entries when it has more than that
        if (CollectionUtils.isNotEmpty(wordGroup)) {
            // Word groups collapse to three: with 5 groups the preview holds indices 0 to 2, the
            // toggle icon appears and three rows show; with 3 or fewer, all are shown and the
            // icon's visibility is left as it was.
            groupFull = new ArrayList<>();
            groupFull.addAll(wordGroup);
            rvWordGroup.setVisibility(View.VISIBLE);
            if (wordGroup.size() > 3) {
                groupPreview = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    groupPreview.add(wordGroup.get(i));
                }
                ivWordGroup.setVisibility(View.VISIBLE);
                groupItems.addAll(groupPreview);
            } else {
                groupItems.addAll(groupFull);
            }
            groupAdapter.notifyDataSetChanged();
        }
        // Synonyms collapse to one: 4 synonyms show only the first plus the toggle, and a single
        // synonym shows alone.
        if (CollectionUtils.isNotEmpty(synonyms)) {
            rvSynonyms.setVisibility(View.VISIBLE);
            synonymsFull = new ArrayList<>();
            synonymsFull.addAll(synonyms);
            if (synonyms.size() > 1) {
                synonymsPreview = new ArrayList<>();
                synonymsPreview.add(synonyms.get(0));
                ivSynonyms.setVisibility(View.VISIBLE);
                synonymsItems.addAll(synonymsPreview);
            } else {
                synonymsItems.addAll(synonymsFull);
            }
            synonymsAdapter.notifyDataSetChanged();
        }
        // Roots collapse to two: with 3 roots, indices 0 and 1 show and the toggle appears.
        if (CollectionUtils.isNotEmpty(roots)) {
            rvRoots.setVisibility(View.VISIBLE);
            rootsFull = new ArrayList<>();
            rootsFull.addAll(roots);
            if (roots.size() > 2) {
                rootsPreview = new ArrayList<>();
                rootsPreview.add(roots.get(0));
                rootsPreview.add(roots.get(1));
                ivRoots.setVisibility(View.VISIBLE);
                rootsItems.addAll(rootsPreview);
            } else {
                rootsItems.addAll(rootsFull);
            }
            // The adapter receives the word's name before the refresh, so the rows bind with it.
            rootsAdapter.setRoots(wordData.getName());
            rootsAdapter.notifyDataSetChanged();
        }
        // The discrimination preview is not a sublist but a new bean carrying the first entry's
        // title and tip and only the first item of that entry's inner list.
        if (CollectionUtils.isNotEmpty(discriminate)) {
            rvDiscriminate.setVisibility(View.VISIBLE);
            discriminateFull = new ArrayList<>();
            discriminateFull.addAll(discriminate);
            if (discriminate.size() > 0) {
                discriminatePreview = new ArrayList<>();
                WordDiscriminateBean discriminateBean = discriminate.get(0);
                List<WordGroupBean> discriminateList = discriminateBean.getList();
                WordDiscriminateBean bean = new WordDiscriminateBean();
                // The preview is used only when the first entry's inner list has more than one
                // item; for example, entries A with 3 items and B give a preview of A with 1 item,
                // while A with 1 item shows A and B in full with no toggle, whatever the number of
                // entries.
                if (CollectionUtils.isNotEmpty(discriminateList) && discriminateList.size() > 1) {
                    WordGroupBean wordGroupBean = discriminateList.get(0);
                    List<WordGroupBean> singleGroupBeans = new ArrayList<>();
                    singleGroupBeans.add(wordGroupBean);
                    bean.setList(singleGroupBeans);
                    bean.setTip(discriminateBean.getTip());
                    bean.setTitle(discriminateBean.getTitle());
                    discriminatePreview.add(bean);
                    ivDiscriminate.setVisibility(View.VISIBLE);
                    discriminateItems.addAll(discriminatePreview);
                } else {
                    discriminateItems.addAll(discriminate);
                }
            } else {
                discriminateItems.addAll(discriminate);
            }
            discriminateAdapter.notifyDataSetChanged();
        }
        if (CollectionUtils.isNotEmpty(conllins)) {
            rvConllins.setVisibility(View.VISIBLE);
            conllinsFull = new ArrayList<>();
            conllinsFull.addAll(conllins);
            // The preview here works on the first entry the same way: a new bean with that entry's
            // title and name.
            WordConllinsBean parentNumber = conllins.get(0);
            WordConllinsBean conllinsBean = new WordConllinsBean();
            conllinsBean.setTitle(parentNumber.getTitle());
            conllinsBean.setName(parentNumber.getName());
            List<WordConllinsBean.NumListBean> numListBeans = parentNumber.getNumList();
            // The preview and toggle exist only when the first entry has more than one numList
            // item; otherwise every entry shows in full.
            if (CollectionUtils.isNotEmpty(numListBeans) && numListBeans.size() > 1) {
                conllinsPreview = new ArrayList<>();
                WordConllinsBean.NumListBean numListBean = numListBeans.get(0);
                List<WordConllinsBean.NumListBean> singleNumList = new ArrayList<>();
                // A new NumListBean copies only the first item's subTitle, so that item's other
                // fields are absent in the collapsed view until the section is expanded.
                WordConllinsBean.NumListBean bean = new WordConllinsBean.NumListBean();
                bean.setSubTitle(numListBean.getSubTitle());
                singleNumList.add(bean);
                conllinsBean.setNumList(singleNumList);
                conllinsPreview.add(conllinsBean);
                ivConllins.setVisibility(View.VISIBLE);
                conllinsItems.addAll(conllinsPreview);
            } else {
                conllinsItems.addAll(conllinsFull);
            }
            conllinsAdapter.notifyDataSetChanged();
        }
        // Swaps the load master from loading to content once every section is filled.
        loadMaster.showContent();
    }
}
