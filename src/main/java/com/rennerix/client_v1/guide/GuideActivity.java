/*
 * Shows a swipeable introduction built from the image resources in guideImages, with one indicator
 * dot per image and a button that leads to login. onCreate builds the page views, wires the dots
 * from the layout, then hands the pages to a ViewPager. Page changes flow back through
 * updateIndicator, which keeps the dots and the button in step with currentIndex. A disabled dot
 * marks the page on screen.
 */
package com.rennerix.client_v1.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennerix.client_v1.R;
import com.rennerix.client_v1.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private List<View> pages;
    /**
     * Both the pager's page count and the indicator array size come from this length, so each
     * entry also needs a matching dot child in the indicator layout.
     */
    private static final int[] guideImages = new int[]{R.mipmap.guide_4};
    private Button goButton;
    private ImageView[] indicators;
    /**
     * Index of the page whose dot is currently disabled; updateIndicator reads it as the previous
     * page before overwriting it.
     */
    private int currentIndex = 0;

    /**
     * Disables the new page's dot and re-enables the old one before moving currentIndex. The go
     * button is visible only when the new position is the last index: with a single image, the
     * last index is 0, so position 0 shows it.
     */
    private void updateIndicator(int position) {
        indicators[position].setEnabled(false);
        indicators[currentIndex].setEnabled(true);
        currentIndex = position;
        if (guideImages.length - 1 == currentIndex) {
            goButton.setVisibility(View.VISIBLE);
        } else {
            goButton.setVisibility(View.GONE);
        }
    }

    private void goToPage(int index) {
        viewPager.setCurrentItem(index);
    }

    /**
     * Builds one full-screen ImageView per image, stretched with FIT_XY to fill the page; the
     * adapter reuses these same views for the activity's lifetime.
     */
    protected void initPages() {
        pages = new ArrayList<View>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (int guideImage : guideImages) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(guideImage);
            pages.add(imageView);
        }
    }

    /**
     * Takes the first guideImages.length children of the indicator container as ImageViews, so the
     * layout must hold at least that many ImageView children. Each dot's tag stores its page index
     * for onClick, and page 0 starts as the selected dot.
     */
    protected void initIndicators() {
        LinearLayout linearLayout = findViewById(R.id.ll);
        indicators = new ImageView[guideImages.length];
        for (int i = 0; i < guideImages.length; i++) {
            indicators[i] = (ImageView) linearLayout.getChildAt(i);
            indicators[i].setEnabled(true);
            indicators[i].setOnClickListener(this);
            indicators[i].setTag(i);
        }
        currentIndex = 0;
        indicators[currentIndex].setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // The tag set in initIndicators is the page index; moving the pager here triggers
        // onPageSelected, which then updates the dots.
        int position = (Integer) v.getTag();
        goToPage(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_act);
        // initPages must run before the adapter is created below, because the adapter keeps the
        // list it receives.
        initPages();
        initIndicators();
        goButton = findViewById(R.id.btn_go);
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                // finish removes the guide from the back stack, so Back from login does not return
                // here.
                finish();
            }
        });
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new GuidePagerAdapter(pages));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
