/*
 * Hosts the blog category pager in a FrameLayout. findView must have run before start, because
 * addView does nothing while mainLayout is null. start builds a ViewPagerManager for BlogFragment
 * pages of the blog type, gives it the category API, and puts its view in the layout.
 */
package com.valleto.lawyer.blog.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.valleto.fragment.BaseFragment;
import com.valleto.lawyer.R;
import com.valleto.lawyer.manager.ViewPagerManager;

public class MainBlogFragment extends BaseFragment {
    private FrameLayout mainLayout;

    public static MainBlogFragment newInstance() {
        return new MainBlogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void start() {
        startLoading();
    }

    private void startLoading() {
        final ViewPagerManager viewPagerManager = new ViewPagerManager(currentActivity, getFragmentManager(), BlogFragment.class.getName(), ViewPagerManager.BLOG_TYPE);
        // When the manager asks for its pop window, the callback calls initPopWindow on that same
        // manager instance.
        viewPagerManager.setCallBack(new ViewPagerManager.ExpandPopWindowCallBack() {
            @Override
            public void expandPopWindow() {
                viewPagerManager.initPopWindow();
            }
        });
        viewPagerManager.setApiName("https://service.example:8444/api/query-blog-type.json");
        addView(viewPagerManager);
    }
    private void addView(ViewPagerManager viewPagerManager){
        if(mainLayout != null){
            // Old children are removed first, so repeated starts leave only one pager view in the
            // layout.
            mainLayout.removeAllViews();
            mainLayout.addView(viewPagerManager.getView());
        }
    }
    @Override
    public void findView() {
        mainLayout = (FrameLayout)currentView.findViewById(R.id.view_pager_main_id);
    }

    @Override
    protected int onCreateViewByLayoutId() {
        return R.layout.view_pager_main;
    }
}
