/*
 * Stand-in for the Amplitude Android SDK's facade com.amplitude.api.Amplitude (com.amplitude:android-sdk
 * does not resolve from the registry: its analytics-connector jar is missing): the one client that
 * getInstance gives.
 */
package com.amplitude.api;

public final class Amplitude {
    private static final AmplitudeClient INSTANCE = new AmplitudeClient();

    private Amplitude() {
    }

    public static AmplitudeClient getInstance() {
        return INSTANCE;
    }
}
