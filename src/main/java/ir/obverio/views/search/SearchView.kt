/*
 * A ConstraintLayout inflates a search box and routes its taps, focus changes, editor actions and
 * edits to optional listeners. Each listener field stays null until its setter runs, and any event
 * without a listener is ignored. Three fields are shared across the handlers. focused drives which
 * icons are shown, silent suppresses the after-text-changed listener, and currentText is the text
 * restored on cancel.
 */
package ir.obverio.views.search

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.databinding.SearchBoxBinding
import app.core.util.DpConverter
import app.core.view.search.SearchTextWatcher
import ir.obverio.R

class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    private val binding: SearchBoxBinding
    private var afterTextChangedListener: OnTextChangedListener? = null
    private var focusChangeListener: OnFocusChangeListener? = null
    private var searchListener: OnSearchListener? = null
    private var closeClickListener: OnClickListener? = null
    private var cancelClickListener: OnClickListener? = null
    private var voiceClickListener: OnClickListener? = null
    private var focused = false

    /**
     * Set by setTextSilence and cleared only by the text setter, so it stays true for later edits
     * until that setter runs.
     */
    private var silent = false
    private val tag = SearchView::class.simpleName
    // Last text applied through setText; restored when the search is cancelled
    private var currentText = ""
    /**
     * The setter clears silent before setText so the after-text-changed listener is notified, and
     * it records currentText only after the field has been updated.
     */
    var text: String
        get() = binding.etSearch.text.toString()
        set(text) {
            silent = false
            binding.etSearch.setText(text)
            binding.etSearch.setSelection(text.length)
            updateIconVisibility()
            currentText = text
        }

    private fun setSearchBackgroundDrawer(drawerId: Int) {
        binding.etSearch.setBackgroundResource(drawerId)
    }

    fun setTextSilence(text: String) {
        silent = true
        binding.etSearch.setText(text)
        binding.etSearch.setSelection(text.length)
        updateIconVisibility()
    }

    fun setHintText(hint: String) {
        binding.etSearch.hint = hint
    }

    /**
     * Shows the close icon and hides voice only when the field has focus and the text has
     * non-space characters. Otherwise only the close icon is hidden and voice visibility is left
     * as it was.
     */
    fun updateClearIcon(text: String) {
        if (binding.etSearch.hasFocus() && !text.isBlank()) {
            binding.ivCloseIcon.visibility = VISIBLE
            binding.ivVoiceSearch.visibility = GONE
        } else {
            hideClearIcon()
        }
    }

    fun showSearchField() {
        binding.pvSearch.visibility = GONE
        binding.ivSearchIcon.visibility = VISIBLE
    }

    /**
     * Both icons are hidden first so exactly one or none ends up visible. If focused, cancel is
     * shown. If unfocused with text such as "shoes", the delete-filter icon is shown. If unfocused
     * with blank text, neither is shown.
     */
    fun updateIconVisibility() {
        binding.deleteSearchFilter.visibility = GONE
        binding.tvCancelSearch.visibility = GONE
        if (focused)
            binding.tvCancelSearch.visibility = VISIBLE
        else {
            if (text.isNotBlank()){
                binding.deleteSearchFilter.visibility = VISIBLE
            }
        }
    }

    fun setOnEditTextFocusChangeListener(onFocusChangeListener: OnFocusChangeListener) {
        focusChangeListener = onFocusChangeListener
    }

    fun setOnSearchClickedListener(clickListener: OnSearchListener) {
        searchListener = clickListener
    }

    fun setOnAfterTextChangedListener(afterTextChangedListener: OnTextChangedListener) {
        this.afterTextChangedListener = afterTextChangedListener
    }

    fun setOnCloseClickedListener(clickListener: OnClickListener) {
        closeClickListener = clickListener
    }

    fun setOnVoiceIconClickListener(clickListener: OnClickListener) {
        voiceClickListener = clickListener
    }

    fun setOnCancelSearchClickListener(clickListener: OnClickListener) {
        cancelClickListener = clickListener
    }

    fun getVoiceSearchView(): View = binding.ivVoiceSearch

    /**
     * Applies to the search icon, not the text field. Float sizes are truncated toward zero by
     * toInt.
     */
    fun setSearchBoxSize(width: Float, height: Float) {
        binding.ivSearchIcon.layoutParams.apply {
            this.height = height.toInt()
            this.width = width.toInt()
        }
    }

    fun setSearchBoxTextSize(textSize: Float) {
        binding.etSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    fun setSearchBoxHeight(height: Int) {
        binding.etSearch.layoutParams.height = height
    }

    fun setSearchBoxHintTextGravity(gravity: Int) {
        binding.etSearch.gravity = gravity
    }

    /**
     * BIG gives a square icon from dimen_56 with dimen_12 padding on every side and centred hint
     * text. SMALL gives a square icon from dimen_42 with no padding and hint text at the start,
     * vertically centred.
     */
    fun setSearchBoxSetting(searchBoxSetting: SearchBoxSize) {
        when (searchBoxSetting) {
            SearchBoxSize.BIG -> {
                setSearchBoxHeight(resources.getDimension(R.dimen.search_box_big_height).toInt())
                setSearchBoxTextSize(resources.getDimension(R.dimen.font_14))
                resources.getDimension(R.dimen.dimen_56).run {
                    setSearchBoxSize(this, this)
                }
                resources.getDimension(R.dimen.dimen_12).toInt().run {
                    binding.ivSearchIcon.setPadding(this, this, this, this)
                }
                setSearchBoxHintTextGravity(Gravity.CENTER)
            }
            SearchBoxSize.SMALL -> {
                setSearchBoxHeight(resources.getDimension(R.dimen.dimen_44).toInt())
                setSearchBoxTextSize(resources.getDimension(R.dimen.font_12))
                setSearchBoxHintTextGravity(Gravity.START or Gravity.CENTER_VERTICAL)
                resources.getDimension(R.dimen.dimen_42).run {
                    setSearchBoxSize(this, this)
                }
                binding.ivSearchIcon.setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * Whitespace-only text such as "   " is skipped. Other text is passed on untrimmed.
     */
    fun submitSearch() {
        val searchText = binding.etSearch.text.toString()
        if (searchText.isBlank())
            return
        searchListener?.onSearch(binding.etSearch.text.toString())
    }

    private fun onVoiceIconClicked(view: View) {
        voiceClickListener?.onClick(view)
    }

    /**
     * Order matters here. The last text set through the setter is restored, then the close
     * listener runs, then focus is dropped, then the cancel listener runs, so one cancel tap
     * reaches both listeners.
     */
    private fun onCancelClicked(view: View) {
        binding.etSearch.setText(currentText)
        hideClearIcon()
        showSearchField()
        closeClickListener?.onClick(view)
        // clearFocus inside this call can in turn run onFocusChanged through the field's focus
        // listener.
        onFocusStateChanged(false)
        cancelClickListener?.onClick(view)
    }

    private fun onSubmitClicked(view: View) {
        submitSearch()
    }

    /**
     * The text is cleared silently, so the after-text-changed listener does not see the empty
     * string.
     */
    private fun onCloseClicked(view: View) {
        hideClearIcon()
        showSearchField()
        setTextSilence("")
        closeClickListener?.onClick(view)
    }

    /**
     * Reports an empty query to the search listener but leaves the field's text unchanged.
     */
    private fun onClearClicked(view: View) {
        searchListener?.onSearch("")
    }

    /**
     * updateIconVisibility reads the focused field, not this parameter, so callers such as
     * onCancelClicked get icons based on the last recorded focus state.
     */
    fun onFocusStateChanged(focused: Boolean) {
        when (focused) {
            true -> {
                updateIconVisibility()
                setSearchBackgroundDrawer(R.drawable.title_tag_mood_sad_hover)
                binding.ivVoiceSearch.visibility = GONE
                val imm: InputMethodManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Requests the soft keyboard for the field with no flags.
                imm.showSoftInput(binding.etSearch, 0)
            }
            false -> {
                updateIconVisibility()
                hideClearIcon()
                setSearchBackgroundDrawer(R.drawable.item_shadow_ripple)
                binding.ivVoiceSearch.visibility = VISIBLE
                binding.etSearch.clearFocus()
            }
        }
    }

    /**
     * The field is updated before onFocusStateChanged so the icon refresh inside it sees the new
     * focus state.
     */
    private fun onFocusChanged(view: View, focused: Boolean) {
        this.focused = focused
        onFocusStateChanged(focused)
        updateClearIcon(binding.etSearch.text.toString())
        // When the text still equals the last value from the setter, all of it is selected so
        // typing replaces it.
        if (currentText == binding.etSearch.text.toString())
            binding.etSearch.selectAll()
        focusChangeListener?.onFocusChange(view, focused, binding.etSearch.text.toString())
    }

    /**
     * Returning true consumes the search action. Any other action returns false and is left to
     * default handling.
     */
    private fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            submitSearch()
            return true
        }
        return false
    }

    fun hideClearIcon() {
        binding.ivCloseIcon.visibility = GONE
    }

    init {
        // The layout must be inflated into this view before binding, because bind looks up the
        // child views it just added.
        LayoutInflater.from(context).inflate(R.layout.search_box_layout, this)
        binding = SearchBoxBinding.bind(this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val defaultPadding = DpConverter.dp(16f).toInt()
        val topPadding = DpConverter.dp(12f).toInt()
        val bottomPadding = DpConverter.dp(8f).toInt()
        setPadding(defaultPadding, topPadding, defaultPadding, bottomPadding)
        setBackgroundResource(R.color.main_white_color)
        // Two watchers are attached. The second forwards the final text unless silent is set.
        binding.etSearch.addTextChangedListener(SearchTextWatcher(this))
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!silent) afterTextChangedListener?.afterChanged(s.toString())
            }
        })
        // Handlers are wired as function references, so each UI event goes through the private
        // methods above.
        binding.etSearch.onFocusChangeListener = View.OnFocusChangeListener(this::onFocusChanged)
        binding.ivCloseIcon.setOnClickListener(::onCloseClicked)
        binding.ivSearchIcon.setOnClickListener(::onSubmitClicked)
        binding.etSearch.setOnEditorActionListener(this::onEditorAction)
        binding.tvCancelSearch.setOnClickListener(::onCancelClicked)
        binding.deleteSearchFilter.setOnClickListener(::onClearClicked)
        binding.ivVoiceSearch.setOnClickListener(::onVoiceIconClicked)
        // At construction focused is false and the text is empty, so both the cancel and
        // delete-filter icons start hidden.
        updateIconVisibility()
    }

    enum class SearchBoxSize {
        BIG, SMALL
    }

    /**
     * Unlike View.OnFocusChangeListener, this also passes the field's text at the moment focus
     * changes.
     */
    interface OnFocusChangeListener {
        fun onFocusChange(view: View, hasFocus: Boolean, text: String)
    }

    interface OnSearchListener {
        fun onSearch(text: String)
    }

    interface OnTextChangedListener {
        fun afterChanged(text: String)
    }
}
