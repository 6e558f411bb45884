/*
 * Uses a single TextView as its whole screen and acts as the BaseView for an IndexPresenter.
 * onCreate asks for device activation and then for the home page. Each answer that reaches
 * loadSuccess replaces the text before it, and each failure becomes a toast.
 */
package com.teltanix.andazyxj.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltanix.andazyxj.base.BaseView;
import com.teltanix.andazyxj.presenter.IndexPresenter;
import com.wdjk.jrweidlib.utils.ToastUtils;

/**
 * The launcher: activates the device and shows the home page. Each answer is shown as JSON text,
 * each failure as a toast.
 */
public class MainActivity extends Activity implements BaseView {
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textView = new TextView(this);
        setContentView(textView);
        IndexPresenter presenter = new IndexPresenter(this, this);
        presenter.activeDevice();
        presenter.getIndex(true);
    }

    @Override
    public void loadBefore(int type) {
    }

    @Override
    public void loadSuccess(Object model) {
        // Pretty-printed JSON of whatever model arrives, so any type can be shown without a layout
        // of its own.
        textView.setText(JSON.toJSONString(model, true));
    }

    @Override
    public void loadFailed(String message) {
        ToastUtils.showShort(this, message);
    }

    @Override
    public void loadAfter() {
    }
}
