/*
 * Stand-in for Google Play services' GooglePlayServicesUtil, which no registry serves: it answers
 * that the services are there, so no error dialog is ever shown.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

    /** The services' "success" result code. */
    private static final int SUCCESS = 0;

    public static int isGooglePlayServicesAvailable(Context context) {
        return SUCCESS;
    }

    /** Null for SUCCESS, as for every code this stand-in answers. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return null;
    }
}
