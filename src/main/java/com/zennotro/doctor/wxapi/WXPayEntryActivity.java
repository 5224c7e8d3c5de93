/*
 * Receives WeChat's payment result when WeChat returns to the app, forwards it over EventBus and
 * closes itself. onCreate and onNewIntent both hand the current intent to the WeChat API, which
 * calls back onResp on this activity.
 */
package com.zennotro.doctor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.entity.order.WechatPayResult;
import com.zennotro.doctor.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

/** 微信支付结果回调界面 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		try {
			// A failure here is only printed, and with no callback finish() is never reached, so
			// the activity stays open.
			api.handleIntent(getIntent(), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() returning the latest intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		int type = resp.getType();
		int payStatus = resp.errCode;
		String payStr = resp.errStr;
		// Only payment responses are posted and close the activity; other types are just logged
		// below.
		if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// Subscribers listening for "refresh_pay_status_ui" receive the errCode and errStr.
			EventBus.getDefault().post(new EventCenter<WechatPayResult>("refresh_pay_status_ui",
					new WechatPayResult(payStatus, payStr)));
			finish();
		}
		LogUtil.e("请求----微信支付回调----type = " + type + ", payStatus=" + payStatus + ", payStr=" + payStr);
	}
}
