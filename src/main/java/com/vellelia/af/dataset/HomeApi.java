/*
 * Pairs a title with a list of PickerHome entries, and getPickerName maps that list to an array of
 * their titles in the same order.
 */
package com.vellelia.af.dataset;

import java.util.List;

public class HomeApi {
	String title;
	List<PickerHome> pickerHomes;

	public HomeApi() {

	}
	
	public HomeApi(String title, List<PickerHome> pickerHomes) {
		this.title = title;
		this.pickerHomes = pickerHomes;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<PickerHome> getPickerHomes() {
		return pickerHomes;
	}

	public void setPickerHomes(List<PickerHome> pickerHomes) {
		this.pickerHomes = pickerHomes;
	}
	
	/**
	 * Needs pickerHomes set: after the no-argument constructor alone it is null and this throws
	 * NullPointerException; an empty list yields an empty array.
	 */
	public String[] getPickerName() {
		String[] pickerName = new String[pickerHomes.size()];
		for (int i = 0; i < pickerHomes.size(); i++) {
			pickerName[i] = pickerHomes.get(i).getTitle();
		}
		return pickerName;
	}
	
}
