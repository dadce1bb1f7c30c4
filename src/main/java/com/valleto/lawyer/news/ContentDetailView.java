/*
 * Callback contract that a detail screen implements to show praise and collection toggles and to
 * render content once it has loaded.
 */
package com.valleto.lawyer.news;

import com.valleto.lawyer.bean.response.newslist.InformationTypeContent;

public interface ContentDetailView {
	/**改变赞*/
	public void changePraiseUI(boolean isAdd);
	/**改变收藏*/
	public void changeStoreUI(boolean isCollection);
	/**创建显示*/
	public void create(InformationTypeContent content);
}
