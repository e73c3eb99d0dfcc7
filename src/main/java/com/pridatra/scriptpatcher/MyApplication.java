/*
 * Process-wide Application object that sets up ads and update checks, and tracks the activity in
 * front. performOnCreate runs the base onCreate, stores the singleton, registers the object both
 * for activity callbacks and as a process lifecycle observer, starts the Mobile Ads SDK and
 * creates the app-open ad manager. Activity callbacks record currentActivity; when MainActivity
 * starts, they get an update manager from a lazily built shared component and request update info.
 * The process-level onStart and onResume hooks then show an app-open ad and repeat the update
 * request while MainActivity is current.
 */
package com.pridatra.scriptpatcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import callbacks.IndexedTargetCallback;

import com.google.android.gms.ads.MobileAds;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import common.ActivityCallback;

import helpers.AdsInitializationListener;
import helpers.AppOpenAdManager;

import services.AppServices;
import services.ContextHolder;
import services.PlayServiceComponent;
import services.PlayServiceManager;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver, DefaultLifecycleObserver {
    /**
     * Assigned in performOnCreate, so it stays null until the application has been created.
     */
    public static MyApplication instance;
    public PlayServiceManager updateManager;
    public AppOpenAdManager appOpenAdManager;
    /**
     * Set on activity start and resume, and never cleared, so it can refer to an activity that is
     * no longer visible.
     */
    public Activity currentActivity;

    @Override
    public final void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/pridatra/scriptpatcher/MyApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        // All creation work goes through performOnCreate after the hook call above.
        performOnCreate(this);
    }

    public static void performOnCreate(MyApplication application) {
        // The base Application.onCreate runs before any of this object's own setup.
        application.superOnCreate();
        instance = application;
        application.registerActivityLifecycleCallbacks(application);
        MobileAds.initialize(application, new AdsInitializationListener());
        // Lets the process-wide lifecycle events reach onStart and onResume below.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(application);
        AppServices.log("Application created");

        application.appOpenAdManager = new AppOpenAdManager(application);
    }

    private void superOnCreate() {
        super.onCreate();
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {}

    @Override
    public final void onResume(LifecycleOwner owner) {
       // updateManager is assigned in onActivityStarted when a MainActivity starts, which is also
       // what makes currentActivity a MainActivity, so it is set before this call uses it.
       if (currentActivity instanceof MainActivity){
          this.updateManager.requestInfo().addOnSuccessListener(new IndexedTargetCallback(this, 7));
       }
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        // Passes whichever activity was recorded last; before any activity has started, that is
        // null.
        appOpenAdManager.showAdIfAvailable(this.currentActivity);
    }

    @Override
    public final void onPause(LifecycleOwner owner) {}

    @Override
    public final void onStop(LifecycleOwner owner) {}

    @Override
    public final void onDestroy(LifecycleOwner owner) {}

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {

        currentActivity = activity;
       if (activity instanceof MainActivity){
          PlayServiceComponent component;
          // Lazily create the shared component once per process
          synchronized (AppServices.class) {
             if (AppServices.component == null) {
                Context applicationContext = getApplicationContext();
                // Falls back to this Application when getApplicationContext returns null.
                ContextHolder holder = new ContextHolder(applicationContext == null ? this : applicationContext, 0);
                AppServices.component = new PlayServiceComponent(holder);
             }
             component = AppServices.component;
          }
          // A manager is fetched from the shared component on every start of MainActivity and
          // replaces the previous one.
          this.updateManager = component.managerProvider.get();
          this.updateManager.requestInfo().addOnSuccessListener(new ActivityCallback(this, 5, activity));
       }

    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed right after the base context is attached, before onCreate, so
        // classes in secondary dex files can be loaded.
        MultiDex.install(this);
    }

}
