/*
 * Opens the tips screen and walks all ten tips forward, then back. At each step it checks that the
 * ImageView shows drawable consejo_NN, that the previous arrow is invisible only on tip 1, and
 * that the next arrow is invisible only on tip 10.
 */
package com.CYLANIX.bbbien.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.CYLANIX.bbbien.AppTestBase;
import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.activity.HomeActivity_;

import org.junit.Test;

public class TipsFragmentTest extends AppTestBase {

    @Test
    public void arrowsStepThroughTheTenTipsAndHideAtTheEnds() throws Exception {
        HomeActivity_ activity = home();
        click(activity, R.id.btn_tips);
        assertTip(activity, 1, View.INVISIBLE, View.VISIBLE);
        for (int n = 2; n <= 10; n++) {
            click(activity, R.id.next_tip);
            assertTip(activity, n, View.VISIBLE, n == 10 ? View.INVISIBLE : View.VISIBLE);
        }
        for (int n = 9; n >= 1; n--) {
            click(activity, R.id.previous_tip);
            assertTip(activity, n, n == 1 ? View.INVISIBLE : View.VISIBLE, View.VISIBLE);
        }
    }

    private static void assertTip(HomeActivity_ activity, int n, int previous, int next) {
        // %02d pads to two digits, so tip 3 is looked up by name as consejo_03. getIdentifier
        // gives 0 for a name with no drawable, which then fails the comparison. The name also
        // serves as the message of every assertion, so a failure says which tip broke.
        String name = String.format("consejo_%02d", n);
        ImageView tip = (ImageView) activity.findViewById(R.id.tip);
        assertEquals(name, activity.getResources().getIdentifier(name, "drawable", activity.getPackageName()),
                shadowOf(tip.getDrawable()).getCreatedFromResId());
        assertEquals(name, previous, activity.findViewById(R.id.previous_tip).getVisibility());
        assertEquals(name, next, activity.findViewById(R.id.next_tip).getVisibility());
    }
}
