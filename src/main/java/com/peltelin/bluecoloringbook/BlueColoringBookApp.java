/*
 * Application class that sets up ACRA crash reporting and a lazily created analytics tracker. ACRA
 * reads the ReportsCrashes annotation: it includes the listed report fields and the userPrefs
 * preferences, sends reports by mail and asks the user through a dialog with the given string
 * resources. getTracker builds the tracker from R.xml.tracker_config on its first call and returns
 * the same one after that.
 */
package com.peltelin.bluecoloringbook;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import coloring.book.adults.R;

import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.peltelin.gdx.skelapp.AppExceptionParser;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(
    additionalSharedPreferences = {
        "userPrefs"
    },
    customReportContent = {
        ReportField.USER_COMMENT, ReportField.APP_VERSION_CODE, ReportField.APP_VERSION_NAME, ReportField.ANDROID_VERSION, ReportField.PHONE_MODEL, ReportField.TOTAL_MEM_SIZE, ReportField.AVAILABLE_MEM_SIZE, ReportField.DISPLAY, ReportField.CUSTOM_DATA, 
        ReportField.STACK_TRACE, ReportField.LOGCAT, ReportField.SHARED_PREFERENCES
    },
    mailTo = "crash-reports@apps.example",
    mode = ReportingInteractionMode.DIALOG,
    resDialogCommentPrompt = R.string.crash_dialog_comment_prompt,
    resDialogIcon = android.R.drawable.ic_dialog_info,
    resDialogText = R.string.crash_dialog_text,
    resDialogTitle = R.string.crash_dialog_title,
    resNotifIcon = android.R.drawable.stat_notify_error,
    resNotifText = R.string.crash_notif_text,
    resNotifTickerText = R.string.crash_notif_ticker_text,
    resNotifTitle = R.string.crash_notif_title,
    resToastText = R.string.crash_toast_text
)
public class BlueColoringBookApp extends MultiDexApplication
{

    // Null until attachBaseContext runs.
    private CrashReporter crashReporter;
    // Null until the first getTracker call.
    private Tracker tracker;

    public CrashReporter getCrashReporter()
    {
        return crashReporter;
    }

    // Synchronized so that concurrent first calls build one tracker and install the parser at most
    // once.
    public synchronized Tracker getTracker()
    {
        if (tracker == null)
        {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.tracker_config);
            tracker.c(true);
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            // The parser is replaced only when the current default handler is the analytics
            // ExceptionReporter; any other handler is left unchanged.
            if (handler instanceof ExceptionReporter)
            {
                Log.d("BlueColoringBookApp", "setting custome ExceptionParser");
                ((ExceptionReporter)handler).setExceptionParser(new AppExceptionParser(this));
            }
        }
        return tracker;
    }

    // crashReporter is created here, before any Activity is created, so AndroidLauncher's getCrashReporter
    // call sees it set.
    protected void attachBaseContext(Context context)
    {
        super.attachBaseContext(context);
        // ACRA is initialised right after the base context is attached, before crashReporter is
        // created.
        ACRA.init(this);
        crashReporter = new CrashReporter();
    }
}
