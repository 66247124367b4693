/*
 * Checks HomeActivity_'s navigation. Tabs replace content_frame with no back stack entry and mark
 * the current tab with the pushed background. Home buttons either switch to a tab or open a screen
 * with a back stack entry. Back returns home before it finishes the activity.
 */
package com.CYLANIX.bbbien.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.CYLANIX.bbbien.AppTestBase;
import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.fragment.DriverFragment_;
import com.CYLANIX.bbbien.fragment.HomeFragment_;
import com.CYLANIX.bbbien.fragment.InfoFragment_;
import com.CYLANIX.bbbien.fragment.LocatorFragment_;
import com.CYLANIX.bbbien.fragment.QuizFragment_;
import com.CYLANIX.bbbien.fragment.TipsFragment_;
import com.CYLANIX.bbbien.fragment.TransportMapFragment_;

import org.junit.Test;

public class HomeActivityTest extends AppTestBase {

    @Test
    public void tabsSwapTheContentAndShowWhichIsPushed() throws Exception {
        HomeActivity_ activity = home();
        assertTrue(content(activity) instanceof HomeFragment_);
        // getCreatedFromResId gives the drawable resource the background was loaded from.
        assertEquals(R.drawable.boton_pushed, shadowOf(activity.tabHome.getBackground()).getCreatedFromResId());

        click(activity, R.id.tab_maps);
        assertTrue(content(activity) instanceof TransportMapFragment_);
        assertEquals(R.drawable.boton_pushed, shadowOf(activity.tabMaps.getBackground()).getCreatedFromResId());
        // The tab that was pushed before goes back to the plain background.
        assertEquals(R.drawable.boton, shadowOf(activity.tabHome.getBackground()).getCreatedFromResId());

        click(activity, R.id.tab_gps);
        assertTrue(content(activity) instanceof LocatorFragment_);
        click(activity, R.id.tab_info);
        assertTrue(content(activity) instanceof InfoFragment_);
        click(activity, R.id.tab_home);
        assertTrue(content(activity) instanceof HomeFragment_);
    }

    @Test
    public void homeButtonsSwitchTabsOrOpenScreensOnTheBackStack() throws Exception {
        HomeActivity_ activity = home();
        click(activity, R.id.btn_locator);
        assertTrue(content(activity) instanceof LocatorFragment_);
        assertEquals(R.drawable.boton_pushed, shadowOf(activity.tabGPS.getBackground()).getCreatedFromResId());
        // A home button that switches tabs adds no back stack entry.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        click(activity, R.id.tab_home);
        click(activity, R.id.btn_tips);
        assertTrue(content(activity) instanceof TipsFragment_);
        // Back pops the tips entry, which brings the home fragment back.
        activity.onBackPressed();
        // The pop runs through the looper, so the looper must run before the check.
        idle();
        assertTrue(content(activity) instanceof HomeFragment_);

        click(activity, R.id.btn_quiz);
        assertTrue(content(activity) instanceof QuizFragment_);
        activity.onBackPressed();
        idle();
        click(activity, R.id.btn_driver);
        assertTrue(content(activity) instanceof DriverFragment_);
        // The quiz entry was popped, so only the driver screen's entry remains and the count is 1.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void backGoesHomeFromAnotherTabAndFinishesOnHome() throws Exception {
        HomeActivity_ activity = home();
        click(activity, R.id.btn_info);
        // From a tab other than home, Back shows home instead of finishing.
        activity.onBackPressed();
        idle();
        assertTrue(content(activity) instanceof HomeFragment_);
        assertTrue(!activity.isFinishing());

        activity.onBackPressed();
        // On home, Back finishes the activity; isFinishing is true at once, so no looper run is
        // needed.
        assertTrue(activity.isFinishing());
    }
}
