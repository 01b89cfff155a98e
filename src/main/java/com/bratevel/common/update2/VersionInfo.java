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

	public final void setStatus(int paramInt) {
		status = paramInt;
	}

	public final void setNumber(Double paramDouble) {
		number = paramDouble;
	}

	public final void setReleaseTime(String paramString) {
		releaseTime = paramString;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String paramString) {
		description = paramString;
	}

	public final String getDownloadUrl() {
		return downloadUrl;
	}

	public final void setDownloadUrl(String paramString) {
		downloadUrl = paramString;
	}

	public final int getStatus() {
		return status;
	}

	public final void setError(String paramString) {
		error = paramString;
	}
}
