/*
 * Fills the fragment's view fields by looking up each id in the given root view, and sets them
 * back to null on unbind. The constructor does all the binding at once, and unbind may run only
 * once afterwards.
 */
package ir.obverio.Fragments.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yarolegovich.mp.MaterialChoicePreference;
import com.yarolegovich.mp.MaterialEditTextPreference;
import com.yarolegovich.mp.MaterialHintTextPreferance;
import com.yarolegovich.mp.MaterialRightIconPreference;

import ir.obverio.R;
import ir.obverio.views.Toolbar;

public class PersonalInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind uses null here to detect a
   * second call.
   */
  private PersonalInfoFragment target;

  public PersonalInfoFragment_ViewBinding(PersonalInfoFragment target, View source) {
    this.target = target;

    // Each lookup finds the id in source and casts the view to the given class; if the view is
    // missing, the call fails with an error that names the quoted field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.countyPeaker = Utils.findRequiredViewAsType(source, R.id.county_peaker, "field 'countyPeaker'", MaterialChoicePreference.class);
    target.cityPeaker = Utils.findRequiredViewAsType(source, R.id.city_peaker, "field 'cityPeaker'", MaterialChoicePreference.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phonenumber, "field 'mPhoneNumber'", MaterialHintTextPreferance.class);
    target.mPostalCode = Utils.findRequiredViewAsType(source, R.id.postalcode, "field 'mPostalCode'", MaterialHintTextPreferance.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.pref_location, "field 'mAddress'", MaterialEditTextPreference.class);
    target.placePicker = Utils.findRequiredViewAsType(source, R.id.placepicker, "field 'placePicker'", MaterialRightIconPreference.class);
    target.error_county = Utils.findRequiredViewAsType(source, R.id.error_id_county, "field 'error_county'", TextView.class);
    target.error_city = Utils.findRequiredViewAsType(source, R.id.error_id_city, "field 'error_city'", TextView.class);
    target.error_phone = Utils.findRequiredViewAsType(source, R.id.error_id_phone, "field 'error_phone'", TextView.class);
    target.error_postcode = Utils.findRequiredViewAsType(source, R.id.error_id_postcode, "field 'error_postcode'", TextView.class);
    target.error_postadres = Utils.findRequiredViewAsType(source, R.id.error_id_postadres, "field 'error_postadres'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalInfoFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the bound view fields are cleared; the fragment's listener, errorViews and locationData
    // are left as they are.
    target.toolbar = null;
    target.countyPeaker = null;
    target.cityPeaker = null;
    target.mPhoneNumber = null;
    target.mPostalCode = null;
    target.mAddress = null;
    target.placePicker = null;
    target.error_county = null;
    target.error_city = null;
    target.error_phone = null;
    target.error_postcode = null;
    target.error_postadres = null;
  }
}
