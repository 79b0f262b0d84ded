/*
 * Shows a five-slide welcome pager with dot indicators and Skip and Next buttons, then leaves for
 * the home screen. When the "isFromActivity" extra is true and WelcomePrefs says this is not the
 * first launch, it goes straight home. In that mode goHome also records that the first launch is
 * done. Next moves one slide forward or goes home from the last slide. A swipe past the last slide
 * is caught by the page listener through isLastPage, currentPage and hasOpenedHome.
 */
package com.quatetec.mdirectory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quatetec.mdirectory.Utility.WelcomePrefs;

import mdirectory.secapps.com.mdirectory.R;

public class WelcomeActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private SlidePagerAdapter pagerAdapter;
    private Button skipButton;
    private Button nextButton;
    private WelcomePrefs sessionManager;
    /**
     * Set when the last slide is selected, or when a scroll state change happens on it. Read and
     * cleared by onPageScrolled.
     */
    boolean isLastPage = false;
    /**
     * Stops onPageScrolled from calling goHome a second time once it has already done so.
     */
    boolean hasOpenedHome = false;
    private TextView[] dots;
    int currentPage = 0;
    private int[] layouts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        if(getIntent() != null){
            // sessionManager is only created in this mode. goHome reads it under the same check,
            // so the two conditions must stay in step.
            if(getIntent().getBooleanExtra("isFromActivity",false)){
                sessionManager = new WelcomePrefs(this);
                if (!sessionManager.isFirstTimeLaunch()) {
                    // finish does not return from onCreate, so the view setup below still runs.
                    goHome();
                    finish();
                }
            }
        }

        // Make notification bar transparent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        skipButton = (Button) findViewById(R.id.btn_skip);
        nextButton = (Button) findViewById(R.id.btn_next);

        layouts = new int[]{
                R.layout.welcome_slide_one,
                R.layout.welcome_slide_two,
                R.layout.welcome_slide_three,
                R.layout.welcome_slide_four,
                R.layout.welcome_slide_five
        };

        // Drawn before the adapter is attached so that slide 0 is marked from the start.
        // onPageSelected redraws the dots after that.
        updateDots(0);
        setStatusBarTransparent();
        pagerAdapter = new SlidePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, on slide 2 of 0 to 4 the pager moves to 3. On slide 4 the result is
                // 5, which equals layouts.length, so it goes home.
                int nextPageIndex = offsetFromCurrentPage(1);
                if (nextPageIndex < layouts.length) {
                    viewPager.setCurrentItem(nextPageIndex);
                } else {
                    goHome();
                }
            }
        });
    }

    /**
     * Inflates each slide from layouts only when the pager asks for it. The inflated view itself
     * is the key object that the pager hands back.
     */
    public class SlidePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        @Override
        public int getCount() {
            return layouts.length;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(layouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the very view it added.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                container.removeView((View) object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Fires only when onPageSelected or onPageScrollStateChanged has armed isLastPage on the
            // final slide and position is still that slide. hasOpenedHome keeps goHome from running twice.
            // Any other call disarms the flag.
            if (isLastPage && position == currentPage && !hasOpenedHome) {
                Log.d(getClass().getName(), "Okay");
                isLastPage = false;
                hasOpenedHome = true;
                goHome();
            } else {
                isLastPage = false;
            }
        }


        @Override
        public void onPageSelected(int position) {
            updateDots(position);
            currentPage = position;
            // On the final slide Next becomes the start label and Skip is hidden, since Next then
            // leads home.
            if (position == layouts.length - 1) {
                nextButton.setText(getString(R.string.start));
                skipButton.setVisibility(View.GONE);
                isLastPage = true;
            } else {
                nextButton.setText(getString(R.string.next));
                skipButton.setVisibility(View.VISIBLE);
                isLastPage = false;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Re-arms the flag on any scroll state change while the last slide is current, so the
            // next onPageScrolled call on that slide opens home.
            if (currentPage == layouts.length - 1) {
                isLastPage = true;
            }

        }
    };

    /**
     * Rebuilds every dot on each call. All dots get the inactive colour at index currentPage, then
     * the current dot gets the active colour at that same index. Both colour arrays therefore need
     * at least as many entries as there are slides. The parameter hides the field of the same
     * name.
     */
    private void updateDots(int currentPage) {
        dots = new TextView[layouts.length];

        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }
        // Guards the index so that an empty layouts array draws no dots.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    /**
     * Together with the layout flags set in onCreate, this lets the slides draw under a
     * see-through status bar.
     */
    private void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Reads the pager's own position rather than currentPage, so it is correct even before any
     * onPageSelected call.
     */
    private int offsetFromCurrentPage(int offsetAmount) {
        return viewPager.getCurrentItem() + offsetAmount;
    }

    /**
     * Nothing happens without an intent. With one, the activity always finishes, but only the
     * isFromActivity path saves the flag and opens HomeActivity.
     */
    private void goHome() {
        if(getIntent()!= null){
            if(getIntent().getBooleanExtra("isFromActivity",false)){
                sessionManager.setFirstTimeLaunch(false);
                startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
            }
            finish();
        }
    }
}
