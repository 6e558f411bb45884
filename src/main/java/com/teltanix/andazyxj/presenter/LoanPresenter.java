/*
 * Drives the loan profile screens: each public method sends one HTTP request and hands the parsed
 * result to the BaseView given at construction. Read methods issue a GET and let ApiCallback parse
 * the body into a model class. Most update methods first check their arguments with the model's
 * static checkData and turn a non-zero code into a localized failure message; if the check passes
 * they post a JSON body built by ParamManager. Image, liveness and OCR calls send multipart form
 * fields instead, and the OCR call parses its raw string reply itself. Every success ends in
 * view.loadSuccess, so a view using several methods must tell results apart by their class; apart
 * from two preferences read and reset in applyLoan, the methods share only the two fields.
 */
package com.teltanix.andazyxj.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.teltanix.andazyxj.R;
import com.teltanix.andazyxj.tracking.TrackingHelper;
import com.teltanix.andazyxj.base.ApiCallback;
import com.teltanix.andazyxj.base.BasePresenter;
import com.teltanix.andazyxj.base.BaseView;
import com.teltanix.andazyxj.analytics.EventLogger;
import com.teltanix.andazyxj.manager.ParamManager;
import com.teltanix.andazyxj.model.ApplyLoanModel;
import com.teltanix.andazyxj.model.ApiResponse;
import com.teltanix.andazyxj.model.BankInfo;
import com.teltanix.andazyxj.model.BizTokenInfo;
import com.teltanix.andazyxj.model.ContactInfo;
import com.teltanix.andazyxj.model.FaceVerifyResult;
import com.teltanix.andazyxj.model.IdCardInfo;
import com.teltanix.andazyxj.model.ImageUploadResult;
import com.teltanix.andazyxj.model.OcrResult;
import com.teltanix.andazyxj.model.PersonInfo;
import com.teltanix.andazyxj.model.SocialAccountInfo;
import com.teltanix.andazyxj.model.StFaceVerifyResult;
import com.teltanix.andazyxj.model.TaxCardInfo;
import com.teltanix.andazyxj.model.WorkInfo;
import com.teltanix.andazyxj.model.WorkProof;
import com.jrwd.okhttputils.OkHttpUtils;
import com.jrwd.okhttputils.callback.StringCallback;
import com.jrwd.okhttputils.request.BaseRequest;
import com.wdjk.jrweidlib.utils.LogUtils;
import com.wdjk.jrweidlib.utils.SPUtils;
import com.wdjk.jrweidlib.utils.StringUtils;
import com.wdjk.jrweidlib.utils.ToastUtils;
import com.wdjk.jrweidlib.view.LoadingDialog;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Methods return nothing. Outcomes reach the caller only through the view: loadSuccess and
 * loadFailed, plus loadBefore or loadAfter for the few calls that send them.
 */
public class LoanPresenter extends BasePresenter<BaseView> {
    /**
     * Captured by every callback below and used after the method returns: it builds ApiCallback
     * instances, resolves string resources, reads and writes preferences, and shows dialogs and
     * toasts.
     */
    private Context context;
    /**
     * Callbacks call this without a null check, so it has to be non-null whenever a response
     * arrives.
     */
    private BaseView view;

    /**
     * Both arguments are stored as given and read later from inside the request callbacks.
     */
    public LoanPresenter(Context context, BaseView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 获取个人资料
     */
    public void getPersonInfo() {
        // This is the read half of a pair; profilePersonInfo posts to the same path. ApiCallback
        // is given PersonInfo.class, so onResponse already receives a typed model.
        OkHttpUtils.get("https://api.loanapp.example/profile/person_info")
                .execute(new ApiCallback<PersonInfo>(context, PersonInfo.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, PersonInfo personInfo, Request request, Response response) {
                        // A null model produces no view call at all, so the view hears neither
                        // success nor failure on this path. Every fetch method below follows the
                        // same rule.
                        if (personInfo != null) {
                            view.loadSuccess(personInfo);
                        }
                    }
                });
    }

    /**
     * 更新个人资料
     */
    public void profilePersonInfo(String real_name, String card_no, String gender, String birthday, String province, String city, String area, String small_area,
                                  String address, String marital, String fertility, String education, String faith) {

        // When validation fails the method ends here: the view gets loadFailed with the resolved
        // message and no request is sent.
        if (PersonInfo.checkData(real_name, card_no, gender, birthday, province, city, area, small_area, address, marital, fertility, education, faith) != 0) {
            view.loadFailed(context.getString(PersonInfo.checkData(real_name, card_no, gender, birthday, province, city, area, small_area, address, marital, fertility, education, faith)));
            return;
        }

        // The area and small_area arguments travel under the keys district and small_district;
        // every other key matches its parameter name.
        String body = ParamManager.getParams()
                .setParams("real_name", real_name)
                .setParams("card_no", card_no)
                .setParams("gender", gender)
                .setParams("birthday", birthday)
                .setParams("province", province)
                .setParams("city", city)
                .setParams("district", area)
                .setParams("small_district", small_area)
                .setParams("address", address)
                .setParams("marital", marital)
                .setParams("fertility", fertility)
                .setParams("education", education)
                .setParams("faith", faith)
                .build();
        // Same path as getPersonInfo with POST instead of GET. The reply is parsed as a generic
        // ApiResponse, not as a PersonInfo, so the view does not receive the saved record back.
        OkHttpUtils.post("https://api.loanapp.example/profile/person_info")
                .postJson(body)
                .execute(new ApiCallback<ApiResponse>(context, ApiResponse.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, ApiResponse apiResponse, Request request, Response response) {
                        if (apiResponse != null) {
                            view.loadSuccess(apiResponse);
                        }
                    }
                });

    }

    /**
     * 获取联系人资料
     */
    public void getContact() {
        // GET counterpart of profileContact on the same path; a parsed ContactInfo goes to
        // loadSuccess.
        OkHttpUtils.get("https://api.loanapp.example/profile/contact")
                .execute(new ApiCallback<ContactInfo>(context, ContactInfo.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, ContactInfo contactInfo, Request request, Response response) {
                        if (contactInfo != null) {
                            view.loadSuccess(contactInfo);
                        }
                    }
                });
    }

    /**
     * 更新联系人资料
     */
    public void profileContact(String families_number, String home_phone, String home_address, String contact_one_name, String contact_one_relation, String contact_one_phone,
                               String contact_two_name, String contact_two_relation, String contact_two_phone, String contact_three_name, String contact_three_relation,
                               String contact_three_phone, String province, String city, String area, String small_area) {

        if (ContactInfo.checkData(families_number, home_phone, home_address, contact_one_name, contact_one_relation, contact_one_phone, contact_two_name, contact_two_relation,
                contact_two_phone, contact_three_name, contact_three_relation, contact_three_phone, province, city, area, small_area) != 0) {
            // Same rule as the other update methods: checkData returns 0 when the input is valid,
            // otherwise a string resource id, and it is evaluated twice.
            view.loadFailed(context.getString(ContactInfo.checkData(families_number, home_phone, home_address, contact_one_name, contact_one_relation, contact_one_phone, contact_two_name, contact_two_relation,
                    contact_two_phone, contact_three_name, contact_three_relation, contact_three_phone, province, city, area, small_area)));
            return;
        }

        // The three contacts are flattened into numbered keys (contact_one_*, contact_two_*,
        // contact_three_*). The address fields again use district and small_district.
        String body = ParamManager.getParams()
                .setParams("families_number", families_number)
                .setParams("home_phone", home_phone)
                .setParams("home_address", home_address)
                .setParams("contact_one_name", contact_one_name)
                .setParams("contact_one_relation", contact_one_relation)
                .setParams("contact_one_phone", contact_one_phone)
                .setParams("contact_two_name", contact_two_name)
                .setParams("contact_two_relation", contact_two_relation)
                .setParams("contact_two_phone", contact_two_phone)
                .setParams("contact_three_name", contact_three_name)
                .setParams("contact_three_relation", contact_three_relation)
                .setParams("contact_three_phone", contact_three_phone)
                .setParams("province", province)
                .setParams("city", city)
                .setParams("district", area)
                .setParams("small_district", small_area)
                .build();
        // The ApiResponse is forwarded as is; this method does not inspect its content.
        OkHttpUtils.post("https://api.loanapp.example/profile/contact")
                .postJson(body)
                .execute(new ApiCallback<ApiResponse>(context, ApiResponse.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, ApiResponse apiResponse, Request request, Response response) {
                        if (apiResponse != null) {
                            view.loadSuccess(apiResponse);
                        }
                    }
                });

    }

    /**
     * 获取工作资料
     */
    public void getWorkInfo() {
        // Returns the stored work form that profileWork posts back to the same path.
        OkHttpUtils.get("https://api.loanapp.example/profile/work")
                .execute(new ApiCallback<WorkInfo>(context, WorkInfo.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, WorkInfo workInfo, Request request, Response response) {
                        if (workInfo != null) {
                            view.loadSuccess(workInfo);
                        }
                    }
                });
    }

    /**
     * 更新工作资料
     */
    public void profileWork(String identity, String company_name, String company_tel, String company_address, String entry_time, String month_income,
                            String payday, String province, String city, String area, String small_area, String certificate_url) {

        // All twelve arguments, certificate_url included, go through WorkInfo.checkData before
        // anything is sent.
        if (WorkInfo.checkData(identity, company_name, company_tel, company_address, entry_time, month_income, payday, province, city, area, small_area, certificate_url) != 0) {
            view.loadFailed(context.getString(WorkInfo.checkData(identity, company_name, company_tel, company_address, entry_time, month_income, payday, province, city, area, small_area, certificate_url)));
            return;
        }

        // certificate_url is sent here as part of the work form. raiseWorkProof also sends a
        // certificate_url key, but on a different path and together with staff_card_url.
        String body = ParamManager.getParams()
                .setParams("identity", identity)
                .setParams("company_name", company_name)
                .setParams("company_tel", company_tel)
                .setParams("company_address", company_address)
                .setParams("entry_time", entry_time)
                .setParams("month_income", month_income)
                .setParams("payday", payday)
                .setParams("province", province)
                .setParams("city", city)
                .setParams("district", area)
                .setParams("small_district", small_area)
                .setParams("certificate_url", certificate_url)
                .build();
        // A non-null ApiResponse goes to loadSuccess; nothing else happens on success.
        OkHttpUtils.post("https://api.loanapp.example/profile/work")
                .postJson(body)
                .execute(new ApiCallback<ApiResponse>(context, ApiResponse.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, ApiResponse apiResponse, Request request, Response response) {
                        if (apiResponse != null) {
                            view.loadSuccess(apiResponse);
                        }
                    }
                });

    }

    /**
     * 获取银行卡资料
     */
    public void getBankInfo() {
        // Read counterpart of profileBank; a non-null BankInfo reaches the view.
        OkHttpUtils.get("https://api.loanapp.example/profile/bank")
                .execute(new ApiCallback<BankInfo>(context, BankInfo.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, BankInfo bankInfo, Request request, Response response) {
                        if (bankInfo != null) {
                            view.loadSuccess(bankInfo);
                        }
                    }
                });
    }

    /**
     * 更新银行卡资料
     */
    public void profileBank(String bank_name, String bank_number) {

        // Only the bank name and number are checked. A failure ends the method before any network
        // activity, so the loadBefore signal below is not sent either.
        if (BankInfo.checkData(bank_name, bank_number) != 0) {
            view.loadFailed(context.getString(BankInfo.checkData(bank_name, bank_number)));
            return;
        }

        String body = ParamManager.getParams()
                .setParams("bank_name", bank_name)
                .setParams("bank_number", bank_number)
                .build();
        // Unlike most calls here, this callback is built from the class alone, without the context
        // and the true flag. It tells the view itself that the request is starting by calling
        // loadBefore(1) in onBefore.
        OkHttpUtils.post("https://api.loanapp.example/profile/bank")
                .postJson(body)
                .execute(new ApiCallback<ApiResponse>(ApiResponse.class) {

                    // super.onBefore runs first so the base handling still happens, and then the
                    // view is notified.
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        view.loadBefore(1);
                    }

                    @Override
                    public void onResponse(boolean isFromCache, ApiResponse apiResponse, Request request, Response response) {
                        if (apiResponse != null) {
                            view.loadSuccess(apiResponse);
                        }
                    }
                });

    }

    /**
     * 获取身份证资料
     */
    public void getIdCard() {
        // Read counterpart of profileIdcard; the parsed IdCardInfo goes to loadSuccess.
        OkHttpUtils.get("https://api.loanapp.example/profile/idcard")
                .execute(new ApiCallback<IdCardInfo>(context, IdCardInfo.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, IdCardInfo idCardInfo, Request request, Response response) {
                        if (idCardInfo != null) {
                            view.loadSuccess(idCardInfo);
                        }
                    }
                });
    }

    /**
     * 更新身份证资料
     */
    public void profileIdcard(String front_url, String face_url) {
        // There is no checkData step here: the two URL strings are posted exactly as passed.
        String body = ParamManager.getParams()
                .setParams("front_url", front_url)
                .setParams("face_url", face_url)
                .build();
        OkHttpUtils.post("https://api.loanapp.example/profile/idcard")
                .postJson(body)
                .execute(new ApiCallback<ApiResponse>(context, ApiResponse.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, ApiResponse apiResponse, Request request, Response response) {
                        if (apiResponse != null) {
                            view.loadSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * 上传图片接口
     */
    public void uploadImage(File file) {

        // Multipart form post: the File is attached under the field name image, and the reply is
        // parsed into ImageUploadResult for the view.
        OkHttpUtils.post("https://api.loanapp.example/upload/image")
                .params("image", file)// 图片
                .execute(new ApiCallback<ImageUploadResult>(context, ImageUploadResult.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, ImageUploadResult imageUploadResult, Request request, Response response) {
                        if (imageUploadResult != null) {
                            view.loadSuccess(imageUploadResult);
                        }
                    }
                });

    }

    /**
     * 获取face++ biz_token
     */
    public void getBizToken() {
        // The token request manages its own UI. A loading dialog with a permission message opens
        // in onBefore and closes in onAfter, and an error also shows a short toast.
        OkHttpUtils.get("https://api.loanapp.example/index/biz_token")
                .execute(new ApiCallback<BizTokenInfo>(BizTokenInfo.class) {

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        LoadingDialog.show(context, R.string.get_token_permission);
                    }

                    // super.onError runs first so the base error handling is kept, and then the
                    // toast is added.
                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception error) {
                        super.onError(isFromCache, call, response, error);
                        ToastUtils.showShort(context, "授权失败");
                    }

                    @Override
                    public void onResponse(boolean isFromCache, BizTokenInfo bizTokenInfo, Request request, Response response) {
                        if (bizTokenInfo != null) {
                            view.loadSuccess(bizTokenInfo);
                        }
                    }

                    // super.onAfter runs first; then the dialog opened in onBefore is dismissed.
                    @Override
                    public void onAfter(boolean isFromCache, BizTokenInfo bizTokenInfo, Call call, Response response, Exception error) {
                        super.onAfter(isFromCache, bizTokenInfo, call, response, error);
                        LoadingDialog.dismiss(context);
                    }
                });
    }

    /**
     * 身份证活体检测服务器入参
     */
    public void stFaceVerify(String biz_token) {
        // The biz_token string itself is handed to postJson as the whole body, with no
        // ParamManager wrapping and no other fields.
        OkHttpUtils.post("https://api.loanapp.example/index/st_face_verify")
                .postJson(biz_token)
                .execute(new ApiCallback<StFaceVerifyResult>(context, StFaceVerifyResult.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, StFaceVerifyResult stFaceVerifyResult, Request request, Response response) {

                        if (stFaceVerifyResult != null) {
                            view.loadSuccess(stFaceVerifyResult);
                        }
                    }
                });
    }

    /**
     * face++ ocr识别
     */
    public void ocrIdCard(String bizToken, File file) {

        // Unlike every other call here, this one goes to an external OCR endpoint with a plain
        // StringCallback, so no ApiCallback parsing applies; the reply is decoded in onResponse
        // below. The token and the image file are sent as multipart fields.
        OkHttpUtils.post("https://api-sgp.megvii.com/faceid/v3/indonesia_ocr_sdk/ocr")
                .params("biz_token", bizToken)// 授权码
                .params("ocr_data", file)// 身份证图片
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        LoadingDialog.show(context);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception error) {
                        super.onError(isFromCache, call, response, error);
                        ToastUtils.showShort(context, R.string.server_unconnect);
                    }

                    // There are three outcomes. An empty body, or one that fastjson maps to null,
                    // shows server_unconnect. A parsed result other than 1001 shows id_card_fail.
                    // Only 1001 reaches loadSuccess; for example, a reply whose result is 1002 is
                    // parsed but only produces the id_card_fail toast.
                    @Override
                    public void onResponse(boolean isFromCache, String result, Request request, Response response) {
                        if (!StringUtils.isEmpty(result)) {
                            OcrResult ocrResult = JSON.parseObject(result, OcrResult.class);
                            if (ocrResult != null) {
                                // The view never hears about the two failure branches; they end in
                                // a toast.
                                if (ocrResult.getResult() == 1001) {
                                    view.loadSuccess(ocrResult);
                                } else {
                                    ToastUtils.showShort(context, R.string.id_card_fail);
                                }
                            } else {
                                ToastUtils.showShort(context, R.string.server_unconnect);
                            }
                        } else {
                            ToastUtils.showShort(context, R.string.server_unconnect);
                        }
                    }

                    // Closes the dialog that onBefore opened, after super.onAfter has run.
                    @Override
                    public void onAfter(boolean isFromCache, String result, Call call, Response response, Exception error) {
                        super.onAfter(isFromCache, result, call, response, error);
                        LoadingDialog.dismiss(context);
                    }
                });

    }

    /**
     * face++ 拔打服务器入参
     */
    public void faceVerify(String delta, File image_best, File image_ref1) {

        // Both File arguments are dereferenced here, before any request is built, so a null file
        // fails at this point rather than during the upload.
        LogUtils.e("delta-->" + delta);
        LogUtils.e("image_ref1-->" + image_ref1.getAbsolutePath() + "   " + image_ref1.length());
        LogUtils.e("image_best-->" + image_best.getAbsolutePath() + "   " + image_best.length());

        // delta is sent as a text field, and the two images as file parts under image_best and
        // image_ref1. The parsed FaceVerifyResult goes to the view.
        OkHttpUtils.post("https://api.loanapp.example/index/face_verify")
                .params("delta", delta)
                .params("image_best", image_best)
                .params("image_ref1", image_ref1)
                .execute(new ApiCallback<FaceVerifyResult>(context, FaceVerifyResult.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, FaceVerifyResult faceVerifyResult, Request request, Response response) {
                        if (faceVerifyResult != null) {
                            view.loadSuccess(faceVerifyResult);
                        }
                    }
                });

    }

    /**
     * 申请贷款
     */
    public void applyLoan(int product, int period) {

        // Both analytics events are recorded as soon as the method is called, before the request
        // is built, so they count attempts whether or not the server accepts the application.
        EventLogger.logEvent("btn_apply");
        TrackingHelper.trackEvent("af_apply");

        // apply_source is read from preferences with a default of 0, so it is 0 when nothing has
        // stored a value yet. The preference key and the body key share the same name.
        String json = ParamManager.getParams()
                .setParams("product", product)
                .setParams("period", period)
                .setParams("apply_source", SPUtils.getInt(context, "apply_source", 0))
                .build();
        OkHttpUtils.post("https://api.loanapp.example/index/apply")
                .postJson(json)
                .execute(new ApiCallback<ApplyLoanModel>(context, ApplyLoanModel.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, ApplyLoanModel applyLoanModel, Request request, Response response) {
                        // The two preferences are reset only for a non-null parsed reply:
                        // is_modify_data becomes false and apply_source returns to 0. A following
                        // application then reports source 0 unless another value is stored first.
                        // The writes happen before loadSuccess, so the view already sees the reset
                        // values.
                        if (applyLoanModel != null) {
                            SPUtils.putBoolean(context, "is_modify_data", false);
                            SPUtils.putInt(context, "apply_source", 0);
                            view.loadSuccess(applyLoanModel);
                        }
                    }

                    // loadAfter is sent from onAfter, after super.onAfter, and not from
                    // onResponse, so it does not depend on the null check above.
                    @Override
                    public void onAfter(boolean isFromCache, ApplyLoanModel applyLoanModel, Call call, Response response, Exception error) {
                        super.onAfter(isFromCache, applyLoanModel, call, response, error);
                        view.loadAfter();
                    }
                });

    }

    /**
     * 获取社交账号资料
     */
    public void getSocialAccount() {
        // Read counterpart of raiseSocialAccount on the same path.
        OkHttpUtils.get("https://api.loanapp.example/raise/social")
                .execute(new ApiCallback<SocialAccountInfo>(context, SocialAccountInfo.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, SocialAccountInfo socialAccountInfo, Request request, Response response) {
                        if (socialAccountInfo != null) {
                            view.loadSuccess(socialAccountInfo);
                        }
                    }
                });
    }

    /**
     * 更新社交账号资料
     */
    public void raiseSocialAccount(String whatsApp, String facebook, String instagram) {

        // The three handles are checked together. One failure code is shown and nothing is posted.
        if (SocialAccountInfo.checkData(whatsApp, facebook, instagram) != 0) {
            view.loadFailed(context.getString(SocialAccountInfo.checkData(whatsApp, facebook, instagram)));
            return;
        }

        // The body keys are whatsapp, facebook and instgram, exactly as written here; they are not
        // derived from the Java parameter names.
        String body = ParamManager.getParams()
                .setParams("whatsapp", whatsApp)
                .setParams("facebook", facebook)
                .setParams("instgram", instagram)
                .build();
        OkHttpUtils.post("https://api.loanapp.example/raise/social")
                .postJson(body)
                .execute(new ApiCallback<ApiResponse>(context, ApiResponse.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, ApiResponse apiResponse, Request request, Response response) {
                        if (apiResponse != null) {
                            view.loadSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * 获取税卡资料
     */
    public void getTaxCard() {
        // Read counterpart of raiseTaxCard; a non-null TaxCardInfo goes to loadSuccess.
        OkHttpUtils.get("https://api.loanapp.example/raise/tax_card")
                .execute(new ApiCallback<TaxCardInfo>(context, TaxCardInfo.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, TaxCardInfo taxCardInfo, Request request, Response response) {
                        if (taxCardInfo != null) {
                            view.loadSuccess(taxCardInfo);
                        }
                    }
                });
    }

    /**
     * 更新税卡资料
     */
    public void raiseTaxCard(String account, String password) {

        // Account and password are checked together by TaxCardInfo.checkData before the body is
        // built.
        if (TaxCardInfo.checkData(account, password) != 0) {
            view.loadFailed(context.getString(TaxCardInfo.checkData(account, password)));
            return;
        }

        String body = ParamManager.getParams()
                .setParams("account", account)
                .setParams("password", password)
                .build();
        OkHttpUtils.post("https://api.loanapp.example/raise/tax_card")
                .postJson(body)
                .execute(new ApiCallback<ApiResponse>(context, ApiResponse.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, ApiResponse apiResponse, Request request, Response response) {
                        if (apiResponse != null) {
                            view.loadSuccess(apiResponse);
                        }
                    }
                });
    }

    /**
     * 获取工作凭证资料
     */
    public void getWorkProof() {
        // Read counterpart of raiseWorkProof on the same path.
        OkHttpUtils.get("https://api.loanapp.example/raise/work_proof")
                .execute(new ApiCallback<WorkProof>(context, WorkProof.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, WorkProof workProof, Request request, Response response) {
                        if (workProof != null) {
                            view.loadSuccess(workProof);
                        }
                    }
                });
    }

    /**
     * 更新工作凭证资料
     */
    public void raiseWorkProof(String certificate_url, String staff_card_url) {
        // There is no checkData call: both URL strings are posted as given.
        String body = ParamManager.getParams()
                .setParams("certificate_url", certificate_url)
                .setParams("staff_card_url", staff_card_url)
                .build();
        // Like profileBank, this callback uses the class-only ApiCallback. It drives its own
        // loading dialog, opening it in onBefore.
        OkHttpUtils.post("https://api.loanapp.example/raise/work_proof")
                .postJson(body)
                .execute(new ApiCallback<ApiResponse>(ApiResponse.class) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        LoadingDialog.show(context);
                    }

                    // On error the dialog is dismissed here, in addition to the dismiss in
                    // onAfter.
                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception error) {
                        super.onError(isFromCache, call, response, error);
                        LoadingDialog.dismiss(context);
                    }

                    @Override
                    public void onResponse(boolean isFromCache, ApiResponse apiResponse, Request request, Response response) {
                        if (apiResponse != null) {
                            view.loadSuccess(apiResponse);
                        }
                    }

                    // super.onAfter runs first; then the dialog is dismissed.
                    @Override
                    public void onAfter(boolean isFromCache, ApiResponse apiResponse, Call call, Response response, Exception error) {
                        super.onAfter(isFromCache, apiResponse, call, response, error);
                        LoadingDialog.dismiss(context);
                    }
                });
    }

    /**
     * 提交还款凭证
     */
    public void submitCertificate(String certificate, String remark) {
        // The repayment proof is sent with only the certificate and remark fields and no local
        // check. A non-null ApiResponse goes to loadSuccess.
        String body = ParamManager.getParams()
                .setParams("certificate", certificate)
                .setParams("remark", remark)
                .build();
        OkHttpUtils.post("https://api.loanapp.example/user/up_repayment_certificate")
                .postJson(body)
                .execute(new ApiCallback<ApiResponse>(context, ApiResponse.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, ApiResponse apiResponse, Request request, Response response) {
                        if (apiResponse != null) {
                            view.loadSuccess(apiResponse);
                        }
                    }
                });
    }
}
