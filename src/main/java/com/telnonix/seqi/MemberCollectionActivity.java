/*
 * Hosts the collection screen; the base fragment activity takes its content from a new
 * MemberCollectionFragment.
 */
package com.telnonix.seqi;

import android.support.v4.app.Fragment;

import com.telnonix.app.TelnonixFragmentActivity;
import com.telnonix.seqi.fragment.MemberCollectionFragment;

public class MemberCollectionActivity extends TelnonixFragmentActivity {

    @Override
    protected Fragment newFragment() {
        return new MemberCollectionFragment();
    }
}
