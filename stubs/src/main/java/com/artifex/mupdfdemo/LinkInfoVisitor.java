package com.artifex.mupdfdemo;

/**
 * Stand-in for the PDF renderer's link visitor (the renderer can't be had): one call per link kind.
 */
public abstract class LinkInfoVisitor {
	public abstract void visitInternal(LinkInfoInternal link);

	public abstract void visitExternal(LinkInfoExternal link);

	public abstract void visitRemote(LinkInfoRemote link);
}
