package checks

import A1.c_2
import X.d_2
import app.ui.semantics.q_2
import kotlin.math.abs

internal object SpacingChecker {
  /**
   * Returns true when fewer than two nodes are given, or when the summed y distances between
   * neighbouring nodes are smaller than the summed x distances.
   */
  internal fun hasValidSpacing(positions: ArrayList<q_2>): Boolean {
    if (positions.size >= 2) {
      val deltas =
          positions.zipWithNext { previous, current ->
            d_2(
                c_2.a(
                    abs(d_2.c(previous.e().a()) - d_2.c(current.e().a())),
                    abs(d_2.d(previous.e().a()) - d_2.d(current.e().a())),
                ))
          }
      val total =
          if (deltas.size == 1) {
            deltas.first().a
          } else {
            // Two or more deltas are folded pairwise through d_2.g. A single delta is used as it
            // is.
            deltas.reduce { sum, delta -> d_2(d_2.g(sum.a, delta.a)) }.a
          }
      // Equal components also fail, so the check requires a strict "less than".
      if (!(d_2.d(total) < d_2.c(total))) {
        return false
      }
    }
    return true
  }
}
