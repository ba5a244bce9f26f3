/*
 * Binds UserMessage values to the platform's two-line list row, with the message in the first line
 * and its local time in the second. Each row is aligned and tinted by whether the message is the
 * user's own.
 */
package com.obmebex.app.internal.messages;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Own messages stand on the right on green, the other's on the left on white, each with its time.
 */
public class ChatAdapter extends ArrayAdapter<UserMessage> {
    public ChatAdapter(List<UserMessage> messages, Context context) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, messages);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter reuses convertView or inflates a new row, and fills text1 from the
        // item's toString; the lines below overwrite that text.
        View row = super.getView(position, convertView, parent);
        UserMessage item = getItem(position);
        TextView text = (TextView) row.findViewById(android.R.id.text1);
        TextView time = (TextView) row.findViewById(android.R.id.text2);
        text.setText(item.message);
        time.setText(DateFormat.getTimeFormat(getContext()).format(item.date));
        int side = item.isMine ? Gravity.END : Gravity.START;
        text.setGravity(side);
        time.setGravity(side);
        // Both branches set a colour, because a recycled row would otherwise keep the previous
        // message's background.
        row.setBackgroundColor(item.isMine ? 0xFFDCF8C6 : Color.WHITE);
        return row;
    }
}
