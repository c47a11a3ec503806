/*
 * Shows a static about-us screen: the base lifecycle inflates its layout and sets the title, and
 * there are no listeners or data to load.
 */
package com.tallevia.manhattan.activity;

import com.tallevia.manhattan.R;

public class AboutWeActivity extends BaseActivity{
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_about_us_acitivity);
    }

    @Override
    public void initViews() {
        super.setTitleText("关于我们");

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }
}
