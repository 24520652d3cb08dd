/*
 * Models a product that arrives as server JSON, is stored in a local ORMLite table through its
 * annotated columns, and is passed between Android components as a Parcelable. Gson fills
 * instances either through BaseDeserializer, which also builds a two-entry shop ordering from the
 * products_info and products_in_store_info objects, or through ListDeserializer for paged lists.
 * ListDeserializer also writes the page count and the like or watch next-page links into static
 * fields shared by every instance. Only annotated fields reach the table and only fields written
 * in writeToParcel survive parceling, so which fields are filled depends on the path that produced
 * the object. Accessors add small derivations such as breadcrumb ids, highlighted search names and
 * category lookups.
 */
package ir.obverio.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ir.obverio.network.GsonProvider;
import ir.obverio.network.repository.CategoryRepository;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import t6.PriceFormatter;

import events.LikeWatchSource;
import search.SearchType;

@DatabaseTable(tableName = "BaseProduct")
public class BaseProduct implements Parcelable, Cloneable {
    /**
     * Delegates to the Parcel constructor, which reads fields back in exactly the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<BaseProduct> CREATOR = new Parcelable.Creator<BaseProduct>() {
        @Override
        public BaseProduct createFromParcel(Parcel source) {
            return new BaseProduct(source);
        }

        @Override
        public BaseProduct[] newArray(int size) {
            return new BaseProduct[size];
        }
    };
    public static final String CARD_TYPE_COVER_IMAGE_VALUE = "cover-img";
    public static final String CARD_TYPE_TALL_IMAGE_VALUE = "tall-img";
    public static final String PRICE_TEXT_MODE_ACTIVE = "active";
    public static final String PRICE_TEXT_MODE_DISABLED = "disabled";
    private static final String CARD_TYPE_DEFAULT_VALUE = "default";
    /**
     * Shared by all instances and overwritten by ListDeserializer with the next link of the latest
     * like or watch list page; the text "null" is what getNext yields when there is no further
     * link.
     */
    public static String watch_next = "null";
    public static String like_next = "null";
    /**
     * Total item count from the most recently parsed list page's "count" member, shared by all
     * instances.
     */
    public static int count;
    /**
     * Primary key of the BaseProduct table; equals and hashCode compare only this key, so two
     * objects with the same key are equal even if every other field differs.
     */
    @DatabaseField(id = true, unique = true)
    private String random_key;
    @DatabaseField
    private String image_url;
    @DatabaseField
    private String name1;
    @DatabaseField
    private String name2;
    @DatabaseField
    private int shop_num;
    @DatabaseField
    private int price;
    @DatabaseField
    private int likesCount;
    @DatabaseField
    private String more_info_url;
    @DatabaseField
    private String shop_name;
    @DatabaseField
    private boolean availability;
    @DatabaseField
    private int obverio_category;
    /**
     * Fields without a DatabaseField annotation are not stored in the table; they come from JSON,
     * and only some of them are restored from a parcel.
     */
    private ArrayList<ProductReview> contents;
    private ArrayList<ImageSrc> image_urls;
    private List<Variant> variants;
    private StracturalSpec structural_specs;
    private ProductResp products_in_store_info;
    private ProductResp products_info;
    private String shop_text, title;
    private String price_text;
    private String web_client_absolute_url;
    private String delivery_city_name;
    private String delivery_city_flag;
    private String stock_status;
    private String new_buy_box_button_text;
    private String new_buy_box_button_text2;
    private String new_buy_box_button_badge;
    private String new_buy_box_button_link;
    private String new_buy_box_button_scrol_to_prk;
    private String new_buy_box_source_prk;
    private String new_buy_box_source_type;
    private String new_buy_box_chevron_text;
    private String new_buy_box_button_badge_style;
    private Boolean new_buy_box_show_purchase_warning;
    private String price_text_mode;
    private Boolean show_image;
    private Boolean selected;
    private List<Breadcrumb> breadcrumbs;
    private SellersFilters filters;
    /**
     * Built only by BaseDeserializer as one online entry followed by one offline entry; it stays
     * null for objects from the fallback parse or from a parcel.
     */
    private ArrayList<ShopOrder> clientSideOrdering;
    /**
     * Not parceled or stored; getSearchType turns null into SearchType.NONE.
     */
    private SearchType mSearchType;
    /**
     * Starts non-null, so the getter returns a usable object until a caller sets another value.
     */
    private SpecialOfferEventData mBaseProductEvents = new SpecialOfferEventData(null, null);

    @SerializedName("card_type")
    public String cardType;
    @SerializedName("badges")
    public List<ProductCardBadge> badges;
    @SerializedName("key_specs")
    private List<KeySpecs> keySpecs;
    @SerializedName("max_price")
    private long maxPrice;
    @SerializedName("min_price")
    private long minPrice;
    @SerializedName("is_adv")
    private boolean isAdv;
    private List<DiscountInfo> discount_info;
    @SerializedName("new_buy_box_contact_url")
    public String newBuyBoxContactUrl;
    private String discoverMethod;
    /**
     * Defaults to PRODUCT_CARD and is not parceled, so a parceled copy returns to this default.
     */
    private LikeWatchSource likeAndWatchSource = LikeWatchSource.PRODUCT_CARD;
    @SerializedName("media_urls")
    private List<MediaUrl> mediaUrls;
    @SerializedName("interview_survey_data")
    public InterviewSurveyData interviewSurveyData;
    /**
     * Keeps the empty default when the JSON has no seller_title, because Gson builds the object
     * through the no-argument constructor.
     */
    @SerializedName("seller_title")
    public String sellerTitle = "";

    public BaseProduct() {
    }

    /**
     * Each read must sit at the same position as its write in writeToParcel; a field added to one
     * side only shifts every later read. Fields not read here, such as breadcrumbs, keySpecs,
     * discount_info, mediaUrls and the price bounds, keep their declared defaults.
     */
    public BaseProduct(Parcel in) {
        this.random_key = in.readString();
        this.image_url = in.readString();
        this.name1 = in.readString();
        this.name2 = in.readString();
        this.shop_num = in.readInt();
        this.price = in.readInt();
        this.likesCount = in.readInt();
        this.more_info_url = in.readString();
        this.shop_name = in.readString();
        // Booleans travel as one byte, 1 or 0, and any nonzero byte reads back as true.
        this.availability = in.readByte() != 0;
        this.obverio_category = in.readInt();
        this.contents = in.createTypedArrayList(ProductReview.CREATOR);
        this.image_urls = in.createTypedArrayList(ImageSrc.CREATOR);
        // Reads the variants list as written by writeToParcel (a list of values).
        this.variants = in.readArrayList(Variant.class.getClassLoader());
        this.structural_specs = in.readParcelable(StracturalSpec.class.getClassLoader());
        this.products_in_store_info = in.readParcelable(ProductResp.class.getClassLoader());
        this.products_info = in.readParcelable(ProductResp.class.getClassLoader());
        this.filters = in.readParcelable(SellersFilters.class.getClassLoader());
        this.shop_text = in.readString();
        this.price_text = in.readString();
        this.web_client_absolute_url = in.readString();
        this.delivery_city_name = in.readString();
        this.delivery_city_flag = in.readString();
        this.stock_status = in.readString();
        this.new_buy_box_button_text = in.readString();
        this.new_buy_box_button_text2 = in.readString();
        this.new_buy_box_button_badge = in.readString();
        this.new_buy_box_button_link = in.readString();
        this.new_buy_box_button_scrol_to_prk = in.readString();
        this.new_buy_box_source_prk = in.readString();
        this.new_buy_box_source_type = in.readString();
        this.new_buy_box_chevron_text = in.readString();
        this.new_buy_box_button_badge_style = in.readString();
        this.new_buy_box_show_purchase_warning = in.readByte() != 0;
        this.price_text_mode = in.readString();
        this.title = in.readString();
        this.show_image = in.readByte() != 0;
        this.selected = in.readByte() != 0;
        this.cardType = in.readString();
        this.badges = in.createTypedArrayList(ProductCardBadge.CREATOR);
        this.interviewSurveyData = in.readParcelable(InterviewSurveyData.class.getClassLoader());
    }

    /**
     * Reads the "next" member of a list page. For example, a string URL comes back as that URL; a
     * JSON null is not a primitive, so its toString gives "null"; a missing member also gives
     * "null". ListDeserializer uses the result to update the static next links.
     */
    private static String getNext(JsonElement je) {

        JsonElement jePrevious = je.getAsJsonObject().get("next");
        String next = "null";
        if (jePrevious != null) {
            next = jePrevious.isJsonPrimitive() ? jePrevious.getAsString() : jePrevious.toString();

        }
        return next;
    }

    /**
     * Same rules as getNext applied to "previous". ListDeserializer uses it only to tell which
     * list a page belongs to.
     */
    private static String getPrevious(JsonElement je) {
        JsonElement jePrevious = je.getAsJsonObject().get("previous");
        String previous = "null";
        if (jePrevious != null) {
            previous = jePrevious.isJsonPrimitive() ? jePrevious.getAsString() : jePrevious.toString();

        }
        return previous;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the contract the Parcel constructor reads back. Lists go as typed lists
     * except variants, which is written as a plain list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.random_key);
        dest.writeString(this.image_url);
        dest.writeString(this.name1);
        dest.writeString(this.name2);
        dest.writeInt(this.shop_num);
        dest.writeInt(this.price);
        dest.writeInt(this.likesCount);
        dest.writeString(this.more_info_url);
        dest.writeString(this.shop_name);
        dest.writeByte((byte) (this.availability ? 1 : 0));
        dest.writeInt(this.obverio_category);
        dest.writeTypedList(this.contents);
        dest.writeTypedList(this.image_urls);
        dest.writeList(this.variants);
        dest.writeParcelable(this.structural_specs, flags);
        dest.writeParcelable(this.products_in_store_info, flags);
        dest.writeParcelable(this.products_info, flags);
        dest.writeParcelable(this.filters, flags);
        dest.writeString(this.shop_text);
        dest.writeString(this.price_text);
        dest.writeString(this.web_client_absolute_url);
        dest.writeString(this.delivery_city_name);
        dest.writeString(this.delivery_city_flag);
        dest.writeString(this.stock_status);
        dest.writeString(this.new_buy_box_button_text);
        dest.writeString(this.new_buy_box_button_text2);
        dest.writeString(this.new_buy_box_button_badge);
        dest.writeString(this.new_buy_box_button_link);
        dest.writeString(this.new_buy_box_button_scrol_to_prk);
        dest.writeString(this.new_buy_box_source_prk);
        dest.writeString(this.new_buy_box_source_type);
        dest.writeString(this.new_buy_box_chevron_text);
        dest.writeString(this.new_buy_box_button_badge_style);
        dest.writeByte((byte) (this.new_buy_box_show_purchase_warning ? 1 : 0));
        dest.writeString(this.price_text_mode);
        dest.writeString(this.title);
        dest.writeByte((byte) (this.show_image ? 1 : 0));
        dest.writeByte((byte) (this.selected ? 1 : 0));
        dest.writeString(this.cardType);
        dest.writeTypedList(this.badges);
        dest.writeParcelable(this.interviewSurveyData, flags);
    }

    /**
     * Returns the title of the last breadcrumb, the deepest entry of the path, or an empty string
     * when there are no breadcrumbs.
     */
    public String getCategoryName() {
        if (this.breadcrumbs == null) return "";

        return breadcrumbs.get(breadcrumbs.size() - 1).getTitle();
    }

    public int getObverioCategory() {
        return this.obverio_category;
    }

    public String getRandom_key() {
        return random_key;
    }

    public void setRandom_key(String random_key) {
        this.random_key = random_key;
    }

    public String getImage_url() {
        return image_url;
    }

    public CharSequence getName1() {
        if (name1 != null)
            return name1;
        else
            return "";
    }

    public CharSequence getName2() {
        if (name2 != null)
            return name2;
        else
            return "";
    }

    public long getPrice() {
        return price;
    }

    public List<KeySpecs> getKeySpecs() {
        return keySpecs;
    }

    public long getMaxPrice() {
        return maxPrice;
    }

    public long getMinPrice() {
        return minPrice;
    }

    public boolean getIsAdv() {
        return isAdv;
    }

    public String getMore_info_url() {
        return more_info_url;
    }

    public String getShop_name() {
        return shop_name;
    }

    public List<MediaUrl> getMediaUrls() {
        return mediaUrls;
    }

    public ArrayList<ProductReview> getContents() {
        return contents;
    }

    public ArrayList<ShopOrder> getClientSideOrdering() {
        return clientSideOrdering;
    }

    public String getShopText() {
        return shop_text;
    }

    /**
     * Writes this product's image_url into the element at position i before returning it, which
     * changes that element in the shared list, so later reads of the list also see the image.
     */
    public Product getProduct_info(int i) {
        Product info = products_info.getResult().get(i);
        info.setImage_url(image_url);
        return info;
    }

    public Product getProduct_in_store_info(int i) {
        Product info = products_in_store_info.getResult().get(i);
        info.setImage_url(image_url);
        return info;
    }

    public List<Product> getProducts_info() {
        if (products_info == null) return null;

        return products_info.getResult();
    }

    public List<Product> getProducts_in_store_info() {
        if (products_in_store_info == null) return null;

        return products_in_store_info.getResult();
    }

    /**
     * With no holder yet, wraps the list in a new ProductResp whose other values are zero, false
     * or empty. Otherwise it replaces only the result list and keeps the holder's other values,
     * such as the one getMapSellerUrl reads.
     */
    public void setProducts_info(ArrayList<Product> products_info) {
        if (this.products_info == null)
            this.products_info = new ProductResp(0, false, "", "", 0, products_info, "", "", "", "");
        else
            this.products_info.setResult(products_info);
    }

    public void setProducts_in_store_info(ArrayList<Product> products_in_store_info) {
        if (this.products_in_store_info == null)
            this.products_in_store_info = new ProductResp(0, false, "", "", 0, products_in_store_info, "", "", "", "");
        else
            this.products_in_store_info.setResult(products_in_store_info);

    }

    public String getMapSellerUrl() {
        return products_in_store_info.getMap_sellers_url();
    }

    public void settMore_info_url(String more_info_url) {
        this.more_info_url = more_info_url;
    }

    public StracturalSpec getStructural_specs() {
        return structural_specs;
    }

    public String getPriceText() {
        return price_text;
    }

    public void setPriceText(String priceText) {
        this.price_text = priceText;
    }

    /**
     * True as soon as any header has at least one spec; null specs, or headers whose lists are all
     * empty, give false.
     */
    public boolean shouldShowSpecs() {

        if (this.structural_specs == null) return false;
        for (int i = 0; i < this.structural_specs.getHeaders().size(); i++) {
            if (this.structural_specs.getHeaders().get(i).getSpecsList().size() > 0) return true;
        }
        return false;

    }

    /**
     * Joins breadcrumb ids with commas and drops the trailing comma. For example, ids 5, 12 and 40
     * build "5,12,40," and return "5,12,40"; no breadcrumbs give "".
     */
    public String getBreadcrumbsIDs() {
        StringBuilder ids = new StringBuilder();
        if (this.breadcrumbs == null) return "";
        for (Breadcrumb breadcrumb : this.breadcrumbs) {

            ids.append(breadcrumb.getId());
            ids.append(",");
        }

        if (ids.length() > 0) {
            return ids.substring(0, ids.length() - 1);
        }

        return "";
    }

    /**
     * Returns null rather than an empty array when breadcrumbs are absent; otherwise one title per
     * breadcrumb in path order.
     */
    public String[] getBreadcrumbsTitleAsArray() {
        String[] strings = null;
        if (this.breadcrumbs != null) {
            strings = new String[breadcrumbs.size()];
            for (int i = 0; i < strings.length; i++) {
                strings[i] = breadcrumbs.get(i).getTitle();
            }
        }

        return strings;
    }

    /**
     * Looks up obverio_category in the loaded category tree and returns its parent; 0 when the
     * category is not found.
     */
    public int getParentCategory() {
        ArrayList<Category> categories = CategoryRepository.categories;
        Category category = CategoryRepository.findCategoryById(this.obverio_category);
        if (category != null)
            return category.getCategory_parent();
        return 0;
    }

    public List<Breadcrumb> getBreadcrumbs() {
        return breadcrumbs;
    }

    public String getWeb_client_absolute_url() {
        return web_client_absolute_url;
    }

    public SellersFilters getFilters() {
        return filters;
    }

    public String getDelivery_city_name() {
        return delivery_city_name;
    }

    public String getDelivery_city_flag() {
        return delivery_city_flag;
    }

    public String getStock_status() {
        return stock_status;
    }

    public String getNew_buy_box_button_text() {
        return new_buy_box_button_text;
    }

    public String getNew_buy_box_button_text2() {
        return new_buy_box_button_text2;
    }

    public String getNew_buy_box_button_badge() {
        return new_buy_box_button_badge;
    }

    public String getNew_buy_box_button_link() {
        return new_buy_box_button_link;
    }

    public String getNew_buy_box_button_scrol_to_prk() {
        return new_buy_box_button_scrol_to_prk;
    }

    public String getNew_buy_box_source_prk() {
        return new_buy_box_source_prk;
    }

    public String getNew_buy_box_source_type() {
        return new_buy_box_source_type;
    }

    public String getNew_buy_box_chevron_text() {
        return new_buy_box_chevron_text;
    }

    public String getNew_buy_box_button_badge_style() {
        return new_buy_box_button_badge_style;
    }

    public boolean getNew_buy_box_show_purchase_warning() {
        return new_buy_box_show_purchase_warning;
    }

    /**
     * Returns the first in-store product whose prk equals new_buy_box_source_prk, or null when
     * none matches. Objects.equals also treats two null keys as a match.
     */
    public Product getBuyBoxInStoreProduct() {
        for (Product product : getProducts_in_store_info()) {
            if (Objects.equals(product.getPrk(), new_buy_box_source_prk))
                return product;
        }
        return null;
    }

    public String getPrice_text_mode() {
        return price_text_mode;
    }

    /**
     * Availability here comes from price_text_mode compared case-insensitively with "active", not
     * from the stored availability column.
     */
    public boolean isAvailable() {
        return this.price_text_mode.equalsIgnoreCase(PRICE_TEXT_MODE_ACTIVE);
    }

    public String getTitle() {
        return title;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public boolean getAvailability() {
        return availability;
    }

    public boolean getShowImage() {
        return show_image;
    }

    public boolean getSelected() {
        return selected;
    }

    /**
     * Puts the main image first, then the urls of the first image group only. For example,
     * image_url "a.jpg" and a first group ["b.jpg","c.jpg"] give ["a.jpg","b.jpg","c.jpg"]. It
     * returns null when there are no groups.
     */
    public List<String> getImage_urls() {
        if (image_urls == null || image_urls.isEmpty())
            return null;

        List<String> ret = new ArrayList<>(Collections.singletonList(image_url));
        ret.addAll(image_urls.get(0).getUrls());
        return ret;
    }

    public List<Variant> getVariants() {
        return variants;
    }

    public SpecialOfferEventData getBaseProductSpecialOfferEvent() {
        return mBaseProductEvents;
    }

    public void setBaseProductSpecialOfferEvent(SpecialOfferEventData events) {
        this.mBaseProductEvents = events;
    }

    /**
     * Callers get SearchType.NONE instead of null when no type was set.
     */
    public SearchType getSearchType() {
        return mSearchType == null ? SearchType.NONE : mSearchType;
    }

    public void setSearchType(SearchType mSearchType) {
        this.mSearchType = mSearchType;
    }

    public String getCardType() {
        return cardType;
    }

    public boolean isTallImage() {
        return cardType.equals(CARD_TYPE_TALL_IMAGE_VALUE);
    }

    /**
     * True only for a non-null list with at least one entry.
     */
    public boolean hasDiscount() {
        return discount_info != null && discount_info.size() > 0;
    }

    public List<DiscountInfo> getDiscountInfos() {
        return discount_info;
    }

    public String getDiscoverMethod() {
        return discoverMethod;
    }

    public void setDiscoverMethod(String discoverMethod) {
        this.discoverMethod = discoverMethod;
    }

    public LikeWatchSource getLikeWatchSource() {
        return likeAndWatchSource;
    }

    public void setLikeWatchSource(LikeWatchSource likeWatchSource) {
        this.likeAndWatchSource = likeWatchSource;
    }

    /**
     * Picks a breadcrumb id by path depth. For example, ids [1, 7, 23, 90] give 23 (the third
     * entry) and [1, 7] give 7 (the second); null or empty breadcrumbs give 0.
     */
    public int getSecondLevelCategoryId() {
        if (breadcrumbs == null || breadcrumbs.size() == 0) return 0;
        if (breadcrumbs.size() >= 3) {
            return breadcrumbs.get(2).getId();
        }
        return breadcrumbs.get(1).getId();
    }

    /**
     * Object.clone makes a shallow copy, so lists and other references stay shared with the
     * original. Only the two ProductResp holders are replaced by their own clones, so calling
     * setResult on the copy's holders acts on those clones.
     */
    @Override
    public BaseProduct clone() throws CloneNotSupportedException {
        BaseProduct product = (BaseProduct) super.clone();
        product.products_info = this.products_info.clone();
        product.products_in_store_info = this.products_in_store_info.clone();
        return product;
    }

    /**
     * Highlights the search text inside a product name. For example, name1 "Galaxy Phone" with
     * search "phone" finds index 7 and spans 7 to 12, and the spannable is returned instead of the
     * plain name.
     */
    public CharSequence getName1(SearchQuery query) {
        if (query == null)
            return name1;
        String searchString = query.getSearchString();
        // A null query, a null search string or a one-character search returns name1 without
        // highlighting.
        if (searchString == null || searchString.length() <= 1)
            return name1;
        int index1 = name1.toLowerCase().indexOf(searchString.toLowerCase());
        int index2 = name2.toLowerCase().indexOf(searchString.toLowerCase());
        if (index1 == -1 && index2 == -1)
            return name1;
        // A match in name1 wins; only when name1 has no match is name2 returned, highlighted, in
        // place of name1.
        if (index1 != -1) {
            Spannable spannable = new SpannableStringBuilder(name1);
            // The index comes from lowercased copies, and Math.min keeps the span end within the
            // name's length.
            spannable.setSpan(PriceFormatter.highlightSpan, index1, Math.min(name1.length(), index1 + searchString.length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return spannable;
        } else {
            Spannable spannable = new SpannableStringBuilder(name2);
            spannable.setSpan(PriceFormatter.highlightSpan, index2, Math.min(name2.length(), index2 + searchString.length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return spannable;
        }
    }

    /**
     * Prints only the core columns plus products_info; super.toString appends Object's class name
     * and hash.
     */
    @Override
    public String toString() {
        return "BaseProduct{" +
                "random_key='" + random_key + '\'' +
                ", image_url='" + image_url + '\'' +
                ", name1='" + name1 + '\'' +
                ", name2='" + name2 + '\'' +
                ", shop_num=" + shop_num +
                ", price=" + price +
                ", likesCount=" + likesCount +
                ", more_info_url='" + more_info_url + '\'' +
                ", products_info=" + products_info +
                ", shop_name='" + shop_name + '\'' +
                ", availability=" + availability +
                ", obverio_category=" + obverio_category +
                "} " + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so a subclass instance never equals a
        // BaseProduct.
        if (o == null || getClass() != o.getClass()) return false;
        BaseProduct that = (BaseProduct) o;
        return this.random_key.equals(that.random_key);

    }

    @Override
    public int hashCode() {
        return this.random_key.hashCode();
    }

    /**
     * Parses a list response that is either a bare JSON array or a paged object with count, next,
     * previous and a result or results member. For paged objects it also updates the shared static
     * count and next links.
     */
    public static class ListDeserializer implements JsonDeserializer<ArrayList<BaseProduct>> {

        public ListDeserializer() {
        }

        @Override
        public ArrayList<BaseProduct> deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) throws JsonParseException {

            JsonElement content;
            // A bare array is parsed directly and leaves count and the next links unchanged.
            if (je.isJsonArray())
                return GsonProvider.gson.fromJson(je, type);
            else if (je.getAsJsonObject().get("result") != null)
                content = je.getAsJsonObject().get("result");
            else
                content = je.getAsJsonObject().get("results");
            // The paged form must carry a "count" member.
            count = je.getAsJsonObject().get("count").getAsInt();
            String next = getNext(je);
            String previous = getPrevious(je);

            // A page matches a list when either link mentions it. For example, on the last like
            // page next is "null" but previous contains like/list/, so like_next becomes "null",
            // which marks that there are no more pages.
            if (next.contains("like/list/") || previous.contains("like/list/"))
                like_next = next;

            if (next.contains("watch/list/") || previous.contains("watch/list/"))
                watch_next = next;


            // The items are parsed with the same list type the caller asked for.
            return GsonProvider.gson.fromJson(content, type);
        }
    }

    /**
     * Parses one product and adds the client-side shop ordering taken from its products_info and
     * products_in_store_info objects.
     */
    public static class BaseDeserializer implements JsonDeserializer<BaseProduct> {

        @Override
        public BaseProduct deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) throws JsonParseException {

            try {
                // Parses with a fresh Gson that has this date format, not with GsonProvider.gson.
                BaseProduct baseProduct = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                        .create().fromJson(je, type);

                baseProduct.clientSideOrdering = new ArrayList<>();
                // getAsJsonObject and getAsJsonPrimitive return null for missing members, so a
                // missing object or ordering, title or tab_title value throws NullPointerException
                // in these lines and moves control to the catch block.
                JsonObject productsInfo = je.getAsJsonObject().getAsJsonObject("products_info");
                JsonObject productsInStoreInfo = je.getAsJsonObject().getAsJsonObject("products_in_store_info");
                int productsInfoOrder = productsInfo.getAsJsonPrimitive("ordering").getAsInt();
                String productsInfoTitle = productsInfo.getAsJsonPrimitive("title").getAsString();
                String productsInfoTabTitle = productsInfo.getAsJsonPrimitive("tab_title").getAsString();
                int productsInStoreInfoOrder = productsInStoreInfo.getAsJsonPrimitive("ordering").getAsInt();
                String productsInStoreInfoTitle = productsInStoreInfo.getAsJsonPrimitive("title").getAsString();
                String productsInStoreInfoTabTitle = productsInStoreInfo.getAsJsonPrimitive("tab_title").getAsString();

                ShopOrder shopOrderOnline = new ShopOrder(ShopOrder.Shop.ONLINE_SHOP,
                        productsInfoOrder,
                        productsInfoTitle,
                        productsInfoTabTitle);

                ShopOrder shopOrderOffline = new ShopOrder(ShopOrder.Shop.OFFLINE_SHOP,
                        productsInStoreInfoOrder,
                        productsInStoreInfoTitle,
                        productsInStoreInfoTabTitle);

                // Online is always added before offline.
                baseProduct.clientSideOrdering.add(shopOrderOnline);
                baseProduct.clientSideOrdering.add(shopOrderOffline);

                return baseProduct;
            } catch (NullPointerException nullPointerException) {
                return GsonProvider.gson.fromJson(je, type);
            }
        }

    }

    /** The product's image groups as the server sent them (the header and the gallery read them). */
    public ArrayList<ImageSrc> getImageSrcs() {
        // Returns the group list itself, while getImage_urls flattens the main image and the first
        // group into one list of strings.
        return image_urls;
    }
}
