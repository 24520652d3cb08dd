package ir.obverio.Fragments.baseproduct.detail.loader;

/** The stages {@link BaseProductDataLoader} reports, in the order they arrive. */
public enum LoadedDataType {
    /** The product passed in (from a list card) is there to show at once. */
    SIMPLE,
    /** The full product arrived for a page opened by key only. */
    RANDOM_KEY,
    /** The full product arrived for a page opened with a product. */
    MORE_INFO,
    /** The similar listings arrived. */
    SHEYPOOR,
    /** Nothing more to load. */
    SIMILARITY
}
