package com.evvenix.advert.activity;

import com.evvenix.ui.BaseActivity;

/**
 * Base of the screens that may show an advert (the splash). Everything it needs comes from
 * BaseActivity.
 */
public class BaseAdvertActivity extends BaseActivity {
}
