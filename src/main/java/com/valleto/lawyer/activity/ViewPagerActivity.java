/*
 * Base activity for screens with a tab strip above a pager of fragments. onCreate sets the layout
 * from getLayoutId, binds tabStrip and pager, and then registers the page listener. initViews
 * builds the adapter from the subclass's titles and fragments, then sets up the pager and links
 * the tab strip to it. Subclasses supply getViewPagerTitle and getViewPagerContent, may change the
 * layout through getLayoutId as long as it keeps both ids, and may override pageSelected to react
 * when a tab is chosen.
 */
package com.valleto.lawyer.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valleto.activity.BaseActivity;
import com.valleto.adapter.AdapterForViewPager;
import com.valleto.fragment.BaseFragment;
import com.valleto.lawyer.R;
import com.valleto.widget.PagerSlidingTabStrip;

/**
 * 加载顶部tab页的基类
 *
 */
public abstract class ViewPagerActivity extends BaseActivity{

    @InjectView(R.id.view_pager_main_id)
    protected PagerSlidingTabStrip tabStrip;

    @InjectView(R.id.news_index_viewpager_id)
    protected ViewPager pager;

    protected AdapterForViewPager adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        // Injection must come after setContentView so the ids resolve in the inflated layout, and
        // before setEvent, which dereferences tabStrip.
        ButterKnife.inject(this);
        setEvent();
    }


    protected int getLayoutId() {
        return R.layout.view_pager_layout;
    }

    @Override
    protected void initViews() {
        // The adapter is attached first so the pager already has its pages when initViewPager
        // links the tab strip to it.
        setViewPagerAdapter();
        initViewPager();
    }

    private void initViewPager() {
        // 4dp converted to pixels for the screen density, e.g. 8 px at density 2.0; the int cast
        // drops any fraction.
        int mPageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());

        pager.setPageMargin(mPageMargin);
        // Keeps two pages on each side of the current one alive, so their fragments stay in place
        // while off screen.
        pager.setOffscreenPageLimit(2);
        tabStrip.setViewPager(pager);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 18sp converted to pixels using the scaled density, e.g. 27 px at 1.5; the cast truncates
        // the result.
        int tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, dm);
        tabStrip.setTextSize(tabTextSize);
    }

    private void setViewPagerAdapter() {
        adapter = new AdapterForViewPager(getSupportFragmentManager(),
                getViewPagerTitle(), getViewPagerContent());
        pager.setAdapter(adapter);
    }

    protected void setEvent() {
        // The listener is registered on the tab strip. Only onPageSelected passes anything on,
        // forwarding the index to pageSelected, while scroll callbacks are ignored.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 点击选中
     * @param position
     */
    protected void pageSelected(int position) {

    }

    /**
     * viewPager关联的fragment
     *
     * @return
     */
    protected abstract SparseArray<BaseFragment> getViewPagerContent();

    /**
     * 每页对应Fragment的标题
     *
     * @return
     */
    protected abstract String[] getViewPagerTitle();
}
