/*
 * Builds a product card view that shows one BaseProduct and opens a product screen when tapped.
 * The constructor inflates the layout and collects its child views into a ProductCardViews holder.
 * bindProduct fills those views from a product and can be called again on the same card. The
 * setters store discovery, A/B test and special-offer context, which onClick reads to choose which
 * analytics events to log. onClick then passes the product and its discovery method to a
 * BaseProductFragment.
 */
package ir.obverio.views.baseproduct

import a4.ViewFinder
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import c8.FragmentHost
import g8.ProductCardViews
import ir.obverio.R
import ir.obverio.models.BaseProduct
import ir.obverio.models.SearchQuery
import ir.obverio.views.BpCardHorizontalActionbar
import ir.obverio.views.ForegroundRelativeLayout
import n2.RoundedCornersTransformation
import p7.SpecialOfferType
import q8.DimensionUtils
import r8.AnalyticsLogger
import r8.LikeWatchSource
import r8.SearchType
import w2.ImageRequestOptions
import z6.BaseProductFragment

/**
 * The card registers itself as its own click listener, so a tap anywhere on it runs onClick.
 */
open class BaseProductCard : ForegroundRelativeLayout, View.OnClickListener {

    /**
     * Inflates with attachToRoot false and then adds the view explicitly. The nested lookups run
     * in layout order and stop at the first null.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val view = LayoutInflater.from(context).inflate(R.layout.obverio_base_product_card, this, false)
        addView(view)
        // Every child view is required; the id of the first missing one ends up in the exception below
        var id = R.id.actionbar
        val actionbar = ViewFinder.findChildViewById(view, id) as BpCardHorizontalActionbar?
        if (actionbar != null) {
            id = R.id.delivery_city
            val deliveryCity = ViewFinder.findChildViewById(view, id) as LinearLayout?
            if (deliveryCity != null) {
                id = R.id.delivery_city_flag
                val deliveryCityFlag = ViewFinder.findChildViewById(view, id) as ImageView?
                if (deliveryCityFlag != null) {
                    id = R.id.delivery_city_name
                    val deliveryCityName = ViewFinder.findChildViewById(view, id) as TextView?
                    if (deliveryCityName != null) {
                        id = R.id.image
                        val image = ViewFinder.findChildViewById(view, id) as ImageView?
                        if (image != null) {
                            id = R.id.images_count
                            val imagesCount = ViewFinder.findChildViewById(view, id) as TextView?
                            if (imagesCount != null) {
                                id = R.id.images_count_ll
                                val imagesCountLayout = ViewFinder.findChildViewById(view, id) as LinearLayout?
                                if (imagesCountLayout != null) {
                                    id = R.id.is_adv
                                    val isAdv = ViewFinder.findChildViewById(view, id) as TextView?
                                    if (isAdv != null) {
                                        id = R.id.name1
                                        val name1 = ViewFinder.findChildViewById(view, id) as TextView?
                                        if (name1 != null) {
                                            id = R.id.price
                                            val price = ViewFinder.findChildViewById(view, id) as TextView?
                                            if (price != null) {
                                                // The inflated root is cast without a check, so the
                                                // layout's top element must be a RelativeLayout or
                                                // this line throws ClassCastException.
                                                val root = view as RelativeLayout
                                                id = R.id.shop_num
                                                val shopNum = ViewFinder.findChildViewById(view, id) as TextView?
                                                if (shopNum != null) {
                                                    id = R.id.stock_status
                                                    val stockStatus = ViewFinder.findChildViewById(view, id) as TextView?
                                                    if (stockStatus != null) {
                                                        // views is only assigned on this fully resolved
                                                        // path, and every later method reads it, so no
                                                        // member may run before construction succeeds.
                                                        views = ProductCardViews(root, actionbar, deliveryCity,
                                                            deliveryCityFlag, deliveryCityName, image, imagesCount,
                                                            imagesCountLayout, isAdv, name1, price, root, shopNum,
                                                            stockStatus)
                                                        setOnClickListener(this)
                                                        setBackgroundResource(R.drawable.base_product_card_background)
                                                        return
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds that lookup's id, which
        // getResourceName turns into a readable name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onClick(v: View) {
        val context = context
        // Both a row position other than -1 and a non-null offer type are needed for the
        // special-offer branch. That branch dereferences product with !!, so a card clicked before
        // bindProduct received a product throws here.
        if (this.specialOfferRowPosition != -1 && this.specialOfferType != null) {
            product!!.baseProductSpecialOfferEvent.specialOfferPosition = specialOfferRowPosition
            product!!.baseProductSpecialOfferEvent.specialOfferType = specialOfferType
            AnalyticsLogger.SpecialOffers.logClick(specialOfferType!!.offerType.toString(), specialOfferRowPosition.toString() + "")

            // The row position goes into the event both as the logClick argument and as the
            // firstPagePosition entry of this map.
            val map = HashMap<String, String>()
            map["firstPagePosition"] = specialOfferRowPosition.toString() + ""
            AnalyticsLogger.logEvent("khyog", map)
        } else {
            // Without an A/B test value the click is logged as a screen view; with one it is
            // logged as an event carrying the ab_test parameter.
            if (this.abTest == null)
                AnalyticsLogger.logScreen("BaseProductFragmentNotFromSpecialOffers")
            else
                AnalyticsLogger.logEventWithParams("BaseProductFragmentNotFromSpecialOffers", Pair("ab_test", this.abTest))

            AnalyticsLogger.logEvent("bzjas", null)
        }

        // The fragment is opened only when the view's context implements FragmentHost; with any
        // other context the click just logs analytics.
        if (context is FragmentHost) {
            val host = context
            val product = this.product
            val discoverMethod = this.discoverMethod
            val searchType = SearchType.NONE
            // product may be null here, so these assignments are skipped and the bundle carries a
            // null BaseProduct.
            product?.discoverMethod = discoverMethod
            product?.likeWatchSource = LikeWatchSource.SHOW_CASE
            product?.searchType = searchType
            val fragment: Fragment = BaseProductFragment()
            val bundle = Bundle()
            bundle.putParcelable("BaseProduct", product)
            bundle.putSerializable("search_type", searchType)
            // random_key is always written as null for cards opened from here.
            bundle.putString("random_key", null)
            bundle.putString("discover_method", discoverMethod)
            fragment.arguments = bundle
            host.showFragment(fragment)
        }
    }

    /**
     * Stores product before the null check, so passing null clears the card's product but leaves
     * the views showing the previous content.
     */
    fun bindProduct(product: BaseProduct?, query: SearchQuery?) {
        this.product = product
        if (product == null) return

        product.discoverMethod = this.discoverMethod
        // The image loads only when both DimensionUtils checks pass; otherwise the ImageView keeps
        // whatever image it already had.
        if (DimensionUtils.isContextValid(context) && DimensionUtils.isImageViewReady(views.image)) {
            try {
                ViewFinder.imageLoader(context)
                    .load(DimensionUtils.normalizeImageUrl(product.image_url))
                    .apply(ImageRequestOptions()
                        .centerCrop()
                        .dontAnimate()
                        .transform(RoundedCornersTransformation(DimensionUtils.dpToPx(4F).toInt())))
                    .into(views.image)
            } catch (e: Exception) {
                // A load failure is only printed, so the rest of the card still binds.
                e.printStackTrace()
            }
        }
        views.actionbar.setBaseProduct(product)
        views.name1.text = product.getName1(query)

        // sh is reused: it first holds the shop-count view and then the stock-status view.
        var sh = views.shopNum

        views.price.visibility = View.VISIBLE
        sh.visibility = View.VISIBLE

        views.price.text = product.priceText
        sh.text = product.shopText

        sh = views.stockStatus
        sh.visibility = View.GONE
        // An empty stock_status hides the stock line. The earlier GONE keeps a rebound card from
        // showing the previous product's status.
        if (product.stock_status.isNotEmpty()) {
            sh.visibility = View.VISIBLE
            sh.text = product.stock_status
        }

        val txtIsAdv = views.isAdv
        // Reset before each check so a card reused for a non-ad product hides the label.
        txtIsAdv.visibility = View.GONE
        if (product.isAdv) {
            txtIsAdv.visibility = View.VISIBLE
        }

        val llCity = views.deliveryCity
        val imgCity = views.deliveryCityFlag
        val txtCity = views.deliveryCityName

        llCity.visibility = View.GONE

        // A null flag leaves the city row hidden. An unrecognised flag value shows the row and
        // name but leaves the icon as it was.
        product.delivery_city_flag?.let {
            llCity.visibility = View.VISIBLE
            val cityName = product.delivery_city_name
            txtCity.text = cityName

            when (it) {
                "offline" -> {
                    imgCity.setImageResource(R.drawable.ic__seller_offline)
                }

                "online" -> {
                    imgCity.setImageResource(R.drawable.ic__seller_online)
                }

                "both" -> {
                    imgCity.setImageResource(R.drawable.ic__seller_onlineoffline)
                }
            }
        }

        val imagesCount = product.image_count
        val llImagesCount = views.imagesCountLayout

        llImagesCount.visibility = View.GONE
        // Counts of 0 or 1 hide the badge. For example, image_count 5 shows the badge with "5"
        // passed through formatNumber.
        if (imagesCount > 1) {
            llImagesCount.visibility = View.VISIBLE
            val countStr: String = DimensionUtils.formatNumber(imagesCount.toString() + "")
            views.imagesCount.text = countStr
        }
    }

    open fun getBaseProduct(): BaseProduct? {
        return product
    }

    /**
     * Writes the method both to the field and to any bound product. bindProduct also copies the
     * field into the product, so this can be called before or after binding.
     */
    open fun setDiscoverMethod(method: String?) {
        discoverMethod = method
        product?.let {
            it.discoverMethod = method
        }
    }

    /**
     * -1 means not shown in a special-offer row and is what onClick checks for.
     */
    open fun setSpecialOfferRowPosition(rowPosition: Int) {
        this.specialOfferRowPosition = rowPosition
    }

    open fun setBaseProductSpecialOfferType(specialOfferType: SpecialOfferType?) {
        this.specialOfferType = specialOfferType
    }

    open fun setAB_test(test: String?) {
        this.abTest = test
    }

    open fun setActionBarVisibility(visibility: Int) {
        views.actionbar.visibility = visibility
    }

    /**
     * Set by bindProduct and read by onClick and getBaseProduct.
     */
    private var product: BaseProduct? = null
    private var discoverMethod: String? = null
    private var abTest: String? = null
    private var specialOfferType: SpecialOfferType? = null
    /**
     * Defaults to -1, so until setSpecialOfferRowPosition is called onClick takes the
     * non-special-offer branch.
     */
    private var specialOfferRowPosition = -1

    /**
     * Filled only by the constructor once every required child view is found.
     */
    private lateinit var views: ProductCardViews
}
