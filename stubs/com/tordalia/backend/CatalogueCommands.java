// Stand-in for the app's backend (stubs/ holds stand-ins for what the app talks to but cannot be had here).
package com.tordalia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Car catalogue, brand news and activity commands: cmsGetBrandInfo, cmsGetSeriesOfBrand,
 * cmsGetStyleOfSeries, vehicleStyleInfoV3, vehicleProductPic, addBookTestdrive, cmsDeptScope,
 * cmsInfoListV1, cmsInfoDetail, cmsApply4Activity. The data are the seed's "brands" (in sortTag
 * order; a vspId limits a brand to that carrier, an empty one is sold by every carrier), "series"
 * (each with its brandId and pictures, listed in the seed's order, which keeps a maker's series
 * together), "styles" (each with its seriesId and colors), "news" (infoTypeId "1" brand news, "2"
 * marketing, "6" self-drive tours; an empty vspId, authId or brandId holds for all), the
 * department's carsOnsaleScope in "corps" (by authId), the "stores" a test drive is booked at, and
 * the "activityApplies" and "testDrives" that the commands add.
 */
final class CatalogueCommands {
	static final String BRANDS = "brands";
	static final String SERIES = "series";
	static final String STYLES = "styles";
	static final String APPLIES = "activityApplies";

	private CatalogueCommands() {
	}

	static void register(Map<String, Command> commands) {
		commands.put("cmsGetBrandInfo", CatalogueCommands::cmsGetBrandInfo);
		commands.put("cmsGetSeriesOfBrand", CatalogueCommands::cmsGetSeriesOfBrand);
		commands.put("cmsGetStyleOfSeries", CatalogueCommands::cmsGetStyleOfSeries);
		commands.put("vehicleStyleInfoV3", CatalogueCommands::vehicleStyleInfoV3);
		commands.put("vehicleProductPic", CatalogueCommands::vehicleProductPic);
		commands.put("addBookTestdrive", CatalogueCommands::addBookTestdrive);
		commands.put("cmsDeptScope", CatalogueCommands::cmsDeptScope);
		commands.put("cmsInfoListV1", CatalogueCommands::cmsInfoListV1);
		commands.put("cmsInfoDetail", CatalogueCommands::cmsInfoDetail);
		commands.put("cmsApply4Activity", CatalogueCommands::cmsApply4Activity);
	}

	/** The brands the carrier (carrierId, every carrier when absent) sells, as BrandBean.BrandInfo. */
	static JsonObject cmsGetBrandInfo(Request request, Store store) throws CommandException {
		String carrierId = request.optional("carrierId");
		JsonArray dataList = new JsonArray();
		for (JsonElement element : store.list(BRANDS)) {
			JsonObject brand = element.getAsJsonObject();
			String vspId = Store.text(brand, "vspId");
			if (vspId.isEmpty() || carrierId == null || vspId.equals(carrierId)) {
				dataList.add(copyOf(brand, "id", "name", "logoPath", "sortTag"));
			}
		}
		return list(dataList, "暂无品牌");
	}

	/** The series of brandId, as CmsGetSeriesOfBrandBean.SeriesInfo; an unknown brand fails. */
	static JsonObject cmsGetSeriesOfBrand(Request request, Store store) throws CommandException {
		String brandId = request.required("brandId");
		if (store.find(BRANDS, "id", brandId) == null) {
			throw CommandException.failed("品牌不存在: " + brandId);
		}
		JsonArray dataList = new JsonArray();
		for (JsonElement element : store.list(SERIES)) {
			JsonObject series = element.getAsJsonObject();
			if (brandId.equals(Store.text(series, "brandId"))) {
				dataList.add(copyOf(series, "id", "name", "parentName", "priceRange", "imageUrl", "galleryCount",
						"level", "displacementList"));
			}
		}
		return list(dataList, "该品牌暂无车系");
	}

	/** The styles of seriesId with prices and colors, as VehicleStyleInfoBean.Style. */
	static JsonObject cmsGetStyleOfSeries(Request request, Store store) throws CommandException {
		JsonArray dataList = new JsonArray();
		for (JsonObject style : stylesOf(store, requireSeries(request, store, "seriesId"))) {
			JsonObject item = copyOf(style, "styleId", "styleName", "styleYear", "recommondPrice", "merchantPrice");
			item.add("colors", style.has("colors") ? style.get("colors").deepCopy() : new JsonArray());
			dataList.add(item);
		}
		return list(dataList, "该车系暂无车款");
	}

	/** The styles of the series productId with displacement and transmission, as VehicleStyleBean. */
	static JsonObject vehicleStyleInfoV3(Request request, Store store) throws CommandException {
		JsonArray dataList = new JsonArray();
		for (JsonObject style : stylesOf(store, requireSeries(request, store, "productId"))) {
			dataList.add(copyOf(style, "styleId", "styleName", "displacement", "transmissionType"));
		}
		return list(dataList, "该车系暂无车款");
	}

	/** The picture URLs of the series productId. */
	static JsonObject vehicleProductPic(Request request, Store store) throws CommandException {
		JsonObject series = requireSeries(request, store, "productId");
		JsonObject detail = new JsonObject();
		detail.add("picList", series.has("pictures") ? series.get("pictures").deepCopy() : new JsonArray());
		return BackendServer.ok("", detail);
	}

	/** Books a test drive of the series productId at the known store storeId, today or later, for a known user. */
	static JsonObject addBookTestdrive(Request request, Store store) throws CommandException {
		String userId = request.required("userId");
		if (store.find(AccountCommands.ACCOUNTS, "userId", userId) == null) {
			throw CommandException.failed("用户不存在: " + userId);
		}
		JsonObject series = requireSeries(request, store, "productId");
		String storeId = request.required("storeId");
		if (store.find(StoreCommands.STORES, "storeId", storeId) == null) {
			throw CommandException.failed("4S店不存在: " + storeId);
		}
		String userName = request.required("userName");
		String mobile = request.required("mobilephone");
		if (!mobile.matches("1\\d{10}")) {
			throw CommandException.failed("手机号码格式不正确");
		}
		String bookTime = request.required("bookTime");
		try {
			if (LocalDate.parse(bookTime).isBefore(HomeCommands.today())) {
				throw CommandException.failed("试驾日期不能早于今天");
			}
		} catch (DateTimeParseException e) {
			throw CommandException.badParam("bookTime");
		}
		JsonObject booking = new JsonObject();
		booking.addProperty("bookId", store.nextId("testDrives", "bookId"));
		booking.addProperty("userId", userId);
		booking.addProperty("userName", userName);
		booking.addProperty("mobilephone", mobile);
		booking.addProperty("productId", Store.text(series, "id"));
		booking.addProperty("storeId", storeId);
		booking.addProperty("bookTime", bookTime);
		store.list("testDrives").add(booking);
		return BackendServer.ok("预约成功", null);
	}

	/** What the department carrierDeptId (an authId of "corps") offers. */
	static JsonObject cmsDeptScope(Request request, Store store) throws CommandException {
		String deptId = request.required("carrierDeptId");
		JsonObject corp = store.find("corps", "authId", deptId);
		if (corp == null) {
			throw CommandException.failed("门店不存在: " + deptId);
		}
		JsonObject detail = new JsonObject();
		detail.addProperty("carsOnsaleScope", Store.text(corp, "carsOnsaleScope"));
		return BackendServer.ok("", detail);
	}

	/**
	 * One page (pageNo from 0, onePageNum rows) of the news of infoTypeId for the carrier and
	 * department sent, of brandId when one is sent, newest first.
	 */
	static JsonObject cmsInfoListV1(Request request, Store store) throws CommandException {
		String typeId = request.required("infoTypeId");
		String brandId = request.optional("brandId");
		String deptId = request.optional("carrierDeptId");
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement element : store.list(HomeCommands.NEWS)) {
			JsonObject news = element.getAsJsonObject();
			if (typeId.equals(Store.text(news, "infoTypeId")) && visible(news, "vspId", request.optional("carrierId"))
					&& visible(news, "authId", deptId) && (brandId == null || brandId.equals(Store.text(news, "brandId")))) {
				found.add(news);
			}
		}
		found.sort((a, b) -> Store.text(b, "publishTime").compareTo(Store.text(a, "publishTime")));
		List<JsonObject> items = new ArrayList<>();
		for (JsonObject news : found) {
			JsonObject item = copyOf(news, "infoTitle", "publishTime", "smallImgUrl");
			item.addProperty("newsId", Store.text(news, "infoId"));
			item.addProperty("carrierDeptName", deptName(store, news, deptId));
			items.add(item);
		}
		return BackendServer.page(request, items, "dataList", 10, "暂无资讯");
	}

	/**
	 * One news item with its paragraphs (the text, then its images). For an activity ("2", "6")
	 * preorderStatus is "1" when userId has applied, else "0".
	 */
	static JsonObject cmsInfoDetail(Request request, Store store) throws CommandException {
		JsonObject news = requireNews(request, store);
		JsonObject detail = copyOf(news, "infoTitle", "publishTime");
		detail.addProperty("carrierDepteName", deptName(store, news, null));
		detail.addProperty("preorderStatus", isActivity(news) ? applied(store, news, request.optional("userId")) ? "1" : "0" : "");
		JsonArray content = new JsonArray();
		content.add(paragraph("txt", Store.text(news, "infoContent")));
		for (JsonElement image : news.has("images") ? news.getAsJsonArray("images") : new JsonArray()) {
			JsonObject item = paragraph("img", image.getAsString());
			item.addProperty("imgWidth", "600");
			item.addProperty("imgHeight", "400");
			content.add(item);
		}
		detail.add("infoContent", content);
		return BackendServer.ok("", detail);
	}

	/** Applies userId (with vehicleId, one of the user's cars, when sent) to an activity, once. */
	static JsonObject cmsApply4Activity(Request request, Store store) throws CommandException {
		JsonObject news = requireNews(request, store);
		String userId = request.required("userId");
		if (store.find(AccountCommands.ACCOUNTS, "userId", userId) == null) {
			throw CommandException.failed("用户不存在: " + userId);
		}
		String vehicleId = request.optional("vehicleId");
		JsonObject car = vehicleId == null ? null : store.find(HomeCommands.CARS, "objId", vehicleId);
		if (vehicleId != null && (car == null || !userId.equals(Store.text(car, "ownerUserId")))) {
			throw CommandException.failed("车辆不存在: " + vehicleId);
		}
		if (!isActivity(news)) {
			throw CommandException.failed("该资讯不是活动，无需报名");
		}
		if (applied(store, news, userId)) {
			throw CommandException.failed("您已报名该活动，请勿重复报名");
		}
		JsonObject apply = new JsonObject();
		apply.addProperty("infoId", Store.text(news, "infoId"));
		apply.addProperty("userId", userId);
		apply.addProperty("vehicleId", vehicleId);
		store.list(APPLIES).add(apply);
		return BackendServer.ok("报名成功", new JsonObject());
	}

	private static JsonObject requireSeries(Request request, Store store, String param) throws CommandException {
		String seriesId = request.required(param);
		JsonObject series = store.find(SERIES, "id", seriesId);
		if (series == null) {
			throw CommandException.failed("车系不存在: " + seriesId);
		}
		return series;
	}

	private static List<JsonObject> stylesOf(Store store, JsonObject series) {
		List<JsonObject> styles = new ArrayList<>();
		for (JsonElement element : store.list(STYLES)) {
			if (Store.text(series, "id").equals(Store.text(element.getAsJsonObject(), "seriesId"))) {
				styles.add(element.getAsJsonObject());
			}
		}
		return styles;
	}

	/** The news infoId, when the carrier sent (carrierId) may see it. */
	private static JsonObject requireNews(Request request, Store store) throws CommandException {
		String infoId = request.required("infoId");
		JsonObject news = store.find(HomeCommands.NEWS, "infoId", infoId);
		if (news == null || !visible(news, "vspId", request.optional("carrierId"))) {
			throw CommandException.failed("资讯不存在: " + infoId);
		}
		return news;
	}

	/** True when the record's field is empty (for all), the value is not sent, or they match. */
	private static boolean visible(JsonObject record, String field, String value) {
		String own = Store.text(record, field);
		return own.isEmpty() || value == null || own.equals(value);
	}

	/** The name of the news' department, else of the department asked for. */
	private static String deptName(Store store, JsonObject news, String deptId) {
		String authId = Store.text(news, "authId");
		JsonObject corp = store.find("corps", "authId", authId.isEmpty() ? deptId : authId);
		return corp == null ? "" : Store.text(corp, "deptName");
	}

	private static boolean isActivity(JsonObject news) {
		String type = Store.text(news, "infoTypeId");
		return "2".equals(type) || "6".equals(type);
	}

	private static boolean applied(Store store, JsonObject news, String userId) {
		for (JsonElement element : store.list(APPLIES)) {
			JsonObject apply = element.getAsJsonObject();
			if (Store.text(news, "infoId").equals(Store.text(apply, "infoId")) && Store.text(apply, "userId").equals(userId)) {
				return true;
			}
		}
		return false;
	}

	private static JsonObject paragraph(String type, String text) {
		JsonObject item = new JsonObject();
		item.addProperty("contentType", type);
		item.addProperty("contentString", text);
		return item;
	}

	/** A reply whose detail is {"dataList": items}, with emptyNote as its note when there are none. */
	static JsonObject list(JsonArray items, String emptyNote) {
		JsonObject detail = new JsonObject();
		detail.add("dataList", items);
		return BackendServer.ok(items.size() > 0 ? "" : emptyNote, detail);
	}

	/** The record's named fields, as strings. */
	static JsonObject copyOf(JsonObject record, String... fields) {
		JsonObject copy = new JsonObject();
		for (String field : fields) {
			copy.addProperty(field, Store.text(record, field));
		}
		return copy;
	}
}
