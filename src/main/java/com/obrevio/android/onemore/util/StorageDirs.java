/*
 * Returns paths of app-specific external storage folders for images and videos, creating each
 * folder if it is missing and passing its path to MethodCollectionUtil.addIgnore before returning
 * it with a trailing slash.
 */
package com.obrevio.android.onemore.util;

import android.content.Context;

import java.io.File;

public class StorageDirs {

	public static String getSportImageDir(Context context) {

				String dir = context.getExternalFilesDir("") +
						"/OneMore/SportImage/";

				File tempDir=new File(dir);
				if(!tempDir.exists()){
					tempDir.mkdirs();
				}
		MethodCollectionUtil.addIgnore(dir);
				return dir;
			}

	public static String getVideoDir(Context context) {

		String dir = context.getExternalFilesDir("") +
				"/OneMoreVideo/";

		File tempDir=new File(dir);
		if(!tempDir.exists()){
			tempDir.mkdirs();
		}
		MethodCollectionUtil.addIgnore(dir);
		return dir;
	}

	public static String getSportVideoDir(Context context) {

		String dir = context.getExternalFilesDir("") +
				"/OneMore/SportVideo/";

		File tempDir=new File(dir);
		if(!tempDir.exists()){
			tempDir.mkdirs();
		}

		MethodCollectionUtil.addIgnore(dir);
		return dir;
	}

	public static String getUserZoneImageDir(Context context) {
		// Here the subpath goes to getExternalFilesDir itself, and the slash is added only after
		// addIgnore, so the registered path lacks the trailing slash that the other three methods
		// include.
		String linkString = context.getExternalFilesDir("/OneMore/UserZoneImage/").getAbsolutePath();
		File file = new File(linkString);
		if (!file.exists()) {
			file.mkdirs();
		}
		MethodCollectionUtil.addIgnore(linkString);
		linkString+="/";

		return (linkString);
	}

	}
