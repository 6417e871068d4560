/*
 * Holds the contacts Data URI, which both URI fields hold, and two column-name projections for
 * queries against the Android contacts provider.
 */
package com.android.gifsep.contacts;

import android.net.Uri;
import android.provider.ContactsContract;

public final class ContactQueries
{

    private static final Uri contentUri = ContactsContract.Data.CONTENT_URI;
    public static final Uri dataUri = ContactsContract.Data.CONTENT_URI;

    private static final String[] altProjection = new String[] { 
        "data4", "contact_presence", "contact_id", "display_name"
    };
    public static final String[] projection = new String[] { 
        "data1", "data3", "display_name", "contact_id", "contact_presence", "contact_status"
    };

    public ContactQueries()
    {
    }
}
