/*
 * Describes one video feed: a title, a base API URL, and an optional list of Picker entries with a
 * selected position. getFirstApi and getloadMoreApi strip a default paging suffix from api, add a
 * filter from the selected picker's key or, for one fixed title, from the date range, then append
 * limit 10 and the current offset. getFirstApi resets that offset to 0 and getloadMoreApi raises
 * it by 10. As a Parcelable it writes title, api, position, the picker list inside a Bundle, then
 * both dates, and CREATOR reads them back in that order.
 */
package com.vellelia.af.dataset;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VideoApi implements Parcelable{
	String title;
	String api;
	List<Picker> picker;
	
	/**
	 * Not range-checked here; a value outside the picker list makes getPickerAtPosition and
	 * getFilterVideo throw IndexOutOfBoundsException.
	 */
	int positionPicker = 0;
	/**
	 * Removed from api before this class appends its own paging, so "X&start=0&limit=5" with a
	 * picker key K becomes "X&week=K&limit=10&start=0".
	 */
	String filter = "&start=0&limit=5";
	String limit = "&limit=10&start=";
	int start = 0;
	String startDate = "";
	String endDate = "";

	public VideoApi() {

	}
	
	public VideoApi(String title, String api, List<Picker> picker) {
		this.title = title;
		this.api = api;
		this.picker = picker;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getApi() {
		return api;
	}

	public void setApi(String api) {
		this.api = api;
	}

	public List<Picker> getPicker() {
		return picker;
	}

	public void setPicker(List<Picker> picker) {
		this.picker = picker;
	}

	/**
	 * Throws NullPointerException while picker is null; an empty list gives an empty array.
	 */
	public String[] getPickerName() {
		String[] pickerName = new String[picker.size()];
		for (int i = 0; i < picker.size(); i++) {
			pickerName[i] = picker.get(i).getTitle();
		}
		return pickerName;
	}

	public int getPositionPicker() {
		return positionPicker;
	}
	
	public void setPositionPicker(int positionPicker) {
		this.positionPicker = positionPicker;
	}
	
	public Picker getPickerAtPosition() {
		return picker.get(positionPicker);
	}
	
	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	
	/**
	 * A non-empty picker list always wins; otherwise only the one fixed title gets a date range,
	 * and empty dates give "&start-date=&end-date=". Any other title gives "", and a null title in
	 * that branch throws NullPointerException.
	 */
	public String getFilterVideo() {
		String filterVideo = "";
		if (picker != null && !picker.isEmpty()) {
			filterVideo = "&week="+picker.get(positionPicker).getKey();
		} else if(title.equals("คลิป True AF11 ย้อนหลัง")){
			filterVideo = "&start-date="+startDate+"&end-date="+endDate;
		}
		return filterVideo;
	}
	
	public String getFirstApi() {
		start = 0;
		// replace removes every occurrence of the suffix and leaves api unchanged when it is
		// absent.
		String apiTemp = api.replace(filter, "");
		return apiTemp.equals(null)?api+getFilterVideo():apiTemp+getFilterVideo()+limit+String.valueOf(start);
	}

	/**
	 * Advances the offset before building, so the first call after getFirstApi requests start=10.
	 */
	public String getloadMoreApi() {
		start += 10;
		String apiTemp = api.replace(filter, "");
		return apiTemp.equals(null)?api+getFilterVideo():apiTemp+getFilterVideo()+limit+String.valueOf(start);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(api);
		dest.writeInt(positionPicker);

		// The picker list must be an ArrayList or this cast throws ClassCastException.
		final Bundle b = new Bundle();
		b.putParcelableArrayList("picker", (ArrayList<? extends Parcelable>) picker);
		dest.writeBundle(b);
		
		dest.writeString(startDate);
		dest.writeString(endDate);
	}
	
	/**
	 * start, limit and filter are not written, so a restored object pages from the field defaults.
	 */
	public static final Parcelable.Creator<VideoApi> CREATOR = new Parcelable.Creator<VideoApi>() {
		@Override
		public VideoApi createFromParcel(Parcel in) {
			
			VideoApi item = new VideoApi();
			item.setTitle(in.readString());
			item.setApi(in.readString());
			item.setPositionPicker(in.readInt());
			
			// VideoApi's class loader lets the Bundle rebuild the Picker objects it holds.
			List<Picker> pickers = in.readBundle(VideoApi.class.getClassLoader()).getParcelableArrayList("picker");
			item.setPicker(pickers);
			
			item.setStartDate(in.readString());
			item.setEndDate(in.readString());
			
			return item;
		}

		@Override
		public VideoApi[] newArray(int size) {
			return new VideoApi[size];
		}
	};
}
