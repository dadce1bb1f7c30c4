/*
 * Builds a tab strip and view pager whose pages are categories fetched from a server, plus an
 * expandable popup that lists the same categories. The constructor reads the screen size and
 * inflates the layout. setApiName stores the endpoint and starts the fetch, and only the reply
 * handler builds the pager, its fragments and its titles, then notifies the callback. Fragments
 * are created by reflection from the class name given to the constructor, one per category, keyed
 * by position. initPopWindow wires up the popup and the dim view, and clicks, popup selections and
 * dismissal come back through this class to move the pager or hide the popup.
 */
package com.valleto.lawyer.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valleto.adapter.AdapterForViewPager;
import com.valleto.fragment.BaseFragment;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.R;
import com.valleto.lawyer.bean.request.CategoryRequest;
import com.valleto.lawyer.bean.response.CategoryResponse;
import com.valleto.lawyer.blog.fragment.IndexBlogFragment;
import com.valleto.lawyer.blog.fragment.IndexNewsFragment;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.lawyer.view.ExpandPopWindow;
import com.valleto.util.LYunUtils;
import com.valleto.util.ToastUtil;
import com.valleto.widget.PagerSlidingTabStrip;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 分类 viewpager 管理类
 * 
 */
public class ViewPagerManager 
	implements View.OnClickListener, ExpandPopWindow.SelectedTag, ViewPager.OnPageChangeListener {
	
	public static final int BLOG_TYPE = 0x10;//律云博客、
	public static final int NEWS_TYPE = 0x20;//律云新闻
	public static final int VIDEO_TYPE = 0x30;//律云视频
	public static final int AUDIO_TYPE = 0x40;//声音
	public static final int BLOG_CENTER_TYPE = 0x50;//图文
	
	private String apiName;
	/**
	 * Static factory looked up on fragmentClassName; it must take a single int, the category id.
	 */
	private final static String METHOD_NAME = "newInstance";
	
	
	/**
	 * Screen size in pixels, read once at construction; the popup height is derived from
	 * screenHeight.
	 */
	protected int screenHeight;
	protected int screenWidth;
	/**
	 * Runs after every server reply, whatever its status, once the pager has been built.
	 */
	public interface ExpandPopWindowCallBack {
		void expandPopWindow();
	}
	private ExpandPopWindowCallBack callBack;
	/**
	 * Starts empty and is replaced by each load; position i here is page i, tab i and the source
	 * of fragment i's id.
	 */
	private List<CategoryResponse> categoryArray = new ArrayList<CategoryResponse>();
	private View rootView;
	private Context context;
	private FragmentManager fragmentManager;
	private String fragmentClassName;
	private PagerSlidingTabStrip tabStrip;
	private ViewPager pager;
	private ExpandPopWindow popupWindow;
	private AdapterForViewPager adapter;
	private View dimView;
	private int contentType = -1;//16:博客 32:新闻 48:视频 64:声音 80:图文
	
	/**
	 * contentType stays -1 here, so every title from getPagerTitle is null and no first-page
	 * fragment is swapped in.
	 */
	public ViewPagerManager(Context context,
			FragmentManager fragmentManager,String fragmentClassName) {
		this.context = context;
		this.fragmentManager = fragmentManager;
		this.fragmentClassName = fragmentClassName;
		initScreen();
		rootView = createView();
	}
	
	public ViewPagerManager(Context context,
			FragmentManager fragmentManager,String fragmentClassName,int contentType) {
		this.context = context;
		this.fragmentManager = fragmentManager;
		this.fragmentClassName = fragmentClassName;
		this.contentType = contentType;
		initScreen();
		rootView = createView();
	}
	
	
	public void setCallBack(ExpandPopWindowCallBack callBack) {
		this.callBack = callBack;
	}

	private void initScreen() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}
	
	private View initDimView()  {
		dimView = rootView.findViewById(R.id.dimView);
		// Drawable alpha runs from 0 to 255, so this leaves the dim view partly see-through.
		dimView.getBackground().setAlpha(0x7D);
		dimView.setVisibility(View.GONE);
		return dimView;
	}
	
	/**
	 * Call this before dim-view clicks reach onClick, because it is what sets the dimView field;
	 * the popup gets whatever categoryArray holds at this moment.
	 */
	public void initPopWindow() {
		View arrow = rootView.findViewById(R.id.icon_private_custom_expand_icon);
		RelativeLayout customArrow = (RelativeLayout) rootView.findViewById(R.id.category_popup_window);	
		View dimView = initDimView();
		View popWindow = LayoutInflater.from(context).inflate(R.layout.pop_window_layout, null);
		View line = rootView.findViewById(R.id.scrollable_line);
		// Height is the screen height minus the value LYunUtils.px2dip gives for 80.
		popupWindow = new ExpandPopWindow(WindowManager.LayoutParams.MATCH_PARENT,
				screenHeight-LYunUtils.px2dip(context,80.0F),categoryArray,popWindow,dimView,line,contentType);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				popupWindow.hide(tabStrip);
			}
		});
		customArrow.setVisibility(View.VISIBLE);
		customArrow.setOnClickListener(this);
		popupWindow.setArrow(arrow);
		popupWindow.setSelectedTag(this);
	}
	
	private View createView() {
		return LayoutInflater.from(context).inflate(R.layout.view_pager_layout,
				null);
	}

	protected void loadCategory() {
		// Without an endpoint nothing is fetched, and the pager stays unbuilt.
		if(TextUtils.isEmpty(apiName)) {
			return;
		}
		CategoryRequest request = new CategoryRequest();
		request.parentId = 0;
		// Final so the anonymous handler can fill it; it becomes the new categoryArray with the
		// extra tag in front.
		final List<CategoryResponse> allArray = new ArrayList<CategoryResponse>();
		LYunAPIClient.getClient(context).post(apiName, request, new TypeToken<LYunAPIResult<List<CategoryResponse>>>() {
				
		}.getType(), new LYunAPIResponseHandler() {
			
			@Override
			protected void onSuccess(LYunAPIResult result) {
				if (result.getStatus() == 0) {
					
					// categoryArray is replaced, not filled in place, so anything holding the
					// earlier list, such as a popup window built before this point, keeps that
					// list. No content counts as no categories, so only the tag added below is shown.
					categoryArray = result.getContent() != null ? (List<CategoryResponse>) result.getContent() : new ArrayList<CategoryResponse>();
					if(categoryArray != null) {
					// The list is cached in shared preferences only for this one endpoint. clear()
					// followed by a second commit leaves the key holding just the newest list,
					// saved before the extra tag is added.
					if(apiName.equals("https://service.example:8444/api/query-blog-type.json")) {
						/*******************save category only for blog *********************/
						SharedPreferences pref = context.getSharedPreferences("sp_blog_category_info", Context.MODE_PRIVATE);
						pref.edit().clear().commit();
						Gson gson = new Gson();
						String json = gson.toJson(categoryArray);
						pref.edit().putString("sp_blog_category", json).commit();
					  }
						//add 全部 tag
						CategoryResponse  total = new CategoryResponse();
						String name = "全部";
						if(contentType == BLOG_CENTER_TYPE) {
							name = "图文";
						}
						total.setId(0);
						total.setName(name);
						total.setRemarks(name);
						total.setBlockName(name);
						allArray.add(total);
						allArray.addAll(categoryArray);
						categoryArray = allArray;
					}
					initViewPager();
					if(callBack != null) {
						callBack.expandPopWindow();
					}
					
				}else {
					// On a non-zero status the previous categoryArray is kept and still gets the
					// leading id-0 tag, always labelled 全部, so the pager is built even with no
					// server categories.
					ToastUtil.showTips(context, 2, result.getDescribe());
					 CategoryResponse  total = new CategoryResponse();
					 String name = "全部";
					 total.setId(0);
					 total.setName(name);
					 total.setRemarks(name);
					 total.setBlockName(name);
					 allArray.add(total);
					 allArray.addAll(categoryArray);
					 categoryArray = allArray;
					 initViewPager(); 
					 if(callBack != null) {
							callBack.expandPopWindow();
						}
				}
			}

			@Override
			protected void onError(VolleyError error) {
				// Transport errors only show a tip; the pager and the callback are left untouched.
				ToastUtil.showTips(context, 2, error.getMessage());
			}
		});
	}

	protected String[] getViewPagerTitle() {
		// getPagerTitle never returns null, so this always returns its result.
		if ((categoryArray != null) && (getPagerTitle() != null)) {
			return getPagerTitle();
		}
		return new String[0];
	}

	
	
	public String[] getPagerTitle() {
		String[] title;
		if (categoryArray == null) {
			title = new String[0];
			return title;
		}
		int length = categoryArray.size();
		if( (categoryArray == null) || (length <= 0)) {
			title = new String[0];
			return title;
		}
		 title = new String[length];
		for (int i = 0; i < length; i++) {
			// A title stays null when contentType is -1 or not listed below, or when the chosen
			// field is empty. News uses the block name and the other types use the name, so with
			// NEWS_TYPE a category with block name "X" gets the title "X".
			if(contentType != -1) {
				CategoryResponse category = categoryArray.get(i);
				if(contentType == NEWS_TYPE) {
					if(!TextUtils.isEmpty(category.getBlockName())) {
						title[i] = category.getBlockName();
					}
				}else if((contentType == BLOG_TYPE) || (contentType == VIDEO_TYPE) 
						|| (contentType == AUDIO_TYPE) || (contentType == BLOG_CENTER_TYPE)){
					if(!TextUtils.isEmpty(category.getName())) {
						title[i] = category.getName();
					}
				}
				
			}
		}
		return title;
	}

	private void initViewPager() {
		pager = (ViewPager) rootView.findViewById(R.id.news_index_viewpager_id);
		tabStrip = (PagerSlidingTabStrip) rootView
				.findViewById(R.id.news_index_tabs_id);
		setViewPagerAdapter();
		// A 4dp gap between pages, converted to pixels.
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		// Keeps two pages on each side of the current one alive.
		pager.setOffscreenPageLimit(2);
		tabStrip.setViewPager(pager);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		//设置文字大小
		int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, dm);
		tabStrip.setTextSize(textSize);
	}

	private void setViewPagerAdapter() {
		SparseArray<BaseFragment> fragments = getFragmentArray();
		// getFragmentArray never returns null, so a new adapter is always set; titles and
		// fragments both come from categoryArray.
		if (fragments != null) {
			adapter = new AdapterForViewPager(fragmentManager,
					getViewPagerTitle(), fragments);
			pager.setAdapter(adapter);
		}
	}
	
	public void setApiName(String apiName) {
		this.apiName = apiName;
		loadCategory();
	}
	
	public List<CategoryResponse> getCategoryArray() {
		return this.categoryArray;
	}

	public View getView() {
		return rootView;
	}

	@SuppressWarnings("unchecked")
	private SparseArray<BaseFragment> getFragmentArray() {
		SparseArray<BaseFragment> fragments = new SparseArray<BaseFragment>();
		List<CategoryResponse> categoryArray = getCategoryArray();
		int length = categoryArray.size();
		for (int i = 0; i < length; i++) {
			try {
				// invoke gets a null receiver, so newInstance must be static. On any failure the
				// trace is printed and key i is left out, which leaves fewer fragments than
				// titles.
				Class cls = Class.forName(fragmentClassName);
				Method method = cls.getMethod(METHOD_NAME, int.class);
				BaseFragment fragment = (BaseFragment) method.invoke(null,
						categoryArray.get(i).getId());
				fragments.put(i, fragment);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		// setValueAt works on the storage index, not the key, so index 0 is key 0 only if the
		// first fragment was created. For blog and news, the first page is replaced by an index
		// fragment built with id 0.
		if(contentType != -1) {
			switch (contentType) {
			case BLOG_TYPE:
				//全部
				fragments.setValueAt(0, IndexBlogFragment.newInstance(0));
				break;
			case NEWS_TYPE:
				//全部
				fragments.setValueAt(0, IndexNewsFragment.newInstance(0));
				break;
			}
		}
	
		
		return fragments;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Taps on the background or the dim view hide the popup and the dim view.
		case R.id.category_pupwindow_background:
		case R.id.dimView:	
			if(popupWindow != null) {
				popupWindow.hide(tabStrip);
			}
			dimView.setVisibility(View.GONE);
			break;
		case R.id.category_popup_window:		
			if(popupWindow != null) {
				// Opens the popup at the strip's previousPosition; tabStrip exists only after
				// initViewPager has run.
				popupWindow.show(tabStrip.previousPosition,tabStrip);
				
			}
			
			break;
		}
		
	}

	@Override
	public void selected(CategoryResponse tag,int position) {
		 // The chosen position equals the page index, because list positions and page positions
		 // match; the true flag makes the move a smooth scroll.
		 pager.setCurrentItem(position,true);
		 popupWindow.hide(tabStrip);
		
	}

	/**
	 * Page events cause no action in this class.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageSelected(int index) {
		
	}

}
