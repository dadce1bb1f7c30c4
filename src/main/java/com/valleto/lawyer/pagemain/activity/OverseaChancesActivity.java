/*
 * Shows a fixed list of eight countries with flag, Chinese name and English name, under a loading
 * dialog. initView fills the two name arrays and starts a background task that decodes the flag
 * bitmaps. When that task finishes, it adds the row indices 0 to 7, refreshes the list and closes
 * the dialog. A row tap opens the lawyer results screen for that country. The title function
 * button opens the same screen in overseas filter mode.
 */
package com.valleto.lawyer.pagemain.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.easemob.util.AsyncTask;
import com.valleto.lawyer.R;
import com.valleto.widget.ProgressBarDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * OverseaChancesActivity 机会国家列表
 */
public class OverseaChancesActivity extends GlobalTitleBarActivity {
    /**
     * Shares the datas list below, so adding indices to datas is what makes rows appear.
     */
    private OverseaListViewAdapter mListAdapter;
    /**
     * 列表对象数据
     */
    private List<Integer> datas;

    private ProgressBarDialog progressBarDialog;

    private String[] countryCnames;
    private String[] countryEnames;
    /**
     * 国旗图片数据
     */
    private List<Bitmap> countryImages;

    @InjectView(R.id.oversea_main_list_view)
    ListView oversea_listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overseas_lawyers_layout);
        ButterKnife.inject(this);
        setTitleWhiteTheme();
        // The dialog is shown before the list has data, and the background task in initView closes
        // it.
        showloadDialog();
        initView();
    }

    private void showloadDialog() {
        progressBarDialog = new ProgressBarDialog(this);
        progressBarDialog.setCanceledOnTouchOutside(false);
        // The dialog was just created, so the null check never fails here; only the isShowing
        // check has an effect.
        if (null != progressBarDialog && !progressBarDialog.isShowing())
            progressBarDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initView() {
        this.countryCnames = new String[]{"美国", "英国", "日本", "德国", "澳大利亚",
                "加拿大", "泰国", "新西兰"};
        this.countryEnames = new String[]{"U.S.A", "England", "Japan",
                "Germany", "Australia", "Canada", "Thailand", "New Zealand"};

        mTitleFunction.setVisibility(View.INVISIBLE);
        mTitleTitle.setText("找律师");

        mTitleFunction.setText("");
        mTitleFunction.setVisibility(View.VISIBLE);
        // The function button ends up visible with only the search icon on the right; it was
        // hidden above and cleared of text.
        mTitleFunction.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_index_search, 0);
        mTitleTitle.setTextColor(Color.parseColor("#1588ff"));

        // listview 数据仅为各国家的位置索引
        datas = new ArrayList<Integer>();
        mListAdapter = new OverseaListViewAdapter(
                OverseaChancesActivity.this, datas);
        oversea_listView.setAdapter(mListAdapter);

        oversea_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("overseas", true);
                // The row position is used directly as an index into countryCnames, since row i
                // shows country i.
                intent.putExtra("country", countryCnames[position]);
                intent.setClass(getApplicationContext(),
                        FindLawyersResultActivity.class);
                startActivity(intent);
            }
        });
        // Only the flag decoding runs off the main thread. The list stays empty (getCount returns
        // 0) until onPostExecute adds the indices.
        new AsyncTask<Object, Object, Object>() {

            @Override
            protected Object doInBackground(Object... params) {
                // The eight resource ids follow the same country order as the name arrays;
                // countryImages keeps that order.
                if (countryImages == null)
                    countryImages = readBitMap(
                            OverseaChancesActivity.this,
                            new int[]{R.drawable.oversea_usa,
                                    R.drawable.oversea_endland,
                                    R.drawable.oversea_japan,
                                    R.drawable.oversea_germany,
                                    R.drawable.oversea_australia,
                                    R.drawable.oversea_canada,
                                    R.drawable.oversea_thailand,
                                    R.drawable.oversea_newzealand});
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // The count of 8 matches the length of both name arrays; a larger count would make
                // setData index past their ends.
                for (int i = 0; i < 8; i++)
                    datas.add(i);
                mListAdapter.notifyDataSetChanged();
                if (progressBarDialog != null && progressBarDialog.isShowing())
                    progressBarDialog.dismiss();
            }

            @Override
            protected void onProgressUpdate(Object... values) {
                super.onProgressUpdate(values);
            }
        }.execute();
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
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(),
                FindLawyersResultActivity.class);
        intent.putExtra("overseas", true);
        // Unlike a row tap, this sends no country, only the overseas and fromOversesFilter flags.
        intent.putExtra("fromOversesFilter", true);
        startActivity(intent);
    }

    /**
     * 读取本地资源的图片
     */
    public static List<Bitmap> readBitMap(Context context, int[] resIds) {
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Each bitmap is decoded at 4 bytes per pixel, with the purgeable and input-shareable
        // decode options set.
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // The list keeps the order of resIds. BitmapFactory.decodeStream returns null for a
        // resource it cannot decode, so an entry may be null.
        for (int resId : resIds) {
            bitmaps.add(BitmapFactory.decodeStream(context.getResources()
                    .openRawResource(resId), null, opt));
        }
        return bitmaps;
    }

    /**
     * listview 列表数据adapter
     */
    class OverseaListViewAdapter extends BaseAdapter {

        private Context context;

        private List<Integer> datas;

        public OverseaListViewAdapter(Context context, List<Integer> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Integer getItem(int position) {
            // Returns 0 when the list is empty; otherwise datas.get throws for a position outside
            // the list.
            return datas != null && datas.size() > 0 ? datas.get(position) : Integer.valueOf(0);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated for every call and convertView is not reused, so each row gets
            // its own ViewHolder.
            View view = View.inflate(context,
                    R.layout.item_overseas_country, null);
            ViewHolder holder = new ViewHolder(view);
            if (getItem(position) != null) {
                setData(position, holder);
            }
            return view;
        }

        /**
         * 为每项列表项目添加数据
         */
        private void setData(int position, ViewHolder viewHolder) {
            // The size check skips the flag if the bitmaps were not decoded far enough; the names
            // are still set.
            if (countryImages != null && countryImages.size() > position)
                viewHolder.mCountryImage.setImageBitmap(countryImages
                        .get(position));
            viewHolder.mCountryCname.setText(countryCnames[position]);
            viewHolder.mCountryEname.setText(countryEnames[position]);
        }

        /**
         * listview 列表项目ViewHolder
         */
        class ViewHolder {

            @InjectView(R.id.item_oversea_image)
            ImageView mCountryImage;

            @InjectView(R.id.item_oversea_cname)
            TextView mCountryCname;

            @InjectView(R.id.item_oversea_ename)
            TextView mCountryEname;

            ViewHolder(View view) {
                // Binds the three fields from the given row view, not from the activity.
                ButterKnife.inject(this, view);
            }
        }
    }
}
