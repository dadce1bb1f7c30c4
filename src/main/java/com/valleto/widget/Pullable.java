package com.valleto.widget;

/**
 * 
 * Description:问题：向上、下拉时有哪些可见的控件 Solution:何时更新、控制这些控件
 */
public interface Pullable {
	/**
	 * 判断是否可以下拉，如果不需要下拉功能可以直接return false
	 * 
	 * @return true如果可以下拉否则返回false
	 */
	public boolean canPullDown();

	/**
	 * 判断是否可以上拉，如果不需要上拉功能可以直接return false
	 * 
	 * @return true如果可以上拉否则返回false
	 */
	public boolean canPullUp();

}
