// Stand-in for the app's backend (stubs/ holds stand-ins for what the app talks to but cannot be had here).
package com.tordalia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Car catalogue commands: cmsGetBrandInfo, cmsGetSeriesOfBrand. The data are the seed's "brands"
 * (in sortTag order; a vspId limits a brand to that carrier, an empty one is sold by every carrier) and "series"
 * (each with its brandId, listed in the seed's order, which keeps a maker's series together).
 */
final class CatalogueCommands {
	static final String BRANDS = "brands";
	static final String SERIES = "series";

	private CatalogueCommands() {
	}

	static void register(Map<String, Command> commands) {
		commands.put("cmsGetBrandInfo", CatalogueCommands::cmsGetBrandInfo);
		commands.put("cmsGetSeriesOfBrand", CatalogueCommands::cmsGetSeriesOfBrand);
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
