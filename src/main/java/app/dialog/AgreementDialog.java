/*
 * Shows a full-window consent dialog with a rounded app icon, a notice whose two bracketed titles
 * are tappable links to web pages, and agree and disagree buttons. The style is set in onCreate,
 * the layout is inflated, spans and buttons are wired in onViewCreated, and the window is sized
 * and the status-bar helper started in onStart; onDestroy tears that helper down. The caller
 * registers an OnAgreeListener, which receives true or false before the dialog dismisses itself.
 */
package app.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvafen.primary.student.R;
import com.galvafen.xyframework.web.WebViewActivity2;

import androidx.core.content.ContextCompat;

import app.config.AgreementUrls;
import app.error.report.ActivityLauncher;
import framework.base.BaseDialog;
import framework.widget.image.ImageLoader;
import framework.widget.span.ClickableTextSpan;

public class AgreementDialog extends BaseDialog {
    /**
     * Optional; when null the buttons still dismiss the dialog, but the choice is not reported
     * anywhere.
     */
    public OnAgreeListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_agreement, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        com.gyf.immersionbar.ImmersionBar.destroy(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied here rather than earlier because the dialog window exists
        // only once the fragment starts; the null check skips all sizing when no window is
        // attached.
        Window window = getDialog().getWindow();
        if (window != null) {
            getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.color.dialog_background));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            // The status-bar helper is initialised after the window is configured and released in
            // onDestroy, so the two calls must stay paired.
            com.gyf.immersionbar.ImmersionBar.with(this).init();
        }
    }

    public interface OnAgreeListener {
        void onAgree(boolean isAgree);
    }

    public void setOnAgreeListener(OnAgreeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView icon = view.findViewById(R.id.icon);
        TextView text = view.findViewById(R.id.text);
        // Without LinkMovementMethod the TextView would not route touches to the clickable spans,
        // and the links would not respond.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder style = new SpannableStringBuilder("为更好地为你提供更加优质的服务，我们将会使用你的部分信息与设备权限。使用前，请先认真阅读并同意《隐私政策》和《用户协议》。若选择不同意，将无法使用我们的产品和服务。");
        // Span offsets are hard-coded character indices into the notice. 《 of 《隐私政策》 sits at index
        // 47, and its six characters, brackets included, end at 53. The single character 和 at 53
        // is skipped, so the second link runs from 54 to 60 over 《用户协议》. Any edit to the text
        // before or inside these titles means recomputing all four numbers.
        style.setSpan(new ClickableTextSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Clearing the highlight colour stops the TextView from painting a tinted
                // background over the link after it is pressed.
                text.setHighlightColor(Color.TRANSPARENT);
                String url = AgreementUrls.getPrivacyPolicyUrl();
                Bundle bundle = new Bundle();
                // The address reaches the web activity in the bundle under the "web.url" key.
                bundle.putString("web.url", url);
                ActivityLauncher.start(getContext(), WebViewActivity2.class, bundle);
            }

            @Override
            public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                // Links take the primary colour and drop the default underline.
                ds.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        }, 47, 47 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Behaves like the first link but opens the user-agreement address.
        style.setSpan(new ClickableTextSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                text.setHighlightColor(Color.TRANSPARENT);
                String url = AgreementUrls.getUserAgreementUrl();
                Bundle bundle = new Bundle();
                bundle.putString("web.url", url);
                ActivityLauncher.start(getContext(), WebViewActivity2.class, bundle);
            }

            @Override
            public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        }, 47 + 6 + 1,  47 + 6 + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(style);
        // Agree reports true and disagree reports false. Both call the listener before dismiss, so
        // it runs while the dialog is still attached.
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAgree(true);
                }
                dismiss();
            }
        });
        view.findViewById(R.id.disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAgree(false);
                }
                dismiss();

            }
        });
        // Loads the app logo into the icon with a corner radius of 8.
        ImageLoader.loadRoundImage(getContext(), icon, R.drawable.ic_app_logo, 8);
    }
}
