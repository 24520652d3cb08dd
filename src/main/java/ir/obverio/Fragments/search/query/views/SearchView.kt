/*
 * Builds a search box by inflating its layout, requiring each child view (missing ones throw
 * NullPointerException with the ID name) and attaching handler objects that are each given this
 * view. Callers supply behaviour through the public listener fields, which can be set directly or
 * through the setters. Three methods drive the visible controls: updateButtonVisibility picks
 * between the delete-filter icon and the cancel text, updateDeleteButton shows the close icon from
 * focus and text, and setSearchActive swaps the background, voice icon and soft keyboard. Text
 * arrives through setText or setTextSilence, which differ in the textSetSilently flag and in
 * whether lastText is updated. setSearchBoxSetting applies one of two size presets.
 */
package ir.obverio.Fragments.search.query.views

import ir.obverio.R
import clicklisteners.SearchIconClickListener
import searchlisteners.SearchCancelClickListener
import searchlisteners.SearchVoiceClickListener
import searchboxlisteners.MoreButtonClickListener
import searchboxlisteners.SearchCloseClickListener
import searchboxlisteners.SearchEditorActionListener
import searchboxlisteners.SearchFocusChangeListener
import strings.StringUtils
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.rey.material.widget.ProgressView
import databinding.SearchViewBinding
import formatting.PriceFormatter
import views.ViewFinder

class SearchView(
        context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {
    /**
     * Assigned once in init from the looked-up children, and every later method reaches child
     * views through it.
     */
    private val binding: SearchViewBinding

    @JvmField
    var onCloseClickedListener: View.OnClickListener? = null
    @JvmField
    var onCancelSearchClickListener: View.OnClickListener? = null
    @JvmField
    var onVoiceIconClickListener: View.OnClickListener? = null
    @JvmField
    var onSearchClickedListener: SearchClickListener? = null
    @JvmField
    var onEditTextFocusChangeListener: EditTextFocusChangeListener? = null
    @JvmField
    var onAfterTextChangedListener: AfterTextChangedListener? = null
    /**
     * When true, updateButtonVisibility shows the cancel text whatever the field holds, and the
     * delete-filter icon stays hidden.
     */
    var clearAlwaysVisible = false
    /**
     * Set true by setTextSilence and false by setText, so it records which of the two paths last
     * replaced the text.
     */
    private var textSetSilently = false

    private val tag = SearchView::class.simpleName
    /**
     * Only setText updates this. Text written by setTextSilence or typed by the user leaves it
     * unchanged.
     */
    private var lastText = ""

    init {
        LayoutInflater.from(context).inflate(R.layout.view_search, this)
        // The container is only required to be present in the layout
        ViewFinder.findChildViewById(this, R.id.cancel_delete) as RelativeLayout?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.cancel_delete))
        val deleteFilter = ViewFinder.findChildViewById(this, R.id.delete_search_filter) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.delete_search_filter))
        val editText = ViewFinder.findChildViewById(this, R.id.et_search) as EditText?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.et_search))
        val closeIcon = ViewFinder.findChildViewById(this, R.id.iv_close_icon) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.iv_close_icon))
        val searchIcon = ViewFinder.findChildViewById(this, R.id.iv_search_icon) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.iv_search_icon))
        val voiceIcon = ViewFinder.findChildViewById(this, R.id.iv_voice_search) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.iv_voice_search))
        val progressView = ViewFinder.findChildViewById(this, R.id.pv_search) as ProgressView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.pv_search))
        val cancelSearch = ViewFinder.findChildViewById(this, R.id.tv_cancel_search) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tv_cancel_search))
        binding = SearchViewBinding(this, deleteFilter, editText, closeIcon, searchIcon, voiceIcon, progressView, cancelSearch)
        layoutParams = b_2(LayoutParams.MATCH_PARENT)
        // The left and right padding share the 16f result, while the top and bottom use the 12f
        // and 8f results, each truncated to whole pixels.
        val paddingLeft = PriceFormatter.dpToPx(16f).toInt()
        setPadding(paddingLeft, PriceFormatter.dpToPx(12f).toInt(),
                paddingLeft, PriceFormatter.dpToPx(8f).toInt())
        setBackgroundResource(R.color.white)
        // Handlers are attached after binding is assigned, since each one is built around this
        // view.
        binding?.editText?.addTextChangedListener(SearchTextWatcher(this))
        binding?.editText?.onFocusChangeListener = SearchFocusChangeListener(this)
        binding?.closeIcon?.setOnClickListener(SearchCloseClickListener(this, 0))
        binding?.searchIcon?.setOnClickListener(SearchIconClickListener(this, 2))
        binding?.editText?.setOnEditorActionListener(SearchEditorActionListener(this))
        binding?.cancelSearch?.setOnClickListener(SearchCancelClickListener(this, 1))
        binding?.deleteFilter?.setOnClickListener(MoreButtonClickListener(this, 0))
        binding?.voiceIcon?.setOnClickListener(SearchVoiceClickListener(this, 1))
        // Sets the starting button state from whatever text the inflated field already holds.
        updateButtonVisibility()
    }

    /**
     * Changes the edit text's background, not this layout's.
     */
    private fun setSearchBackgroundDrawer(id: Int) = binding!!.editText.setBackgroundResource(id)

    /**
     * Reads the field's live contents on each access, so it reflects typing as well as both setter
     * paths.
     */
    val text: String get() = binding!!.editText.text.toString()

    /**
     * The close icon is shown only when the field has focus and s is not blank, and the voice icon
     * is hidden at the same time. For example, a focused field with "abc" shows close and hides
     * voice, while an unfocused field hides close and leaves voice as it was.
     */
    fun updateDeleteButton(s: String) {
        val binding = binding!!
        if (binding.editText.hasFocus() && !StringUtils.isBlank(s)) {
            binding.closeIcon.visibility = View.VISIBLE
            binding.voiceIcon.visibility = View.GONE
        } else {
            binding.closeIcon.visibility = View.GONE
        }
    }

    val voiceSearchView: View
        get() = binding!!.voiceIcon

    /**
     * Active shows the bordered background, hides voice and requests the keyboard for the edit
     * text. Inactive hides close, shows the grey background and voice, drops focus and hides the
     * keyboard. Both branches first recompute the delete and cancel buttons.
     */
    fun setSearchActive(isActive: Boolean) {
        if (isActive) {
            updateButtonVisibility()
            setSearchBackgroundDrawer(R.drawable.backgroud_radius_8_white_two_blue_border)
            binding!!.voiceIcon.visibility = View.GONE
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.editText, 0)
        } else {
            updateButtonVisibility()
            binding!!.closeIcon.visibility = View.GONE
            setSearchBackgroundDrawer(R.drawable.background_radius_8_gray)
            binding.voiceIcon.visibility = View.VISIBLE
            // Focus is cleared before the keyboard is hidden, and hiding uses the application
            // window token of this view rather than the edit text.
            binding.editText.clearFocus()
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(applicationWindowToken, 0)
        }
    }

    /**
     * Returns the icons to their idle state, with close and progress hidden and search shown. With
     * clearText the field is emptied through setTextSilence, so lastText keeps its old value. Only
     * then is onCloseClickedListener invoked, so it sees the cleared field. A null listener is
     * skipped.
     */
    fun onCloseClicked(view: View?, clearText: Boolean) {
        val binding = binding!!
        binding.closeIcon.visibility = View.GONE
        binding.progressView.visibility = View.GONE
        binding.searchIcon.visibility = View.VISIBLE
        if (clearText) {
            setTextSilence("")
        }
        if (onCloseClickedListener != null) onCloseClickedListener!!.onClick(view)
    }

    fun setHintText(hint: String) {
        binding!!.editText.hint = hint
    }

    fun setOnAfterTextChangedListener(afterTextChangedListener: AfterTextChangedListener) {
        onAfterTextChangedListener = afterTextChangedListener
    }

    fun setOnCancelSearchClickListener(clickListener: View.OnClickListener) {
        onCancelSearchClickListener = clickListener
    }

    fun setOnCloseClickedListener(clickListener: View.OnClickListener) {
        onCloseClickedListener = clickListener
    }

    fun setOnEditTextFocusChangeListener(onFocusChangeListener: EditTextFocusChangeListener) {
        onEditTextFocusChangeListener = onFocusChangeListener
    }

    fun setOnSearchClickedListener(clickListener: SearchClickListener) {
        onSearchClickedListener = clickListener
    }

    fun setOnVoiceIconClickListener(clickListener: View.OnClickListener) {
        onVoiceIconClickListener = clickListener
    }

    /**
     * BIG uses the 48 box height, h3 text, a 40 search icon with padding_6 on every side and
     * centred hint text. SMALL uses the 40 box height, h4 text, a 25 icon with no padding and
     * start-aligned, vertically centred text.
     */
    fun setSearchBoxSetting(searchBoxSetting: SearchBoxSize) {
        when (searchBoxSetting) {
            SearchBoxSize.BIG -> {
                // getDimension returns pixels as a float, and toInt drops the fraction before the
                // value is used as the edit text height.
                setSearchBoxHeight(resources.getDimension(R.dimen.search_box_48).toInt())
                setSearchBoxTextSize(resources.getDimension(R.dimen.h3))
                val size_search_icon = resources.getDimension(R.dimen.search_icon_40).toInt()
                // The icon's existing layout params are changed in place, with equal height and
                // width giving a square icon.
                binding!!.searchIcon.layoutParams.height = size_search_icon
                binding.searchIcon.layoutParams.width = size_search_icon
                val padding_search_icon = resources.getDimension(R.dimen.padding_6).toInt()
                binding.searchIcon.setPadding(
                        padding_search_icon,
                        padding_search_icon,
                        padding_search_icon,
                        padding_search_icon
                )
                setSearchBoxHintTextGravity(Gravity.CENTER)
            }
            SearchBoxSize.SMALL -> {
                setSearchBoxHeight(resources.getDimension(R.dimen.search_box_40).toInt())
                setSearchBoxTextSize(resources.getDimension(R.dimen.h4))
                setSearchBoxHintTextGravity(Gravity.START or Gravity.CENTER_VERTICAL)
                val size_search_icon = resources.getDimension(R.dimen.search_icon_25).toInt()
                binding!!.searchIcon.layoutParams.height = size_search_icon
                binding.searchIcon.layoutParams.width = size_search_icon
                binding.searchIcon.setPadding(
                        0,
                        0,
                        0, 0
                )
            }
        }
    }

    /**
     * The value named sp is applied as pixels, which matches the pixel values getDimension
     * supplies in setSearchBoxSetting.
     */
    fun setSearchBoxTextSize(sp: Float) {
        if (binding != null) {
            if (binding.editText != null) {
                binding.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp)
            }
        }
    }

    fun setSearchBoxHeight(height: Int) {
        binding!!.editText.layoutParams.height = height
    }

    fun setSearchBoxHintTextGravity(gravity: Int) {
        binding!!.editText.gravity = gravity
    }

    /**
     * The cursor is placed at the end of the text, so "tehran" gives selection 6.
     * updateButtonVisibility runs after the text is replaced, so it reads the new content, and
     * lastText is then set to the same string.
     */
    fun setText(text: String) {
        textSetSilently = false
        binding!!.editText.setText(text)
        binding.editText.setSelection(text.length)
        updateButtonVisibility()
        lastText = text
    }

    /**
     * A null s puts the cursor at 0. This path does not touch lastText.
     */
    fun setTextSilence(s: String?) {
        textSetSilently = true
        binding!!.editText.setText(s)
        binding.editText.setSelection(s?.length ?: 0)
        updateButtonVisibility()
    }

    /**
     * Both buttons are hidden first, so exactly one or neither ends up visible. With
     * clearAlwaysVisible false and text "abc", only delete-filter shows. With clearAlwaysVisible
     * true, only cancel shows, even when the field is empty.
     */
    fun updateButtonVisibility() {
        val binding = binding!!
        binding.deleteFilter.visibility = View.GONE
        binding.cancelSearch.visibility = View.GONE
        if (clearAlwaysVisible) {
            binding.cancelSearch.visibility = View.VISIBLE
        } else {
            if (!StringUtils.isBlank(text))
                binding.deleteFilter.visibility = View.VISIBLE
        }
    }

    interface EditTextFocusChangeListener {
        /**
         * Along with the view and the new focus state, the listener receives the field's current
         * text.
         */
        fun onFocusChanged(view: View?, hasFocus: Boolean, text: String)
    }

    interface SearchClickListener {
        fun onSearchClicked(text: String)
    }

    interface AfterTextChangedListener {
        fun afterTextChanged(text: String)
    }

    enum class SearchBoxSize {
        BIG,
        SMALL
    }

    companion object {
        const val ZERO = 0
    }
}
