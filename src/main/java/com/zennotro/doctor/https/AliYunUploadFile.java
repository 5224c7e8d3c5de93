/*
 * Uploads a local file to an Alibaba Cloud OSS bucket, or deletes an object from one, using
 * temporary STS credentials, and reports upload progress and outcome to a single listener given at
 * construction. The token-based overloads set a default endpoint when the token has none, then
 * pass the token's fields to the full-argument methods. Those methods build a new credential
 * provider, configuration and client on every call. The newest client and its settings are kept in
 * shared fields, so a later call replaces what an earlier call stored while the earlier request is
 * still running. Uploads report to the listener; deletes never do.
 */
package com.zennotro.doctor.https;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zennotro.doctor.entity.common.ImageBean;
import com.zennotro.doctor.entity.common.SecurityTokenBean;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ZMStringUtil;

/**
 * 阿里云文件上传
 */

public class AliYunUploadFile {
    /**
     * Receives every upload callback and is never null-checked, so it must be non-null before an
     * upload reports progress or a result.
     */
    private AliYunUploadListener aliYunUploadListener;
    /**
     * Overwritten by each upload or delete call and only read within the same call that set it.
     */
    private OSSCredentialProvider credentialProvider;
    private ClientConfiguration conf;
    /**
     * Holds the client from the latest call: delete uses this field right after assigning it,
     * while upload also keeps its own local copy.
     */
    private OSS oss;

    public AliYunUploadFile(AliYunUploadListener aliYunUploadListener) {
        this.aliYunUploadListener = aliYunUploadListener;
    }

    /**
     * 上传文件
     * @param isSlices 对象名
     * @param uploadImgPath   本地路径
     */
    public void uploadFile(Context c, SecurityTokenBean securityToken, String isSlices, String uploadImgPath) {
        // The default is written into the caller's token object, so the token keeps the fallback
        // endpoint after this call; securityToken must be non-null here.
        if (ZMStringUtil.isEmpty(securityToken.endpoint)) {
            securityToken.endpoint = "https://oss-cn-shanghai.aliyuncs.com";
        }
        uploadFile(c, securityToken.accessKeyId, securityToken.accessKeySecret, securityToken.securityToken,
                securityToken.endpoint, securityToken.bucket, isSlices, uploadImgPath, null);
    }

    /**
     * Works like the four-argument form, except that bean is carried through untouched and handed
     * back in onUploadSuccess with the URL; the shorter form passes null.
     */
    public void uploadFile(Context c, SecurityTokenBean securityToken, String isSlices, String uploadImgPath, ImageBean bean) {
        if (ZMStringUtil.isEmpty(securityToken.endpoint)) {
            securityToken.endpoint = "https://oss-cn-shanghai.aliyuncs.com";
        }
        uploadFile(c, securityToken.accessKeyId, securityToken.accessKeySecret, securityToken.securityToken,
                securityToken.endpoint, securityToken.bucket, isSlices, uploadImgPath, bean);
    }



    /**
     * 上传文件
     * @param accessKeyId       accessKeyId
     * @param secretKeyId       SecretKeyId
     * @param stsToken          stsToken
     * @param endpoint          endpoint
     * @param bucketName        所在的bucketName
     * @param objectName        对象名
     * @param uploadImgPath     本地路径
     */
    public void uploadFile(Context context, String accessKeyId, String secretKeyId, String stsToken, String endpoint,
                           final String bucketName, final String objectName, final String uploadImgPath, final ImageBean bean) {
        // Logs the key id, endpoint, bucket, object name and local path, but not the secret or the
        // token.
        LogUtil.e("请求--->uploadFile----AccessKeyId = " + accessKeyId +
                ",\nendpoint = " + endpoint + ",\nbucketName = " + bucketName + ", \nobjectName = " + objectName + ",\nuploadFilePath = " + uploadImgPath);
        credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, secretKeyId, stsToken);
        conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        final OSS ossClient = new OSSClient(context, endpoint, credentialProvider, conf);
        oss = ossClient;
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, objectName, uploadImgPath);
        // Progress is forwarded as raw byte counts, so the listener does any percentage math; for
        // example, 512000 of 1024000 means half the file has been sent.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                aliYunUploadListener.onProgress(currentSize, totalSize);
            }
        });
        // Starts the upload without blocking, so uploadFile returns before any listener call and
        // results arrive only through the callbacks below.
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Presigns with the client that started this upload, even if another call on this
                // instance has replaced the field. The URL is composed from bucket and object name
                // only.
                String publicObjectURL = ossClient.presignPublicObjectURL(bucketName, objectName);
                // bean is returned exactly as it was passed in, which is null for the
                // four-argument overload.
                aliYunUploadListener.onUploadSuccess(publicObjectURL, bean);
            }

            // Each failure kind maps to a fixed message: local errors give the network message and
            // server errors give the service message. If the SDK supplies both exceptions, the
            // listener gets two failure calls, and the exception details are never passed on.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    aliYunUploadListener.onUploadFailure("网络异常");
                }
                if (serviceException != null) {
                    // 服务异常
                    aliYunUploadListener.onUploadFailure("服务异常");
                }
            }
        });
    }


    /**
     * fileName is the object key inside the token's bucket, in the same role that objectName plays
     * for uploads.
     */
    public void deleteFile(Context c, SecurityTokenBean securityToken, String fileName) {
        // A null token makes the delete a silent no-op. As in upload, an empty endpoint gets the
        // default.
        if(securityToken == null) {
            return;
        }
        if (ZMStringUtil.isEmpty(securityToken.endpoint)) {
            securityToken.endpoint = "https://oss-cn-shanghai.aliyuncs.com";
        }
        deleteFile(c, securityToken.accessKeyId, securityToken.accessKeySecret, securityToken.securityToken,
                securityToken.endpoint, securityToken.bucket, fileName);
    }

    /**
     * 删除文件
     * @param accessKeyId       accessKeyId
     * @param secretKeyId       SecretKeyId
     * @param stsToken          stsToken
     * @param endpoint          endpoint
     * @param bucketName        所在的bucketName
     * @param fileName          删除的文件内容
     */
    public void deleteFile(Context context, String accessKeyId, String secretKeyId, String stsToken, String endpoint, final String bucketName, final String fileName) {
        // Uses the same client settings as upload, then replaces the shared oss field before using
        // it.
        credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, secretKeyId, stsToken);
        conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        oss = new OSSClient(context, endpoint, credentialProvider, conf);
        DeleteObjectRequest delete = new DeleteObjectRequest(bucketName, fileName);
        // Success is ignored, a client error is only printed and a service error is dropped, so
        // callers cannot learn whether the object was removed.
        oss.asyncDeleteObject(delete, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {

            }

            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
            }
        });
    }


    /**
     * Implemented by callers of uploadFile; deleteFile reports nothing through it.
     */
    public interface AliYunUploadListener {
        void onUploadSuccess(String url, ImageBean bean);

        void onUploadFailure(String error);

        /**
         * current and total are byte counts for the single file being uploaded.
         */
        void onProgress(long current, long total);
    }
}
