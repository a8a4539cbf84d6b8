package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.peltelin.bluecoloringbook.util.ArrayUtils;

/** Loads sharing targets for an image file and shares the image with a chosen target.
 * Also maps target ids to their display labels. */
public abstract class SharePlatforms {

    /**
     * ids and labels are parallel arrays: a label sits at the same index as its id, so both must
     * keep the same order and length.
     */
    final private static String[] ids = {
            "facebook", "twitter", "googleplus",
            "email", "imessage", "instagram", "pinterest", "whatsapp" };

    final private static String[] labels = {
            "Facebook", "Twitter", "Google+", "Email", "iMessage",
            "Instagram", "Pinterest", "Whatsapp" };

    abstract public Array<ShareTarget> loadTargets(FileHandle image);

    abstract public ShareTarget defaultTarget();

    /** Finds the target with the given id among the known targets. */
    abstract public ShareTarget findTarget(Array<ShareTarget> known, String id);

    /** Shares the image with the given target and message. */
    abstract public void share(ShareTarget target, FileHandle image, String message);

    public static Array<String> getIds() {
            // A new Array on each call, so callers may change it.
            return new Array<String>(ids);
        }

    /** @param id Must be recognized. */
    public static String getLabel(String id) {
        // The index found in ids picks the label.
        int index = ArrayUtils.indexOf(ids, id, false);
        return labels[index];
    }

}
