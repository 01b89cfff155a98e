/*
 * Sample launcher screen. onCreate prepares ReaderLauncher with "ALIB" before inflating the
 * layout, and onClick maps three button ids to one online magazine and two files under external
 * storage. Each local file opens only if it exists, so a missing sample makes its button do
 * nothing.
 */
package com.bratevel.pdfreadlib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.bratevel.pdfreadlib.IdRes;
import com.bratevel.pdfreadlib.LayoutRes;
import com.bratevel.pdfreadlib.ReaderLauncher;

import java.io.File;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReaderLauncher.prepare(this, "ALIB");
        setContentView(LayoutRes.activityMain);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes.btnBratevel) {
            // 在线杂志阅读
            ReaderLauncher.openOnline(this, "85577", true);
        } else if (id == IdRes.btnPdf) {
            // 本地pep2格式文档阅读
            String path = Environment.getExternalStorageDirectory() + "/samplereader/samplePdf/magazine.pep2";
            if (new File(path).exists()) {
                // The last argument is true for the pep2 sample and false for the plain PDF, as
                // the comments above note.
                ReaderLauncher.openMagazine(this, "85516", "示例PDF", path, true);
            }
        } else if (id == IdRes.btnShangye) {
            // 普通本地PDF文档阅读 传false
            String path = Environment.getExternalStorageDirectory() + "/samplereader/shangyePdf/shangye.pdf";
            if (new File(path).exists()) {
                ReaderLauncher.openMagazine(this, "32", "非示例PDF", path, false);
            }
        }
    }

}
