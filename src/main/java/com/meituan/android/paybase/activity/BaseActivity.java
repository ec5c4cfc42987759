package com.meituan.android.paybase.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the payment base's screens that need no progress or analytics page of their own.
 */
public class BaseActivity extends AppCompatActivity {
}
