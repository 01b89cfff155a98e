/*
 * Reply envelope: a status, a message and one magazine record.
 */
package com.bratevel.common.bean;

public final class MagazineWrapper {

	public int status;
	public String message;
	public MagazineSubBean magazine;
	
}
