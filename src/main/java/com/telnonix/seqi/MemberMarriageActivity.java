/*
 * Edits the member's marriage status and whether it is private. onCreate loads the current values
 * from getDataFromStr, checks the radio whose label equals the stored status, and sets the switch
 * from the privacy flag. The save menu action posts both columns to /app/auth/update in one
 * request; on success it posts BurroEvent 200 and closes.
 */
package com.telnonix.seqi;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telnonix.ants.tool.AntsPost;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.app.tool.PostProgress;
import com.telnonix.gum.Gum;
import com.telnonix.seqi.ext.BurroEvent;
import com.telnonix.seqi.ext.BurroPostResponse;

import de.greenrobot.event.EventBus;

public class MemberMarriageActivity extends TelnonixToolbarActivity {
    @Gum(resId = R.id.radioGroup1)
    RadioGroup radioGroup;
    @Gum(resId = R.id.switch1)
    SwitchCompat switchCompat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grzl_hlqk);
        Record record = getDataFromStr();
        String marriage = record.getString("member_marriage");
        String marriagePrivate = record.getString("member_marriage_private");
        // Radios are matched by their visible text, so the stored status must equal a label
        // exactly. If none match, nothing is checked and saving is refused until the user picks
        // one.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            View view = radioGroup.getChildAt(i);
            if (view instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) view;
                if (radioButton.getText().equals(marriage)) {
                    radioButton.setChecked(true);
                }
            }
        }
        // Only "1" turns the switch on; any other value, null included, leaves it off.
        switchCompat.setChecked("1".equals(marriagePrivate));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.shouhuodizhi_baocun, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_save) {
            // A value of -1 means no radio is checked, so a tip is shown and the menu item is
            // still reported as handled.
            if (radioGroup.getCheckedRadioButtonId() == -1) {
                tips("请选择婚恋状况");
                return true;
            }
            AntsPost antsPost = new AntsPost();
            antsPost.setUrl("/app/auth/update");
            antsPost.param("col", "member_marriage");
            // The value sent is the checked radio's label, the same text onCreate compares
            // against.
            antsPost.param("value", ((RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId())).getText().toString());
            antsPost.param("pcol", "member_marriage_private");
            // The switch sends "1" when on and "0" when off, which mirrors the check in onCreate.
            antsPost.param("pvalue", switchCompat.isChecked() ? "1" : "0");
            antsPost.setProgress(new PostProgress(this, null));
            antsPost.setResponse(new BurroPostResponse() {
                @Override
                public void process(boolean success, String msg, Record data, Record bodyRecord) {
                    tips(msg);
                    if (success) {
                        EventBus.getDefault().post(BurroEvent.event(200));
                        finish();
                    }
                }
            });
            antsPost.setAntsQueue(antsQueue());
            antsPost.request();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
