package app.base.framework.web.bridge;

import android.content.Context;
import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;

/**
 * An object a web page reaches from its scripts. The web screens create it by class name, give it
 * their context, extras and web view, and add it to the page under a name.
 */
public interface JsHandler {

    void init(Context context, Bundle bundle, WebView webView);
}
