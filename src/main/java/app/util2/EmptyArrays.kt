package app.util2

/**
 * Shared constants for internal empty-array sentinels used by collection types.
 */
object EmptyArrays {
    /**
     * Put replaces these with new arrays before its first write.
     */
    val EMPTY_INTS: IntArray = intArrayOf()
    val EMPTY_OBJECTS: Array<Any?> = arrayOf()
}
