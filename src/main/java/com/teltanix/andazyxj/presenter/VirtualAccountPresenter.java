/*
 * Creates and fetches the user's virtual repayment account and passes the results to the view.
 * createVirtualAccount posts the pay type, bank type and amount, and hands back a non-null generic
 * ApiResponse through loadSuccess. pullVirtualAccount posts with no body and reports a null model
 * as loadFailed with an empty message, so it always calls loadSuccess or loadFailed, then
 * loadAfter from onAfter.
 */
package com.teltanix.andazyxj.presenter;

import android.content.Context;

import com.teltanix.andazyxj.base.ApiCallback;
import com.teltanix.andazyxj.base.BasePresenter;
import com.teltanix.andazyxj.base.BaseView;
import com.teltanix.andazyxj.manager.ParamManager;
import com.teltanix.andazyxj.model.ApiResponse;
import com.teltanix.andazyxj.model.VirtualAccountModel;
import com.jrwd.okhttputils.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 生成/拉取虚拟账户详情
 */
public class VirtualAccountPresenter extends BasePresenter<BaseView> {
    private Context context;
    private BaseView view;

    public VirtualAccountPresenter(Context context, BaseView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 生成虚拟账户
     */
    public void createVirtualAccount(String payType,String bankType,String amount){

        // All three values are sent as strings exactly as passed in, including amount.
        String params = ParamManager.getParams()
                .setParams("payType", payType)
                .setParams("bankType", bankType)
                .setParams("amount", amount)
                .build();
        OkHttpUtils.post("https://api.loanapp.example/user/create_va").postJson(params)
                .execute(new ApiCallback<ApiResponse>(context, ApiResponse.class,true){

                    @Override
                    public void onResponse(boolean isFromCache, ApiResponse data, Request request, Response response) {
                        if (data != null){
                            view.loadSuccess(data);
                        }
                    }
                });
    }

    /**
     * 拉取虚拟账户数据
     */
    public void pullVirtualAccount(){
        // No JSON body is sent here, and false is passed as ApiCallback's third argument, where
        // createVirtualAccount passes true.
        OkHttpUtils.post("https://api.loanapp.example/user/virtual_account")
                .execute(new ApiCallback<VirtualAccountModel>(context,VirtualAccountModel.class, false) {
                    @Override
                    public void onAfter(boolean isFromCache, VirtualAccountModel virtualAccountModel, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, virtualAccountModel, call, response, e);
                        view.loadAfter();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, VirtualAccountModel data, Request request, Response response) {
                        if (data != null){
                            view.loadSuccess(data);
                        }else{
                            // An empty message is passed, so the view gets no server text to show
                            // for a null result.
                            view.loadFailed("");
                        }
                    }
                });
    }

}
