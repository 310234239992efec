package com.renvoto.gomlaexpress.app.Activities.Start;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.renvoto.gomlaexpress.app.Fragments.Start.SignInFragment;
import com.renvoto.gomlaexpress.app.R;

/**
 * Launcher screen. It shows the fragment last put in {@link #fragment} (sign-in when none) in
 * start_content; the start fragments swap each other in there themselves.
 */
public class StartActivity extends AppCompatActivity {

    /**
     * The fragment start_content shows; set by whoever opens or changes this screen.
     */
    public static Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // After a recreation the fragment manager restores the shown fragment itself.
        if (savedInstanceState == null) {
            if (fragment == null) {
                fragment = new SignInFragment();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.start_content, fragment).commit();
        }
    }
}
