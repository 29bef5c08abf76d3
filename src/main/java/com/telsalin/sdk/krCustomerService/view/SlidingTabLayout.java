/*
 * A horizontal row of TextView tabs built from titles, with an indicator bar drawn under
 * currentTab. updateTabs rebuilds the children and reads the pager's page, updateTabSelection
 * recolours them, and dispatchDraw paints the bar. Tapping a tab calls viewPager.setCurrentItem,
 * and onPageSelected moves currentTab back. Callers must set titles and viewPager, and register
 * this view as the pager's page-change listener, before calling updateTabs; this class does not
 * register itself.
 */
package com.telsalin.sdk.krCustomerService.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * A tab strip over a ViewPager: one titled tab a page, the selected one in its colour with an
 * indicator under it; the selected tab follows the page and a tapped tab changes the page.
 */
public class SlidingTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

    public ViewPager viewPager;
    public ArrayList<String> titles;
    public int textSelectColor;
    public int textUnselectColor;
    public int indicatorColor;
    public boolean tabSpaceEqual;
    public int currentTab;
    /**
     * One Paint reused on every draw instead of a new one per frame.
     */
    public final Paint indicatorPaint = new Paint();

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        // The text colours recolour the existing tabs at once; the indicator colour needs only a
        // redraw.
        updateTabSelection();
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabSelection();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setTabSpaceEqual(boolean equal) {
        tabSpaceEqual = equal;
        // The spacing lives in each tab's layout params, so the tabs are rebuilt.
        updateTabs();
    }

    /** Rebuilds the tabs from the titles and selects the pager's page. */
    public void updateTabs() {
        // Cleared first, so repeated calls don't pile up tabs; with null titles the strip stays
        // empty.
        removeAllViews();
        if (titles == null) {
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            // A final copy of i for the click listener; each tab selects its own page.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            // With equal spacing, width 0 and weight 1 split the row evenly, so 3 tabs each get a
            // third; otherwise each tab is as wide as its text.
            LayoutParams params = tabSpaceEqual
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(tab, params);
        }
        // Without a pager, the first tab is selected.
        currentTab = viewPager == null ? 0 : viewPager.getCurrentItem();
        updateTabSelection();
    }

    public void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            // setSelected lets selector backgrounds on the tab react, alongside the explicit text
            // colour.
            tab.setSelected(i == currentTab);
            tab.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // getChildAt returns null when currentTab is out of range, for example with no tabs, so no
        // bar is drawn.
        View tab = getChildAt(currentTab);
        if (tab != null) {
            indicatorPaint.setColor(indicatorColor);
            // The bar is a sixteenth of the height, at least 2 px: 48 px gives 3, and 24 px gives
            // 1, raised to 2.
            int height = Math.max(2, getHeight() / 16);
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Follows both swipes and tab taps, since a tap changes the pager's page, which calls back
        // here.
        currentTab = position;
        updateTabSelection();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
