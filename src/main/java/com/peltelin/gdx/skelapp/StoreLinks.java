/*
 * Maps an app id to a store URL and a fallback web URL.
 */
package com.peltelin.gdx.skelapp;

public interface StoreLinks {
    String getStoreUrl(String id);
    String getWebUrl(String id);
}
