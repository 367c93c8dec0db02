package app.main.framework.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

import core.app.framework.widget.helper.ToastUtils;

/**
 * Base of the app's fragments. Inflates getLayoutId(), then calls the hooks in this order:
 * onInitViews and initView (views ready), initData, and onActivityCreated() once the host
 * activity exists. The host, its context and the arguments are kept in fields under the names
 * the subclasses use. Also serves as the BaseView side of fragment views.
 */
public abstract class BaseFragment extends RxFragment {
    public Context context;
    public Activity activity;
    public Activity mActivity;
    public Activity hostActivity;
    public Activity host;
    public Bundle args;
    public Bundle arguments;
    public Bundle bundle;
    public View rootView;

    public abstract int getLayoutId();

    public void onInitViews() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void onActivityCreated() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof Activity) {
            activity = (Activity) context;
            mActivity = activity;
            hostActivity = activity;
            host = activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = getArguments();
        arguments = args;
        bundle = args;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitViews();
        initView();
        initData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onActivityCreated();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View root = rootView != null ? rootView : getView();
        return root == null ? null : (T) root.findViewById(id);
    }

    public Context getHostContext() {
        return context;
    }

    public Context getBaseContext() {
        return context;
    }

    /**
     * Recording needs the microphone permission.
     */
    public boolean isRecordEnabled() {
        return context != null
                && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public void onFailed(String msg) {
        ToastUtils.showText(msg);
    }

    public LifecycleTransformer bindUntilDestroy() {
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    // ---- a fragment as one page of a pager (the exam pages) ----

    /**
     * The page became the current one: onPageShown, then onExamShown.
     */
    public void initQuestion() {
        onPageShown();
        onExamShown();
    }

    public void onPageShown() {
    }

    /**
     * By default the page gets its playback ready.
     */
    public void onExamShown() {
        preparePlayback();
    }

    public void preparePlayback() {
    }

    /**
     * The pager moves on from this page.
     */
    public void onPageLeave() {
        onExamInactive(true);
    }

    public void onExamInactive(boolean hidden) {
        onExamVisibilityChanged(!hidden);
    }

    public void onExamVisibilityChanged(boolean visible) {
    }

    /**
     * The page is going away with its exam step.
     */
    public void onExamExit() {
    }

    @Override
    public void onDestroy() {
        onExamExit();
        super.onDestroy();
    }
}
