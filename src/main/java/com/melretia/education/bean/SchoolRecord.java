/*
 * Lecturer travel and lodging details for a school visit: lecturer name, station, two route
 * descriptions, the lodging choice, hotel name, price and phone, and the school's contact phone.
 */
package com.melretia.education.bean;

public class SchoolRecord extends Base{

	private String uname;//讲师姓名
	private String station;//车站名称
	/**
	 * Only 1 and 2 are named; an unset field reads 0, which matches neither choice.
	 */
	private int inschool;//住宿方式（1住校，2住酒店）
	private String linea;//路线1
	private String lineb;//路线2
	private String hotel;//酒店名称
	/**
	 * Integer fen: 25800 is 258.00 yuan.
	 */
	private int price;//住宿费用（分）
	private String hphone;//酒店电话
	private String slphone;//学校联系电话
	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public String getStation() {
		return station;
	}
	public void setStation(String station) {
		this.station = station;
	}
	public int getInschool() {
		return inschool;
	}
	public void setInschool(int inschool) {
		this.inschool = inschool;
	}
	public String getLinea() {
		return linea;
	}
	public void setLinea(String linea) {
		this.linea = linea;
	}
	public String getLineb() {
		return lineb;
	}
	public void setLineb(String lineb) {
		this.lineb = lineb;
	}
	public String getHotel() {
		return hotel;
	}
	public void setHotel(String hotel) {
		this.hotel = hotel;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public String getHphone() {
		return hphone;
	}
	public void setHphone(String hphone) {
		this.hphone = hphone;
	}
	public String getSlphone() {
		return slphone;
	}
	public void setSlphone(String slphone) {
		this.slphone = slphone;
	}
	
	
}
