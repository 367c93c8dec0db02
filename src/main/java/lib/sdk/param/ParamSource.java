package lib.sdk.param;

import com.galvafen.android.lib.base.model.InitSDKParam;

import kotlinx.coroutines.Deferred;

/**
 * Where the oral-evaluation SDKs get their start parameters (user and engine warrant) from; each
 * fetch asks anew.
 */
public interface ParamSource {
    Deferred<InitSDKParam> fetch();
}
