/*
 * Builds the customer-service screen's parts by hand in a plain BaseActivity. It inflates the
 * layout, gives the ViewPager a TabPagerAdapter over the web, submit and issues fragments, and
 * registers the SlidingTabLayout as the pager's page listener. The test checks that a tab click
 * moves the pager and that the listener keeps the strip's currentTab in step. The static
 * Constants.userId is set for the test and cleared afterwards.
 */
package com.telsalin.sdk.krCustomerService.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsalin.sdk.R;
import com.telsalin.sdk.krCustomerService.view.SlidingTabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import app.issues.IssuesFragment;
import app.issues.SubmitIssueFragment;
import app.issues.WebFragment;
import app.model.Constants;
import app.sdk.core.service.adapter.TabPagerAdapter;
import app.ui.permission.BaseActivity;

/**
 * CustomerServiceActivity itself stops in onCreate at Color.parseColor of a hidden colour ("");
 * this smoke test joins its three pages and tab strip the way its onCreate does, in its layout.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceActivityTest {

    @After
    public void logout() {
        Constants.userId = null;
    }

    @Test
    public void theThreeTabPagesStartAndTheTabsFollowThePager() {
        Constants.userId = "42";
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.setContentView(R.layout.customer_service_activity);
        SlidingTabLayout tabs = activity.findViewById(R.id.customer_service_stl);
        ViewPager pager = activity.findViewById(R.id.customer_service_vp);
        pager.setAdapter(new TabPagerAdapter(activity.getSupportFragmentManager(), new ArrayList<Fragment>(
                Arrays.asList(new WebFragment(), new SubmitIssueFragment(), new IssuesFragment()))));
        // Set before the tabs are wired, so currentTab 1 below must come from updateTabs reading
        // the pager.
        pager.setCurrentItem(1);
        tabs.viewPager = pager;
        tabs.titles = new ArrayList<>(Arrays.asList("a", "b", "c"));
        pager.addOnPageChangeListener(tabs);
        // Creates one child per title; three titles give the three children checked below.
        tabs.updateTabs();
        // Runs posted work so the fragments attach and create their views.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, tabs.getChildCount());
        assertEquals(1, tabs.currentTab);
        ((TextView) tabs.getChildAt(2)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, tabs.currentTab);
        // A non-null refreshLayout shows the third fragment's view was created.
        assertNotNull(((IssuesFragment) ((TabPagerAdapter) pager.getAdapter()).getItem(2)).refreshLayout);
    }
}
