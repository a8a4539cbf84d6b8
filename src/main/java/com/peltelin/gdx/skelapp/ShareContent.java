/*
 * Share payload whose title, text, url and imageUrl are copied from a ShareContentBuilder when
 * build runs; fields never set stay null. Only imageUrl has a getter, and
 * AndroidPlatform.getShareImagePath returns it. The constructor is package-private, so code
 * outside the package can create one only through build.
 */
package com.peltelin.gdx.skelapp;

public class ShareContent {
    private final String title;
    private final String text;
    private final String url;
    private final String imageUrl;

    ShareContent(ShareContentBuilder builder) {
        this.title = builder.title;
        this.text = builder.text;
        this.url = builder.url;
        this.imageUrl = builder.imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public static class ShareContentBuilder {
        String title;
        String text;
        String url;
        String imageUrl;

        public ShareContentBuilder() {

        }

        /**
         * Title and text are always set together.
         */
        public ShareContentBuilder withTitleAndText(String title, String text) {
            this.title = title;
            this.text = text;
            return this;
        }

        public ShareContentBuilder withImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareContentBuilder withUrl(String url) {
            this.url = url;
            return this;
        }

        public ShareContent build() {
            return new ShareContent(this);
        }
    }
}
