/*
 * Banner slide pairing a cover image with the video address it links to.
 */
package com.melretia.education.bean;

public class VideoBanner extends Base{

	private String cover;//封面图片
	private String link;//视频地址
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	
	
}
