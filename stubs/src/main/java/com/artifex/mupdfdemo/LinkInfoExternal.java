package com.artifex.mupdfdemo;

/**
 * Stand-in for the PDF renderer's external link (the renderer can't be had).
 */
public class LinkInfoExternal extends LinkInfo {
	@Override
	public void acceptVisitor(LinkInfoVisitor visitor) {
		visitor.visitExternal(this);
	}
}
