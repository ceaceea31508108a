/*
 * Implements IWXAPIEventHandler on top of BaseActivity so SDK requests and responses have a
 * receiver.
 */
package com.obrevio.android.onemore.wxapi;

import com.obrevio.android.onemore.Activity.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信 SDK 回调 Activity
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Neither callback reads its argument, so every request or response returns without effect.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }
}
