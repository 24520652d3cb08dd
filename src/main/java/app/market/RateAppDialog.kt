/*
 * Builds a bottom-anchored rating dialog with a title, a description, up to two store buttons and
 * an optional store link. showRateDialog inflates and checks the layout, applies window settings
 * that depend on closable, and fills the buttons through bindStoreButton. That method picks the
 * label, icon and click listener for each store key. Listeners receive this instance, and the
 * created dialog is kept in the dialog field.
 */
package app.market

import app.externalweb.DispatchClickListener
import app.listeners.ToolbarClickListener
import androidx.viewbinding.ViewBindings
import ir.obverio.R
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView

class RateAppDialog(@JvmField val context: Context) {
    /**
     * Replaced on each showRateDialog call; null until the first one.
     */
    var dialog: Dialog? = null

    fun bindStoreButton(store: String, layout: LinearLayout, title: TextView, icon: ImageView) {
        // Only three store keys are recognised; any other value, including a differently spelled
        // one, hides the button's layout rather than failing.
        when(store) {
            "google_play" -> {
                title.text = context.getString(R.string.google_play)
                icon.setImageResource(R.drawable.google_play)
                layout.setOnClickListener(DispatchClickListener(this, 1))
            }
            "cafe_bazaar" -> {
                title.text = context.getString(R.string.cafe_bazaar)
                icon.setImageResource(R.drawable.cafe_bazaar)
                layout.setOnClickListener(ToolbarClickListener(context, 2))
            }
            "myket" -> {
                title.text = context.getString(R.string.myket)
                icon.setImageResource(R.drawable.myket)
                layout.setOnClickListener(MyketClickListener(this))
            }
            else -> {
                layout.visibility = View.GONE
            }
        }
    }

    fun showRateDialog(closable: Boolean, title: String, description: String, stores: List<String>?, storeUrl: String?) {
        dialog = Dialog(context)
        val dialogLayout: View = dialog?.layoutInflater!!.inflate(R.layout.rate_dialog_layout, null)

        // Looks up a required child view and fails with its resource name when it is missing
        fun findRequiredView(id: Int): View {
            val found: View? = ViewBindings.findChildViewById<View>(dialogLayout, id)
            return found ?: throw NullPointerException(
                "Missing required view with ID: " + dialogLayout.resources.getResourceName(id))
        }

        val btnClose: ImageButton = findRequiredView(R.id.rate_btn_close) as ImageButton
        val btn1: LinearLayout = findRequiredView(R.id.rate_btn1) as LinearLayout
        val btnIcon1: ImageView = findRequiredView(R.id.rate_btn1_icon) as ImageView
        val btnTitle1: TextView = findRequiredView(R.id.rate_btn1_title) as TextView
        val btn2: LinearLayout = findRequiredView(R.id.rate_btn2) as LinearLayout
        val btnIcon2: ImageView = findRequiredView(R.id.rate_btn2_icon) as ImageView
        val btnTitle2: TextView = findRequiredView(R.id.rate_btn2_title) as TextView
        findRequiredView(R.id.dialog_card) as CardView
        val tvSubTitle: TextView = findRequiredView(R.id.rate_sub_title) as TextView
        findRequiredView(R.id.rate_image) as ImageView
        val tvTitle: TextView = findRequiredView(R.id.dialog_title) as TextView
        val orUseTxt: LinearLayout = findRequiredView(R.id.rate_or_use) as LinearLayout

        dialog?.setContentView(dialogLayout as FrameLayout)

        tvTitle.text = title
        tvSubTitle.text = description

        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // A closable dialog lets touches outside it pass to the windows behind and drops the dim;
        // a non-closable one only hides its close button.
        if (closable) {
            dialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            btnClose.visibility = View.GONE
        }


        val attributes = dialog?.window?.attributes
        attributes?.let {
            it.width = LinearLayout.LayoutParams.MATCH_PARENT
            it.gravity = Gravity.BOTTOM
            // Lifts the dialog 60 units above the bottom, scaled by horizontal dpi over the 160
            // default: at an xdpi of 320 this is 60 * 2 = 120 px.
            val px = Math.round((60 * (context.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))).toInt()
            it.y = px
        }
        dialog?.window?.attributes = attributes
        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)

        // Outside touches do not cancel, but back still cancels, since setCancelable is not
        // changed here.
        dialog?.setCanceledOnTouchOutside(false)

        btnClose.setOnClickListener(DialogDismissListener(this, closable))

        // getOrNull yields null for a null or short list: stores = ["google_play"] fills btn2 and
        // hides btn1, and a null list hides both buttons.
        val store1 = stores?.getOrNull(0)
        val store2 = stores?.getOrNull(1)

        // The first store goes into the second button slot, and the second store goes into the
        // first.
        if (!store1.isNullOrEmpty()) {
            bindStoreButton(store1, btn2, btnTitle2, btnIcon2)
        } else {
            btn2.visibility = View.GONE
        }

        if (!store2.isNullOrEmpty()) {
            bindStoreButton(store2, btn1, btnTitle1, btnIcon1)
        } else {
            btn1.visibility = View.GONE
        }

        // The link row is only made visible here; when the URL is null or empty it keeps the
        // visibility set in the layout.
        if (!storeUrl.isNullOrEmpty()) {
            orUseTxt.visibility = View.VISIBLE
            orUseTxt.setOnClickListener(StoreLinkListener(this, storeUrl))
        }

        dialog?.show()
    }
}
