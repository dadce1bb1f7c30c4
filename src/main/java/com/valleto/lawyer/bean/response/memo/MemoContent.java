/*
 * A memo as shown in a list: id, title and creation date. Its nested CreateDate type is also used
 * by QueryMemoDetalResponse.
 */
package com.valleto.lawyer.bean.response.memo;

/**
 * 备忘录列表项
 */
public class MemoContent {

	private int id;
	private String title;
	private CreateDate createDate;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public CreateDate getCreateDate() {
		return createDate;
	}

	public static class CreateDate {

		private long time;// 毫秒

		public long getTime() {
			return time;
		}
	}
}
