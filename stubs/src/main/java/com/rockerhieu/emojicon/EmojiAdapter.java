/*
 * Stand-in for the Emojicon library's grid adapter: a platform ArrayAdapter whose items are
 * centred TextViews showing the emoji.
 */
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.List;

public class EmojiAdapter extends ArrayAdapter<Emojicon> {

    /** Emoji are always drawn with the system font here, whatever useSystemDefault says. */
    public EmojiAdapter(Context context, List<Emojicon> data, boolean useSystemDefault) {
        super(context, 0, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : null;
        if (view == null) {
            view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }
        view.setText(getItem(position).getEmoji());
        return view;
    }
}
