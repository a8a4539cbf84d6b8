/*
 * Android platform that also implements GameContext. It exposes the AppConfig by casting the base
 * AppInfo and creates a new ShareManager for each getSharePlatforms call. It returns one fixed
 * Metrics object. Each tracking override calls the base tracker first, then sends the same data to
 * Firebase Analytics. Screens are logged as "screen" events, and everything else as "event" with
 * category, name, id and value parameters as available. unshare cleans up older files in the share
 * folder.
 */
package com.peltelin.bluecoloringbook;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.peltelin.gdx.skelapp.AndroidPlatform;
import com.peltelin.gdx.skelapp.AppInfo;
import com.peltelin.gdx.skelapp.AudioController;
import com.peltelin.gdx.skelapp.GameListener;
import com.peltelin.gdx.skelapp.ShareContent;
import com.peltelin.gdx.skelapp.StoreLinks;

import java.io.File;

public class ColoringGame extends AndroidPlatform implements GameContext {

    private static final String TAG = ColoringGame.class.getSimpleName();

    /**
     * A single all-zero Metrics instance, so every call to getMetrics returns the same object.
     */
    private final Metrics metrics = new Metrics(0.0F, 0.0F, 0.0F);

    /**
     * Name of the most recently shared file; unshare never deletes this file and sets the field to
     * null when done.
     */
    File shareFile;

    @Override
    public AppInfo getAppInfo() {
        return getScreenManager();
    }

    public ColoringGame(Activity activity, CrashReporter crashReporter, StoreLinks storeLinks, AudioController banner, GameListener listener, com.google.android.gms.analytics.g tracker, AppConfig appConfig, ShareContent shareContent) {
        super(activity, crashReporter, storeLinks, banner, listener, tracker, appConfig, shareContent);
    }

    /**
     * Does nothing while shareFile is null. Otherwise it lists the files in the share folder that
     * have the share extension. It skips the current share file and handles only files last
     * modified more than seven days ago: it revokes the file's URI permission, then deletes the
     * file.
     */
    public void unshare() {
        Gdx.app.log(TAG, "unsharing");
        if (shareFile != null) {
            String extension = PictureSource.Share.getExtension();
            FileHandle folder = PictureSource.Share.getFolderHandle();
            FileHandle[] files = folder.list(extension);
            for (FileHandle file : files) {
                if (!file.name().equals(shareFile.getName())) {
                    long time = file.lastModified();
                    // 7 days
                    if (time < System.currentTimeMillis() - (24 * 60 * 60 * 1000 * 7)) {
                        Activity a = getActivity();
                        // Builds the file's content URI through FileProvider with this authority,
                        // so the permission on that URI can be revoked before the file is deleted.
                        Uri uri = FileProvider.getUriForFile(a, "coloring.book.adults.AndroidLauncher", file.file());
                        super.revokeUriPermission(uri);
                        file.delete();
                    }
                }
            }
            shareFile = null;
        }
    }

    @Override
    public AppConfig getScreenManager() {
        return (AppConfig)super.getAppInfo();
    }

    @Override
    public SharePlatforms getSharePlatforms() {
        // Creates a new ShareManager on every call rather than caching one.
        return new ShareManager(this);
    }

    @Override
    public Metrics getMetrics() {
        return metrics;
    }

    /**
     * Shaders are checked strictly in debug builds only.
     */
    @Override
    public boolean getShaderLoaderMode() {
        return isDebug();
    }

    @Override
    public void trackScreen(String screenName) {
        super.trackScreen(screenName);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName);
        // The Firebase instance is fetched from the activity on each call.
        FirebaseAnalytics client = FirebaseAnalytics.getInstance(getActivity());
        client.logEvent("screen", bundle);
    }

    @Override
    public void trackEvent(String category, String action) {
        super.trackEvent(category, action);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, action);
        FirebaseAnalytics client = FirebaseAnalytics.getInstance(getActivity());
        client.logEvent("event", bundle);
    }

    @Override
    public void trackEventWithLabel(String category, String action, String label) {
        super.trackEventWithLabel(category, action, label);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, action);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, label);
        FirebaseAnalytics client = FirebaseAnalytics.getInstance(getActivity());
        client.logEvent("event", bundle);
    }

    @Override
    public void trackEventWithValue(String category, String action, String label, long value) {
        super.trackEventWithValue(category, action, label, value);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, action);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, label);
        // The value is stored as a long, matching the minutes that ColoringApp reports on pause.
        bundle.putLong(FirebaseAnalytics.Param.VALUE, value);
        FirebaseAnalytics client = FirebaseAnalytics.getInstance(getActivity());
        client.logEvent("event", bundle);
    }

}
