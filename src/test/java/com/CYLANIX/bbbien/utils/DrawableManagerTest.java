/*
 * Stores a picture under id 1 in the activity's DrawableManager and clears the cache. It then
 * checks that the id gives null while the contact list default still has a scaled drawable.
 */
package com.CYLANIX.bbbien.utils;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.CYLANIX.bbbien.AppTestBase;
import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.activity.HomeActivity_;

import org.junit.Test;

public class DrawableManagerTest extends AppTestBase {

    @Test
    public void clearCacheForgetsThePicturesButKeepsTheDefault() throws Exception {
        HomeActivity_ activity = home();
        DrawableManager dm = activity.getDrawableManager();
        dm.putDrawable(activity, "1", activity.getResources().getDrawable(R.drawable.cara));
        dm.clearCache(activity);
        assertNull(dm.getNormalDrawable("1"));
        assertNotNull(dm.getContactListDefaultDrawable().getScaledDrawable());
    }
}
