package com.peltelin.bluecoloringbook;

import android.app.Activity;

import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.peltelin.gdx.skelapp.DefaultPrefDefaults;
import com.peltelin.gdx.skelapp.PlainPrefCodec;
import com.peltelin.gdx.skelapp.PrefStore;

/**
 * Purchases through the Google Play store. Entitlements are kept in the "purchases" preferences.
 */
public class StorePurchaseManager extends PurchaseHandler {
    private final Activity activity;
    private EntitlementStore entitlements;

    public StorePurchaseManager(ColoringGame game) {
        super(game);
        this.activity = game.getActivity();
    }

    /**
     * The store is set here because initialize disposes any earlier one just before.
     */
    @Override
    protected void installStore(boolean debug) {
        PurchaseSystem.setManager(new PurchaseManagerGoogleBilling(activity));
        super.installStore(debug);
    }

    /**
     * Created on first use, once Gdx.app is there to open the preferences.
     */
    @Override
    public EntitlementStore getEntitlements() {
        if (entitlements == null) {
            final PrefStore prefs = new PrefStore("purchases", new PlainPrefCodec(), new DefaultPrefDefaults());
            entitlements = new EntitlementStore() {
                @Override
                protected PrefStore prefs() {
                    return prefs;
                }
            };
        }
        return entitlements;
    }
}
