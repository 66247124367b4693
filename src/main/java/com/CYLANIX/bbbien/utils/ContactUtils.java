/*
 * Opens the photo stream of one contact, using a URI made by appending the contact's row id to the
 * contacts content URI.
 */
package com.CYLANIX.bbbien.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

import java.io.InputStream;

public class ContactUtils {

    /**
     * On API 14 and later the three-argument call is made with true, which asks for the
     * high-resolution photo when there is one; the result can be null if the contact has no photo.
     */
    @SuppressLint("NewApi")
    public static InputStream loadContactPhoto(ContentResolver cr, long _id) {
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, _id);
        //Adjust for different android version
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ?
                ContactsContract.Contacts.openContactPhotoInputStream(cr, uri, true)
                : ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);
    }
}
