/*
 * Builds a HomeTabsListener whose callback replaces content_frame with an InfoFragment_. It then
 * pushes two back stack entries and checks that selecting, and later reselecting, a tab empties
 * the stack and leaves InfoFragment_ shown. Tab and transaction arguments are passed as null, so
 * the listener must not dereference them.
 */
package com.CYLANIX.bbbien.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentManager;

import com.CYLANIX.bbbien.AppTestBase;
import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.activity.HomeActivity_;
import com.CYLANIX.bbbien.fragment.InfoFragment_;
import com.CYLANIX.bbbien.fragment.TipsFragment_;

import org.junit.Test;

public class HomeTabsListenerTest extends AppTestBase {

    @Test
    public void selectingOrReselectingATabEmptiesTheBackStackAndCommitsTheCallersTransaction() throws Exception {
        HomeActivity_ activity = home();
        FragmentManager fm = activity.getSupportFragmentManager();
        HomeTabsListener listener = new HomeTabsListener(ft -> ft.replace(R.id.content_frame, new InfoFragment_()), fm);

        click(activity, R.id.btn_tips);
        activity.replaceHomeFragment(new TipsFragment_(), true);
        idle();
        // The tips button adds one entry and replaceHomeFragment with true adds the second.
        assertEquals(2, fm.getBackStackEntryCount());
        listener.onTabSelected(null, null);
        idle();
        assertEquals(0, fm.getBackStackEntryCount());
        assertTrue(content(activity) instanceof InfoFragment_);

        // Going home and opening tips again puts an entry back on the stack, so reselecting has
        // something to clear.
        click(activity, R.id.tab_home);
        click(activity, R.id.btn_tips);
        listener.onTabReselected(null, null);
        idle();
        assertEquals(0, fm.getBackStackEntryCount());
        assertTrue(content(activity) instanceof InfoFragment_);
    }
}
