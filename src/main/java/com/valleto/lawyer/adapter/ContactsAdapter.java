/*
 * Binds a contact list whose first rows may be null placeholders for new-friend requests, online
 * consulting and group chats, followed by users grouped under header letters. userList is the list
 * given to ArrayAdapter and holds the rows shown; copyUserList is a snapshot of the full list,
 * refreshed from userList by notifyDataSetChanged except when the filter triggers it. The filter
 * searches that snapshot by username, real name and its pinyin, then refills userList with the
 * matches. In group-picking mode, isCheckedArray holds ticks by snapshot position so they survive
 * filtering, and getSections must run before the section lookups.
 */
package com.valleto.lawyer.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.easemob.util.HanziToPinyin;
import com.valleto.easemob.db.ContactsDao;
import com.valleto.easemob.db.InviteMessageDao;
import com.valleto.easemob.domain.LYunContacts;
import com.valleto.easemob.domain.User;
import com.valleto.easemob.utils.UserUtils;
import com.valleto.lawyer.R;
import com.valleto.lawyer.contact.activity.MyContactActivity;
import com.valleto.lawyer.util.LYunImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends ArrayAdapter<User> implements SectionIndexer {
	private static final String TAG = "ContactsAdapter";
	private LayoutInflater layoutInflater;
	private ContactsDao contactsDao;
	private int res;
	private boolean hasNewInvite;
	/**
	 * Both maps are built by getSections: the first gives a section's first row, the second gives
	 * a row's section.
	 */
	private SparseIntArray positionOfSection;
	private SparseIntArray sectionOfPosition;
	List<User> userList;
	List<User> copyUserList;
	List<String> list;
	private MyFilter myFilter;
	/**
	 * True only while publishResults notifies, so that the filtered rows are not copied into
	 * copyUserList.
	 */
	private boolean notiyfyByFilter;
	public boolean[] isCheckedArray;
	private boolean isFromGroup;
	private int checkNum = 0;// 群组里已存在的成员

	private List<String> exitingMembers;
	/**
	 * Copy of exitingMembers; it stays null when the four-argument constructor is used, which
	 * turns off the grey boxes and the forced ticks.
	 */
	private List<String> copyMembers;

	public void setIsFromGroup(boolean isFromGroup) {
		this.isFromGroup = isFromGroup;
	}

	/**
	 * Follows the positions of getCopyUserList, the full list, not those of the filtered rows.
	 */
	public boolean[] getIsCheckedArray() {
		return isCheckedArray;
	}

	public List<User> getCopyUserList() {
		return copyUserList;
	}

	/**
	 * Replaces the tick array with one sized to objects. For each pair of existing member and user
	 * with that username it adds one to checkNum, so a username listed twice in objects counts
	 * twice. checkNum is later subtracted from the tick count so existing members are not counted
	 * as new picks.
	 */
	public void setIsCheckedArray(List<User> objects) {
		isCheckedArray = new boolean[objects.size()];
		if (copyMembers != null) {
			for (String str : copyMembers) {
				for (User member : objects) {
					if (member.getUsername().equals(str)) {
						checkNum++;
					}
				}
			}
		}
	}

	/**
	 * Five-argument form for picking group members; exitingMembers must be non-null because its
	 * entries are copied into copyMembers.
	 */
	public ContactsAdapter(Context context, int resource,
			List<User> objects, List<String> exitingMembers, boolean isFromGroup) {
		super(context, resource, objects);
		res = resource;
		this.userList = objects;
		copyUserList = new ArrayList<User>();
		copyUserList.addAll(objects);
		layoutInflater = LayoutInflater.from(context);
		contactsDao = new ContactsDao(getContext());
		isCheckedArray = new boolean[objects.size()];

		this.isFromGroup = isFromGroup;
		this.exitingMembers = exitingMembers;
		copyMembers = new ArrayList<String>();
		copyMembers.addAll(exitingMembers);
	}

	public ContactsAdapter(Context context, int resource,
			List<User> objects, boolean isFromGroup) {
		super(context, resource, objects);
		res = resource;
		this.userList = objects;
		copyUserList = new ArrayList<User>();
		copyUserList.addAll(objects);
		layoutInflater = LayoutInflater.from(context);
		contactsDao = new ContactsDao(getContext());

		isCheckedArray = new boolean[objects.size()];

		this.isFromGroup = isFromGroup;

	}

	public void setHasNewInvite(boolean hasNewInvite) {
		this.hasNewInvite = hasNewInvite;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(res, null);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.contacts_list_avatar);
			holder.unreadMsgView = (TextView) convertView
					.findViewById(R.id.contacts_list_unread_msg_number);
			holder.nameTextview = (TextView) convertView
					.findViewById(R.id.contacts_list_user_name);
			holder.tvHeader = (TextView) convertView.findViewById(R.id.header);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A recycled view may still show a count from an earlier row, so the count is hidden
		// before each bind.
		holder.unreadMsgView.setVisibility(View.GONE);

		// Null items at positions 0 to 2 are the fixed entry rows. The first of them shows the
		// number of pending requests from InviteMessageDao, but only when that number is above
		// zero.
		if (getItem(position) == null && position == 0) {
			holder.avatar.setImageResource(R.drawable.ic_new_friends);
			holder.nameTextview.setText("新的朋友");
			InviteMessageDao dao = new InviteMessageDao(getContext());
			if(dao.getRequestMessagesList()>0){
				holder.unreadMsgView.setText(""+ dao.getRequestMessagesList());
				holder.unreadMsgView.setVisibility(View.VISIBLE);
			}
			
			holder.tvHeader.setVisibility(View.GONE);
		} else if (getItem(position) == null && position == 1) {
			holder.avatar.setImageResource(R.drawable.ic_online_service);
			holder.nameTextview.setText("在线咨询");
			holder.tvHeader.setVisibility(View.GONE);
		} else if (getItem(position) == null && position == 2) {
			holder.avatar.setImageResource(R.drawable.ic_groups);
			holder.nameTextview.setText("群聊");
			holder.tvHeader.setVisibility(View.GONE);
		} else {
			final User user = getItem(position);
			
			LYunContacts contacts = contactsDao.getContact(user.getUsername());
			// The early return skips the remote avatar step for this row, and it has no checkbox.
			if (contacts == null) {
				holder.nameTextview.setText(hideUserName(user.getUsername()));
				holder.avatar.setImageResource(R.drawable.ic_default_avatar);
				holder.tvHeader.setVisibility(View.GONE);
				holder.checkBox.setVisibility(View.GONE);
				return convertView;
			}else{
				holder.tvHeader.setVisibility(View.VISIBLE);
			}
			String username;
			// The real name is shown when set; otherwise the masked username is shown, e.g.
			// abcdefghij becomes abc****hij.
			if(contacts.getContactRealName()==null||contacts.getContactRealName().equals("")){
				username = hideUserName(contacts.getContactUserName());
			}else{
				username = contacts.getContactRealName();
			}

			// 按照username设置头像和nick
			String preHeader = "";
			// The header is shown on the first row of each group, and a placeholder row before it
			// counts as an empty header. Example: rows with headers A, A, B show A on the first
			// row and B on the third. The header ★ gets the starred-friends label instead.
			if(position>0){
				if(getItem(position-1)==null){
					preHeader = "";
				}else{
					preHeader = getItem(position-1).getHeader();
				}
			}
			String header = null;
			if(getItem(position)!=null){
				header = getItem(position).getHeader();
			}
			if (position == 0 || header!=null && !header.equals(preHeader)) {
				holder.tvHeader.setVisibility(View.VISIBLE);
				if("★".equals(header)){
					holder.tvHeader.setText("★星标好友");
				} else {
					holder.tvHeader.setText(header);
				}
			} else {
				holder.tvHeader.setVisibility(View.GONE);
			}
			// Boxes appear only in group-picking mode and only while the tick array is non-empty.
			if (isFromGroup && isCheckedArray != null
					&& isCheckedArray.length > 0) {

				holder.checkBox.setVisibility(View.VISIBLE);
				setCheckBox(holder.checkBox, position, user.getUsername());

			} else
				holder.checkBox.setVisibility(View.GONE);

			// Matched against the display name computed above, not against the raw username.
			if (username.equals("item_new_friends")) {
				holder.nameTextview.setText(user.getNick());
				holder.avatar.setImageResource(R.drawable.new_friends_icon);
				if (user.getUnreadMsgCount() > 0) {
					holder.unreadMsgView.setVisibility(View.VISIBLE);
					holder.unreadMsgView.setText(user.getUnreadMsgCount() + "");
				} else {
					holder.unreadMsgView.setVisibility(View.INVISIBLE);
				}
			} else if (username.equals("item_groups")) {
				holder.nameTextview.setText(user.getNick());
				holder.avatar.setImageResource(R.drawable.groups_icon);
			} else {
				// A non-empty role is appended in brackets, giving for example Name(role).
				if(contacts.getContactUserRole()!=null&&!contacts.getContactUserRole().equals("")){
					username += "("+contacts.getContactUserRole()+")";
				}
				holder.nameTextview.setText(username);
				UserUtils.setUserAvatar(getContext(), user.getUsername(), holder.avatar);
				if (holder.unreadMsgView != null) {
					holder.unreadMsgView.setVisibility(View.INVISIBLE);
				}
			}
			// Runs after setUserAvatar, so the picture named in the contact record is requested
			// last for every row that has a record.
			LYunImageLoader.displayAvatar("https://api.example:8444/api/user-img.htm?name="+contacts.getPicture(),holder.avatar);
		}

		return convertView;
	}

	/**
	 * The listener is set before setChecked so that the change is handled for this row's user,
	 * not for the row this recycled view showed before. Existing members get the grey drawable.
	 * isCheckedArray follows the full list, so a selection stays with its user while filtered.
	 */
	private void setCheckBox(final CheckBox checkBox, final int position,
			final String username) {
		// Maps the shown row to its place in the full list, since filtering changes row positions.
		final int index = copyUserList.indexOf(getItem(position));
		// 若已经是该群的成员，则其设为灰色
		if (copyMembers != null && copyMembers.contains(username)) {
			checkBox.setButtonDrawable(R.drawable.checkbox_bg_gray_selector);
		} else {
			checkBox.setButtonDrawable(R.drawable.checkbox_bg_selector);
		}

		if (checkBox != null) {
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// An existing member cannot be unticked: the box is set back on and recorded
					// as ticked.
					if (copyMembers != null && copyMembers.contains(username)) {
						isChecked = true;
						checkBox.setChecked(true);
					}

					isCheckedArray[index] = isChecked;

					// New picks are all ticks minus checkNum. For example, 5 ticks with 2 existing
					// members puts 3 on the confirm label, and a result of 0 or less shows the
					// label without a count.
					int itemCheckNum = 0;
					for (int i = 0; i <= isCheckedArray.length - 1; i++) {
						if (isCheckedArray[i] == true)
							itemCheckNum++;
					}
					if (getContext() instanceof MyContactActivity) {
						MyContactActivity act = (MyContactActivity) getContext();
						itemCheckNum -= checkNum;
						if(itemCheckNum<=0){
							act.setMFunctionText("确定");
						}else{
							act.setMFunctionText("确定(" + itemCheckNum + ")");
						}
					}
				}
			});

			// The box state is restored from isCheckedArray; existing members are forced checked.
			if (copyMembers != null) {// 选择要加入群组的成员列表
				if (copyMembers.contains(username)) {
					checkBox.setChecked(true);
					isCheckedArray[index] = true;
				} else {
					checkBox.setChecked(isCheckedArray[index]);
				}
			} else {
				checkBox.setChecked(isCheckedArray[index]);
			}
		}
	}

	@Override
	public User getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	/**
	 * Both lookups read the maps that getSections builds; a key missing from a SparseIntArray
	 * yields 0.
	 */
	@Override
	public int getPositionForSection(int section) {
		return positionOfSection.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return sectionOfPosition.get(position);
	}

	@Override
	public Object[] getSections() {
		// Section 0 is the search header at position 0, and positions 1 and 2 share the # section.
		// From position 3 on, a new section starts wherever the header changes. Example: rows
		// null, null, null, A, A, B give the sections search, #, A, B, with A starting at row 3
		// and B at row 5.
		positionOfSection = new SparseIntArray();
		sectionOfPosition = new SparseIntArray();
		int count = getCount();
		list = new ArrayList<String>();
		list.add(getContext().getString(R.string.search_header));// 搜索框
		positionOfSection.put(0, 0);// 存入搜索框
		sectionOfPosition.put(0, 0);// 存入搜索框

		for (int i = 1; i < count; i++) {

			String letter = "";
			if (i != 0 && i != 1 && i != 2)
				letter = getItem(i).getHeader();
			else
				letter = "#";
			int section = list.size() - 1;
			// 判断是否是首字母相同
			if (list.get(section) != null && !list.get(section).equals(letter)) {
				list.add(letter);
				section++;
				positionOfSection.put(section, i);
			}
			sectionOfPosition.put(i, section);
		}

		return list.toArray(new String[list.size()]);
	}

	private static class ViewHolder {
		ImageView avatar;
		TextView unreadMsgView;
		TextView nameTextview;
		TextView tvHeader;
		CheckBox checkBox;
	}

	// 隐藏用户名
	private String hideUserName(String username) {
		// Keeps the first three characters and everything from index 7 on, with four stars between
		// them. A name shorter than seven characters throws and is returned unchanged.
		try {
			String str1 = username.substring(0, 3);
			String str2 = "****";
			String str3 = username.substring(7);
			username = str1 + str2 + str3;
		} catch (Exception e) {
		}
		return username;
	}

	@Override
	public Filter getFilter() {
		// Built once over copyUserList. Because that list is refilled in place, later refreshes
		// reach the filter too.
		if (myFilter == null) {
			// 原始数据必须要在这里赋值
			myFilter = new MyFilter(copyUserList);
			
		}
		return myFilter;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// 如果不是Filter过滤后，更新，重新获取原始数据，否则不用获取。
		if(!notiyfyByFilter){
			copyUserList.clear();
			copyUserList.addAll(userList);
		}
	}

	private class MyFilter extends Filter {
		List<User> mOriginalList = null;

		public MyFilter(List<User> myList) {
			this.mOriginalList = myList;
		}

		@Override
		protected synchronized FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			if (mOriginalList == null) {
				mOriginalList = new ArrayList<User>();
			}
			if (prefix == null || prefix.length() == 0) {//当过滤的关键字为空的时候，返回原来的数据源
				// An empty prefix restores the whole snapshot, placeholder rows included.
				results.values = copyUserList;
				results.count = copyUserList.size();
			} else {
				String prefixString = prefix.toString();//转成String
				final int count = mOriginalList.size();
				final ArrayList<User> newValues = new ArrayList<User>();
				for (int i = 0; i < count; i++) {
					if(mOriginalList.get(i)==null){//加上判空
						continue;
					}
					final User customer = mOriginalList.get(i);
					String username = customer.getUsername().toUpperCase();
					LYunContacts contactsIt = contactsDao.getContact(customer.getUsername());
					// Users without a contact record never match, so placeholder rows are dropped
					// from any non-empty search.
					if(contactsIt!=null){
						String realName = contactsIt.getContactRealName();
						if(realName==null)
							realName = "";
						List<HanziToPinyin.Token> token = HanziToPinyin.getInstance().get(contactsIt.getContactRealName());
						String pinyinStr = "";
						// The prefix is upper-cased, and so are the username and the pinyin. The real
						// name is matched as it stands; its Latin letters are in the pinyin too.
						prefixString = prefixString.toUpperCase();
						for(HanziToPinyin.Token p : token){
							pinyinStr +=p.target.toUpperCase();//把list中所有元素：target转成大写赋值给这个字符串
						}
						
						// Tests run in order and add a user at most once: username substring, then
						// real name substring, then pinyin substring, then any space-separated
						// word of the username that starts with the prefix.
						if(username.contains(prefixString)){
							newValues.add(customer);
						}else if(realName.contains(prefixString)){//方便找到真名有英文，如：hw千寻
							newValues.add(customer);
						}else if(pinyinStr.contains(prefixString)){//方便找到中文hw代表的数据
							newValues.add(customer);
						}else{
							// 内容不符合,则再分割username，然后匹配字符，符合条件也添加到列表中。比如 hello world,则hello或world都可以找得到
							final String[] words = username.split(" ");//如果名字中带有hello world, 则可以用hello或world进行查找该名字
							final int wordCount = words.length;
	
							// 开始内容比较
							for (int k = 0; k < wordCount; k++) {
								if (words[k].startsWith(prefixString)) {
									newValues.add(customer);
									break;
								}
							}
						}
					}
				}
				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}

		@Override
		protected synchronized void publishResults(CharSequence constraint,
				FilterResults results) {
			// userList is the adapter's own list, so clearing and refilling it changes the rows
			// shown.
			userList.clear();//清空数据
			if(results != null && results.values != null){
				userList.addAll((List<User>) results.values);//将新的数据添加进去
			}
			// When there are matches, the flag keeps notifyDataSetChanged from copying the
			// filtered rows over the snapshot. When there are none, the view is told its data is
			// invalid.
			if (results.count > 0) {
				notiyfyByFilter = true;
				notifyDataSetChanged();
				notiyfyByFilter = false;
			} else {
				notifyDataSetInvalidated();
			}
			
		}

	}
}
