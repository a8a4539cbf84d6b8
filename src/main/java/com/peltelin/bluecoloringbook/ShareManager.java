/*
 * Shares a picture file through Android ACTION_SEND intents. loadTargets asks the package manager
 * which activities take the file's MIME type and wraps each one as an IntentTarget. findTarget
 * picks one of those by platform id. share builds the send intent, lets the target address and
 * launch it, then records the file on the game. The default target opens the system chooser
 * instead of a single activity.
 */
package com.peltelin.bluecoloringbook;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import java.io.File;

/**
 * Shares images with an ACTION_SEND intent. The targets are the activities that take an image;
 * the default target lets the user choose one.
 */
public class ShareManager extends SharePlatforms {

    /**
     * Part of the package name of each known platform, at the index of its id in getIds.
     */
    final private static String[] packages = {
            "com.facebook.katana", "com.twitter.android", "com.google.android.apps.plus",
            "android.email", "messaging", "com.instagram.android", "com.pinterest", "com.whatsapp" };

    private final ColoringGame game;

    public ShareManager(ColoringGame game) {
        this.game = game;
    }

    @Override
    public Array<ShareTarget> loadTargets(FileHandle image) {
        Array<ShareTarget> targets = new Array<>();
        // Flag 0 asks for every matching activity; when none match, the returned list is empty.
        Intent intent = new Intent(Intent.ACTION_SEND).setType(mimeType(image));
        for (ResolveInfo info : game.getActivity().getPackageManager().queryIntentActivities(intent, 0)) {
            targets.add(new IntentTarget(info.activityInfo.name, info.activityInfo.packageName));
        }
        return targets;
    }

    @Override
    public ShareTarget defaultTarget() {
        // It matches no package, so findTarget never returns it, and it leaves the intent
        // unaddressed so the chooser lists every receiver.
        return new IntentShareTarget() {
            public boolean matchesPackage(String packageName) {
                return false;
            }

            public void prepareIntent(Intent intent) {
            }

            public void launch(Activity activity, Intent intent, FileHandle file) {
                activity.startActivity(Intent.createChooser(intent, null));
            }
        };
    }

    @Override
    public ShareTarget findTarget(Array<ShareTarget> known, String id) {
        // The id must be one of getIds, whose order matches packages; the first known target whose
        // matchesPackage accepts that name wins, otherwise null.
        String packageName = packages[getIds().indexOf(id, false)];
        for (ShareTarget target : known) {
            if (((IntentShareTarget) target).matchesPackage(packageName)) {
                return target;
            }
        }
        return null;
    }

    /**
     * The file goes out as a content URI of the app's FileProvider, readable by the receiver.
     */
    @Override
    public void share(ShareTarget target, FileHandle image, String message) {
        Activity activity = game.getActivity();
        File file = image.file();
        Uri uri = FileProvider.getUriForFile(activity, "coloring.book.adults.AndroidLauncher", file);
        Intent intent = new Intent(Intent.ACTION_SEND).setType(mimeType(image));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        // Without this grant the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        IntentShareTarget intentTarget = (IntentShareTarget) target;
        intentTarget.prepareIntent(intent);
        intentTarget.launch(activity, intent, image);
        // Kept on the game after the launch as the file shared last.
        game.shareFile = file;
    }

    private static String mimeType(FileHandle image) {
        // The type comes from the extension alone, for example page.png gives image/png.
        return "image/" + image.extension();
    }
}
