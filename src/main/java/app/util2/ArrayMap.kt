/*
 * Maps keys to values using two parallel arrays. hashes holds each key's hash in ascending order,
 * and array interleaves keys and values, so entry i lives at 2i and 2i+1. Lookups binary-search
 * hashes, then scan the run of equal hashes for a matching key; null keys are filed under hash 0.
 * put reuses the search's negative result as the insertion point, growing both arrays and shifting
 * later entries right. equals, hashCode and toString read only the first size entries.
 */
package app.util2

import java.util.ConcurrentModificationException

/**
 * A compact array-backed map for small collections. Entries are kept sorted by the hash code of
 * their keys.
 */
class ArrayMap<K, V> {
    /**
     * Only the first size slots are meaningful; later slots are spare capacity.
     */
    var hashes: IntArray = EmptyArrays.EMPTY_INTS

    /**
     * Holds twice as many slots as hashes, with key then value for each entry.
     */
    var array: Array<Any?> = EmptyArrays.EMPTY_OBJECTS

    var size: Int = 0

    fun get(key: K?): V? {
        val index = if (key == null) indexOfNullValue() else indexOf(key.hashCode(), key)
        // A stored null value and a missing key both yield null here.
        return if (index >= 0) array[(index shl 1) + 1] as V? else null
    }

    /**
     * Returns the entry index, or the bitwise inverse of the insertion point when the key is
     * absent, so a negative result both signals a miss and says where to insert.
     */
    fun indexOf(hash: Int, key: Any?): Int {
        val n = size
        if (n == 0) return -1
        var lo = 0
        var hi = n - 1
        var index: Int
        while (true) {
            // No entry has this hash; lo is where it would go, and ~lo is negative even when lo is
            // 0.
            if (lo > hi) {
                index = lo.inv()
                break
            }
            // ushr keeps the midpoint correct even if lo + hi overflows Int.
            val mid = (lo + hi) ushr 1
            val midHash = hashes[mid]

            index =
                when {
                    midHash < hash -> {
                        lo = mid + 1
                        continue
                    }
                    midHash > hash -> {
                        hi = mid - 1
                        continue
                    }
                    else -> {
                        mid
                    }
                }
            break
        }
        // Other keys with the same hash may sit on either side of mid, so both neighbours are
        // scanned.
        if (index < 0 || key == array[index shl 1]) return index
        var i = index + 1
        while (i < n && hashes[i] == hash) {
            if (key == array[i shl 1]) return i
            i++
        }
        index--
        while (index >= 0 && hashes[index] == hash) {
            if (key == array[index shl 1]) return index
            index--
        }
        // Example: with hashes [3, 7, 7, 9] and no matching key of hash 7, the forward scan stops
        // at i = 3 and the backward scan fails. The result ~3 = -4 places the new entry after the
        // run of equal hashes.
        return i.inv()
    }

    /**
     * Same search as indexOf, fixed at hash 0 and matching only a null key. Non-null keys whose
     * hashCode is 0 share the run and are skipped.
     */
    fun indexOfNullValue(): Int {
        val n = size
        if (n == 0) return -1
        var lo = 0
        var hi = n - 1
        var index: Int
        while (true) {
            if (lo > hi) {
                index = lo.inv()
                break
            }
            val mid = (lo + hi) ushr 1
            val midHash = hashes[mid]

            index =
                when {
                    midHash < 0 -> {
                        lo = mid + 1
                        continue
                    }
                    midHash > 0 -> {
                        hi = mid - 1
                        continue
                    }
                    else -> {
                        mid
                    }
                }
            break
        }
        if (index < 0 || array[index shl 1] == null) return index
        var i = index + 1
        while (i < n && hashes[i] == 0) {
            if (array[i shl 1] == null) return i
            i++
        }
        index--
        while (index >= 0 && hashes[index] == 0) {
            if (array[index shl 1] == null) return index
            index--
        }
        return i.inv()
    }

    fun put(key: K?, value: V?): V? {
        val oldSize = size
        val hash: Int
        val index: Int
        if (key == null) {
            hash = 0
            index = indexOfNullValue()
        } else {
            hash = key.hashCode()
            index = indexOf(hash, key)
        }
        // For an existing key the value is replaced in place, the old one is returned, and size is
        // unchanged.
        if (index >= 0) {
            val valueIndex = (index shl 1) + 1
            val old = array[valueIndex]
            array[valueIndex] = value
            return old as V?
        }

        val insert = index.inv()
        // Capacity grows 0 to 4, 4 to 8, then by half from 8 on, for example 8 to 12 and 12 to 18.
        if (oldSize >= hashes.size) {
            val newSize = when {
                oldSize >= 8 -> oldSize + (oldSize shr 1)
                oldSize >= 4 -> 8
                else -> 4
            }
            hashes = hashes.copyOf(newSize)
            array = array.copyOf(newSize shl 1)
            // Comparing with the size read on entry detects another put that changed the map
            // during the copy.
            if (oldSize != size) throw ConcurrentModificationException()
        }
        if (insert < oldSize) {
            // Shifts hashes, and keys and values two slots at a time, one entry right from insert,
            // opening a gap there.
            hashes.copyInto(hashes, destinationOffset = insert + 1, startIndex = insert, endIndex = oldSize)
            array.copyInto(
                array,
                destinationOffset = (insert + 1) shl 1,
                startIndex = insert shl 1,
                endIndex = size shl 1
            )
        }
        // Rechecks before writing, so a concurrent change or an out-of-range insertion point
        // throws instead of corrupting the arrays.
        if (oldSize != size || insert >= hashes.size) throw ConcurrentModificationException()
        hashes[insert] = hash
        array[insert shl 1] = key
        array[(insert shl 1) + 1] = value
        size++
        return null
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is ArrayMap<*, *> -> {
                if (size != other.size) {
                    false
                } else {
                    try {
                        for (i in 0 until size) {
                            val o1 = array[i shl 1]
                            val o2 = array[(i shl 1) + 1]
                            val o3 = (other as ArrayMap<Any?, Any?>).get(o1)
                            // A null value also needs a presence check, because get returns null
                            // for a missing key too.
                            if (o2 == null) {
                                if (o3 != null) return false
                                if ((if (o1 == null) other.indexOfNullValue() else other.indexOf(o1.hashCode(), o1)) < 0) {
                                    return false
                                }
                            } else if (o2 != o3) {
                                return false
                            }
                        }
                        true
                    } catch (e: NullPointerException) {
                        false
                    } catch (e: ClassCastException) {
                        false
                    }
                }
            }
            other is Map<*, *> -> {
                if (size != other.size) {
                    false
                } else {
                    try {
                        val map = other as Map<Any?, Any?>
                        for (i in 0 until size) {
                            val o1 = array[i shl 1]
                            val o2 = array[(i shl 1) + 1]
                            val o3 = map[o1]
                            if (o2 == null) {
                                if (o3 != null) return false
                                if (!map.containsKey(o1)) return false
                            } else if (o2 != o3) {
                                return false
                            }
                        }
                        true
                    } catch (e: NullPointerException) {
                        // A map whose lookups reject null or foreign key types makes equals return
                        // false instead of throwing.
                        false
                    } catch (e: ClassCastException) {
                        false
                    }
                }
            }
            else -> false
        }
    }

    /**
     * Sums, per entry, value hash XOR key hash, so the result does not depend on entry order. A
     * null value counts as 0, and a null key contributes its stored hash of 0.
     */
    override fun hashCode(): Int {
        var result = 0
        var i = 0
        val s: Int = size
        var valueIndex = 1
        while (i < s) {
            val o = array[valueIndex]
            result += (o?.hashCode() ?: 0) xor hashes[i]
            i++
            valueIndex += 2
        }
        return result
    }

    override fun toString(): String {
        if (size <= 0) return "{}"
        // 28 characters per entry is only the builder's starting capacity.
        val builder = StringBuilder(size * 28)
        builder.append('{')
        for (i in 0 until size) {
            if (i > 0) builder.append(", ")
            val o = array[i shl 1]
            // Prints a placeholder for a self-reference, which avoids endless recursion into this
            // toString.
            if (o !== this) builder.append(o) else builder.append("(this Map)")
            builder.append('=')
            val o1 = array[(i shl 1) + 1]
            if (o1 !== this) builder.append(o1) else builder.append("(this Map)")
        }
        builder.append('}')
        return builder.toString()
    }
}
