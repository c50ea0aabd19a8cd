/*
 * Supplies a new MemberOrderFragment through newFragment and leaves all other behaviour to
 * TelnonixFragmentActivity.
 */
package com.telnonix.seqi;

import android.support.v4.app.Fragment;

import com.telnonix.app.TelnonixFragmentActivity;
import com.telnonix.seqi.fragment.MemberOrderFragment;

public class MemberOrderActivity extends TelnonixFragmentActivity {

    @Override
    protected Fragment newFragment() {
        return new MemberOrderFragment();
    }
}
