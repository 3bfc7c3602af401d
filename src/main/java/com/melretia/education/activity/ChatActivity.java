/*
 * One-to-one text chat with the user named by the "userId" extra. The conversation is fetched once
 * in onCreate. MessageAdapter reads conversation.getAllMessages() on every call, so
 * notifyDataSetChanged is enough to show new messages. The send button calls sendText, which hands
 * the message to EMChatManager, refreshes the list, scrolls to its end and clears the input. Send
 * errors come back on the SDK's thread and are moved to the UI thread for the toast.
 */
package com.melretia.education.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.melretia.education.R;
import com.melretia.education.view.xlist.XListView;

/**
 * 在线咨询：与userId的单聊（chatType 1），列出会话，发送文字
 * 
 */
public class ChatActivity extends MyActivity {

	private XListView xListView;
	private EditText et_sendmessage;
	private Button btn_send;
	/**
	 * The peer's user id. It is used both to look up the conversation and as the message receiver.
	 */
	private String toChatUsername;
	private EMConversation conversation;
	private MessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		setTitle("在线咨询");
		setTitleLeftImg(R.drawable.ico_back);
		toChatUsername = getIntent().getStringExtra("userId");
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		xListView = (XListView) findViewById(R.id.xListView);
		// Both pull directions are off, so the XListView acts as a plain list here.
		xListView.setPullRefreshEnable(false);
		xListView.setPullLoadEnable(false);
		adapter = new MessageAdapter();
		xListView.setAdapter(adapter);
		et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
		btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = et_sendmessage.getText().toString();
				// Input made only of spaces is not sent. Text that has content is sent as typed,
				// with its spaces.
				if (content.trim().length() > 0) {
					sendText(content);
				}
			}
		});
	}

	/**
	 * 发送文字消息，显示在列表末尾
	 */
	private void sendText(String content) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		// The receiver is the same id the conversation was opened with, so the sent message
		// belongs to the conversation this list shows.
		message.setReceipt(toChatUsername);
		// 回调在SDK的线程上
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

			@Override
			public void onSuccess() {
			}

			@Override
			public void onError(int code, final String error) {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
		// The list is refreshed right after sendMessage is called, without waiting for onSuccess.
		adapter.notifyDataSetChanged();
		// Passing the count selects the last row, which scrolls the list to the bottom.
		xListView.setSelection(adapter.getCount());
		et_sendmessage.setText("");
	}

	/**
	 * 会话的消息：发出的在右，收到的在左
	 */
	private class MessageAdapter extends BaseAdapter {
		private LayoutInflater inflater = LayoutInflater.from(ChatActivity.this);

		@Override
		public int getCount() {
			// Asks the conversation each time instead of keeping a copy, so the count always
			// matches its current messages.
			return conversation.getAllMessages().size();
		}

		@Override
		public Object getItem(int position) {
			return conversation.getAllMessages().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Two layouts are used, so ListView must recycle sent and received rows in separate
			// pools. Otherwise a sent bubble could be reused for a received message.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Type 0 is a message sent by this user and uses the right-hand layout. Type 1 is any
			// other message and uses the left-hand layout.
			return conversation.getAllMessages().get(position).direct == EMMessage.Direct.SEND ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// The layout is chosen only when a row is created. A recycled convertView always
				// has the same type, because of getViewTypeCount and getItemViewType.
				convertView = inflater.inflate(getItemViewType(position) == 0 ? R.layout.row_sent_message
						: R.layout.row_received_message, null);
				holder = new ViewHolder();
				holder.tv_chatcontent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			EMMessage message = conversation.getAllMessages().get(position);
			// Assumes every message has a TextMessageBody, since this page only creates text
			// messages.
			holder.tv_chatcontent.setText(((TextMessageBody) message.getBody()).getMessage());
			return convertView;
		}

		private class ViewHolder {
			TextView tv_chatcontent;
		}
	}
}
