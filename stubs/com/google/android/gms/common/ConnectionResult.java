package com.google.android.gms.common;

/** Stand-in for the result of a failed connection to the device's location service. */
public class ConnectionResult {
}
