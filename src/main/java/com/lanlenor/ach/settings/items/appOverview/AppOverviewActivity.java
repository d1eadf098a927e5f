/*
 * Shows a swipeable tour of overview images with a row of dot indicators and a Next button. The
 * adapter supplies the pages, and one dot is created per page, so a dot's index equals its page
 * position. A page-change listener keeps exactly one dot active. The button moves forward one page
 * and wraps from the last page back to the first.
 */
package com.lanlenor.ach.settings.items.appOverview;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.base.BaseActivity;

public class AppOverviewActivity extends BaseActivity {

    /**
     * Set once in onCreate from the adapter's page count; the listener and the dots array both
     * rely on it matching the number of pages.
     */
    private int dotsCount;
    private ImageView[] dots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_overview);
        setFormTitle("App Overview");
        ViewPager viewPager = findViewById(R.id.viewPagerAppOverview);
        LinearLayout sliderDotsPanel = findViewById(R.id.llViewPagerAppOverviewSliderDots);
        AppOverviewViewPagerAdapter viewPagerAdapter = new AppOverviewViewPagerAdapter(this);
        viewPager.setAdapter(viewPagerAdapter);
        // The count is read after setAdapter, so the dots array has one slot per page, six here.
        dotsCount = viewPagerAdapter.getCount();
        dots = new ImageView[dotsCount];
        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.non_active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(24, 0, 24, 0);
            sliderDotsPanel.addView(dots[i], params);
        }
        // Page 0 is shown first, so its dot starts active; this needs at least one page, which the
        // adapter's six image entries provide.
        dots[0].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.active_dot));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset before the selected one is marked, so the previously active
                // dot does not need to be tracked.
                for (int i = 0; i < dotsCount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(AppOverviewActivity.this, R.drawable.non_active_dot));
                }
                dots[position].setImageDrawable(ContextCompat.getDrawable(AppOverviewActivity.this, R.drawable.active_dot));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        Button btnAppOverviewNext = findViewById(R.id.btnAppOverviewNext);
        btnAppOverviewNext.setOnClickListener(v -> {
            // Wraps around: with six pages, on position 5 the check is 5 + 1 == 6, so the pager
            // jumps back to page 0.
            if (viewPager.getCurrentItem() + 1 == viewPager.getAdapter().getCount()) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
    }
}
