/*
 * Gives the mandala purchase menu its own row order: banner, ad option (added in every case,
 * dimmed when no ad is available), category offer, then optional restore and details. Subscription
 * rows are never added.
 */
package com.peltelin.bluecoloringbook.dialog;

import com.peltelin.bluecoloringbook.Metrics;

public class MandalaPurchaseMenu extends PurchaseMenu {
    public MandalaPurchaseMenu(final DialogManager manager, final PurchaseMenuStyle style, final Metrics metrics,
                               final PurchaseMenuConfig config, final PurchaseMenuListener listener) {
        super(manager, style, metrics, config, listener);
    }

    @Override
    protected void buildLayout(final PurchaseMenuConfig config) {
        addFullAccessBanner();
        addAdOption(config.adAvailable);
        addCategoryOption();

        if (config.showRestore) {
            addRestoreOption();
        }

        if (config.showDetails) {
            addDetailsPane();
        }
    }
}
