/*
 * Shows the signed-in user's wallet: a pull-to-refresh list of records under a header of charge,
 * withdraw, transfer, transfer-2-lyun and card actions, plus the balance and this month's income.
 * A refresh or load-more posts a paged history request. Its handler replaces or appends records,
 * advances the page counter and updates both totals, and the response kept in mWallet then gates
 * the header actions. Actions that need a payment password first offer a dialog and remember which
 * request asked. After the password screen returns OK they replay the original click. Charge and
 * withdraw both query the default bank card and pick the next screen by whether one came back.
 */
package com.valleto.lawyer.discover.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valleto.activity.BaseActivity;
import com.valleto.dialog.SimpleMessageDialog;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.R;
import com.valleto.lawyer.contact.activity.MyContactActivity;
import com.valleto.lawyer.discover.adapter.WalletRecordsAdapter;
import com.valleto.lawyer.discover.bean.request.WalletQueryDefaultCardRequest;
import com.valleto.lawyer.discover.bean.request.WalletRequest;
import com.valleto.lawyer.discover.bean.response.WalletQueryDefaultCardResponse;
import com.valleto.lawyer.discover.bean.response.WalletResponse;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.util.ToastUtil;
import com.valleto.widget.PullToRefreshLayout;
import com.valleto.widget.PullableListView;

import java.text.DecimalFormat;

public class WalletActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener,
        SimpleMessageDialog.OnItemClickListener {

    /**
     * Request codes passed to startActivityForResult and switched on in onActivityResult. Each
     * *_SET_PAY_PSW code is also stored in currentTransferRequest, so the password screen's result
     * returns to the action that asked for it.
     */
    private final static int REQUEST_CHARGE = 1;
    private final static int REQUEST_TRANSFER_CONTACTS = 2;
    private final static int REQUEST_TRANSFER = 3;
    private final static int REQUEST_TRANSFER_SET_PAY_PSW = 4;
    private final static int REQUEST_TRANSFER_2_LYUN_SET_PAY_PSW = 5;
    private final static int REQUEST_TRANSFER_2_LYUN = 6;
    private final static int REQUEST_WITHDRAW = 7;
    private final static int REQUEST_WITHDRAW_SET_PAY_PSW = 8;

    @InjectView(R.id.title_back)
    TextView mTitleBack;
    @InjectView(R.id.wallet_list)
    PullableListView mWalletList;
    @InjectView(R.id.wallet_list_container)
    PullToRefreshLayout mWalletListContainer;
    @InjectView(R.id.wallet_overview_month_income)
    TextView mMonthIncome;
    @InjectView(R.id.wallet_overview_big)
    TextView mWalletOverviewBig;
    /**
     * Header rows kept as fields so onActivityResult can call performClick on them to replay an
     * action once a payment password is set.
     */
    private RelativeLayout mTransfer;
    private RelativeLayout mWithDraw;
    private RelativeLayout mTransfer2Lyun;

    private WalletRecordsAdapter mAdapter;
    /**
     * Zero-based page to request next; onRefresh resets it to 0 and each successful history
     * response adds 1.
     */
    private int nextPage = 0;
    /**
     * True for a pull-to-refresh, false for load-more; the shared history handler reads it to
     * choose between replacing and appending records.
     */
    private boolean refresh;
    /**
     * Page count from the latest response. With 3 pages, pages 0, 1 and 2 load, nextPage becomes
     * 3, and onLoadMore then stops without a request.
     */
    private int totalPages = 1;
    /**
     * Latest history response; null until the first successful load, and its password flag and
     * balance are read by the click and card handlers.
     */
    private WalletResponse mWallet;
    private SimpleMessageDialog mMessageDialog;

    /**
     * Request code set by the last action that showed the password dialog, read by OnYesClick.
     */
    private int currentTransferRequest;

    /**
     * Sent to the next screen as the isChargeOrWithDraw extra by the default-card handler.
     */
    private int isChargeOrWithDraw;// 0, 充值 ; 1, 提现

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wallet);
        ButterKnife.inject(this);
        // The action rows live in a header added to the list, so they scroll with the records and
        // must be looked up on the header view, not on the activity's layout.
        View header = View.inflate(this, R.layout.activity_wallet_list_header, null);
        header.findViewById(R.id.wallet_charge).setOnClickListener(this);
        mTransfer = (RelativeLayout) header.findViewById(R.id.wallet_transfer);
        mTransfer.setOnClickListener(this);
        mTransfer2Lyun = (RelativeLayout) header.findViewById(R.id.wallet_transfer_2_lyun);
        mTransfer2Lyun.setOnClickListener(this);
        header.findViewById(R.id.wallet_card).setOnClickListener(this);
        mWalletList.addHeaderView(header);
        mWithDraw = (RelativeLayout) header.findViewById(R.id.wallet_withdraw);
        mWithDraw.setOnClickListener(this);
        mWalletListContainer.setOnRefreshListener(this);
        mAdapter = new WalletRecordsAdapter(this);
        mWalletList.setAdapter(mAdapter);
        // Starts the first load through onRefresh, which fills mWallet; until then onClick ignores
        // every tap.
        mWalletListContainer.autoRefresh();

        mMessageDialog = new SimpleMessageDialog(this);
        mMessageDialog.setOnItemClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CHARGE:
                if (resultCode == RESULT_OK) {
                    mWalletListContainer.autoRefresh();
                }
                break;
            // The contact result is used whenever it carries data, whatever the resultCode; its
            // userName extra becomes the transfer screen's userId extra.
            case REQUEST_TRANSFER_CONTACTS:
                if (data != null) {
                    String userName = data.getStringExtra("userName");
                    Intent intent = new Intent();
                    intent.setClass(this, WalletTransfersActivity.class);
                    intent.putExtra("userId", userName);
                    startActivityForResult(intent, REQUEST_TRANSFER);
                }
                break;
            // The password screen returned OK, so the local flag is set to 0. The replayed click
            // then passes its check instead of showing the dialog again, and the refresh reloads
            // the wallet from the server.
            case REQUEST_TRANSFER_SET_PAY_PSW:
                if (resultCode == RESULT_OK) {
                    mWallet.setIsPayPwdFlag(0);
                    mTransfer.performClick();
                    // refresh the wallet data.
                    mWalletListContainer.autoRefresh();
                }
                break;
            // Transfer, transfer-2-lyun and withdraw results reload the list on any resultCode.
            case REQUEST_TRANSFER:
                mWalletListContainer.autoRefresh();
                break;
            case REQUEST_TRANSFER_2_LYUN_SET_PAY_PSW:
                if (resultCode == RESULT_OK) {
                    mWallet.setIsPayPwdFlag(0);
                    mTransfer2Lyun.performClick();
                    mWalletListContainer.autoRefresh();
                }
                break;
            case REQUEST_TRANSFER_2_LYUN:
                mWalletListContainer.autoRefresh();
                break;
            case REQUEST_WITHDRAW:
                mWalletListContainer.autoRefresh();
                break;
            case REQUEST_WITHDRAW_SET_PAY_PSW:
                if (resultCode == RESULT_OK) {
                    // Same replay as above, for the withdraw action.
                    mWallet.setIsPayPwdFlag(0);
                    mWithDraw.performClick();
                    mWalletListContainer.autoRefresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Also bound to the back title by the injector. The early return means every action, back
     * included, does nothing until a history response has set mWallet. A password flag of 1 makes
     * withdraw and both transfers show the dialog and record their request code instead of going
     * on.
     */
    @OnClick(R.id.title_back)
    @Override
    public void onClick(View v) {
        if (mWallet == null) return;
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            // Charge does not check the password flag; it only records mode 0 before the card
            // query.
            case R.id.wallet_charge:
                isChargeOrWithDraw = 0;
                getDefaultBankCard();
                break;
            case R.id.wallet_withdraw:
                if (mWallet.getIsPayPwdFlag() == 1) {
                    mMessageDialog.setInfo("设置支付密码，才能使用该功能");
                    mMessageDialog.show();
                    currentTransferRequest = REQUEST_WITHDRAW_SET_PAY_PSW;
                    break;
                }
                isChargeOrWithDraw = 1;
                getDefaultBankCard();
                break;
            // A transfer first picks a contact; the contact result then opens the transfer screen.
            case R.id.wallet_transfer: {
                if (mWallet.getIsPayPwdFlag() == 1) {
                    mMessageDialog.setInfo("设置支付密码，才能使用该功能");
                    mMessageDialog.show();
                    currentTransferRequest = REQUEST_TRANSFER_SET_PAY_PSW;
                    break;
                }
                Intent intent = new Intent();
                intent.setClass(this, MyContactActivity.class);
                intent.putExtra("requestContacts", true);
                startActivityForResult(intent, REQUEST_TRANSFER_CONTACTS);
                break;
            }
            case R.id.wallet_transfer_2_lyun: {
                if (mWallet.getIsPayPwdFlag() == 1) {
                    mMessageDialog.setInfo("设置支付密码，才能使用该功能");
                    mMessageDialog.show();
                    currentTransferRequest = REQUEST_TRANSFER_2_LYUN_SET_PAY_PSW;
                    break;
                }
                Intent intent = new Intent();
                intent.setClass(this, WalletTransfer2LyunActivity.class);
                startActivityForResult(intent, REQUEST_TRANSFER_2_LYUN);
                break;
            }
            case R.id.wallet_card: {
                Intent intent = new Intent();
                intent.setClass(this, WalletCardActivity.class);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Posts one page of history for the current user. The page number travels as a string, e.g.
     * page 2 as "2", and the response goes to mGetWalletDataHistoryHandler.
     */
    private void getWalletHistory(int nextPage) {
        WalletRequest walletRequest = new WalletRequest();
        walletRequest.setUserName(AppApplication.getInstance().getUserInfo().getUserName());
        walletRequest.setCurrentPage(nextPage + "");
        LYunAPIClient
                .getClient(this)
                .post("https://api.wallet-host.example:8444/api/query-user-wallet.json", walletRequest,
                        new TypeToken<LYunAPIResult<WalletResponse>>() {
                        }.getType(), mGetWalletDataHistoryHandler);
    }

    private LYunAPIResponseHandler mGetWalletDataHistoryHandler = new LYunAPIResponseHandler() {
        @Override
        protected void onSuccess(LYunAPIResult result) {
            // Only status 0 changes the list, page counter and totals. Any status still ends the
            // refresh as succeeded.
            if (result.getStatus() == 0) {
                mWallet = (WalletResponse) result.getContent();
                if (refresh) {
                    mAdapter.setDatas(mWallet.getData());
                } else {
                    mAdapter.addDatas(mWallet.getData());
                }
                mAdapter.notifyDataSetChanged();
                nextPage += 1;
                totalPages = mWallet.getTotalPages();

                // "#0.00" always shows two decimals and at least one integer digit, e.g. 1234.5
                // becomes 1234.50 and 0.5 becomes 0.50.
                DecimalFormat df = new DecimalFormat("#0.00");

                mWalletOverviewBig.setText(df.format(mWallet.getAccountBalance()) + "");
                mMonthIncome.setText(df.format(mWallet.getThisMonthInCome()) + "");

            }
            stopRefreshOrLoadMore(mWalletListContainer, STOP_ALL, REFRESH_SUCCEED);
        }

        @Override
        protected void onError(VolleyError error) {
            // A network error marks the refresh failed and leaves the list, page counter and
            // mWallet as they were.
            stopRefreshOrLoadMore(mWalletListContainer, STOP_ALL, REFRESH_FAIL);
        }
    };

    /**
     * Calls show(), which both handler branches pair with dismiss(). The request carries no fields
     * set here, and mQueryDefaultCardHandler decides the next screen.
     */
    private void getDefaultBankCard() {
        show();
        WalletQueryDefaultCardRequest request = new WalletQueryDefaultCardRequest();

        LYunAPIClient.getClient(this).post("https://api.wallet-host.example:8444/api/query-user-Defaultbankcard.json", request,
                new TypeToken<LYunAPIResult<WalletQueryDefaultCardResponse>>() {
                }.getType(), mQueryDefaultCardHandler);
    }

    private LYunAPIResponseHandler mQueryDefaultCardHandler = new LYunAPIResponseHandler() {
        @Override
        protected void onSuccess(LYunAPIResult result) {
            Intent intent = new Intent();
            // Status 0 means a default card came back, so the card goes as JSON, with the current
            // balance, to the has-card screen. Any other status goes to the step 1 screen. Both
            // carry the charge/withdraw mode and use REQUEST_CHARGE, so a withdraw that returns OK
            // also refreshes through that case.
            if (result.getStatus() == 0) {
                WalletQueryDefaultCardResponse response = (WalletQueryDefaultCardResponse) result.getContent();
                intent.setClass(getApplicationContext(), WalletChargeHasCardActivity.class);
                intent.putExtra("wallet_defalt_card", new Gson().toJson(response));
                intent.putExtra("wallet_account_balance", mWallet.getAccountBalance());
            } else {
                intent.setClass(getApplicationContext(), WalletChargeStep1Activity.class);
            }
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
     * Pull-to-refresh always reloads from page 0 and replaces the records.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        refresh = true;
        nextPage = 0;
        getWalletHistory(nextPage);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // refresh is cleared first so a fetched page is appended by the handler.
        refresh = false;
        // Once every page has been fetched, no request is sent: the load-more is stopped as failed
        // and a "no more" tip is shown.
        if (nextPage >= totalPages) {
            stopRefreshOrLoadMore(mWalletListContainer, STOP_ALL, REFRESH_FAIL);
            ToastUtil.showTips(this, 2, "没有更多了！");
        } else {
            getWalletHistory(nextPage);
        }
    }

    /**
     * Opens the password setup screen with the code saved by onClick, so its result lands in the
     * matching *_SET_PAY_PSW case and replays that action.
     */
    @Override
    public void OnYesClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this, WalletSetPayPswStep1Activity.class);
        startActivityForResult(intent, currentTransferRequest);
        dismiss();
    }

    /**
     * Cancel only calls dismiss(); currentTransferRequest keeps its value until the next dialog.
     */
    @Override
    public void OnCancelClick(View v) {
        dismiss();
    }
}
