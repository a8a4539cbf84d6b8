package com.peltelin.gdx.skelapp.store;

import com.peltelin.gdx.skelapp.AppInfo;
import com.peltelin.gdx.skelapp.StoreLinks;

public class DefaultStoreUrls implements StoreLinks {
    private final String packageName;

    public DefaultStoreUrls(AppInfo appInfo) {
        // The channel is used only as the utm_source value in the referrer.
        this.packageName = appInfo.getChannel();
    }

    @Override
    public String getStoreUrl(String url) {
        return buildMarketUrl(url, false);
    }

    public String buildMarketUrl(String url, boolean referrer) {
        // 125 is only the starting capacity, and the builder grows for longer ids.
        StringBuilder sb = new StringBuilder(125);
        sb.append("market://details?id=");
        sb.append(url);
        if (referrer) {
            appendReferrer(sb);
        }
        return sb.toString();
    }

    @Override
    public String getWebUrl(String url) {
        return buildWebUrl(url, false);
    }

    public String buildWebUrl(String url, boolean referrer) {
        StringBuilder sb = new StringBuilder(125);
        sb.append("http://play.google.com/store/apps/details?id=").append(url);
        if (referrer) {
            appendReferrer(sb);
        }
        return sb.toString();
    }

    private void appendReferrer(StringBuilder sb) {
        // The encoded separators (%3D, %26) keep all utm pairs inside the single referrer
        // parameter, e.g. "&referrer=utm_source%3Dx%26utm_medium%3DMoreGames...".
        sb.append("&referrer=utm_source%3D").append(packageName).append("%26utm_medium%3D").append("MoreGames").append("%26utm_campaign%3D").append("OwnInAppCampaign");
    }
}
