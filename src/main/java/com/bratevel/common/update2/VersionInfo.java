/*
 * Serializable holder for one version-check reply, filled by UpdateCheckThread from the server
 * JSON and passed to its handler as the message object. number is a boxed Double so that an absent
 * version can stay null. status mirrors the reply's status field, and 1 marks a reply whose data
 * fields were copied.
 */
package com.bratevel.common.update2;

import java.io.Serializable;

/**
 * 版本信息类
 * 
 */
public final class VersionInfo implements Serializable {
	private Double number;
	private String releaseTime;
	private String description;
	private String downloadUrl;
	private int status;
	private String error;

	public final Double getNumber() {
		return number;
	}

	public final void setStatus(int statusCode) {
		status = statusCode;
	}

	public final void setNumber(Double versionNumber) {
		number = versionNumber;
	}

	public final void setReleaseTime(String time) {
		releaseTime = time;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String text) {
		description = text;
	}

	public final String getDownloadUrl() {
		return downloadUrl;
	}

	public final void setDownloadUrl(String url) {
		downloadUrl = url;
	}

	public final int getStatus() {
		return status;
	}

	public final void setError(String message) {
		error = message;
	}
}
