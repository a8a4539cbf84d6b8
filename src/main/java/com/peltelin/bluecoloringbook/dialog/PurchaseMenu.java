/*
 * Builds an in-app purchase popup as a single-column table of rows: a full-access banner, an ad
 * option, subscription buttons, a single-category offer, a restore link and a scrolling details
 * pane, with most rows switched on or off by PurchaseMenuConfig flags. The constructor prepares
 * label styles and color markup tags, then calls buildLayout, which subclasses override to pick
 * and order rows through the protected add methods. Each button and link only reports to
 * PurchaseMenuListener, passing the menu or an address. Fonts taken from the shared style get
 * markup enabled on construction and disabled again on detach.
 */
package com.peltelin.bluecoloringbook.dialog;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.peltelin.bluecoloringbook.Metrics;
import com.peltelin.bluecoloringbook.Palette;
import com.peltelin.bluecoloringbook.records.Category;
import com.peltelin.bluecoloringbook.widget.ScaledLabel.ScaledLabelStyle;

public class PurchaseMenu extends ImagePopup {
    private final PurchaseMenuStyle style;
    private final PurchaseMenuListener listener;

    /**
     * The category name is upper-cased once at construction, and the three prices are displayed
     * exactly as given.
     */
    private final String categoryName;
    private final String categoryPrice;
    private final String monthlyPrice;
    private final String yearlyPrice;

    /**
     * One-column table that each add method appends rows to; its size and position are set in
     * layout.
     */
    private final Table content;

    /**
     * Markup color tags: text after highlightOpen takes the palette default color, text after
     * accentOpen the selected color, and [] returns to the previous color.
     */
    private final String highlightOpen;
    private final String accentOpen;

    private final ScaledLabelStyle fullAccessStyle;
    private final ScaledLabelStyle subscriptionStyle;
    private final ScaledLabelStyle renewStyle;
    private final ScaledLabelStyle hintStyle;
    private final ScaledLabelStyle buttonStyle;
    private final ScaledLabelStyle detailStyle;

    public PurchaseMenu(final DialogManager manager, final PurchaseMenuStyle style, final Metrics metrics, final PurchaseMenuConfig config,
                        final PurchaseMenuListener listener) {
        super(manager, style, metrics);

        this.style = style;
        this.listener = listener;

        this.categoryName = config.product.getName().toUpperCase();
        this.categoryPrice = config.categoryPrice;
        this.monthlyPrice = config.monthlyPrice;
        this.yearlyPrice = config.yearlyPrice;

        setIconAlignment(Align.topRight);

        // Color markup tags are used in the labels below
        style.titleFont.getData().markupEnabled = true;
        style.bodyFont.getData().markupEnabled = true;
        style.accentFont.getData().markupEnabled = true;

        fullAccessStyle = new ScaledLabelStyle(style.titleFont, Color.WHITE, 1f);
        subscriptionStyle = new ScaledLabelStyle(style.accentFont, Color.WHITE, 1.2f);
        renewStyle = new ScaledLabelStyle(style.accentFont, Color.WHITE, 1f);
        hintStyle = new ScaledLabelStyle(style.bodyFont, Color.WHITE, 0.75f);
        buttonStyle = new ScaledLabelStyle(style.bodyFont, Color.WHITE, 1f);
        detailStyle = new ScaledLabelStyle(style.accentFont, Color.WHITE, 0.75f);

        highlightOpen = "[#" + Palette.defaultColor.toString() + "]";
        accentOpen = "[#" + Palette.selectedColor.toString() + "]";

        this.content = new Table();
        // Rows are centered unless a cell sets its own alignment.
        content.defaults().center();

        // buildLayout runs after content, the styles and the tags exist, and before content is
        // added to the menu. Because this happens inside the constructor, an override cannot rely
        // on fields of its own subclass, which are not assigned yet at this point.
        buildLayout(config);

        // The corner icon only reports through onCloseButton; what happens to the menu is up to
        // the listener.
        addContainerClickAction(getIconContainer(), new Runnable() {
            @Override
            public void run() {
                listener.onCloseButton(PurchaseMenu.this);
            }
        });

        addActor(content);
    }

    /**
     * Maps an event name to a menu: "standard" builds an OptionsDialog and "mandala" a
     * MandalaPurchaseMenu. Any other name throws IllegalArgumentException, and a null name throws
     * NullPointerException from the equals call.
     */
    public static PurchaseMenu create(final String eventName, final DialogManager manager, final PurchaseMenuStyle style,
                                      final Metrics metrics, final PurchaseMenuConfig config, final PurchaseMenuListener listener) {
        final PurchaseMenu purchaseMenu;

        if (eventName.equals("standard")) {
            purchaseMenu = new OptionsDialog(manager, style, metrics, config, listener);
        } else if (eventName.equals("mandala")) {
            purchaseMenu = new MandalaPurchaseMenu(manager, style, metrics, config, listener);
        } else {
            throw new IllegalArgumentException("invalid eventName " + eventName);
        }

        return purchaseMenu;
    }

    protected Container<Table> createPriceButton(final Label nameLabel, final Label priceLabel, final Drawable background) {
        // Side padding scales with the menu at 3.5% of its width, so a 1000-wide menu gets 35 on
        // each side.
        final Value pad = Value.percentWidth(0.035f, this);

        final Table table = new Table();
        table.setBackground(background);

        // An empty price text collapses the button into one centered name cell. Otherwise name and
        // price sit to the left and right in two equal-width cells, made equal by uniform().
        final boolean showPrice = priceLabel.getText().length > 0;

        if (showPrice) {
            nameLabel.setAlignment(Align.left);
            priceLabel.setAlignment(Align.right);

            table.add(nameLabel).grow().uniform().padLeft(pad);
            table.add(priceLabel).grow().uniform().padRight(pad);
        } else {
            table.add(nameLabel).grow();
            nameLabel.setAlignment(Align.center);
        }

        final Container<Table> container = new Container<Table>(table);
        container.setTransform(true);
        container.fill(true);
        // Enabling touch on the container makes the whole button area clickable, not only its
        // labels.
        container.setTouchable(Touchable.enabled);

        return container;
    }

    /**
     * Builds the fixed legal text block for the details pane: a header, a wrapped paragraph, two
     * title/link rows and a wrapped footnote, in a two-column table where the long labels span
     * both columns. Only the two link labels get click actions, each reporting its own address to
     * onLinkOpened.
     */
    protected Table buildSubscriptionDetails() {
        final Label headerLabel = createLabel(highlightOpen + "SUBSCRIPTION DETAILS", detailStyle);

        final Label detailLabel = createLabel(accentOpen + "There are two subscription options you can choose from: " +
                "monthly and yearly. All two subscriptions offer the same perks, but renew after different period of time. " +
                "The monthly subscription renews every thirty days and the yearly every 365 days. Subscriptions are " +
                "from 3.49 USD monthly and 18.99 yearly.* Payment will be charged to iTunes Account as confirmation " +
                "of purchase. Subscriptions automatically renew for the same price and duration as the original \"monthly\" " +
                "or \"yearly\" package unless auto-renew is turned off at least 24-hours before the end of the current period. " +
                "Account will be charged for renewal within 24-hours prior to the end of the current period at the cost of " +
                "the chosen subscription (monthly or yearly). Subscriptions may be managed by the user and auto-renewal may " +
                "be turned off by going to user\u2019s iTunes Account Settings after purchase. Any unused portion of a free-trial " +
                "period, will be forfeited when user purchases an app subscription.\n" +
                "Here you will find our", Align.left, detailStyle);
        detailLabel.setWrap(true);

        final Label termsTitleLabel = createLabel(accentOpen + "Terms of Service:", detailStyle);
        final Label termsLinkLabel = createLabel(highlightOpen + "http://apps.studio.example/tos/", detailStyle);

        final Label policyTitleLabel = createLabel(accentOpen + "Privacy Policy:", detailStyle);
        final Label policyLinkLabel = createLabel(highlightOpen + "http://apps.studio.example/privacy-policy/", detailStyle);

        final Label disclaimerLabel = createLabel(accentOpen + "* The price are equal to the value that \"Apple's " +
                "App Store Pricing Matrix\" determines as the equivalent of the subscription price in USD. All prices " +
                "are subject to change without notification. We occasionally run promotion prices as incentives or " +
                "limited time opportunities for qualifying purchases made during the promotional time period. Due " +
                "to the time sensitive and promotional nature of these events, we are unable to offer price protection " +
                "or retroactive discounts or refunds for previous purchases in the event of a price reduction or " +
                "promotional offering.", Align.left, detailStyle);
        disclaimerLabel.setWrap(true);

        final Table table = new Table();
        table.defaults().left();

        table.add(headerLabel).grow().colspan(2);
        table.row();

        table.add(detailLabel).grow().colspan(2);
        table.row();

        table.add(termsTitleLabel);
        // Vertical padding on the link cells spaces the two link rows apart from each other and
        // from the paragraphs.
        table.add(termsLinkLabel).padBottom(10f).padTop(10f);
        table.row();

        table.add(policyTitleLabel);
        table.add(policyLinkLabel).padBottom(10f).padTop(10f);
        table.row();

        table.add(disclaimerLabel).grow().colspan(2);
        table.row();

        addClickAction(termsLinkLabel, new PurchaseLinkAction(listener, "http://apps.studio.example/tos/"));
        addClickAction(policyLinkLabel, new PurchaseLinkAction(listener, "http://apps.studio.example/privacy-policy/"));

        return table;
    }

    protected void addFullAccessBanner() {
        // The [] after FULL ACCESS returns to the accent color for the rest of the banner.
        final Label bannerLabel = createLabel(accentOpen + "GET " + highlightOpen + "FULL ACCESS[] TO ALL\n" +
                "CATEGORIES, DRAWINGS,\nPALETTES, SOUNDS OF NATURE\nAND UPCOMING UPDATES", fullAccessStyle);
        content.add(bannerLabel).grow().padBottom(10f);
        content.row();
    }

    protected void addAdOption(final boolean adAvailable) {
        // When no ad is available the row is still added, with different text and the dim
        // background, and its click still calls onWatchAd.
        final Label adLabel = createLabel(adAvailable ? "WATCH AD TO COLOR" : "AD NOT AVAILABLE", buttonStyle);
        final Container<Label> adButton = wrapInContainer(adLabel);
        adButton.setBackground(adAvailable ? style.buttonBackground : style.dimBackground);
        content.add(adButton).grow().padBottom(30f);
        content.row();

        addContainerClickAction(adButton, new Runnable() {
            @Override
            public void run() {
                listener.onWatchAd(PurchaseMenu.this);
            }
        });
    }

    /**
     * Adds the subscription block: heading, optional renewal note, free-trial button, optional
     * post-trial price line, then the monthly and yearly price buttons. Every label is created
     * either way; the two flags only decide which rows are added to content.
     */
    protected void addSubscriptionOptions(final boolean showRenewMessage, final boolean showTrialPrice) {
        final Label subscriptionLabel = createLabel(accentOpen + "SUBSCRIPTION " + highlightOpen + "PURCHASE[] WILL IMMEDIATELY DISABLE ADS",
                subscriptionStyle);
        final Label renewLabel = createLabel(accentOpen + "PLAN RENEWS AUTOMATICALLY TILL YOU TURN IT OFF", renewStyle);

        // The trial wording depends on the platform reported by Gdx.app: the iOS build names a
        // 7-day period and other platforms do not.
        final Label freeTrialLabel = createLabel(Gdx.app.getType() == Application.ApplicationType.iOS ? "FREE 7-DAY TRIAL" : "FREE TRIAL", buttonStyle);
        final Container<Label> freeTrialButton = wrapInContainer(freeTrialLabel);
        freeTrialButton.setBackground(style.buttonBackground);

        final Label nextPriceLabel = createLabel(accentOpen + "THEN " + monthlyPrice + " PER MONTH", renewStyle);
        // Wrapped without a background or click action, so this row is plain text.
        final Container<Label> nextPriceButton = wrapInContainer(nextPriceLabel);

        final Label monthlyNameLabel = createLabel("1 MONTH", buttonStyle);
        final Label monthlyPriceLabel = createLabel(monthlyPrice, buttonStyle);
        final Container<Table> monthlyButton = createPriceButton(monthlyNameLabel, monthlyPriceLabel, style.buttonBackground);

        final Label yearlyNameLabel = createLabel("12 MONTHS", buttonStyle);
        final Label yearlyPriceLabel = createLabel(yearlyPrice, buttonStyle);
        final Container<Table> yearlyButton = createPriceButton(yearlyNameLabel, yearlyPriceLabel, style.buttonBackground);

        // The heading row has no bottom padding; the renewal note's 25 supplies the gap, and
        // without the note the free-trial button follows directly.
        content.add(subscriptionLabel).grow();
        content.row();

        if (showRenewMessage) {
            content.add(renewLabel).grow().padBottom(25f);
            content.row();
        }

        content.add(freeTrialButton).grow().padBottom(5f);
        content.row();

        if (showTrialPrice) {
            content.add(nextPriceButton).grow();
            content.row();
        }

        // Top padding of 20 separates the price buttons from the trial rows above them.
        content.add(monthlyButton).grow().padBottom(10f).padTop(20f);
        content.row();

        content.add(yearlyButton).grow().padBottom(10f);
        content.row();

        addContainerClickAction(freeTrialButton, new Runnable() {
            @Override
            public void run() {
                listener.onFreeTrial(PurchaseMenu.this);
            }
        });

        addContainerClickAction(monthlyButton, new Runnable() {
            @Override
            public void run() {
                listener.onMonthlyPurchase(PurchaseMenu.this);
            }
        });

        addContainerClickAction(yearlyButton, new Runnable() {
            @Override
            public void run() {
                listener.onYearlyPurchase(PurchaseMenu.this);
            }
        });
    }

    protected void addCategoryOption() {
        // The [] before CATEGORY returns to the accent color after the highlighted category name.
        final Label categoryHintLabel = createLabel(accentOpen + "OR BUY ONLY " + highlightOpen + categoryName + " []CATEGORY", hintStyle);

        final Label categoryNameLabel = createLabel(categoryName, buttonStyle);
        final Label categoryPriceLabel = createLabel(categoryPrice, buttonStyle);
        final Container<Table> categoryButton = createPriceButton(categoryNameLabel, categoryPriceLabel, style.buttonBackground);

        // Top padding of 100 opens a large gap between the category offer and the rows above it.
        content.add(categoryHintLabel).grow().padTop(100f).padBottom(15f);
        content.row();

        content.add(categoryButton).grow().padBottom(10f);
        content.row();

        addContainerClickAction(categoryButton, new Runnable() {
            @Override
            public void run() {
                listener.onCategoryPurchase(PurchaseMenu.this);
            }
        });
    }

    protected void addRestoreOption() {
        final Label boughtLabel = createLabel(accentOpen + "ALREADY BOUGHT?", hintStyle);

        // Restore uses the larger subscription style in the highlight color, to stand out from the
        // smaller hint above it.
        final Label restoreLabel = createLabel(highlightOpen + "RESTORE PURCHASES", subscriptionStyle);
        final Container<Label> restoreButton = wrapInContainer(restoreLabel);

        content.add(boughtLabel).grow().padBottom(10f);
        content.row();

        content.add(restoreButton).grow().padBottom(10f);
        content.row();

        addContainerClickAction(restoreButton, new Runnable() {
            @Override
            public void run() {
                listener.onRestorePurchases(PurchaseMenu.this);
            }
        });
    }

    protected void addDetailsPane() {
        // ScrollPaneStyle takes background, horizontal bar, horizontal knob, vertical bar and
        // vertical knob in that order. Here the pane background is used only as both knobs, and
        // there is no background and no bar track.
        final ScrollPane.ScrollPaneStyle paneStyle =
                new ScrollPane.ScrollPaneStyle(null, null, style.paneBackground, null, style.paneBackground);

        final Table detailTable = buildSubscriptionDetails();

        final ScrollPane pane = new ScrollPane(detailTable, paneStyle);
        // Horizontal scrolling is off so the wrapped labels take the pane width. Vertical
        // scrolling is forced and the bar never fades, so the knob stays visible even when the
        // text fits.
        pane.setScrollingDisabled(true, false);
        pane.setFadeScrollBars(false);
        pane.setForceScroll(false, true);

        // Height is fixed at 3.2 accent-font lines. With a 40-pixel line height the pane is 128
        // tall, and the rest of the text scrolls.
        content.add(pane).grow().height(3.2f * style.accentFont.getLineHeight());
        content.row();
    }

    /**
     * Default row order: the banner and the category offer are added in every case, while the ad
     * option, the subscription block, restore and details each depend on a config flag.
     */
    protected void buildLayout(final PurchaseMenuConfig config) {
        addFullAccessBanner();

        if (config.showAdOption) {
            addAdOption(config.adAvailable);
        }

        if (config.showSubscription) {
            addSubscriptionOptions(config.showRenewNote, config.showTrialPrice);
        }

        addCategoryOption();

        if (config.showRestore) {
            addRestoreOption();
        }

        if (config.showDetails) {
            addDetailsPane();
        }
    }

    @Override
    protected void onHide() {
        // Dismissal is reported only when a listener was given.
        if (listener != null) {
            listener.onDismiss(PurchaseMenu.this);
        }
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);

        // Markup stays enabled on the shared fonts only while the menu is attached
        if (parent == null) {
            style.titleFont.getData().markupEnabled = false;
            style.bodyFont.getData().markupEnabled = false;
            style.accentFont.getData().markupEnabled = false;
        }
    }

    @Override
    public void layout() {
        super.layout();

        final float width = getWidth();
        final float height = getHeight();

        // For a 1000-wide menu the table is 750 wide and 925 tall, with its top edge centered 250
        // below the menu top so that the icon area stays clear.
        final float iconAreaHeight = 250;
        final float contentAreaWidth = 0.75f;
        final float contentAreaHeight = 925f;
        content.setSize(contentAreaWidth * width, contentAreaHeight);
        content.setPosition(width / 2f, height - iconAreaHeight, Align.top);
        content.validate();
    }

    /**
     * Callbacks for each control; each receives the menu that raised it, except onLinkOpened,
     * which receives only the address.
     */
    public interface PurchaseMenuListener {
        public void onFreeTrial(PurchaseMenu menu);
        public void onLinkOpened(final String address);

        public void onMonthlyPurchase(PurchaseMenu menu);
        public void onYearlyPurchase(PurchaseMenu menu);

        public void onCategoryPurchase(PurchaseMenu menu);

        public void onWatchAd(PurchaseMenu menu);

        public void onRestorePurchases(PurchaseMenu menu);

        public void onCloseButton(PurchaseMenu menu);

        public void onDismiss(PurchaseMenu menu);
    }

    private static class PurchaseLinkAction implements Runnable {
        private final PurchaseMenuListener listener;
        private final String url;

        PurchaseLinkAction(final PurchaseMenuListener listener, final String url) {
            this.listener = listener;
            this.url = url;
        }

        @Override
        public void run() {
            listener.onLinkOpened(url);
        }
    }

    /**
     * Read once at construction: product supplies the upper-cased category name, the prices are
     * shown as given, and the flags choose rows in buildLayout.
     */
    public static class PurchaseMenuConfig {
        public Category product;
        public String categoryPrice;
        public String monthlyPrice;
        public String yearlyPrice;
        public boolean showRenewNote;
        public boolean showTrialPrice;
        public boolean showDetails;
        public boolean showRestore;
        public boolean showSubscription;
        public boolean showAdOption;
        public boolean adAvailable;
    }

    public static class PurchaseMenuStyle extends ImagePopupStyle {
        public BitmapFont titleFont;
        public BitmapFont bodyFont;
        public BitmapFont accentFont;

        public Drawable buttonBackground;
        public Drawable dimBackground;
        public Drawable paneBackground;

    }
}
