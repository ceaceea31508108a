package com.obrevio.android.onemore.sync;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.Instrumented;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Reconciles the locally stored training programs with the rows fetched from the server for the
 * current user. All work runs inside HistoryTask on the shared database handle.
 */
@Instrumented
public class SportDataImporter {
	private SQLiteDatabase database;
	private Context context;
	private List<String[]> itemRows = new ArrayList<String[]>();
	private List<String> itemIds = new ArrayList<String>();
	private List<String> itemNames = new ArrayList<String>();
	private ExtraTask uploadTask = new ExtraTask();

	/**
	 * One sync pass. Server rows first decide deletes, downloads and uploads, and then local
	 * programs that no server row settled are pushed up.
	 */
	@Instrumented
	public class HistoryTask implements Runnable{
		@Override
		public void run() {
			// The lists are instance fields, so they are emptied first. Otherwise ids left from an
			// earlier pass would be matched or uploaded again.
			itemRows.clear();
			itemIds.clear();
			itemNames.clear();
			if (UserPreferences.getLoginStatus()==0) {

				SimpleDateFormat sDateFormat    =   new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				sDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
				sDateFormat.format(new Date());
				if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
					// Offline, itemRows stays empty, so only the final upload phase runs, and its
					// network checks skip every send.
					itemRows = DBUtil.getUserProgramData(UserPreferences.getUuid());
				}

				// Both lists start with the same local ids of non-week programs. itemNames stays
				// fixed for matching, while itemIds loses each id once it is settled; whatever
				// remains is uploaded at the end.
				Cursor cursor = database.rawQuery("select " + "onlyoneid"+ " from trainprogram where isweek=?",new String[]{"no"});
				if(cursor != null && cursor.getCount() > 0){
					while (cursor.moveToNext()) {
						String id = cursor.getString(0);
						itemIds.add(id);
						itemNames.add(id);
					}
				}

				if (cursor != null) {
					cursor.close();
				}

				if (itemRows.size()>0) {
					for (int i = 0; i < itemRows.size(); i++) {
						String onlyOnIds = "";
						int vemo = 0;
						// Status "yes" removes the local copy. The server row itself is deleted
						// only when judgeDateDifference gives 90 or more for its time and the
						// device is online.
						if (itemRows.get(i)[5].equals("yes")) {



							if (MethodCollectionUtil.judgeDateDifference(itemRows.get(i)[3].replace("T"," "))>=90) {
								if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
									DBUtil.deleteUserProgramData(itemRows.get(i)[0],UserPreferences.getUuid());
								}
							}

							if (itemIds.size()>0) {
								for (int j2 = 0; j2 < itemIds.size(); j2++) {

									// preset program ids on the server carry the user's 36-character uuid as prefix
									if (itemRows.get(i)[0].substring(0, 36).equals(UserPreferences.getUuid())) {
										onlyOnIds = itemRows.get(i)[0].substring(36);
									}else{
										onlyOnIds = itemRows.get(i)[0];
									}

									Cursor cursor02 = database.rawQuery("select isweek from trainprogram where onlyoneid=?", new String[]{onlyOnIds});

									if (cursor02 !=null&&cursor02.getCount()>0) {

										while (cursor02.moveToNext()) {
											// Programs marked as week programs are never deleted
											// in this loop.
											if (cursor02.getString(0).equals("yes")) {
												continue;
											}
											if (itemIds.get(j2).equals(onlyOnIds)) {
												// The sport item ids are read before the program row
												// is deleted, since that row holds the "&"-separated
												// list. Each item's groups are deleted with it.
												Cursor cursor2 = database.rawQuery("select sportitemid from trainprogram where onlyoneid=?", new String[]{onlyOnIds});
												if(cursor2 != null && cursor2.getCount() > 0){
													while (cursor2.moveToNext()) {
														String sportItemIds = cursor2.getString(0);
														String[] sportitemidsStrings = sportItemIds.split("&");
														for (int l = 0; l < sportitemidsStrings.length; l++) {
															database.execSQL("delete from sportitem where onlyoneid=?", new String[]{sportitemidsStrings[l]});
															database.execSQL("delete from sportgroup where sportitem=?", new String[]{sportitemidsStrings[l]});
														}
													}
												}
												database.execSQL("delete from trainprogram where onlyoneid=?", new String[]{onlyOnIds});

												if (cursor2 != null) {
													cursor2.close();
												}
											}
										}

									}
									if (cursor02 != null) {
										cursor02.close();
									}
								}
							}
							// Marks the row as handled so the import step below skips it.
							vemo = 1;

						}else if (itemRows.get(i)[5].equals("delete")) {
							// Status "delete" is only marked as handled; nothing is removed
							// locally.
							vemo = 1;
						}else{

							String time = "";
							if (itemNames.size()>0) {
								for (int j = 0; j < itemNames.size(); j++) {

									// Prefixed ids are compared by the part after the 36-character
									// uuid, which is also the id the local copy is saved under.
									if (itemRows.get(i)[0].length()>9&&itemRows.get(i)[0].substring(0, 36).equals(UserPreferences.getUuid())) {
										if (itemRows.get(i)[0].substring(36).equals(itemNames.get(j))) {
											vemo +=1;

											Cursor cursor1 = database.rawQuery("select " + "changetime"+ " from trainprogram where onlyoneid=?", new String[]{itemNames.get(j)});
											if (cursor1 !=null&&cursor1.getCount()>0) {

												while (cursor1.moveToNext()) {
													time = cursor1.getString(0);

												}

												// A result of 3 stores the server copy locally, and
												// 1 uploads the local copy. Any other result leaves
												// both sides as they are, and the id stays in
												// itemIds for the final phase.
												int p = MethodCollectionUtil.getTimeCompareSize(time.replace("T", " "), itemRows.get(i)[3].replace("T", " "));
												if (p==3) {

													saveTrainProgram(itemRows.get(i),itemRows.get(i)[0].substring(36));

													itemIds.remove(itemNames.get(j));
												}else if (p==1) {

													uploadTrainProgram(itemNames.get(j), "initData");
													itemIds.remove(itemNames.get(j));
												}
											}

											if (cursor1 !=null) {
												cursor1.close();
											}

										}
									}else{
										if (itemRows.get(i)[0].equals(itemNames.get(j))) {
											vemo +=1;


											Cursor cursor2 = database.rawQuery("select " + "changetime"+ " from trainprogram where onlyoneid=?", new String[]{itemNames.get(j)});
											if (cursor2 !=null&&cursor2.getCount()>0) {

												while (cursor2.moveToNext()) {
													time = cursor2.getString(0);

												}

												int p = MethodCollectionUtil.getTimeCompareSize(time.replace("T", " "), itemRows.get(i)[3].replace("T", " "));
												if (p==3) {

													saveTrainProgram(itemRows.get(i),itemRows.get(i)[0]);
													itemIds.remove(itemNames.get(j));
												}else if (p==1) {

													uploadTrainProgram(itemNames.get(j), "customize");
													itemIds.remove(itemNames.get(j));
												}
											}

											if (cursor2 !=null) {
												cursor2.close();
											}
										}
									}

								}
							}


						}
						// No local program matched this row, so it is imported. Ids longer than 36
						// characters are treated as uuid-prefixed presets, and shorter ones as
						// custom programs.
						if (vemo==0) {

							if (itemRows.get(i)[0].length()>36) {

								if ((!itemNames.contains(itemRows.get(i)[0].substring(36)))&&(!itemRows.get(i)[5].equals("yes"))) {
									importRecord(itemRows.get(i),"initData");
								}
							}else{
								if (!itemNames.contains(itemRows.get(i)[0])) {
									importRecord(itemRows.get(i),"customize");
								}
							}

						}
					}
				}

				// Only programs whose column 7 is "-1" or "initData" are uploaded; a null value is
				// left alone.
				if (itemIds.size()>0) {
					for (int i = 0; i < itemIds.size(); i++) {

						Cursor cursor1 = database.rawQuery("select * from trainprogram where onlyoneid=? and isweek=?", new String[]{itemIds.get(i),"no"});

						if (cursor1 !=null&&cursor1.getCount()>0) {
							while (cursor1.moveToNext()) {
								if (cursor1.getString(7) == null) {

								}else if (cursor1.getString(7).equals("-1")) {

									Cursor cursor = database.rawQuery("select * from trainprogram where onlyoneid=?", new String[]{itemIds.get(i)});

									if (cursor !=null&&cursor.getCount()>0) {
										while (cursor.moveToNext()) {
											// The list is positional with 13 entries. Null columns
											// 3, 11 and 12 are sent as "", "no" and "0".
											List<String> trainInfo = new ArrayList<String>();
											trainInfo.add(itemIds.get(i));
											trainInfo.add(UserPreferences.getUuid());
											trainInfo.add(cursor.getString(2));
											trainInfo.add(cursor.getString(1));
											trainInfo.add(cursor.getString(8));
											trainInfo.add("no");
											String programName = "";
											try {
												// URLEncoder encodes a space as "+", so "Leg Day"
												// becomes "Leg+Day" and then "Leg%20Day".
												programName =  URLEncoder.encode(cursor.getString(5), "UTF-8").replace("+", "%20");
											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											}

											String decrip = "";
											try {
												decrip =  URLEncoder.encode(cursor.getString(6), "UTF-8").replace("+", "%20");
											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											}
											trainInfo.add(programName);
											trainInfo.add(decrip);

											if (cursor.getString(3) == null) {
												trainInfo.add("");
											}else{
												trainInfo.add(cursor.getString(3));
											}
											trainInfo.add(cursor.getString(9));

											trainInfo.add(MethodCollectionUtil.changeProgramDataToJson(database, itemIds.get(i)));
											if (cursor.getString(11) == null) {
												trainInfo.add("no");
											}else{
												trainInfo.add(cursor.getString(11));
											}
											if (cursor.getString(12) == null) {
												trainInfo.add("0");
											}else{
												trainInfo.add(cursor.getString(12));
											}
											//upload
											if (!SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
												continue;
											}

											if (DBUtil.judgeProgramIsExist(UserPreferences.getUuid(),itemIds.get(i)) !=null) {
												String response1 = DBUtil.updateTrianProgram(trainInfo);
												if (response1.equals("1")) {
													// The row is marked uploaded only when the server
													// answers "1".
													database.execSQL("update trainprogram set upload=? where onlyoneid=?", new String[]{"1",itemIds.get(i)});
												}

											}else{
												String response = DBUtil.insertTrianProgram(trainInfo);
												if (response.equals("1")) {
													database.execSQL("update trainprogram set upload=? where onlyoneid=?", new String[]{"1",itemIds.get(i)});
												}

											}
										}
									}

									if (cursor !=null) {
										cursor.close();
									}
								}else if(cursor1.getString(7).equals("initData") && !cursor1.getString(1).equals("1970-01-01T00:00:00")){
									// Programs of type initData are sent under the uuid-prefixed
									// id. Those whose column 1 still holds 1970-01-01T00:00:00 are
									// skipped.
									Cursor cursor = database.rawQuery("select * from trainprogram where onlyoneid=?", new String[]{itemIds.get(i)});

									if (cursor !=null&&cursor.getCount()>0) {
										while (cursor.moveToNext()) {
											List<String> trainInfo = new ArrayList<String>();
											trainInfo.add(UserPreferences.getUuid()+itemIds.get(i));
											trainInfo.add(UserPreferences.getUuid());
											trainInfo.add(cursor.getString(2));
											trainInfo.add(cursor.getString(1));
											trainInfo.add(cursor.getString(8));
											trainInfo.add("no");
											String programName = "";
											try {
												programName =  URLEncoder.encode(cursor.getString(5), "UTF-8").replace("+", "%20");
											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											}

											String decrip = "";
											try {
												decrip =  URLEncoder.encode(cursor.getString(6), "UTF-8").replace("+", "%20");
											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											}
											trainInfo.add(programName);
											trainInfo.add(decrip);

											if (cursor.getString(3) == null) {
												trainInfo.add("");
											}else{
												trainInfo.add(cursor.getString(3));
											}
											trainInfo.add(cursor.getString(9));

											trainInfo.add(MethodCollectionUtil.changeProgramDataToJson(database, itemIds.get(i)));
											if (cursor.getString(11) == null) {
												trainInfo.add("no");
											}else{
												trainInfo.add(cursor.getString(11));
											}
											if (cursor.getString(12) == null) {
												trainInfo.add("0");
											}else{
												trainInfo.add(cursor.getString(12));
											}
											//upload

											if (!SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
												continue;
											}

											if (DBUtil.judgeProgramIsExist(UserPreferences.getUuid(),UserPreferences.getUuid() + itemIds.get(i)) !=null) {
												DBUtil.updateTrianProgram(trainInfo);
											}else{
												DBUtil.insertTrianProgram(trainInfo);
											}
										}
									}

									if (cursor !=null) {
										cursor.close();
									}
								}

							}
						}

						if (cursor1 != null) {
							cursor1.close();
						}
					}
				}

				// The callback fires only for login status 0, after both phases, even when nothing
				// was synced.
				AppDataManager.Callback callback = AppDataManager.getInstance().getCallback();
				if (callback != null) {
					callback.onSyncFinished();
				}

			}
		}
	}

}
