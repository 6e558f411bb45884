/*
 * Drives the home-screen network calls and passes each decoded result back to the view. Each
 * public method builds a JSON parameter body through ParamManager, sends it with OkHttpUtils to
 * one endpoint, and gets a typed ApiCallback or a raw StringCallback back. A non-null result goes
 * to view.loadSuccess, and getIndex and getLoanProgress also call view.loadAfter from their
 * onAfter hook. Shared state lives in PreferenceUtils: the login token, the activation flag, the
 * apply source, the modify-data flag and the cached config sections. The login call also installs
 * the token as a global Authorization header, so requests made after it carry that header.
 */
package com.teltanix.andazyxj.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teltanix.andazyxj.analytics.EventLogger;
import com.teltanix.andazyxj.base.ApiCallback;
import com.teltanix.andazyxj.base.BasePresenter;
import com.teltanix.andazyxj.base.BaseView;
import com.teltanix.andazyxj.manager.ParamManager;
import com.teltanix.andazyxj.model.AkLoginModel;
import com.teltanix.andazyxj.model.ApiResponse;
import com.teltanix.andazyxj.model.ApplyLoanModel;
import com.teltanix.andazyxj.model.IndexMeModel;
import com.teltanix.andazyxj.model.LoanProgressModel;
import com.teltanix.andazyxj.model.MainIndexModel;
import com.teltanix.andazyxj.model.VersionModel;
import com.teltanix.andazyxj.tracking.TrackingHelper;
import com.jrwd.okhttputils.OkHttpUtils;
import com.jrwd.okhttputils.callback.StringCallback;
import com.jrwd.okhttputils.model.HttpHeaders;
import com.wdjk.jrweidlib.utils.AppUtils;
import com.wdjk.jrweidlib.utils.DeviceUtils;
import com.wdjk.jrweidlib.utils.EncryptUtils;
import com.wdjk.jrweidlib.utils.LogUtils;
import com.wdjk.jrweidlib.utils.PreferenceUtils;
import com.wdjk.jrweidlib.utils.StringUtils;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 首页presenter
 */

public class IndexPresenter extends BasePresenter<BaseView> {
    /**
     * Every anonymous callback below captures these two fields and uses them when the response
     * arrives, which is later than the call that sent the request.
     */
    private Context context;
    private BaseView view;

    public IndexPresenter(Context context, BaseView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * index/me
     */
    public void indexMe() {
        String params = ParamManager.getParams().build();
        // The result goes to the view only when ApiCallback hands back a non-null model; a null
        // result causes no call to the view.
        OkHttpUtils.post("https://api.loanapp.example/index/me").postJson(params).execute(new ApiCallback<IndexMeModel>(IndexMeModel.class) {
            @Override
            public void onResponse(boolean isFromCache, IndexMeModel data, Request request, Response response) {
                if (data != null) {
                    view.loadSuccess(data);
                }
            }
        });
    }

    /**
     * AccountKit登录接口
     */
    public void accountKitLogin(String code) {
        String params = ParamManager.getParams()
                .setParams("code", code)
                .build();


        // The code is sent as the only named parameter next to whatever ParamManager adds by
        // default.
        OkHttpUtils.post("https://api.loanapp.example/auth/login_ak").postJson(params)
                .execute(new ApiCallback<AkLoginModel>(context, AkLoginModel.class, true) {
                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                    }

                    @Override
                    public void onResponse(boolean isFromCache, AkLoginModel data, Request request, Response response) {
                        // The token is written to preferences and added as a common header before
                        // the view is told, so requests the view starts from loadSuccess already
                        // carry Authorization.
                        if (data != null) {
                            //AK登录成功
                            PreferenceUtils.putString(context, "token", data.getToken());
                            HttpHeaders headers = new HttpHeaders();
                            headers.put("Authorization",data.getToken());
                            OkHttpUtils.getInstance().addCommonHeaders(headers);  //全局公共头
                            view.loadSuccess(data);
                        }
                    }
                });
    }

    /**
     * 激活新用户
     */
    public void activeDevice() {
        //1.判断是否已经激活
        if (PreferenceUtils.getBoolean(context,"is_upload_activation",false)){
            return;
        }
        //2.激活
        String params = ParamManager.getParams().setParams("device_id", DeviceUtils.getAndroidId(context)).build();
        // A plain StringCallback is used instead of ApiCallback because the body must be decrypted
        // here before it can be parsed.
        OkHttpUtils.post("https://api.loanapp.example/up/new_activation").postJson(params)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        String result = s;
                        //解密
                        if (!StringUtils.isEmpty(result)){
                            // If decryption throws, the exception is printed and result keeps the
                            // raw response text, which is then passed to the JSON parser
                            // unchanged.
                            try {
                                result = EncryptUtils.decrypt(result);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        LogUtils.e("解密后--->"+result);
                        ApiResponse apiResponse = JSON.parseObject(result, ApiResponse.class);
                        // Only a code of "0" counts as success; any other code leaves the flag
                        // false, so the next call to activeDevice tries again.
                        if (apiResponse != null && apiResponse.getCode().equals("0")){
                            //激活上传成功
                            PreferenceUtils.putBoolean(context,"is_upload_activation",true);
                        }
                    }
                });
    }

    /**
     *
     * @param product 产品id
     * @param period 期数
     */
    public void applyLoan(int product, int period) {
        // Both analytics events are recorded before the request is sent, so they count every tap
        // whether or not the apply call succeeds.
        EventLogger.logEvent("btn_apply");
        TrackingHelper.trackEvent("af_apply");
        String params = ParamManager.getParams()
                .setParams("product", product)
                .setParams("period", period)
                .setParams("apply_source",PreferenceUtils.getInt(context,"apply_source",0))
                .build();
        OkHttpUtils.post("https://api.loanapp.example/index/apply").postJson(params)
                .execute(new ApiCallback<ApplyLoanModel>(context, ApplyLoanModel.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, ApplyLoanModel data, Request request, Response response) {
                        // On success apply_source is reset to 0 and is_modify_data is cleared, so
                        // a later apply reports source 0 until some other code stores a new value;
                        // on failure both stored values stay as they were.
                        if (data != null) {
                            PreferenceUtils.putBoolean(context, "is_modify_data", false);
                            PreferenceUtils.putInt(context, "apply_source",0);
                            view.loadSuccess(data);
                        }
                    }
                });
    }

    /**
     * 取消订单申请
     * @param orderId 订单id
     */
    public void cancelOrder(String orderId){
        // The server response is passed to the view as a generic ApiResponse with no typed
        // payload.
        String params = ParamManager.getParams().setParams("order_id",orderId).build();
        OkHttpUtils.post("https://api.loanapp.example/index/cancel").postJson(params)
                .execute(new ApiCallback<ApiResponse>(context,ApiResponse.class,true) {
                    @Override
                    public void onResponse(boolean isFromCache, ApiResponse data, Request request, Response response) {
                        if (data != null){
                            view.loadSuccess(data);
                        }
                    }
                });
    }

    /**
     * 检查版本更新
     */
    public void checkVersion() {
        // The installed version name is the only parameter added; deciding whether an update is
        // needed is left to the server response the view receives.
        String params = ParamManager.getParams().setParams("version", AppUtils.getVersionName(context)).build();
        OkHttpUtils.post("https://api.loanapp.example/index/check_version").postJson(params).execute(new ApiCallback<VersionModel>(VersionModel.class) {
            @Override
            public void onResponse(boolean isFromCache, VersionModel data, Request request, Response response) {
                if (data != null)
                    view.loadSuccess(data);
            }
        });
    }

    /**
     * 获取配置（非首页接口）
     */
    public void getConfigData(final String configVersion){
        // Unlike the other calls, this request posts no JSON body; the configVersion argument is
        // never sent and is only stored once a response arrives.
        OkHttpUtils.post("https://api.loanapp.example/index/config").execute(new ApiCallback<ApiResponse>(ApiResponse.class) {
            @Override
            public void onResponse(boolean isFromCache, ApiResponse data, Request request, Response response) {
                if (data != null){
                    LogUtils.e("data--->"+data.getData());
                    // The version is stored before the payload is parsed, so it is already
                    // recorded if parsing or any later put throws.
                    PreferenceUtils.putString(context,"config_version", configVersion);
                    // data.getData() is turned back into text with String.valueOf and parsed
                    // again, and each of the five sections is stored as its raw JSON string; if a
                    // key is missing, getString yields null for that section.
                    JSONObject jsonObject = JSONObject.parseObject(String.valueOf(data.getData()));
                    PreferenceUtils.putString(context,"user_info",jsonObject.getString("user_info"));
                    PreferenceUtils.putString(context,"work",jsonObject.getString("work"));
                    PreferenceUtils.putString(context,"contact",jsonObject.getString("contact"));
                    PreferenceUtils.putString(context,"bank",jsonObject.getString("bank"));
                    PreferenceUtils.putString(context,"pay_bank",jsonObject.getString("pay_bank"));
                }
            }
        });
    }

    /**
     *首页接口
     * @param isShowTip 是否展示提示框
     */
    public void getIndex(boolean isShowTip) {
        // This endpoint uses GET, so the whole built parameter string goes in a single query
        // parameter named data instead of a request body.
        OkHttpUtils.get("https://api.loanapp.example/index/index")
                .params("data", ParamManager.getParams().build())
                .execute(new ApiCallback<MainIndexModel>(context, MainIndexModel.class, isShowTip) {
                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                    }

                    @Override
                    public void onResponse(boolean isFromCache, MainIndexModel data, Request request, Response response) {
                        if (data != null) {
                            view.loadSuccess(data);
                        }
                    }

                    // loadAfter is sent from onAfter, not from onResponse, so it does not depend
                    // on the model being non-null.
                    @Override
                    public void onAfter(boolean isFromCache, MainIndexModel mainIndexModel, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, mainIndexModel, call, response, e);
                        view.loadAfter();
                    }

                });
    }


    public void getLoanProgress() {
        String params = ParamManager.getParams().build();
        // A null model only skips loadSuccess; loadAfter is still sent from onAfter.
        OkHttpUtils.post("https://api.loanapp.example/index/progress").postJson(params).execute(new ApiCallback<LoanProgressModel>(LoanProgressModel.class) {
            @Override
            public void onAfter(boolean isFromCache, LoanProgressModel loanProgressModel, Call call, Response response, Exception e) {
                super.onAfter(isFromCache, loanProgressModel, call, response, e);
                view.loadAfter();
            }

            @Override
            public void onResponse(boolean isFromCache, LoanProgressModel data, Request request, Response response) {
                if (data != null)
                    view.loadSuccess(data);
            }
        });
    }

}
