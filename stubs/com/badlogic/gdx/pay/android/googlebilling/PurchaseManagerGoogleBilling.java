// Stand-in for gdx-pay's Google Play billing PurchaseManager: a local store that talks to no
// service. Every offer costs $1.99; a purchase is cancelled unless a test has set the product as
// owned, and a restore gives the owned products.
package com.badlogic.gdx.pay.android.googlebilling;

import android.app.Activity;

import com.badlogic.gdx.pay.GdxPayException;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PurchaseManagerGoogleBilling implements PurchaseManager {
    private static final Set<String> owned = ConcurrentHashMap.newKeySet();

    private PurchaseObserver observer;
    private PurchaseManagerConfig config;

    /** The activity is not needed: there is no billing service to connect to. */
    public PurchaseManagerGoogleBilling(Activity activity) {
    }

    /** Test-only: the store treats the offer with this identifier as bought. */
    public static void setOwned(String identifier) {
        owned.add(identifier);
    }

    /** Test-only: the store forgets every product set as owned. */
    public static void resetOwned() {
        owned.clear();
    }

    @Override
    public String storeName() {
        return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
    }

    /** Prices are local, so there is never anything to fetch ahead. */
    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        this.config = config;
        observer.handleInstall();
    }

    @Override
    public boolean installed() {
        return observer != null;
    }

    @Override
    public Information getInformation(String identifier) {
        if (config == null || config.getOffer(identifier) == null) {
            return Information.UNAVAILABLE;
        }
        return Information.newBuilder()
                .localName(identifier)
                .localPricing("$1.99")
                .priceInCents(199)
                .priceCurrencyCode("USD")
                .build();
    }

    @Override
    public void purchase(String identifier) {
        checkInstalled();
        if (config.getOffer(identifier) == null) {
            observer.handlePurchaseError(new GdxPayException("Unknown product: " + identifier));
        } else if (owned.contains(identifier)) {
            observer.handlePurchase(transaction(identifier));
        } else {
            observer.handlePurchaseCanceled();
        }
    }

    @Override
    public void purchaseRestore() {
        checkInstalled();
        List<Transaction> transactions = new ArrayList<Transaction>();
        for (int i = 0; i < config.getOfferCount(); i++) {
            Offer offer = config.getOffer(i);
            if (owned.contains(offer.getIdentifier())) {
                transactions.add(transaction(offer.getIdentifier()));
            }
        }
        observer.handleRestore(transactions.toArray(new Transaction[0]));
    }

    @Override
    public void dispose() {
        observer = null;
        config = null;
    }

    private void checkInstalled() {
        if (!installed()) {
            throw new IllegalStateException("The store is not installed.");
        }
    }

    private Transaction transaction(String identifier) {
        Transaction transaction = new Transaction();
        transaction.setIdentifier(identifier);
        transaction.setStoreName(storeName());
        transaction.setOrderId("local." + identifier);
        transaction.setPurchaseTime(new Date());
        transaction.setPurchaseCost(199);
        transaction.setPurchaseCostCurrency("USD");
        return transaction;
    }
}
