/*
 * Rebuilds the contact list from the local contact table on resume, when the fragment is shown
 * again, and on each ACTION_CONTACTS_UPDATED broadcast. Resuming and being shown again also ask
 * the application to refetch contacts with argument 0. mUsers is the list model handed to the
 * adapter and is refilled in place. Outside pick mode, three null placeholder rows come before the
 * sorted friends. The search text is applied again after each rebuild. getToBeAddMembers matches
 * the adapter's check flags to its copy list by index.
 */
package com.valleto.lawyer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.valleto.easemob.db.ContactsDao;
import com.valleto.easemob.domain.LYunContacts;
import com.valleto.easemob.domain.User;
import com.valleto.fragment.BaseFragment;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.activity.LawyerInfoDetailActivity;
import com.valleto.lawyer.adapter.ContactsAdapter;
import com.valleto.lawyer.contact.activity.FindFriendActivity;
import com.valleto.lawyer.contact.activity.FriendsRequestListActivity;
import com.valleto.lawyer.contact.activity.MyContactActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 通讯录：新的朋友、在线咨询、群聊，然后是本地好友（星标好友在前），可按姓名、用户名或拼音筛选。
 * 选择联系人时（宿主Activity的requestContacts为true）只列好友，并可勾选。
 */
public class ContactsFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * AppApplication.updateLYunContacts 取完全部联系人后发出
	 */
	public static final String ACTION_CONTACTS_UPDATED = "com.valleto.intent.action.CONTACTS_UPDATED";

	private View mTitleBar;

	private EditText mSearch;

	private ListView mList;

	private ContactsAdapter mAdapter;

	/**
	 * Passed to the adapter in start; refresh clears and refills this same list object before
	 * notifying the adapter.
	 */
	private List<User> mUsers = new ArrayList<User>();

	/**
	 * Read from the host activity's intent in start; true leaves out the three fixed entry rows
	 * and makes row clicks toggle the checkbox.
	 */
	private boolean mPickMode;

	/**
	 * Registered in start and unregistered in onDestroyView; every broadcast rebuilds the list
	 * from the local table.
	 */
	private BroadcastReceiver mContactsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	};

	public static ContactsFragment newInstance() {
		return new ContactsFragment();
	}

	@Override
	protected int onCreateViewByLayoutId() {
		return R.layout.fragment_contacts;
	}

	@Override
	public void findView() {
		mTitleBar = currentView.findViewById(R.id.contacts_title_bar);
		mSearch = (EditText) currentView.findViewById(R.id.contacts_search);
		mList = (ListView) currentView.findViewById(R.id.contacts_list);
		currentView.findViewById(R.id.contacts_add).setOnClickListener(this);
	}

	@Override
	protected void start() {
		mPickMode = getActivity().getIntent().getBooleanExtra("requestContacts", false);
		// MyContactActivity 有自己的标题栏
		if (getActivity() instanceof MyContactActivity) {
			mTitleBar.setVisibility(View.GONE);
		}
		mAdapter = new ContactsAdapter(getActivity(), R.layout.item_contacts, mUsers, new ArrayList<String>(), mPickMode);
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(this);
		mSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Filtering runs on every edit; refresh repeats it so that a rebuilt list keeps
				// the current query.
				mAdapter.getFilter().filter(s.toString());
			}
		});
		// Registered on the activity, not on the fragment, so the unregister in onDestroyView must
		// use the same activity.
		getActivity().registerReceiver(mContactsReceiver, new IntentFilter(ACTION_CONTACTS_UPDATED));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Shows the local table at once, then asks for a refetch; the ACTION_CONTACTS_UPDATED
		// broadcast that follows it triggers a second refresh.
		refresh();
		AppApplication.getInstance().updateLYunContacts(0);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Fragments switched by show and hide get no onResume, so becoming visible repeats the
		// same refresh and fetch.
		if (!hidden) {
			refresh();
			AppApplication.getInstance().updateLYunContacts(0);
		}
	}

	@Override
	public void onDestroyView() {
		getActivity().unregisterReceiver(mContactsReceiver);
		super.onDestroyView();
	}

	/**
	 * 从本地联系人表重新生成列表，保留当前的筛选
	 */
	private void refresh() {
		// Guards against a broadcast or visibility change that arrives before start has created
		// the adapter.
		if (mAdapter == null) {
			return;
		}
		List<User> friends = new ArrayList<User>();
		for (LYunContacts contacts : new ContactsDao(getActivity()).getContactList().values()) {
			User user = new User();
			user.setUsername(contacts.getContactUserName());
			// Falls back to the user name when the real name is null or empty, so the nick used by
			// the sort below comes from one of the two names.
			if (contacts.getContactRealName() == null || contacts.getContactRealName().equals("")) {
				user.setNick(contacts.getContactUserName());
			} else {
				user.setNick(contacts.getContactRealName());
			}
			user.setHeader(contacts.getFirstLetter());
			friends.add(user);
		}
		// Sorts by group (star first, then letters, then "#"), then by header text, then by nick.
		// Example: headers "#", "B", "★", "A" come out as ★, A, B, #.
		Collections.sort(friends, new Comparator<User>() {
			@Override
			public int compare(User lhs, User rhs) {
				int order = headerOrder(lhs.getHeader()) - headerOrder(rhs.getHeader());
				if (order == 0) {
					order = lhs.getHeader().compareTo(rhs.getHeader());
				}
				if (order == 0) {
					order = lhs.getNick().compareTo(rhs.getNick());
				}
				return order;
			}
		});

		// Outside pick mode, positions 0 to 2 are null placeholders for the fixed entries.
		// onItemClick treats null as a fixed row and position 0 as the friend-request entry.
		mUsers.clear();
		// 新的朋友、在线咨询、群聊
		if (!mPickMode) {
			mUsers.add(null);
			mUsers.add(null);
			mUsers.add(null);
		}
		mUsers.addAll(friends);
		mAdapter.setIsCheckedArray(mUsers);
		mAdapter.notifyDataSetChanged();
		// Without filtering again, the adapter would show the unfiltered rebuild while the search
		// box still holds text.
		if (mSearch.length() > 0) {
			mAdapter.getFilter().filter(mSearch.getText().toString());
		}
	}

	/**
	 * 星标好友在最前，"#"在最后
	 */
	private static int headerOrder(String header) {
		// Returns 0 for the star, 2 for "#", and 1 for any other header, null included.
		if ("★".equals(header)) {
			return 0;
		} else if ("#".equals(header)) {
			return 2;
		}
		return 1;
	}

	/**
	 * 勾选的联系人的用户名（含筛选时未显示的）
	 */
	public List<String> getToBeAddMembers() {
		List<String> members = new ArrayList<String>();
		if (mAdapter == null) {
			return members;
		}
		// Flags and copy list are paired by index, and the loop stops at the shorter of the two.
		// Null placeholder rows are skipped even if flagged.
		boolean[] checked = mAdapter.getIsCheckedArray();
		List<User> users = mAdapter.getCopyUserList();
		for (int i = 0; i < checked.length && i < users.size(); i++) {
			User user = users.get(i);
			if (checked[i] && user != null) {
				members.add(user.getUsername());
			}
		}
		return members;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		User user = mAdapter.getItem(position);
		// A null item is a fixed entry row; only position 0 opens a screen, and the other null
		// rows do nothing here.
		if (user == null) {
			// 新的朋友
			if (position == 0) {
				startActivity(new Intent(getActivity(), FriendsRequestListActivity.class));
			}
			return;
		}
		// In pick mode a click only toggles the row's checkbox and never opens the detail screen.
		if (mPickMode) {
			((CheckBox) view.findViewById(R.id.checkbox)).toggle();
			return;
		}
		Intent intent = new Intent(getActivity(), LawyerInfoDetailActivity.class);
		// The user is passed to the detail screen under the "userName" key.
		intent.putExtra("userName", user.getUsername());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contacts_add:
			startActivity(new Intent(getActivity(), FindFriendActivity.class));
			break;
		}
	}

}
