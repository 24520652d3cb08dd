/*
 * Shows one product as a tappable card. The constructor inflates the card layout, collects its ten
 * child views into `binding`, and gives the card RecyclerView layout params, padding, a background
 * and itself as click listener. Callers set the optional fields (discover method, discount mode,
 * special-offer type and row position, A/B label) and then call `bindBaseProduct`, which fills the
 * image, name, price and shop texts. A tap reads the offer fields to choose which analytics to
 * send, then opens the product screen if the context is a `FragmentNavigator`.
 */
package ir.obverio.views.baseproductcard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.databinding.BaseProductCardBinding;
import app.base.navigation.FragmentNavigator;
import app.base.network.api.ApiClient;
import app.base.ui.offers.SpecialOfferType;
import app.base.ui.product.detail.BaseProductFragment;
import app.base.util.ImageRequest;
import app.base.util.Utils;
import app.base.util.analytics.Analytics;

import ir.obverio.models.BaseProduct;
import ir.obverio.models.DiscountInfo;
import ir.obverio.models.SearchQuery;
import ir.obverio.views.BpCardHorizontalActionbar;
import ir.obverio.views.DynamicHeightImage;
import ir.obverio.views.ForegroundRelativeLayout;

import java.util.HashMap;
import java.util.List;

import n.d.a.k_2;
import n.d.a.p.o.b.s_2;
import n.d.a.t.e;

public class BaseProductCard extends ForegroundRelativeLayout implements View.OnClickListener {
    /**
     * Assigned only in the constructor, and only once every required child view was found, so
     * every other method can use it without null checks.
     */
    public final BaseProductCardBinding binding;
    /**
     * Holds the product from the last `bindBaseProduct` call, including a null one; `onClick` and
     * `setDiscoverMethod` read it.
     */
    public BaseProduct baseProduct;
    /**
     * Copied onto the product at bind time and passed to the product screen on tap.
     */
    public String discoverMethod;
    public String AB_test;
    public SpecialOfferType specialOfferType;
    /**
     * Read only inside `bindBaseProduct`'s discount branch. With 1, the product's own price and
     * shop texts are shown beside the discount badge. With 2 (the default), the discount's price
     * is shown and the shop count is hidden. With any other value, neither text is set there.
     */
    public int discountMode = 2;
    /**
     * -1 marks "not in a special-offer row"; `onClick` treats -1 as unset.
     */
    public int specialOfferRowPosition = -1;

    public BaseProductCard(Context context) {
        this(context, null);
    }

    public BaseProductCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseProductCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // `attachToRoot` is false, so `root` is the inflated layout itself (cast to
        // `RelativeLayout` for the binding) and is added as this card's single child on the next
        // line.
        View root = LayoutInflater.from(context).inflate(2131493044, this, false);
        this.addView(root);

        // bind the card's views, failing on the first one missing from the layout
        String missingId;
        BpCardHorizontalActionbar actionbar = (BpCardHorizontalActionbar) root.findViewById(2131296339);
        if (actionbar != null) {
            TextView discountPercentage = (TextView) root.findViewById(2131296515);
            if (discountPercentage != null) {
                LinearLayout discountRL = (LinearLayout) root.findViewById(2131296516);
                if (discountRL != null) {
                    TextView discountShopName = (TextView) root.findViewById(2131296517);
                    if (discountShopName != null) {
                        DynamicHeightImage image = (DynamicHeightImage) root.findViewById(2131296619);
                        if (image != null) {
                            TextView name1 = (TextView) root.findViewById(2131296761);
                            if (name1 != null) {
                                TextView price = (TextView) root.findViewById(2131296815);
                                if (price != null) {
                                    RelativeLayout rvBaseProductContainer = (RelativeLayout) root.findViewById(2131296892);
                                    if (rvBaseProductContainer != null) {
                                        TextView shopNum = (TextView) root.findViewById(2131296961);
                                        if (shopNum != null) {
                                            // Reached only when all ten lookups succeeded. Any
                                            // missing view skips to the throw below, with the name
                                            // of the first one in lookup order.
                                            binding = new BaseProductCardBinding((RelativeLayout) root, actionbar,
                                                    discountPercentage, discountRL, discountShopName, image, name1,
                                                    price, rvBaseProductContainer, shopNum);

                                            // RecyclerView params let the card sit directly in a
                                            // RecyclerView. `setMargins(left, top, right, bottom)`
                                            // gives 12dp above and to the right, and none on the
                                            // other sides.
                                            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                            int space = (int) Utils.dpToPx(12);
                                            layoutParams.setMargins(0, space, space, 0);
                                            this.setLayoutParams(layoutParams);

                                            int padding = (int) Utils.dpToPx(1);
                                            this.setPadding(padding, padding, padding, padding);

                                            // The whole card is the click target, handled by
                                            // `onClick` below.
                                            setOnClickListener(this);
                                            this.setBackgroundResource(2131165300);
                                            return;
                                        }
                                        missingId = "shopNum";
                                    } else {
                                        missingId = "rvBaseProductContainer";
                                    }
                                } else {
                                    missingId = "price";
                                }
                            } else {
                                missingId = "name1";
                            }
                        } else {
                            missingId = "image";
                        }
                    } else {
                        missingId = "discountShopName";
                    }
                } else {
                    missingId = "discountRL";
                }
            } else {
                missingId = "discountPercentage";
            }
        } else {
            missingId = "actionbar";
        }
        // For example, a layout lacking only the price view fails with "Missing required view with
        // ID: price".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Stores the product first, even when it is null. A null product returns right away and leaves
     * the views showing whatever they last held.
     */
    public void bindBaseProduct(BaseProduct baseProduct, SearchQuery searchQuery) {
        this.baseProduct = baseProduct;

        if (baseProduct == null) return;

        // Stamps the card's current discover method on the product so it travels with it.
        baseProduct.setDiscoverMethod(discoverMethod);
        // The image is requested only when both Utils checks pass. Any exception from the request
        // is printed and swallowed, so the texts below are still bound.
        if (Utils.isValidContext(getContext()) && (Utils.isValidImageView(binding.image))) {
            try {
                k_2 requestManager = ApiClient.getRequestManager(getContext());
                n.d.a.p.n.g imageUrl = Utils.toGlideUrl(baseProduct.getImage_url());
                ((ImageRequest) requestManager
                        .b()
                        .a((Object) imageUrl))
                        .a_6(new e().d().c().a(new s_2((int) Utils.dpToPx(4))))
                        .a(binding.image);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        binding.actionbar.setBaseProduct(baseProduct);
        binding.name1.setText(baseProduct.getName1(searchQuery));
        // Visibility is reset before branching, so a card bound earlier to a discounted product
        // starts again from the plain state.
        binding.price.setVisibility(VISIBLE);
        binding.shopNum.setVisibility(VISIBLE);
        binding.discountRL.setVisibility(GONE);

        if (baseProduct.hasDiscount()) {
            binding.discountRL.setVisibility(VISIBLE);

            List<DiscountInfo> discountInfos = baseProduct.getDiscountInfos();
            // Only the first discount entry feeds the badge, the shop name and, in mode 2, the
            // price.
            DiscountInfo discountInfo = discountInfos.get(0);
            binding.discountShopName.setText("در " + discountInfo.getShopName());
            binding.discountPercentage.setText(discountInfo.getDiscountText());

            if (discountMode == 1) {
                binding.shopNum.setText(baseProduct.getShopText());
                binding.price.setText(baseProduct.getPriceText());

            } else if (discountMode == 2) {
                binding.price.setText(discountInfo.getPriceText(getContext()));
                binding.shopNum.setVisibility(GONE);
            }
        } else {
            binding.price.setVisibility(VISIBLE);
            binding.shopNum.setVisibility(VISIBLE);
            // Without a discount, the product's own price and shop-count texts are used.
            binding.price.setText(baseProduct.getPriceText());
            binding.shopNum.setText(baseProduct.getShopText());
        }
    }

    public BaseProduct getBaseProduct() {
        return baseProduct;
    }

    /**
     * A tap sends analytics and then navigates.
     */
    @Override
    public void onClick(View v) {
        Context context = getContext();
        // Both values are needed. A row position without an offer type, or the reverse, is logged
        // as a non-offer click.
        if (specialOfferRowPosition != -1 && specialOfferType != null) {
            // Position and type are recorded on the product's offer event before the click is
            // sent, so the opened product carries them.
            baseProduct.getBaseProductSpecialOfferEvent().setSpecialOfferPosition(specialOfferRowPosition);
            baseProduct.getBaseProductSpecialOfferEvent().setSpecialOfferType(specialOfferType);
            ApiClient.sendSpecialOfferClick(String.valueOf(specialOfferType.getOfferType()), String.valueOf(specialOfferRowPosition));

            HashMap<String, String> hashMap = new HashMap<>();
            // The row position is tracked under "firstPagePosition".
            hashMap.put("firstPagePosition", String.valueOf(specialOfferRowPosition));
            Analytics.trackEvent("khyog", hashMap);
        } else {
            // The A/B label is attached as an "ab_test" parameter only when one was set.
            if (AB_test == null)
                Analytics.logEvent("BaseProductFragmentNotFromSpecialOffers");
            else
                Analytics.logEventWithParams("BaseProductFragmentNotFromSpecialOffers", new Pair[]{new Pair<>("ab_test", AB_test)});
            Analytics.trackEvent("bzjas", null);
        }
        // Navigation only happens when the hosting context implements `FragmentNavigator`;
        // otherwise the tap only logs.
        if (context instanceof FragmentNavigator)
            ((FragmentNavigator) getContext()).navigate(BaseProductFragment.newInstance(this.baseProduct, null, discoverMethod));
    }

    public void setAB_test(String AB_test) {
        this.AB_test = AB_test;
    }

    public void setActionBarVisibility(int visibility) {
        binding.actionbar.setVisibility(visibility);
    }

    public void setBaseProductSpecialOfferType(SpecialOfferType specialOfferType) {
        this.specialOfferType = specialOfferType;
    }

    /**
     * Takes effect at the next `bindBaseProduct` call; the views already bound stay as they are.
     */
    public void setDiscountMode(int discountMode) {
        this.discountMode = discountMode;
    }

    /**
     * Also updates the bound product, which `bindBaseProduct` otherwise stamps only at bind time.
     */
    public void setDiscoverMethod(String discoverMethod) {
        this.discoverMethod = discoverMethod;
        if (this.baseProduct != null) {
            this.baseProduct.setDiscoverMethod(discoverMethod);
        }
    }

    /**
     * Pass -1 to go back to non-offer click handling.
     */
    public void setSpecialOfferRowPosition(int specialOfferRowPosition) {
        this.specialOfferRowPosition = specialOfferRowPosition;
    }
}
