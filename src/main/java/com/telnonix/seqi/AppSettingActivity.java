/*
 * Supplies AppSettingFragment as this screen's content through the newFragment override of
 * TelnonixFragmentActivity.
 */
package com.telnonix.seqi;

import android.support.v4.app.Fragment;

import com.telnonix.app.TelnonixFragmentActivity;
import com.telnonix.seqi.fragment.AppSettingFragment;

public class AppSettingActivity extends TelnonixFragmentActivity {

    @Override
    protected Fragment newFragment() {
        return new AppSettingFragment();
    }

}
