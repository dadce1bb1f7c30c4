/*
 * Shows the user's wallet: balance, this month's income and a paged list of records, plus buttons
 * for charge, withdraw, transfer to a contact, wallet_transfer_2_lyun and card management.
 * Pull-to-refresh and load-more call getCoinsHistory. Its handler stores the response in mWallet,
 * fills the adapter and advances nextPage, and onClick ignores every button until mWallet is set.
 * Transfer, withdraw and wallet_transfer_2_lyun are gated on the pay-password flag. While it is
 * unset, a dialog's Yes button opens the set-password screen under the code kept in
 * currentTransferRequest, and onActivityResult then clears the flag and re-clicks the blocked
 * button. Charge and withdraw both query the default bank card first, and the query result picks
 * the next screen.
 */
package com.valleto.lawyer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valleto.dialog.SimpleMessageDialog;
import com.valleto.fragment.BaseFragment;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.contact.activity.MyContactActivity;
import com.valleto.lawyer.discover.activity.WalletCardActivity;
import com.valleto.lawyer.discover.activity.WalletChargeHasCardActivity;
import com.valleto.lawyer.discover.activity.WalletChargeStep1Activity;
import com.valleto.lawyer.discover.activity.WalletSetPayPswStep1Activity;
import com.valleto.lawyer.discover.activity.WalletTransfer2LyunActivity;
import com.valleto.lawyer.discover.activity.WalletTransfersActivity;
import com.valleto.lawyer.discover.adapter.WalletRecordsAdapter;
import com.valleto.lawyer.discover.bean.request.WalletQueryDefaultCardRequest;
import com.valleto.lawyer.discover.bean.request.WalletRequest;
import com.valleto.lawyer.discover.bean.response.WalletQueryDefaultCardResponse;
import com.valleto.lawyer.discover.bean.response.WalletResponse;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.util.ToastUtil;
import com.valleto.widget.ProgressBarDialog;
import com.valleto.widget.PullToRefreshLayout;
import com.valleto.widget.PullableListView;

import java.text.DecimalFormat;

/**
 * Serves as click listener for the header buttons, refresh listener for the list container and
 * button listener for the pay-password dialog.
 */
public class MainWalletFragment extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, SimpleMessageDialog.OnItemClickListener{

	@InjectView(R.id.title_back)
	TextView mTitleBack;
	@InjectView(R.id.wallet_list) PullableListView mWalletList;
	@InjectView(R.id.wallet_list_container) PullToRefreshLayout mWalletListContainer;
	@InjectView(R.id.wallet_overview_month_income) TextView mMonthIncome;

	@InjectView(R.id.wallet_overview_big) TextView mWalletOverviewBig;

	private WalletRecordsAdapter mAdapter;
	
	/**
	 * Zero-based page index the next request asks for; reset to 0 on pull-to-refresh and
	 * incremented after each successful load.
	 */
	private int nextPage = 0;
	/**
	 * Page count from the last successful response; it starts at 1, so a load-more before any
	 * response still requests page 0.
	 */
	private int totalPages = 1;

	private RelativeLayout mWithDraw;

	private RelativeLayout mTransfer, mTransfer2Lyun;

	/**
	 * Last successful wallet response; null until the first load succeeds, and onClick and
	 * isRefresh test for that null.
	 */
	private WalletResponse mWallet;
	/**
	 * Request code that the dialog's Yes button passes on; set when the dialog is shown, so the
	 * result returns to the action that was blocked.
	 */
	private int currentTransferRequest;
	/**
	 * Request codes tell onActivityResult which flow returned; each value must stay unique.
	 */
	private static final int REQUEST_TRANSFER_CONTACTS = 2;
	private static final int REQUEST_TRANSFER_SET_PAY_PSW = 4;
	private static final int REQUEST_TRANSFER_2_LYUN_SET_PAY_PSW = 5;
	private static final int REQUEST_TRANSFER_2_LYUN = 6;

	private static final int REQUEST_WITHDRAW = 7;
	private static final int REQUEST_WITHDRAW_SET_PAY_PSW = 8;
	private static final int REQUEST_CHARGE = 1;
	private static final int REQUEST_TRANSFER = 3;
	
	private SimpleMessageDialog mMessageDialog;
	/**
	 * Chooses between replacing (true, pull-to-refresh) and appending (false, load-more) the list
	 * when a wallet page arrives.
	 */
	private boolean refresh;

	/**
	 * Created in initViews; show and dismiss do nothing while it is null.
	 */
	private ProgressBarDialog progressBar;
	
	public static MainWalletFragment newInstance() {
		MainWalletFragment fragment = new MainWalletFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_wallet, container, false);
		// The injected fields are null until this call, so it must come before any use of
		// mWalletList, mWalletListContainer or mTitleBack below.
		ButterKnife.inject(this, view);

		// The action buttons live in a separate header layout added to the list, so they scroll
		// together with the records.
		View header = View.inflate(getActivity(), R.layout.activity_wallet_list_header, null);
		header.findViewById(R.id.wallet_charge).setOnClickListener(this);
		
		mTransfer = (RelativeLayout) header.findViewById(R.id.wallet_transfer);
		mTransfer.setOnClickListener(this);
		
		mTransfer2Lyun = (RelativeLayout) header.findViewById(R.id.wallet_transfer_2_lyun);
		mTransfer2Lyun.setOnClickListener(this);
		//加载卡管理
		header.findViewById(R.id.wallet_card).setOnClickListener(this);
		
		// Added before setAdapter, which older Android ListView versions require.
		mWalletList.addHeaderView(header);
		
		mWithDraw = (RelativeLayout) header.findViewById(R.id.wallet_withdraw);
		mWithDraw.setOnClickListener(this);
		
		mWalletListContainer.setOnRefreshListener(this);
		
		mAdapter = new WalletRecordsAdapter(getActivity());
		mWalletList.setAdapter(mAdapter);
		
		mMessageDialog = new SimpleMessageDialog(getActivity());
		mMessageDialog.setOnItemClickListener(this);
		
		mTitleBack.setVisibility(View.INVISIBLE);
		
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void OnYesClick(View view) {
	    Intent intent = new Intent();
	    intent.setClass(getActivity(), WalletSetPayPswStep1Activity.class);
	    // Uses the code saved in currentTransferRequest, so the matching SET_PAY_PSW case in
	    // onActivityResult resumes the blocked action.
	    startActivityForResult(intent, currentTransferRequest);
		dismiss();
	}

	@Override
	public void OnCancelClick(View view) {
		dismiss();
	}

	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		// Restarts from page 0 and marks the load as a refresh so the handler replaces the list
		// instead of appending.
		refresh = true;
		nextPage = 0;
		getCoinsHistory(nextPage);
	}
	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		refresh  = false;
		// Example: a response reports 3 pages and pages 0, 1 and 2 have loaded, so nextPage is 3.
		// Since 3 >= 3, the loader stops and a tip is shown instead of a request.
		if(nextPage >= totalPages) {
			stopRefreshOrLoadMore(mWalletListContainer, STOP_ALL, REFRESH_FAIL);
			ToastUtil.showTips(getActivity(), 2, "没有更多了！");
			return;
		}
		getCoinsHistory(nextPage);
	}

	/**
	 * Handles the default-card query that getDefaultBankCard starts for both charge and withdraw.
	 */
	private LYunAPIResponseHandler mQueryDefaultCardHandler = new LYunAPIResponseHandler() {

		@Override
		protected void onSuccess(LYunAPIResult result) {
			Intent intent = new Intent();
	        // Status 0 means a default card came back, and the card is passed on as Gson JSON
	        // together with the balance; any other status opens WalletChargeStep1Activity instead.
	        if(result.getStatus() == 0) {
	        	WalletQueryDefaultCardResponse response = (WalletQueryDefaultCardResponse) result.getContent();
	    		intent.setClass(getActivity(), WalletChargeHasCardActivity.class);
	    		intent.putExtra("wallet_defalt_card", new Gson().toJson(response));
	    		// mWallet is non-null here because onClick only starts this query after a wallet
	    		// load.
	    		intent.putExtra("wallet_account_balance", mWallet.getAccountBalance());
	        } else {
	            intent.setClass(getActivity(), WalletChargeStep1Activity.class);
	        }
            // Both branches pass the charge/withdraw flag and use REQUEST_CHARGE, so
            // onActivityResult refreshes on RESULT_OK for either flow.
            intent.putExtra("isChargeOrWithDraw", isChargeOrWithDraw);
            startActivityForResult(intent, REQUEST_CHARGE);
            dismiss();
		}

		@Override
		protected void onError(VolleyError error) {
			dismiss();
		}
	};
	/**
     * 提现和充值标志 0 是充值 1 是提现
     */
	private int isChargeOrWithDraw;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
		case REQUEST_CHARGE:
			if(resultCode == getActivity().RESULT_OK) {
				//充值成功后，刷新数据
				mWalletListContainer.autoRefresh();
			}
			break;
		case REQUEST_TRANSFER_CONTACTS:
			// data is null when the contact picker returns without a result; otherwise the chosen
			// userName goes on as userId, and that screen's return arrives as REQUEST_TRANSFER.
			if (data != null) {
				String userName = data.getStringExtra("userName");
				Intent intent = new Intent();
				intent.setClass(getActivity(), WalletTransfersActivity.class);
				intent.putExtra("userId", userName);
				startActivityForResult(intent, REQUEST_TRANSFER);
			}
			break;
		// Transfers refresh on any result code, not only RESULT_OK.
		case REQUEST_TRANSFER:
			//转让返回后,刷新数据
			mWalletListContainer.autoRefresh();
			break;
		case REQUEST_TRANSFER_SET_PAY_PSW:
			if(resultCode == getActivity().RESULT_OK) {
				//设置支付密码后，改变标志位
				mWallet.setIsPayPwdFlag(0);
				mTransfer.performClick();
				//设置支付密码后，刷新数据
				mWalletListContainer.autoRefresh();
			}
			break;
		case REQUEST_WITHDRAW:
			mWalletListContainer.autoRefresh();
			break;
		case REQUEST_WITHDRAW_SET_PAY_PSW:
			if(resultCode == getActivity().RESULT_OK) {
				//设置支付密码后，改变标志位
				mWallet.setIsPayPwdFlag(0);
				mWithDraw.performClick();
				//设置支付密码后，刷新数据
				mWalletListContainer.autoRefresh();
			}
			break;
		case REQUEST_TRANSFER_2_LYUN:
			//转让返回后,刷新数据
			mWalletListContainer.autoRefresh();
			break;
			
		case REQUEST_TRANSFER_2_LYUN_SET_PAY_PSW:
			if(resultCode == getActivity().RESULT_OK) {
				//设置支付密码后，改变标志位
				mWallet.setIsPayPwdFlag(0);
				mTransfer2Lyun.performClick();
				//设置支付密码后，刷新数据
				mWalletListContainer.autoRefresh();
			}
			break;
		}
	}
	@Override
	public void onClick(View view) {
        // Every button depends on loaded wallet data, so clicks before the first successful load
        // are ignored.
        if(mWallet == null) {
            return;
        }
		switch(view.getId()) {
		case R.id.wallet_charge:
			
			//充值
			isChargeOrWithDraw = 0;
			//查询是否绑定银行卡
			getDefaultBankCard();
			break;
		case R.id.wallet_transfer:
			
			//必须满足已经设置支付密码才能使用
			if(mWallet.getIsPayPwdFlag() == 1) {
				//弹框提示设置密码
				mMessageDialog.setInfo("设置支付密码，才能使用该功能");
				mMessageDialog.show();
				
				// Stored for OnYesClick; the return skips the contact picker until a password
				// exists.
				currentTransferRequest = REQUEST_TRANSFER_SET_PAY_PSW;
				return;
			}
			Intent intent = new Intent();
			intent.setClass(getActivity(), MyContactActivity.class);
			intent.putExtra("requestContacts", true);
			startActivityForResult(intent, REQUEST_TRANSFER_CONTACTS);
			break;
			
		case R.id.wallet_withdraw:
			//提现
			//必须满足已经设置支付密码才能使用
			if(mWallet.getIsPayPwdFlag() == 1) {
				//弹框提示设置密码
				mMessageDialog.setInfo("设置支付密码，才能使用该功能");
				mMessageDialog.show();
				
				currentTransferRequest = REQUEST_WITHDRAW_SET_PAY_PSW;
				return;
			} else {
				// Withdraw reuses the default-card query with flag 1 so the opened screen knows
				// which flow it serves.
				isChargeOrWithDraw = 1;
				//查询是否绑定银行卡
				getDefaultBankCard();
			}
			break;
			
		case R.id.wallet_card:
			// Opened with startActivity, so no result comes back and the list is not refreshed
			// afterwards.
			intent = new Intent();
			intent.setClass(getActivity(), WalletCardActivity.class);
			startActivity(intent);
			break;
		case R.id.wallet_transfer_2_lyun:
			//必须满足已经设置支付密码才能使用
			if(mWallet.getIsPayPwdFlag() == 1) {
				//弹框提示设置密码
				mMessageDialog.setInfo("设置支付密码，才能使用该功能");
				mMessageDialog.show();
				
				currentTransferRequest = REQUEST_TRANSFER_2_LYUN_SET_PAY_PSW;
				return;
			}
			intent = new Intent();
			intent.setClass(getActivity(), WalletTransfer2LyunActivity.class);
			startActivityForResult(intent, REQUEST_TRANSFER_2_LYUN);
			break;
		}
	}
	
	
	/**
	 * 查询分页的钱包记录
	 * @param page 页码
	 */
	private void getCoinsHistory(int page) {
		WalletRequest walletRequest = new WalletRequest();
        walletRequest.setUserName(AppApplication.getInstance().getUserInfo().getUserName());
        // The page goes to the server as a decimal string, for example 2 becomes "2".
        walletRequest.setCurrentPage(page + "");
        
		// The TypeToken keeps the generic WalletResponse type, so the handler can cast
		// result.getContent() to WalletResponse.
		LYunAPIClient.getClient(getActivity()).post("https://wallet-api.example:8444/api/query-user-wallet.json", walletRequest, new TypeToken<LYunAPIResult<WalletResponse>>(){}.getType(), mGetWalletDataHistoryHandler);
	}
	
	private LYunAPIResponseHandler mGetWalletDataHistoryHandler = new LYunAPIResponseHandler(){

		@Override
		protected void onSuccess(LYunAPIResult result) {
			
			// A non-zero status leaves mWallet, the list and the paging unchanged; the loader
			// below is stopped in every case.
			if(result.getStatus() == 0) {
				mWallet = (WalletResponse) result.getContent();
				if (refresh) {
					mAdapter.setDatas(mWallet.getData());
				}
				else {
					mAdapter.addDatas(mWallet.getData());
				}
			    mAdapter.notifyDataSetChanged();
			    //翻页
			    nextPage ++;
			    // Taken from each response; this is the bound that onLoadMore checks.
			    totalPages = mWallet.getTotalPages();
			    
			    //设置显示数据
			    DecimalFormat df = new DecimalFormat("#0.00"); 
				// "#0.00" gives two decimals and at least one integer digit: 1234.5 shows as
				// 1234.50 and 0.5 as 0.50.
				mWalletOverviewBig.setText("" + df.format(mWallet.getAccountBalance()));
				mMonthIncome.setText("" + df.format(mWallet.getThisMonthInCome()));
			}
			stopRefreshOrLoadMore(mWalletListContainer, STOP_ALL, REFRESH_SUCCEED);
		}

		@Override
		protected void onError(VolleyError error) {
			// Failure only stops the loader; nextPage and the shown data stay as they were.
			stopRefreshOrLoadMore(mWalletListContainer, STOP_ALL, REFRESH_FAIL);
		}
	};

	/**
	 * 查询用户银行卡信息
	 */
	private void getDefaultBankCard() {
		WalletQueryDefaultCardRequest request = new WalletQueryDefaultCardRequest();
        LYunAPIClient.getClient(getActivity()).post("https://wallet-api.example:8444/api/query-user-Defaultbankcard.json", request, new TypeToken<LYunAPIResult<WalletQueryDefaultCardResponse>>(){}.getType(), mQueryDefaultCardHandler);
	}
	
	/**
	 * 钱包数据尚未加载时刷新
	 */
	public void isRefresh() {
		// Starts a load only while no wallet data exists, so calls after a successful load do
		// nothing.
		if(mWallet == null) {
			mWalletListContainer.autoRefresh();
		}
	}
	
	protected void initViews() {
		progressBar = new ProgressBarDialog(getActivity());
		progressBar.setCanceledOnTouchOutside(false);
	}
	
	  public void show() {
	        // Shows only when the dialog exists and is not already showing.
	        if(!(progressBar == null || progressBar.isShowing()))
	            progressBar.show();
	    }
	 
	    public void dismiss() {
	        // Dismisses only when the dialog exists and is showing, so the handlers can call it
	        // whether or not it was shown.
	        if(!(progressBar == null || !progressBar.isShowing()))
	            progressBar.dismiss();
	    }
}
