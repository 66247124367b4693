/*
 * Checks postToFB through the tips screen. With a session opened for a user, the tip is uploaded
 * as a bitmap with its message and the success text shows. Without a session, the error text shows
 * and nothing is uploaded.
 */
package com.CYLANIX.bbbien.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.CYLANIX.bbbien.AppTestBase;
import com.CYLANIX.bbbien.R;
import com.facebook.Request;
import com.facebook.Session;

import org.junit.Test;

public class BasicActivityTest extends AppTestBase {

    @Test
    public void aTipIsPostedToFacebookAsAPictureWithItsMessage() throws Exception {
        // Opened before home() so that onCreate finds the session and keeps it instead of making a
        // new one.
        Session.openForUser("Ana");
        HomeActivity_ activity = home();
        click(activity, R.id.btn_tips);
        click(activity, R.id.postFB);
        assertEquals(1, Request.getUploadedPhotos().size());
        Bundle photo = Request.getUploadedPhotos().get(0);
        assertEquals(activity.getString(R.string.post_facebook_tip), photo.getString("message"));
        // The picture parameter holds the bitmap drawn from the tip's view.
        assertTrue(photo.getParcelable("picture") instanceof Bitmap);
        assertEquals(activity.getString(R.string.post_facebook_tip_ok), dialogText());
    }

    @Test
    public void withoutSessionTheErrorShowsAndNothingIsUploaded() throws Exception {
        HomeActivity_ activity = home();
        click(activity, R.id.btn_tips);
        click(activity, R.id.postFB);
        assertEquals(activity.getString(R.string.msg_facebook_no_session), dialogText());
        assertTrue(Request.getUploadedPhotos().isEmpty());
    }
}
