/*
 * Supplies AppNoticeFragment as this screen's content through the newFragment override of
 * TelnonixFragmentActivity.
 */
package com.telnonix.seqi;

import android.support.v4.app.Fragment;

import com.telnonix.app.TelnonixFragmentActivity;
import com.telnonix.seqi.fragment.AppNoticeFragment;

public class AppNoticeActivity extends TelnonixFragmentActivity {

    @Override
    protected Fragment newFragment() {
        return new AppNoticeFragment();
    }

}
