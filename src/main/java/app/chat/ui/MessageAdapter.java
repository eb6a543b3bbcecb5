/*
 * Draws a list of ChatMessage items as chat rows in a RecyclerView, with received messages on the
 * left and sent messages on the right. Each row inflates one layout that holds both sides, and
 * binding shows one side and hides the other. The adapter reads the caller's list directly and
 * never copies it, so a change to that list only appears once the caller calls a notify method.
 * Building the adapter logs one ChatAdapter_IN analytics event.
 */
package app.chat.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import bravetec.pro.mlskintools.R;

@SuppressLint("NotifyDataSetChanged")
public class MessageAdapter extends RecyclerView.Adapter {
    public List<ChatMessage> messages;
    public FirebaseAnalytics analytics;
    public Bundle eventBundle;

    public MessageAdapter(List<ChatMessage> messages) {
        this.messages = messages;
        // The analytics event is logged once for each adapter constructed, not once for each bind.
        analytics = FirebaseAnalytics.getInstance(null);
        eventBundle = new Bundle();
        eventBundle.putString("ChatAdapter_IN", "ChatAdapter_IN");
        analytics.logEvent("ChatAdapter_IN", eventBundle);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing false as the last argument lets the RecyclerView attach the row itself and size
        // it against the parent.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_chat_app_item_view, viewGroup, false);
        return new MessageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list on each call, so it follows any change the caller
        // makes to that list.
        return messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        ChatMessage currentMessage = messages.get(position);
        // The calendar takes the device's default time zone, so the same timestamp can show a
        // different date and time on another device.
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(currentMessage.timestamp);
        // Formats the day, month and year as two digits each, with a trailing space; the time
        // below uses a 12-hour clock with an AM/PM marker.
        String date = DateFormat.format("dd-MM-yy ", calendar).toString();
        String time = DateFormat.format("hh:mm a ", calendar).toString();
        if ("MSG_TYPE_RECEIVED".equals(currentMessage.type)) {
            messageViewHolder.leftLayout.setVisibility(View.VISIBLE);
            messageViewHolder.leftText.setText(currentMessage.message);
            messageViewHolder.leftUsername.setText(currentMessage.username);
            // Holders are reused, so the other side must be hidden on each bind, or text from an
            // earlier row would stay visible.
            messageViewHolder.rightLayout.setVisibility(View.GONE);
            messageViewHolder.leftTime.setText(time);
            messageViewHolder.leftDate.setText(date);
        } else if ("MSG_TYPE_SENT".equals(currentMessage.type)) {
            messageViewHolder.rightLayout.setVisibility(View.VISIBLE);
            messageViewHolder.rightText.setText(currentMessage.message);
            messageViewHolder.leftLayout.setVisibility(View.GONE);
            messageViewHolder.rightTime.setText(time);
            messageViewHolder.rightUsername.setText(currentMessage.username);
            messageViewHolder.rightDate.setText(date);
        }
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView leftTime;
        public TextView leftText;
        public RelativeLayout leftLayout;
        public RelativeLayout rightLayout;
        public TextView rightText;
        public TextView rightTime;
        public TextView rightDate, leftDate;

        public TextView rightUsername, leftUsername;

        public MessageViewHolder(View view) {
            super(view);
            leftLayout = view.findViewById(R.id.chat_left_msg_layout);
            rightLayout = view.findViewById(R.id.chat_right_msg_layout);
            leftText = view.findViewById(R.id.chat_left_msg_text_view);
            rightText = view.findViewById(R.id.chat_right_msg_text_view);
            // Right-side views use the ids time, date and username_sender, and left-side views use
            // time1, date1 and username_receiver.
            rightTime = view.findViewById(R.id.time);
            leftTime = view.findViewById(R.id.time1);
            rightDate = view.findViewById(R.id.date);
            leftDate = view.findViewById(R.id.date1);
            rightUsername = view.findViewById(R.id.username_sender);
            leftUsername = view.findViewById(R.id.username_receiver);
        }
    }
}
