/*
 * Converts font sizes between sp and dp using two parallel lookup tables, and interpolates
 * linearly between neighbouring entries. The converter only holds the tables. Both directions call
 * the shared interpolator with the arrays swapped, so each table must be sorted ascending for the
 * binary search to find the right neighbours.
 */
package app.fontscale

import java.util.Arrays
import kotlin.math.abs
import kotlin.math.sign

class FontScaleConverterImpl(
    val fromSpValues: FloatArray,
    val toDpValues: FloatArray
) : FontScaleConverter {

    init {
        // Entries are paired by index, so the tables must have equal lengths. The interpolator
        // also reads index 0 and the last index, so an empty table is rejected here.
        if (fromSpValues.size != toDpValues.size || fromSpValues.isEmpty()) {
            throw IllegalArgumentException("Array lengths must match and be nonzero")
        }
    }

    override fun toSp(dp: Float): Float = Interpolator.interpolate(dp, toDpValues, fromSpValues)
    override fun toDp(sp: Float): Float = Interpolator.interpolate(sp, fromSpValues, toDpValues)

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other == null -> false
        other !is FontScaleConverterImpl -> false
        else -> Arrays.equals(fromSpValues, other.fromSpValues) && Arrays.equals(toDpValues, other.toDpValues)
    }

    /**
     * Hashes the array contents rather than the array references, which keeps it consistent with
     * equals.
     */
    override fun hashCode(): Int = 31 * Arrays.hashCode(fromSpValues) + Arrays.hashCode(toDpValues)
    override fun toString(): String = "FontScaleConverter{fromSpValues=${Arrays.toString(fromSpValues)}, toDpValues=${Arrays.toString(toDpValues)}}"

    object Interpolator {
        fun interpolate(value: Float, fromArray: FloatArray, toArray: FloatArray): Float {
            // The tables cover magnitudes only, and the sign is put back at the end, so -14 maps
            // to the negation of what 14 maps to.
            val absValue = abs(value)
            val signum = sign(value)
            val index = Arrays.binarySearch(fromArray, absValue)
            if (index >= 0) return toArray[index] * signum
            // On a miss, binarySearch returns -(insertion point) - 1. For a table of [8, 10, 12]
            // and a value of 11 it returns -3, which gives above = 2 and below = 1.
            val above = -(index + 1)
            val below = above - 1
            if (below >= fromArray.size - 1) {
                // Past the table: scale linearly by the last known ratio
                val lastFrom = fromArray[fromArray.size - 1]
                val lastTo = toArray[fromArray.size - 1]
                // This uses the signed value directly, so no signum multiply is needed.
                return if (lastFrom == 0.0f) 0.0f else (lastTo / lastFrom) * value
            }
            val startFrom: Float
            val endFrom: Float
            val startTo: Float
            val endTo: Float
            // Values below the first entry interpolate from (0, 0) to the first pair.
            if (below == -1) {
                startFrom = 0.0f
                endFrom = fromArray[0]
                startTo = 0.0f
                endTo = toArray[0]
            } else {
                startFrom = fromArray[below]
                endFrom = fromArray[above]
                startTo = toArray[below]
                endTo = toArray[above]
            }
            // With from = [8, 10], to = [16, 20] and value 9, the proportion is 0.5 and the result
            // is 18. The clamp keeps the result between the two neighbours.
            val proportion = if (startFrom == endFrom) 0.0f else (absValue - startFrom) / (endFrom - startFrom)
            return ((endTo - startTo) * Math.max(0.0f, Math.min(1.0f, proportion)) + startTo) * signum
        }
    }
}
