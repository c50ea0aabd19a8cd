/*
 * Edits the member name. The current name arrives as an intent extra under
 * MemberProfileFragment.V_KEY, and a clear icon empties the field while a TextWatcher shows or
 * hides that icon. The save action posts the text to /app/auth/update as member_name; on success
 * it posts BurroEvent 200 and finishes.
 */
package com.telnonix.seqi;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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

public class MemberNameActivity extends TelnonixToolbarActivity {
    @Gum(resId = R.id.editText1)
    EditText editText;
    @Gum(resId = R.id.imageView1)
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grzl_name);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });

        String name = getIntent().getStringExtra(MemberProfileFragment.V_KEY);

        // The name is set before the TextWatcher is added, so the icon's starting visibility comes
        // from the layout, not from this text.
        editText.setText(name);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon is hidden only when the field is empty. Whitespace counts as text and
                // keeps the icon visible.
                if ("".equals(editText.getText().toString())) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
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
            String name = editText.getEditableText().toString();
            // A blank name such as "   " sends nothing and shows no tip, yet the item is still
            // reported as handled.
            if (!Strings.isBlank(name)) {
                AntsPost antsPost = new AntsPost();
                antsPost.setUrl("/app/auth/update");
                antsPost.param("col", "member_name");
                // The text is sent untrimmed, so leading and trailing spaces are kept.
                antsPost.param("value", name);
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
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
