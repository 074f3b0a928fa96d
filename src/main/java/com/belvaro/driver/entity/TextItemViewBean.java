/*
 * Pairs a title with its content text in a simple mutable holder. The no-argument constructor
 * leaves both null until the setters run.
 */
package com.belvaro.driver.entity;

public class TextItemViewBean {
	public String title;
	public String content;

	public TextItemViewBean(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public TextItemViewBean() {
	}

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	
}
