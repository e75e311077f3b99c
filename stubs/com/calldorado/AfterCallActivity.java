// Part of the Calldorado SDK stand-in (see CalldoradoApplication): the after-call screen. It shows
// the app's custom view and nothing else.
package com.calldorado;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calldorado.ui.views.custom.CalldoradoCustomView;

public class AfterCallActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalldoradoCustomView customView = CalldoradoApplication.d(this).j;
        if (customView == null) {
            finish();
            return;
        }
        setContentView(customView.getRootView());
    }
}
