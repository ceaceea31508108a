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
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the working state for WeekSyncTask. The lists are instance fields that each run reuses and
 * clears at its start.
 */
@Instrumented
public class SportDataImporter {
	

	private DownloadTask syncTask = new DownloadTask();
    private List<String> cachedIds = new ArrayList<String>();

    private HistorySyncTask uploadTask = new HistorySyncTask();
	
    /**
     * Server week-program rows. In the code, [0] is the server id, [3] is a changetime with a "T"
     * separator, and [7] is a status ("yes", "delete" or other).
     */
    private List<String[]> logRows = new ArrayList<String[]>();

    /**
     * Local ids still waiting to be reconciled. Ids are removed as they are merged, and whatever
     * is left goes to the upload pass.
     */
    private List<String> logIds = new  ArrayList<String>();
    private Context context;
	private SQLiteDatabase database;

    /**
     * The full set of local ids at the start of the run. Unlike logIds it never shrinks, so
     * lookups see every local row.
     */
    private List<String> idNames = new ArrayList<>();


	/**
	 * Merges the user's week programs on the server with the local weekprogram table.
	 */
	@Instrumented
	public class WeekSyncTask implements Runnable {

		@Override
		public void run() {
			//week program
			logRows.clear();
			logIds.clear();
            idNames.clear();
			// The whole sync, including the listener call at the end, runs only when
			// getLoginStatus() is 0.
			if (UserPreferences.getLoginStatus() == 0) {
				if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
					// With no network, logRows stays empty after the clear. The merge loop is then
					// skipped and every local id reaches the upload pass.
					logRows = DBUtil.getUserWeekData(UserPreferences.getUuid());
				}

				Cursor idCursor = database.rawQuery("select onlyoneid from weekprogram", null);
				if (null != idCursor && idCursor.getCount() > 0) {
					while (idCursor.moveToNext()) {
						logIds.add(idCursor.getString(0));
                        idNames.add(idCursor.getString(0));
					}
				}
				if (null != idCursor) {
					idCursor.close();
				}


				int rowSize = logRows.size();

				if (rowSize > 0) {
                    String trainChangetime = "";
					for (int i = 0; i < rowSize; i++) {
						boolean isProgram = false;
						// A "yes" row is removed locally whatever its age. The server copy is also
						// deleted once it is 90 or more days old.
						if (logRows.get(i)[7].equals("yes")) {

							isProgram = true;
							if (MethodCollectionUtil.judgeDateDifference(logRows.get(i)[3].replace("T", " ")) >= 90) {
								if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
									DBUtil.deleteUserWeekData(logRows.get(i)[0], UserPreferences.getUuid());
								}
							}

							//delete week program with its train programs and hiits
							if (logIds.size() > 0) {
								for (int j = 0; j < logIds.size(); j++) {

									String temp;
									// Server ids for a built-in program are the user's
									// 36-character uuid followed by the local id, so the prefix is
									// stripped before comparing.
									if (logRows.get(i)[0].substring(0, 36).equals(UserPreferences.getUuid())) {
										temp = logRows.get(i)[0].substring(36);
									} else {
										temp = logRows.get(i)[0];
									}
									if (logIds.get(j).equals(temp)) {
										Cursor weekContainCursor = database.query("weekprogram", new String[]{"trainprogramid", "hiitid"},
												"onlyoneid = ?",
												new String[]{temp}, null, null, null);
										String trainIdStr = "";
										String hiitIdStr = "";
										// If several rows match, the last non-null value of each
										// column wins.
										while (weekContainCursor.moveToNext()) {
											if (weekContainCursor.getString(weekContainCursor.getColumnIndex("trainprogramid")) != null) {
												trainIdStr = weekContainCursor.getString(weekContainCursor.getColumnIndex("trainprogramid"));
											}
											if (weekContainCursor.getString(weekContainCursor.getColumnIndex("hiitid")) != null) {
												hiitIdStr = weekContainCursor.getString(weekContainCursor.getColumnIndex("hiitid"));
											}
										}
										if (null != weekContainCursor) {
											weekContainCursor.close();
										}

										// Both id lists are "&"-joined. An empty string means
										// there are no train programs or hiits to remove.
										int len = trainIdStr.length();
										int len2 = hiitIdStr.length();
										if (len > 0) {
											List<String> trainlist = new ArrayList<>();
											trainlist.addAll(Arrays.asList(trainIdStr.split("&")));
											int trainsize = trainlist.size();
											if (trainsize > 0) {
												for (int k = 0; k < trainsize; k++) {
													// The item ids are read before the trainprogram row
													// is deleted, because that row is the only place
													// they are listed.
													Cursor cursor3 = database.rawQuery("select sportitemid from trainprogram where onlyoneid=?", new String[]{trainlist.get(k)});
													if (null != cursor3 && cursor3.getCount() > 0) {
														while (cursor3.moveToNext()) {
															String[] idStr = cursor3.getString(cursor3.getColumnIndex("sportitemid")).split("&");
															int len4 = idStr.length;
															for (int m = 0; m < len4; m++) {
																database.execSQL("delete from sportitem where onlyoneid=?", new String[]{idStr[m]});
																// A sportgroup row is keyed by its sportitem, so it
																// is removed along with the item.
																database.execSQL("delete from sportgroup where sportitem=?", new String[]{idStr[m]});
															}
														}
													}
													database.execSQL("delete from trainprogram where onlyoneid=?", new String[]{trainlist.get(k)});
													if (null != cursor3) {
														cursor3.close();
													}
												}

											}
										}
										if (len2 > 0) {
											List<String> hiitlist = new ArrayList<>();
											hiitlist.addAll(Arrays.asList(hiitIdStr.split("&")));
											int hiitsize = hiitlist.size();
											if (hiitsize > 0) {
												for (int k = 0; k < hiitsize; k++) {
													Cursor cursor2 = database.rawQuery("select hiititemid from hiit where onlyoneid=?", new String[]{hiitlist.get(k)});
													if (null != cursor2 && cursor2.getCount() > 0) {
														while (cursor2.moveToNext()) {
															String[] idStr = cursor2.getString(cursor2.getColumnIndex("hiititemid")).split("&");
															int len4 = idStr.length;
															for (int m = 0; m < len4; m++) {
																database.execSQL("delete from hiititem where onlyoneid=?", new String[]{idStr[m]});

															}
														}
													}
													database.execSQL("delete from hiit where onlyoneid=?", new String[]{hiitlist.get(k)});
													if (null != cursor2) {
														cursor2.close();
													}
												}

											}
										}
										// The weekprogram row goes last because its trainprogramid
										// and hiitid columns were needed above. Its id stays in
										// logIds, but the upload pass finds no row for it and
										// skips it.
										database.execSQL("delete from weekprogram where onlyoneid=?", new String[]{(String) logIds.get(j)});
									}
								}
							}
						} else if (logRows.get(i)[7].equals("delete")) {
							// A "delete" row is only marked as handled. It is neither deleted
							// locally nor inserted.
							isProgram = true;
						}

						if (!isProgram) {
                            if (idNames.size() > 0) {
                                int idNameSize = idNames.size();
                                boolean isCustom = false;
                                for (int j = 0; j < idNameSize; j++) {
                                    if (logRows.get(i)[0].substring(0, 36).equals(UserPreferences.getUuid())) {

                                        if (logRows.get(i)[0].substring(36).equals(idNames.get(j))) {
                                            isCustom = true;
                                            // trainChangetime is declared outside the row loop, so
                                            // if the query returns no rows, a value from an
                                            // earlier row is kept.
                                            Cursor dateCursor = database.rawQuery("select changetime from weekprogram where onlyoneid=?", new String[]{idNames.get(j)});
                                            if (null != dateCursor && dateCursor.getCount() > 0) {
                                                while (dateCursor.moveToNext()) {
                                                    trainChangetime = dateCursor.getString(dateCursor.getColumnIndex("changetime"));
                                                }
                                                // The local time is passed first and the server time
                                                // second. A result of 3 downloads and 1 uploads. Any
                                                // other result leaves the id in logIds for the
                                                // upload pass.
                                                int result = MethodCollectionUtil.getTimeCompareSize(trainChangetime.replace("T", " "), logRows.get(i)[3].replace("T", " "));
                                                if (result == 3) {//download
                                                    updateWeekProgram(logRows.get(i), logRows.get(i)[0].substring(36));
                                                    // The id is dropped from logIds so the upload pass
                                                    // below does not send it again. remove(Object)
                                                    // removes the first equal string.
                                                    logIds.remove(idNames.get(j));
                                                } else if (result == 1) {

                                                    // A prefixed id is uploaded as "initData", an
                                                    // unprefixed one as "customize".
                                                    uploadWeekProgram(idNames.get(j), "initData");
                                                    logIds.remove(idNames.get(j));
                                                }
                                            }
                                            if (null != dateCursor) {
                                                dateCursor.close();
                                            }
                                        }


                                    } else {
                                        if (logRows.get(i)[0].equals(idNames.get(j))) {
                                            isCustom = true;
                                            Cursor dateCursor = database.rawQuery("select changetime from weekprogram where onlyoneid=?", new String[]{idNames.get(j)});
                                            if (null != dateCursor && dateCursor.getCount() > 0) {
                                                while (dateCursor.moveToNext()) {
                                                    trainChangetime = dateCursor.getString(dateCursor.getColumnIndex("changetime"));
                                                }
                                                int result = MethodCollectionUtil.getTimeCompareSize(trainChangetime.replace("T", " "), logRows.get(i)[3].replace("T", " "));
                                                if (result == 3) {//download
                                                    updateWeekProgram(logRows.get(i), logRows.get(i)[0]);
                                                    logIds.remove(idNames.get(j));
                                                } else if (result == 1) { //upload
                                                    uploadWeekProgram(idNames.get(j), "customize");
                                                    logIds.remove(idNames.get(j));
                                                }
                                            }
                                            if (null != dateCursor) {
                                                dateCursor.close();
                                            }


                                        }
                                    }
                                }

                                if (!isCustom) {
                                    // With no local match, an id longer than 36 characters is
                                    // treated as uuid-prefixed and stored locally under its
                                    // suffix. The contains check avoids a second insert.
                                    if (logRows.get(i)[0].length() > 36) {
                                        if (!idNames.contains(logRows.get(i)[0].substring(36))) {
                                            String id = logRows.get(i)[0].substring(36);
                                            insertWeekProgram(logRows.get(i), "initData", id);
                                        }
                                    } else {
                                        if (!idNames.contains(logRows.get(i)[0])){
                                            insertWeekProgram(logRows.get(i), "customize", logRows.get(i)[0]);
                                        }

                                    }
                                }
                            } else {
                                // With no local rows at all, every server row that is not "yes" or
                                // "delete" is inserted.
                                if (logRows.get(i)[0].length() > 36) {
                                    String id = logRows.get(i)[0].substring(36);
                                    insertWeekProgram(logRows.get(i), "initData", id);
                                } else {
                                    insertWeekProgram(logRows.get(i), "customize", logRows.get(i)[0]);
                                }
                            }

                        }
                    }
				}


				//upload weekprogram
				if (logIds.size() > 0) {

					int unuUsedSize = logIds.size();
					for (int i = 0; i < unuUsedSize; i++) {
						String uuid = UserPreferences.getUuid();
						Cursor weekProgramCursor = database.rawQuery("select upload,changetime,createtime,starttime,endtime,image,name,remark,trainprogramid,hiitid,isfolder,showorhide,ishide,hideforself,autostartnext from weekprogram where onlyoneid=?", new String[]{logIds.get(i)});
						if (null != weekProgramCursor && weekProgramCursor.getCount() > 0) {
							String changetimeStr = "";
							String createTime = "";
							String starttimeStr = "";
							String endtimeStr = "";
							String imageStr = "";
							String nameStr = "";
							String detailStr = "";
							String trainprogramidStr = "";
							String hiitidStr = "";
							String uploadStr = "";
							String isfolderStr = "";
							String showorhideStr = "";
							String ishideStr = "";
							String hideForSelf = "";
							String autostartNextStr = "";

							while (weekProgramCursor.moveToNext()) {
								uploadStr = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("upload"));
								changetimeStr = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("changetime"));
								createTime = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("createtime"));
								starttimeStr = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("starttime"));
								endtimeStr = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("endtime"));
								imageStr = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("image"));
								nameStr = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("name"));
								detailStr = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("remark"));
								trainprogramidStr = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("trainprogramid"));
								hiitidStr = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("hiitid"));
								isfolderStr = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("isfolder"));
								showorhideStr = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("showorhide"));
								ishideStr = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("ishide"));
								hideForSelf = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("hideforself"));
								autostartNextStr = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("autostartnext"));

							}

							// "[]" is sent when the row lists no hiits or train programs.
							String hiitJsonStr = "[]";
							String trainJsonStr = "[]";
							if (null != hiitidStr && hiitidStr.length() > 0) {
								hiitJsonStr = MethodCollectionUtil.changeHiitToJson(database, hiitidStr.split("&"), hiitidStr.split("&").length);
							}
							if (null != trainprogramidStr && trainprogramidStr.length() > 0) {
								int traincount = 0;
								if (trainprogramidStr.length() > 0) {
									traincount = trainprogramidStr.split("&").length;
								}
								trainJsonStr = MethodCollectionUtil.changeTrainToJson(database, trainprogramidStr.split("&"), traincount);
							}

							String temp2Name = "";
							String temp2Detail = "";
							try {
								// Spaces become "%20" instead of the "+" that URLEncoder produces.
								// If an exception occurs here, any field not yet encoded stays
								// empty.
								temp2Name = URLEncoder.encode(nameStr, "UTF-8").replace("+", "%20");
								temp2Detail = URLEncoder.encode(detailStr, "UTF-8").replace("+", "%20");
							} catch (Exception e) {
								e.printStackTrace();
							}

							// Null columns are sent as empty strings. hideForSelf and
							// autostartNext default to "no" below.
							if (starttimeStr == null) {
								starttimeStr = "";
							}

							if (endtimeStr == null) {
								endtimeStr = "";
							}
							if (imageStr == null) {
								imageStr = "";
							}

							// The list is positional, so the order of the adds must not change.
							List<String> list = new ArrayList<>();
							// A row with upload "-1" is sent under its plain local id. It is
							// marked "1" only when the server insert returns "1", so a failed
							// insert is retried on the next run.
							if (uploadStr.equals("-1")) {
								String temp = (String) logIds.get(i);
								list.clear();
								list.add(temp);
								list.add(uuid);
								list.add(createTime);
								list.add(changetimeStr);
								list.add(starttimeStr);
								list.add(endtimeStr);
								list.add(showorhideStr);
								list.add(ishideStr);
								list.add(temp2Name);
								list.add(temp2Detail);
								list.add(imageStr);
								list.add(isfolderStr);
								list.add(hiitJsonStr);
								list.add(trainJsonStr);
								if (hideForSelf == null) {
									hideForSelf = "no";
								}
								if (autostartNextStr == null) {
									autostartNextStr = "no";
								}
								list.add(hideForSelf);
								list.add(autostartNextStr);
								// The row is inserted only when the server reports no existing
								// record for this uuid and id.
								String judgeStr = DBUtil.judgeWeekProgramIsExist(uuid, temp);
								if (judgeStr == null) {
									String resultStr = DBUtil.insertWeekProgram(list);
									if (resultStr.equals("1")) {
										database.execSQL("update weekprogram set upload=? where onlyoneid=?", new String[]{"1", temp});
									}
								}

							} else {
								if (uploadStr.equals("initData")) {
									// Rows whose changetime is still "1970-01-01T00:00:00" are not
									// uploaded.
									if (!changetimeStr.equals("1970-01-01T00:00:00")) {
										// The server id is the uuid followed by the local id,
										// matching the prefix stripped by substring(36) in the
										// merge loop.
										String temp = uuid + logIds.get(i);
										list.clear();
										list.add(temp);
										list.add(uuid);
										list.add(createTime);
										list.add(changetimeStr);
										list.add(starttimeStr);
										list.add(endtimeStr);
										list.add(showorhideStr);
										list.add(ishideStr);
										list.add(temp2Name);
										list.add(temp2Detail);
										list.add(imageStr);
										list.add(isfolderStr);
										list.add(hiitJsonStr);
										list.add(trainJsonStr);
										if (hideForSelf == null) {
											hideForSelf = "no";
										}
										if (autostartNextStr == null) {
											autostartNextStr = "no";
										}
										list.add(hideForSelf);
										list.add(autostartNextStr);
										String judgeStr = DBUtil.judgeWeekProgramIsExist(uuid, temp);
										if (judgeStr == null) {
											// Unlike the "-1" case, the result is not checked and
											// the local upload column is left unchanged.
											DBUtil.insertWeekProgram(list);
										}
									}
								}
							}
						}
						if (null != weekProgramCursor) {
							weekProgramCursor.close();
						}
					}

				}
				// The listener is called once both passes finish, whether or not anything changed.
				AppDataManager.WeekSyncListener w = AppDataManager.getInstance().getWeekSyncListener();
				if (w != null) {

					w.onWeekSyncFinished();
				}
			}

		}
	}


}
