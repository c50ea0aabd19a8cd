/*
 * Lets the user set their sex once. The current value arrives in the intent under
 * MemberProfileFragment.V_KEY, and any non-blank value locks the choice. Saving posts the
 * selection to /app/auth/update as column member_sex, and on success posts event 200 and closes.
 */
package com.telnonix.seqi;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telnonix.ants.tool.AntsPost;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.app.tool.PostProgress;
import com.telnonix.gum.Gum;
import com.telnonix.seqi.ext.BurroEvent;
import com.telnonix.seqi.ext.BurroPostResponse;
import com.telnonix.seqi.fragment.MemberProfileFragment;

import de.greenrobot.event.EventBus;

import org.nutz.lang.Strings;

/**
 * 个人信息-性别
 */
public class MemberSexActivity extends TelnonixToolbarActivity {

	@Gum(resId = R.id.radioGroup1)
	RadioGroup radioGroup;
	/**
	 * Set in onCreate when a value already exists; once true, saving only shows a tip and sends
	 * nothing.
	 */
	boolean sexLocked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grzl_xingbie);
		String sex = getIntent().getStringExtra(MemberProfileFragment.V_KEY);
		if(!Strings.isBlank(sex)){
			sexLocked = true;
		}
		// Only 女 selects radio2; 男, a blank value or anything else selects radio1.
		if("女".equals(sex)){
			radioGroup.check(R.id.radio2);
		}
		else{
			radioGroup.check(R.id.radio1);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Reuses a menu that provides the action_save item handled below.
		getMenuInflater().inflate(R.menu.shouhuodizhi_baocun, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		if (id == R.id.action_save) {
			if(sexLocked){
				tips("性别不可更改");
				return true;
			}
			RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.radio1);
			// radio1 checked gives 男; otherwise 女 is sent.
			String value = radioButton.isChecked()?"男":"女";
			
			AntsPost antsPost = new AntsPost();
			antsPost.setUrl("/app/auth/update");
			antsPost.param("col", "member_sex");
			antsPost.param("value", value);
			
			antsPost.setProgress(new PostProgress(this,null));
			antsPost.setResponse(new BurroPostResponse() {
				@Override
				public void process(boolean success, String msg,Record data,Record bodyRecord) {
					tips(msg);
					if(success){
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
