/*
 * Binds the three TextView fields of SatisfyQuestionCard from the inflated layout, throwing if an
 * id is absent or has another type, and sets them to null on unbind.
 */
package ir.obverio.views.rating;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;

public class SatisfyQuestionCard_ViewBinding implements Unbinder {
  private SatisfyQuestionCard target;

  public SatisfyQuestionCard_ViewBinding(SatisfyQuestionCard target, View source) {
    this.target = target;

    target.satisfied = Utils.findRequiredViewAsType(source, R.id.satisfied, "field 'satisfied'", TextView.class);
    target.unsatisfied = Utils.findRequiredViewAsType(source, R.id.unsatisfied, "field 'unsatisfied'", TextView.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", TextView.class);
  }

  @Override
  public void unbind() {
    SatisfyQuestionCard target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.satisfied = null;
    target.unsatisfied = null;
    target.question = null;
  }
}
