/*
 * A FrameLayout that inflates search_box and switches between a title and an edit field. Taps on
 * the title or the search icon call expand, and the close icon clears the text and then collapses.
 * A submit from the keyboard or the icon goes through search, which builds the query, shows it as
 * the title, collapses and then tells the query listener. The SearchBoxListener hears open, close
 * and edits to a shown search, and one object must implement both listener interfaces.
 */
package ir.obverio.views.searchbox;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import app.main.binding.SearchBoxBinding;

import ir.obverio.Fragments.baseproduct.list.SearchFragment;
import ir.obverio.R;
import ir.obverio.models.SearchQuery;

/**
 * The search box over the search screen. Collapsed it shows the searched text as a title; tapped
 * it opens a text field, and the keyboard's search key (or {@link #search(String)}) hands a new
 * query to the {@link SearchQueryListener}.
 */
public class SearchBox extends FrameLayout {

    private final SearchBoxBinding binding;
    private SearchQueryListener queryListener;
    private SearchBoxListener boxListener;
    private SearchFragment searchFragment;
    private SearchStatus status = SearchStatus.STANDBY;
    private boolean expanded;
    /** The text of the search shown; null on the empty search screen. */
    private String searchString;

    public SearchBox(Context context) {
        this(context, null);
    }

    public SearchBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with this as the parent, so the binding is taken from this view.
        inflate(context, R.layout.search_box, this);
        binding = SearchBoxBinding.bind(this);
        binding.title.setOnClickListener(v -> expand(Boolean.TRUE));
        binding.searchIcon.setOnClickListener(v -> {
            if (expanded) search(binding.editText.getText().toString());
            else expand(Boolean.TRUE);
        });
        binding.closeIcon.setOnClickListener(v -> {
            // A first tap on close clears the text; only a tap on an empty field collapses and
            // reports onClose.
            if (binding.editText.length() > 0) binding.editText.setText("");
            else collapse(true);
        });
        binding.editText.setOnEditorActionListener((v, actionId, event) -> {
            // Enter counts only on key down, so one press searches once. Returning true marks the
            // action handled; false lets the field treat other actions normally.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                search(v.getText().toString());
                return true;
            }
            return false;
        });
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits of a shown search go to the screen; a new search starts only on submit.
                if (searchString != null && boxListener != null && !s.toString().equals(searchString))
                    boxListener.onSearchTextChanged(s.toString());
            }
        });
        // Starts collapsed without reporting onClose; no listener is set yet anyway.
        collapse(false);
    }

    public SearchBoxBinding getBinding() {
        return binding;
    }

    /** The listener gets both the chosen queries and the box's own changes. */
    public <T extends SearchQueryListener & SearchBoxListener> void setListener(T listener) {
        queryListener = listener;
        boxListener = listener;
    }

    public void setSearchFragment(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    public SearchFragment getSearchFragment() {
        return searchFragment;
    }

    public void setStatus(SearchStatus status) {
        this.status = status;
        // The progress bar shows only while LOADING; any other status hides it.
        binding.progress.setVisibility(status == SearchStatus.LOADING ? VISIBLE : GONE);
    }

    public SearchStatus getStatus() {
        return status;
    }

    public void setSearchString(String searchString) {
        // Stored before setText, so the afterTextChanged that setText fires sees equal text and
        // reports no edit.
        this.searchString = searchString;
        binding.editText.setText(searchString);
    }

    public void setTitleText(String text) {
        binding.title.setText(text);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Opens the text field; with TRUE it also takes the focus and the keyboard. */
    public void expand(Boolean focus) {
        expanded = true;
        // INVISIBLE, not GONE, keeps the title's space in the layout.
        binding.title.setVisibility(INVISIBLE);
        binding.editText.setVisibility(VISIBLE);
        binding.closeIcon.setVisibility(VISIBLE);
        // A null focus counts as false.
        if (Boolean.TRUE.equals(focus)) {
            binding.editText.requestFocus();
            // Puts the caret after any existing text.
            binding.editText.setSelection(binding.editText.length());
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(binding.editText, InputMethodManager.SHOW_IMPLICIT);
        }
        // Reported on every call, even when already expanded.
        if (boxListener != null) boxListener.onOpen();
    }

    public void collapse(boolean notify) {
        boolean wasExpanded = expanded;
        expanded = false;
        binding.editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(binding.editText.getWindowToken(), 0);
        // The field and the title keep their space while hidden; only the close icon leaves the
        // layout.
        binding.editText.setVisibility(INVISIBLE);
        binding.closeIcon.setVisibility(GONE);
        binding.title.setVisibility(VISIBLE);
        // Only a real change from expanded to collapsed, with notify set, reports onClose, so
        // repeated collapses report once.
        if (notify && wasExpanded && boxListener != null) boxListener.onClose();
    }

    /** Searches the text: blank text gives no query. */
    public void search(String text) {
        SearchQuery query = null;
        // Blank text, such as three spaces, gives a null query: the box stays as it is, but the
        // listener is still called with null. Text with spaces around a word is trimmed to the
        // word.
        if (text != null && !text.trim().isEmpty())
            query = new SearchQuery().withQueryText(text.trim());
        if (query != null) {
            setTitleText(query.getSearchString());
            collapse(true);
        }
        // Runs after collapse, so onClose comes before onQuerySelected.
        if (queryListener != null)
            queryListener.onQuerySelected(query);
    }

    public enum SearchStatus {
        STANDBY, LOADING
    }

    public interface SearchQueryListener {
        void onQuerySelected(SearchQuery query);
    }

    public interface SearchBoxListener {
        void onSearchTextChanged(String searchString);

        void onOpen();

        void onClose();
    }
}
