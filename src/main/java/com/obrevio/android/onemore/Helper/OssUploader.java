/*
 * Uploads local image and video files to the "onemoreuserimage" bucket and returns a presigned
 * public URL for them, or null if the upload throws. Object keys are a program id or the user's
 * uuid plus ".jpeg" or ".mp4", so repeated uploads for the same id reuse one key. createOssClient
 * reads its keys using the context stored by the constructor, so an OssUploader is built first.
 * The endpoint comes from a system property, then an environment variable, then a fixed default.
 */
package com.obrevio.android.onemore.Helper;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.obrevio.android.onemore.MyApplication;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.MethodCollectionUtil;

public class OssUploader {


    /**
     * The field is static, so each new OssUploader replaces the context used by every static
     * method.
     */
    private static Context appContext;

    public OssUploader(Context context) {
        appContext = context;
    }

    public static OSS createOssClient(){
        OSSCredentialProvider provider = new OSSPlainTextAKSKCredentialProvider(MethodCollectionUtil.AccessKeyId(appContext), MethodCollectionUtil.AccessSecret(appContext));
        return new OSSClient(MyApplication.getContext(),endpoint(),provider);
    }

    /**
     * The object store's address: the setting onemore.oss.endpoint (system property) or
     * ONEMORE_OSS_ENDPOINT (environment), else the service's own endpoint.
     */
    public static String endpoint() {
        String endpoint = System.getProperty("onemore.oss.endpoint");
        // An empty property counts as unset. For example, with the property empty and
        // ONEMORE_OSS_ENDPOINT set to "x", the result is "x".
        if (endpoint == null || endpoint.length() == 0) {
            endpoint = System.getenv("ONEMORE_OSS_ENDPOINT");
        }
        return endpoint == null || endpoint.length() == 0 ? "https://oss-cn-beijing.aliyuncs.com" : endpoint;
    }

    /** The public address of a stored object, such as an avatar "<uuid>.jpeg". */
    public static String objectUrl(String objectKey) {
        // Forms the address for the key without uploading anything.
        OSS oss = new OSSClient(MyApplication.getContext(), endpoint(), new OSSPlainTextAKSKCredentialProvider("", ""));
        return oss.presignPublicObjectURL("onemoreuserimage", objectKey);
    }


    // 生成图片对象名（以 programId 命名）
    public static String buildJpegName(String fileName,String programId){
        // fileName is ignored and the key depends only on programId; for example, programId "42"
        // gives "42.jpeg".
        return String.format("%s.jpeg", programId);
    }

    public static String buildTimestampJpegName(String fileName){
        // The key comes only from the stored user uuid, so every call for the same user reuses one
        // object key.
        return String.format("%s.jpeg", UserPreferences.getUuid());
    }

    public static String buildMp4Name(String fileName,String programId){
        return String.format("%s.mp4", programId);
    }



    private static String uploadAndGetUrl(String objectKey, String filePath) {
        // filePath is the local file to send, and objectKey is its name in the bucket.
        PutObjectRequest put = new PutObjectRequest("onemoreuserimage", objectKey, filePath);

        // 执行上传
        try {
            OSS oss = createOssClient();
            // putObject is the SDK's blocking upload, so callers of the upload methods should run
            // off the main thread.
            PutObjectResult result = oss.putObject(put);
            return oss.presignPublicObjectURL("onemoreuserimage", objectKey);
        } catch (Exception e) {
            // Any failure, including a network or credential error, is only printed and turned
            // into a null return.
            e.printStackTrace();
            return null;
        }
    }

    public static String uploadImage(String fileName,String programId) {
        String objectKey = buildJpegName(fileName, programId);
        // fileName serves as the local upload path; the naming helper ignores it.
        return uploadAndGetUrl(objectKey, fileName);
    }

    public static String uploadTimestampImage(String fileName) {
        String objectKey = buildTimestampJpegName(fileName);
        return uploadAndGetUrl(objectKey, fileName);
    }

    public static String uploadVideo(String fileName,String programId) {
        String objectKey = buildMp4Name(fileName,programId);
        return uploadAndGetUrl(objectKey, fileName);
    }

}
