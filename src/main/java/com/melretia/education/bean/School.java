/*
 * School listing bean: code, name, address, poster image, and three integer counts for open
 * classes, certified students and enrolled students.
 */
package com.melretia.education.bean;

public class School extends Base{

	private String scode;//学校编号
	private String sname;//学校名称
	private String address;//学校地址
	private String poster;//学校图片
	/**
	 * These counts are ints, so an unset count reads 0 and cannot be told apart from a real zero.
	 */
	private int classnum;//可报名班级数
	private int certifinums;//取证人数
	private int stdnums;//报名人数
	public String getScode() {
		return scode;
	}
	public void setScode(String scode) {
		this.scode = scode;
	}
	public String getSname() {
		return sname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPoster() {
		return poster;
	}
	public void setPoster(String poster) {
		this.poster = poster;
	}
	public int getClassnum() {
		return classnum;
	}
	public void setClassnum(int classnum) {
		this.classnum = classnum;
	}
	public int getCertifinums() {
		return certifinums;
	}
	public void setCertifinums(int certifinums) {
		this.certifinums = certifinums;
	}
	public int getStdnums() {
		return stdnums;
	}
	public void setStdnums(int stdnums) {
		this.stdnums = stdnums;
	}
	
	
}
