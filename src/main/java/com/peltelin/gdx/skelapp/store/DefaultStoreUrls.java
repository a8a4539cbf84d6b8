package com.peltelin.gdx.skelapp.store;

import com.peltelin.gdx.skelapp.AppInfo;
import com.peltelin.gdx.skelapp.StoreLinks;

public class DefaultStoreUrls implements StoreLinks {
    private final String channel;

    public DefaultStoreUrls(AppInfo appInfo) {
        this.channel = appInfo.getChannel();
    }

    @Override
    public String getStoreUrl(String appId) {
        return buildMarketUrl(appId, false);
    }

    public String buildMarketUrl(String appId, boolean referrer) {
        StringBuilder sb = new StringBuilder(125);
        sb.append("market://details?id=");
        sb.append(appId);
        if (referrer) {
            appendReferrer(sb);
        }
        return sb.toString();
    }

    @Override
    public String getWebUrl(String appId) {
        return buildWebUrl(appId, false);
    }

    public String buildWebUrl(String appId, boolean referrer) {
        StringBuilder sb = new StringBuilder(125);
        sb.append("http://play.google.com/store/apps/details?id=").append(appId);
        if (referrer) {
            appendReferrer(sb);
        }
        return sb.toString();
    }

    private void appendReferrer(StringBuilder sb) {
        // The value is percent-encoded so it stays a single parameter and decodes to
        // utm_source=<channel>&utm_medium=MoreGames&utm_campaign=OwnInAppCampaign. The channel
        // itself is appended without encoding.
        sb.append("&referrer=utm_source%3D").append(channel).append("%26utm_medium%3D").append("MoreGames").append("%26utm_campaign%3D").append("OwnInAppCampaign");
    }
}
