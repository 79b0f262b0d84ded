/*
 * Holds the string names of the brand-related columns as per-instance, mutable fields, each
 * defaulting to its snake_case column name and read or replaced through a matching getter and
 * setter. Nothing is static, so a changed name affects only the instance it was set on.
 */
package com.quatetec.mdirectory.db.columns;

/**
 * scheduleTypeKey has the same default, schedule_type, as the field of that name in
 * ReminderColumns, and ReminderLoader reads these column names as literals rather than through
 * this class.
 */
public class BrandColumns {
	String brandIdKey="brand_id";
	String photoUrlKey = "photo_url";
	String medicineNameKey = "medicine_name";
	String formKey = "form";
	String strengthKey = "strength";
	String timesADayKey = "times_a_day";
	String addedTimeHourKey="added_time_hour";
	String addedTimeMinKey="added_time_min";
	String scheduleTypeKey="schedule_type";


	public String getAddedTimeHourKey() {
		return addedTimeHourKey;
	}
	public String getAddedTimeMinKey() {
		return addedTimeMinKey;
	}
	public String getBrandIdKey() {
		return brandIdKey;
	}
	public String getFormKey() {
		return formKey;
	}
	public String getMedicineNameKey() {
		return medicineNameKey;
	}
	public String getPhotoUrlKey() {
		return photoUrlKey;
	}
	public String getScheduleTypeKey() {
		return scheduleTypeKey;
	}
	public String getStrengthKey() {
		return strengthKey;
	}
	public String getTimesADayKey() {
		return timesADayKey;
	}
	public void setAddedTimeHourKey(String addedTimeHourKey) {
		this.addedTimeHourKey = addedTimeHourKey;
	}
	public void setAddedTimeMinKey(String addedTimeMinKey) {
		this.addedTimeMinKey = addedTimeMinKey;
	}
	public void setBrandIdKey(String brandIdKey) {
		this.brandIdKey = brandIdKey;
	}
	public void setFormKey(String formKey) {
		this.formKey = formKey;
	}
	public void setMedicineNameKey(String medicineNameKey) {
		this.medicineNameKey = medicineNameKey;
	}
	public void setPhotoUrlKey(String photoUrlKey) {
		this.photoUrlKey = photoUrlKey;
	}
	public void setScheduleTypeKey(String scheduleTypeKey) {
		this.scheduleTypeKey = scheduleTypeKey;
	}
	public void setStrengthKey(String strengthKey) {
		this.strengthKey = strengthKey;
	}
	public void setTimesADayKey(String timesADayKey) {
		this.timesADayKey = timesADayKey;
	}
	;
	
	
}
