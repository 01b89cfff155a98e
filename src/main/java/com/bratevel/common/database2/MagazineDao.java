/*
 * Reads downloaded magazines from the magazine table and turns each row into an ArticleDetailBean.
 * The constructor opens the database once so its tables exist. queryMagazines then maps the
 * selected columns onto bean fields, adding fixed counts and the current time.
 */
package com.bratevel.common.database2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bratevel.common.bean.ArticleDetailBean;
import com.bratevel.common.util.FileUtil;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

/**
 * Oper database
 */
public final class MagazineDao {
    private MagazineDatabase dbHelper;

    /**
     * construtor
     */
    public MagazineDao() {
        dbHelper = new MagazineDatabase();
        // create the db if it does not exist yet
        dbHelper.getWritableDatabase();
        // Closing right after the open keeps no connection; later queries reopen it through the
        // helper.
        dbHelper.close();
    }

    /**
     * get all magazine
     */
    public List queryMagazines() {
        List mList = new ArrayList();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Selects only rows with status 0, newest downDate first.
        Cursor cursor = db.rawQuery("select id , webPicUrl,webFileUrl,title , magType from magazine where status = 0 order by downDate desc", null);
        while (cursor.moveToNext()) {
            // The first selected column is id, so the bean's title holds the id. Rows whose id
            // contains "sample" are skipped.
            String title = cursor.getString(0);
            if (title.contains("sample")) {
                continue;
            }
            ArticleDetailBean bean = new ArticleDetailBean();
            bean.setTitle(title);
            // webPicUrl goes into tags, webFileUrl into url, and the table's title column into
            // author.
            bean.setTags(cursor.getString(1));
            bean.setUrl(cursor.getString(2));
            bean.setThumbUrl(FileUtil.getMagPdfPath(bean.getTitle()));
            bean.setAuthor(cursor.getString(3));
            String magType = cursor.getString(4);

            // The comment count is 1 when magType contains "magz" and 2 otherwise.
            if (magType.contains("magz")) {
                bean.setCommentCount(1);
            } else {
                bean.setCommentCount(2);
            }
            // The publication date is the time of the query, not a stored value.
            bean.setPubDate(new Date(System.currentTimeMillis()));
            bean.setReadCount(2);
            bean.setSortOrder(0);
            mList.add(bean);
        }


        try {
            if (cursor != null) {
                cursor.close();
            }
            // Closing the database directly leaves the helper holding a closed instance; the
            // helper's isOpen check makes the next getter call open a new one.
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

}
