/*
 * Fills the purchase menu in a fixed order: the full-access banner, then the subscription choices,
 * then the category option. Restore and details are added only when config enables them, and
 * showRenewNote and showTrialPrice are passed on to the subscription rows.
 */
package com.peltelin.bluecoloringbook.dialog;

import com.peltelin.bluecoloringbook.Metrics;

public class OptionsDialog extends PurchaseMenu {

    public OptionsDialog(DialogManager manager, PurchaseMenuStyle style, Metrics metrics, PurchaseMenuConfig config, PurchaseMenuListener listener) {
        super(manager, style, metrics, config, listener);
    }

    @Override
    protected void buildLayout(PurchaseMenuConfig config) {
        addFullAccessBanner();
        addSubscriptionOptions(config.showRenewNote, config.showTrialPrice);
        addCategoryOption();

        if (config.showRestore) {
            addRestoreOption();
        }

        if(config.showDetails){
            addDetailsPane();
        }
    }
}
