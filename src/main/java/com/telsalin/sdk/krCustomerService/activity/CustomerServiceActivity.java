/*
 * Shows three customer-service pages in a ViewPager with a sliding tab strip, and opens on the
 * middle page. Before building the pages it stores in ServiceConfig.value one of two decoded
 * strings, chosen by whether both a server id and a role id are set. It then fills the tab
 * layout's viewPager and titles fields directly. It checks that the adapter exists and has exactly
 * three pages before the tabs are wired to the pager.
 */
package com.telsalin.sdk.krCustomerService.activity;

import app.strings.StringDecoder;
import app.ui.permission.BaseActivity;
import app.model.Constants;
import app.sdk.core.service.ServiceConfig;
import app.sdk.core.service.adapter.TabPagerAdapter;
import app.issues.IssuesFragment;
import app.issues.SubmitIssueFragment;
import app.issues.WebFragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsalin.sdk.R;
import com.telsalin.sdk.krCustomerService.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Collections;

public class CustomerServiceActivity extends BaseActivity {
    /**
     * Declares no methods. It is used only as an empty object handed to the submit page at the end
     * of onCreate.
     */
    public interface Listener{

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_service_activity);

        if(TextUtils.isEmpty(Constants.userId)){
            // finish() only schedules the close. The rest of onCreate still runs and builds the
            // tabs.
            finish();
        }

        // The second decoded value is used only when both ids are non-empty. If either one is
        // empty, the first value is used.
        ServiceConfig.value = TextUtils.isEmpty(Constants.serverId) || TextUtils.isEmpty(Constants.roleId)
                ?StringDecoder.decode("") : StringDecoder.decode("");

        SlidingTabLayout slidingTabLayout = findViewById(R.id.customer_service_stl);
        final ViewPager viewPager = findViewById(R.id.customer_service_vp);

        WebFragment webPager = new WebFragment();
        SubmitIssueFragment submitPager = new SubmitIssueFragment();
        IssuesFragment issuesPager = new IssuesFragment();
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // The order of adding fixes the page indexes: 0 is the web page, 1 is submit, and 2 is
        // issues. The titles array is matched to the pages by position.
        fragmentList.add(webPager);
        fragmentList.add(submitPager);
        fragmentList.add(issuesPager);

        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(tabPagerAdapter);
        // Opens on index 1, the submit page.
        viewPager.setCurrentItem(1);

        String red = StringDecoder.decode("");
        // The selected text, unselected text and indicator all use the same decoded color, so text
        // color does not mark the selected tab.
        slidingTabLayout.setTextSelectColor(Color.parseColor(red));
        slidingTabLayout.setTextUnselectColor(Color.parseColor(red));
        slidingTabLayout.setIndicatorColor(Color.parseColor(red));
        slidingTabLayout.setTabSpaceEqual(true);
        String[] titles = new String[] { StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        };
        // Both checks run before the tab layout is touched, so a bad adapter fails with an
        // exception instead of leaving the tabs half wired.
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException(StringDecoder
                    .decode("LAQKGyERBg4ITQAeUSYIDg09DgsUAkEKHgwfGBQCQQgbA08CHgRBCR9NITk9PEFK"));
        }
        // 标题数量必须与页面数量一致
        if (3 != viewPager.getAdapter().getCount()) {
            throw new IllegalStateException(StringDecoder
                    .decode("LgQbABQDQQcfAwgYGVAMHgkZTw4UUBUDH00cDRwVQQoJTRsEFFARCh0ITw8eBQ8fWkw="));
        }
        slidingTabLayout.viewPager = viewPager;
        Collections.addAll(slidingTabLayout.titles = new ArrayList<>(), titles);
        // Removing before adding means the tab layout is never registered twice as a page-change
        // listener on this pager.
        slidingTabLayout.viewPager.removeOnPageChangeListener(slidingTabLayout);
        slidingTabLayout.viewPager.addOnPageChangeListener(slidingTabLayout);
        // Runs last, once viewPager, titles and the page listener are all in place.
        slidingTabLayout.updateTabs();

        // An anonymous implementation with no body, since Listener declares no methods.
        submitPager.serviceListener = new Listener() {};
    }
}
