/*
 * Holds the search request that product listings are fetched with: text, price bounds, category,
 * brand, sort order, paging and user-picked filters. Builder-style with* methods mutate this
 * instance and return it, so calls can be chained. The same state is then read three ways:
 * getParamsAsMap turns it into request parameters, getFilterBadges into labels for the UI, and
 * equals compares a subset of it. Multi- and single-choice filters are kept in private lists keyed
 * by slug and changed only through the add/remove methods. clone deep-copies the maps and filter
 * lists so a copy can be edited independently.
 */
package ir.obverio.models

import ir.obverio.R
import ir.obverio.network.repository.CategoryRepository

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import java.util.Collections

import t6.PriceFormatter

import search.SearchType

class SearchQuery : Parcelable, Cloneable {
    var searchString: String? = null
    /**
     * -1 means no bound; getParamsAsMap and overrideWith both skip -1, but getFilterBadges only
     * shows a bound above 0, so a value of 0 is sent as price__gt=0 yet gets no badge.
     */
    var priceFrom: Long = -1
    var priceTo: Long = -1
    var category: Category? = null
    var discover_method: String? = null
    /**
     * Zero-based page number; overrideWith treats -1 as unset, and getParamsAsMap always sends it,
     * even when it is -1.
     */
    var page = 0
    private var onlyAvailables = false
    /**
     * Defaults to "popularity", which is sent as sort but never shown as a badge; any non-empty
     * other value must be a key of SORT_OPTIONS or getFilterBadges throws on the !! lookup.
     */
    var order: String? = "popularity"
    var nextUrl: String? = null
    var searchType: SearchType? = null

    //for spell-checker
    var sq // corrected query
            : String? = null
    var nsq // non corrected query
            : String? = null
    var spell
            : String? = null

    //for brand
    var brand = 0

    //toggles
    var toggles = HashMap<String,Boolean>()
    private var searchSingleChoiceFilters: MutableList<SearchSingleChoiceFilterModel> = ArrayList()
    private var searchMultiChoiceFilters: MutableList<SearchMultiChoiceFilterModel> = ArrayList()

    /**
     * Entries are copied into the params as-is and overwrite any earlier parameter with the same
     * key.
     */
    var dropDownFilters = HashMap<String, String>()

    fun onlyAvailables(): Boolean {
        return onlyAvailables
    }

    fun withPriceTo(priceTo: Long): SearchQuery {
        this.priceTo = priceTo
        return this
    }

    fun withQueryText(query: String?): SearchQuery {
        searchString = query
        return this
    }

    fun withCategory(category: Category?): SearchQuery {
        this.category = category
        return this
    }

    /**
     * Resolves the id through CategoryRepository, so the repository's categories must already be
     * loaded; the result of findCategoryById is stored as it comes back.
     */
    fun withCategoryID(category: Int): SearchQuery {
        assert(CategoryRepository.categories != null)
        this.category = CategoryRepository.findCategoryById(category)
        return this
    }

    fun withDiscoverMethod(method: String?): SearchQuery {
        discover_method = method
        return this
    }

    fun withOnlyAvailables(onlyAvailables: Boolean): SearchQuery {
        this.onlyAvailables = onlyAvailables
        return this
    }


    /**
     * @param pages a pages start from 0
     * @return this same object
     */
    fun withPageNumber(pages: Int): SearchQuery {
        page = pages
        return this
    }

    /**
     * Ints are widened to Long; pass -1 for either side to leave it unset.
     */
    fun withPriceLimit(priceFrom: Int, priceTo: Int): SearchQuery {
        this.priceFrom = priceFrom.toLong()
        this.priceTo = priceTo.toLong()
        return this
    }

    fun withPriceFrom(priceFrom: Long): SearchQuery {
        this.priceFrom = priceFrom
        return this
    }

    /**
     * Sets the query text together with the spell-check fields, which getParamsAsMap sends as sq,
     * nsq and spell whenever they are non-null.
     */
    fun withSpellChecker(query: String?, sq: String?, nsq: String?, spell: String?): SearchQuery {
        searchString = query
        this.sq = sq
        this.nsq = nsq
        this.spell = spell
        return this
    }

    fun withBrandId(brand: Int): SearchQuery {
        this.brand = brand
        return this
    }

    fun setBrandId(brand: Int): SearchQuery {
        this.brand = brand
        return this
    }

    fun withOrder(order: String?): SearchQuery {
        this.order = order
        return this
    }

    /**
     * Switches which badge getFilterBadges shows first: false shows the search-text badge, true
     * shows the category badge instead.
     */
    var isFromSearchFragment: Boolean = false
    /**
     * Supplies the brand names for the brand badge; without it no brand badge is produced even
     * when brand is set.
     */
    private var brandFilterAttributeModel: FilterAttributeModel? = null
    fun setAttributeOfBrand(brandFilterAttributeModel: FilterAttributeModel?): SearchQuery {
        this.brandFilterAttributeModel = brandFilterAttributeModel
        return this
    }


    constructor()

    override fun toString(): String {
         return "ProductQuery{" +
                "searchString='" + searchString + '\'' +
                ", priceFrom=" + priceFrom +
                ", priceTo=" + priceTo +
                ", category=" + category +
                ", page=" + page +
                ", onlyAvailables=" + onlyAvailables +
                '}'
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): SearchQuery {
        // super.clone copies field references only, so category and brandFilterAttributeModel stay
        // shared with the original while the collections below are rebuilt.
        val result = super.clone() as SearchQuery
        val togglesClone = HashMap<String, Boolean>()
        for ((key, value) in result.toggles) {
            togglesClone[key] = value
        }
        val dropDownFiltersClone = HashMap<String, String>()
        for ((key, value) in result.dropDownFilters) {
            dropDownFiltersClone[key] = value
        }
        // Each filter model is cloned too, so changing values on the copy's filters leaves the
        // original's filters untouched.
        val searchMultiChoiceFiltersClone: MutableList<SearchMultiChoiceFilterModel> = ArrayList()
        for (model in result.searchMultiChoiceFilters) {
            searchMultiChoiceFiltersClone.add(model.clone())
        }
        val searchSingleChoiceFiltersClone: MutableList<SearchSingleChoiceFilterModel> = ArrayList()
        for (model in result.searchSingleChoiceFilters) {
            searchSingleChoiceFiltersClone.add(model.clone())
        }
        result.searchMultiChoiceFilters = searchMultiChoiceFiltersClone
        result.searchSingleChoiceFilters = searchSingleChoiceFiltersClone
        result.toggles = togglesClone
        result.dropDownFilters = dropDownFiltersClone
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares only page, priceFrom, priceTo and searchString; category, order, brand, toggles and
     * all filters are ignored, so two queries differing only in filters are equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val query = o as SearchQuery
        if (page == -1) {
            if (query.page != -1) return false
        } else if (page != query.page) return false
        if (priceFrom == -1L) {
            if (query.priceFrom != -1L) return false
        } else if (priceFrom != query.priceFrom) return false
        if (priceTo == -1L) {
            if (query.priceTo != -1L) return false
        } else if (priceTo != query.priceTo) return false
        return if (searchString != null) {
            (searchString == query.searchString)
        } else query.searchString == null
    }

    /**
     * Builds badges in a fixed order: text or category, price from, price to, availability, sort,
     * brand, multi-choice, then single-choice filters. With priceFrom 50000 and priceTo 0, only
     * the "from" badge is added, since each bound needs to be above 0.
     */
    fun getFilterBadges(context: Context): ArrayList<FilterBadgeModel> {
        val filterBadgeModels = ArrayList<FilterBadgeModel>()
        if (searchString != null && searchString != "" && !isFromSearchFragment) {
            filterBadgeModels.add(
                FilterBadgeModel(
                    "«" + searchString + '»',
                    FilterBadgeModel.BadgeType.SEARCH
                )
            )
        }
        if (category != null && isFromSearchFragment) {
            if (category!!.title != null && !category!!.title.isEmpty()) {
                filterBadgeModels.add(
                    FilterBadgeModel(
                        category!!.title,
                        FilterBadgeModel.BadgeType.CATEGORY
                    )
                )
            }
        }
        if (priceFrom > 0) {
            filterBadgeModels.add(
                FilterBadgeModel(
                    context.getString(R.string.from) + " " + PriceFormatter.formatPrice(priceFrom) + " " + context.getString(
                        R.string.tuman
                    ),
                    FilterBadgeModel.BadgeType.PRICEFROM
                )
            )
        }
        if (priceTo > 0) {
            filterBadgeModels.add(
                FilterBadgeModel(
                    context.getString(R.string.to) + " " + PriceFormatter.formatPrice(priceTo) + " " + context.getString(
                        R.string.tuman
                    ),
                    FilterBadgeModel.BadgeType.PRICETO
                )
            )
        }
        if (onlyAvailables) {
            filterBadgeModels.add(
                FilterBadgeModel(
                    context.getString(R.string.refine_dialog_query_available_products),
                    FilterBadgeModel.BadgeType.AVAILABILITY
                )
            )
        }
        // Empty and "popularity" orders get no badge, so the default sort never shows as a filter.
        if (order != null && order != "" && order != "popularity") {
            filterBadgeModels.add(
                FilterBadgeModel(
                    context.getString(SORT_OPTIONS!![order!!]!!),
                    FilterBadgeModel.BadgeType.SORT
                )
            )
        }
        if (brandFilterAttributeModel != null) {
            // One badge is added for every item whose id equals brand, so duplicate ids in the
            // items would produce duplicate badges.
            for ((_, id, name) in brandFilterAttributeModel!!.items) {
                if (id == brand) filterBadgeModels.add(
                    FilterBadgeModel(
                        name,
                        FilterBadgeModel.BadgeType.BRAND
                    )
                )
            }
        }
        // Each multi-choice filter is labelled by its attribute's title, not by the chosen values.
        for ((_, _, filterAttributeModel) in searchMultiChoiceFilters) {
            filterBadgeModels.add(
                FilterBadgeModel(
                    filterAttributeModel.title, FilterBadgeModel.BadgeType.MULTIPLE_CHOICE
                )
            )
        }
        // Single-choice filters are labelled by the display name stored when the filter was added.
        for ((_, _, name) in searchSingleChoiceFilters) {
            filterBadgeModels.add(
                FilterBadgeModel(
                    name, FilterBadgeModel.BadgeType.SINGLE_CHOICE
                )
            )
        }
        return filterBadgeModels
    }

    /**
     * Keyed by the attribute's slug: an existing entry has its values replaced, or is removed when
     * values is empty; a new entry is added only when values is non-empty, so an empty string for
     * an unknown slug does nothing.
     */
    fun addMultipleChoiceFilter(
        filterAttributeModel: FilterAttributeModel,
        values: String
    ) {
        val selectedMultiChoiceFilterByUser = getMultipleChoiceFiltersIfExists(
            filterAttributeModel.slug
        )
        if (selectedMultiChoiceFilterByUser != null) {
            if (values.length == 0) {
                searchMultiChoiceFilters.remove(selectedMultiChoiceFilterByUser)
                return
            }
            selectedMultiChoiceFilterByUser.values = values
            return
        }
        if (values.length == 0) return
        searchMultiChoiceFilters.add(
            SearchMultiChoiceFilterModel(
                filterAttributeModel.slug, values, filterAttributeModel
            )
        )
    }

    /**
     * Linear search returning the first entry whose slug matches, or null.
     */
    private fun getMultipleChoiceFiltersIfExists(selectedAttributeTitle: String?): SearchMultiChoiceFilterModel? {
        // if user have chosen an item, user-chosen item returns, else it returns null
        var selectedAttributeModelByUser: SearchMultiChoiceFilterModel? = null
        for (unit in searchMultiChoiceFilters) {
            if (unit.slug == selectedAttributeTitle) {
                selectedAttributeModelByUser = unit
                break
            }
        }
        return selectedAttributeModelByUser
    }

    /**
     * Looks up by the attribute's title rather than by slug and returns its raw values string, or
     * "" when no filter has that title.
     */
    fun getMultipleChoiceFilter(title: String): String {
        for (unit in searchMultiChoiceFilters) {
            val values = unit.values
            if (unit.filterAttributeModel.title == title) {
                return values
            }
        }
        return ""
    }

    /**
     * Later steps overwrite earlier keys: filters, then toggles, then drop-down filters can
     * replace a fixed key such as sort, while page is written last and so can never be overridden.
     */
    fun getParamsAsMap(): Map<String, String> {
        val params: MutableMap<String, String> =
            HashMap(10)
        // Only the text is URI-encoded; every other value is put in as a plain string.
        if (searchString != null) params["q"] = Uri.encode(searchString)
        if (priceFrom != -1L) params["price__gt"] = "" + priceFrom
        if (priceTo != -1L) params["price__lt"] = "" + priceTo
        if (category != null) params["category"] = "" + category!!.id
        if (order != null) params["sort"] = order!!
        if (sq != null) params["sq"] = sq!!
        if (nsq != null) params["nsq"] = nsq!!
        if (spell != null) params["spell"] = spell!!
        // Sends any brand above -2 except 0: brand -1 is sent as "-1", while 0 and -5 are left
        // out.
        if (brand > -2 && brand != 0) params["brand"] = brand.toString()
        if (discover_method != null)
            params["discover_method"] = discover_method!!
        if (onlyAvailables) params["available"] = "true"

        for ((key, value) in
        searchMultiChoiceFilters) {
            params[key] = value
        }
        for ((key, value) in
        searchSingleChoiceFilters) {
            params[key] = value
        }

        for ((key, value) in toggles) {
            params[key] = value.toString()
            // For the shop_type toggle, the value is always "offline", whatever its boolean is.
            if (key == "shop_type"){
                params[key] = "offline"
            }
        }

        for (entry in dropDownFilters.entries) {
            params[entry.key] = entry.value
        }

        params["page"] = "" + page
        return params
    }

    /**
     * Copies only the fields that are set in aQuery, using null and -1 as unset markers, so a
     * partial query can be layered onto this one. onlyAvailables is always copied, so aQuery's
     * false clears a true here. A null aQuery leaves this query unchanged.
     */
    fun overrideWith(aQuery: SearchQuery?): SearchQuery {
        if (aQuery != null) {
            if (aQuery.searchString != null) searchString = aQuery.searchString
            if (aQuery.priceFrom != -1L) priceFrom = aQuery.priceFrom
            if (aQuery.priceTo != -1L) priceTo = aQuery.priceTo
            if (aQuery.category != null) category = aQuery.category
            if (aQuery.page != -1) page = aQuery.page
            if (aQuery.order != null) order = aQuery.order
            onlyAvailables = aQuery.onlyAvailables
        }
        return this
    }

    /**
     * Matches on the attribute model's slug. It returns right after remove, so the loop never
     * continues over the changed list; true means a filter was removed.
     */
    fun removeMultipleChoiceFilter(slug: String): Boolean {
        for (filter in searchMultiChoiceFilters) {
            if (filter.filterAttributeModel.slug == slug) {
                searchMultiChoiceFilters.remove(filter)
                return true
            }
        }
        return false
    }

    /**
     * An empty value returns at once, so unlike the multi-choice case it cannot clear an existing
     * selection; use removeSingleChoiceFilter for that. name must not be null, or the !! throws.
     */
    fun addSingleChoiceFilter(
        filterAttributeModel: FilterAttributeModel,
        value: String,
        name: String?
    ) {
        if (value.length == 0) {
            return
        }
        val singleChoiceFilterByUser = getSingleChoiceFiltersIfExists(
            filterAttributeModel.slug
        )
        if (singleChoiceFilterByUser != null) {
            singleChoiceFilterByUser.value = value
            singleChoiceFilterByUser.name = name!!
            return
        }
        searchSingleChoiceFilters.add(
            SearchSingleChoiceFilterModel(
                filterAttributeModel.slug, value, name!!, filterAttributeModel
            )
        )
    }

    private fun getSingleChoiceFiltersIfExists(slug: String?): SearchSingleChoiceFilterModel? {
        //get selected item by user if exists in 'newGivenFilterFromUserModel'
        // if user have chosen an item, user-chosen item returns, else it returns null
        var newGivenFilterFromUserModel: SearchSingleChoiceFilterModel? = null
        for (unit in searchSingleChoiceFilters) {
            if (unit.slug == slug) {
                newGivenFilterFromUserModel = unit
                break
            }
        }
        return newGivenFilterFromUserModel
    }

    /**
     * Returns the stored display name, not the value sent as a parameter, or "" when the slug has
     * no filter.
     */
    fun getSingleChoiceFilter(slug: String): String {
        for (unit in searchSingleChoiceFilters) {
            val values = unit.name
            if (unit.slug == slug) {
                return values
            }
        }
        return ""
    }

    /**
     * Removes the first filter with this slug and stops right away, so the list is not iterated
     * after it changes; returns whether anything was removed.
     */
    fun removeSingleChoiceFilter(slug: String): Boolean {
        for (filter in searchSingleChoiceFilters) {
            if (filter.slug == slug) {
                searchSingleChoiceFilters.remove(filter)
                return true
            }
        }
        return false
    }

    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<SearchQuery> {
        override fun createFromParcel(parcel: Parcel): SearchQuery {
            parcel.readInt()
            return SearchQuery()
        }

        override fun newArray(size: Int): Array<SearchQuery?> {
            return arrayOfNulls<SearchQuery>(size)
        }
    }

    companion object {
        private const val TAG = "ProductQuery"

        @JvmField
        val CREATOR: Parcelable.Creator<SearchQuery> = Creator()

        /**
         * Maps each sort key sent to the server to the string resource used for its badge label;
         * the map is wrapped as unmodifiable, and the LinkedHashMap keeps the insertion order.
         */
        @JvmField
        var SORT_OPTIONS: Map<String, Int>?

        init {
            val sortOptions = LinkedHashMap<String, Int>(3)
            sortOptions["price"] = R.string.cheapest
            sortOptions["-price"] = R.string.expensive
            sortOptions["popularity"] = R.string.popular
            sortOptions["-date"] = R.string.newest
            SORT_OPTIONS = Collections.unmodifiableMap(sortOptions)
        }
    }

    /** Whether a price bound is set (-1 is unset). */
    fun hasPriceLimit(): Boolean {
        return priceFrom != -1L || priceTo != -1L
    }
}
