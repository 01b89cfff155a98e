/*
 * Names the database file "bratevel_db" and creates its four tables when the helper finds a new
 * database.
 */
package com.bratevel.common.database2;

import android.database.sqlite.SQLiteDatabase;

/**
 * Database of downloaded magazines
 */
public final class MagazineDatabase extends AbstractDatabaseHelper {

    /**
     * construtor
     */
    public MagazineDatabase() {
        super("bratevel_db");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Every magazine column is TEXT except the two BOOLEAN flags. id is the primary key, and
        // status is the column queryMagazines filters on.
        String sql = "CREATE TABLE magazine (" + "id TEXT PRIMARY KEY"
                + ", sortId TEXT " + ", sortName TEXT" + ", title TEXT"
                + ", magType TEXT" + ", customType TEXT" + ", fileName TEXT"
                + ", picPath TEXT" + ", magProgress TEXT" + ", downDate TEXT"
                + ", addDate TEXT" + ", webFileUrl TEXT" + ", webFileSize TEXT"
                + ", webPicUrl TEXT" + ", webPicSize TEXT" + ", status TEXT"
                + ", isStart BOOLEAN" + ", isNew BOOLEAN" + ");";

        // bookmark has no primary key, so several rows may share one magId.
        String bookMarksql = "CREATE TABLE bookmark (" + "magId TEXT "
                + ", page TEXT" + ", picPath TEXT" + ", content TEXT"
                + ", title TEXT" + ", addTime TEXT" + ");";

        String customTypes = "CREATE TABLE customtype (" + "name TEXT PRIMARY KEY" + ")";

        String macsql = "CREATE TABLE mac (" + "name TEXT PRIMARY KEY" + ")";

        // 得到数据库连接对象操作数据库文件，建表
        db.execSQL(sql);
        // These statements run inside the helper's transaction, so a failure in any of them rolls
        // back all four tables.
        db.execSQL(bookMarksql);
        db.execSQL(customTypes);
        db.execSQL(macsql);

    }

}
