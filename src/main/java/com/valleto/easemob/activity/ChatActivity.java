/*
 * Chat screen for one EaseMob conversation, single or group, chosen by the chatType extra.
 * onCreate works out the conversation id and the title, then builds the list. refresh rebuilds
 * every row from the conversation's messages and runs on create, on resume and after each send.
 * Text, location and file messages all go through sendMessage, which adds each message to the
 * local conversation before sending it. Translation notices are decoded from JSON and shown
 * centred, or left out, depending on whether the current user is a translator.
 */
package com.valleto.easemob.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.easemob.Constant;
import com.valleto.easemob.db.ContactsDao;
import com.valleto.easemob.db.LYunLawyerDao;
import com.valleto.easemob.domain.LYunContacts;
import com.valleto.easemob.domain.LYunLawyer;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.bean.chat.EMExtMessageType;
import com.valleto.lawyer.bean.chat.EMExtTranslationMessageBody;
import com.valleto.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天页面：单聊（chatType 1，对方userId）或群聊（chatType 2，groupId）。显示会话里的消息，
 * 可发送文字和位置（由ChooseLocationActivity选择）；intent为1时，打开后发送file指定的文件。
 */
public class ChatActivity extends GlobalTitleBarActivity implements View.OnClickListener {

	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;

	/** extra "intent"的值：打开后发送extra "file"指定的文件 */
	public static final int INTENT_SEND_FILE = 1;

	/** 扩展消息类型的属性名，值为EMExtMessageType里的类型；翻译通知的文字消息内容是EMExtTranslationMessageBody的JSON */
	public static final String MESSAGE_ATTR_EXT_TYPE = "ext_type";

	private static final int REQUEST_CODE_MAP = 1;

	private ListView mListView;
	private EditText mInput;
	private MessageAdapter mAdapter;

	private int chatType;
	/** 单聊为对方用户名，群聊为群id */
	private String toChatUsername;
	private EMConversation conversation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		setTitleWhiteTheme();
		mTitleFunction.setVisibility(View.INVISIBLE);
		mListView = (ListView) findViewById(R.id.chat_list);
		mInput = (EditText) findViewById(R.id.chat_input);
		findViewById(R.id.chat_send).setOnClickListener(this);
		findViewById(R.id.chat_location).setOnClickListener(this);

		// A missing extra means single chat; any value other than 1 is handled as a group.
		chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
		if (chatType == CHATTYPE_SINGLE) {
			toChatUsername = getIntent().getStringExtra("userId");
			mTitleTitle.setText(getNick(toChatUsername));
		} else {
			toChatUsername = getIntent().getStringExtra("groupId");
			EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
			// A group not known locally shows its raw id as the title.
			mTitleTitle.setText(group != null ? group.getGroupName() : toChatUsername);
		}

		// The conversation is looked up by the id alone, the same way for both chat types.
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		mAdapter = new MessageAdapter();
		mListView.setAdapter(mAdapter);
		// The adapter is in place before the optional file send, because sendMessage calls
		// refresh, which uses mAdapter.
		refresh();

		if (getIntent().getIntExtra("intent", 0) == INTENT_SEND_FILE) {
			sendFile(getIntent().getStringExtra("file"));
		}
	}

	/**
	 * 回到页面时重新读会话，显示期间收到的消息
	 */
	@Override
	protected void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.chat_send) {
			sendText(mInput.getText().toString());
		} else if (v.getId() == R.id.chat_location) {
			startActivityForResult(new Intent(this, ChooseLocationActivity.class), REQUEST_CODE_MAP);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_MAP && resultCode == RESULT_OK && data != null) {
			// Missing coordinates default to 0; only the address decides whether anything is sent.
			double latitude = data.getDoubleExtra("latitude", 0);
			double longitude = data.getDoubleExtra("longitude", 0);
			String address = data.getStringExtra("address");
			// An empty or missing address counts as no location, even when coordinates came back.
			if (address != null && address.length() > 0) {
				sendLocation(latitude, longitude, address);
			} else {
				ToastUtil.showTips(this, 2, "无法获取到您的位置信息！");
			}
		}
	}

	/**
	 * 发送文字，空白不发
	 */
	private void sendText(String content) {
		// Whitespace-only input is left in the box and nothing is sent.
		if (content.trim().length() == 0) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		sendMessage(message);
		// The box is cleared even if sending threw, since the message is already in the
		// conversation.
		mInput.setText("");
	}

	private void sendLocation(double latitude, double longitude, String address) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
		message.addBody(new LocationMessageBody(address, latitude, longitude));
		sendMessage(message);
	}

	private void sendFile(String filePath) {
		// A null path and a missing file are handled the same way: a toast and no message.
		if (filePath == null || !new File(filePath).exists()) {
			ToastUtil.showTips(this, 2, "文件不存在");
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.FILE);
		message.addBody(new NormalFileMessageBody(new File(filePath)));
		sendMessage(message);
	}

	/**
	 * 先放进本地会话再发送，发送失败的消息也留在会话里
	 */
	private void sendMessage(EMMessage message) {
		// Single-chat messages keep their default chat type.
		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.setReceipt(toChatUsername);
		// Adding before sending means the message is shown even when the send throws.
		conversation.addMessage(message);
		try {
			// Only EaseMobException is caught here; any other exception goes up to the caller.
			EMChatManager.getInstance().sendMessage(message);
		} catch (EaseMobException e) {
			e.printStackTrace();
			ToastUtil.showTips(this, 2, "发送失败");
		}
		refresh();
	}

	/**
	 * 按会话里的消息重建列表并滚到最后一条
	 */
	private void refresh() {
		List<Row> rows = new ArrayList<Row>();
		// 每个发送人的名字只查一次库
		Map<String, String> nicks = new HashMap<String, String>();
		for (EMMessage message : conversation.getAllMessages()) {
			// Ordinary messages have no ext_type and read as 0, so they skip this branch.
			if (message.getIntAttribute(MESSAGE_ATTR_EXT_TYPE, 0) == EMExtMessageType.TRANSLATOR) {
				String notice = getTranslationNotice(message);
				// 对本方隐藏的通知不显示
				if (notice != null) {
					rows.add(new Row(Row.NOTICE, null, notice));
				}
			} else if (message.direct == EMMessage.Direct.SEND) {
				// Own messages are labelled 我 and need no name lookup.
				rows.add(new Row(Row.SEND, "我", getContent(message)));
			} else {
				if (!nicks.containsKey(message.getFrom())) {
					nicks.put(message.getFrom(), getNick(message.getFrom()));
				}
				rows.add(new Row(Row.RECEIVE, nicks.get(message.getFrom()), getContent(message)));
			}
		}
		mAdapter.setDatas(rows);
		// Selecting the last index scrolls to the newest message.
		mListView.setSelection(rows.size() - 1);
	}

	private String getContent(EMMessage message) {
		// Every type other than LOCATION and FILE is read as a text body.
		switch (message.getType()) {
		case LOCATION:
			return "[位置] " + ((LocationMessageBody) message.getBody()).getAddress();
		case FILE:
			return "[文件] " + ((NormalFileMessageBody) message.getBody()).getFileName();
		default:
			String text = ((TextMessageBody) message.getBody()).getMessage();
			// Voice is checked before video, so a message flagged as both shows as a voice call.
			if (message.getBooleanAttribute(Constant.MESSAGE_ATTR_IS_VOICE_CALL, false)) {
				return "[语音通话] " + text;
			} else if (message.getBooleanAttribute(Constant.MESSAGE_ATTR_IS_VIDEO_CALL, false)) {
				return "[视频通话] " + text;
			}
			return text;
		}
	}

	/**
	 * 翻译通知的文字：翻译人员看translatorStr，其他用户看userStr；对本方隐藏时为null
	 */
	private String getTranslationNotice(EMMessage message) {
		EMExtTranslationMessageBody body = new Gson().fromJson(((TextMessageBody) message.getBody()).getMessage(),
				EMExtTranslationMessageBody.class);
		// convertMsg2Str runs before the getters that read the converted strings.
		body.convertMsg2Str();
		// The current user's role picks which text and which visibility flag apply.
		if (AppApplication.getInstance().getUserInfo().istranslateExper()) {
			return body.isTranslatorVisable() ? body.getTranslatorStr() : null;
		}
		return body.isUserVisable() ? body.getUserStr() : null;
	}

	/**
	 * 好友的真实姓名；不是好友时为LYunLawyerDao里存的真实姓名；都没有时为用户名
	 */
	private String getNick(String userName) {
		// Each call opens new DAOs; refresh caches the results per sender to avoid repeat lookups.
		LYunContacts contact = new ContactsDao(getApplicationContext()).getContact(userName);
		if (contact != null && contact.getContactRealName() != null && contact.getContactRealName().length() > 0) {
			return contact.getContactRealName();
		}
		LYunLawyer user = new LYunLawyerDao(getApplicationContext()).getUser(userName);
		if (user != null && user.getRealName() != null && user.getRealName().length() > 0) {
			return user.getRealName();
		}
		// An empty real name counts as missing, so the raw user name is the final fallback.
		return userName;
	}

	@Override
	protected void onBackClick(View view) {
		finish();
	}

	@Override
	protected void onTitleClick(View view) {
	}

	@Override
	protected void onFunctionClick(View view) {
	}

	/**
	 * 列表的一行：自己发的（靠右）、收到的（靠左，带发送人）或通知（居中）
	 */
	private static class Row {
		static final int SEND = 0;
		static final int RECEIVE = 1;
		static final int NOTICE = 2;

		final int kind;
		final String name;
		final String text;

		Row(int kind, String name, String text) {
			this.kind = kind;
			this.name = name;
			this.text = text;
		}
	}

	private class MessageAdapter extends BaseAdapter {
		private List<Row> datas = new ArrayList<Row>();

		/**
		 * The given list is used as it is, and the list view redraws straight away.
		 */
		public void setDatas(List<Row> datas) {
			this.datas = datas;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Row getItem(int i) {
			return datas.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// Rows are reused, so both branches below set gravity, name visibility and colours,
			// keeping a recycled row from carrying over the style of the row it showed before.
			if (view == null) {
				view = View.inflate(ChatActivity.this, R.layout.item_chat_message, null);
			}
			TextView name = (TextView) view.findViewById(R.id.chat_item_name);
			TextView content = (TextView) view.findViewById(R.id.chat_item_content);
			Row row = getItem(i);
			content.setText(row.text);
			// Notices are centred with no name and a grey background; chat rows sit right for sent
			// messages and left for received ones.
			if (row.kind == Row.NOTICE) {
				((LinearLayout) view).setGravity(Gravity.CENTER_HORIZONTAL);
				name.setVisibility(View.GONE);
				content.setBackgroundColor(Color.parseColor("#DDDDDD"));
				content.setTextColor(Color.parseColor("#666666"));
			} else {
				((LinearLayout) view).setGravity(row.kind == Row.SEND ? Gravity.RIGHT : Gravity.LEFT);
				name.setVisibility(View.VISIBLE);
				name.setText(row.name);
				content.setBackgroundColor(row.kind == Row.SEND ? Color.parseColor("#C8E6FF") : Color.WHITE);
				content.setTextColor(Color.parseColor("#333333"));
			}
			return view;
		}
	}

}
