/*
 * Carries one series between catalogue screens through a Parcel. writeToParcel and CREATOR must
 * move the same fields in the same order: eight strings, then groupId as a long. A new field has
 * to be added at the same position in both methods.
 */
package com.tordalia.app.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One series of a brand. Passed between the catalogue screens in the "series" extra; groupId is the
 * header group of the series list (one group per maker).
 */
public class Series implements Parcelable {
	public String id;
	public String name;
	public String parentName;
	public String priceRange;
	/** Image URL template: "{0}" stands for the size wanted. */
	public String imageUrl;
	public String galleryCount;
	public String level;
	public String displacement;
	/**
	 * groupId is private with accessors, unlike the public text fields, but it still travels in
	 * the parcel.
	 */
	private long groupId;

	public Series() {
	}

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(parentName);
		dest.writeString(priceRange);
		dest.writeString(imageUrl);
		dest.writeString(galleryCount);
		dest.writeString(level);
		dest.writeString(displacement);
		// groupId is written last and read last. Parcel.writeString accepts null, so unset text
		// fields come back as null after the round trip.
		dest.writeLong(groupId);
	}

	/**
	 * Parcelable requires a public static field with this exact name; Android uses it to rebuild
	 * Series objects from an extra.
	 */
	public static final Parcelable.Creator<Series> CREATOR = new Parcelable.Creator<Series>() {
		@Override
		public Series createFromParcel(Parcel source) {
			Series series = new Series();
			series.id = source.readString();
			series.name = source.readString();
			series.parentName = source.readString();
			series.priceRange = source.readString();
			series.imageUrl = source.readString();
			series.galleryCount = source.readString();
			series.level = source.readString();
			series.displacement = source.readString();
			series.groupId = source.readLong();
			return series;
		}

		@Override
		public Series[] newArray(int size) {
			return new Series[size];
		}
	};
}
