/*
 * Binds AddressInfoView's fields to views found under the given root and sends clicks on the ok
 * view to uploadInfo; unbind undoes both. Each lookup uses ButterKnife's findRequired helpers,
 * which throw when the id is missing or has the wrong type. The error message names the field. The
 * binding keeps its own reference to the ok view so that unbind can remove its click listener.
 */
package ir.obverio.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yarolegovich.mp.MaterialChoicePreference;
import com.yarolegovich.mp.MaterialEditTextPreference;
import com.yarolegovich.mp.MaterialHintTextPreferance;
import com.yarolegovich.mp.MaterialRightIconPreference;

import ir.obverio.R;

public class AddressInfoView_ViewBinding implements Unbinder {
    private AddressInfoView target;

    private View okView;

    public AddressInfoView_ViewBinding(AddressInfoView target, View source) {
        this.target = target;

        View view;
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
        // The ok view has no field on the target and is kept only in okView.
        // DebouncingOnClickListener ignores rapid repeat clicks before it calls uploadInfo.
        view = Utils.findRequiredView(source, R.id.ok, "method 'uploadInfo'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadInfo();
            }
        });
    }

    @Override
    public void unbind() {
        AddressInfoView target = this.target;
        // target is set to null first, so a second unbind throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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

        // Removing the listener drops the anonymous listener's reference to the target view.
        okView.setOnClickListener(null);
        okView = null;
    }
}
