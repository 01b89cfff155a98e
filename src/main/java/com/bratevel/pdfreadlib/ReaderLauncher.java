/*
 * Static entry point into the PDF reader. prepare sets the storage root and obtains the
 * PdfReadStore instance. The two open methods start a reader activity with extras and override the
 * transition using TransitionAnimIds. The progress and clear methods delegate to the store for a
 * uri. Each of them calls ensureService first, so they also work without an earlier prepare.
 */
package com.bratevel.pdfreadlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bratevel.pdfreadlib.activity.MuPDFActivity;
import com.bratevel.pdfreadlib.activity.OnlineReaderActivity;
import com.bratevel.pdfreadlib.db.PdfReadStore;
import com.bratevel.pdfreadlib.util.StoragePaths;

/**
 * 阅读器启动器
 */
public final class ReaderLauncher {
	
	private static PdfReadStore service;
	
	private static void ensureService(){
		if (null==service) {
			service = PdfReadStore.getInstance();
		}
	}
	
	public static void prepare(Context context, String rootDir){
		StoragePaths.setRootDir(rootDir);
		ensureService();
	}
	
	/**
	 * context must be an Activity, or the cast below throws. Extra keys must match those the
	 * target activity reads; download travels as "isBratevel".
	 */
	public static void openMagazine(Context context, String magId, String title, String url, boolean download) {
		Intent intent = new Intent(context,MuPDFActivity.class);
		intent.putExtra("magId", magId);
		intent.putExtra("title", title);
        intent.putExtra("path", url);
        intent.putExtra("isBratevel", download);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(TransitionAnimIds.enterAnim, TransitionAnimIds.exitAnim);
	}

	/**
	 * Also needs an Activity context because of the cast after startActivity; the reader receives
	 * id and isMag as extras.
	 */
	public static void openOnline(Context context,String id, boolean isMag) {
		Intent intent = new Intent(context, OnlineReaderActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("isMag", isMag);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(TransitionAnimIds.enterAnim, TransitionAnimIds.exitAnim);
	}
	
	public static float getProgress(Context context, String uri){
		ensureService();
		// Returns whatever progress the store records for this uri.
		return service.getReadProgress(uri);
	}
	
	public static void clearEntry(Context context, String uri){
		ensureService();
		// Deletes the store's records for this uri.
		service.deleteFileRecords(uri);
	}
	
}
