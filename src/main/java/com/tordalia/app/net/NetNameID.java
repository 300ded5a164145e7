/*
 * Holds the string values as public static final constants, each value spelled exactly like its
 * field name except the three chat constants, which add a "chat_" prefix. Being compile-time
 * constants, they are copied into any class that reads them, so changing a value requires
 * recompiling those classes too.
 */
package com.tordalia.app.net;

public class NetNameID {
	
	/**
	 * The value must keep its exact spelling and case, because only the string itself is stored
	 * and no other mapping is kept here.
	 */
	public final static String getActivityInfoList = "getActivityInfoList";
	public final static String participateActivities = "participateActivities";
	public final static String cleanPickMeUp = "cleanPickMeUp";
	/**
	 * The value differs from the field name: chatUserNearby holds "chat_userNearby", with an
	 * underscore and a lower-case "u" after it.
	 */
	public final static String chatUserNearby = "chat_userNearby";
	/**
	 * As with chatUserNearby, the value carries the "chat_" prefix the field name lacks, so
	 * searching the code for the field name does not find the literal.
	 */
	public final static String chatUserMapNearby = "chat_userMapNearby";
	/**
	 * Third and last constant whose value has a "chat_" prefix that the field name lacks.
	 */
	public final static String chatUserSearch = "chat_userSearch";
	public final static String getDrivingRecordSwitch = "getDrivingRecordSwitch";
	public final static String getGrantedVehicleList = "getGrantedVehicleList";
	public final static String revokeViewPrivacy = "revokeViewPrivacy";
	public final static String initVehicleServiceDef = "initVehicleServiceDef";
	public final static String queryVehicleServiceDef = "queryVehicleServiceDef";
	public final static String updateSingleVehicleServiceDef = "updateSingleVehicleServiceDef";
	public final static String echoPickMeUp = "echoPickMeUp";
	public final static String pickMeUpDetail = "pickMeUpDetail";
	public final static String getSOSDeptList = "getSOSDeptList";
	/**
	 * pickMeUp, pickMeUpList, pickMeUpDetail, echoPickMeUp and cleanPickMeUp hold five distinct
	 * strings, so none of them can stand in for another.
	 */
	public final static String pickMeUp = "pickMeUp";
	public final static String pickMeUpList = "pickMeUpList";
	public final static String grantToMeVehicleList = "grantToMeVehicleList";
	public final static String signin = "signin";
	public final static String shareTrack = "shareTrack";
	public final static String searchVehicle = "searchVehicle";
	public final static String searchUserOrVeh = "searchUserOrVeh";
	public final static String queryPeccOperRecord = "queryPeccOperRecord";
	public final static String savePeccOperRecord = "savePeccOperRecord";
	public final static String msgListPage = "msgListPage";
	public final static String register = "register";
	/**
	 * "init" and "init2" further down are separate values.
	 */
	public final static String init = "init";

	public final static String cmsDeptScope = "cmsDeptScope";
	public final static String cmsHomePage4zt = "cmsHomePage4zt";
	public final static String cmsInfo4zt = "cmsInfo4zt";
	/**
	 * The "V1" suffix is part of the value itself, as "V2" is in getBrandInfoV2 and
	 * vehicleProductInfoV2.
	 */
	public final static String getLastVehicleExamV1 = "getLastVehicleExamV1";
	/**
	 * Differs from findVehicleList only by the "ByPoint" suffix, but the two are distinct strings.
	 */
	public final static String findVehicleListByPoint = "findVehicleListByPoint";

	public final static String getVehicleExamEvent = "getVehicleExamEvent";
	public final static String saveFile = "saveFile";
	/**
	 * The spelling "resuce" is the literal value, shared with resuceDynamicInfo, and must be kept
	 * as it stands.
	 */
	public final static String resuceOrgList = "resuceOrgList";
	public final static String resuceDynamicInfo = "resuceDynamicInfo";

	public final static String vehicleExam = "vehicleExam";
	public final static String paidInFull = "paidInFull";
	public final static String paidInLoan = "paidInLoan";
	public final static String valuateTheVehicle = "valuateTheVehicle";

	public final static String vehicleOnlineInsuranceList = "vehicleOnlineInsuranceList";
	public final static String vehicleOnlineInsuranceDetail = "vehicleOnlineInsuranceDetail";
	public final static String buyOnlineInsurance = "buyOnlineInsurance";
	public final static String addOnlineInsurance = "addOnlineInsurance";
	public final static String renewalCalculation = "renewalCalculation";
	public final static String onlineBooking = "onlineBooking";
	public final static String onlineBookingHist = "onlineBookingHist";
	public final static String vehicleRentList = "vehicleRentList";
	public final static String vehicleRentDetail = "vehicleRentDetail";
	public final static String getMaintainGuide = "getMaintainGuide";
	public final static String getMaintainInfo = "getMaintainInfo";

	public final static String getCurrentServicePeriod = "getCurrentServicePeriod";
	public final static String getSecondhandVehicleList = "getSecondhandVehicleList";
	public final static String getSecondhandVehicleDetail = "getSecondhandVehicleDetail";
	public final static String corpCityList = "corpCityList";
	public final static String accessoryCorpList = "accessoryCorpList";

	/**
	 * insureCorpList and insuranceCorpList are different strings.
	 */
	public final static String insureCorpList = "insureCorpList";
	/**
	 * This value begins with upper-case letters, unlike most values here.
	 */
	public final static String POISearchDistance = "POISearchDistance";
	public final static String carrierPoiTypeList = "carrierPoiTypeList";
	public final static String findVehicleList = "findVehicleList";

	/**
	 * TrackSegmentListWithTime also begins with an upper-case letter in both name and value.
	 */
	public final static String TrackSegmentListWithTime = "TrackSegmentListWithTime";
	public final static String segTrackPressData = "segTrackPressData";
	public final static String segTrackData = "segTrackData";

	public final static String serviceObjsRealTrack = "serviceObjsRealTrack";

	public final static String hiddenTrackSegment = "hiddenTrackSegment";
	public final static String vehicleDangerDetail = "vehicleDangerDetail";

	public final static String realTimeDetect = "realTimeDetect";
	public final static String addBookTestdrive = "addBookTestdrive";
	public final static String getBrandInfoV2 = "getBrandInfoV2";
	public final static String vehicleProductInfoV2 = "vehicleProductInfoV2";
	public final static String vehicleProductPic = "vehicleProductPic";

	public final static String getPosition = "getPosition";

	public final static String init2 = "init2";
	public final static String getVehicleRest = "getVehicleRest";
	public final static String vehicleProperty = "vehicleProperty";

	public final static String getVehicleInfo = "getVehicleInfo";
	public final static String carBind = "carBind";
	public final static String carAddBind = "carAddBind";
	public final static String transformVehicleInvisibleState = "transformVehicleInvisibleState";
	public final static String transformVehiclePublicState = "transformVehiclePublicState";
	public final static String modVehicleProperty = "modVehicleProperty";
	public final static String carDelete = "carDelete";
	public final static String carRemoveBind = "carRemoveBind";

	public final static String phoneChange = "phoneChange";
	public final static String cityChange = "cityChange";
	public final static String passChange = "passChange";
	public final static String birthdayChange = "birthdayChange";
	public final static String coordinateChange = "coordinateChange";
	public final static String passReset = "passReset";
	public final static String marqueeInfo = "marqueeInfo";
	public final static String cityList = "cityList";
	public final static String carFeed = "carFeed";
	public final static String feedBack = "feedBack";
	/**
	 * netgroupId and netSerialimage keep their unusual casing in the value.
	 */
	public final static String netgroupId = "netgroupId";
	public final static String netSerialimage = "netSerialimage";
	public final static String addVehicle = "addVehicle";
	public final static String bindDeviceVehicle = "bindDeviceVehicle";
	public final static String unBindDeviceVehicle = "unBindDeviceVehicle";
	public final static String validateDevice = "validateDevice";
	public final static String syncPushId = "syncPushId";

	public final static String firstPageData = "firstPageData";
	public final static String modInsurProperty = "modInsurProperty";
	public final static String insuranceCorpList = "insuranceCorpList";
	public final static String modSalesProperty = "modSalesProperty";
	/**
	 * sosDeptList and getSOSDeptList are two different strings, differing in both prefix and case.
	 */
	public final static String sosDeptList = "sosDeptList";
	public final static String vehicleDisplacementList = "vehicleDisplacementList";
	public final static String vehicleStyleDetail = "vehicleStyleDetail";
	public final static String vehicleStyleInfoV1 = "vehicleStyleInfoV1";
	public final static String vehicleStyleNewList = "vehicleStyleNewList";
	public final static String vehicleRescueDetail = "vehicleRescueDetail";
	public final static String reportRescue = "reportRescue";

	public final static String peccquery = "peccquery";
	/**
	 * The underscore is part of both the field name and the value, so this is a different string
	 * from peccquery.
	 */
	public final static String peccquery_up = "peccquery_up";
	public final static String departmentDetail = "departmentDetail";
	public final static String foursFeed = "foursFeed";
	public final static String fuelStatistics = "fuelStatistics";
	public final static String getStatisticChart = "getStatisticChart";
	public final static String addVehicleBusinessHis = "addVehicleBusinessHis";

	public final static String vehicleBusinessHisList = "vehicleBusinessHisList";
	public final static String editVehicleBusinessHis = "editVehicleBusinessHis";
	public final static String delVehicleBusinessHis = "delVehicleBusinessHis";
	public final static String updateUserOwnStore = "updateUserOwnStore";
	public final static String vehicleDynamicInfo = "vehicleDynamicInfo";
	public final static String getMsgRemind = "getMsgRemind";
	public final static String switchMsgRemind = "switchMsgRemind";
	public final static String getCityStore = "getCityStore";
	public final static String availableObjList = "availableObjList";

	public final static String vehicleReportDanger = "vehicleReportDanger";
	public final static String vehicleDangerCorpList = "vehicleDangerCorpList";
	public final static String getAccessToken = "getAccessToken";
	public final static String serviceDeptDetail = "serviceDeptDetail";
	public final static String vehicleBrandInfo = "vehicleBrandInfo";

	public final static String vipCardInfoQuery = "vipCardInfoQuery";
	public final static String vipLeagueMemberList = "vipLeagueMemberList";
	public final static String vipCardDescription = "vipCardDescription";
	public final static String vipLevelServiceList = "vipLevelServiceList";
	public final static String vipScoreBillingList = "vipScoreBillingList";

	public final static String getWeatherAndWashIndex = "getWeatherAndWashIndex";

	public final static String vehicleTroubleCodeHis = "vehicleTroubleCodeHis";
	/**
	 * gjauthAdvisers and gjqueryMultiSet are used as they stand.
	 */
	public final static String gjauthAdvisers = "gjauthAdvisers";
	public final static String gjqueryMultiSet = "gjqueryMultiSet";
	public final static String weiboSend = "weiboSend";

}
