/*
 * Wraps the product's badges composable in AppTheme, so the card's ComposeView can show them.
 */
package ir.obverio.Fragments.baseproduct.detail.views

import androidx.compose.runtime.Composable
import ir.obverio.models.BaseProduct
import theme.AppTheme

class BaseProductCardContent(private val product: BaseProduct) {

    @Composable
    fun Content() {
        AppTheme {
            BaseProductBadges(product)
        }
    }
}
