/*
 * Hosts NewSelectCountryCodeFragment in a plain AppCompatActivity and lays its content out by hand
 * at 480x300, small enough that the list scrolls. The tests drive the fragment's ListView, its
 * alphabet bar and its close button. A country row sets RESULT_OK with country_desc and
 * country_code extras and finishes the screen. A letter header row does nothing, and close
 * finishes with RESULT_CANCELED.
 */
package com.meituan.passport.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meituan.passport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The passport country picker, shown in a screen of the app: the countries of the asset under their
 * letters, a letter of the bar jumps to its group, a country is handed back, close goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSelectCountryCodeFragmentTest {

    private AppCompatActivity show() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity screen = controller.get();
        screen.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new NewSelectCountryCodeFragment()).commitNow();
        layout(screen);
        return screen;
    }

    /** A small screen: the list scrolls. */
    private static void layout(Activity screen) {
        // Measuring and laying out by hand gives the list and the alphabet bar real sizes; the
        // bar's touch position is computed from its height.
        View content = screen.findViewById(android.R.id.content);
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 300);
    }

    @Test
    public void aChosenCountryIsHandedBackWithItsCode() {
        AppCompatActivity screen = show();
        ListView list = screen.findViewById(R.id.passport_ccc_list_view);
        // A, Australia, Austria, C, Canada, China, ...
        assertEquals(13, list.getAdapter().getCount());

        int china = 5;
        View row = list.getAdapter().getView(china, null, list);
        assertTrue(row instanceof LinearLayout);
        // Row 5 is passed as both the position and the id, and the click alone finishes the screen
        // with a result.
        list.performItemClick(row, china, china);

        assertTrue(screen.isFinishing());
        Intent result = Shadows.shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertEquals("China", result.getStringExtra("country_desc"));
        assertEquals("+86", result.getStringExtra("country_code"));
    }

    @Test
    public void aLetterOfTheBarJumpsToItsGroupAndALetterRowGivesNoResult() {
        AppCompatActivity screen = show();
        ListView list = screen.findViewById(R.id.passport_ccc_list_view);
        View bar = screen.findViewById(R.id.passport_ccc_quick_alphabetic_bar);
        // the second of five letters: C, the row after the group A
        float y = bar.getHeight() * 1.5f / 5;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Laying out again makes the list apply the jump before the first visible row is read: 3
        // is the C header, after A, Australia and Austria.
        layout(screen);
        assertEquals(3, list.getFirstVisiblePosition());

        // Position 0 is the A header, and clicking it leaves the screen open.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void closeGoesBackWithoutAResult() {
        AppCompatActivity screen = show();
        screen.findViewById(R.id.close_button).performClick();
        assertTrue(screen.isFinishing());
        // Close finishes with RESULT_CANCELED, so the caller gets no country.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(screen).getResultCode());
    }
}
