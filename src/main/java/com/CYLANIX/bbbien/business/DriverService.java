package com.CYLANIX.bbbien.business;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.CYLANIX.bbbien.activity.BasicActivity;
import com.CYLANIX.bbbien.model.ContactSource;
import com.CYLANIX.bbbien.model.Driver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads drivers from the device's contact data.
 */
public class DriverService {

    private BasicActivity context;

    public DriverService(BasicActivity context) {
        this.context = context;
    }

    /**
     * Devuelve una lista con todos los usuarios de la agenda que tienen un telefono asignado,
     * en orden alfabético.
     *
     * @return Lista de Drivers.
     */
    public List<Driver> getPhoneContacts() {
        List<Driver> drivers = new ArrayList<Driver>();
        Set<String> ids = new HashSet<String>();
        ContentResolver cr = context.getContentResolver();
        String[] projection = { Phone.CONTACT_ID, Phone.DISPLAY_NAME };
        // The phone table has one row per number, so a contact with several numbers appears
        // several times with the same id; only its first row is kept.
        Cursor cursor = cr.query(Phone.CONTENT_URI, projection, null, null, Phone.DISPLAY_NAME + " ASC");
        try {
            while (cursor.moveToNext()) {
                Driver driver = new Driver();
                driver.setSource(ContactSource.CONTACTS);
                driver.setId(cursor.getString(cursor.getColumnIndex(Phone.CONTACT_ID)));
                driver.setName(cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME)));
                if (ids.add(driver.getId())) {
                    drivers.add(driver);
                }
            }
        } finally {
            // Closed in finally so the cursor is released even when reading a row fails.
            cursor.close();
        }
        return drivers;
    }

}
