/*
 * Uploads and deletes objects in Alibaba Cloud OSS with temporary STS credentials. Each upload or
 * delete call builds a new credential provider, client configuration and OSS client and stores
 * them in the instance fields, replacing the previous ones. Uploads run asynchronously and report
 * through the listener given to the constructor: byte progress, then either success with an object
 * URL and the caller's ImageBean tag, or a failure message. Deletes report nothing to the
 * listener.
 */
package com.zennotro.doctor.http;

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
 * 阿里云OSS文件上传辅助类
 */
public class AliYunUploadFile {

    /**
     * Overwritten by every upload and delete call, so it reflects whichever call ran last.
     */
    private OSSCredentialProvider credentialProvider; //STS凭证
    private ClientConfiguration conf;
    /**
     * Replaced on every upload or delete call. Each upload success callback presigns with the
     * client that started its own upload.
     */
    private OSS oss; //用来上传文件
    /**
     * Called without a null check from every upload callback, so a listener must be passed to the
     * constructor before uploading.
     */
    private AliYunUploadListener aliYunUploadListener;

    public AliYunUploadFile(AliYunUploadListener aliYunUploadListener){
        this.aliYunUploadListener = aliYunUploadListener;
    }

    /**
     * Callbacks issued by uploadFile: onProgress forwards the SDK's byte counts unchanged,
     * onUploadSuccess gets the object URL plus the record passed in (null from the four-argument
     * overload), and onUploadFailure gets a short Chinese message.
     */
    public interface AliYunUploadListener{
        void onUploadSuccess(String accessUrl, ImageBean tag);
        void onUploadFailure(String message);
        void onProgress(long currentSize, long totalSize);
    }

    /**
     * Dereferences securityTokenBean without a null check, unlike deleteFile. An empty endpoint is
     * written back into the caller's bean as the Shanghai default, so the bean keeps it for later
     * calls. Passes a null record.
     */
    public void uploadFile(Context context, SecurityTokenBean securityTokenBean, String objectName, String uploadFilePath){
        if (ZMStringUtil.isEmpty(securityTokenBean.endpoint)){
            securityTokenBean.endpoint = "https://oss-cn-shanghai.aliyuncs.com";
        }
        uploadFile(context, securityTokenBean.accessKeyId, securityTokenBean.accessKeySecret, securityTokenBean.securityToken, securityTokenBean.endpoint, securityTokenBean.bucket, objectName, uploadFilePath, null);
    }

    /**
     * Same endpoint defaulting as the four-argument overload, but forwards record so the success
     * callback can tell which image finished.
     */
    public void uploadFile(Context context, SecurityTokenBean securityTokenBean, String objectName, String uploadFilePath, ImageBean record){
        if (ZMStringUtil.isEmpty(securityTokenBean.endpoint)){
            securityTokenBean.endpoint = "https://oss-cn-shanghai.aliyuncs.com";
        }
        uploadFile(context, securityTokenBean.accessKeyId, securityTokenBean.accessKeySecret, securityTokenBean.securityToken, securityTokenBean.endpoint, securityTokenBean.bucket, objectName, uploadFilePath, record);
    }

    /**
     * Does all upload work; both SecurityTokenBean overloads funnel into it.
     */
    public void uploadFile(Context context, String accessKeyId, String accessKeySecret, String securityToken, String endpoint, final String bucketName, final String objectName, String uploadFilePath, final ImageBean record) {
        LogUtil.e("请求--->uploadFile----AccessKeyId = " + accessKeyId
                + ",\nendpoint = " + endpoint
                + ",\nbucketName = " + bucketName
                + ", \nobjectName = " + objectName
                + ",\nuploadFilePath = " + uploadFilePath);

        // A new STS provider per call, so each upload uses exactly the credentials passed here.
        credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        conf = new ClientConfiguration();
        conf.setConnectionTimeout(1000 * 15); // 连接超时15秒
        conf.setSocketTimeout(1000 * 15); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试2次
        // Kept in a final local because the anonymous callback must capture it; the field alone
        // would point at whichever client the latest call created.
        final OSS ossClient = new OSSClient(context, endpoint, credentialProvider, conf);
        oss = ossClient;

        // Sends the local file at uploadFilePath to objectName in bucketName; the progress
        // callback must be set on the request before asyncPutObject is called, or the request
        // carries none.
        PutObjectRequest request = new PutObjectRequest(bucketName, objectName, uploadFilePath);

        // 异步上传时可以设置进度回调
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                aliYunUploadListener.onProgress(currentSize, totalSize);
            }
        });

        // Returns without waiting; the outcome arrives only through the callbacks below.
        ossClient.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // 上传成功
                String url = ossClient.presignPublicObjectURL(bucketName, objectName);
                // The URL comes from presignPublicObjectURL on the same bucket and object name, so
                // it names the object just written.
                aliYunUploadListener.onUploadSuccess(url, record);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Each exception is checked on its own: when both are present the listener hears
                // 网络异常 and then 服务异常, and only the client exception's stack trace is printed.
                if (clientException != null) {
                    clientException.printStackTrace();
                    aliYunUploadListener.onUploadFailure("网络异常");
                }
                if (serviceException != null) {
                    aliYunUploadListener.onUploadFailure("服务异常");
                }
            }
        });
    }

    public void deleteFile(Context context, SecurityTokenBean securityTokenBean, String objectName){
        // A null token skips deletion silently. As in uploadFile, an empty endpoint gets the
        // default.
        if (securityTokenBean == null) return;
        if (ZMStringUtil.isEmpty(securityTokenBean.endpoint)){
            securityTokenBean.endpoint = "https://oss-cn-shanghai.aliyuncs.com";
        }
        deleteFile(context, securityTokenBean.accessKeyId, securityTokenBean.accessKeySecret, securityTokenBean.securityToken, securityTokenBean.endpoint, securityTokenBean.bucket, objectName);
    }

    /**
     * Same client setup as uploadFile, with the same timeouts and retry policy. The outcome never
     * reaches the listener: success is ignored and only a client exception's stack trace is
     * printed, so callers cannot learn whether the deletion happened.
     */
    public void deleteFile(Context context, String accessKeyId, String accessKeySecret, String securityToken, String endpoint, final String bucketName, final String objectName) {
        credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        conf = new ClientConfiguration();
        conf.setConnectionTimeout(1000 * 15); // 连接超时15秒
        conf.setSocketTimeout(1000 * 15); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试2次
        // Assigned straight to the field, since the callbacks here never use the client.
        oss = new OSSClient(context, endpoint, credentialProvider, conf);
        DeleteObjectRequest delete = new DeleteObjectRequest(bucketName, objectName);
        oss.asyncDeleteObject(delete, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
            }
            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientException, ServiceException serviceException) {

                if (clientException != null) {
                    clientException.printStackTrace();
                }
            }
        });
    }
}
