/*
 * Card data that CardManager stores as Gson JSON; the classes also implement Serializable. Gson
 * reads and writes the private fields by their names. Renaming a field, subsceribeAuth included,
 * therefore changes its JSON key, and cards already stored lose that value. Every field is a
 * reference type, so a new Card() has all of them null.
 */
package com.tordalia.client.iqprovider;

import java.io.Serializable;
import java.util.List;

/**
 * 车联网个人名片: 相册、性别、昵称、签名、车辆和加好友设置
 */
public class Card implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Photo> album;
	/** 1 男, 2 女, 其他未知 */
	private Integer gender;
	private String nickName;
	private String signature;
	private List<Vehicle> vehicleList;
	/** "1" 允许加好友, "0" 不允许 */
	private String subsceribeAuth;

	public List<Photo> getAlbum() {
		return album;
	}

	public void setAlbum(List<Photo> album) {
		this.album = album;
	}

	public Integer getGender() {
		return gender;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public List<Vehicle> getVehicleList() {
		return vehicleList;
	}

	public void setVehicleList(List<Vehicle> vehicleList) {
		this.vehicleList = vehicleList;
	}

	public String getSubsceribeAuth() {
		return subsceribeAuth;
	}

	public void setSubsceribeAuth(String subsceribeAuth) {
		this.subsceribeAuth = subsceribeAuth;
	}

	/**
	 * 相册照片: 原图和缩略图地址
	 */
	public static class Photo implements Serializable {
		/**
		 * The public fields are read and written directly. PhotoGridAdapter shows thumbnail in its
		 * cells.
		 */
		private static final long serialVersionUID = 1L;

		public String url;
		public String thumbnail;
	}

	/**
	 * 名片上的车辆
	 */
	public static class Vehicle implements Serializable {
		private static final long serialVersionUID = 1L;

		private String id;
		private String lpno;
		private String iconUrl;

		/**
		 * There is no no-argument constructor. Gson can still create a Vehicle from JSON without
		 * calling this one.
		 */
		public Vehicle(String id, String lpno, String iconUrl) {
			this.id = id;
			this.lpno = lpno;
			this.iconUrl = iconUrl;
		}

		public String getId() {
			return id;
		}

		public String getLpno() {
			return lpno;
		}

		public String getIconUrl() {
			return iconUrl;
		}
	}
}
