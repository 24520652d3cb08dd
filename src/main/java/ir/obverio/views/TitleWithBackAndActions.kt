/*
 * A header row that inflates its binding while being constructed, adds the binding's root to
 * itself and gives the back button a click listener. setBase then stores a product, shows its
 * name1 as the title and passes the product on to the actions view.
 */
package ir.obverio.views

import V5.ViewClickListener
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import i6.TitleWithActionsAndBackBinding
import ir.obverio.models.BaseProduct

class TitleWithBackAndActions(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs, 0) {

    /**
     * Assigned only by setBase, so reading it before the first setBase call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var baseProduct: BaseProduct
    var binding: TitleWithActionsAndBackBinding =
        TitleWithActionsAndBackBinding
            .inflate(LayoutInflater.from(context), this, false)
            .also {
                // Inflation used attachToRoot false, so the root is added here by hand.
                addView(it.root)
                it.back.setOnClickListener(ViewClickListener(this, 4))
                it.back.setOnClickListener(ViewClickListener(this, 4))
            }

    fun setBase(base: BaseProduct) {
        baseProduct = base
        binding.title.text = baseProduct.name1
        binding.actions.setBaseProduct(base)
    }

}
