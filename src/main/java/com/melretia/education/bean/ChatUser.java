/*
 * Holds the chat account name and password from a server reply, together with Base's status code
 * and address.
 */
package com.melretia.education.bean;

public class ChatUser extends Base{

	private String name;//聊天用户名
	private String pwd;//聊天密码
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	
	
}
