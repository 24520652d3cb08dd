/*
 * Binds one SpellCheck result to a text line and an action line, and turns a tap on the action
 * into one of two listener calls. Each bind sets visibility, texts and the click listener anew, so
 * a view bound again shows only the latest result. The listener is captured per bind and may be
 * null, in which case the action still shows but a tap does nothing.
 */
package ir.obverio.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.obverio.R;
import ir.obverio.models.SpellCheck;

/**
 * The spell-check line above search results. When the server corrected the query it offers to
 * search the text as typed (disable); when it only suggests a spelling it offers to search that
 * (force). Without a suggestion the line is hidden.
 */
public class spellCheckView extends LinearLayout {

    private final TextView text;
    private final TextView action;

    public spellCheckView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.spell_check_view, this);
        text = findViewById(R.id.spell_check_text);
        action = findViewById(R.id.spell_check_action);
    }

    public void bind(SpellCheck spellCheck, SpellCheckListener listener) {
        // A missing result or a null query on either side hides both lines and drops the old click
        // listener, so a tap on a reused view cannot act on an earlier result.
        if (spellCheck == null || spellCheck.getCorrected_query() == null || spellCheck.getInitial_query() == null) {
            text.setVisibility(GONE);
            action.setVisibility(GONE);
            action.setOnClickListener(null);
            return;
        }
        String fault = spellCheck.getInitial_query();
        String suggestion = spellCheck.getCorrected_query();
        // Shown again because an earlier bind may have hidden them.
        text.setVisibility(VISIBLE);
        action.setVisibility(VISIBLE);
        if (spellCheck.getIs_spellchecked()) {
            text.setText(getContext().getString(R.string.spell_check_corrected, suggestion));
            action.setText(getContext().getString(R.string.spell_check_search_instead, fault));
            action.setOnClickListener(v -> {
                if (listener != null) listener.onSpellCheckDisabled(fault, suggestion);
            });
        } else {
            text.setText(getContext().getString(R.string.spell_check_did_you_mean));
            action.setText(suggestion);
            action.setOnClickListener(v -> {
                if (listener != null) listener.onSpellCheckSuggested(fault, suggestion);
            });
        }
    }

    public interface SpellCheckListener {
        /** Search the suggested spelling instead of the text typed (fault). */
        void onSpellCheckSuggested(String fault, String suggestion);

        /** Search the text typed (fault) and stop correcting it to suggestion. */
        void onSpellCheckDisabled(String fault, String suggestion);
    }
}
