package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;

/**
 * Stand-in for play-services-places' PlacePicker (the legacy Places API is no longer served): the
 * intent that asks the Places service to pick a place, and the picked place read from its result
 * (extra "place_id").
 */
public class PlacePicker {

    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";
    public static final String EXTRA_PLACE_ID = "place_id";

    public static Place getPlace(Context context, Intent data) {
        final String id = data.getStringExtra(EXTRA_PLACE_ID);
        return () -> id;
    }

    public static Place getPlace(Intent data, Context context) {
        return getPlace(context, data);
    }

    public static class IntentBuilder {
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            // Never throws here. The library's builder throws these when Play services is missing
            // or needs repair.
            return new Intent(ACTION_PICK_PLACE).setPackage("com.google.android.gms");
        }
    }
}
