/*
 * Stand-in for the RongCloud IM kit's conversation fragment (the IM service is not rebuilt): shows
 * the messages that RongIMClient holds in memory for the conversation in its host's rong:// uri
 * (.../conversation/<type>?targetId=...), and marks that conversation read.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class ConversationFragment extends Fragment {

    private LinearLayout messages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The real fragment gives a full chat screen with an input bar for sending, while this one
        // only lists received texts as plain lines, with no way to send, and rebuilds them only in
        // onResume.
        ScrollView scroll = new ScrollView(getActivity());
        messages = new LinearLayout(getActivity());
        messages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messages);
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        Uri uri = getActivity().getIntent().getData();
        RongIMClient client = RongIM.getInstance().getRongIMClient();
        if (uri == null || client == null) {
            return;
        }
        Conversation.ConversationType type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.ROOT));
        String targetId = uri.getQueryParameter("targetId");
        client.getConversation(type, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                messages.removeAllViews();
                for (String text : conversation == null ? new String[0] : conversation.getMessages()) {
                    TextView message = new TextView(getActivity());
                    message.setText(text);
                    message.setTextSize(16);
                    message.setPadding(24, 16, 24, 16);
                    messages.addView(message);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        client.clearMessagesUnreadStatus(type, targetId);
    }
}
