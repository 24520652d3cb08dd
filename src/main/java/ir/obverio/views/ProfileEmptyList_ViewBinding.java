/*
 * Binds the image and the two text views of a ProfileEmptyList from a source view, each required
 * and cast to its type, and clears them on unbind so the panel no longer holds them.
 */
package ir.obverio.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;

public class ProfileEmptyList_ViewBinding implements Unbinder {
  private ProfileEmptyList target;

  public ProfileEmptyList_ViewBinding(ProfileEmptyList target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'mText2'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileEmptyList target = this.target;
    // A second unbind throws since the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mText1 = null;
    target.mText2 = null;
  }
}
