/*
 * At app start, sets up the download manager and the user magazine DAO, and registers
 * DownloadCallback as the download listener. If an older database file exists in the app
 * directory, its magazines are copied into the DAO and the file is deleted.
 */
package com.bratevel.common.app;

import android.app.Application;

import com.bratevel.common.database.UserMagDao;
import com.bratevel.common.database2.MagazineDao;
import com.bratevel.common.download.DownloadManager;
import com.bratevel.common.util.FileUtil;
import com.bratevel.common.util.Logger;

import java.io.File;
import java.util.List;

public class MyApplication extends Application
{
	private static DownloadManager downloadManager;
	
	/**
	 * Package-private so DownloadCallback can reach it; assigned in onCreate.
	 */
	static UserMagDao database;

	@Override
	public void onCreate()
	{
		super.onCreate();
		downloadManager = DownloadManager.getInstance();
		this.getApplicationContext();
		// Assigned before the listener is registered, so DownloadCallback finds it already set.
		database = UserMagDao.getInstance();
		downloadManager.setListener(new DownloadCallback(this));
		String dbpath=FileUtil.getAppDir()+File.separator+"bratevel_db";
		File dbfile=new File(dbpath);
		// migrate magazines from the old database file, then remove it
		if (dbfile.exists()) 
		{
			this.getApplicationContext();
			List osbLists=new MagazineDao().queryMagazines();
			Logger.error("mg", "osbLists:  "+osbLists.size());
			database.insertMagazines(osbLists);
			Logger.error("mg", "osbLists:  "+osbLists.size());
			dbfile.delete();
		}
	}
}
