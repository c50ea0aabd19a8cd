/*
 * Feedback screen: choosing the done menu item posts the text from editText to /app/feedback and
 * closes the screen when the server reports success. A blank entry only shows a prompt, a
 * PostProgress shows the loading dialog during the request, and the reply message is shown
 * whatever the outcome.
 */
package com.telnonix.seqi;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.telnonix.ants.tool.AntsPost;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.app.tool.PostProgress;
import com.telnonix.gum.Gum;
import com.telnonix.seqi.ext.BurroPostResponse;

import org.nutz.lang.Strings;

public class AppFeedbackActivity extends TelnonixToolbarActivity {

    @Gum(resId= R.id.editText1)
    EditText editText;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yijianfankui);
        
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_feedback, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.done) {
            String content = editText.getEditableText().toString();
            // Blank or whitespace-only input never reaches the server.
            if(Strings.isBlank(content))
                showShort("请填写反馈内容");
            else{
                final AntsPost antsPost = new AntsPost();
                antsPost.setUrl("/app/feedback");
                // No lock view is passed, so only the delayed loading dialog and failure toasts
                // appear.
                antsPost.setProgress(new PostProgress(this, null));
                antsPost.param("content", content);
                antsPost.setResponse(new BurroPostResponse() {

                    @Override
                    public void process(boolean success, String msg, Record data, Record bodyRecord) {
                        tips(msg);
                        if(success)
                            finish();
                    }

                });
                antsPost.setAntsQueue(antsQueue());
                antsPost.request();
            }
            // Returning true marks the item handled whether or not a post was sent.
            return true;
        }
        
        // Any other menu item falls through to the base class.
        return super.onOptionsItemSelected(item);
    }
    
}
