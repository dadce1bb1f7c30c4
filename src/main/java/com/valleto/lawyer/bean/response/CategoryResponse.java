/*
 * One category tag: a numeric id, a display name and the name of the block it belongs to. remarks
 * can be set but has no getter, so only id, name and blockName can be read.
 */
package com.valleto.lawyer.bean.response;

/**
 * 分类（新闻、视频、音频、博客的标签）
 */
public class CategoryResponse {
	private int id;
	private String name;
	private String blockName;
	private String remarks;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBlockName() {
		return blockName;
	}

	public void setBlockName(String blockName) {
		this.blockName = blockName;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
}
