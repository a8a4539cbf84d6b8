/*
 * Builds a ShareContent whose title, text, image URL and URL are all empty strings.
 */
package com.peltelin.bluecoloringbook;

import com.peltelin.gdx.skelapp.ShareContent;

public final class SkeletonFactory {

    public static ShareContent createSkeleton() {
        ShareContent.ShareContentBuilder builder = new ShareContent.ShareContentBuilder();
        builder.withTitleAndText("", "");
        builder.withImageUrl("");
        builder.withUrl("");
        return builder.build();
    }

}
