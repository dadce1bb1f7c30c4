/*
 * Serializable container that pairs a list of UploadImg entries with a count of chosen images,
 * plus three int codes for where an image is shown; only SHOW_BIG_HEAD is final.
 */
package com.valleto.widget.upload.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UploadImgList implements Serializable {
	public List<UploadImg> imgList = new ArrayList<UploadImg>();
	public int chooseImgCount;
	public static final int SHOW_BIG_HEAD = 145;
	public static int SHOW_POST_DETAIL_IMG = 146;
	public static int SHOW_LOCAL_FILE_IMG = 147;
	public static class UploadImg{
		public int index;
		public String fileName;
		public String imgUrl;
		public String descFormation;
		public int width;
		public int height;
		public int showFrom;
		public int imgId;
	}
}
