/*
 * Pages through the info tab. Five pages are drawn as backgrounds of info_text, and the arrows
 * hide at each end. The link shows only on pages four and five, and the collaborate button only on
 * four. The link on page four and the link on page five open different addresses, both through
 * ACTION_VIEW intents that opened() takes from the activity.
 */
package com.CYLANIX.bbbien.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.CYLANIX.bbbien.AppTestBase;
import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.activity.HomeActivity_;

import org.junit.Test;

public class InfoFragmentTest extends AppTestBase {

    @Test
    public void pagesFourAndFiveOpenTheFacebookAndCollaboratePages() throws Exception {
        HomeActivity_ activity = home();
        click(activity, R.id.tab_info);
        // Three steps from page 1 reach page 4.
        for (int i = 0; i < 3; i++) {
            click(activity, R.id.info_right_arrow);
        }
        assertEquals(R.drawable.info_pag4, page(activity));
        assertEquals(View.VISIBLE, visibility(activity, R.id.info_collaborate));
        assertEquals(View.VISIBLE, visibility(activity, R.id.info_link));
        click(activity, R.id.info_link);
        // On page 4 the link opens the Facebook host and the collaborate button opens the colabora
        // path; on page 5 the link itself opens colabora.
        assertEquals("www.facebook.com", opened(activity).getHost());
        click(activity, R.id.info_collaborate);
        assertEquals("/index.php/colabora", opened(activity).getPath());

        click(activity, R.id.info_right_arrow);
        assertEquals(R.drawable.info_pag5, page(activity));
        assertEquals(View.GONE, visibility(activity, R.id.info_collaborate));
        assertEquals(View.VISIBLE, visibility(activity, R.id.info_link));
        click(activity, R.id.info_link);
        assertEquals("/index.php/colabora", opened(activity).getPath());
    }

    @Test
    public void arrowsHideAtTheEndsWithTheLinkOnlyOnTheLastTwoPages() throws Exception {
        HomeActivity_ activity = home();
        click(activity, R.id.tab_info);
        assertEquals(View.GONE, visibility(activity, R.id.info_left_arrow));
        // Four steps reach page 5, the last, where the right arrow hides.
        for (int i = 0; i < 4; i++) {
            click(activity, R.id.info_right_arrow);
        }
        assertEquals(View.GONE, visibility(activity, R.id.info_right_arrow));
        for (int i = 0; i < 4; i++) {
            click(activity, R.id.info_left_arrow);
            // The first step back lands on page 4, the only one of these with the link; pages 3, 2
            // and 1 hide it.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, visibility(activity, R.id.info_link));
        }
        assertEquals(R.drawable.info_pag1, page(activity));
        assertEquals(View.GONE, visibility(activity, R.id.info_left_arrow));
        assertEquals(View.VISIBLE, visibility(activity, R.id.info_right_arrow));
    }

    private static int visibility(HomeActivity_ activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static int page(HomeActivity_ activity) {
        // The page is identified by the resource the background drawable was created from.
        return shadowOf(activity.findViewById(R.id.info_text).getBackground()).getCreatedFromResId();
    }

    private static Uri opened(HomeActivity_ activity) {
        // getNextStartedActivity removes the intent it returns, so each click is checked against
        // its own intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData();
    }
}
