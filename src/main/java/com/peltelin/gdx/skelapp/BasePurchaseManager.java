/*
 * Wrapper around gdx-pay's static PurchaseSystem. initialize installs once: it creates a fresh
 * observer, lets the subclass's configure fill the config, then calls PurchaseSystem.install.
 * purchase and restore call PurchaseSystem directly. Store callbacks arrive in
 * PurchaseObserverImpl, which checks purchases with verifyPurchase, counts restored items with
 * restoreProduct, and relays purchase outcomes to the one PurchaseListener through
 * Gdx.app.postRunnable, so listeners run on the render thread. dispose releases PurchaseSystem and
 * lets initialize install again.
 */
package com.peltelin.gdx.skelapp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.utils.Disposable;

public abstract class BasePurchaseManager implements Disposable {
    protected BasePurchaseManager() {
    }

    private static final String tag = BasePurchaseManager.class.getSimpleName();

    /**
     * Receives only purchase outcomes; restore results go to restoreProduct and onRestored
     * instead.
     */
    public interface PurchaseListener
    {
        void onPurchased(Transaction transaction);
        void onError(Throwable tr);
        void onCancelled();
    }

    public static class NoOpPurchaseListener implements PurchaseListener {
        @Override
        public void onPurchased(Transaction transaction) {
        }

        @Override
        public void onError(Throwable tr) {
        }

        @Override
        public void onCancelled() {
        }
    }

    /**
     * Inner class, so each callback reads the outer listener and restoreOnInstall as they stand
     * when it runs.
     */
    public class PurchaseObserverImpl implements PurchaseObserver {
        public void onRestored(int nProducts) { }
        public void onPricesUnavailable() { }

        public void throwError(Throwable t) {
            // purchase routes its exceptions here, so by default they reach its caller wrapped in
            // a RuntimeException.
            throw new RuntimeException(t);
        }

        @Override
        public void handleRestore(Transaction[] transactions) {
            // Only transactions for which restoreProduct returns true are counted; e.g. three
            // transactions with one accepted log "restored 1 products".
            int nProducts = 0;

            for (Transaction t : transactions) {
                if (restoreProduct(t))
                    nProducts++;
            }

            Gdx.app.log(tag, "restored " + nProducts + " products");

            onRestored(nProducts);
        }

        @Override
        public void handleRestoreError(Throwable e) {
            // Errors are told apart only by their message text: one containing "querying prices"
            // goes to onPricesUnavailable, and any other is only logged.
            if (e.getMessage().indexOf("querying prices") != -1) {
                onPricesUnavailable();
            }
            else {
                Gdx.app.error(tag, e.getMessage());
            }
        }

        @Override
        public void handleInstall() {
            PurchaseManager manager = PurchaseSystem.getManager();
            String storeName = manager.storeName();

            Gdx.app.log(tag, "installed to " + storeName);

            // Set by initialize or reinstall before install runs.
            if (restoreOnInstall) {
                Gdx.app.log(tag, "restoring");
                PurchaseSystem.purchaseRestore();
            }
        }

        @Override
        public void handleInstallError(Throwable e) {
            Gdx.app.log(tag, "install error: " + e.getMessage());
        }

        @Override
        public void handlePurchase(final Transaction transaction) {
            Gdx.app.log(tag, "purchasing " + transaction.getIdentifier());

            // A transaction that fails verifyPurchase is logged above but never reaches the
            // listener.
            if (verifyPurchase(transaction)) {
                if (listener != null) {
                    Gdx.app.postRunnable(new Runnable() {
                        public void run() {
                            listener.onPurchased(transaction);
                        }
                    });
                }
            }
        }

        @Override
        public void handlePurchaseError(final Throwable e) {
            String msg = e.getMessage();

            // An already-owned item is recovered through a restore, which later arrives in
            // handleRestore; the listener gets no error for it.
            if (msg.indexOf("Item Already Owned") != -1) {
                Gdx.app.log(tag, msg);
                PurchaseSystem.purchaseRestore();
            }
            else {
                Gdx.app.error(tag, msg);

                if (listener != null) {
                    Gdx.app.postRunnable(new Runnable() {
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }

        @Override
        public void handlePurchaseCanceled() {
            Gdx.app.log(tag, "cancelled");

            if (listener != null) {
                Gdx.app.postRunnable(new Runnable() {
                    public void run() {
                        listener.onCancelled();
                    }
                });
            }
        }
    }

    /**
     * Filled by configure in installStore and reused unchanged by reinstall.
     */
    private final PurchaseManagerConfig config = new PurchaseManagerConfig();

    private boolean installed = false;
    private PurchaseObserverImpl observer;
    private PurchaseListener listener;
    private boolean restoreOnInstall;

    public void purchase(String identifier) {
        Gdx.app.log(tag, "requesting " + identifier);

        try {
            PurchaseSystem.purchase(identifier);
        }
        catch (Exception ex) {
            // Wrapped through the observer so that a subclass observer can change how purchase
            // failures surface.
            observer.throwError(ex);
        }
    }

    public void restore() {
        Gdx.app.log(tag, "restoring");
        PurchaseSystem.purchaseRestore();
    }

    public void initialize(boolean restoreOnInstall, boolean debug)
    {
        if (!installed) {
            PurchaseSystem.onAppRestarted();
            this.restoreOnInstall = restoreOnInstall;
            installStore(debug);
            installed = true;
        }
    }

    public void setListener(PurchaseListener listener) {
        this.listener = listener;
    }

    protected abstract void configure(PurchaseManagerConfig pmc);
    protected abstract boolean verifyPurchase(Transaction transaction);
    protected abstract boolean restoreProduct(Transaction transaction);

    public PurchaseManagerConfig getConfig() {
        return config;
    }

    protected Offer getOffer(String identifier) {
        return config.getOffer(identifier);
    }

    protected void addOffer(OfferType opt, String identifier) {
        config.addOffer(new Offer().setType(opt).setIdentifier(identifier));
    }

    protected void setStoreIdentifier(String platform, String identifier, String s) {
        if (s != null) {
            // Expects an offer with this identifier to have been added earlier through addOffer; a
            // null store id leaves the offer unchanged.
            config.getOffer(identifier).putIdentifierForStore(platform, s);
        }
    }

    protected PurchaseObserverImpl createObserver() {
        return new PurchaseObserverImpl();
    }

    protected void installStore(boolean debug) {
        this.observer = createObserver();
        this.configure(config);
        PurchaseSystem.install(observer, config, debug);
    }

    public void reinstall(boolean restoreOnInstall, boolean debug) {
        // Reuses the existing observer and config; before initialize, or after dispose, this does
        // nothing.
        if (installed) {
            this.restoreOnInstall = restoreOnInstall;
            PurchaseSystem.install(observer, config, debug);
        }
    }

    @Override
    public void dispose() {
        PurchaseSystem.dispose();
        // Cleared so that a later initialize runs onAppRestarted, creates a new observer and
        // installs again.
        installed = false;
    }
}
