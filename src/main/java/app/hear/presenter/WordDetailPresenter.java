/*
 * Presenter for the word detail screen: it loads a word by id, parses its stored JSON lists into
 * beans for the view, submits a word mark, and plays word audio. Audio uses one lazily created
 * MediaPlayer shared across calls: initPlayer creates it and wires its listeners, playWordAudio
 * downloads the file and prepares it, the prepared callback starts playback, and completion is
 * forwarded to completionListener. releasePlayer frees the player and nulls the field, which
 * pending download callbacks check before touching it.
 */
package app.hear.presenter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvafen.primary.student.common.model.WordInfoBean;
import com.galvafen.primary.student.hear.model.WordConllinsBean;
import com.galvafen.primary.student.hear.model.WordDiscriminateBean;
import com.galvafen.primary.student.hear.model.WordGroupBean;
import com.galvafen.xyframework.model.BaseBean;

import app.answer.view.WordView;
import app.error.report.AudioDownloader;
import app.error.report.StoragePaths;
import app.error.report.WordTextFormatter;
import app.error.report.WordUtils;
import app.listener.DownloadCallback;
import app.network.ApiClient;
import app.base.presenter.BasePresenter;
import app.network.callback.ApiCallback;
import framework.util.CollectionUtils;
import app.school.framework.util.ResourceUtils;
import core.app.framework.widget.helper.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;

public class WordDetailPresenter extends BasePresenter<WordView> {

    public final Gson gson = new Gson();
    /**
     * Volatile because download callbacks read this field and may find it nulled by releasePlayer.
     */
    public volatile MediaPlayer mediaPlayer;
    public CompletionListener completionListener;

    public WordDetailPresenter(WordView baseView) {
        super(baseView);
    }

    public interface CompletionListener {
        void onCompletion();
    }

    /**
     * Returning false tells MediaPlayer the error was not handled, so it goes on to call the
     * completion listener as well.
     */
    private boolean onPlayError(MediaPlayer mp, int what, int extra) {
        view.showMessage("播放失败");
        return false;
    }

    private void onPrepared(MediaPlayer mp) {
        mediaPlayer.start();
    }

    private void onCompletion(MediaPlayer mp) {
        // Requires setCompletionListener to have been called before any playback finishes or
        // fails.
        completionListener.onCompletion();
    }

    /**
     * Uses id when present, else wordId. On success the view gets "1" when no answer was sent and
     * "0" when one was.
     */
    public void submitWordMark(WordInfoBean.WordInfoData wordData, String status, String answer) {
        // Determine word ID - use id field if available, otherwise wordId
        String id = TextUtils.isEmpty(wordData.getId()) ? wordData.getWordId() : wordData.getId();

        // Call API to submit word mark
        request(ApiClient.getInstance().getService().addStrangeWord(id, status, answer), new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(int code, BaseBean data) {

                if(TextUtils.isEmpty(answer)){
                    view.showWord("1");
                } else {
                    view.showWord("0");
                }

            }
        });

    }

    public final void initPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener((MediaPlayer mp, int what, int extra) -> onPlayError(mp, what, extra));
            mediaPlayer.setOnPreparedListener(mp -> onPrepared(mp));
            mediaPlayer.setOnCompletionListener(mp -> onCompletion(mp));
        }
    }

    /**
     * Builds every section before updating the view once; any parse failure hides the loading
     * state instead of showing partial data.
     */
    public void showWordDetail(WordInfoBean.WordInfoData wordInfoData) {
        try {
            //切割释义
            String paraphrase = wordInfoData.getParaphrase();
            String preffix = "";
            if (!TextUtils.isEmpty(paraphrase)) {
                int count1 = ResourceUtils.countOf(paraphrase, "[");
                int count2 = ResourceUtils.countOf(paraphrase, "]");
                // A bracketed prefix is split off only when there is exactly one "[" and one "]".
                // For "[adj] happy" the prefix is "[adj]" and the remaining paraphrase is "
                // happy"; with two bracket pairs nothing is split.
                if (count1 == 1 && count2 == 1) {
                    List<String> strings = ResourceUtils.findAll(paraphrase, "(?<=\\[).*?(?=\\])");
                    preffix = "[" + strings.get(0) + "]";
                    paraphrase = paraphrase.replace(preffix, "");
                }
            }
            SpannableStringBuilder spannableStringBuilder = WordTextFormatter.buildDefinition(wordInfoData.getTranslate(), paraphrase);
            //词组对比
            String groupsList = wordInfoData.getGroupsList();

            List<WordGroupBean> wordGroups=new ArrayList<>();
            if (!TextUtils.isEmpty(groupsList)) {
            List<WordGroupBean> wordGroupBeans = gson.fromJson
                    (groupsList, new TypeToken<List<WordGroupBean>>() {
            }.getType());
               if(CollectionUtils.isNotEmpty(wordGroupBeans)){
                   wordGroups.addAll(wordGroupBeans);
               }
            }
            //近义词对比
            String synonymsList = wordInfoData.getSynonymsList();

            List<WordGroupBean> wordSynonyBeans=new ArrayList<>();
            if (!TextUtils.isEmpty(synonymsList)) {
                List<WordGroupBean> wordGroupBeans = gson.fromJson(synonymsList, new TypeToken<List<WordGroupBean>>() {
                }.getType());
               if(CollectionUtils.isNotEmpty(wordGroupBeans)){
                   wordSynonyBeans.addAll(wordGroupBeans);
               }
            }
            //词根词缀

            String rootsList = wordInfoData.getRootsList();

            List<WordGroupBean> wordRootsBeans =new ArrayList<>();
            if (!TextUtils.isEmpty(rootsList)) {
                List<WordGroupBean> wordGroupBeans = gson.fromJson(rootsList, new TypeToken<List<WordGroupBean>>() {
                }.getType());
               if(CollectionUtils.isNotEmpty(wordGroupBeans)){
                   // Removes only the first entry keyed "词根： " (the exact key, trailing space
                   // included); the break stops the loop right after removing, since continuing to
                   // iterate the list it just changed would throw.
                   for(WordGroupBean wordGroupBean:wordGroupBeans) {
                       if ("词根： ".equals(wordGroupBean.getKey())) {
                           wordGroupBeans.remove(wordGroupBean);
                           break;
                       }
                   }
                   wordRootsBeans.addAll(wordGroupBeans);
               }
            }

            //易混比较
            String discriminateList = wordInfoData.getDiscriminateList();

            List<WordDiscriminateBean> discriminateBeans=new ArrayList<>();
            if (!TextUtils.isEmpty(discriminateList)) {
                List<WordDiscriminateBean> wordGroupBeans = gson.fromJson(discriminateList, new TypeToken<List<WordDiscriminateBean>>() {
                }.getType());
                if(CollectionUtils.isNotEmpty(wordGroupBeans)){
                    discriminateBeans.addAll(wordGroupBeans);
                }
            }

            //柯林斯词典
            String conllinsList = wordInfoData.getConllinsList();
            List<WordConllinsBean> conllinsBeans=new ArrayList<>();
            if (!TextUtils.isEmpty(conllinsList)) {
                List<WordConllinsBean> wordConllinsBeans = gson.fromJson(conllinsList, new TypeToken<List<WordConllinsBean>>() {
                }.getType());
                if(CollectionUtils.isNotEmpty(wordConllinsBeans)){
                    conllinsBeans.addAll(wordConllinsBeans);
                }
            }
            view.showWordDetail(spannableStringBuilder, preffix,
                    wordGroups, wordSynonyBeans
                    , wordRootsBeans, discriminateBeans, conllinsBeans, wordInfoData);
        } catch (Exception e) {
            view.hideWordLoading();
            e.printStackTrace();
        }
    }

    /**
     * Playback continues when the word is non-empty or WordUtils.canClick() allows it. The player
     * is reset before the download, and again once it finishes, because another call may have used
     * it meanwhile.
     */
    public void playWordAudio(Activity activity, String word, String examUrl, String ossUrl, String thirdName) {
        try {
            if (!TextUtils.isEmpty(word) || WordUtils.canClick()) {
                initPlayer();
                mediaPlayer.reset();
                final String convertStr = word.replaceAll("['<', '>','/','\\\\','|',':','*','?','_']", "");//替换掉不能保存成文件的词汇

                AudioDownloader.downloadWordAudio(word, examUrl, ossUrl, thirdName, new DownloadCallback() {
                    @Override
                    public void onSuccess(String path) {
                        // releasePlayer may have run while the download was in progress; returning
                        // here avoids using a released player.
                        if (mediaPlayer == null){
                            return;
                        }
                        try {
                            // The downloaded file, named by AudioDownloader in wordAudioDir.
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(path);
                            // Preparation is asynchronous; onPrepared starts playback once it
                            // completes.
                            mediaPlayer.prepareAsync();
                            ToastUtils.show("正在播放");
                        } catch (Exception e) {
                            view.showMessage("播放失败");
                            // A failure to set the source is reported to the completion listener
                            // as an end of playback.
                            onCompletion(mediaPlayer);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show("下载失败,请切换网络重试");
                    }
                });
            }
        } catch (Exception e) {
            view.showMessage("播放失败");
            e.printStackTrace();
        }
    }

    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    /**
     * Every outcome without data (error, failure, or a null data field) hides the word loading
     * state; only a successful load goes on to showWordDetail.
     */
    public void loadWordInfo(String word, boolean errorReWork) {
        view.showLoading();
        requestWithOptions(false, false,
                ApiClient.getInstance().getService().getWordById(word),
                new ApiCallback<WordInfoBean>() {
                    @Override
                    public void onError(int code, Observable response, Throwable e) {
                        view.hideWordLoading();
                    }

                    @Override
                    public void onFail(int code, String msg, WordInfoBean data) {
                        view.hideWordLoading();
                    }

                    @Override
                    public void onSuccess(int code, WordInfoBean data) {
                        WordInfoBean.WordInfoData wordInfoData = data.getData();
                        if (wordInfoData != null) {
                            showWordDetail(wordInfoData);
                        } else {
                            view.hideWordLoading();
                        }
                    }
                });

    }
}
