/*
 * Runs the first-launch walkthrough: three pages built from drawable and string resources in a
 * pager, with one button below them. The pager's page-change listener and next() both read
 * isLastPage(), so the button's label and its action stay consistent. On the last page the button
 * goes to goToStart. That method sets StartActivity's static fragment to sign-in before launching
 * it.
 */
package com.renvoto.gomlaexpress.app.Activities.Start;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvoto.gomlaexpress.app.Fragments.Start.SignInFragment;
import com.renvoto.gomlaexpress.app.Models.OnBoardingItem;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.OnBoardingAdapter;

import java.util.ArrayList;

/**
 * First-launch introduction: a few pages in a pager. Next moves on a page; on the last page it
 * opens StartActivity.
 */
public class OnBoardingActivity extends AppCompatActivity {

    @BindView(R.id.activity_on_boarding_pager)
    ViewPager viewPager;
    @BindView(R.id.activity_on_boarding_next)
    Button nextButton;

    /**
     * Page content; its size sets the last index that isLastPage() compares against.
     */
    private ArrayList<OnBoardingItem> onBoardingItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);
        ButterKnife.bind(this);

        onBoardingItems = new ArrayList<>();
        onBoardingItems.add(new OnBoardingItem(R.drawable.on_boarding_1, getString(R.string.on_boarding_title_1), getString(R.string.on_boarding_desc_1)));
        onBoardingItems.add(new OnBoardingItem(R.drawable.on_boarding_2, getString(R.string.on_boarding_title_2), getString(R.string.on_boarding_desc_2)));
        onBoardingItems.add(new OnBoardingItem(R.drawable.on_boarding_3, getString(R.string.on_boarding_title_3), getString(R.string.on_boarding_desc_3)));
        viewPager.setAdapter(new OnBoardingAdapter(this, onBoardingItems));
        // Relabels the button whenever a page is selected, by swipe or by next(), so its text
        // matches what next() will do.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                nextButton.setText(isLastPage() ? R.string.on_boarding_start : R.string.on_boarding_next);
            }
        });
    }

    private boolean isLastPage() {
        // With three items the last index is 2, so this is true only on the third page.
        return viewPager.getCurrentItem() == onBoardingItems.size() - 1;
    }

    @OnClick(R.id.activity_on_boarding_next)
    void next() {
        if (isLastPage()) {
            goToStart();
        } else {
            // Moves one page on with the default smooth scroll; onPageSelected then updates the
            // label.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    private void goToStart() {
        // StartActivity reads this static field in onCreate, so it must be set before the activity
        // is started.
        StartActivity.fragment = new SignInFragment();
        startActivity(new Intent(OnBoardingActivity.this, StartActivity.class));
        // Finishing drops onboarding from the task, so Back from StartActivity does not return
        // here.
        finish();
    }
}
