/*
 * Puts a non-focusable tinted view over the whole screen for an eye-protection mode, and removes
 * it again. Callers use the static helpers: startProtection starts the service, whose onCreate
 * builds the view and adds it to the window manager, while stopProtection removes the view and
 * stops the service. The static windowManager and overlayView are shared between these helpers and
 * the running service instance, so the overlay's state can be checked and recoloured without
 * binding. The enabled flag in EyeProtectionSettings is turned on when starting and turned off
 * when stopping with service set to true.
 */
package com.galvafen.primary.student.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import com.orhanobut.logger.Logger;
import com.galvafen.primary.student.R;

import core.app.student.main.eye.EyeProtectionSettings;
import core.app.framework.widget.helper.ToastUtils;

import java.lang.ref.WeakReference;

public class EyeProtectionService extends Service {

    /**
     * Returned from onBind; LocalBinder declares no methods, so a bound client gets no handle to
     * the service through it.
     */
    public final LocalBinder binder = new LocalBinder();

    public static WindowManager windowManager;
    /**
     * Set only in onCreate, after windowManager has been assigned, so any code that finds a view
     * here can also use windowManager.
     */
    public static WeakReference<View> overlayView;

    public static void startProtection(Context context){
        startProtectionService(context, true);
    }

    public static void startProtectionService(Context context, boolean startService){
        // The overlay counts as showing only while its view is attached, so a second start call
        // while it is up only logs a warning and shows no toast.
        if(!isOverlayShowing()){
            Intent intent = new Intent(context, EyeProtectionService.class);
            context.getApplicationContext().startService(intent);

            EyeProtectionSettings.setEnabled(true);
            // Despite its name, startService only controls the toast: startProtection passes true,
            // and other callers can pass false to start silently.
            if(startService){
                ToastUtils.showResource(R.string.eye_protect_opened);
            }
        } else {
            Logger.w("护眼模式已开启...无需动作...");
        }
    }

    public static boolean isOverlayShowing(){
        // All three checks are needed: the reference may be null, its view may have been
        // collected, or the view may exist without a parent because it was removed or addView
        // threw.
        return overlayView != null && overlayView.get() != null && overlayView.get().getParent() != null;
    }

    public static void removeOverlay(){
        if(isOverlayShowing()){
            windowManager.removeView(overlayView.get());
            // Clearing and nulling the reference makes isOverlayShowing false afterwards, so a
            // second call from onDestroy does nothing.
            overlayView.clear();
            overlayView = null;
        }
    }
    /**
     * With service set to false the enabled setting is left as it is, so the mode can be stopped
     * now and still come back on later; the overlay is removed before the service stops.
     */
    public static void stopProtection(Context context, boolean service, boolean toast){
        if(service){
            EyeProtectionSettings.setEnabled(false);
        }
        removeOverlay();
        Intent intent = new Intent(context, EyeProtectionService.class);
        context.getApplicationContext().stopService(intent);
        if(toast){
            ToastUtils.showResource(R.string.eye_protect_closed);
        }
    }

    public static void setOverlayColor(int color) {
        // Does nothing when no overlay exists or its view has been collected.
        View view = overlayView != null ? overlayView.get() : null;
        if(view != null) {
            view.setBackgroundColor(color);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try{
            windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);

            // Non-focusable tinted view laid over the whole screen
            overlayView = new WeakReference<>(new View(getApplicationContext()));
            overlayView.get().setFocusable(false);
            overlayView.get().setFocusableInTouchMode(false);
            overlayView.get().setBackgroundColor(EyeProtectionSettings.getOverlayColor(this));
            // Any failure while adding the view, such as a missing overlay permission, lands in
            // the catch below and shows a message instead of crashing the service.
            windowManager.addView(overlayView.get(), EyeProtectionSettings.createLayoutParams());

        }catch (Exception e){
            e.printStackTrace();
            ToastUtils.showMessage("开启护眼模式失败，请检查权限、或者是否有其他应用在使用悬浮窗");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also removes the overlay when the system or stopService ends the service, not only when
        // stopProtection is called.
        removeOverlay();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {

    }
}
