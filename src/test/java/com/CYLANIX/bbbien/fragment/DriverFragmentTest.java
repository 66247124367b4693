/*
 * Drives the driver screen through HomeActivity_. Contacts come from a content provider registered
 * in the test and are listed once per contact. Up to six can be checked, and on confirming they
 * fill image slots on the driver screen. A second case covers the friend list, which needs an open
 * session and a canned answer to "/fql", and refuses to start a game with nobody selected.
 * GameFragmentTest also registers Contacts, so its rows matter there too.
 */
package com.CYLANIX.bbbien.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.CYLANIX.bbbien.AppTestBase;
import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.activity.HomeActivity_;
import com.facebook.Request;
import com.facebook.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class DriverFragmentTest extends AppTestBase {

    /** The phone's contacts: seven people, the first with two numbers, the photo lookup finds none. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Any URI other than the phone table, including the photo lookup, gets null. Only contact
         * id and display name columns exist, and the projection, selection and sort arguments are
         * ignored.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            if (!uri.equals(Phone.CONTENT_URI)) return null;
            MatrixCursor c = new MatrixCursor(new String[] {Phone.CONTACT_ID, Phone.DISPLAY_NAME});
            c.addRow(new Object[] {"1", "Person 1"});
            // The loop adds ids 1 to 7 after an extra row for id 1, so the cursor holds 8 rows for
            // 7 contacts; the list count of 7 in the test shows the duplicate id merged into one
            // entry.
            for (int i = 1; i <= 7; i++) c.addRow(new Object[] {String.valueOf(i), "Person " + i});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void contactsAreListedUpToSixCheckedAndShownInTheSlots() throws Exception {
        // The provider is registered before home() so the first contacts query reaches it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        HomeActivity_ activity = home();
        click(activity, R.id.btn_driver);
        click(activity, R.id.select_from_contacts);
        ListView list = (ListView) activity.findViewById(R.id.lv_contacts);
        assertEquals(7, list.getCount());
        TextView first = (TextView) list.getChildAt(0);
        assertEquals("Person 1", first.getText().toString());
        // Waits for the photo step to finish: with no photo rows, the first row's left drawable is
        // the one the drawable manager scales for id "1".
        settle(() -> first.getCompoundDrawables()[0] == activity.getDrawableManager().getScaledDrawable("1"));

        click(activity, R.id.finish_selection);
        // Confirming with nothing checked is refused with a dialog.
        assertEquals(activity.getString(R.string.error_no_contacts_selected), dialogText());
        for (int i = 0; i < 7; i++) {
            // Scrolling first makes row i a laid-out child; subtracting the first visible position
            // turns the adapter position into a child index.
            list.setSelection(i);
            idle();
            list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, 0);
        }
        // The seventh click is refused: rows 0 to 5 are checked, so six is the limit, and row 6
        // stays unchecked.
        assertEquals(activity.getString(R.string.error_max_contacts_selected), dialogText());
        assertTrue(((Checkable) list.getChildAt(5 - list.getFirstVisiblePosition())).isChecked());
        assertFalse(((Checkable) list.getChildAt(6 - list.getFirstVisiblePosition())).isChecked());

        click(activity, R.id.finish_selection);
        // Confirming returns to the driver screen with the six drivers stored in the application
        // and one image per slot.
        assertTrue(content(activity) instanceof DriverFragment_);
        assertEquals(6, activity.getBasicApplication().getSelectedDrivers().size());
        LinearLayout slots = (LinearLayout) activity.findViewById(R.id.ll_selected_contacts);
        assertEquals(6, slots.getChildCount());
        for (int i = 0; i < 6; i++) {
            assertNotNull(((ImageView) slots.getChildAt(i)).getDrawable());
        }
    }

    @Test
    public void facebookFriendsNeedASessionAndStartingWithNoneIsRefused() throws Exception {
        HomeActivity_ activity = home();
        click(activity, R.id.btn_driver);
        click(activity, R.id.select_from_fb_contacts);
        assertEquals(activity.getString(R.string.msg_facebook_no_session), dialogText());

        Session.openForUser("Ana");
        // The canned answer lists Bea then Carlos, and the list must keep that order.
        Request.setAnswer("/fql", new JSONObject("{data: [{uid: 11, name: Bea, pic_square: x, pic_big: x},"
                + " {uid: 12, name: Carlos, pic_square: x, pic_big: x}]}"));
        click(activity, R.id.select_from_fb_contacts);
        ListView list = (ListView) activity.findViewById(R.id.lv_contacts);
        assertEquals(2, list.getCount());
        assertEquals("Carlos", ((TextView) list.getChildAt(1)).getText().toString());

        // Going back from the friend list without checking anyone still leaves no driver selected,
        // so starting the game shows the no-contacts error and stays on the driver screen.
        activity.onBackPressed();
        idle();
        click(activity, R.id.start_game);
        assertEquals(activity.getString(R.string.error_no_contacts_selected), dialogText());
        assertTrue(content(activity) instanceof DriverFragment_);
    }
}
