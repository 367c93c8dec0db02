/*
 * Base activity that builds each screen in a fixed order inside onCreate, driven by overridable
 * flags. It sets the content view from getLayoutId, optionally places it under a toolbar in a
 * vertical LinearLayout, and optionally wraps it in a FrameLayout with a LoadMaster on top. It
 * then wires the back buttons, styles the status bar, and finally calls the subclass's initView
 * and initData, so views exist before either runs. It also registers and unregisters with
 * EventTracker when enabled, removes the activity from AppManager on finish, and offers an
 * RxLifecycle transformer that ends on destroy.
 */
package com.galvafen.xyframework.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.galvafen.xyframework.R;
import com.galvafen.xyframework.widget.LoadMaster;

import com.gyf.immersionbar.ImmersionBar;
import app.event.EventTracker;
import framework.base.view.BaseView;
import app.core.kit.view.helper.TextViewLayoutHelper;
import core.app.framework.widget.helper.ToastUtils;
import lib.common.framework.util.AppManager;

public abstract class BaseActivity extends RxAppCompatActivity implements BaseView, View.OnClickListener, LoadMaster.OnRetryListener {
    public Toolbar toolbar;
    public View toolbarDivider;
    public TextView titleView;
    public TextView endView;
    /**
     * Only set when hasLoadMaster returns true; otherwise it stays null.
     */
    public LoadMaster loadMaster;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration only happens if the subclass returns true from isImmersiveEnabled.
        setImmersiveMode(true);
        getWindow().setBackgroundDrawable(null);
        // A layout id of -1 tells the base class to set no content view, leaving that to the
        // subclass.
        if (getLayoutId() != -1) {
            if (hasToolbar()) {
                LinearLayout root = new LinearLayout(this);
                root.setOrientation(LinearLayout.VERTICAL);
                initToolbar(root);
                root.addView(createContentView(root));
                setContentView(root);
            } else {
                setContentView(createContentView(null));
            }
        }
        // Runs after setContentView, because bindToolbarClicks finds its buttons by id in the
        // finished layout.
        if (hasBackButton()) {
            bindToolbarClicks();
        }
        if (hasStatusBar()) {
            initStatusBar();
        }
        // initView runs after the toolbar clicks are bound, so a subclass can replace the
        // navigation listener set here.
        initView();
        initData();
    }

    @Override
    public void onFailed(String msg) {
        ToastUtils.showMessage(msg);
    }

    public void initStatusBar() {
        // The status bar is white. With a toolbar, titleBar pads the toolbar to sit below the
        // status bar, and dark status icons keep them visible on white.
        ImmersionBar bar = ImmersionBar.with(this).fitsSystemWindows(false).statusBarColor(R.color.colorWhite);

        if (hasToolbar()) {
            bar.titleBar(R.id.toolbar).statusBarDarkFont(true, 0.3f);
        }
        bar.init();
    }

    /**
     * Each view is optional, and a missing one is skipped. Both the back button and the toolbar's
     * navigation icon simply finish the activity.
     */
    public final void bindToolbarClicks() {
        View backBtn = findViewById(R.id.btn_back);
        if (backBtn != null) {
            backBtn.setOnClickListener(v -> onBackButtonClick(v));
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(v -> onNavigationButtonClick(v));
        }
    }

    public void initToolbar(LinearLayout root) {
        // The toolbar is attached to root first, so the content added afterwards sits below it in
        // the vertical layout.
        this.getLayoutInflater().inflate(R.layout.view_toolbar, root, true);
        toolbar = root.findViewById(R.id.toolbar);
        titleView = root.findViewById(R.id.tv_title);
        endView = root.findViewById(R.id.tv_end);
        // The base onClick only reacts to btn_back, so a click on the end view does nothing unless
        // a subclass overrides onClick.
        endView.setOnClickListener(this);
        toolbarDivider = root.findViewById(R.id.view);
        TextViewLayoutHelper.applyStyle(titleView);

        onToolbarLayoutReady(root.findViewById(R.id.constraint_toolbar));
    }

    /**
     * Empty hook, called with the toolbar's ConstraintLayout so a subclass can add or move views
     * in it.
     */
    public void onToolbarLayoutReady(ConstraintLayout root) {

    }

    /**
     * With a LoadMaster, the layout is inflated into a full-size FrameLayout and the LoadMaster is
     * added last, so it draws over the content. Without one, the layout is inflated with
     * attachToRoot set to false, so root only supplies layout params; root is null when there is
     * no toolbar.
     */
    public final View createContentView(ViewGroup root) {
        if (hasLoadMaster()) {
            ViewGroup content = new FrameLayout(this);
            content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            getLayoutInflater().inflate(getLayoutId(), content, true);
            loadMaster = createLoadMaster(content);
            content.addView(loadMaster);
            return content;
        } else {
            return getLayoutInflater().inflate(getLayoutId(), root, false);
        }
    }

    private void onBackButtonClick(View view) {
        finish();
    }

    private void onNavigationButtonClick(View v) {
        finish();
    }

    public boolean hasBackButton() {
        return true;
    }

    public boolean hasToolbar() {
        return false;
    }

    public boolean hasLoadMaster() {
        return false;
    }

    public LoadMaster createLoadMaster(ViewGroup parent) {
        LoadMaster master = new LoadMaster(this);
        master.setOnRetryListener(this);
        return master;
    }

    public boolean isImmersiveEnabled() {
        return false;
    }

    /**
     * With isImmersiveEnabled false, as by default, both register and unregister are skipped.
     */
    public void setImmersiveMode(boolean enabled) {
        if (isImmersiveEnabled()) {
            if (enabled) {
                EventTracker.register(this);
            } else {
                EventTracker.unregister(this);
            }
        }
    }

    @Override
    public void onRetry(View view) {

    }

    public boolean hasStatusBar() {
        return true;
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing the registration made in onCreate.
        setImmersiveMode(false);
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Needs hasToolbar to return true; otherwise toolbar is null.
     */
    public void setToolbarColor(int color) {
        toolbar.setBackgroundColor(color);
    }

    @Override
    public void finish() {
        // Removed from AppManager before the system finish runs.
        AppManager.removeActivity(this);
        super.finish();
    }

    /**
     * Type 0 gives a white bar with dark title and back icon, type 1 an orange bar with white
     * title and back icon and no divider, and type 2 a light grey bar with a dark title. Any other
     * value changes nothing. The toolbar views must already exist.
     */
    public void applyToolbarStyle(int type) {
        switch (type) {
            case 0:
                toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.btn_back));
                toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
                titleView.setTextColor(ContextCompat.getColor(this, R.color.color_040F17));
                break;
            case 1:
                toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.btn_back_white));
                toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_FF7C53));
                titleView.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
                toolbarDivider.setVisibility(View.GONE);
                break;
            case 2:
                toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.btn_back));
                toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F6F6F6));
                titleView.setTextColor(ContextCompat.getColor(this, R.color.color_040F17));
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    @NonNull
    @Override
    public LifecycleTransformer bindUntilDestroy() {
        // Streams composed with this transformer stop when the activity reaches DESTROY.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }
}
