/*
 * A clickable card that shows one BaseProduct (name, price, shop text, ad label, badges and an
 * image pager) and opens a BaseProductFragment when tapped. The constructor looks up every
 * required child view, throws if any is missing, and builds the binding that all other methods
 * use. bindProduct can run many times on the same card: each call resets visibilities and removes
 * the previous tab mediator and page callback before adding new ones. The discover method, special
 * offer type and row position must be set before a tap so that the logged event and the opened
 * fragment receive them.
 */
package ir.obverio.Fragments.baseproduct.detail.views

import activities.TorobActivity
import bindings.ViewFinder
import databinding.TorobBaseProductCardBinding
import events.EventLogger
import events.LikeWatchSource
import events.SearchType
import fragments.BaseProductFragment
import gallery.ImagePageChangeCallback
import gallery.ImageSliderAdapter
import ir.obverio.R
import ir.obverio.models.BaseProduct
import ir.obverio.models.SearchQuery
import ir.obverio.network.GsonProvider
import ir.obverio.views.BpCardHorizontalActionbar
import ir.obverio.views.ForegroundRelativeLayout
import offers.SpecialOfferType
import utils.PriceFormatter

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class BaseProductCard : ForegroundRelativeLayout, View.OnClickListener {
    private val binding: TorobBaseProductCardBinding
    private var product: BaseProduct? = null

    /**
     * Kept between binds so the next bindProduct can detach the old mediator and unregister the
     * old callback before adding fresh ones.
     */
    private var tabMediator: TabLayoutMediator? = null
    private var pageChangeCallback: ImagePageChangeCallback? = null

    var positionInList: Int = 0

    private var discoverMethod: String? = null

    /**
     * Besides storing the value, this copies it onto the product already bound, if there is one.
     * The tab hiding for "offers" only lasts until the next bindProduct, which sets tab visibility
     * again from the image count.
     */
    fun setDiscoverMethod(value: String?) {
        discoverMethod = value

        if (discoverMethod == "offers") binding.tabLayout.visibility = View.GONE

        product?.discoverMethod = discoverMethod
    }

    private var abTest: String? = null

    fun setAB_test(value: String?) {
        abTest = value
    }

    private var specialOfferType: SpecialOfferType? = null

    fun setBaseProductSpecialOfferType(value: SpecialOfferType?) {
        specialOfferType = value
    }

    private var isComplaint: Boolean = false

    /**
     * -1 means the card is not in a special-offer row. onClick takes the special-offer branch only
     * when this is not -1 and a type has been set.
     */
    private var specialOfferRowPosition: Int = -1

    fun setSpecialOfferRowPosition(value: Int) {
        specialOfferRowPosition = value
    }

    /**
     * Assigning here only replaces the stored product; no view is updated until bindProduct runs.
     */
    var baseProduct: BaseProduct?
        get() = product
        set(value) {
            product = value
        }

    constructor(context: Context) : this(context, null)

    /**
     * Inflates the card layout as a single child of this view and builds the binding from its
     * children; a missing id throws before any listener is set.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.obverio_base_product_card, this, false)
        addView(itemView)

        // A child view that cannot be found is reported by its resource name
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: ".plus(itemView.resources.getResourceName(id))
        )

        val actionbar = ViewFinder.findChildViewById<BpCardHorizontalActionbar>(itemView, R.id.actionbar)
            ?: throw missingView(R.id.actionbar)
        val badgesComposeContainer =
            ViewFinder.findChildViewById<ComposeView>(itemView, R.id.badgesComposeContainer)
                ?: throw missingView(R.id.badgesComposeContainer)
        val headset = ViewFinder.findChildViewById<ImageView>(itemView, R.id.headset)
            ?: throw missingView(R.id.headset)
        val imagesCount = ViewFinder.findChildViewById<TextView>(itemView, R.id.images_count)
            ?: throw missingView(R.id.images_count)
        val imagesCountLl = ViewFinder.findChildViewById<LinearLayout>(itemView, R.id.images_count_ll)
            ?: throw missingView(R.id.images_count_ll)
        val isAdv = ViewFinder.findChildViewById<TextView>(itemView, R.id.is_adv)
            ?: throw missingView(R.id.is_adv)
        val name1 = ViewFinder.findChildViewById<TextView>(itemView, R.id.name1)
            ?: throw missingView(R.id.name1)
        val price = ViewFinder.findChildViewById<TextView>(itemView, R.id.price)
            ?: throw missingView(R.id.price)
        // The layout's top-level view must be a RelativeLayout, or this cast throws
        // ClassCastException.
        val root = itemView as RelativeLayout
        val shopNum = ViewFinder.findChildViewById<TextView>(itemView, R.id.shop_num)
            ?: throw missingView(R.id.shop_num)
        val shopNumOrComplaint =
            ViewFinder.findChildViewById<LinearLayout>(itemView, R.id.shopNumOrComplaint)
                ?: throw missingView(R.id.shopNumOrComplaint)
        val tabLayout = ViewFinder.findChildViewById<TabLayout>(itemView, R.id.tabLayout)
            ?: throw missingView(R.id.tabLayout)
        val viewpager = ViewFinder.findChildViewById<ViewPager2>(itemView, R.id.viewpager)
            ?: throw missingView(R.id.viewpager)

        // The arguments are passed by position, so their order must match the binding's
        // constructor.
        val binding = TorobBaseProductCardBinding(
            root, actionbar, badgesComposeContainer, headset, imagesCount, imagesCountLl,
            isAdv, name1, price, shopNum, shopNumOrComplaint, tabLayout, viewpager
        )
        this.binding = binding
        // The card is its own click listener, so a tap anywhere on it that is not consumed by a
        // child goes to onClick.
        setOnClickListener(this)
        setBackgroundResource(R.drawable.base_product_card_background)

        if (GsonProvider.get() != null) actionbar.visibility = View.GONE
    }

    /**
     * Records the special-offer position and type on the product and logs one of two events
     * depending on whether both are set. Then, only when the context is a TorobActivity, it opens
     * the detail fragment.
     */
    override fun onClick(v: View) {
        val context = context
        if (specialOfferRowPosition != -1 && specialOfferType != null) {
            // The special-offer branch requires a bound product, because product is dereferenced
            // with !! here.
            product!!.baseProductSpecialOfferEvent.specialOfferPosition =
                specialOfferRowPosition
            product!!.baseProductSpecialOfferEvent.specialOfferType = specialOfferType
            specialOfferType!!.offerType.toString()
            val position = specialOfferRowPosition.toString()
            EventLogger.Instance.get()
            val params = HashMap<String, String>()
            params["firstPagePosition"] = position
            EventLogger.logEvent("khyog", params)
        } else {
            abTest?.let { Pair("ab_test", it) }
            EventLogger.logEvent("bzjas", null)
        }
        if (context is TorobActivity) openContainerFragment(
            product,
            null,
            discoverMethod,
            LikeWatchSource.SHOW_CASE,
            SearchType.NONE
        )
    }

    /**
     * Writes the discover method, like/watch source and search type onto the product, then passes
     * the product and the same values as separate fragment arguments. Called from onClick with a
     * null randomKey.
     */
    private fun openContainerFragment(
        baseProduct: BaseProduct?,
        randomKey: String? = null,
        discoverMethod: String? = null,
        likeWatchSource: LikeWatchSource,
        searchType: SearchType
    ) {
        // With a null product these writes are skipped, and the bundle carries a null
        // "BaseProduct" entry.
        baseProduct?.discoverMethod = discoverMethod
        baseProduct?.likeWatchSource = likeWatchSource
        baseProduct?.searchType = searchType
        val fragment: Fragment = BaseProductFragment()
        val bundle = Bundle()
        bundle.putParcelable("BaseProduct", baseProduct)
        bundle.putSerializable("search_type", searchType)
        bundle.putString("random_key", randomKey)
        bundle.putString("discover_method", discoverMethod)
        fragment.arguments = bundle
        (context as TorobActivity).openFragment(fragment)
    }

    fun setActionBarVisibility(visibility: Int) {
        binding.actionbar.visibility = visibility
    }

    /**
     * A null product is stored, but the method returns before touching any view, so the card keeps
     * showing the previous content.
     */
    fun bindProduct(product: BaseProduct?, query: SearchQuery?) {
        this.product = product
        if (product == null) return
        product.discoverMethod = discoverMethod

        val shouldTallImage = product.isTallImage()

        val binding = binding
        val relativeLayoutImageSlider = binding.viewpager
        val imageCount = binding.imagesCountLl
        val adv = binding.isAdv
        val complaint = binding.shopNumOrComplaint
        val price = binding.price
        val tabLayout = binding.tabLayout
        val shopNum = binding.shopNum
        val viewPager = binding.viewpager

        // The slider and viewPager are the same view. Reassigning the modified params requests a
        // new layout at 244dp for tall images or 176dp otherwise, converted to pixels.
        relativeLayoutImageSlider.layoutParams.let {
            it.height = PriceFormatter.dpToPx(if (shouldTallImage) 244 else 176).toInt()
            viewPager.layoutParams = it
        }
        // Keeps one page on each side of the current one created, so a swipe to a neighbouring
        // image shows it right away.
        viewPager.offscreenPageLimit = 1

        val urlImages: MutableList<String> = mutableListOf()
        // Only entries whose type is "image" are kept, in their original order. For example, three
        // entries with types image, video and image give a list of two URLs.
        for ((type, src) in product.mediaUrls) {
            if (type == "image") {
                urlImages.add(src)
            }
        }

        val cardType = product.cardType
        // The adapter receives this card, so its pages can refer back to the card.
        val adapter = ImageSliderAdapter(urlImages, cardType, this)
        viewPager.adapter = adapter

        binding.actionbar.baseProduct = product
        binding.name1.text = product.getName1(query)

        // Visibility is set back on every bind because the same card may have shown other content
        // before.
        price.visibility = View.VISIBLE
        shopNum.visibility = View.VISIBLE

        price.text = product.getPriceText()
        // When isComplaint is true, a fixed string resource replaces the shop text, and the block
        // below restyles the row with a black background, white text and a toast on tap.
        shopNum.text =
            if (isComplaint) context.getString(R.string.complaint_followup) else product.getShopText()

        if (isComplaint) {
            binding.headset.visibility = View.VISIBLE

            complaint.setBackgroundResource(R.drawable.background_radius_4_black)
            shopNum.setTextColor(Color.parseColor("#ffffff"))

            complaint.setOnClickListener {
                Toast.makeText(
                    context, "شکایت از فروشنده", Toast.LENGTH_LONG
                ).show()
            }
        }

        // The label is reset to GONE first so that a reused card does not keep the label from an
        // earlier ad product.
        adv.visibility = View.GONE
        if (product.getIsAdv()) adv.visibility = View.VISIBLE

        val badgesComposeView = binding.badgesComposeContainer
        // A new content object is built on each bind, and setContent replaces the previous
        // composition with badges for this product.
        val content = BaseProductCardContent(product)
        badgesComposeView.setContent {
            content.Content()
        }

        val pureCount = urlImages.size
        // Counters and tabs start hidden, and the old mediator and callback are removed here. This
        // way a bind with zero or one image leaves nothing from an earlier multi-image bind.
        imageCount.visibility = View.GONE
        tabLayout.visibility = View.GONE
        tabMediator?.detach()
        tabMediator = null
        pageChangeCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = null

        // Only two or more images show the counter and tabs. For example, with 3 images the
        // counter shows "3" after formatDigits and the mediator creates 3 tabs; with 1 image both
        // stay hidden.
        if (pureCount > 1) {
            imageCount.visibility = View.VISIBLE
            tabLayout.visibility = View.VISIBLE

            binding.imagesCount.text = PriceFormatter.formatDigits("$pureCount")

            // The mediator and page callback from the previous bind are removed above, so only
            // one of each stays attached.
            tabMediator = TabLayoutMediator(tabLayout, viewPager) { _, _ ->
            }.also { it.attach() }

            // The callback receives this card and is registered on the pager, and it is
            // unregistered on the next bind.
            pageChangeCallback = ImagePageChangeCallback(this).also {
                viewPager.registerOnPageChangeCallback(it)
            }
        }
    }
}
