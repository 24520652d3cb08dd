/*
 * Orders two items in ascending order by the Float taken from h().e(r0.u_2.n, PendingError) on
 * each. A result that is not a Number makes the cast throw.
 */
package render

val FloatPropertyComparator: (r0.q_2, r0.q_2) -> Int =
        { a: r0.q_2, b: r0.q_2 ->
            val aProp: Float = (a.h().e(r0.u_2.n, PendingError) as Number).toFloat()
            val bProp: Float = (b.h().e(r0.u_2.n, PendingError) as Number).toFloat()
            aProp.compareTo(bProp)
        }
