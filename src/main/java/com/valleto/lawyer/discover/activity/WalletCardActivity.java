/*
 * Shows the user's bank cards in a swipeable list loaded from the server, with a footer row that
 * opens the add-card screen. An intent flag picks one of two modes, set up once in onCreate: in
 * picker mode, tapping a card returns it to the caller as JSON; in manage mode, swiping a row
 * reveals a delete action that calls the server and then drops the row. getCardList runs on create
 * and again when the add screen returns RESULT_OK, replacing the adapter's data and showing the
 * footer only while fewer than 20 cards are held.
 */
package com.valleto.lawyer.discover.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIPage;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.R;
import com.valleto.lawyer.discover.adapter.WalletCardAdapter;
import com.valleto.lawyer.discover.bean.request.WalletCardListRequest;
import com.valleto.lawyer.discover.bean.request.WalletDelCardRequest;
import com.valleto.lawyer.discover.bean.response.WalletCardResponse;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.util.Dimension;
import com.valleto.util.ToastUtil;
import com.valleto.widget.swipemenu.SwipeMenu;
import com.valleto.widget.swipemenu.SwipeMenuCreator;
import com.valleto.widget.swipemenu.SwipeMenuItem;
import com.valleto.widget.swipemenu.SwipeMenuListView;

import java.util.List;

public class WalletCardActivity extends GlobalTitleBarActivity {

    /**
     * Set by ButterKnife.inject in onCreate and cleared by the view injector's reset.
     */
    @InjectView(R.id.wallet_card_list)
    SwipeMenuListView mCardList;

    /**
     * Add-card row appended below the list; its visibility is updated only in getCardList.
     */
    private View footer;

    private WalletCardAdapter mAdapter;

    /**
     * Request code for the add-card screen, checked in onActivityResult so that only that screen's
     * result triggers a reload.
     */
    private final int REQUEST_ADD_CARD = 1;

    /**
     * True when the caller opened this screen to pick a card; read once from the intent (default
     * false), it decides which listeners onCreate installs.
     */
    private boolean isRequestCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_card);
        // Must follow setContentView, because injection looks up the list in the inflated layout.
        ButterKnife.inject(this);

        setTitleWhiteTheme();
        mTitleTitle.setText("银行卡");
        mTitleFunction.setVisibility(View.INVISIBLE);

        isRequestCard = getIntent().getBooleanExtra("isRequestCard", false);

        footer = View.inflate(this, R.layout.activity_wallet_list_footer_view, null);
        // Added before setAdapter, which older Android list views require for footers.
        mCardList.addFooterView(footer);

        mAdapter = new WalletCardAdapter(this);
        mCardList.setAdapter(mAdapter);

        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), WalletAddCardActivity.class);
                startActivityForResult(intent, REQUEST_ADD_CARD);
            }
        });

        // The load is asynchronous, so the list stays empty until the response arrives.
        getCardList();

        if(isRequestCard){
            mCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent();
                    // The tapped card is serialized with Gson under the "wallet_card" extra;
                    // position i maps straight to the adapter because no header view is added
                    // here.
                    intent.putExtra("wallet_card", new Gson().toJson(mAdapter.getItem(i)));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }else{
            // The creator adds only the delete item to each menu, so index 0 in the click listener
            // below is the delete action.
            SwipeMenuCreator creator = new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {
                    SwipeMenuItem openItem = new SwipeMenuItem(
                            getApplicationContext());

                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF,
                            0x33, 0x53)));
                    deleteItem.setWidth(Dimension.dp2px(getApplicationContext(), 80));
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleSize(18);
                    deleteItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(deleteItem);
                }
            };

            mCardList.setMenuCreator(creator);
            mCardList
                    .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                            switch (index) {
                                case 0:
                                    // Concatenating with an empty string turns the numeric id into
                                    // the string the delete request takes; for example, 42 becomes
                                    // "42".
                                    delCard(position, mAdapter.getItem(position).getId() + "");
                                    break;
                            }
                            return false;
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add leaves the current list unchanged.
        if(requestCode==REQUEST_ADD_CARD&&resultCode==RESULT_OK){
            getCardList();
        }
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
     * Shows the progress indicator, posts a list request with no fields set, and dismisses the
     * indicator on both success and network error. The TypeToken tells the client to parse the
     * content as a page of WalletCardResponse, which is what makes the cast below valid.
     */
    private void getCardList(){
        show();
        WalletCardListRequest request = new WalletCardListRequest();
        LYunAPIClient.getClient(this).post("https://api.service.example:8444/api/query-user-bankcardList.json", request, new TypeToken<LYunAPIResult<LYunAPIPage<WalletCardResponse>>>() {
        }.getType(), new LYunAPIResponseHandler() {
            @Override
            protected void onSuccess(LYunAPIResult result) {
                // Status 0 is the only success case; the adapter's data is replaced, not appended
                // to.
                if(result.getStatus()==0){
                    List<WalletCardResponse> cards = ((LYunAPIPage<WalletCardResponse>) result.getContent()).getData();
                    mAdapter.setDatas(cards);
                    mAdapter.notifyDataSetChanged();
                    // hide the "add card" footer once the list holds 20 or more cards
                    if(cards.size()>=20){
                        footer.setVisibility(View.GONE);
                    }else {
                        footer.setVisibility(View.VISIBLE);
                    }
                }else{
                    // Any other status shows the server's describe text as a toast.
                    ToastUtil.showTips(getApplicationContext(), 2, result.getDescribe());
                }
                dismiss();
            }

            @Override
            protected void onError(VolleyError error) {
                dismiss();
            }
        });
    }

    /**
     * position is final so that the success callback removes the same row the user swiped. The
     * list is not reloaded, so the footer keeps the visibility set by the last load: after
     * deleting one of 20 cards it stays hidden until the next reload.
     */
    private void delCard(final int position, String cardId){
        WalletDelCardRequest request = new WalletDelCardRequest();
        request.setId(cardId);
        request.setOperation("delete");
        // No result type is passed, because only the status and describe text are read.
        LYunAPIClient.getClient(this).post("https://api.service.example:8444/api/change-bankDetOrDel.json", request, new LYunAPIResponseHandler() {
            @Override
            protected void onSuccess(LYunAPIResult result) {
                if(result.getStatus()==0){
                    mAdapter.deleteItem(position);
                    ToastUtil.showTips(getApplicationContext(), 0, "删除成功！");
                }else{
                    ToastUtil.showTips(getApplicationContext(), 0, result.getDescribe());
                }
            }

            @Override
            protected void onError(VolleyError error) {

            }
        });
    }

}
