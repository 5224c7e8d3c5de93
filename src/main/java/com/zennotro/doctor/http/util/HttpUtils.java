/*
 * Builds OkHttp request bodies for Retrofit calls: JSON bodies from a string or from a map
 * serialized through GsonUtil, and multipart form bodies from local file paths. The single-path
 * upload wraps its path in a list and delegates to the list version, so both produce the same form
 * layout.
 */
package com.zennotro.doctor.http.util;

import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GsonUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HttpUtils {
    /**
     * 请求参数
     */
    public static RequestBody createRequestBody(String data) {
       return create(data);
    }
    public static RequestBody createRequestBody(HashMap<String, Object> params) {
        return create(GsonUtil.toJsonString(params));
    }

    public static RequestBody create(String data) {
        // A null or empty string yields a null body rather than an empty JSON payload, so callers
        // must handle null.
        if (ZMStringUtil.isEmpty(data)) {
            return null;
        }
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), data);
    }

    /**
     * 文件上传
     */
    public static MultipartBody create(int fileType, String path) {
        List<String> filePaths = new ArrayList<>();
        filePaths.add(path);
        return create(fileType, filePaths);
    }

    public static MultipartBody create(int fileType, List<String> paths) {
        // A null or empty path list returns null instead of a form holding only the type field.
        if (CollectionUtil.isEmpty(paths)) {
            return null;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The form always starts with a "type" field holding fileType as text, followed by one
        // "file" part per path, each named after the file's own name.
        builder.addFormDataPart("type", fileType + "");
        for (String s : paths) {
            File file = new File(s);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("file", file.getName(), requestBody);
        }
        return builder.build();
    }


    /**
     * 将图片路径转为相应的请求体MultipartBody.Part
     *
     * @param partName 该参数要与后台对应，否则将无法访问到文件
     * @param files    表示图片文件夹下面的图片
     */
    public static List<MultipartBody.Part> files2Parts(String partName, List<String> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (String file : files) {
            File f = new File(file);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), f);
            MultipartBody.Part part = MultipartBody.Part.createFormData(partName, f.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }


}
