/*
 * Receives the three link kinds dispatched from a selected link in ReaderPageView. Each visit
 * method has an empty body, so selecting any link currently changes nothing.
 */
package com.bratevel.pdfreadlib.activity;

import com.artifex.mupdfdemo.LinkInfoExternal;
import com.artifex.mupdfdemo.LinkInfoInternal;
import com.artifex.mupdfdemo.LinkInfoRemote;
import com.artifex.mupdfdemo.LinkInfoVisitor;

final class LinkVisitor extends LinkInfoVisitor {
	final ReaderPageView readerPageView;

	LinkVisitor(ReaderPageView reader) {
		readerPageView = reader;
	}

	@Override
	public final void visitExternal(LinkInfoExternal link) {
	}

	@Override
	public final void visitInternal(LinkInfoInternal link) {
	}

	@Override
	public final void visitRemote(LinkInfoRemote link) {
	}
}
