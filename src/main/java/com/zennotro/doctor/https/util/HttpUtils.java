/*
 * Builds OkHttp request bodies. JSON bodies come from a string, or from a map serialized with
 * GsonUtil, and get a UTF-8 JSON content type. Multipart form bodies carry a "type" field plus one
 * "file" part per path, and a separate helper returns a list of image/png parts. An empty JSON
 * string or an empty path list produces null instead of a body.
 */
package com.zennotro.doctor.https.util;

import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GsonUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 网络请求工具类
 */
public class HttpUtils {

    public static RequestBody createRequestBody(String json){
        return create(json);
    }

    public static RequestBody createRequestBody(Map<String,Object> params){
        // The map goes through GsonUtil first, then through the same empty check as a plain
        // string.
        String json = GsonUtil.toJsonString(params);
        return create(json);
    }

    public static RequestBody create(String json){
        // Callers get null rather than an empty body, so they must handle a null RequestBody.
        if(ZMStringUtil.isEmpty(json)){
            return null;
        }
        RequestBody jsonDir = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),json);
        return jsonDir;
    }

    /**
     * Wraps the single path in a one-element list so it takes the same multipart path as several
     * files.
     */
    public static MultipartBody create(int type, String filePath){
        List<String> filePaths = new ArrayList<>();
        filePaths.add(filePath);
        return create(type, filePaths);
    }

    /**
     * 多文件上传
     *
     * @param type      1:材料 2：反馈
     * @param filePaths 文件路径列表
     * @return 表单请求体，列表为空时返回null
     */
    public static MultipartBody create(int type, List<String> filePaths){
        if (CollectionUtil.isEmpty(filePaths)) {
            return null;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // The type is sent as decimal text, for example 2 becomes "2".
        builder.addFormDataPart("type", type + "");
        for (String filePath : filePaths) {
            File file = new File(filePath);
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // Every file part uses the same field name "file", so several paths become repeated
            // "file" fields, each named after its file.
            builder.addFormDataPart("file", file.getName(), body);
        }
        return builder.build();
    }

    public static List<MultipartBody.Part> files2Parts(String formPartName, List<String> filePaths) {
        // Unlike create, there is no empty check, so an empty list yields an empty result.
        List<MultipartBody.Part> parts = new ArrayList<>(filePaths.size());
        for (String filePath : filePaths) {
            File file = new File(filePath);
            // Each file is labelled image/png whatever its extension.
            RequestBody fileRQ = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData(formPartName, file.getName(), fileRQ);
            parts.add(part);
        }
        return parts;
    }

}
