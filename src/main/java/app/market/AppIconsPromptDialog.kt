/*
 * Builds and shows a prompt dialog listing three items (chat, pay and chat-or-pay), gated by two
 * Hawk flags. It inflates the layout and checks every required child. It localises the three
 * titles and the item order for a Persian ("fa") system locale. It styles the window, wires
 * continue and cancel to AppIconsPromptListener, and logs a "shown" event just before display.
 */
package app.market

import tracking.EventLogger
import androidx.viewbinding.ViewBindings
import com.orhanobut.hawk.Hawk
import ir.obverio.R
import ir.obverio.activities.home.BottomNavHomeActivity
import android.app.Dialog
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import java.util.Locale

object AppIconsPromptDialog {
	fun showAppIconsPrompt(activity : BottomNavHomeActivity) {
		val isPrompted = Hawk.get("separate_app_icons_prompted", false)
		// Returns early when the prompted flag is already true or the visited flag is still false.
		// Both default to false, so nothing shows until the visited flag has been set.
		if(isPrompted || !Hawk.get("obverio_chat_or_pay_visited", false)) return

		val dialog = Dialog(activity)
		val dialogLayout: View = dialog.layoutInflater.inflate(R.layout.separate_app_icons_prompt_layout, null)

		// Looks up a required child view and fails with its resource name when it is missing
		fun findRequiredView(id: Int): View {
			val found: View? = ViewBindings.findChildViewById<View>(dialogLayout, id)
			return found ?: throw NullPointerException(
				"Missing required view with ID: " + dialogLayout.resources.getResourceName(id))
		}

		val btnContinue: TextView = findRequiredView(R.id.prompt_btn_continue) as TextView
		val btnCancel: TextView = findRequiredView(R.id.prompt_btn_cancel) as TextView
		// Views that are checked but not kept (card, title, subtitle) only make inflation fail
		// fast, naming the resource, when the layout lacks them.
		findRequiredView(R.id.dialog_card) as CardView
		val ivChatOrPayIcon: ImageView = findRequiredView(R.id.prompt_chat_or_pay_icon) as ImageView
		val tvChatOrPayTitle: TextView = findRequiredView(R.id.prompt_chat_or_pay_title) as TextView
		findRequiredView(R.id.dialog_title) as TextView
		findRequiredView(R.id.prompt_sub_title) as TextView
		val popupContainer: LinearLayout = findRequiredView(R.id.prompt_popup_container) as LinearLayout
		val ivChatIcon: ImageView = findRequiredView(R.id.prompt_chat_icon) as ImageView
		val tvChatTitle: TextView = findRequiredView(R.id.prompt_chat_title) as TextView
		val ivPayIcon: ImageView = findRequiredView(R.id.prompt_pay_icon) as ImageView
		val tvPayTitle: TextView = findRequiredView(R.id.prompt_pay_title) as TextView

		// The layout root must be a FrameLayout, otherwise this cast throws ClassCastException.
		dialog.setContentView(dialogLayout as FrameLayout)

		// Reads the device's system configuration, not the activity's, so the language of the
		// device decides. On API 24 and above only the first locale in the list counts.
		val isPersian = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			val locales: LocaleList = Resources.getSystem().configuration.locales
			val mainLocale: Locale = locales.get(0)!!
			mainLocale.language == "fa"
		} else {
			val locale: Locale = Resources.getSystem().configuration.locale!!
			(locale.language == "fa")
		}

		tvChatTitle.text = activity.getString(
			if (isPersian) R.string.chat_or_pay_chat_title_fa
			else R.string.chat_or_pay_chat_title
		)

		tvPayTitle.text = activity.getString(
			if (isPersian) R.string.chat_or_pay_pay_title_fa
			else R.string.chat_or_pay_pay_title
		)

		tvChatOrPayTitle.text = activity.getString(
			if (isPersian) R.string.chat_or_pay_title_fa
			else R.string.chat_or_pay_title
		)

		// Each item is the parent of its icon. These items must be direct children of
		// popupContainer, because removeAllViews has to detach them before addView, which throws
		// for a view that still has a parent.
		val payItem = ivPayIcon.parent as View
		val chatOrPayItem = ivChatOrPayIcon.parent as View
		val chatItem = ivChatIcon.parent as View
		val popupItems = if (isPersian) listOf(chatOrPayItem, chatItem, payItem) else listOf(payItem, chatOrPayItem, chatItem)
		popupContainer.removeAllViews()

		popupItems.forEach {
			popupContainer.addView(it)
		}

		dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
		dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

		dialog.window?.attributes = dialog.window?.attributes?.also {
			it.gravity = Gravity.CENTER
		}

		dialog.setCanceledOnTouchOutside(false)
		dialog.setCancelable(false)

		btnContinue.setOnClickListener(AppIconsPromptListener(activity, dialog, true))
		btnCancel.setOnClickListener(AppIconsPromptListener(activity, dialog, false))

		val params = HashMap<String, String>()
		params["action"] = "shown"
		EventLogger.logEvent("rqyvc", params)
		dialog.show()
	}
}
