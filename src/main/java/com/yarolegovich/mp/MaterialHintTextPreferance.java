/*
 * Keeps a phone-style preference: an edit field whose text is stored in preference storage and
 * reformatted on each edit so that its digits line up with the spaces of a hint string, plus an
 * optional prefix label stored under a second key. The constructor reads both attributes, binds
 * the views and adds a text watcher. The watcher classifies each edit before it happens.
 * Afterwards it strips non-digits, re-inserts spaces and restores the cursor, and the shared
 * updating flag keeps its own setText from being reformatted again.
 */
package com.yarolegovich.mp;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.obverio.R;
import ir.obverio.views.HintEditText;

import org.ui.helper.ViewHelper;

public class MaterialHintTextPreferance extends ValuePreference<String> {

    /**
     * Storage key for the prefix label, read from the first styleable attribute; when the
     * attribute is absent it is null and the label is hidden.
     */
    final String preNumberKey;
    @BindView(R.id.hintEditText)
    HintEditText phoneField;
    @BindView(R.id.preNum)
    TextView preNum;
    /**
     * Set while the watcher writes its own formatted text, so the nested afterTextChanged that
     * this setText triggers returns at once.
     */
    boolean updating;

    public MaterialHintTextPreferance(Context context) {
        this(context, null);
    }

    public MaterialHintTextPreferance(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialHintTextPreferance(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs
                , R.styleable.MaterialHintTextPreferance);
        // Index 1 holds the hint pattern and index 0 the prefix key, in the order of the styleable
        // array.
        final String hintText = ta.getString(1);
        preNumberKey = ta.getString(0);
        System.out.println(preNumberKey == null);
        ta.recycle();
        // Views are bound and configured only when a hint is given; without one no watcher is
        // attached.
        if (hintText != null) {


            setClickable(false);
            ButterKnife.bind(this);
            preNum.setVisibility(preNumberKey == null ? View.GONE : View.VISIBLE);
            preNum.setText(preferenceStorage.getString(preNumberKey, ""));
            phoneField.setInputType(InputType.TYPE_CLASS_PHONE);
            phoneField.setTextColor(0xff212121);
            phoneField.setHintTextColor(0xff979797);
            ViewHelper.styleText(phoneField);
            phoneField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            phoneField.setMaxLines(1);
            phoneField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI
                    | EditorInfo.IME_ACTION_NEXT);
            phoneField.setVisibility(View.VISIBLE);
            // Runs before the watcher is added, so restoring the stored value is neither
            // reformatted nor written back.
            phoneField.setText(getValue());
            phoneField.setEnabled(true);
            ViewHelper.styleView((View) phoneField);
            phoneField.setFocusableInTouchMode(true);
            phoneField.setFocusable(true);
            phoneField.requestFocus();
            phoneField.setHintText(hintText);
            phoneField.setSelection(phoneField.length());
            // The hint's length, spaces included, caps the input; a hint like "000 000" allows
            // seven characters.
            phoneField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(hintText.length())});
            phoneField.addTextChangedListener(new TextWatcher() {
                // 1 = one char inserted, 2 = one char deleted, 3 = a space deleted, -1 = other
                private int _changeType = -1;
                private int _spaceIndex;
                private int _initialSpaceCount = countSpaces();

                @Override
                public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Classified while the old text is still readable; deleting a space that has a
                    // character before it records that character's index so it can be removed too.
                    if (count == 0 && after == 1) {
                        _changeType = 1;
                    } else if (count == 1 && after == 0) {
                        if (s.charAt(start) == ' ' && start > 0) {
                            _changeType = 3;
                            _spaceIndex = start - 1;
                        } else {
                            _changeType = 2;
                        }
                    } else {
                        _changeType = -1;
                    }
                }

                @Override
                public final void onTextChanged(CharSequence hintText, int start, int before, int count) {
                    System.out.println(hintText + " " + start + " " + before + " " + count);
                }

                private int countSpaces() {
                    int nSpace = 0;
                    for (int i = 0; i < hintText.length(); i++) if (hintText.charAt(i) == ' ') nSpace++;
                    return nSpace;
                }

                @Override
                public final void afterTextChanged(Editable s) {
                    if (updating) return;
                    setValue(s.toString());
                    int currentPos = phoneField.getSelectionStart();
                    String text = phoneField.getText().toString();
                    // Without this, reformatting would put the deleted space straight back;
                    // removing the digit before it makes backspace visible. For example, deleting
                    // the space in "123 4" leaves "1234", which becomes "124", and the cursor
                    // steps back one.
                    if (_changeType == 3) {
                        text = text.substring(0, _spaceIndex) + text.substring(_spaceIndex + 1, text.length());
                        currentPos--;
                    }

                    StringBuilder sb = new StringBuilder(text.length());
                    for (int i = 0; i < text.length(); ) {
                        String cs = text.substring(i, ++i);
                        if ("0123456789".contains(cs)) {
                            sb.append(cs);
                        }
                    }

                    updating = true;

                    // re-insert spaces where the hint has them
                    String myHint = phoneField.getHintText();
                    if (myHint != null) {
                        // Wherever the hint has a space at the same index, a space is inserted and
                        // the index skips past it; with hint "000 000" and digits "1234" a space
                        // lands at index 3, giving "123 4".
                        for (int i = 0; i < sb.length(); i++) {
                            if (i < myHint.length()) {
                                char mc = myHint.charAt(i);
                                if (mc == ' ') {
                                    sb.insert(i, ' ');
                                    i++;
                                    // On inserts, a cursor sitting where the space went is moved
                                    // after it; on deletes it is left in place.
                                    if (currentPos == i && _changeType != 2 && _changeType != 3) {
                                        currentPos++;
                                    }
                                }
                            } else {
                                // When the digits run past the hint's length, one space is added
                                // at that point and the walk stops.
                                sb.insert(i, ' ');
                                if (currentPos == i + 1 && _changeType != 2 && _changeType != 3) {
                                    currentPos++;
                                }
                                break;
                            }
                        }
                    }

                    phoneField.setText(sb);
                    // The formatted text is the value (the callers check its length with the spaces).
                    setValue(sb.toString());
                    // getSelectionStart gives -1 when there is no selection, so the cursor is only
                    // set for a valid position, clamped to the new length.
                    if (currentPos >= 0)
                        phoneField.setSelection(currentPos > phoneField.length() ? phoneField.length() : currentPos);
                    phoneField.updateTextWidths();
                    updating = false;
                }

            });
        }
    }

    @Override
    public String getValue() {
        return preferenceStorage.getString(key, "");
    }

    @Override
    public void setValue(String newValue) {
        preferenceStorage.putString(key, newValue);
    }

    @Override
    protected int getLayout() {
        return R.layout.material_hint_text_preference;
    }

    /**
     * Updates the label and stores it under the prefix key; the label view exists only if a hint
     * was given at construction.
     */
    public void setPreNumber(String s) {
        preNum.setText(s);
        preferenceStorage.putString(preNumberKey, s);
    }

}
