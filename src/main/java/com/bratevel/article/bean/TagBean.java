/*
 * Serializable wrapper around a tag list that starts null.
 */
package com.bratevel.article.bean;

import java.io.Serializable;
import java.util.ArrayList;

public final class TagBean implements Serializable {
	public ArrayList tags;

}
