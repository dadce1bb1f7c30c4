/*
 * Read-only category record that exposes id, name and blockName through getters; it has no
 * setters.
 */
package com.valleto.response;

/**
 * 
 * Description:二级分类（博客分类）
 */
public class CategoryResponse {

	private int id;

	private String name;

	private String blockName;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getBlockName() {
		return blockName;
	}
}
