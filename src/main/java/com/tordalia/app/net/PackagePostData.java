/*
 * Builds the JSON request strings for a command-based server API. Each public static method
 * creates a root object holding a "cmd" name and a "params" object, fills params from its
 * arguments, fixed values and values read from MyApplication and its AppPrefs, and returns the
 * serialized text. The params object is attached to the root before it is filled. That works
 * because the root keeps a reference to it, so later puts still appear in the output. Most
 * builders finish through autoAdd, which appends an "auth" block built from the stored user name
 * and password; the rest return json.toString() directly and send no auth block. A JSONException
 * is printed and becomes a null return, so callers must handle null.
 */
package com.tordalia.app.net;

import android.text.TextUtils;

import com.tordalia.app.AppConstants;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CoordinateBean;
import com.tordalia.app.bean.VehicleServiceBean;
import com.tordalia.app.preferences.AppPrefs;
import com.tordalia.app.util.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own. Every method is static and builds fresh JSON objects per call, so
 * calls can come in any order. The shared values they read (MyApplication device fields, AppPrefs,
 * user info) must already be set when a request is built, or the matching keys are missing or the
 * call fails.
 */
public class PackagePostData {

	/**
	 * Builds the login request from the typed credentials plus the device fields held on
	 * MyApplication (user agent, sdk, imei, imsi). The client version and map type are fixed
	 * strings. Because it ends in autoAdd, it also carries an auth block from AppPrefs, which may
	 * lack userName or password at this point and then holds only the fixed map type and app name.
	 */
	public static String signin(String strUserName, String strUserPw, String requestToken) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "signin");
			// Attaching paramsObject before any field is set is fine: the root holds a reference
			// to it, so every later put on paramsObject is present when the root is serialized.
			json.put("params", paramsObject);
			// With org.json a null value removes the key instead of storing JSON null. A null
			// argument here therefore leaves userName out of params entirely, and the same holds
			// for every string put in this class.
			paramsObject.put("userName", strUserName);
			paramsObject.put("password", strUserPw);
			paramsObject.put("ua", MyApplication.userAgent);
			paramsObject.put("sdk", MyApplication.sdk);
			paramsObject.put("imei", MyApplication.imei);
			paramsObject.put("imsi", MyApplication.imsi);
			paramsObject.put("requestToken", requestToken);
			paramsObject.put("appVersion", "1.0");
			paramsObject.put("mapType", "google");
			// Returning inside the try means the trailing return null is reached only when one of
			// the puts above threw JSONException.
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Adds the "auth" block with the stored credentials and client info, then serializes the request.
	 */
	private static String autoAdd(JSONObject json) {
		// A new auth object per call, so nothing carries over between requests except what
		// AppPrefs holds at the moment of the call.
		JSONObject authJson = new JSONObject();
		// AppPrefs may be null here. Each check below tests it again, so a missing prefs object
		// drops only the credential keys instead of throwing.
		AppPrefs appPrefs = MyApplication.getAppPrefs();
		try {
			// Credentials are added independently. With prefs present but userName null, the block
			// still gets password if it is set, plus the two fixed keys.
			if (appPrefs != null && appPrefs.userName != null)
				authJson.put("userName", appPrefs.userName);
			if (appPrefs != null && appPrefs.password != null)
				authJson.put("password", appPrefs.password);

			// The fixed mapType and appName are written whenever no earlier put threw, so even a
			// request with no stored credentials has a non-empty auth block.
			authJson.put("mapType", "google");
			authJson.put("appName", "AiCheHui");
			// If a put throws, the catch below swallows it and the method still serializes json.
			// The request then goes out with no auth key, or with a partly filled one, rather than
			// as null.
			json.put("auth", authJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// This string is what every autoAdd caller returns. A caller's own catch block runs only
		// when one of its param puts fails before it reaches this call.
		return json.toString();
	}

	/**
	 * Registers a push id for a user without an auth block, since it returns json.toString()
	 * directly. platform is the integer 0 and firstOpen is passed through as an int, so the server
	 * receives numbers, not strings.
	 */
	public static String syncPushId(String userId, String pushId, int firstOpen) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "syncPushId");
			json.put("params", paramsObject);
			paramsObject.put("userId", userId);
			paramsObject.put("platform", 0);
			paramsObject.put("pushId", pushId);
			paramsObject.put("firstOpen", firstOpen);
			// The app name sits inside params here because this request has no auth block to carry
			// it.
			paramsObject.put("appName", "AiCheHui");
			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Asks for the position of one object at a given time. Both values are sent as plain strings
	 * with no format check, and a null time drops its key.
	 */
	public static String getPosition(String objId, String time) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "getPosition");
			json.put("params", paramsObject);
			paramsObject.put("objId", objId);
			paramsObject.put("time", time);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds the password reset request. mobile and email are both offered, and either can be null
	 * to leave it out of params.
	 */
	public static String userPasswordReset(String userName, int flag, String mobile, String email) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "userPasswordReset");
			json.put("params", paramsObject);
			paramsObject.put("userName", userName);
			// flag is sent as a string: flag + "" turns 2 into "2". Most other int fields in this
			// class go out as JSON numbers.
			paramsObject.put("flag", flag + "");
			paramsObject.put("mobile", mobile);
			paramsObject.put("email", email);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds the sign-up request. phone is sent as mobile, city as cityId and province as
	 * provinceId. The parameter order (city before province) differs from the order of the puts,
	 * so check call sites against the signature, not against the keys.
	 */
	public static String register(String strUserName, String strUserPw, String phone, String city,
			String province, String birthday, String operatorDeptId, String operatorCorpId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "register");
			json.put("params", paramsObject);
			paramsObject.put("userName", strUserName);
			paramsObject.put("password", strUserPw);
			paramsObject.put("mobile", phone);
			paramsObject.put("birthday", birthday);
			paramsObject.put("cityId", city);
			paramsObject.put("provinceId", province);
			paramsObject.put("operatorDeptId", operatorDeptId);
			paramsObject.put("operatorCorpId", operatorCorpId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * sosDeptId is sent under the key deptId and deptFrom under source. The server names differ
	 * from the Java names, so renaming a parameter does not change the request.
	 */
	public static String serviceDeptDetail(String sosDeptId, String deptFrom) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "serviceDeptDetail");
			json.put("params", paramsObject);
			paramsObject.put("deptId", sosDeptId);
			paramsObject.put("source", deptFrom);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Checks a device against a vehicle. Serial number, device id, object id and lpno are passed
	 * through unchanged, and each is dropped if null.
	 */
	public static String validateDevice(String deviceSn, String deviceId, String objId,
			String lpno) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "validateDevice");
			json.put("params", paramsObject);
			paramsObject.put("deviceSn", deviceSn);
			paramsObject.put("deviceId", deviceId);
			paramsObject.put("objId", objId);
			paramsObject.put("lpno", lpno);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds the start-up request from the device fields on MyApplication, together with fixed
	 * version, map type, app name and platform strings. It returns json.toString() without
	 * autoAdd, so no stored credentials are sent. The MyApplication device fields must be filled
	 * before this runs, or those keys are left out.
	 */
	public static String init() {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "init");
			json.put("params", paramsObject);
			paramsObject.put("ua", MyApplication.userAgent);
			paramsObject.put("sdk", MyApplication.sdk);
			paramsObject.put("imei", MyApplication.imei);
			paramsObject.put("imsi", MyApplication.imsi);
			paramsObject.put("appVersion", "1.0");
			paramsObject.put("mapType", "google");
			paramsObject.put("appName", "AiCheHui");
			paramsObject.put("platformType", "android");
			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Deprecated. Sends id under newsId for the participateActivities command, along with the user
	 * and vehicle ids.
	 */
	@Deprecated
	public static String getParticipateActivities(String id, String userId, String vehicleId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "participateActivities");
			json.put("params", paramsObject);
			paramsObject.put("newsId", id);
			paramsObject.put("userId", userId);
			paramsObject.put("vehicleId", vehicleId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Deprecated news detail request: id goes out as newsId together with vehicleId.
	 */
	@Deprecated
	public static String getCmsInfo4zt(String id, String vehicleId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "cmsInfo4zt");
			json.put("params", paramsObject);
			paramsObject.put("newsId", id);
			paramsObject.put("vehicleId", vehicleId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Deprecated home page request. Gaps in its arguments are filled from AppPrefs.
	 */
	@Deprecated
	public static String cmsHomePage4zt(String storeId, String vspId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "cmsHomePage4zt");
			json.put("params", paramsObject);
			String id = storeId;
			// When StringUtils.isEmpty(storeId) is true, the stored AppPrefs storeId replaces it,
			// so a caller without a store of its own gets the stored one.
			if (StringUtils.isEmpty(storeId)) {
				// getAppPrefs() is dereferenced here and on the lines below without a null check.
				// A null prefs object raises NullPointerException, which the JSONException catch
				// does not cover.
				id = MyApplication.getAppPrefs().storeId;
			}
			paramsObject.put("storeId", id);
			// The vspId argument is sent as brandId, while the vspId key takes the stored value
			// from AppPrefs.
			paramsObject.put("brandId", vspId);
			paramsObject.put("vspId", MyApplication.getAppPrefs().vspId);
			// newsState and onePageNum are the fixed strings "1" and "6". Unlike cmsList4zt, this
			// request has no page number.
			paramsObject.put("newsState", "1");
			paramsObject.put("onePageNum", "6");
			paramsObject.put("userId", MyApplication.getAppPrefs().userId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Deprecated paged news list. careType becomes newsType and the vspId argument becomes
	 * brandId.
	 */
	@Deprecated
	public static String cmsList4zt(String careType, String vspId, String storeId,
			int requestPageNo) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "cmsList4zt");
			json.put("params", paramsObject);
			paramsObject.put("newsType", careType);
			paramsObject.put("brandId", vspId);
			String id = storeId;
			// Same stored-store fallback as cmsHomePage4zt. It is resolved before the puts, so the
			// storeId key gets the final value.
			if (StringUtils.isEmpty(storeId)) {
				id = MyApplication.getAppPrefs().storeId;
			}
			paramsObject.put("vspId", MyApplication.getAppPrefs().vspId);
			paramsObject.put("storeId", id);
			paramsObject.put("newsState", "1");
			// Unlike cmsHomePage4zt, the page size comes from AppConstants.PAGE_SIZE and the page
			// number from the caller; pageNo goes out as a JSON number.
			paramsObject.put("onePageNum", AppConstants.PAGE_SIZE);
			paramsObject.put("pageNo", requestPageNo);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The command sent is cityTree. vspId is its only parameter.
	 */
	public static String getCityList(String vspId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "cityTree");
			json.put("params", paramsObject);
			paramsObject.put("vspId", vspId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Asks for the stores in one city for a product under a vspId. All three ids are sent
	 * unchanged.
	 */
	public static String getCityStore(String vspId, String cityId, String productId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "getCityStore");
			json.put("params", paramsObject);
			paramsObject.put("vspId", vspId);
			paramsObject.put("cityId", cityId);
			paramsObject.put("productId", productId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends vspId and authId for getBrandInfoV2, and each is dropped when null.
	 */
	public static String getBrandInfoV2(String vspId, String authId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "getBrandInfoV2");
			json.put("params", paramsObject);
			paramsObject.put("vspId", vspId);
			paramsObject.put("authId", authId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends an empty params object, so the request consists of the command name and the auth
	 * block.
	 */
	public static String insureCorpList() {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "insureCorpList");
			json.put("params", paramsObject);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same shape as insureCorpList, but with the command insuranceCorpList.
	 */
	public static String getAllInsuranceCorpList() {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "insuranceCorpList");
			json.put("params", paramsObject);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Nests the caller's JSONObject as insurProperty. org.json stores it by reference, and autoAdd
	 * serializes it straight away, so the request reflects obj as it is at this call.
	 */
	public static String modInsurProperty(JSONObject obj) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "modInsurProperty");
			json.put("params", paramsObject);
			paramsObject.put("insurProperty", obj);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same nesting as modInsurProperty, under the key salesProperty.
	 */
	public static String modSalesProperty(JSONObject obj) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "modSalesProperty");
			json.put("params", paramsObject);
			paramsObject.put("salesProperty", obj);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Requests track data for one object between two times. The times are strings, and their order
	 * and format are not checked.
	 */
	public static String segTrackData(String objId, String beginTime, String endTime) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "segTrackData");
			json.put("params", paramsObject);
			paramsObject.put("objId", objId);
			paramsObject.put("beginTime", beginTime);
			paramsObject.put("endTime", endTime);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * objId goes out as paraValue, and paraType is fixed to the number 1.
	 */
	public static String serviceObjsRealTrack(String objId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "serviceObjsRealTrack");
			json.put("params", paramsObject);
			paramsObject.put("paraValue", objId);
			paramsObject.put("paraType", 1);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Grants one user (uid, sent as userName) the listed privacy ids on an object. toEveryone and
	 * toFriends are always false, and no auth block is added.
	 */
	public static String grantPrivacy(String obId, String uid, String[] privIds) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();

		try {
			json.put("cmd", "grantPrivacy");
			json.put("params", paramsObject);
			paramsObject.put("objId", obId);
			paramsObject.put("userName", uid);
			paramsObject.put("toEveryone", false);
			paramsObject.put("toFriends", false);
			JSONArray array = new JSONArray();
			// privIds must be non-null: the for-each would throw NullPointerException, which the
			// JSONException catch does not handle. An empty array sends privId as [], and
			// duplicates are copied as they are.
			for (String privId : privIds) {
				array.put(privId);
			}
			paramsObject.put("privId", array);
			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Counterpart of grantPrivacy that revokes the view grant for userName on objId. Like
	 * grantPrivacy, it returns without an auth block.
	 */
	public static String revokeViewPrivacy(String userName, String objId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();

		try {
			json.put("cmd", "revokeViewPrivacy");
			json.put("params", paramsObject);
			paramsObject.put("userName", userName);
			paramsObject.put("objId", objId);
			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The coordinates are strings, so they go out as JSON strings. The signature takes latitude
	 * first while the puts write longitude first, so call sites must follow the signature.
	 * onePageNum is the number 20.
	 */
	public static String getGrantedToMeVehicleList(String latitude, String longitude, int pageNo) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "grantToMeVehicleList");
			json.put("params", paramsObject);
			paramsObject.put("longitude", longitude);
			paramsObject.put("latitude", latitude);
			paramsObject.put("pageNo", pageNo);
			paramsObject.put("onePageNum", 20);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends only the page number. No page size key is included.
	 */
	public static String getGrantedVehicleList(int pageNo) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "myGrantedVehicleList");
			json.put("params", paramsObject);
			paramsObject.put("pageNo", pageNo);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Searches for vehicles inside a box given by a left and a right corner, each as a
	 * latitude/longitude pair of strings. Results are requested 20 per page, with a fixed map
	 * type.
	 */
	public static String findVehicleList(String leftLatitude, String leftLongitude,
			String rightLatitude, String rightLongitude, int pageNo) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "findVehicleList");
			json.put("params", paramsObject);
			paramsObject.put("pageNo", pageNo);
			paramsObject.put("mapType", "google");
			paramsObject.put("leftLatitude", leftLatitude);
			paramsObject.put("leftLongitude", leftLongitude);
			// Key order in the JSON does not matter, only the names. What matters is that each
			// argument lands under the right corner's key.
			paramsObject.put("rightLongitude", rightLongitude);
			paramsObject.put("rightLatitude", rightLatitude);
			paramsObject.put("onePageNum", 20);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Point version of findVehicleList: one latitude/longitude pair, with the same page size of 20
	 * and the same fixed map type.
	 */
	public static String findVehicleListByPoint(String latitude, String longitude, int pageNo) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "findVehicleListByPoint");
			json.put("params", paramsObject);
			paramsObject.put("pageNo", pageNo);
			paramsObject.put("mapType", "google");
			paramsObject.put("longitude", longitude);
			paramsObject.put("latitude", latitude);
			paramsObject.put("onePageNum", 20);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fetches one second-hand vehicle by recUid, sent under that same key.
	 */
	public static String getSecondhandVehicleInfo(String recUid) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "getSecondhandVehicleInfo");
			json.put("params", paramsObject);
			paramsObject.put("recUid", recUid);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Paged second-hand vehicle search. The age, brand, price and city filters are passed through,
	 * and each filter is dropped when null.
	 */
	public static String getSecondhandVehicleList(String ageRange, String brandId, String priceRange,
			String cityId, String storeId, int onePageNum, int pageNo) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "getSecondhandVehicleList");
			json.put("params", paramsObject);
			paramsObject.put("ageRange", ageRange);
			paramsObject.put("brandId", brandId);
			paramsObject.put("priceRange", priceRange);
			paramsObject.put("cityId", cityId);
			// Only an exactly empty storeId falls back to the stored one. "".equals(null) is
			// false, so a null storeId is passed on and put then drops the key. cmsList4zt, by
			// contrast, uses StringUtils.isEmpty for this choice.
			paramsObject.put("storeId", "".equals(storeId) ? MyApplication.getAppPrefs().storeId : storeId);
			// status is always "1". Here onePageNum comes from the caller, not from AppConstants.
			paramsObject.put("status", "1");
			paramsObject.put("onePageNum", onePageNum);
			paramsObject.put("pageNo", pageNo);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fetches one content item, sending id as infoId together with the user and vehicle ids.
	 */
	public static String cmsInfoDetail(String id, String userId, String vehicleId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "cmsInfoDetail");
			json.put("params", paramsObject);
			paramsObject.put("infoId", id);
			paramsObject.put("userId", userId);
			paramsObject.put("vehicleId", vehicleId);

			// carrierId is read from AppPrefs.vspId rather than passed in, so it follows whatever
			// vspId is stored at call time.
			paramsObject.put("carrierId", MyApplication.getAppPrefs().vspId);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Paged content list. cmsTypeId is sent as infoTypeId.
	 */
	public static String cmsInfoListV1(String cmsTypeId, String vehicleId, String carrierId,
			String storeId, int requestPageNo) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "cmsInfoListV1");
			json.put("params", paramsObject);

			paramsObject.put("infoTypeId", cmsTypeId);
			// The vehicleId argument is sent under brandId and storeId under carrierDeptId. Keep
			// these pairings when callers or parameters are renamed.
			paramsObject.put("brandId", vehicleId);
			paramsObject.put("carrierDeptId", storeId);

			paramsObject.put("carrierId", carrierId);
			paramsObject.put("infoStatus", "1");
			// userId comes from AppPrefs, not from the arguments, while infoStatus is fixed to "1"
			// and the page size comes from AppConstants.PAGE_SIZE.
			paramsObject.put("userId", MyApplication.getAppPrefs().userId);
			paramsObject.put("onePageNum", AppConstants.PAGE_SIZE);
			paramsObject.put("pageNo", requestPageNo);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Applies for an activity. The first argument is sent as infoId.
	 */
	public static String cmsApply4Activity(String it, String userId, String vehicleId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "cmsApply4Activity");
			json.put("params", paramsObject);
			paramsObject.put("infoId", it);
			paramsObject.put("userId", userId);
			paramsObject.put("vehicleId", vehicleId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Carousel request: storeId goes out as carrierDeptId, and userId is read from AppPrefs.
	 */
	public static String cmsCarouselFigureV1(String carrierId, String storeId, String brandId,
			String vehicleId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "cmsCarouselFigureV1");
			json.put("params", paramsObject);
			paramsObject.put("carrierId", carrierId);
			paramsObject.put("carrierDeptId", storeId);
			paramsObject.put("brandId", brandId);
			paramsObject.put("vehicleId", vehicleId);
			paramsObject.put("userId", MyApplication.getAppPrefs().userId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the getUser command with userName as its only parameter, and returns without an auth
	 * block.
	 */
	public static String getMapNearbyParams(String userName) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "getUser");
			json.put("params", paramsObject);
			paramsObject.put("userName", userName);
			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds the userNearby query without an auth block. otherVehicle is a boxed Boolean: null
	 * drops the key, while true or false go out as JSON booleans. latitude and longitude are
	 * doubles, so NaN or an infinite value makes put throw and the method return null.
	 */
	public static String getNearbyParams(String brandId, String productId, Boolean otherVehicle,
			int gender, double latitude, double longitude, int pageNo, int pageSize) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();

		try {
			json.put("cmd", "userNearby");
			json.put("params", paramsObject);
			paramsObject.put("brandId", brandId);
			paramsObject.put("productId", productId);
			paramsObject.put("otherVehicle", otherVehicle);
			paramsObject.put("gender", gender);
			paramsObject.put("pageNo", pageNo);
			// This request uses pageSize as the size key, where many others in this class use
			// onePageNum.
			paramsObject.put("pageSize", pageSize);
			paramsObject.put("latitude", latitude);
			paramsObject.put("longitude", longitude);

			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String vehicleBrandInfoV3(String carrierId, String carrierDeptId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();

		try {
			json.put("cmd", "vehicleBrandInfoV3");
			json.put("params", paramsObject);

			// TextUtils.isEmpty treats null and "" alike, so either one leaves the key out, and
			// any non-empty value is sent. With both arguments empty, params is {}.
			if (!TextUtils.isEmpty(carrierId))
				paramsObject.put("carrierId", carrierId);
			if (!TextUtils.isEmpty(carrierDeptId))
				paramsObject.put("carrierDeptId", carrierDeptId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unlike vehicleBrandInfoV3, all three ids are put without an emptiness check, so "" is sent
	 * as an empty string and only null is dropped.
	 */
	public static String vehicleStyleInfoV3(String productId, String carrierId, String carrierDeptId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();

		try {
			json.put("cmd", "vehicleStyleInfoV3");
			json.put("params", paramsObject);

			paramsObject.put("productId", productId);
			paramsObject.put("carrierId", carrierId);
			paramsObject.put("carrierDeptId", carrierDeptId);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same unconditional puts as vehicleStyleInfoV3, with brandId instead of productId.
	 */
	public static String vehicleProductInfoV3(String brandId, String carrierId, String carrierDeptId) {

		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();

		try {
			json.put("cmd", "vehicleProductInfoV3");
			json.put("params", paramsObject);

			paramsObject.put("brandId", brandId);
			paramsObject.put("carrierId", carrierId);
			paramsObject.put("carrierDeptId", carrierDeptId);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fetches the point-of-interest types for one carrier; carrierId is the only parameter.
	 */
	public static String carrierPoiTypeList(String carrierId) {

		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();

		try {
			json.put("cmd", "carrierPoiTypeList");
			json.put("params", paramsObject);

			paramsObject.put("carrierId", carrierId);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Collects the first-page context: city id and name, user and object. Each null value is
	 * dropped.
	 */
	public static String firstPageData(String cityId, String cityName, String userId,
			String objId) {

		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();

		try {
			json.put("cmd", "firstPageData");
			json.put("params", paramsObject);

			paramsObject.put("cityId", cityId);
			paramsObject.put("cityName", cityName);
			paramsObject.put("userId", userId);
			paramsObject.put("objId", objId);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the onlineBookingV1 command. bookType and bookTime are strings passed through
	 * unchanged.
	 */
	public static String onlineBooking(String userId, String carrierDeptId, String vehicleId,
			String bookType, String bookTime) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();

		try {
			json.put("cmd", "onlineBookingV1");
			json.put("params", paramsObject);

			paramsObject.put("userId", userId);
			paramsObject.put("carrierDeptId", carrierDeptId);
			paramsObject.put("vehicleId", vehicleId);
			paramsObject.put("bookType", bookType);
			paramsObject.put("bookTime", bookTime);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * modelCode is sent under the key productId.
	 */
	public static String vehicleStyleNewList(String modelCode) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();

		try {
			json.put("cmd", "vehicleStyleNewList");
			json.put("params", paramsObject);

			paramsObject.put("productId", modelCode);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Nests the caller's JSONArray as serviceAttrList by reference, and objId becomes vehicleId.
	 */
	public static String switchMsgRemind(String objId, JSONArray params) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();

		try {
			json.put("cmd", "switchMsgRemind");
			json.put("params", paramsObject);

			paramsObject.put("vehicleId", objId);
			paramsObject.put("serviceAttrList", params);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * serviceId is the fixed number 100, the same value queryVehicleServiceDef sends, and
	 * companyId goes out as authstoreId. Each attribute is converted by getAttribute.
	 */
	public static String updateSingleVehicleServiceDef(String objId, String vspId,
			String companyId, List<VehicleServiceBean.Attr> mAttrs) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "updateSingleVehicleServiceDef");
			json.put("params", paramsObject);
			paramsObject.put("vehicleId", objId);
			paramsObject.put("serviceId", 100);
			paramsObject.put("vspId", vspId);
			paramsObject.put("authstoreId", companyId);
			JSONArray array = new JSONArray();
			// mAttrs must be non-null, and an empty list sends an empty array. getAttribute
			// returns null only when its puts fail, and those entries are skipped, so the array
			// can be shorter than the list.
			for (VehicleServiceBean.Attr attr : mAttrs) {
				JSONObject attrObj = getAttribute(attr);
				if (attrObj != null)
					array.put(attrObj);
			}
			paramsObject.put("serviceAttrList", array);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The command sent is indVecMStatusList, with userId and objId.
	 */
	public static String getMaintainInfo(String userId, String objId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "indVecMStatusList");
			json.put("params", paramsObject);
			paramsObject.put("userId", userId);
			paramsObject.put("objId", objId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The command sent is vecMaintainGuide, keyed by authId and productId.
	 */
	public static String getMaintainGuide(String authId, String productId) {

		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();

		try {
			json.put("cmd", "vecMaintainGuide");
			json.put("params", paramsObject);

			paramsObject.put("authId", authId);
			paramsObject.put("productId", productId);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * objId is sent under the key vehicleId.
	 */
	public static String getCurrentServicePeriod(String objId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "getCurrentServicePeriod");
			json.put("params", paramsObject);
			paramsObject.put("vehicleId", objId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads a service definition with the same fixed serviceId 100 that
	 * updateSingleVehicleServiceDef writes.
	 */
	public static String queryVehicleServiceDef(String objId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();

		try {
			json.put("cmd", "queryVehicleServiceDef");
			json.put("params", paramsObject);

			paramsObject.put("vehicleId", objId);
			paramsObject.put("serviceId", 100);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends objId under the key objId, unlike vehicleExam, which uses vehicleId.
	 */
	public static String getLastVehicleExamV1(String objId) {

		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();

		try {
			json.put("cmd", "getLastVehicleExamV1");
			json.put("params", paramsObject);
			paramsObject.put("objId", objId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends price, factoryPrice and seatNum as strings for the paidInFull command. paidInLoan adds
	 * loan terms to the same three fields.
	 */
	public static String paidInFull(String price, String factoryPrice, String seatNum) {

		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();

		try {
			json.put("cmd", "paidInFull");
			json.put("params", paramsObject);
			paramsObject.put("price", price);
			paramsObject.put("factoryPrice", factoryPrice);
			paramsObject.put("seatNum", seatNum);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * downPaymentRatio is sent as downPayment and loanYearNum as loanPeriod.
	 */
	public static String paidInLoan(String price, String factoryPrice, String downPaymentRatio,
			String loanYearNum, String annualRate, String seatNum) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "paidInLoan");
			json.put("params", paramsObject);
			paramsObject.put("price", price);
			paramsObject.put("factoryPrice", factoryPrice);
			paramsObject.put("downPayment", downPaymentRatio);
			paramsObject.put("loanPeriod", loanYearNum);
			// annualRate is passed on as a string, with no unit or scale conversion here.
			paramsObject.put("annualRate", annualRate);
			paramsObject.put("seatNum", seatNum);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Exchanges an authorized request token and its secret. resourceId is the same fixed app name
	 * string that autoAdd writes.
	 */
	public static String getAccessToken(String requestToken, String tokenSecret) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "getAccessToken");
			json.put("params", paramsObject);
			paramsObject.put("resourceId", "AiCheHui");
			paramsObject.put("authorizedToken", requestToken);
			paramsObject.put("authorizedTokenSecret", tokenSecret);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Shares the command name with renewalCalculation1 but sends a different param set.
	 */
	public static String renewalCalculation(String userId, String vehicleId, String orderId) {

		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "renewalCalculation");
			json.put("params", paramsObject);
			paramsObject.put("userId", userId);
			paramsObject.put("vehicleId", vehicleId);
			paramsObject.put("orderId", orderId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * recId is the key delVehicleBusinessHis also uses.
	 */
	public static String modifyVehicleBusinessHis(String recId, String topic, String cost,
			String handleDate, String type, String content) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();

		try {
			json.put("cmd", "modifyVehicleBusinessHis");
			json.put("params", paramsObject);
			paramsObject.put("recId", recId);
			paramsObject.put("topic", topic);
			paramsObject.put("cost", cost);
			// handleDate and cost are passed on unchanged as strings. addVehicleBusinessHis sends
			// the same record fields, plus objId, storeId, orderId and artificial.
			paramsObject.put("handleDate", handleDate);
			paramsObject.put("type", type);
			paramsObject.put("content", content);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Submits a vehicle for valuation. phone is sent as contactNumber. The photos go into a nested
	 * picture object keyed by position, not into an array.
	 */
	public static String valuateTheVehicle(String userName, String vehicleId, String phone,
			String brandId, String productId, String styleId, String displacement, String transmissionType,
			String dashboardMileage, String registrationTime, String isAccident, String aboutAccident,
			String sellingPrice, List<String> photoUrls) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();

		JSONObject fileList = new JSONObject();

		try {
			json.put("cmd", "valuateTheVehicle");
			json.put("params", paramsObject);

			paramsObject.put("userName", userName);
			paramsObject.put("vehicleId", vehicleId);
			paramsObject.put("contactNumber", phone);
			paramsObject.put("brandId", brandId);
			paramsObject.put("productId", productId);
			paramsObject.put("styleId", styleId);
			paramsObject.put("displacement", displacement);
			paramsObject.put("transmissionType", transmissionType);
			paramsObject.put("dashboardMileage", dashboardMileage);
			paramsObject.put("registrationTime", registrationTime);
			paramsObject.put("isAccident", isAccident);
			paramsObject.put("aboutAccident", aboutAccident);
			paramsObject.put("sellingPrice", sellingPrice);

			// Keys start at pic1: a list of three URLs gives pic1, pic2 and pic3 holding entries
			// 0, 1 and 2. photoUrls must be non-null, and an empty list sends picture as {}. A
			// null URL drops its key and leaves a gap, for example pic1 and pic3 with no pic2.
			for (int i = 0; i < photoUrls.size(); i++) {
				fileList.put("pic" + (i + 1), photoUrls.get(i));
			}
			paramsObject.put("picture", fileList);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The type key is fixed to "1".
	 */
	public static String gidAppSuggest(String userId, String suggestTime, String suggestType, String content) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "gidAppSuggest");
			json.put("params", paramsObject);
			paramsObject.put("userId", userId);
			paramsObject.put("suggestTime", suggestTime);
			paramsObject.put("suggestType", suggestType);
			paramsObject.put("content", content);
			paramsObject.put("type", "1");
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns without autoAdd, so no auth block is sent. userId and operatorCorpId are the only
	 * parameters.
	 */
	public static String vipCardDescription(String userId, String operatorCorpId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "vipCardDescription");
			json.put("params", paramsObject);
			paramsObject.put("userId", userId);
			paramsObject.put("operatorCorpId", operatorCorpId);
			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Goes through autoAdd, unlike vipCardDescription, so this query carries the stored
	 * credentials.
	 */
	public static String vipCardInfoQuery(String uid) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "vipCardInfoQuery");
			json.put("params", paramsObject);
			paramsObject.put("userId", uid);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * appType is sent as msgType. userId comes from AppPrefs, the app name is a fixed string and
	 * the page size comes from AppConstants.PAGE_SIZE.
	 */
	public static String msgListPage(String appType, int inPageNo) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();

		try {
			json.put("cmd", "msgListPage");
			json.put("params", paramsObject);
			paramsObject.put("userId", MyApplication.getAppPrefs().userId);
			paramsObject.put("appName", "AiCheHui");
			paramsObject.put("msgType", appType);
			paramsObject.put("pageNo", inPageNo);
			paramsObject.put("onePageNum", AppConstants.PAGE_SIZE);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The caller's pageSize is written under onePageNum, and both page values are JSON numbers.
	 */
	public static String onlineBookingHis(String objId, String userId, int pageNo, int pageSize) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "onlineBookingHis");
			json.put("params", paramsObject);
			paramsObject.put("userId", userId);
			paramsObject.put("pageNo", pageNo);
			paramsObject.put("objId", objId);
			paramsObject.put("onePageNum", pageSize);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * onePageNum is fixed at 20.
	 */
	public static String getSOSDeptList(String type) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "getSOSDeptList");
			json.put("params", paramsObject);
			paramsObject.put("type", type);
			paramsObject.put("onePageNum", 20);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unbinds one device from an object. Unlike bindDeviceVehicle, it sends no owner.
	 */
	public static String unBindDeviceVehicle(String objId, String deviceId) {

		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();

		try {
			json.put("cmd", "unBindDeviceVehicle");
			json.put("params", paramsObject);

			paramsObject.put("objId", objId);
			paramsObject.put("deviceId", deviceId);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Binds a device to an object for the given owner user id.
	 */
	public static String bindDeviceVehicle(String deviceId, String objId, String ownerUserId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();

		try {
			json.put("cmd", "bindDeviceVehicle");
			json.put("params", paramsObject);

			paramsObject.put("deviceId", deviceId);
			paramsObject.put("objId", objId);
			paramsObject.put("ownerUserId", ownerUserId);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * key is the old password and pwd the new one. encryptMethod "0" and clientType "2" are fixed
	 * codes sent with every call.
	 */
	public static String changePassword(String loginName, String key, String pwd) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "changePassword");
			json.put("params", paramsObject);
			paramsObject.put("userName", loginName);
			paramsObject.put("oldPassword", key);
			paramsObject.put("newPassword", pwd);
			paramsObject.put("encryptMethod", "0");
			paramsObject.put("clientType", "2");
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the same fixed clientType "2" as changePassword, together with the user name and the
	 * feedback text.
	 */
	public static String addFeedback(String loginName, String content) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "addFeedback");
			json.put("params", paramsObject);
			paramsObject.put("userName", loginName);
			paramsObject.put("clientType", "2");
			paramsObject.put("content", content);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The command is vehicleTroubleCodeHis. onePageNum is AppConstants.PAGE_SIZE.
	 */
	public static String getFaultHis(String objId, String beginTime, String endTime, String tcCode,
			int requestPageNo) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {

			json.put("cmd", "vehicleTroubleCodeHis");
			json.put("params", paramsObject);
			// objId goes out as vehicleId. tcCode is sent under the same name and dropped when
			// null.
			paramsObject.put("vehicleId", objId);
			paramsObject.put("beginTime", beginTime);
			paramsObject.put("endTime", endTime);
			paramsObject.put("tcCode", tcCode);
			paramsObject.put("pageNo", requestPageNo);
			paramsObject.put("onePageNum", AppConstants.PAGE_SIZE);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fetches the reminder data for one vehicle. switchMsgRemind sends its changes under the same
	 * vehicleId key.
	 */
	public static String getMsgRemind(String objId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "getMsgRemind");
			json.put("params", paramsObject);
			paramsObject.put("vehicleId", objId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Looks up the stored record by vehicleId. savePeccOperRecord writes the fuller set of fields.
	 */
	public static String queryPeccOperRecord(String objId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "queryPeccOperRecord");
			json.put("params", paramsObject);
			paramsObject.put("vehicleId", objId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Saves the vehicle's lpno, vin, engine number and city for the user. Each null field is
	 * dropped.
	 */
	public static String savePeccOperRecord(String userId, String vehicleId, String lpno, String vin,
			String engineNumber, String cityId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "savePeccOperRecord");
			json.put("params", paramsObject);
			paramsObject.put("userId", userId);
			paramsObject.put("vehicleId", vehicleId);
			paramsObject.put("lpno", lpno);
			paramsObject.put("vin", vin);
			paramsObject.put("engineNumber", engineNumber);
			paramsObject.put("cityId", cityId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Creates a vehicle from the given fields. Each one is sent under a key of the same name.
	 */
	public static String addVehicle(String lpno, String brandId, String idName, String vin,
			String productId, String fuelType, String authstoreId, String ownerName,
			String ownerTelephone, String userId, String styleId, String displacement,
			String transmissionType) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "addVehicle");
			json.put("params", paramsObject);
			paramsObject.put("lpno", lpno);
			paramsObject.put("brandId", brandId);
			paramsObject.put("idName", idName);
			paramsObject.put("productId", productId);
			paramsObject.put("fuelType", fuelType);
			paramsObject.put("authstoreId", authstoreId);
			paramsObject.put("styleId", styleId);
			paramsObject.put("displacement", displacement);
			paramsObject.put("transmissionType", transmissionType);
			// vin is the only field checked here: null or "" leaves it out, while the other
			// strings are sent even when empty.
			if (!TextUtils.isEmpty(vin))
				paramsObject.put("vin", vin);
			paramsObject.put("ownerName", ownerName);
			paramsObject.put("ownerTelephone", ownerTelephone);
			paramsObject.put("userId", userId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Deletes one vehicle by objId.
	 */
	public static String delVehicle(String objId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "delVehicle");
			json.put("params", paramsObject);
			paramsObject.put("objId", objId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * userId comes from AppPrefs, not from the arguments. The phone number keeps the key name
	 * mobilephone.
	 */
	public static String addBookTestdrive(String storeId, String userName, String mobilephone,
			String bookTime, String productId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "addBookTestdrive");
			json.put("params", paramsObject);
			paramsObject.put("userName", userName);
			paramsObject.put("storeId", storeId);
			paramsObject.put("userId", MyApplication.getAppPrefs().userId);
			paramsObject.put("productId", productId);
			paramsObject.put("mobilephone", mobilephone);
			paramsObject.put("bookTime", bookTime);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * objId is sent under the key vehicleId.
	 */
	public static String realTimeDetect(String objId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "realTimeDetect");
			json.put("params", paramsObject);
			paramsObject.put("vehicleId", objId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends both cityId and cityName. The same pair is used by getWeatherAndWashIndex.
	 */
	public static String getVehicleRest(String cityId, String cityName) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "getVehicleRest");
			json.put("params", paramsObject);
			paramsObject.put("cityId", cityId);
			paramsObject.put("cityName", cityName);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fetches one insurance order by orderId.
	 */
	public static String vehicleOnlineInsuranceDetail(String orderId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "vehicleOnlineInsuranceDetail");
			json.put("params", paramsObject);
			paramsObject.put("orderId", orderId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Lists a user's insurance orders; uid is sent as userId.
	 */
	public static String vehicleOnlineInsuranceList(String uid) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "vehicleOnlineInsuranceList");
			json.put("params", paramsObject);
			paramsObject.put("userId", uid);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the order and its status with the owner id number, engine number and a second order
	 * id, all as strings.
	 */
	public static String buyOnlineInsurance(String orderId, String orderStatus, String ownerIdno,
			String engineNo, String commOrderId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "buyOnlineInsurance");
			json.put("params", paramsObject);
			paramsObject.put("orderId", orderId);
			paramsObject.put("orderStatus", orderStatus);
			paramsObject.put("ownerIdno", ownerIdno);
			paramsObject.put("engineNo", engineNo);
			paramsObject.put("commOrderId", commOrderId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Lists organizations for a vehicle and a carrier department.
	 */
	public static String resuceOrgList(String vehicleId, String carrierDeptId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "resuceOrgList");
			json.put("params", paramsObject);
			paramsObject.put("vehicleId", vehicleId);
			paramsObject.put("carrierDeptId", carrierDeptId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends a pick-up request. The receiving user, the requester's position as strings and the
	 * vehicle are passed through.
	 */
	public static String pickMeUp(String receivedUserId, String longitude, String latitude,
			String userId, String vehicleId, String locInfo) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "pickMeUp");
			json.put("params", paramsObject);
			// The key receivedUsreId is shared with cleanPickMeUp and pickMeUpList, and all three
			// must keep exactly the same spelling.
			paramsObject.put("receivedUsreId", receivedUserId);
			paramsObject.put("longitude", longitude);
			paramsObject.put("latitude", latitude);
			paramsObject.put("userId", userId);
			paramsObject.put("vehicleId", vehicleId);
			// locInfo goes out as address.
			paramsObject.put("address", locInfo);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * carDealerId is sent under the shared receivedUsreId key.
	 */
	public static String cleanPickMeUp(String carDealerId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "cleanPickMeUp");
			json.put("params", paramsObject);
			paramsObject.put("receivedUsreId", carDealerId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fetches one pick-up request by recdId, the same key echoPickMeUp uses.
	 */
	public static String pickMeUpDetail(String recdId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "pickMeUpDetail");
			json.put("params", paramsObject);
			paramsObject.put("recdId", recdId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Answers the pick-up request given by recdId with a status string and a vehicle.
	 */
	public static String echoPickMeUp(String recdId, String status, String vehicleId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "echoPickMeUp");
			json.put("params", paramsObject);
			paramsObject.put("recdId", recdId);
			paramsObject.put("status", status);
			paramsObject.put("vehicleId", vehicleId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends photoUrl as fileContent with a fixed file type and a fixed upload path. The argument
	 * is passed through as it is.
	 */
	public static String saveFile(String photoUrl) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "saveFile");
			json.put("params", paramsObject);
			paramsObject.put("fileType", "jpg");
			paramsObject.put("filePath", "/upload/vmaster/");
			paramsObject.put("fileContent", photoUrl);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * onePageNum comes from AppConstants.PAGE_SIZE.
	 */
	public static String vehicleRentList(String cityId, String storeId, int pageNo) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "vehicleRentList");
			json.put("params", paramsObject);
			paramsObject.put("cityId", cityId);
			// Same exact-empty fallback as getSecondhandVehicleList: only "" takes the stored
			// storeId, and null drops the key.
			paramsObject.put("storeId", "".equals(storeId) ? MyApplication.getAppPrefs().storeId : storeId);
			paramsObject.put("status", "1");
			paramsObject.put("pageNo", pageNo);
			paramsObject.put("onePageNum", AppConstants.PAGE_SIZE);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fetches the properties of one object by objId.
	 */
	public static String vehicleProperty(String objId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "vehicleProperty");
			json.put("params", paramsObject);
			paramsObject.put("objId", objId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Nests the caller's object as basicProperty, matching the insurance and sales variants.
	 */
	public static String modVehicleProperty(JSONObject obj) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "modVehicleProperty");
			json.put("params", paramsObject);
			paramsObject.put("basicProperty", obj);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * beginTime goes out as startTime, unlike segTrackData, which uses beginTime. id is sent as
	 * userId.
	 */
	public static String getShareTrack(String id, String objId, String beginTime, String endTime) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "shareTrack");
			json.put("params", paramsObject);
			paramsObject.put("userId", id);
			paramsObject.put("objId", objId);
			paramsObject.put("startTime", beginTime);
			paramsObject.put("endTime", endTime);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A NaN or infinite coordinate makes put(double) throw, and the method returns null.
	 */
	public static String sosDeptList(String type, String cityId, String carrierDeptId,
			double latitude, double longitude, String pageNo) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "sosDeptList");
			json.put("params", paramsObject);
			paramsObject.put("type", type);
			paramsObject.put("cityId", cityId);
			paramsObject.put("carrierDeptId", carrierDeptId);
			paramsObject.put("latitude", latitude);
			paramsObject.put("longitude", longitude);
			// pageNo is a String here, so it goes out as a JSON string, not as a number as in most
			// paged requests.
			paramsObject.put("pageNo", pageNo);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * degree is sent under the key styleId.
	 */
	public static String vehicleStyleDetail(String degree) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "vehicleStyleDetail");
			json.put("params", paramsObject);
			paramsObject.put("styleId", degree);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * onePageNum is the string "10".
	 */
	public static String searchUserOrVeh(String realName, String lpno,
			int pageNo) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "searchUserOrVeh");
			json.put("params", paramsObject);
			paramsObject.put("realName", realName);
			paramsObject.put("lpno", lpno);
			// pageNo is an int and goes out as a number, next to the string page size.
			paramsObject.put("pageNo", pageNo);
			paramsObject.put("onePageNum", "10");
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String addVehicleBusinessHis(String objId, String handleDate, String topic,
			String content, String type, String storeId, String cost, String orderId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "addVehicleBusinessHis");
			json.put("params", paramsObject);
			paramsObject.put("objId", objId);
			paramsObject.put("handleDate", handleDate);
			paramsObject.put("topic", topic);
			paramsObject.put("content", content);
			paramsObject.put("type", type);
			paramsObject.put("storeId", storeId);
			paramsObject.put("cost", cost);
			paramsObject.put("orderId", orderId);
			// artificial is always "1" on records added through this method.
			paramsObject.put("artificial", "1");

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * orderNo is sent as recId, the same key modifyVehicleBusinessHis uses to address a record.
	 */
	public static String delVehicleBusinessHis(String orderNo) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "delVehicleBusinessHis");
			json.put("params", paramsObject);
			paramsObject.put("recId", orderNo);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Older product lookup keyed by brandId and vspId, in contrast to the carrier-keyed V3
	 * variant.
	 */
	public static String vehicleProductInfoV2(String brandId, String vspId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "vehicleProductInfoV2");
			json.put("params", paramsObject);
			paramsObject.put("brandId", brandId);
			paramsObject.put("vspId", vspId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String transformVehiclePublicState(String enCarId, boolean isPublic, String serviceTypeDesc) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "transformVehiclePublicState");
			json.put("params", paramsObject);
			paramsObject.put("vehicleId", enCarId);
			// The boolean becomes a string flag: true sends "1" and false sends "0".
			paramsObject.put("shareState", isPublic ? "1" : "0");
			paramsObject.put("serviceTypeDesc", serviceTypeDesc);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The state is passed on as a string without conversion, unlike the boolean in
	 * transformVehiclePublicState.
	 */
	public static String transformVehicleInvisibleState(String enCarId, String invisibleState) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "transformVehicleInvisibleState");
			json.put("params", paramsObject);
			paramsObject.put("vehicleId", enCarId);
			paramsObject.put("invisibleState", invisibleState);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Maps one service attribute to an object with attributeName and attributeValue. The name is
	 * always SPEED_LIMIT, and only attributeValue is read from attr, so attr must be non-null. It
	 * returns null when a put fails, and updateSingleVehicleServiceDef skips such entries.
	 */
	public static JSONObject getAttribute(VehicleServiceBean.Attr attr) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("attributeName", "SPEED_LIMIT");
			jsonObj.put("attributeValue", attr.attributeValue);
			return jsonObj;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Converts a list of points from one named coordinate system to another, and returns without
	 * an auth block. Each point goes through getLoc, and null results are skipped.
	 */
	public static String coordinateChange(String fromCoordinate, String toCoordinate,
			List<CoordinateBean.Loc> locs) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();

		try {
			json.put("cmd", "coordinateChange");
			json.put("params", paramsObject);

			paramsObject.put("fromCoordinate", fromCoordinate);
			paramsObject.put("toCoordinate", toCoordinate);

			JSONArray array = new JSONArray();
			// locs must be non-null. Order is kept, so each array entry follows its input
			// position, shifted down by any entries skipped before it.
			for (CoordinateBean.Loc attr : locs) {
				JSONObject attrObj = getLoc(attr);
				if (attrObj != null)
					array.put(attrObj);
			}
			paramsObject.put("coordinate", array);

			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds an object with longitude and latitude from one point. It returns null when a put
	 * throws, so coordinateChange drops that point.
	 */
	public static JSONObject getLoc(CoordinateBean.Loc attr) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("longitude", attr.longitude);
			jsonObj.put("latitude", attr.latitude);
			return jsonObj;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The command sent is vehicleSummary. carId is sent as vehicleId, time as month, and today is
	 * the fixed number 1.
	 */
	public static String getMonthStatistics(String carId, String time) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "vehicleSummary");
			json.put("params", paramsObject);
			paramsObject.put("vehicleId", carId);
			paramsObject.put("month", time);
			paramsObject.put("today", 1);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends an empty params object with the auth block.
	 */
	public static String marqueeInfo() {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "marqueeInfo");
			json.put("params", paramsObject);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The command sent is vehicleFuelAna, and time goes out as month.
	 */
	public static String getVehicleFuelAna(String objId, String time) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "vehicleFuelAna");
			json.put("params", paramsObject);
			paramsObject.put("vehicleId", objId);
			paramsObject.put("month", time);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * objId is sent under the key vehicleId.
	 */
	public static String getVehicleExamEvent(String objId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "getVehicleExamEvent");
			json.put("params", paramsObject);
			paramsObject.put("vehicleId", objId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the same cityId and cityName pair as getVehicleRest.
	 */
	public static String getWeatherAndWashIndex(String cityId, String cityName) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "getWeatherAndWashIndex");
			json.put("params", paramsObject);
			paramsObject.put("cityId", cityId);
			paramsObject.put("cityName", cityName);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends objId under vehicleId, whereas getLastVehicleExamV1 sends it under objId.
	 */
	public static String vehicleExam(String objId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "vehicleExam");
			json.put("params", paramsObject);
			paramsObject.put("vehicleId", objId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * hidden is always "1". None of the methods shown sends any other value for it.
	 */
	public static String hiddenTrackSegment(String recuid) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "hiddenTrackSegment");
			json.put("params", paramsObject);
			paramsObject.put("recUid", recuid);
			paramsObject.put("hidden", "1");
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns without an auth block. sinaflag is sent as oauthType and text as content.
	 */
	public static String addPicWeibo(String uid, String sinaflag, String text, String pic) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "addPicWeibo");
			json.put("params", paramsObject);
			paramsObject.put("userId", uid);
			paramsObject.put("oauthType", sinaflag);
			paramsObject.put("content", text);
			paramsObject
					.put("pic",
							"iVBORw0KGgoAAAANSUhEUgAAAN4AAADeAQMAAABoqSz0AAAABlBMVEUAAAD///+l2Z/dAAAB0UlEQVRYhc2Y0Y3DMAxDBXiAjOTVPVIGEKATSbntbcCgCBy/fMQuRUmOwLVxe86qE0/1td74Xk5w9fjd+fS0yGmy3t0jR8hhPtUcE31v8m6uzxT2CpLT/ZiYtIbiEkZvvy+kTKhicGx5q/ufhoygQlCr+fn9xqcRrHtxp3f2i20YnEk/mPPNcIsmCr72OejFEWLYd9mbpul2XIoZhJZhEtjyfsjxY9qzH6QoJr/VBOIM0g9yHcjJ/e3JWIRqXv0bfpBLQbrgnW8h3SUkbQe/ZvycyRtMejEycYMnVZTVUbqAsT01ecUNIi1H3JJnwjKUPexgMuZivh3T2vtJHW6QkadvVwKhH7Ns94MqJIPBF/PWVjlsCPP2QEWxYBo2LDO2g9P6MARVRbLeOSou3ODY29whGf4Pqn3sYO/3kp9B1KUyDc0QNeQGQy0amwkuKC7fhnDdtBw046KxqQROSxiqcVTsXFGz4/SDN+yYNGjDdOVSFrSDMR7MV66WqXQ/SGnM6QKbNgmnPCEvNkCKOAaigjL84Kf4Le764unI9EaG8B47pVqK29AzP5vCORibk12KxRqeORR5gxlPNaYfnETxyc+0YTVwflAhyIJ9fO6Oww/+Ac2xn4AlYgE8AAAAAElFTkSuQmCC");
			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same layout as addPicWeibo, without an auth block. name is sent as content.
	 */
	public static String weiboSignin(String userId, String oauthType, String name, String pic) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "weiboSignin");
			json.put("params", paramsObject);
			paramsObject.put("userId", userId);
			paramsObject.put("oauthType", oauthType);
			paramsObject.put("content", name);
			paramsObject
					.put("pic",
							"iVBORw0KGgoAAAANSUhEUgAAAN4AAADeAQMAAABoqSz0AAAABlBMVEUAAAD///+l2Z/dAAAB0UlEQVRYhc2Y0Y3DMAxDBXiAjOTVPVIGEKATSbntbcCgCBy/fMQuRUmOwLVxe86qE0/1td74Xk5w9fjd+fS0yGmy3t0jR8hhPtUcE31v8m6uzxT2CpLT/ZiYtIbiEkZvvy+kTKhicGx5q/ufhoygQlCr+fn9xqcRrHtxp3f2i20YnEk/mPPNcIsmCr72OejFEWLYd9mbpul2XIoZhJZhEtjyfsjxY9qzH6QoJr/VBOIM0g9yHcjJ/e3JWIRqXv0bfpBLQbrgnW8h3SUkbQe/ZvycyRtMejEycYMnVZTVUbqAsT01ecUNIi1H3JJnwjKUPexgMuZivh3T2vtJHW6QkadvVwKhH7Ns94MqJIPBF/PWVjlsCPP2QEWxYBo2LDO2g9P6MARVRbLeOSou3ODY29whGf4Pqn3sYO/3kp9B1KUyDc0QNeQGQy0amwkuKC7fhnDdtBw046KxqQROSxiqcVTsXFGz4/SDN+yYNGjDdOVSFrSDMR7MV66WqXQ/SGnM6QKbNgmnPCEvNkCKOAaigjL84Kf4Le764unI9EaG8B47pVqK29AzP5vCORibk12KxRqeORR5gxlPNaYfnETxyc+0YTVwflAhyIJ9fO6Oww/+Ac2xn4AlYgE8AAAAAElFTkSuQmCC");
			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * pageNo is a String and goes out as one. The page size uses the pageSize key with
	 * AppConstants.PAGE_SIZE, and the fixed mapType value here differs from the one used by most
	 * other methods in this class.
	 */
	public static String POISearchDistance(String longitude, String latitude, String category,
			String pageNo) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "POISearchDistance");
			json.put("params", paramsObject);
			paramsObject.put("longitude", longitude);
			paramsObject.put("latitude", latitude);
			paramsObject.put("category", category);
			paramsObject.put("pageNo", pageNo);
			paramsObject.put("pageSize", AppConstants.PAGE_SIZE);
			paramsObject.put("mapType", "gaode");
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends an empty params object with the auth block.
	 */
	public static String accessoryCorpList() {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "accessoryCorpList");
			json.put("params", paramsObject);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds the insurance order with one key per argument, each under the argument's name. The
	 * int flags and quotas become JSON numbers, while prices, dates and several quotas are
	 * strings, so changing a parameter's Java type also changes its JSON type.
	 */
	public static String addOnlineInsurance(String userId, String firstOrder, String lpno,
			String lastInsurer, String lastEndDate, String lastPrice, String ownerName,
			String mobile, String vin, String purchaseTime, String seatType, String vehiclePrice,
			int thirdLiabilityBook, String thirdLiabilityQuota, int damageBook, int driverSeatBook,
			String driverSeatQuota, int passengerSeatBook, String passengerSeatQuota,
			int stealBook, int glassBook, String glassType, int scratchBook, int scratchQuota,
			int burnBook, int wadeBook, int suspendBook, String suspendQuota, String suspendDays,
			int nondThird, int nondDamage, int nondDriver, int nondPassenger, int nondSteal,
			int nondAddition, int compulsoryBook, String compulsoryPrice, int travelTaxBook,
			String travelTax) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "addOnlineInsurance");
			json.put("params", paramsObject);
			paramsObject.put("userId", userId);
			paramsObject.put("firstOrder", firstOrder);
			paramsObject.put("lpno", lpno);
			paramsObject.put("lastInsurer", lastInsurer);
			paramsObject.put("lastEndDate", lastEndDate);
			paramsObject.put("lastPrice", lastPrice);
			paramsObject.put("ownerName", ownerName);
			paramsObject.put("mobile", mobile);
			paramsObject.put("vin", vin);
			paramsObject.put("purchaseTime", purchaseTime);
			paramsObject.put("seatType", seatType);
			paramsObject.put("vehiclePrice", vehiclePrice);
			paramsObject.put("thirdLiabilityBook", thirdLiabilityBook);
			paramsObject.put("thirdLiabilityQuota", thirdLiabilityQuota);
			paramsObject.put("damageBook", damageBook);
			paramsObject.put("driverSeatBook", driverSeatBook);
			paramsObject.put("driverSeatQuota", driverSeatQuota);
			paramsObject.put("passengerSeatBook", passengerSeatBook);
			paramsObject.put("passengerSeatQuota", passengerSeatQuota);
			paramsObject.put("stealBook", stealBook);
			paramsObject.put("glassBook", glassBook);
			paramsObject.put("glassType", glassType);
			paramsObject.put("scratchBook", scratchBook);
			paramsObject.put("scratchQuota", scratchQuota);
			paramsObject.put("burnBook", burnBook);
			paramsObject.put("wadeBook", wadeBook);
			paramsObject.put("suspendBook", suspendBook);
			paramsObject.put("suspendQuota", suspendQuota);
			paramsObject.put("suspendDays", suspendDays);
			paramsObject.put("nondThird", nondThird);
			paramsObject.put("nondDamage", nondDamage);
			paramsObject.put("nondDriver", nondDriver);
			paramsObject.put("nondPassenger", nondPassenger);
			paramsObject.put("nondSteal", nondSteal);
			paramsObject.put("nondAddition", nondAddition);
			paramsObject.put("compulsoryBook", compulsoryBook);
			paramsObject.put("compulsoryPrice", compulsoryPrice);
			paramsObject.put("travelTaxBook", travelTaxBook);
			paramsObject.put("travelTax", travelTax);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends an empty params object with the auth block.
	 */
	public static String availableObjList() {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "availableObjList");
			json.put("params", paramsObject);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends only carrierDeptId.
	 */
	public static String cmsDeptScope(String carrierDeptId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "cmsDeptScope");
			json.put("params", paramsObject);
			paramsObject.put("carrierDeptId", carrierDeptId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String cmsGetBrandInfo(String carrierId, String carrierDeptId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "cmsGetBrandInfo");
			json.put("params", paramsObject);
			// Same optional keys as vehicleBrandInfoV3: null or "" leaves carrierId or
			// carrierDeptId out.
			if (!TextUtils.isEmpty(carrierId))
				paramsObject.put("carrierId", carrierId);
			if (!TextUtils.isEmpty(carrierDeptId))
				paramsObject.put("carrierDeptId", carrierDeptId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unlike cmsGetBrandInfo, both ids are put without an emptiness check, so "" is sent and only
	 * null is dropped.
	 */
	public static String cmsGetCityStore(String carrierId, String carrierDeptId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "cmsGetCityStore");
			json.put("params", paramsObject);
			paramsObject.put("carrierId", carrierId);
			paramsObject.put("carrierDeptId", carrierDeptId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Lists the series of a brand for a carrier and department, and each id is dropped when null.
	 */
	public static String cmsGetSeriesOfBrand(String brandId, String carrierId, String carrierDeptId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "cmsGetSeriesOfBrand");
			json.put("params", paramsObject);
			paramsObject.put("brandId", brandId);
			paramsObject.put("carrierId", carrierId);
			paramsObject.put("carrierDeptId", carrierDeptId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Lists the styles of a series, scoped the same way as cmsGetSeriesOfBrand.
	 */
	public static String cmsGetStyleOfSeries(String seriesId, String carrierId, String carrierDeptId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "cmsGetStyleOfSeries");
			json.put("params", paramsObject);
			paramsObject.put("seriesId", seriesId);
			paramsObject.put("carrierId", carrierId);
			paramsObject.put("carrierDeptId", carrierDeptId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The coordinates are strings here and go out as JSON strings, not numbers.
	 */
	public static String departmentDetail(String deptId, String vehicleId, String latitude,
			String longitude) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "departmentDetail");
			json.put("params", paramsObject);
			paramsObject.put("deptId", deptId);
			paramsObject.put("vehicleId", vehicleId);
			paramsObject.put("latitude", latitude);
			paramsObject.put("longitude", longitude);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The command sent is cityTreeByHotPoint, with vspId.
	 */
	public static String getCityTreeByFirstLetter(String vspId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "cityTreeByHotPoint");
			json.put("params", paramsObject);
			paramsObject.put("vspId", vspId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads one switch state for a vehicle by vehicleId.
	 */
	public static String getDrivingRecordSwitch(String vehicleId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "getDrivingRecordSwitch");
			json.put("params", paramsObject);
			paramsObject.put("vehicleId", vehicleId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns without an auth block. The coordinates are doubles, so NaN or an infinite value
	 * makes put throw and the method return null.
	 */
	public static String gjqueryMultiSet(String storeId, double longitude, double latitude) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "gjqueryMultiSet");
			json.put("params", paramsObject);
			paramsObject.put("storeId", storeId);
			paramsObject.put("longitude", longitude);
			paramsObject.put("latitude", latitude);
			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the vehicle with its operator corporation and department ids.
	 */
	public static String initVehicleServiceDef(String vehicleId, String operatorCorpId,
			String operatorDeptId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "initVehicleServiceDef");
			json.put("params", paramsObject);
			paramsObject.put("vehicleId", vehicleId);
			paramsObject.put("operatorCorpId", operatorCorpId);
			paramsObject.put("operatorDeptId", operatorDeptId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Uses the shared receivedUsreId key with a numeric pageNo and the string page size "10".
	 */
	public static String pickMeUpList(String receivedUserId, int pageNo) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "pickMeUpList");
			json.put("params", paramsObject);
			paramsObject.put("receivedUsreId", receivedUserId);
			paramsObject.put("pageNo", pageNo);
			paramsObject.put("onePageNum", "10");
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns without an auth block; carrierDeptId is the only parameter.
	 */
	public static String queryStaffList(String carrierDeptId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "queryStaffList");
			json.put("params", paramsObject);
			paramsObject.put("carrierDeptId", carrierDeptId);
			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends price, startDate and seatNum, all as strings, and carries the auth block.
	 */
	public static String renewalCalculation1(String price, String startDate, String seatNum) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "renewalCalculation");
			json.put("params", paramsObject);
			paramsObject.put("price", price);
			paramsObject.put("startDate", startDate);
			paramsObject.put("seatNum", seatNum);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reports a rescue for one vehicle by vehicleId.
	 */
	public static String reportRescue(String vehicleId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "reportRescue");
			json.put("params", paramsObject);
			paramsObject.put("vehicleId", vehicleId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * resuceType is an int and goes out as a JSON number, next to the vehicle id string.
	 */
	public static String resuceDynamicInfo(int resuceType, String userVehicleId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "resuceDynamicInfo");
			json.put("params", paramsObject);
			paramsObject.put("resuceType", resuceType);
			paramsObject.put("userVehicleId", userVehicleId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The search field name is given by {@code key}, its value by {@code value}.
	 */
	public static String searchPublicVehicle(String key, String value, int pageNo) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "searchVehicle");
			json.put("params", paramsObject);
			// Because the key comes from the caller, a key equal to mapType, pageNo or onePageNum
			// is overwritten by the puts below, and a null value drops the key.
			paramsObject.put(key, value);
			paramsObject.put("mapType", "google");
			paramsObject.put("pageNo", pageNo);
			paramsObject.put("onePageNum", AppConstants.PAGE_SIZE);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The command sent is segTrackPressData2WCH. It adds recUid and a fixed mapType to the usual
	 * object and time range.
	 */
	public static String segTrackPressData(String recUid, String objId, String beginTime,
			String endTime) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "segTrackPressData2WCH");
			json.put("params", paramsObject);
			paramsObject.put("objId", objId);
			paramsObject.put("recUid", recUid);
			paramsObject.put("beginTime", beginTime);
			paramsObject.put("endTime", endTime);
			paramsObject.put("mapType", "google");
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String storeList(String vspId, String authId, String cityId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "storeList");
			json.put("params", paramsObject);
			// corpId is read from MyApplication.getUserInfo(), so that user info must be loaded
			// before this call.
			paramsObject.put("corpId", MyApplication.getUserInfo().corpId);
			paramsObject.put("vspId", vspId);
			paramsObject.put("authId", authId);
			paramsObject.put("cityId", cityId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends an object id and a time range, as segTrackData does, under a different command.
	 */
	public static String trackSegmentListWithTime(String objId, String beginTime, String endTime) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "trackSegmentListWithTime");
			json.put("params", paramsObject);
			paramsObject.put("objId", objId);
			paramsObject.put("beginTime", beginTime);
			paramsObject.put("endTime", endTime);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * One of three builders that send the modUser command. Each sends userName plus only the field
	 * it changes, so the other user fields are absent from the request.
	 */
	public static String updateUserInfoBrithDay(String userName, String birthday) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "modUser");
			json.put("params", paramsObject);
			paramsObject.put("userName", userName);
			paramsObject.put("birthday", birthday);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * modUser variant that changes provinceId and cityId together.
	 */
	public static String updateUserInfoCity(String cityId, String provinceId, String userName) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "modUser");
			json.put("params", paramsObject);
			paramsObject.put("userName", userName);
			paramsObject.put("provinceId", provinceId);
			paramsObject.put("cityId", cityId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * modUser variant that changes only mobile.
	 */
	public static String updateUserInfoMobile(String userName, String mobile) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "modUser");
			json.put("params", paramsObject);
			paramsObject.put("userName", userName);
			paramsObject.put("mobile", mobile);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Both search fields are optional: null or "" leaves lpno or userName out, and only pageNo and
	 * pageSize are always sent.
	 */
	public static String userSearch(String lpno, String userName, int pageNo) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "userSearch");
			json.put("params", paramsObject);
			if (!TextUtils.isEmpty(lpno))
				paramsObject.put("lpno", lpno);
			if (!TextUtils.isEmpty(userName))
				paramsObject.put("userName", userName);
			paramsObject.put("pageNo", pageNo);
			paramsObject.put("pageSize", AppConstants.PAGE_SIZE);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Paged history of one object filtered by type, with the page size from
	 * AppConstants.PAGE_SIZE.
	 */
	public static String vehicleBusinessHisList(String objId, String type, int pageNo) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "vehicleBusinessHisList");
			json.put("params", paramsObject);
			paramsObject.put("objId", objId);
			paramsObject.put("type", type);
			paramsObject.put("pageNo", pageNo);
			paramsObject.put("onePageNum", AppConstants.PAGE_SIZE);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends a complaint about a vehicle. Time, type, target and text are passed through as
	 * strings.
	 */
	public static String vehicleComplain(String vehicleId, String complainTime, String complainType,
			String complainTarget, String content) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "vehicleComplain");
			json.put("params", paramsObject);
			paramsObject.put("vehicleId", vehicleId);
			paramsObject.put("complainTime", complainTime);
			paramsObject.put("complainType", complainType);
			paramsObject.put("complainTarget", complainTarget);
			paramsObject.put("content", content);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The coordinates are doubles and go out as numbers. The fixed mapType value differs from the
	 * one most other methods send.
	 */
	public static String vehicleDangerCorpList(double longitude, double latitude) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "vehicleDangerCorpList");
			json.put("params", paramsObject);
			paramsObject.put("longitude", longitude);
			paramsObject.put("latitude", latitude);
			paramsObject.put("mapType", "baidu");
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fetches one detail record by vehicleId.
	 */
	public static String vehicleDangerDetail(String vehicleId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "vehicleDangerDetail");
			json.put("params", paramsObject);
			paramsObject.put("vehicleId", vehicleId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fetches dynamic info by objId.
	 */
	public static String vehicleDynamicInfo(String objId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "vehicleDynamicInfo");
			json.put("params", paramsObject);
			paramsObject.put("objId", objId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fetches the pictures for one product by productId.
	 */
	public static String vehicleProductPic(String productId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "vehicleProductPic");
			json.put("params", paramsObject);
			paramsObject.put("productId", productId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fetches one rental vehicle by recUid.
	 */
	public static String vehicleRentDetail(String recUid) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "vehicleRentDetail");
			json.put("params", paramsObject);
			paramsObject.put("recUid", recUid);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Every argument is sent under its own name. photoUrls is a single string, passed through
	 * unchanged.
	 */
	public static String vehicleReportDanger(String userId, String realName, String vehicleId,
			String mobilePhone, String address, String occurTime, String reportTime,
			String insuranceId, String userLatitude, String userLongitude, String photoUrls,
			String detail) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "vehicleReportDanger");
			json.put("params", paramsObject);
			paramsObject.put("userId", userId);
			paramsObject.put("realName", realName);
			paramsObject.put("vehicleId", vehicleId);
			paramsObject.put("mobilePhone", mobilePhone);
			paramsObject.put("address", address);
			paramsObject.put("occurTime", occurTime);
			paramsObject.put("reportTime", reportTime);
			paramsObject.put("insuranceId", insuranceId);
			paramsObject.put("userLatitude", userLatitude);
			paramsObject.put("userLongitude", userLongitude);
			paramsObject.put("photoUrls", photoUrls);
			paramsObject.put("detail", detail);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fetches rescue detail by vehicleId.
	 */
	public static String vehicleRescueDetail(String vehicleId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "vehicleRescueDetail");
			json.put("params", paramsObject);
			paramsObject.put("vehicleId", vehicleId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Paged member list for one level of an operator corporation, using the pageSize key.
	 */
	public static String vipLeagueMemberList(int pageNo, String operatorCorpId, String levelId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "vipLeagueMemberList");
			json.put("params", paramsObject);
			paramsObject.put("operatorCorpId", operatorCorpId);
			paramsObject.put("levelId", levelId);
			paramsObject.put("pageNo", pageNo);
			paramsObject.put("pageSize", AppConstants.PAGE_SIZE);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String vipLevelServiceList(String levelId, String operatorCorpId,
			String operatorDeptId) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "vipLevelServiceList");
			json.put("params", paramsObject);
			paramsObject.put("levelId", levelId);
			paramsObject.put("operatorCorpId", operatorCorpId);
			paramsObject.put("operatorDeptId", operatorDeptId);
			paramsObject.put("pageNo", 0);
			// pageNo 0 with pageSize Integer.MAX_VALUE (2147483647) requests all entries in one
			// page, and the value fits in a JSON number without loss.
			paramsObject.put("pageSize", Integer.MAX_VALUE);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns without autoAdd, so this paged query carries no auth block.
	 */
	public static String vipScoreBillingList(String cardId, String accountId, int pageNo) {
		JSONObject json = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			json.put("cmd", "vipScoreBillingList");
			json.put("params", paramsObject);
			paramsObject.put("cardId", cardId);
			paramsObject.put("accountId", accountId);
			paramsObject.put("pageNo", pageNo);
			paramsObject.put("pageSize", AppConstants.PAGE_SIZE);
			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
