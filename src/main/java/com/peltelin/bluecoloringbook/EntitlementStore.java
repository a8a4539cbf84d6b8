/*
 * Tracks which in-app offers are owned and caches their localized prices. Entitlement ownership
 * and prices go into the preference store returned by the subclass's prefs() and are flushed on
 * every write, so they persist. Subscriptions are kept only in an in-memory list on this instance.
 * recordPurchase and revoke write this state, isOwned and getLocalPrice read it, and all of them
 * build their preference keys with the same private helpers.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.StringBuilder;
import com.peltelin.gdx.skelapp.PrefStore;

/**
 * IAP support.
 */
public abstract class EntitlementStore {

    /**
     * Identifiers of subscription offers recorded since this instance was created.
     */
    private final Array<String> subscriptions;

    protected EntitlementStore() {
        subscriptions = new Array<>();
    }

    /**
     * Returns false for a null offer, for a type other than entitlement or subscription, and for
     * an entitlement with no stored key.
     */
    public boolean isOwned(final Offer offer) {
        boolean owned = false;
        if (offer != null) {
            final String id = offer.getIdentifier();
            OfferType offerType = offer.getType();
            if (offerType == OfferType.ENTITLEMENT) {
                final String key = purchasedKey(id);
                owned = prefs().getBoolean(key, Boolean.valueOf(false));
            } else if (offerType == OfferType.SUBSCRIPTION) {
                // Passing false makes contains compare with equals, so any equal identifier string
                // matches.
                owned = subscriptions.contains(id, false);
            }
        }
        return owned;
    }


    /**
     * Records the purchase of an in-app product.
     *
     * @param transaction the transaction received
     */
    public void recordPurchase(final Transaction transaction, Offer o) {
        // The identifier comes from the transaction, while the storage type is decided by the
        // offer passed alongside it.
        final String id = transaction.getIdentifier();
        final OfferType offerType = o.getType();
        if (offerType == OfferType.ENTITLEMENT) {
            final String key = purchasedKey(id);
            final PrefStore prefs = prefs();
            prefs.putBoolean(key, Boolean.valueOf(true));
            prefs.flush();
        } else if (offerType == OfferType.SUBSCRIPTION) {
            subscriptions.add(id);
        }
    }

    /**
     * Revoke an in-app product.
     *
     * @param o the offer to be revoked.
     */
    public void revoke(final Offer o) {
        final String id = o.getIdentifier();
        final OfferType offerType = o.getType();
        if (offerType == OfferType.ENTITLEMENT) {
            final String key = purchasedKey(id);
            final PrefStore prefs = prefs();
            prefs.putBoolean(key, Boolean.valueOf(false));
            prefs.flush();
        } else if (offerType == OfferType.SUBSCRIPTION) {
            subscriptions.removeValue(id, false);
        }
    }

    /**
     * Nothing is written when either argument is null, so a missing price never overwrites one
     * already stored.
     */
    public void savePrice(String identifier, String localPricing) {
        if (identifier != null && localPricing != null) {
            final PrefStore prefs = prefs();
            final String key = priceKey(identifier);
            prefs.putString(key, localPricing);
            prefs.flush();
        }
    }

    public String getLocalPrice(String identifier) {
        // Returns an empty string when no price was ever saved for the identifier.
        String localPricing = prefs().getString(priceKey(identifier), "");
        return localPricing;
    }

    /**
     * For example, identifier abc gives the key product-abc-is-purchased.
     */
    private String purchasedKey(String identifier) {
        final StringBuilder builder = new StringBuilder();
        builder.append("product-");
        builder.append(identifier);
        builder.append("-is-purchased");
        return builder.toString();
    }

    /**
     * For example, identifier abc gives the key price-local-abc.
     */
    private String priceKey(final String identifier) {
        final StringBuilder builder = new StringBuilder();
        builder.append("price-local-");
        builder.append(identifier);
        return builder.toString();
    }

    /**
     * Supplies the preference storage used by every read and write above.
     */
    protected abstract PrefStore prefs();

}
