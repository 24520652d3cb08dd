/*
 * Shows a product's online sellers as a vertical list of at most two seller rows. When an XML
 * attribute enables it and more sellers exist, a button below the rows opens the full sellers
 * fragment. bind fills the card once, then updates persisted counters kept with Hawk and may show
 * a tap-target prompt on the first row's shop icon. getItemCount reads the product's seller list,
 * so every path through it needs bind to have set product first.
 */
package ir.obverio.views.baseproductcard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.orhanobut.hawk.Hawk;

import app.core.screens.baseproduct.info.SellersFragment;
import app.core.views.cards.ShopInfoView;
import app.core.views.cards.ShopTutorialListener;
import app.core.views.cards.shop.ShopItemLayout;

import ir.dorravo.sdk.Metrix;
import ir.obverio.R;
import ir.obverio.activities.BaseActivity;
import ir.obverio.models.BaseProduct;
import ir.obverio.utils.AppUtils;

public class BaseProductShopCard extends LinearLayout implements BaseProductCard2, View.OnClickListener {

    /**
     * Read from styleable index 0; false when the view is built without attributes.
     */
    public final boolean showMoreButton;

    /**
     * Fixed at 2, so at most two seller rows appear whatever the seller count.
     */
    public final int maxVisibleShops;
    public boolean bound = false;

    public BaseProduct product;

    public BaseProductShopCard(Context context) {
        this(context, null);
    }

    public BaseProductShopCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public BaseProductShopCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseProductShopCard, 0, 0);
            // The finally block recycles the TypedArray even if reading the attribute throws.
            try {
                showMoreButton = typedArray.getBoolean(0, false);
            } finally {
                typedArray.recycle();
            }
        } else {
            showMoreButton = false;
        }

        maxVisibleShops = 2;


        // 12dp bottom padding below the last child, plus vertical orientation so rows stack.
        setPadding(0, 0, 0, (int) AppUtils.dpToPx(12.0F));
        setBackgroundResource(R.drawable.background_shop_card);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        setOrientation(VERTICAL);
        setLayoutParams(lp);
    }

    @Override
    public void bind(BaseProduct p) {
        if (bound)
            return;
        bound = true;
        product = p;

        // Rows shown are min(2, sellers); 5 sellers gives rows 0 and 1, with row 1 flagged to hide
        // its divider, and 1 seller gives a single row that hides its divider.
        for (int i = 0; i < Math.min(maxVisibleShops, getItemCount()); i++) {
            ShopInfoView
                    shopInfoView = createShopCard(i, i == (Math.min(maxVisibleShops, getItemCount())) - 1);

            // Each row gets the total seller count, not the number of rows shown.
            shopInfoView.setTotalSellerCount(getItemCount());
            if (i == 0) {
                // Treats the row's layout params as ConstraintLayout.LayoutParams and gives only
                // the first row a 16dp top margin.
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) shopInfoView.getLayoutParams();
                lp.topMargin = (int) AppUtils.dpToPx(16.0F);
                shopInfoView.setLayoutParams(lp);
            }
            addView(shopInfoView);
        }

        if (showMoreButton) {
            // The button appears only when sellers outnumber the shown rows: with 5 sellers, 5 > 2
            // adds it, and with 2 sellers it is skipped.
            if (getItemCount()
                    > Math.min(maxVisibleShops, getItemCount())) {
                // Inflating with this as root appends the button after the seller rows, so the
                // findViewById below searches this card.
                LayoutInflater.from(getContext()).inflate(R.layout.baseproduct_shop_show_more, this);
                Button showMoreButton = findViewById(R.id.btShowMoreShops);
                if (showMoreButton == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat("btShowMoreShops"));
                }

                // The label joins fixed text with the total seller count, and AppUtils then
                // localizes its digits.
                showMoreButton.setText(AppUtils.localizeDigits
                        ("\u0646\u0645\u0627\u06cc\u0634 \u062a\u0645\u0627\u0645 " + String.format("%s \u0641\u0631\u0648\u0634\u06af\u0627\u0647",
                                getItemCount())));
                showMoreButton.setOnClickListener(this);
            }
        }

        // tutorial
        int tutorialBasePages = Hawk.get("tutorialBasepage", 0), tutorialShopInfo = Hawk.get("tutorialShopInfo", 0);

        // With no sellers the card has no children, since the button needs more sellers than rows,
        // so bind stops here before any counter changes.
        View v = getChildAt(0);
        if (v == null) {
            return;
        }
        // The first child is the first seller row, which is assumed to be a ShopItemLayout.
        ShopItemLayout shopInfoView = (ShopItemLayout) v;
        // Unless the base-page counter is 4, the shop-info counter goes up by one and is saved;
        // the prompt shows only when it is exactly 2, so a stored 1 shows it once and later binds
        // skip it.
        if (tutorialBasePages != 4) {
            Hawk.put("tutorialShopInfo", ++tutorialShopInfo);
        }
        if (tutorialShopInfo == 2) {
            // The font is loaded from app assets and used for both title and description.
            Typeface type = Typeface.createFromAsset(getContext().getAssets(), "fonts/IRANYekanRegular.ttf");
            View goto_shop_icon = shopInfoView.findViewById(R.id.goto_shop_icon);
            // The prompt points at the shop icon inside the first row and has no description text.
            TapTarget prompt = TapTarget.forView
                    (goto_shop_icon, "\u0628\u0627 \u06a9\u0644\u06cc\u06a9 \u0628\u0631 \u0631\u0648\u06cc \u0627\u0633\u0645 \u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0628\u06cc\u0634\u062a\u0631\u06cc \u0631\u0627\u062c\u0639 \u0628\u0647 \u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u06a9\u0633\u0628 \u06a9\u0646\u06cc\u062f.", null);
            // R.integer resource ids are passed as the colour arguments as they stand.
            prompt
                    .outerCircleColor(R.integer.tutorial_outer_circle_color);
            prompt
                    .outerCircleAlpha(0.96f);
            prompt
                    .targetCircleColor(R.integer.tutorial_text_color);
            prompt.titleTextSize(20);
            prompt
                    .titleTextColor(R.integer.tutorial_text_color);
            prompt.titleTypeface(type);
            prompt
                    .descriptionTextSize(16);
            prompt
                    .descriptionTextColor(R.integer.tutorial_text_color);
            prompt.descriptionTypeface(type);
            prompt
                    .titleTextColor(R.integer.tutorial_text_color);
            prompt
                    .descriptionTextColor(R.integer.tutorial_text_color);
            prompt
                    .dimColor(R.integer.tutorial_dim_color);
            prompt
                    .drawShadow(true);
            prompt
                    .cancelable(true);
            prompt
                    .tintTarget(true);
            prompt
                    .transparentTarget(false);
            // Radius of the highlighted target circle, in the library's units.
            prompt
                    .targetRadius(40);
            // The context is the activity showing the product page (home or the product pager).
            TapTargetView.showFor((android.app.Activity) getContext(), prompt, new ShopTutorialListener(this));
        }

    }

    /**
     * Only the show-more button uses this listener: it opens the sellers fragment for the product,
     * then logs the click through AppUtils and a named SDK event.
     */
    @Override
    public void onClick(View v) {
        ((BaseActivity) getContext())
                .openFragment(SellersFragment.newInstance(product));

        AppUtils.logEvent("ShowAllSellersBtnClicked");
        Metrix.getInstance().newEvent("frgor");
    }

    /**
     * Throws if product is unset, so it is only called after bind assigns product.
     */
    public int getItemCount() {
        return product.getProducts_info().size();
    }

    public void setInBaseFragment(boolean inBaseFragment) {
    }

    /** Whether the product has online sellers (rows of this card). */
    public boolean hasOnlineShops() {
        // Unlike getItemCount, this handles a null product and a null seller list.
        return product != null && product.getProducts_info() != null && !product.getProducts_info().isEmpty();
    }

    /** One seller row; position indexes the product's online sellers. */
    protected ShopInfoView createShopCard(int position, boolean hideDivider) {
        // The row gets this card, its position and the divider flag; its data is the seller entry
        // at that position.
        ShopInfoView row = new ShopInfoView(this, getContext(), position, hideDivider);
        row.setProduct(product.getProduct_info(position));
        return row;
    }
}
