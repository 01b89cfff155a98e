package com.artifex.mupdfdemo;

/**
 * Stand-in for the PDF renderer's internal link (the renderer can't be had).
 */
public class LinkInfoInternal extends LinkInfo {
	@Override
	public void acceptVisitor(LinkInfoVisitor visitor) {
		visitor.visitInternal(this);
	}
}
