/*
 * Shows the first few sellers of a base product as ShopSellerView rows. When there are more
 * sellers, it adds a button that opens ProductDetailShopFragment with the discover method and logs
 * two events. The view stays hidden until bind finds at least one seller, and bind does its work
 * only once. The seller count is the size of the product's products_info list. After the rows are
 * built, values from g_2.a decide whether d.a is called with a target on the first seller's name
 * and a TutorialShopListener. A separate link opens the safe-buying guide page.
 */
package ir.obverio.views.baseproductcard;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tramsun.libs.prefcompat.Pref;

import h.f.a.c;
import h.f.a.d;
import h.f.a.f_2;
import h.l.a.g_2;

import ir.obverio.R;
import ir.obverio.activities.home.BottomNavHomeActivity;
import ir.obverio.models.BaseProduct;

import java.util.Map;

import app.core.databinding.BaseProductShopBinding;
import app.core.navigation.ProductNavigator;
import app.core.ui.baseproduct.detail.ProductDetailShopFragment;
import app.core.util.UrlOpener;
import app.core.util.ViewUtils;
import app.core.util.analytics.EventLogger;
import app.core.views.product.ProductView;
import app.core.views.product.ShopSellerView;
import app.core.views.product.TutorialShopListener;
import app.core.views.product.seller.SellerItemLayout;

/**
 * This class shows the first shops that sell a base product,
 * with a button to see all of them.
 */

public class BaseProductShopView extends LinearLayout implements ProductView, View.OnClickListener {

    public static final String TAG = BaseProductShopView.class.getSimpleName();
    /**
     * Cap on seller rows, taken from Pref.a for the page's shop-count key with Integer 2 as the
     * second argument.
     */
    public final int maxShops;
    public final BaseProductShopBinding binding;
    /**
     * Passed to ProductDetailShopFragment on the show-all click. It stays null unless
     * setDiscoverMethod is called.
     */
    public String discoverMethod = null;
    /**
     * Set by the first bind, so rows and the button are added only once.
     */
    public boolean contentLoaded = false;
    public BaseProduct product;

    public BaseProductShopView(Context context) {
        this(context, null);
    }

    public BaseProductShopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseProductShopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Load attributes
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseProductShopCard, 0, 0);
            try {
                a.getBoolean(0, false);
            } finally {
                a.recycle();
            }
        }
        this.maxShops = Pref.a("BASE_PRODUCT_DETAIL_PAGE_SHOP_ITEM_COUNT", Integer.valueOf(2));
        // Hidden until bind finds at least one seller.
        setVisibility(GONE);

        int sidePadding = (int) ViewUtils.dpToPx(12);

        setBackgroundResource(R.color.background);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setOrientation(LinearLayout.VERTICAL);
        setPadding(sidePadding, 0, sidePadding, 0);
        // A 24 dp top margin separates this view from whatever sits above it.
        params.setMargins(0, (int) ViewUtils.dpToPx(24), 0, 0);
        setLayoutParams(params);

        LayoutInflater.from(context).inflate(R.layout.bp_shop_layout, this);
        LinearLayout llProductShopContainer = findViewById(R.id.llProductShopContainer);
        if (llProductShopContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("llProductShopContainer"));
        }
        TextView safeBuyGuide = findViewById(R.id.safe_buy_guide);
        if (safeBuyGuide == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("safeBuyGuide"));
        }
        TextView shopCountText = findViewById(R.id.shop_count_text);
        if (shopCountText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("shopCountText"));
        }

        this.binding = new BaseProductShopBinding(this, llProductShopContainer, safeBuyGuide, shopCountText);

        this.binding.llProductShopContainer.setPadding(0, 0, 0, sidePadding);
        binding.safeBuyGuide.setOnClickListener(this::onSafeBuyGuideClicked);

    }

    public final void onSafeBuyGuideClicked(View ignored) {
        // The opener and the browser lookup use the application context, but openUrl still needs
        // the view's context cast to Activity.
        UrlOpener util = UrlOpener.getInstance(getContext().getApplicationContext());
        util.browserPackage = ViewUtils.getBrowserPackage(getContext().getApplicationContext());
        util.openUrl("https://store.example/pages/safe-shopping-guide", (Activity) getContext());
    }

    @Override
    public void bind(BaseProduct product) {
        if (contentLoaded) return;
        else contentLoaded = true;

        this.product = product;
        // The title of the second client-side ordering entry labels the shop count. With one entry
        // or none, the inflated text stays.
        if (this.product.getClientSideOrdering() != null && this.product.getClientSideOrdering().size() > 1) {
            binding.shopCountText.setText(this.product.getClientSideOrdering().get(1).getTitle());
        }

        // Row count is the smaller of maxShops and the seller count. For example, a cap of 2 with
        // 7 sellers gives 2 rows.
        int length = Math.min(maxShops, getItemCount());
        if (length > 0) setVisibility(VISIBLE);
        for (int i = 0; i < length; i++) {
            // Each row receives this view, its index, and a flag that is true only for the last
            // row shown.
            ShopSellerView shopSellerView = new ShopSellerView(this, getContext(), i, i == length - 1);
            shopSellerView.setTotalSellerCount(getItemCount());
            if (i == 0) {
                // The first row's params are cast to ConstraintLayout.LayoutParams to add a 16 dp
                // top margin, so ShopSellerView must carry that type.
                ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) shopSellerView.getLayoutParams();
                param.topMargin = (int) ViewUtils.dpToPx(16);
                shopSellerView.setLayoutParams(param);
            }
            binding.llProductShopContainer.addView(shopSellerView);
        }
        // The show-more button is inflated only when sellers exceed the rows shown. For example, 7
        // sellers with 2 rows shows the button labelled with 7.
        if (getItemCount() > length) {
            if (binding.llProductShopContainer == null) {
                throw new NullPointerException("parent");
            }
            LayoutInflater.from(getContext()).inflate(R.layout.show_more_shops_btn, binding.llProductShopContainer);
            Button btShowMoreBase = binding.llProductShopContainer.findViewById(R.id.btShowMoreShops);
            if (btShowMoreBase == null) {
                throw new NullPointerException("Missing required view with ID: ".concat("btShowMoreShops"));
            }
            btShowMoreBase.setText(ViewUtils.toPersianDigits("\u0646\u0645\u0627\u06cc\u0634 \u062a\u0645\u0627\u0645 " + getItemCount() + " \u0641\u0631\u0648\u0634\u06af\u0627\u0647"));
            // Clicks go to onClick, which opens the full seller list.
            btShowMoreBase.setOnClickListener(this);
        }

        int tutorialBasePage = g_2.a("tutorialBasepage", 0);
        int tutorialShopInfo = g_2.a("tutorialShopInfo", 0);

        // The tutorial is considered only when the container's first child is a SellerItemLayout.
        View view = binding.llProductShopContainer.getChildAt(0);
        if (view instanceof SellerItemLayout) {
            SellerItemLayout shopSellerView = (SellerItemLayout) view;
            // Unless tutorialBasePage is 4, tutorialShopInfo is incremented and passed to g_2.b.
            // The local copy is incremented too, so the check below sees the new value.
            if (tutorialBasePage != 4)
                g_2.b("tutorialShopInfo", ++tutorialShopInfo);
            // Builds the target only when the counter equals 2. A read of 1 becomes 2 and the
            // target is built; a read of 2 becomes 3 and it is not.
            if (tutorialShopInfo == 2) {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/IRANYekanRegular.ttf");
                // The context must be a BottomNavHomeActivity for this cast.
                BottomNavHomeActivity context = (BottomNavHomeActivity) this.getContext();
                c tapTarget = new f_2(
                        shopSellerView.findViewById(R.id.shop_name),
                        "\u0628\u0627 \u06a9\u0644\u06cc\u06a9 \u0628\u0631 \u0631\u0648\u06cc \u0627\u0633\u0645 \u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0628\u06cc\u0634\u062a\u0631\u06cc \u0631\u0627\u062c\u0639 \u0628\u0647 \u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u06a9\u0633\u0628 \u06a9\u0646\u06cc\u062f.",
                        null);
                tapTarget.i = 2131099692;
                tapTarget.a(0.96F);
                tapTarget.j = R.color.white;
                tapTarget.b(20);
                tapTarget.l = R.color.white;
                tapTarget.b(typeface);
                tapTarget.a(16);
                tapTarget.m = R.color.white;
                tapTarget.a(typeface);
                tapTarget.l = R.color.white;
                tapTarget.m = R.color.white;
                tapTarget.k = R.color.transparent;
                tapTarget.w = true;
                tapTarget.x = true;
                tapTarget.y = true;
                tapTarget.z = false;
                tapTarget.d = 40;
                // d.a receives the activity, the configured target and a TutorialShopListener
                // bound to this view.
                d.a(context, tapTarget, new TutorialShopListener(this));
            }
        }
    }

    public void setInBaseFragment(boolean value) {
    }

    public int getItemCount() {
        // Needs the product that bind stored, so it must not be called before bind.
        return product.getProducts_info().size();
    }

    @Override
    public void onClick(View v) {
        product.getRandom_key();
        ProductDetailShopFragment productDetailShopFragment = (ProductDetailShopFragment) ProductDetailShopFragment.newInstance(product, this.discoverMethod);
        ((ProductNavigator) getContext()).openFragment(productDetailShopFragment);
        // Two events are logged after the fragment opens, the first with a null parameter map.
        EventLogger.logEvent("frgor", (Map) null);
        EventLogger.logEvent("ShowAllSellersBtnClicked");
    }

    public void setDiscoverMethod(String discoverMethod) {
        this.discoverMethod = discoverMethod;
    }

}
