/*
 * Validates user input for account actions and sends it to a remote API. The actions are password
 * change and check, feedback, repayment account lookup, password and SMS login, registration,
 * password reset, sending and verifying codes, and uploading a device push token. Each method that
 * validates checks its inputs in a fixed order, reports the first failure through view.loadFailed
 * with a localized message, and returns before any request is built. Valid input is packed into a
 * JSON body by ParamManager and posted through OkHttpUtils, and the callbacks pass non-null models
 * to view.loadSuccess. Login and registration store the returned token in preferences and add it
 * as a common Authorization header, and the two login paths also call superLogin, which stores the
 * mobile that updateDeviceToken later needs.
 */
package com.teltanix.andazyxj.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.teltanix.andazyxj.R;
import com.teltanix.andazyxj.base.ApiCallback;
import com.teltanix.andazyxj.base.BasePresenter;
import com.teltanix.andazyxj.base.BaseView;
import com.teltanix.andazyxj.base.ModelCallback;
import com.teltanix.andazyxj.manager.JrweidApp;
import com.teltanix.andazyxj.manager.ParamManager;
import com.teltanix.andazyxj.model.ApiResponse;
import com.teltanix.andazyxj.model.RepayAccountModel;
import com.teltanix.andazyxj.model.TokenModel;
import com.teltanix.andazyxj.model.UnionLoginModel;
import com.teltanix.andazyxj.model.UserModel;
import com.jrwd.okhttputils.OkHttpUtils;
import com.jrwd.okhttputils.callback.StringCallback;
import com.jrwd.okhttputils.model.HttpHeaders;
import com.jrwd.okhttputils.request.BaseRequest;
import com.wdjk.jrweidlib.utils.CryptoUtils;
import com.wdjk.jrweidlib.utils.LogUtils;
import com.wdjk.jrweidlib.utils.PrefUtils;
import com.wdjk.jrweidlib.utils.StringUtils;
import com.wdjk.jrweidlib.view.LoadingDialog;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class AuthPresenter extends BasePresenter<BaseView> {

    /**
     * Used for string resources, preference reads and writes, and as the context given to each
     * ApiCallback and to LoadingDialog.
     */
    private Context context;
    /**
     * Receives every result from this presenter; only updateDeviceToken checks it for null, so the
     * other methods need a non-null view.
     */
    private BaseView view;

    public AuthPresenter(Context context, BaseView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Checks run in this order: empty password, length outside 6 to 20 inclusive, empty
     * confirmation, then mismatch. For example, a 5-character password fails on length before the
     * confirmation is looked at, and a 20-character one passes. Only the password's length is
     * checked, but the equals test means the confirmation must match it exactly.
     */
    public void changePassword(String password, String repassword) {
        if (StringUtils.isEmpty(password)) {
            view.loadFailed(context.getString(R.string.please_input_your_password));
            return;
        }

        if (password.length() < 6 || password.length() > 20) {
            view.loadFailed(context.getString(R.string.password_length));
            return;
        }

        if (StringUtils.isEmpty(repassword)) {
            view.loadFailed(context.getString(R.string.please_input_your_password));
            return;
        }

        if (!password.equals(repassword)) {
            view.loadFailed(context.getString(R.string.password_not_equal));
            return;
        }

        // ParamManager.getParams() starts a parameter builder, each setParams adds one field, and
        // build() returns the JSON text that is posted as the body.
        String json_req = ParamManager
                .getParams()
                .setParams("password", password)
                .setParams("repassword", repassword)
                .build();

        OkHttpUtils.post("https://api.lender.example/user/change_password")
                .postJson(json_req)
                .execute(new ApiCallback<ApiResponse>(context, ApiResponse.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, ApiResponse model, Request request, Response response) {
                        // A null model leads to no view call in this callback, so the view gets
                        // neither success nor failure from it in that case.
                        if (model != null) {
                            view.loadSuccess(model);
                        }
                    }
                });
    }

    /**
     * Applies the same empty and 6-to-20 length checks as changePassword before asking the server
     * to check the password; no confirmation field is involved.
     */
    public void checkPassword(String password) {
        if (StringUtils.isEmpty(password)) {
            view.loadFailed(context.getString(R.string.please_input_your_password));
            return;
        }

        if (password.length() < 6 || password.length() > 20) {
            view.loadFailed(context.getString(R.string.password_length));
            return;
        }

        String json_req = ParamManager
                .getParams()
                .setParams("password", password)
                .build();

        OkHttpUtils.post("https://api.lender.example/user/check_password")
                .postJson(json_req)
                .execute(new ApiCallback<ApiResponse>(context, ApiResponse.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, ApiResponse model, Request request, Response response) {
                        if (model != null) {
                            view.loadSuccess(model);
                        }
                    }
                });
    }

    /**
     * There is no local check on content, so an empty message is still built into the body and
     * posted.
     */
    public void feedback(String content) {
        String json_req = ParamManager
                .getParams()
                .setParams("content", content)
                .build();

        OkHttpUtils.post("https://api.lender.example/user/feedback")
                .postJson(json_req)
                .execute(new ApiCallback<ApiResponse>(context, ApiResponse.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, ApiResponse model, Request request, Response response) {
                        if (model != null) {
                            view.loadSuccess(model);
                        }
                    }
                });
    }

    public void getRepayAccount() {
        // Sends no body, only the bare request.
        OkHttpUtils.post("https://api.lender.example/user/repayment_account")
                .execute(new ApiCallback<RepayAccountModel>(context, RepayAccountModel.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, RepayAccountModel model, Request request, Response response) {
                        // Unlike the other callbacks here, a null model is reported as loadFailed
                        // with an empty message, so the view still gets an answer.
                        if (model != null) {
                            view.loadSuccess(model);
                        } else {
                            view.loadFailed("");
                        }
                    }
                });
    }

    /**
     * The length check counts characters: an 8-character password passes and a 21-character one is
     * rejected. mobile is final because the callback passes it to superLogin.
     */
    public void login(final String mobile, String password) {
        if (StringUtils.isEmpty(mobile)) {
            view.loadFailed(context.getString(R.string.please_input_your_mobile_number));
            return;
        }

        if (StringUtils.isEmpty(password)) {
            view.loadFailed(context.getString(R.string.please_input_your_password));
            return;
        }

        if (password.length() < 6 || password.length() > 20) {
            view.loadFailed(context.getString(R.string.password_length));
            return;
        }

        String json_req = ParamManager.getParams()
                .setParams("mobile", mobile)
                .setParams("password", password)
                .build();


        OkHttpUtils.post("https://api.lender.example/auth/login")
                .postJson(json_req)
                .execute(new ApiCallback<UserModel>(context, UserModel.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, UserModel model, Request request, Response response) {
                        if (model != null) {
                            // Runs before the token is stored; superLogin writes the mobile right
                            // away, so after this block both token and mobile are in preferences,
                            // which updateDeviceToken requires.
                            superLogin(mobile);
                            PrefUtils.putString(context, "token", model.getToken());
                            HttpHeaders httpHeaders = new HttpHeaders();
                            httpHeaders.put("Authorization", model.getToken());
                            // Adds the token to the common headers of the shared OkHttpUtils
                            // instance, so requests sent through it afterward carry Authorization.
                            OkHttpUtils.getInstance().addCommonHeaders(httpHeaders);
                            view.loadSuccess(model);
                        }
                    }
                });
    }

    /**
     * Success handling is the same as in login, but an SMS code replaces the password, and the
     * code is only checked for being empty, not for length.
     */
    public void loginByCode(final String mobile, final String code) {
        if (StringUtils.isEmpty(mobile)) {
            view.loadFailed(context.getString(R.string.please_input_your_mobile_number));
            return;
        }

        if (StringUtils.isEmpty(code)) {
            view.loadFailed(context.getString(R.string.please_input_mobile_code));
            return;
        }

        String json_req = ParamManager.getParams()
                .setParams("mobile", mobile)
                .setParams("code", code)
                .build();


        OkHttpUtils.post("https://api.lender.example/auth/login_sms")
                .postJson(json_req)
                .execute(new ApiCallback<UserModel>(context, UserModel.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, UserModel model, Request request, Response response) {
                        if (model != null) {
                            superLogin(mobile);
                            PrefUtils.putString(context, "token", model.getToken());
                            HttpHeaders httpHeaders = new HttpHeaders();
                            httpHeaders.put("Authorization", model.getToken());
                            OkHttpUtils.getInstance().addCommonHeaders(httpHeaders);
                            view.loadSuccess(model);
                        }
                    }
                });
    }

    /**
     * Uses the same validation chain as changePassword, with a mobile check in front.
     */
    public void register(String mobile, final String password, String repassword) {
        if (StringUtils.isEmpty(mobile)) {
            view.loadFailed(context.getString(R.string.please_input_your_mobile_number));
            return;
        }

        if (StringUtils.isEmpty(password)) {
            view.loadFailed(context.getString(R.string.please_input_your_password));
            return;
        }

        if (password.length() < 6 || password.length() > 20) {
            view.loadFailed(context.getString(R.string.password_length));
            return;
        }

        if (StringUtils.isEmpty(repassword)) {
            view.loadFailed(context.getString(R.string.please_input_your_password));
            return;
        }

        if (!password.equals(repassword)) {
            view.loadFailed(context.getString(R.string.password_not_equal));
            return;
        }

        String json_req = ParamManager.getParams()
                .setParams("mobile", mobile)
                .setParams("password", password)
                .setParams("repassword", repassword)
                .build();

        OkHttpUtils.post("https://api.lender.example/auth/register")
                .postJson(json_req)
                .execute(new ApiCallback<TokenModel>(context, TokenModel.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, TokenModel model, Request request, Response response) {
                        // Stores the token and sets the header as login does, but does not call
                        // superLogin, so no mobile is written to preferences here.
                        if (model != null) {
                            PrefUtils.putString(context, "token", model.getToken());
                            HttpHeaders httpHeaders = new HttpHeaders();
                            httpHeaders.put("Authorization", model.getToken());
                            OkHttpUtils.getInstance().addCommonHeaders(httpHeaders);
                            view.loadSuccess(model);
                        }
                    }
                });
    }

    /**
     * Validation matches register; on success only the view is told, and no token or header is
     * stored.
     */
    public void resetPassword(final String mobile, final String password, final String repassword) {
        if (StringUtils.isEmpty(mobile)) {
            view.loadFailed(context.getString(R.string.please_input_your_mobile_number));
            return;
        }

        if (StringUtils.isEmpty(password)) {
            view.loadFailed(context.getString(R.string.please_input_your_password));
            return;
        }

        if (password.length() < 6 || password.length() > 20) {
            view.loadFailed(context.getString(R.string.password_length));
            return;
        }

        if (StringUtils.isEmpty(repassword)) {
            view.loadFailed(context.getString(R.string.please_input_your_password));
            return;
        }

        if (!password.equals(repassword)) {
            view.loadFailed(context.getString(R.string.password_not_equal));
            return;
        }

        String json_req = ParamManager.getParams()
                .setParams("mobile", mobile)
                .setParams("password", password)
                .setParams("repassword", repassword)
                .build();

        OkHttpUtils.post("https://api.lender.example/auth/reset_pwd")
                .postJson(json_req)
                .execute(new ApiCallback<ApiResponse>(context, ApiResponse.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, ApiResponse model, Request request, Response response) {
                        if (model != null) {
                            view.loadSuccess(model);
                        }
                    }
                });
    }

    public void sendCode(String mobile, int type) {
        if (StringUtils.isEmpty(mobile)) {
            view.loadFailed(context.getString(R.string.please_input_your_mobile_number));
            return;
        }

        // type 0 sends the code by SMS, anything else by voice call
        String sendType = type == 0 ? "sms" : "voice";

        // The type field carries the text sms or voice, not the int that was passed in.
        String json_req = ParamManager
                .getParams()
                .setParams("mobile", mobile)
                .setParams("type", sendType)
                .build();

        // The language is sent as an extra request parameter, taken from the currentLanguage
        // preference through the application instance rather than context, and it is empty when
        // never set.
        OkHttpUtils.post("https://api.lender.example/auth/send_code")
                .params("lang", PrefUtils.getString(JrweidApp.getInstance(),"currentLanguage",""))
                .postJson(json_req)
                .execute(new ApiCallback<ApiResponse>(context, ApiResponse.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, ApiResponse model, Request request, Response response) {
                        if (model != null) {
                            view.loadSuccess(model);
                        }
                    }
                });
    }

    /**
     * Called after a successful password or SMS login. It stores the mobile, sends it to a second
     * endpoint and stores the returned user_id and session_id. No dialog is tied to this request,
     * and a null model leaves both stored values as they were.
     */
    public void superLogin(String mobile) {
        PrefUtils.putString(context, "mobile", mobile);

        // The same IV value goes into getParams and into the IV_KEY field, which ties the built
        // parameters to the IV sent with them.
        String iv = ParamManager.getIV();

        String json_req = ParamManager
                .getParams(iv)
                .setParams("mobile", mobile)
                .build();

        // Unlike the other requests, the parameters go as form fields under PARAMS_KEY and IV_KEY
        // rather than as a JSON body, and ModelCallback is built without a context.
        OkHttpUtils.post("https://center.partner.example/center/transmit/1.3.0/User.union_login")
                .params(ParamManager.PARAMS_KEY, json_req)
                .params(ParamManager.IV_KEY, iv)
                .execute(new ModelCallback<UnionLoginModel>(UnionLoginModel.class) {
                    @Override
                    public void onResponse(boolean isFromCache, UnionLoginModel model, Request request, Response response) {
                        if (model != null) {
                            PrefUtils.putString(context, "user_id", model.getUser_id());
                            PrefUtils.putString(context, "session_id", model.getSession_id());
                        }
                    }
                });
    }


    /**
     * Returns silently, with no view call, unless both token and mobile are stored; the two login
     * callbacks write both.
     */
    public void updateDeviceToken(final String deviceToken) {
        String token = PrefUtils.getString(context, "token", "");
        String mobile = PrefUtils.getString(context, "mobile", "");
        if (StringUtils.isEmpty(token) || StringUtils.isEmpty(mobile)) {
            return;
        }
        LogUtils.e("device_token-->" + deviceToken);
        String json_req = ParamManager
                .getParams()
                .setParams("device_token", deviceToken)
                .build();
        OkHttpUtils.post("https://api.lender.example/up/updatePushToken")
                .postJson(json_req)
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The dialog is shown only when the device token is empty, while onAfter
                        // dismisses it in every case.
                        if (StringUtils.isEmpty(deviceToken)) {
                            LoadingDialog.show(context);
                        }
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String cipherText, Request request, Response response) {
                        // An empty body ends the callback with no view call and no change to the
                        // stored flag.
                        if (TextUtils.isEmpty(cipherText)) {
                            return;
                        }
                        // The raw body is decrypted first and the resulting text is then parsed by
                        // fastjson into ApiResponse.
                        String jsonStr = CryptoUtils.decrypt(cipherText);
                        LogUtils.e("update_Token-->" + jsonStr);
                        ApiResponse model = JSON.parseObject(jsonStr, ApiResponse.class);
                        if (model != null) {
                            // Code "0" counts as success: the view is told when present and
                            // has_push_deviceToken is set to true, while any other code removes
                            // that flag.
                            if (model.getCode().equals("0")) {
                                if (view != null) {
                                    view.loadSuccess(model);
                                }
                                PrefUtils.putBoolean(context, "has_push_deviceToken", true);
                            } else
                                PrefUtils.remove(context, "has_push_deviceToken");
                        }
                    }

                    @Override
                    public void onAfter(boolean isFromCache, String model, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, model, call, response, e);
                        // Dismiss runs after every request, including when no dialog was shown
                        // because the device token was non-empty.
                        LoadingDialog.dismiss(context);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                    }
                });
    }

    /**
     * Checks mobile, then code, then the checked flag; when checked is false the cb_server message
     * is reported and nothing is sent.
     */
    public void verifyCode(String mobile, String code, boolean checked) {
        if (StringUtils.isEmpty(mobile)) {
            view.loadFailed(context.getString(R.string.please_input_your_mobile_number));
            return;
        }

        if (StringUtils.isEmpty(code)) {
            view.loadFailed(context.getString(R.string.please_input_mobile_code));
            return;
        }

        if (!checked) {
            view.loadFailed(context.getString(R.string.cb_server));

            return;
        }

        String json_req = ParamManager
                .getParams()
                .setParams("mobile", mobile)
                .setParams("code", code)
                .build();

        OkHttpUtils.post("https://api.lender.example/auth/verify_code")
                .postJson(json_req)
                .execute(new ApiCallback<ApiResponse>(context, ApiResponse.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, ApiResponse model, Request request, Response response) {
                        if (model != null) {
                            view.loadSuccess(model);
                        }
                    }
                });
    }
}
