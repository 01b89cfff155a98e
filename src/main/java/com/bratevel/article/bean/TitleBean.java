/*
 * Serializable holder of a title list reached through a getter and setter; the list is kept as
 * given and is null until set.
 */
package com.bratevel.article.bean;

import java.io.Serializable;
import java.util.ArrayList;

public final class TitleBean implements Serializable {

	private ArrayList titles;

	public ArrayList getTitles() {
		return titles;
	}

	public void setTitles(ArrayList titles) {
		this.titles = titles;
	}

}
