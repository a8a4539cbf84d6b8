/*
 * Connects the gdx-pay purchase flow to an EntitlementStore supplied by the subclass. configure
 * registers the product offers. verifyPurchase and restoreProduct both pass each transaction to
 * handleTransaction, which records or revokes ownership. The observer reports store errors and
 * caches local prices after install. isPurchased, hasSubscription and getLocalPrice then read the
 * stored state, falling back to false or an empty string on failure.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;
import com.peltelin.gdx.skelapp.BasePurchaseManager;

/**
 * IAP handler.
 */
public abstract class PurchaseHandler extends BasePurchaseManager {
    static final String TAG = PurchaseHandler.class.getSimpleName();
    final GameContext analytics;
    protected PurchaseHandler(GameContext analytics) {
        this.analytics = analytics;
    }

    /**
     * Checks whether a given product has been bought.
     *
     * @param category the identifier of the product
     * @return {@code true} if the product has been bought
     */
    public boolean isPurchased(final String category) {
        // A null offer makes isOwned return false, and a SecurityException is logged and also
        // gives false.
        boolean isPurchased = false;
        try {
            final Offer offer = getOffer(category);
            isPurchased = getEntitlements().isOwned(offer);
        } catch (SecurityException ex) {
            analytics.getLogger().logError(ex);
        }
        return isPurchased;
    }

    /**
     * Check whether any kind of subscription is purchased.
     */
    public boolean hasSubscription() {
        final EntitlementStore entitlements = getEntitlements();
        // These three identifiers match the subscription offers registered in configure; ownership
        // of any one is enough.
        final Offer trialSubscription = getOffer("1month.trial.adults.coloring.book");
        final Offer subscription1m = getOffer("1month.adults.coloring.book");
        final Offer subscription12m = getOffer("12months.adults.coloring.book");

        // Subscriptions live only in the entitlement store's memory, so this reflects purchases
        // recorded or restored since that store was created.
        return entitlements.isOwned(trialSubscription)
                || entitlements.isOwned(subscription1m)
                || entitlements.isOwned(subscription12m);
    }

    /**
     * Returns the local pricing of the product.
     * <p/>
     * If unavailable, a blank string is used.
     *
     * @param productId the product identifier
     */
    public String getLocalPrice(final String productId) {
        String localPricing;
        try {
            // The live store price is preferred; the price cached at install is used only when the
            // live one is null.
            localPricing = PurchaseSystem.getInformation(productId).getLocalPricing();
            if (localPricing == null) {
                localPricing = getEntitlements().getLocalPrice(productId);
            }
        } catch (Exception e) {
            Gdx.app.error(TAG, e.getMessage());
            localPricing = "";
        }
        return localPricing;
    }

    /**
     * Refreshes purchases. Does nothing by default.
     *
     * @param forceRestore whether to restore from backend
     * @param callback     the callback to be called when purchases are refreshed
     */
    public void refresh(final boolean forceRestore, final PurchaseCallback callback) {
    }

    /**
     * Checks if a given transaction is allowed.
     * <p/>
     * The transaction is always allowed by default.
     */
    protected boolean isAllowed(final Transaction transaction) {
        // Hook for subclasses; a false result makes handleTransaction revoke the offer instead of
        // recording it.
        return true;
    }

    /**
     * Handles a transaction.
     *
     * @param transaction the transaction
     */
    protected boolean handleTransaction(final Transaction transaction) {
        // Returns true only when the purchase was recorded.
        boolean handled = false;

        final EntitlementStore entitlements = getEntitlements();
        final String appOfferIdentifier = transaction.getIdentifier();
        final Offer offer = getOffer(appOfferIdentifier);
        // An identifier with no registered offer changes no state; it is only reported as an ERROR
        // analytics event.
        if (offer != null) {
            final boolean allowed = isAllowed(transaction);
            // A transaction that is not purchased, or is rejected by isAllowed, revokes ownership
            // of the offer.
            if (transaction.isPurchased() && allowed) {
                entitlements.recordPurchase(transaction, offer);
                handled = true;
            } else {
                entitlements.revoke(offer);
            }
        } else {
            analytics.trackEventWithLabel("ERROR", "handle-transaction", transaction.getIdentifier());
        }

        return handled;
    }

    @Override
    protected PurchaseObserverImpl createObserver() {
        return new PurchaseObserverImpl() {
            @Override
            public void throwError(final Throwable t) {
                String msg = t.getMessage();
                // Two known store error messages are matched by substring and shown to the user as
                // a toast; any other error goes to the base observer.
                if (msg.indexOf("No purchase manager was found") != -1) {
                    Gdx.app.error(TAG, "Error: " + msg);
                    analytics.showToast("Error: " + msg);
                } else if (msg.indexOf("Store name can't be null or empty value") != -1) {
                    Gdx.app.error(TAG, "Error: " + msg);
                    analytics.showToast("Cannot connect to appstore: " + msg);
                    analytics.getLogger().logError(t);
                } else {
                    super.throwError(t);
                }
            }

            @Override
            public void handleInstall() {
                // After the base install handling runs, the local price of each configured offer
                // is cached so getLocalPrice has a fallback later.
                super.handleInstall();
                final PurchaseManagerConfig config = getConfig();
                int offerCount = config.getOfferCount();
                final EntitlementStore entitlements = getEntitlements();
                for (int i = 0; i < offerCount; i++) {
                    final String appOfferIdentifier = config.getOffer(i).getIdentifier();
                    final Information information = PurchaseSystem.getInformation(appOfferIdentifier);
                    final String localPrice = information.getLocalPricing();
                    // savePrice ignores a null price, so an offer without pricing keeps any value
                    // stored earlier.
                    entitlements.savePrice(appOfferIdentifier, localPrice);
                }
            }

            @Override
            public void onPricesUnavailable() {
                // Calls reinstall(true, false) when the store reports no prices.
                reinstall(true, false);
            }

            @Override
            public void handlePurchaseCanceled() {
                // The base handling runs first, then the cancellation is tracked for analytics.
                super.handlePurchaseCanceled();
                analytics.trackEvent("In-app", "purchase cancelled");
            }
        };
    }

    /**
     * Configuration for {@link PurchaseSystem}.
     */
    @Override
    protected void configure(PurchaseManagerConfig config) {
        // Thirteen entitlement offers, one per picture category, followed by three subscription
        // offers whose identifiers hasSubscription checks.
        addOffer(OfferType.ENTITLEMENT, "abstracts.coloring.book.adults");
        addOffer(OfferType.ENTITLEMENT, "animals.coloring.book.adults");
        addOffer(OfferType.ENTITLEMENT, "butterflies.coloring.book.adults");
        addOffer(OfferType.ENTITLEMENT, "emotions.coloring.book.adults");
        addOffer(OfferType.ENTITLEMENT, "fairytale.coloring.book.adults");
        addOffer(OfferType.ENTITLEMENT, "flowers.coloring.book.adults");
        addOffer(OfferType.ENTITLEMENT, "funny.coloring.book.adults");
        addOffer(OfferType.ENTITLEMENT, "mandalas.coloring.book.adults");
        addOffer(OfferType.ENTITLEMENT, "messages.coloring.book.adults");
        addOffer(OfferType.ENTITLEMENT, "mpitura.coloring.book.adults");
        addOffer(OfferType.ENTITLEMENT, "patterns.coloring.book.adults");
        addOffer(OfferType.ENTITLEMENT, "waterworld.coloring.book.adults");
        addOffer(OfferType.ENTITLEMENT, "zendala.coloring.book.adults");
        addOffer(OfferType.SUBSCRIPTION, "1month.trial.adults.coloring.book");
        addOffer(OfferType.SUBSCRIPTION, "1month.adults.coloring.book");
        addOffer(OfferType.SUBSCRIPTION, "12months.adults.coloring.book");
    }

    @Override
    protected boolean verifyPurchase(Transaction transaction) {
        Gdx.app.log(TAG, "got purchase" + transaction);
        // The analytics label records whether the transaction ended up owned, under the current
        // screen's category.
        final boolean purchased = handleTransaction(transaction);
        final String action = purchased ? "purchase success" : "purchase not owned";
        analytics.trackEventWithLabel(analytics.getScreenManager().getCategory(), action, transaction.getIdentifier());
        return purchased;
    }

    @Override
    protected boolean restoreProduct(Transaction transaction) {
        Gdx.app.log(TAG, "got restore" + transaction);
        // Restores go through the same handling as purchases but send no analytics event for the
        // result.
        return handleTransaction(transaction);
    }

    /**
     * Supplies the store that every ownership and price lookup reads and writes.
     */
    public abstract EntitlementStore getEntitlements();

    public interface PurchaseCallback {
    }
}
