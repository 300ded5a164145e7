/*
 * Holds a vehicle's identity, contact numbers, position and model data, and can be passed between
 * Android components as a Parcelable. Only some fields go into a parcel: ids, binding flag, brand,
 * product and style data, plate, displacement, transmission and mileage. Every other field comes
 * back as null or 0 after unparcelling. The Parcel constructor must read values in exactly the
 * order writeToParcel writes them.
 */
package com.tordalia.app.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CarInfo implements Parcelable{

	public String objId;
	public String idName;
	public String corpName;

	public String objType;

	public String vspId;

	public String lpno;

	public String policyNo;

	public String vin;

	public String insurancePhone;

	public String salePhone;

	public String servicePhone;
	public String authId;
	public String authName;
	
	public String rescuePhone;
	
	public String designateDriverPhone;
	
	public String consultPhone;
	public String serviceTypeDesc;
	
	public String curUserPhone;	
	public String curUser;
	
	public int ispublic;
	
	public String posTime;
	
	public int direction;
	
	public int speed;
	
	public int hasExtStatus;	
	public String offlineTime;
	
	public int onlineStatus;
	
	public double longitude;
	
	public double latitude;
	public String color;
	
	public String posMethod;
	
	// -1该车不存在,0归还电子围栏车辆,1该车是不可见车辆，2 是值班的，3是自己的车
	public int invisibleStatus;
	
	public String engineNumber;
	public int isOwner;//是否车主:0-不是车主 ,1-是车主',
	public String existsContract;//是否存在合同:0-不存在,1-存在
	
	public int isBind;
	public String brandId;
	public String brandName;
	public String picture;
	public String productId;
	public String productName;
	public String styleId;
	public String styleName;
	public String displacement;
	public String transmissionType;

	/**
	 * 车辆里程
	 */
	public String dashboardMileage;
	
	public CarInfo(){}
	/**
	 * Reads the values writeToParcel wrote, in the same order; a field added to one method must go
	 * at the same position in the other, or every later value shifts into the wrong field.
	 */
	CarInfo(Parcel in){
		objId=in.readString();
		idName=in.readString();
		
		isBind=in.readInt();
		brandId=in.readString();
		brandName=in.readString();
		picture=in.readString();
		lpno=in.readString();
		productId=in.readString();
		productName=in.readString();
		styleId=in.readString();
		styleName=in.readString();
		displacement=in.readString();
		transmissionType=in.readString();
		dashboardMileage=in.readString();
		
	}
	
	/**
	 * Display name: idName when it is non-null and non-empty, otherwise the plate number lpno,
	 * which may itself be null.
	 */
	public String getLpnoName(){
		return TextUtils.isEmpty(idName)?lpno:idName;
	}
	
	/**
	 * Only the value 1 counts as bound; 0 or any other number gives false.
	 */
	public boolean isBinded(){
		return isBind==1;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Writes fourteen values, thirteen strings and isBind as an int, in the order the Parcel
	 * constructor reads them; flags are not used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(objId);
		dest.writeString(idName);
		
		dest.writeInt(isBind);
		dest.writeString(brandId);
		dest.writeString(brandName);
		dest.writeString(picture);
		dest.writeString(lpno);
		dest.writeString(productId);
		dest.writeString(productName);
		dest.writeString(styleId);
		dest.writeString(styleName);
		dest.writeString(displacement);
		dest.writeString(transmissionType);
		dest.writeString(dashboardMileage);
		
	}

	/**
	 * The Android Parcelable mechanism looks up the Creator by this exact static field name to
	 * rebuild instances.
	 */
	public static final Parcelable.Creator<CarInfo> CREATOR=new CarInfoCreator();
	
}
