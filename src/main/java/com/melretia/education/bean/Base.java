/*
 * Serializable base for server replies that holds a status code and an upload address, both
 * inherited by subclasses.
 */
package com.melretia.education.bean;

import java.io.Serializable;

public class Base implements Serializable{

	private int status;//状态码
	private String url;//上传文件地址
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
}
