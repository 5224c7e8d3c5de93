/*
 * Embeds a Unity player in an Android activity and passes JSON messages both ways between it and
 * native dialogs and network presenters. At start the activity reads login and launch extras from
 * the intent. It sends an "initUnity" message, then an action message, and Unity answers through
 * UnityToMobile, which dispatches on the action string. Collecting an item is a chain: catalog
 * request, catalog dialog, course and chapter kept in fields, then a collect request whose success
 * refreshes any open resource dialogs. Presenters are created lazily on first use, and lifecycle,
 * memory, focus and input events are forwarded to the player.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.unity3d.player.bean.U3dMessageRequest;
import com.unity3d.player.bean.U3dMessageResponse;
import com.unity3d.player.contract.U3dAnatomyCollectContract;
import com.unity3d.player.contract.U3dAnatomyContract;
import com.unity3d.player.contract.U3dCustomCatalogContract;
import com.unity3d.player.contract.U3dLearnContract;
import com.unity3d.player.presenter.U3dAnatomyCollectPresenter;
import com.unity3d.player.presenter.U3dAnatomyPresenter;
import com.unity3d.player.presenter.U3dCustomCatalogPresenter;
import com.unity3d.player.presenter.U3dLearnPresenter;
import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseUnityMvpActivity;
import com.zennotro.doctor.commons.Constants;
import com.zennotro.doctor.commons.LogHelper;
import com.zennotro.doctor.commons.impl.CollectDialogClickCallback;
import com.zennotro.doctor.contract.user.OneKeyLoginContract;
import com.zennotro.doctor.contract.user.OrgUserInfoContract;
import com.zennotro.doctor.contract.user.UserInfoContract;
import com.zennotro.doctor.entity.anatomy.AnatomyBean;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.login.bean.LoginBean;
import com.zennotro.doctor.login.bean.UserCompleteInfoBean;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.login.bean.UserOrgBean;
import com.zennotro.doctor.login.common.AuthLoginHelper;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.login.ui.activity.login.AuthLoginActivity;
import com.zennotro.doctor.manage.AnatomyDataHelper;
import com.zennotro.doctor.presenter.user.OneKeyLoginPresenter;
import com.zennotro.doctor.presenter.user.OrgUserPresenter;
import com.zennotro.doctor.presenter.user.UserInfoPresenter;
import com.zennotro.doctor.ui.LogListActivity;
import com.zennotro.doctor.util.AppUtil;
import com.zennotro.doctor.util.FileUtil;
import com.zennotro.doctor.util.GsonUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.LoadingView;
import com.zennotro.doctor.widget.anatomy.AnatomyCatalogInputCollectDialog;
import com.zennotro.doctor.widget.anatomy.AnatomyMarkInputDialog;
import com.zennotro.doctor.widget.anatomy.AnatomyOtherResDialog;
import com.zennotro.doctor.widget.anatomy.AnatomyResDialog;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayerActivity extends BaseUnityMvpActivity<U3dAnatomyPresenter>  implements IUnityPlayerLifecycleEvents,
        U3dAnatomyContract.View, U3dLearnContract.View, U3dCustomCatalogContract.View, U3dAnatomyCollectContract.View,
        OneKeyLoginContract.View, UserInfoContract.View, OrgUserInfoContract.View {

    /**
     * Created and added to the root layout in initView, then quit and set to null in onDestroy.
     */
    protected UnityPlayer mUnityPlayer;

    protected LoadingView loadingView;

    /**
     * Read from the intent at start and replaced after a login; both go into every "initUnity"
     * message.
     */
    private String userId, token;

    private U3dLearnPresenter learnPresenter;

    private OneKeyLoginPresenter loginPresenter;
    private UserInfoPresenter userInfoPresenter;
    private OrgUserPresenter orgUserPresenter;

    // 0隐藏  1资源  2材料
    private int dialogType = 0;
    /**
     * Filled from the intent in openAnatomy. productId is the catalog request key and the fallback
     * course id when collecting, and productName labels the root catalog node.
     */
    private String coursewareId, productId, productName;
    /**
     * Set by the catalog dialog's onChoice and read by collect().
     */
    private String collectCourseId, collectChapterId;
    /**
     * Intent ints that default to 1; they are resent to Unity on every initUnity, including after
     * a re-login.
     */
    private int debug, apiEnv;

    private U3dCustomCatalogPresenter catalogPresenter;
    private U3dAnatomyCollectPresenter collectPresenter;
    private AnatomyResDialog resDialog;
    private AnatomyOtherResDialog otherResDialog;
    private AnatomyMarkInputDialog markInputDialog;
    private AnatomyCatalogInputCollectDialog collectDialog;
    /**
     * Decides which collect overload runs. When true, the payload stored from Unity's
     * "anatomyCollect" is used; when false, the bean picked in a resource dialog is used.
     */
    private boolean isAnatomyChildCollect;// 是否收藏弹窗
    private AnatomyBean collectAnatomyBean;

    /**
     * Holds the latest catalog response. showCollectCatalogDialog hands the dialog a new list
     * built from it, so a later clear here leaves the dialog's list as it was.
     */
    private final List<AnatomyCatalogBean> anatomyCatalogList = new ArrayList<>();
    private U3dMessageResponse.AnatomyData anatomyCollectData;
    /**
     * Appended to by UnityToMobile, which posts its UI work with runOnUiThread, and by
     * sendMsg2Unity from UI callbacks. The synchronized wrapper guards those adds, and the debug
     * button passes a copy to LogListActivity.
     */
    private final List<String> logList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Static handle to the live instance, set in initView and cleared in onDestroy.
     */
    public static Activity unity_activity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unity_launch;
    }

    @Override
    protected void initView() {
        unity_activity = this;
        loadingView = findViewById(R.id.loadingView);

        // Passing this as the lifecycle listener routes onUnityPlayerUnloaded and
        // onUnityPlayerQuitted back to this activity.
        mUnityPlayer = new UnityPlayer(this, this);
        RelativeLayout rootView = findViewById(R.id.root_view);

        rootView.addView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        ImageView iv = findViewById(R.id.iv);
        // The log-viewer button is shown only in debug builds.
        if (Constants.isDebug) {
            iv.setVisibility(View.VISIBLE);
            iv.setOnClickListener(v -> {
                LogListActivity.startActivity(UnityPlayerActivity.this, new ArrayList<>(logList));
            });
        } else {
            iv.setVisibility(View.GONE);
        }

        // initUnity runs before openAnatomy so that Unity receives the credentials before the
        // action that uses them.
        initUnity();
        openAnatomy();
    }

    private void initUnity() {
        userId = getIntent().getStringExtra("userId");
        token = getIntent().getStringExtra("token");
        // Both ints default to 1 when the extra is missing.
        debug = getIntent().getIntExtra("debug", 1);
        apiEnv = getIntent().getIntExtra("apiEnv", 1);
        sendMsg2Unity("initUnity", new U3dMessageRequest.AnatomyRequest(userId, token, debug, apiEnv));
    }

    private void openAnatomy() {
        String action = getIntent().getStringExtra("action");

        int type = getIntent().getIntExtra("type", 0);
        String mainResourceId = getIntent().getStringExtra("mainResourceId");
        String modelName = getIntent().getStringExtra("modelName");
        String resourceIds = getIntent().getStringExtra("resourceIds");
        String coursewareName = getIntent().getStringExtra("coursewareName");
        coursewareId = getIntent().getStringExtra("coursewareId");
        productId = getIntent().getStringExtra("productId");
        productName = getIntent().getStringExtra("productName");
        String collectId = getIntent().getStringExtra("collectId");

        // openExam and openAnatomy send the same six fields, and openCollect also sends
        // resourceIds and collectId. With any other or missing action nothing is sent, but the
        // loading view is still shown.
        if ("openExam".equals(action)) {
            sendMsg2Unity(action, new U3dMessageRequest.AnatomyRequest(productId, type, mainResourceId, coursewareId, coursewareName, modelName));
        } else if ("openAnatomy".equals(action)) {
            sendMsg2Unity(action, new U3dMessageRequest.AnatomyRequest(productId, type, mainResourceId, coursewareId, coursewareName, modelName));
        } else if ("openCollect".equals(action)) {
            sendMsg2Unity(action, new U3dMessageRequest.AnatomyRequest(productId, type, mainResourceId, coursewareId, coursewareName, modelName, resourceIds, collectId));
        }

        // Shows the loading view 100 ms later. It is hidden again by "finishUnity" or by any
        // action that has no case of its own.
        new Handler().postDelayed(this::showLoadingDialog, 100);
    }

    private void sendMsg2Unity(String action, U3dMessageRequest.AnatomyRequest data) {
        // Wraps the action and its payload in one JSON object; the payload may be null, as with
        // "clearCache".
        String json = GsonUtil.toJsonString(new U3dMessageRequest(action, data));
        logList.add(json);
        LogHelper.getInstance().addAnatomyLog(json);
        // Delivers the JSON to the "MobileToUnity" method of the object named "AppLaunch" in the
        // running Unity scene.
        UnityPlayer.UnitySendMessage("AppLaunch", "MobileToUnity", json);
    }

    /**
     * Logs the raw string, even when it is empty, before parsing it. It returns on empty or
     * unparsable input. UI work is posted with runOnUiThread.
     */
    public void UnityToMobile(String json) {
        logList.add(json);
        LogHelper.getInstance().addAnatomyLog(json);
        if (ZMStringUtil.isEmpty(json)) return;
        U3dMessageResponse bean = GsonUtil.gsonToBean(json, U3dMessageResponse.class);
        if (bean == null) return;

        switch (bean.action) {
            case "anatomyLog":
                // response log json
                break;
            // Hides the loading view on the UI thread, then finishes the activity.
            case "finishUnity":
                runOnUiThread(() -> {
                    if (loadingView != null) {
                        loadingView.hide();
                    }
                });
                finish();
                break;
            case "login":// 未登录
                runOnUiThread(() -> new CommonDialog(this).setTitle("提示").setMessage("你还未登录，请先登录!")
                        .setConfirmText("去登录").setConfirmListener(v -> jump2Login()).hideCancel().hideClose().show());
                break;
            case "loginExpired":// token 过期
                // Tells Unity to clear its cache before asking the user to log in again; both
                // dialogs lead to jump2Login.
                sendMsg2Unity("clearCache", null);
                runOnUiThread(() -> new CommonDialog(this).setTitle("提示").setMessage("登录失效，请重新登录!")
                        .setConfirmText("知道了").setConfirmListener(v -> jump2Login()).hideCancel().hideClose().show());
                break;
            case "openMaterial":// 打开材料弹窗
                runOnUiThread(() -> showOtherResDialog(bean.data.resourceList));
                break;
            case "openRes":// 打开资源弹窗
                runOnUiThread(() -> showResDialog(bean.data.type, bean.data.resourceList));
                break;
            case "anatomyCollect":// 收藏
                // Stores Unity's payload and sets the flag before the catalog request, so
                // collect() later sends this payload.
                anatomyCollectData = bean.data;
                isAnatomyChildCollect = true;
                runOnUiThread(this::getAnatomyChildCatalog);
                break;
            case "openAnnoInputDialog":// 输入弹窗
                runOnUiThread(() -> showMarkInputDialog(bean.data));
                break;
            case "refreshAlbum":// 刷新相册
                // Runs on the calling thread, unlike the dialog cases.
                FileUtil.refreshAlbum(this, bean.data.filePath, bean.data.fileName);
                break;
            case "toastMessage":
                ToastUtil.showShort(bean.data.message);
                break;
            case "progress":// 进度条
                runOnUiThread(() -> {
                    if (loadingView != null)
                        loadingView.setProgress(bean.data.progress);
                });
                break;
            // Any action without its own case hides the loading view.
            default:
                runOnUiThread(() -> {
                    if (loadingView != null) {
                        loadingView.hide();
                    }
                });
                break;
        }
    }

    /**
     * 关闭app
     */
    public void BackToShelf() {
        // Returns without finishing when AppUtil.assertValidRequest rejects the request.
        if (!AppUtil.assertValidRequest(this)) {
            return;
        }
        finish();
    }

    private void showLoadingDialog() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void jump2Login() {
        Intent intent = new Intent(this, AuthLoginActivity.class);
        // Request code 100 is the one onActivityResult checks.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as a back press from the login page, is ignored.
        if (data == null) return;

        // Only request 100 with result code 1 is handled. When the token is non-empty, the
        // returned userId is replaced by LoginHelper.getUserId() and Unity is re-initialised with
        // the new credentials.
        if (requestCode == 100 && resultCode == 1) {// 一键登录
            token = data.getStringExtra("token");
            userId = data.getStringExtra("userId");
            if (ZMStringUtil.isNotEmpty(token)) {
                userId = LoginHelper.getUserId();
                sendMsg2Unity("initUnity", new U3dMessageRequest.AnatomyRequest(userId, token, debug, apiEnv));
            }
        }
    }

    private void showMarkInputDialog(U3dMessageResponse.AnatomyData bean) {
        if (bean == null) return;
        markInputDialog = new AnatomyMarkInputDialog(this);
        // Save sends the edited type, title and content and closes the dialog. The dismiss
        // callback sends "closeAnnoInputDialog" with the original type and empty strings.
        markInputDialog.initData(bean.type, bean.title, bean.content, new AnatomyMarkInputDialog.InputCallback() {
            @Override
            public void onSave(Integer type, String title, String content) {
                sendMsg2Unity("saveAnnoContent", new U3dMessageRequest.AnatomyRequest(type, title, content));
                markInputDialog.dismiss();
            }

            @Override
            public void dismiss() {
                sendMsg2Unity("closeAnnoInputDialog", new U3dMessageRequest.AnatomyRequest(bean.type, "", ""));
            }
        });
        // Taps outside the dialog don't close it, so it closes only through its own callbacks.
        markInputDialog.setCanceledOnTouchOutside(false);
        markInputDialog.show();
    }

    private void showCollectCatalogDialog() {
        List<AnatomyCatalogBean> beanList = new ArrayList<>(anatomyCatalogList);
        collectDialog = new AnatomyCatalogInputCollectDialog(this);
        // The root node built from productId and productName is passed with the fetched catalog
        // list. The choice made in the dialog is kept only in the fields until Save.
        collectDialog.setChoiceParent(true);
        collectDialog.setAnatomyChildCollect(isAnatomyChildCollect);
        AnatomyCatalogBean rootBean = new AnatomyCatalogBean(productId, productName);
        collectDialog.initData(rootBean, beanList, new CollectDialogClickCallback() {
            @Override
            public void onChoice(String courseId, String chapterId) {
                LogUtil.e("请求-----chapterId=" + chapterId + ", courseId=" + courseId);
                // Example: onChoice("0", "12") stores both values; collect() later swaps the "0"
                // course id for productId and keeps chapter "12".
                collectCourseId = courseId;
                collectChapterId = chapterId;
            }

            @Override
            public void onSave(String content, Integer error) {
                // The dialog is dismissed before the collect request is sent.
                collectDialog.dismiss();
                collect(content, error);
            }

            @Override
            public void onShowCustomCatalog() {
                getCustomCatalogList();
            }

            @Override
            public void dismiss() {
            }
        });
        collectDialog.show();
    }

    /**
     * Restores the dialog that was open when the user jumped to another courseware. onJumpCallback
     * sets dialogType to 1 or 2 and dismiss resets it to 0. Example: a jump from the resource
     * dialog sets 1; on return, onResume calls this after 200 ms and resDialog is shown again.
     */
    private void checkAndShowResDialog() {
        if (dialogType == 1 && resDialog != null) {
            resDialog.show();
        }
        if (dialogType == 2 && otherResDialog != null) {
            otherResDialog.show();
        }
    }

    private void showResDialog(Integer resType, List<AnatomyBean> resList) {
        // A new dialog is built on each "openRes" and replaces the previous reference.
        resDialog = new AnatomyResDialog(this);
        resDialog.initData(resType, resList, new AnatomyResDialog.ClickCallback() {
            @Override// 收藏
            public void onCollectCallback(int position, AnatomyBean bean) {
                // Clearing the flag makes collect() send this bean instead of Unity's payload.
                isAnatomyChildCollect = false;
                collectAnatomyBean = bean;
                getAnatomyChildCatalog();
            }

            @Override
            public void onCancelCallback(int position, AnatomyBean bean) {
                cancelCollect(bean);
            }

            @Override// （跳转到其他课程并被下载好）
            public void onJumpCallback(int position, AnatomyBean bean) {
                // dialogType is set before leaving, so checkAndShowResDialog can reopen this
                // dialog on return.
                dialogType = 1;
                AnatomyDataHelper.openOtherCourseware(UnityPlayerActivity.this, bean);
            }

            @Override
            public void dismiss() {
                dialogType = 0;
            }
        });
        resDialog.show();
    }

    private void showOtherResDialog(List<AnatomyBean> resList) {
        otherResDialog = new AnatomyOtherResDialog(this);

        otherResDialog.initData(resList, new AnatomyOtherResDialog.ClickCallback() {
            @Override// 收藏
            public void onCollectCallback(int position, AnatomyBean bean) {
                isAnatomyChildCollect = false;
                collectAnatomyBean = bean;
                getAnatomyChildCatalog();
            }

            @Override
            public void onCancelCallback(int position, AnatomyBean bean) {
                cancelCollect(bean);
            }

            @Override// （跳转到其他课程并被下载好）
            public void onJumpCallback(int position, AnatomyBean bean) {
                dialogType = 2;
                AnatomyDataHelper.openOtherCourseware(UnityPlayerActivity.this, bean);
            }

            @Override
            public void dismiss() {
                dialogType = 0;
            }
        });
        otherResDialog.show();
    }

    /**
     * Each presenter is created and attached to this activity on first use, then reused. The login
     * chain runs oneKeyLogin, onLoginSuccess, getUserInfo, onUserCompleteInfoSuccess,
     * getUserOrgDetail, onUserOrgDetailSuccess.
     */
    private void oneKeyLogin(String phone) {
        if (loginPresenter == null) {
            loginPresenter = new OneKeyLoginPresenter();
            loginPresenter.attachView(this);
        }

        loginPresenter.oneKeyLogin(phone);
    }

    private void getUserInfo() {
        if (userInfoPresenter == null) {
            userInfoPresenter = new UserInfoPresenter();
            userInfoPresenter.attachView(this);
        }
        userInfoPresenter.getCompleteUserInfo();
    }

    private void getUserOrgDetail() {
        if (orgUserPresenter == null) {
            orgUserPresenter = new OrgUserPresenter();
            orgUserPresenter.attachView(this);
        }
        orgUserPresenter.getUserOrgDetail();
    }

    public void getAnatomyChildCatalog() {
        // mPresenter comes from the base class; it is created here if the base has not set it. The
        // result arrives in onAnatomyChildCatalogSuccess.
        if (mPresenter == null) {
            mPresenter = new U3dAnatomyPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getAnatomyChildCatalog(productId, 5);
    }

    private void getCustomCatalogList() {
        if (catalogPresenter == null) {
            catalogPresenter = new U3dCustomCatalogPresenter();
            catalogPresenter.attachView(this);
        }

        catalogPresenter.getCustomCatalog();
    }

    private void collect(String title, Integer error) {
        if (collectPresenter == null) {
            collectPresenter = new U3dAnatomyCollectPresenter();
            collectPresenter.attachView(this);
        }

        // An empty or "0" course id falls back to productId, so the item goes under the product's
        // root.
        if (ZMStringUtil.isEmpty(collectCourseId) || "0".equals(collectCourseId)) {
            collectCourseId = productId;
        }

        // The flag chooses the source. Unity's payload goes with coursewareId and the typed title;
        // a dialog bean goes without them.
        if (isAnatomyChildCollect) {
            collectPresenter.collect(anatomyCollectData, coursewareId, title, collectCourseId, collectChapterId, error);
        } else {
            collectPresenter.collect(collectAnatomyBean, collectCourseId, collectChapterId, error);
        }
    }

    private void cancelCollect(AnatomyBean collectBean) {
        if (collectPresenter == null) {
            collectPresenter = new U3dAnatomyCollectPresenter();
            collectPresenter.attachView(this);
        }

        collectPresenter.cancelCollect(collectBean);
    }

    private void learnReport(boolean isFinish) {
        if (learnPresenter == null) {
            learnPresenter = new U3dLearnPresenter();
            learnPresenter.attachView(this);
        }
        // Lazily creates the learn presenter, then reports with the given finish flag.
        learnPresenter.learnReport(isFinish);
    }

    @Override  // 收藏时选择常用目录成功(可选择根栏目)
    public void onAnatomyChildCatalogSuccess(List<AnatomyCatalogBean> beanList, boolean isCommonCatalog) {
        // Replaces the stored list with the new response, then opens the catalog dialog that reads
        // it.
        anatomyCatalogList.clear();
        anatomyCatalogList.addAll(beanList);

        showCollectCatalogDialog();
    }

    @Override  // 收藏时选择自定义目录成功回调
    public void onCustomCatalogSuccess(List<AnatomyCatalogBean> beanList) {
        // A custom catalog is shown only while a catalog dialog exists; otherwise the response is
        // dropped.
        if (collectDialog != null) {
            collectDialog.showCommonCustomCatalog(beanList);
        }
    }

    @Override   // 收藏资源和材料成功数据返回
    public void onCollectSuccess(AnatomyBean bean, Integer collectId) {
        if (bean != null) {
            // Stores the returned id on the bean, then refreshes each resource dialog that has
            // been created.
            bean.setCollectId(collectId);
        }
        if (resDialog != null) {
            resDialog.refresh();
        }
        if (otherResDialog != null) {
            otherResDialog.refresh();
        }

        ToastUtil.showShort("收藏成功");
    }

    @Override   // 取消收藏成功
    public void onCancelCollectSuccess(AnatomyBean bean, Integer collectId) {
        if (bean != null) {
            // Cancel writes 0 as the collect id, where a successful collect writes the returned
            // id.
            bean.setCollectId(0);
        }
        if (resDialog != null) {
            resDialog.refresh();
        }
        if (otherResDialog != null) {
            otherResDialog.refresh();
        }
    }

    @Override
    public void onLoginSuccess(LoginBean loginBean) {
        // Re-inits Unity with the new token and the current userId, saves the token, then starts
        // the user-info chain.
        token = loginBean.token;
        sendMsg2Unity("initUnity", new U3dMessageRequest.AnatomyRequest(userId, token, debug, apiEnv));
        LoginHelper.saveToken(loginBean.token);
        getUserInfo();
    }

    @Override
    public void onUserCompleteInfoSuccess(UserCompleteInfoBean userInfoBean) {
        // Closes the login page before saving the full user info and requesting the organisation
        // details.
        AuthLoginHelper.getLoginHelper().quitLoginPage();
        LoginHelper.saveCompleteUserInfo(userInfoBean);
        getUserOrgDetail();
    }

    @Override
    public void onUserOrgDetailSuccess(UserOrgBean bean) {
        LoginHelper.saveUserOrgInfo(bean);
    }

    @Override
    public void onUserInfoSuccess(UserInfoBean bean) {

    }

    @Override
    public void onAgreeJoinOrgSuccess(String res) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the new intent to the player when it still exists.
        if (mUnityPlayer != null)
            mUnityPlayer.newIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // With resizable windows allowed, the player resumes in onStart and pauses in onStop.
        // Otherwise it pauses in onPause and resumes in onResume.
        if (!MultiWindowSupport.getAllowResizableWindow(this))
            return;
        if (mUnityPlayer != null)
            mUnityPlayer.resume();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returns early when windows are resizable and the multi-window mode did not change to
        // true. In that case the delayed dialog restore is also skipped.
        if (MultiWindowSupport.getAllowResizableWindow(this) && !MultiWindowSupport.isMultiWindowModeChangedToTrue(this))
            return;
        if (mUnityPlayer != null) {
            mUnityPlayer.resume();
        }
        new Handler().postDelayed(() -> checkAndShowResDialog(), 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The mode is saved before the early return so that onResume can compare against it.
        MultiWindowSupport.saveMultiWindowMode(this);
        if (MultiWindowSupport.getAllowResizableWindow(this))
            return;
        if (mUnityPlayer != null)
            mUnityPlayer.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!MultiWindowSupport.getAllowResizableWindow(this))
            return;
        if (mUnityPlayer != null)
            mUnityPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        // The player quits before the field and the static handle are cleared, so later callbacks
        // see null.
        if (mUnityPlayer != null)
            mUnityPlayer.quit();
        mUnityPlayer = null;
        unity_activity = null;
        super.onDestroy();
    }

    // IUnityPlayerLifecycleEvents
    @Override
    public void onUnityPlayerUnloaded() {
        // When the player unloads, the task moves to the back instead of the activity finishing.
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted() {
        // When the player quits, this app's own process is killed.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mUnityPlayer != null) mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level is forwarded as low memory.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            if (mUnityPlayer != null) mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mUnityPlayer != null) {
            mUnityPlayer.configurationChanged(newConfig);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtil.e("请求---onWindowFocusChanged--hasFocus=" + hasFocus);
        if (mUnityPlayer != null) {
            mUnityPlayer.windowFocusChanged(hasFocus);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE key events go straight to the player. Others take the normal dispatch,
        // which then reaches onKeyDown and onKeyUp, and those also forward to the player.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch and generic motion events are handed to the player, and its return value is
        // reported as handled or not.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }
}
