/*
 * Empty abstract AsyncTask subclass that declares no members.
 */
package com.bratevel.pdfreadlib.view.mupdf;

import android.os.AsyncTask;

public abstract class PageAsyncTask extends AsyncTask {
}
