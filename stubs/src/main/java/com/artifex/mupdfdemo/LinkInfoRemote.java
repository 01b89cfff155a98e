package com.artifex.mupdfdemo;

/**
 * Stand-in for the PDF renderer's remote link (the renderer can't be had).
 */
public class LinkInfoRemote extends LinkInfo {
	@Override
	public void acceptVisitor(LinkInfoVisitor visitor) {
		visitor.visitRemote(this);
	}
}
