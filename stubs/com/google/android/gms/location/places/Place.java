package com.google.android.gms.location.places;

/**
 * Stand-in for play-services-places' Place (the legacy Places API is no longer served): the picked
 * place, of which the app reads the id.
 */
public interface Place {
    String getId();
}
