/*
 * Keeps the user's profile, training options and one-time setup flags as flat keys in one
 * SharedPreferences file, reached only through static methods. Loading the class opens the file,
 * copies current values into fallback fields and then creates the one editor that all writes go
 * through, so callers need no instance and no setup call. putJsonMap and getLinkedHashMap work as
 * a pair to keep an ordered string map as JSON text. Several getters are aliases that read the
 * same key, so one setter can change the result of more than one getter.
 */
package com.obrevio.android.onemore.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrevio.android.onemore.MyApplication;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static access to the "UserLoginParameter" preferences file. Every getter reads the stored value
 * at call time, and every setter writes one key and commits it before returning.
 */
public class UserPreferences {
	/**
	 * Fallback for getLoginStatus, getAccountState, getLoginState and getSyncState, since all four
	 * read "loginstatus". Its value is 1 when nothing was stored before class load.
	 */
	private static int defaultLoginStatus;
	public static String emptyBadgeJson;
	private static int defaultActionRecordingMethod;
	private  static int defaultBroadcastSpeed;
	private static int defaultApplicationIcon;
	private static int defaultIntervalTime;
	/**
	 * Public, so other code can read keys directly. Such reads get none of the load-time fallbacks
	 * that the getters here supply.
	 */
	public static SharedPreferences preferences;
	private static boolean defaultFirstUpdate;
	private static String defaultLocationCountry;
	private static String defaultLocationProvince;
	private static String defaultLocationCity;
	private static String defaultUserTargetWeightChangeTime;
	private static String defaultUserInfoChangeTime;
	private static String defaultUserHeight;
	private static String defaultBirthday;
	/**
	 * Shared by getUuid and getUserId as their fallback, so the two getters always return the same
	 * value.
	 */
	private static String defaultUuid;
	private static String defaultUserTrainTimeTypes;
	private static String defaultName;
	private static String defaultInsertSportFormJson;
	private static String defaultInsertWeekProgramData;
	private static String defaultInsertTrainWithWeekData;
	private static String defaultInsertTrainProgramData;
	private static String defaultInsertSportGroupData;
	private static String defaultInsertSportItemData;
	private static String defaultTargetWeight;
	private static String defaultRegisWeight;
	private static String defaultInitialWeight;
	private static String defaultFitnessYears;
	private static String defaultHeadImage;
	private static String defaultGender;
	private static String defaultIntroduction;
	private static String defaultOnemoreId;
	/**
	 * Fallback for getDanwei, getWeightUnit and getUnitType, which all read "danwei". It is "1"
	 * when nothing was stored before load.
	 */
	private static String defaultDanwei;
	private static String defaultPhoneNumber;
	private static String defaultUserShowAllRecord;
	private static String defaultUserTrainTotalWeightTypes;
	private static String defaultUserAverageIntervalTypes;
	private static String defaultInsertMuscleFromJson;
	private static String defaultInsertDeviceFromJson;
	private static String defaultAutoUpdateTrain;
	private static String defaultSharePlan;
	private static String defaultActionBodyPart;
	private static String defaultMainMuscle;
	private static String defaultAgreePrivacyInformation;
	private static String defaultUserBadgeString;
    private static String defaultSortTrain;
	private static String defaultIfButtonVibration;
	private static String defaultExerciseCountdown;
	private static String defaultRestCountdown;
	private static String defaultBroadcastLanguage;
	private static String defaultBroadcastCampaign;
	private static String defaultHideTrain;
	private static String defaultCurrentWeight;
	private static String defaultOverviewOrderInitialized;
	/**
	 * false when "refreshUserInfo" was absent at class load. shouldRefreshUserInfo falls back to
	 * it.
	 */
	private static boolean defaultRefreshUserInfo;
	public static SharedPreferences.Editor editor;
	
	static{
		// Runs once, on first use of the class, so MyApplication.b() must already return a usable
		// Context by then. MODE_PRIVATE keeps the file to this app.
		preferences = MyApplication.b().getSharedPreferences("UserLoginParameter",
				Context.MODE_PRIVATE);
		// Each default field captures the stored value at class load, or the literal given here if
		// the key is absent. Getters pass that field as their fallback, so a key present at load
		// but removed later still reads as its load-time value, not as the literal.
		defaultLoginStatus=preferences.getInt("loginstatus", 1);
		defaultUuid=preferences.getString("uuid", null);
		defaultDanwei=preferences.getString("danwei", "1");
		defaultPhoneNumber=preferences.getString("pnonenumber", null);
		defaultOnemoreId=preferences.getString("onemoreid", null);
		defaultName=preferences.getString("name", null);
		defaultGender=preferences.getString("gender","男");
		defaultIntroduction=preferences.getString("introduction", null);
		defaultLocationCountry=preferences.getString("locationCountry", null);
		defaultLocationProvince=preferences.getString("locationProvince", null);
		defaultLocationCity=preferences.getString("locationCity", null);
		preferences.getString("locationDistrict", null);
		defaultBirthday=preferences.getString("birthday", null);
		defaultFitnessYears=preferences.getString("fitnessYears", null);
		defaultHeadImage=preferences.getString("headimage", null);
		preferences.getString("weChatHeadimage", null);
		defaultUserHeight=preferences.getString("userHeight", null);
		defaultUserInfoChangeTime=preferences.getString("userInfoChangeTime", null);
		defaultUserTargetWeightChangeTime=preferences.getString("userTargetWeightChangeTime", null);
		defaultUserShowAllRecord=preferences.getString("userShowAllRecord", "h-12348-567");
		defaultUserTrainTimeTypes=preferences.getString("userTrainTimeTypes", "T");
		defaultUserTrainTotalWeightTypes=preferences.getString("userTrainTotalWeightTypes", "T");
		defaultUserAverageIntervalTypes=preferences.getString("userAverageIntervalTypes", "T");
		defaultInitialWeight=preferences.getString("initialWeight", null);
		defaultTargetWeight=preferences.getString("targetWeight", null);
		defaultRegisWeight=preferences.getString("regisWeight", null);
		// Key names are spelled exactly as they were saved. Changing a spelling in any of the
		// places it appears stops earlier saved values from being found.
		defaultInsertSportFormJson=preferences.getString("insertSoprtFormJson", "no");
		defaultInsertMuscleFromJson=preferences.getString("insertMuscleFromJson", "no");
		defaultInsertDeviceFromJson=preferences.getString("insertDeviceFromJson", "no");
		preferences.getString("insertSportImageFromProject", "no");
		preferences.getString("insertActionDetialsImageFromProject", "no");
		preferences.getString("insertCustomizeActionDetialsImage", "no");
		defaultInsertSportItemData=preferences.getString("insertSportItemData", "no");
		defaultInsertSportGroupData=preferences.getString("insertSportGroupData", "no");
		defaultInsertTrainProgramData=preferences.getString("insertTrainProgramData", "no");
		defaultInsertWeekProgramData=preferences.getString("insertWeekProgramData", "no");
		defaultInsertTrainWithWeekData=preferences.getString("insertTrainWithWeekData", "no");
		preferences.getString("overviewOrderMap", "no");
		// intervalTime is an int key. If a value of another type is stored under it, getInt throws
		// ClassCastException.
		defaultIntervalTime=preferences.getInt("intervalTime",60);
		preferences.getBoolean("isAutomaticTiming",true);
		preferences.getStringSet("userZoneImageList",null);
		defaultApplicationIcon=preferences.getInt("applicationIcon", 1);
		// broadcastSpeed and applicationIcon are int keys like intervalTime. A String stored under
		// either makes this line throw during class initialisation, and after that every later use
		// of the class fails with NoClassDefFoundError.
		defaultBroadcastSpeed=preferences.getInt("broadcastSpeed", 1);
		defaultAutoUpdateTrain=preferences.getString("autoUpdateTrain", "yes");
		defaultSharePlan=preferences.getString("sharePlan", "yes");
		// The int default 2 is why getActionRecordingMethod returns 2 on a fresh install.
		defaultActionRecordingMethod=preferences.getInt("actionRecordingMethod", 2);
		defaultActionBodyPart=preferences.getString("actionBodyPart", "胸部");
		defaultMainMuscle=preferences.getString("mainMuscle", "胸大肌");
		defaultAgreePrivacyInformation=preferences.getString("agreePrivacyInformation", "no");
		// Keep this identical to the userBadgeString fallback on the next line, so that an unset
		// badge string compares equal to emptyBadgeJson. All nine badges start at "no".
		emptyBadgeJson="{\"new\": \"no\", \"iron\": \"no\", \"time\": \"no\", \"walk\": \"no\", \"first\": \"no\", \"watch\": \"no\", \"evening\": \"no\", \"morning\": \"no\", \"breakself\": \"no\"}";
		defaultUserBadgeString=preferences.getString("userBadgeString", "{\"new\": \"no\", \"iron\": \"no\", \"time\": \"no\", \"walk\": \"no\", \"first\": \"no\", \"watch\": \"no\", \"evening\": \"no\", \"morning\": \"no\", \"breakself\": \"no\"}");
		defaultHideTrain=preferences.getString("hideTrain", "yes");
		defaultSortTrain=preferences.getString("sortTrain", "CUSTOM");
		preferences.getString("draftActionName", null);
		preferences.getString("draftActionSecMuscleId", null);
		preferences.getString("draftActionInsrumentId", null);
		preferences.getString("draftActionRemark", null);
		preferences.getString("draftActionVideoPath", null);
		preferences.getString("draftActionImagePath", null);
		defaultIfButtonVibration=preferences.getString("ifButtonVibration", "yes");
		defaultBroadcastCampaign=preferences.getString("broadcast_campaign", "yes");
		defaultExerciseCountdown=preferences.getString("exersice_countdown", "yes");
		defaultRestCountdown=preferences.getString("rest_countdown", "yes");
		defaultBroadcastLanguage=preferences.getString("broadcast_language", "zh");
		preferences.getBoolean("isOpenPermission",true);
		// getBoolean likewise throws ClassCastException if a non-boolean value is stored under
		// "isFirstUpdate".
		defaultFirstUpdate=preferences.getBoolean("isFirstUpdate",true);
		defaultCurrentWeight=preferences.getString("currentWeight", null);
		defaultOverviewOrderInitialized=preferences.getString("overviewOrderInitialized", "no");
		defaultRefreshUserInfo=preferences.getBoolean("refreshUserInfo",false);
		// Created last and shared by every setter. A commit writes every change staged on this
		// editor so far, including puts from other callers that have not committed yet.
		editor=preferences.edit();
	}
	/**
	 * The getters below share one shape: the stored value if the key exists, else the load-time
	 * default. A String getter returns null when nothing is stored and the literal default was
	 * null.
	 */
	public static String getLocationProvince() {
		return preferences.getString("locationProvince", defaultLocationProvince);
	}
	/**
	 * With a null argument, putString removes the key. getIntroduction then returns the value
	 * captured at class load, which can be the old text rather than null.
	 */
	public static void setIntroduction(String introduction2) {
		editor.putString("introduction", introduction2);
		// commit() writes synchronously on the calling thread, and its boolean result is not
		// checked here or in the other setters.
		editor.commit();
	}
	public static int getLoginStatus() {
		// Written with putInt by setLoginStatus. Returns 1 when the key was never set.
		return preferences.getInt("loginstatus", defaultLoginStatus);
	}
	/**
	 * isFirstUpdate reads the file on every call, so the new value shows up at once, not just
	 * after a restart.
	 */
	public static void setFirstUpdate(boolean firstUpdate) {
		editor.putBoolean("isFirstUpdate", firstUpdate);
		editor.commit();
	}
	/**
	 * Returns the stored muscle name as is, or the literal default. Nothing here checks it against
	 * a list.
	 */
	public static String getMainMuscle() {
		return preferences.getString("mainMuscle", defaultMainMuscle);
	}
	public static void setLocationCity(String city) {
		editor.putString("locationCity", city);
		editor.commit();
	}
	/**
	 * Shares the "rest_countdown" key with setRestCountdown. The result is "yes" unless another
	 * string was stored.
	 */
	public static String getRestCountdown() {
		return preferences.getString("rest_countdown", defaultRestCountdown);
	}
	public static void setLocationCountry(String locationCountry2) {
		editor.putString("locationCountry", locationCountry2);
		editor.commit();
		
	}
	/**
	 * Returns whatever text was stored. "yes" is only the fallback, so callers must compare
	 * strings themselves.
	 */
	public static String getSharePlan() {

		return preferences.getString("sharePlan", defaultSharePlan);
	}
	public static void setLocationProvince(String locationProvince2) {
		editor.putString("locationProvince", locationProvince2);
		editor.commit();
		
	}
	public static String getShowHideTrain() {
		// Reads "showHideTrain", which only setShowHideTrain writes. Until then the fallback is
		// whatever "hideTrain" held at class load, else "yes".
		return preferences.getString("showHideTrain", defaultHideTrain);
	}
	/**
	 * One write changes what getLoginStatus, getAccountState, getLoginState and getSyncState
	 * return, because all four read this int key.
	 */
	public static void setLoginStatus(int loginstatus) {
		editor.putInt("loginstatus", loginstatus);
		editor.commit();
		
	}
	/**
	 * Returns "CUSTOM" until a sort value is stored. The string is passed through without
	 * validation.
	 */
	public static String getSortTrain() {
		return preferences.getString("sortTrain",
				defaultSortTrain);
	}
	public static void setMainMuscle(String mainMuscle2) {
		editor.putString("mainMuscle", mainMuscle2);
		editor.commit();
	}
	/**
	 * Returns "T" when nothing was stored. getUserTrainTimeTypes and getUserTrainTotalWeightTypes
	 * use the same fallback.
	 */
	public static String getUserAverageIntervalTypes() {
		return preferences.getString("userAverageIntervalTypes", defaultUserAverageIntervalTypes);
	}
	/**
	 * Saves the map as a JSON array holding a single object, with entries added in map iteration
	 * order. Example: {"a"->"1", "b"->"2"} is saved as [{"a":"1","b":"2"}], and an empty map saves
	 * [{}]. A null map throws NullPointerException.
	 */
	public static void putJsonMap(String key,LinkedHashMap<String, String> map){
		JSONArray newJsonArray = new JSONArray();
		JSONObject jsonObject = null;
		Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
	    jsonObject =new JSONObject();
	    
		// org.json's put removes the name when the value is null, so such entries are absent when
		// read back. A null key raises JSONException, which the catch below swallows.
		while(it.hasNext()){
			Map.Entry<String, String> entry = it.next();
			try {
				// A put that throws JSONException is dropped silently. That entry is missing from
				// the saved object while the other entries are still written.
				jsonObject.put(entry.getKey(), entry.getValue());
			} catch (JSONException e) {

			}
		}
		// The object is wrapped in an array because getLinkedHashMap reads element 0 of an array,
		// so the two formats must stay matched.
		newJsonArray.put(jsonObject);
		// Replaces any value of any type under this key. The caller picks the key, so it must not
		// clash with a named key above, or that getter would return JSON text.
		editor.putString(key, newJsonArray.toString());
		editor.commit();
		
	}
	/**
	 * Returns the stored text without parsing it, so a malformed badge string comes back
	 * unchanged.
	 */
	public static String getUserBadgeString() {
		
		return preferences.getString("userBadgeString", defaultUserBadgeString);
	}
	public static void setRestCountdown(String restCountdown) {
		editor.putString("rest_countdown", restCountdown);
		editor.commit();
	}
	/**
	 * Same key as getWeightUnit and getUnitType, so the three always return the same value.
	 */
	public static String getDanwei() {

		return preferences.getString("danwei", defaultDanwei);
	}
	public static void setSharePlan(String sharePlan) {
		editor.putString("sharePlan", sharePlan);
		editor.commit();
	}
	public static String getGender() {
		return preferences.getString("gender", defaultGender);
	}
	/**
	 * Writes "showHideTrain" and leaves "hideTrain" alone, so only getShowHideTrain sees the
	 * change.
	 */
	public static void setShowHideTrain(String showHideTrain) {
		editor.putString("showHideTrain", showHideTrain);
		editor.commit();
	}
	public static String getUserHeight() {

		return preferences.getString("userHeight", defaultUserHeight);
	}
	public static void setSortTrain(String sortTrain) {
		editor.putString("sortTrain", sortTrain);
		editor.commit();
	}
	/**
	 * setCreateTime writes this same key, so the result is whatever setCreateTime or
	 * setUserInfoChangeTime committed last.
	 */
	public static String getUserInfoChangeTime() {


		return preferences.getString("userInfoChangeTime", defaultUserInfoChangeTime);
	}
	public static void setUserBadgeString(String userBadgeString) {
		editor.putString("userBadgeString", userBadgeString);
		editor.commit();
	}
	public static String getInitialWeight() {
		return preferences.getString("initialWeight", defaultInitialWeight);
		
	}
	/**
	 * Changes getDanwei, getWeightUnit and getUnitType at once.
	 */
	public static void setDanwei(String danwei) {
		editor.putString("danwei", danwei);
		editor.commit();
	}
	public static String getName() {

		return preferences.getString("name", defaultName);

	}
	public static void setUserHeight(String userHeight) {
		editor.putString("userHeight", userHeight);
		editor.commit();
	}
	public static String getOnemoreId() {
		return preferences.getString("onemoreid", defaultOnemoreId);
		
	}
	public static void setUserInfoChangeTime(String userInfoChangeTime) {
		editor.putString("userInfoChangeTime", userInfoChangeTime);
		editor.commit();

	}
	public static String getPhoneNumber() {
		// Reads and writes "phonenumber". Until that key is written, the fallback is whatever
		// "pnonenumber" held at class load, else null.
		return preferences.getString("phonenumber", defaultPhoneNumber);

	}
	public static void setInitialWeight(String initialWeight) {
		editor.putString("initialWeight", initialWeight);
		editor.commit();
	}
	public static String getRegisWeight() {
		return preferences.getString("regisWeight", defaultRegisWeight);

	}
	/**
	 * Stores the argument exactly as passed. No trimming happens here, despite the parameter name.
	 */
	public static void setName(String trim) {
		editor.putString("name", trim);
		editor.commit();
	}
	public static String getUserShowAllRecord() {

		return preferences.getString("userShowAllRecord", defaultUserShowAllRecord);
	}
	public static void setOnemoreId(String onemoreId) {
		editor.putString("onemoreid", onemoreId);
		editor.commit();
	}
	public static String getTargetWeight() {
		return preferences.getString("targetWeight", defaultTargetWeight);

	}
	/**
	 * Writes "phonenumber" and leaves "pnonenumber" as it was. Passing null removes "phonenumber",
	 * and getPhoneNumber then falls back to the load-time "pnonenumber" value.
	 */
	public static void setPhoneNumber(String phoneNumber) {
		editor.putString("phonenumber", phoneNumber);
		editor.commit();
	}
	public static String getUserTargetWeightChangeTime() {
		return preferences.getString("userTargetWeightChangeTime", defaultUserTargetWeightChangeTime);

	}
	public static void setRegisWeight(String regisWeight) {
		editor.putString("regisWeight", regisWeight);
		editor.commit();
	}
	public static String getUserTrainTimeTypes() {
		return preferences.getString("userTrainTimeTypes", defaultUserTrainTimeTypes);
	}
	public static void setUserShowAllRecord(String userShowAllRecord) {
		editor.putString("userShowAllRecord", userShowAllRecord);
		editor.commit();
	}
	public static String getUserTrainTotalWeightTypes() {
		return preferences.getString("userTrainTotalWeightTypes", defaultUserTrainTotalWeightTypes);
	}
	public static void setTargetWeight(String targetWeight) {
		editor.putString("targetWeight", targetWeight);
		editor.commit();
	}
	public static String getUuid() {
		return preferences.getString("uuid", defaultUuid);
	}
	public static void setUserTargetWeightChangeTime(
			String userTargetWeightChangeTime) {
		editor.putString("userTargetWeightChangeTime", userTargetWeightChangeTime);
		editor.commit();
	}
	public static void setActionBodyPart(String actionBodyPart) {
		editor.putString("actionBodyPart", actionBodyPart);
		editor.commit();
		
	}
	public static void setUserTrainTimeTypes(String userTrainTimeTypes) {
		editor.putString("userTrainTimeTypes", userTrainTimeTypes);
		editor.commit();
	}
	public static void setActionRecordingMethod(int actionRecordingMethod) {
		editor.putInt("actionRecordingMethod", actionRecordingMethod);
		editor.commit();
	}
	public static void setUserTrainTotalWeightTypes(
			String userTrainTotalWeightTypes) {
		editor.putString("userTrainTotalWeightTypes", userTrainTotalWeightTypes);
		editor.commit();
	}
	public static String getActionBodyPart() {
		return preferences.getString("actionBodyPart", defaultActionBodyPart);
	}
	public static void setAgreePrivacyInformation(
			String agreePrivacyInformation) {
		editor.putString("agreePrivacyInformation", agreePrivacyInformation);
		editor.commit();
	}
	/**
	 * Changes both getUuid and getUserId, which read this one key.
	 */
	public static void setUuid(String uuid) {
		editor.putString("uuid", uuid);
		editor.commit();
	}
	public static Integer getActionRecordingMethod() {
		// Boxed return type, but the result is never null because getInt falls back to an int. The
		// value is 2 if nothing was stored.
		return preferences.getInt("actionRecordingMethod", defaultActionRecordingMethod);
	}
	/**
	 * Stored with putInt, to match the getInt in getApplicationIcon and in the static block.
	 */
	public static void setApplicationIcon(int applicationIcon) {
		editor.putInt("applicationIcon", applicationIcon);
		editor.commit();
	}
	public static void setGender(String gender) {
		editor.putString("gender", gender);
		editor.commit();
	}
	/**
	 * Returns "no" until another string is stored under "agreePrivacyInformation".
	 */
	public static String getAgreePrivacyInformation() {
		return preferences.getString("agreePrivacyInformation", defaultAgreePrivacyInformation);
	}
	public static void setAutoUpdateTrain(String autoUpdateTrain) {
		editor.putString("autoUpdateTrain", autoUpdateTrain);
		editor.commit();
	}
	/**
	 * getInt throws ClassCastException if a non-int value sits under "applicationIcon". The result
	 * is 1 when nothing was stored.
	 */
	public static int getApplicationIcon() {
		return preferences.getInt("applicationIcon", defaultApplicationIcon);
	}
	public static void setBirthday(String birthday) {
		editor.putString("birthday", birthday);
		editor.commit();
	}
	public static String getAutoUpdateTrain() {
		return preferences.getString("autoUpdateTrain",
				defaultAutoUpdateTrain);
	}
	/**
	 * Writes the underscore key "broadcast_campaign", the same one getBroadcastCampaign and the
	 * static block read.
	 */
	public static void setBroadcastCampaign(String broadcastCampaign) {
		editor.putString("broadcast_campaign", broadcastCampaign);
		editor.commit();
	}
	public static String getBirthday() {
		return preferences.getString("birthday", defaultBirthday);
	}
	public static void setBroadcastLanguage(String broadcastLanguage) {
		editor.putString("broadcast_language", broadcastLanguage);
		editor.commit();
	}
	public static String getBroadcastCampaign() {
		return preferences.getString("broadcast_campaign",
				defaultBroadcastCampaign);
	}
	/**
	 * putInt, to match getBroadcastSpeed. Storing another type here would make both that getter
	 * and class loading throw.
	 */
	public static void setBroadcastSpeed(int broadcastSpeed) {
		editor.putInt("broadcastSpeed", broadcastSpeed);
		editor.commit();
	}
	/**
	 * Returns "zh" when nothing was stored under "broadcast_language".
	 */
	public static String getBroadcastLanguage() {
		return preferences.getString("broadcast_language",
				defaultBroadcastLanguage);
	}
	/**
	 * Each draftAction setter writes its own key. Passing null removes that key, which clears that
	 * part of the draft.
	 */
	public static void setDraftActionImagePath(String draftActionImagePath) {
		editor.putString("draftActionImagePath", draftActionImagePath);
		editor.commit();
	}
	public static int getBroadcastSpeed() {
		return preferences.getInt("broadcastSpeed",
				defaultBroadcastSpeed);
	}
	public static void setDraftActionInstrumentId(String draftActionInstrumentId) {
		// Stores under "draftActionInsrumentId", the same spelling read at class load. Keep both
		// in step.
		editor.putString("draftActionInsrumentId", draftActionInstrumentId);
		editor.commit();
	}
	public static String getExerciseCountdown() {
		// "exersice_countdown" is the stored key, shared with setExerciseCountdown, so keep this
		// spelling.
		return preferences.getString("exersice_countdown",
				defaultExerciseCountdown);
	}
	public static void setDraftActionName(String draftActionName) {
		editor.putString("draftActionName", draftActionName);
		editor.commit();
	}
	public static String getFitnessYears() {
		return preferences.getString("fitnessYears", defaultFitnessYears);
	}
	public static void setDraftActionRemark(String draftActionRemark) {
		editor.putString("draftActionRemark", draftActionRemark);
		editor.commit();
	}
	/**
	 * Returns null until a head image is stored, unless one was present at class load.
	 */
	public static String getHeadImage() {
		return preferences.getString("headimage", defaultHeadImage);

	}
	public static void setDraftActionSecMuscleId(String draftActionSecMuscleId) {
		editor.putString("draftActionSecMuscleId", draftActionSecMuscleId);
		editor.commit();
	}
	public static String getIfButtonVibration() {
		return preferences.getString("ifButtonVibration",
				defaultIfButtonVibration);
	}
	public static void setDraftActionVideoPath(String draftActionVideoPath) {
		editor.putString("draftActionVideoPath", draftActionVideoPath);
		editor.commit();
	}
	public static String getInsertDeviceFromJson() {
		return preferences.getString("insertDeviceFromJson",
				defaultInsertDeviceFromJson);
	}
	public static void setExerciseCountdown(String exerciseCountdown) {
		editor.putString("exersice_countdown", exerciseCountdown);
		editor.commit();
	}
	public static String getInsertMuscleFromJson() {
		return preferences.getString("insertMuscleFromJson",
				defaultInsertMuscleFromJson);

	}
	public static void setFitnessYears(String fitnessYears) {
		editor.putString("fitnessYears", fitnessYears);
		editor.commit();
	}
	/**
	 * Reads the key spelled "insertSoprtFormJson", which matches what setInsertSportFormJson
	 * writes.
	 */
	public static String getInsertSportFormJson() {
		return preferences.getString("insertSoprtFormJson",
				defaultInsertSportFormJson);

	}
	public static void setHeadImage(String headImage) {
		editor.putString("headimage", headImage);
		editor.commit();
	}
	public static String getInsertSportGroupData() {
		return preferences.getString("insertSportGroupData",
				defaultInsertSportGroupData);
	
	}
	public static void setIfButtonVibration(String ifButtonVibration) {
		editor.putString("ifButtonVibration", ifButtonVibration);
		editor.commit();
	}
	public static String getInsertSportItemData() {
		return preferences.getString("insertSportItemData",
				defaultInsertSportItemData);

	}
	public static void setInsertDeviceFromJson(String insertDeviceFromJson) {
		editor.putString("insertDeviceFromJson", insertDeviceFromJson);
		editor.commit();
	}
	/**
	 * Like the other insert flags, this returns "no" until a setter stores another string. The
	 * getter does not interpret the text.
	 */
	public static String getInsertTrainProgramData() {
		return preferences.getString("insertTrainProgramData",
				defaultInsertTrainProgramData);
	}
	public static void setInsertMuscleFromJson(String muscleFromJson) {
		editor.putString("insertMuscleFromJson",
				muscleFromJson);
		editor.commit();
	}
	public static String getInsertTrainWithWeekData() {
		return preferences.getString("insertTrainWithWeekData",
				defaultInsertTrainWithWeekData);
	
	}
	public static void setInsertSportFormJson(String insertSportFormJson) {
		editor.putString("insertSoprtFormJson",
				insertSportFormJson);
		editor.commit();
	}
	public static String getInsertWeekProgramData() {
		return preferences.getString("insertWeekProgramData",
				defaultInsertWeekProgramData);
		
	}
	public static void setInsertSportGroupData(String insertSportGroupData) {
		editor.putString("insertSportGroupData",
				insertSportGroupData);
		editor.commit();
	}
	public static int getIntervalTime() {
		// Returns 60 when nothing was stored.
		return preferences.getInt("intervalTime",defaultIntervalTime);

	}
	public static void setInsertSportItemData(String insertSportItemData) {
		editor.putString("insertSportItemData",
				insertSportItemData);
		editor.commit();
	}
	public static String getIntroduction() {
		return preferences.getString("introduction", defaultIntroduction);

	}
	public static void setInsertTrainProgramData(
			String insertTrainProgramData) {
		editor.putString("insertTrainProgramData",
				insertTrainProgramData);
		editor.commit();
		
	}
	public static Boolean isFirstUpdate() {
		// Boxed, but never null. It stays true until setFirstUpdate stores false.
		return preferences.getBoolean("isFirstUpdate",defaultFirstUpdate);

	}
	public static void setInsertTrainWithWeekData(
			String insertTrainWithWeekData) {
		editor.putString("insertTrainWithWeekData",
				insertTrainWithWeekData);
		editor.commit();
	}
	public static String getLocationCity() {
		return preferences.getString("locationCity", defaultLocationCity);

	}
	public static void setInsertWeekProgramData(String insertWeekProgramData) {
		editor.putString("insertWeekProgramData",
				insertWeekProgramData);
		editor.commit();
	}
	public static String getLocationCountry() {
		return preferences.getString("locationCountry", defaultLocationCountry);

	}
	/**
	 * putInt, to match getIntervalTime's getInt. A value of another type stored under
	 * "intervalTime" would make that getter and class loading throw.
	 */
	public static void setIntervalTime(int intervalTime) {
		editor.putInt("intervalTime",intervalTime);
		editor.commit();
	}
	public static String getUserId() {
		// The user id is the uuid; getUserId and getUuid read the same key.
		return preferences.getString("uuid", defaultUuid);
	}
	public static int getAccountState() {
		// The login status under another name: 0 means logged in.
		return preferences.getInt("loginstatus", defaultLoginStatus);
	}
	/**
	 * Returns exactly what getLoginStatus returns, from the same key and with the same fallback.
	 */
	public static int getLoginState() {
		return preferences.getInt("loginstatus", defaultLoginStatus);
	}
	public static int getSyncState() {
		// Syncing runs only while logged in, so this is the login status too.
		return preferences.getInt("loginstatus", defaultLoginStatus);
	}
	public static String getWeightUnit() {
		// The unit is stored as "danwei": "1" for kilograms, else pounds.
		return preferences.getString("danwei", defaultDanwei);
	}
	/**
	 * Same read as getDanwei and getWeightUnit.
	 */
	public static String getUnitType() {
		return preferences.getString("danwei", defaultDanwei);
	}
	/**
	 * null until setCurrentWeight stores a value, unless one existed at class load.
	 */
	public static String getCurrentWeight() {
		return preferences.getString("currentWeight", defaultCurrentWeight);
	}
	/**
	 * Weights are kept as strings. No parsing or unit conversion happens here.
	 */
	public static void setCurrentWeight(String currentWeight) {
		editor.putString("currentWeight", currentWeight);
		editor.commit();
	}
	/**
	 * false unless true is stored under "refreshUserInfo".
	 */
	public static boolean shouldRefreshUserInfo() {
		return preferences.getBoolean("refreshUserInfo", defaultRefreshUserInfo);
	}
	/**
	 * Returns "no" until setOverviewOrderInitialized stores another string.
	 */
	public static String getOverviewOrderInitialized() {
		return preferences.getString("overviewOrderInitialized", defaultOverviewOrderInitialized);
	}
	public static void setOverviewOrderInitialized(String overviewOrderInitialized) {
		editor.putString("overviewOrderInitialized", overviewOrderInitialized);
		editor.commit();
	}
	/**
	 * Reads back a map saved by putJsonMap, in the saved order. Nothing saved, or a value that is
	 * not such a JSON array, reads as an empty map.
	 */
	public static LinkedHashMap<String, String> getLinkedHashMap(String key) {
		// A new map is built on each call, so callers can change it without touching the stored
		// text.
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		try {
			// Example: stored text "[{\"a\":\"1\"}]" gives {a=1}, and a missing key uses "[{}]"
			// and gives an empty map. Text of "[]" or text that is not JSON throws JSONException
			// and also gives an empty map. A non-String value stored under the key throws
			// ClassCastException, which is not caught.
			JSONObject jsonObject = new JSONArray(preferences.getString(key, "[{}]")).getJSONObject(0);
			Iterator<String> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String name = keys.next();
				// If getString throws partway through, the entries already put stay in the map
				// that is returned.
				map.put(name, jsonObject.getString(name));
			}
		} catch (JSONException e) {

		}
		return map;
	}
	// Profile fields that only registration and the profile sync write.
	public static void setAddress(String address) {
		editor.putString("address", address);
		editor.commit();
	}
	/**
	 * Like the other profile setters here, this writes a key that the static block never reads, so
	 * there is no load-time fallback for it.
	 */
	public static void setHomeland(String homeland) {
		editor.putString("homeland", homeland);
		editor.commit();
	}
	public static void setCarry(String carry) {
		editor.putString("carry", carry);
		editor.commit();
	}
	public static void setBlood(String blood) {
		editor.putString("blood", blood);
		editor.commit();
	}
	public static void setIllness(String illness) {
		editor.putString("illness", illness);
		editor.commit();
	}
	public static void setAllergy(String allergy) {
		editor.putString("allergy", allergy);
		editor.commit();
	}
	/** The profile's creation time, which is its first change time: the sync compares that key. */
	public static void setCreateTime(String createTime) {
		// Shares the key with setUserInfoChangeTime, so each setter overwrites the other. A null
		// argument removes the key.
		editor.putString("userInfoChangeTime", createTime);
		editor.commit();
	}
	public static void setNewUserFlag(String newUserFlag) {
		editor.putString("newUserFlag", newUserFlag);
		editor.commit();
	}
	/**
	 * Stored as a string under "addressUpdate". A null argument removes the key.
	 */
	public static void setAddressUpdate(String addressUpdate) {
		editor.putString("addressUpdate", addressUpdate);
		editor.commit();
	}
}
