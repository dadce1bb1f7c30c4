/*
 * Abstract base for list screens built on a pull-to-refresh ListView of T items. findView looks up
 * the list in currentView and registers this fragment as refresh and item-click listener. start
 * then gets the subclass's adapter from getAdapterInstance, attaches it and notifies it.
 * inflateComment can add a bottom comment bar whose send button appears only while text is
 * entered.
 */
package com.valleto.lawyer.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.valleto.adapter.CommonAdapter;
import com.valleto.fragment.BaseFragment;
import com.valleto.lawyer.R;
import com.valleto.util.Paging;
import com.valleto.widget.refresh.PullToRefreshBase;
import com.valleto.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public abstract class PullRefreshFragment<T> extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2{

	protected CommonAdapter<T> adapter;

	/**
	 * Created empty in the constructor, so it is non-null by the time start runs.
	 */
	protected List<T> data2Adapter;

	protected ListView refreshListView;

	protected PullToRefreshListView pullToRefreshListView;

	protected Paging paging;

	protected int currentPage;

	protected boolean isReset;
	
	/**
	 * 底部评论布局
	 */
	protected View commentView;

	public PullRefreshFragment() {
		data2Adapter = new ArrayList<T>();
	}

	/**
	 * May return null; start then leaves the list without an adapter, and refreshData4Adapter does
	 * nothing.
	 */
	protected abstract CommonAdapter<T> getAdapterInstance();

	@Override
	protected int onCreateViewByLayoutId() {
		return R.layout.common_pull_refresh_layout;
	}

	@Override
	protected void start() {
		// Relies on findView having already set pullToRefreshListView.
		adapter = getAdapterInstance();
		if (adapter != null) {
			pullToRefreshListView.setAdapter(adapter);
		}
		
		refreshData4Adapter();
	}

	protected void refreshData4Adapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 找出 下拉刷新的 listview
	 */
	@Override
	public void findView() {
			// The layout from onCreateViewByLayoutId is expected to contain this id; the casts
			// assume a PullToRefreshListView wrapping a ListView.
			pullToRefreshListView = (PullToRefreshListView) currentView.findViewById(R.id.common_pull_refresh_listView_layout_id);
			pullToRefreshListView.setOnRefreshListener(PullRefreshFragment.this);
			refreshListView = pullToRefreshListView.getRefreshableView();
			refreshListView.setOnItemClickListener(PullRefreshFragment.this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
	
	/**
	 * Does nothing while currentView is null. A ViewStub is replaced by its layout when inflated,
	 * so a second call finds no stub; call this at most once.
	 */
	protected void inflateComment(final View.OnClickListener onClickListener) {
		if(currentView != null) {
			ViewStub viewStub = (ViewStub) currentView.findViewById(R.id.comment_layout_id);
			commentView = viewStub.inflate();
			
			final Button sendButton = (Button) commentView.findViewById(R.id.feedprofile_btn_send);
			EditText editer = (EditText) commentView.findViewById(R.id.feedprofile_eet_editer);
			
			editer.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// The send button is hidden while the text is empty and shown as soon as any
					// text is present.
					if(TextUtils.isEmpty(s)) {
						sendButton.setVisibility(View.GONE);
					} else {
						sendButton.setVisibility(View.VISIBLE);
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			
			if(sendButton != null) {
				sendButton.setOnClickListener(onClickListener);
			}
		}
		
	}
}
