/*
 * A plain list item holding a display name and its sort letters, which SortAdapter uses for
 * grouping and headers.
 */
package com.belvaro.adapterlib.entity;

/**
 * 按拼音首字母排序的列表项：名称和它的首字母（非字母为 "#"）。
 */
public class SortModel {

	private String name;
	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
