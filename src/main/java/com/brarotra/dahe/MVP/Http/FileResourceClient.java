/*
 * Uploads images over HTTP by two routes. The uploadToFileService overloads build multipart
 * RequestParams and post them to ConstantValue.ServerURL plus ConstantValue.ReportVerify through
 * one shared AsyncHttpClient. uploadToAppService compresses files into a token-based HttpParams
 * request sent with NXHttpManager, tagged with the caller's object so cancelUploadToAppService can
 * stop it. All methods are static and share only the client and the log tag.
 */
package com.brarotra.dahe.MVP.Http;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.okhttp.exception.HttpException;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.brarotra.dahe.MVP.Common.AppCallBack;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.MVP.Utils.ABFileUtil;
import com.brarotra.dahe.MVP.Utils.ABImageProcess;
import com.brarotra.dahe.MVP.Utils.asynchttp.AsyncHttpClient;
import com.brarotra.dahe.MVP.Utils.asynchttp.AsyncHttpResponseHandler;
import com.brarotra.dahe.MVP.Utils.asynchttp.RequestParams;

import java.io.File;

public class FileResourceClient {
    private static String TAG = FileResourceClient.class.getSimpleName();
    /**
     * Created once in the static initialiser and shared by every uploadToFileService call,
     * whatever context is passed.
     */
    private static AsyncHttpClient client;

    static {
        client = new AsyncHttpClient();
    }


    /**
     * 上传图片到文件服务器
     */
    public static void uploadToFileService(Context Mycontext,
                                           AsyncHttpResponseHandler reponseHandler, String... filepath) {
        if (filepath != null && filepath.length != 0) {
            RequestParams params = new RequestParams();
            for (int i = 0; i < filepath.length; i++) {
                try {
                    File f = new File(filepath[i]);
                    // Compression is handed both the file and its own path with fixed arguments,
                    // and the file at that path is then what gets attached.
                    ABImageProcess.compressImage2SD(f, filepath[i], 712, 960, 85);
                    // Each file gets its own numbered key, so three paths become profile_picture0,
                    // profile_picture1 and profile_picture2; a failure is only logged, leaving a
                    // gap in the numbering, and the post still goes out.
                    params.put("profile_picture" + i, new File(filepath[i]));
                } catch (Exception e) {
                    Log.e(TAG, "没有找到文件", e);
                }
            }
            client.post(ConstantValue.ServerURL + ConstantValue.ReportVerify, params, reponseHandler);
        } else {
            Log.w(TAG, "没有要上传的文件");
        }
    }

    /**
     * Sends the same request as the path overload, but each Uri is resolved to a File through
     * ABFileUtil and attached without compression.
     */
    public static void uploadToFileService(Context Mycontext,
                                           AsyncHttpResponseHandler reponseHandler, Uri... uris) {
        if (uris != null && uris.length != 0) {
            RequestParams params = new RequestParams();
            for (int i = 0; i < uris.length; i++) {
                File f;
                try {
                    f = ABFileUtil.uri2File(Mycontext, uris[i]);
                    params.put("profile_picture" + i, f);
                } catch (Exception e) {
                    Log.e(TAG, "没有找到文件", e);
                }
            }
            client.post(ConstantValue.ServerURL + ConstantValue.ReportVerify, params, reponseHandler);
        } else {
            Log.w(TAG, "没有要上传的文件");
        }
    }


    /**
     * 压缩并上传图片到应用服务器
     */
    public static void uploadToAppService(Object context,
                                          AppCallBack nxCommonCallBack, String... filepath) {
        if (filepath == null || filepath.length == 0) {
            Log.w(TAG, "没有要上传的文件");
            return;
        }
        // Starts from Token.createRequest so the token parameters accompany the file.
        HttpParams map = Token.createRequest();
        for (int i = 0; i < filepath.length; i++) {
            try {
                File f = new File(filepath[i]);
                ABImageProcess.compressImage2SD(f, filepath[i], 712, 960, 85);
                map.put("upfile", f);
                // The route value is the same for every file and is put again on each pass.
                map.put("route", ConstantValue.NTPic);
            } catch (Exception e) {
                Log.e(TAG, "没有找到文件:" + filepath[i], e);
                // Unlike the file-service overloads, one failing file aborts the whole upload: the
                // callback, if present, gets an OTHER_ERROR response and nothing is posted.
                if (nxCommonCallBack != null) {
                    nxCommonCallBack.onError(Response.error(false, HttpException.OTHER_ERROR(new Throwable("文件找不到"))));
                }

                return;
            }
        }

        // Tagging with the caller's object lets cancelUploadToAppService cancel this request
        // later.
        NXHttpManager.post("https://fileserver.example")
                .params(map)
                .tag(context)
                .execute(nxCommonCallBack);
    }



    /**
     * 取消图片上传
     */
    public static void cancelUploadToAppService(Object context) {
        NXHttpManager.getInstance().cancelTag(context);
    }
}
