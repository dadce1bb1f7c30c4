package com.valleto.lawyer.bean.response.Projectcase;

/**
 * 案子，或案子下的一条记录
 * <p/>
 * 案子：id, title, status (1 进行中, 0 已结束), shareUserName, createDate
 * 记录：type (1 文字及图片, 2 录音, 3 视频), content, img (逗号分隔的图片名), shareUserName, createDate
 */
public class ProjectCaseContent {

	private int id;
	private String title;
	public int status;
	private String shareUserName;
	private CreateDate createDate;
	private int type;
	private String content;
	private String img;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getShareUserName() {
		return shareUserName;
	}

	public CreateDate getCreateDate() {
		return createDate;
	}

	public int getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getImg() {
		return img;
	}

	public static class CreateDate {

		private long time;// 毫秒

		public long getTime() {
			return time;
		}
	}
}
