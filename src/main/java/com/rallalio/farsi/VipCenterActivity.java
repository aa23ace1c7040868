/*
 * Sells membership plans. On create it fetches the pay config, which decides which pay buttons
 * show and fills the plan list. Tapping a plan makes it the single selected one. A pay button
 * finds the selected plan, asks the server for an order of that type, and hands the order to the
 * WeChat SDK or to Alipay's PayTask. The adapter holds the plans and their selection state for all
 * of these steps.
 */
package com.rallalio.farsi;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.rallalio.farsi.adapter.VipDetailAdapter;
import com.rallalio.farsi.net.HttpEngine;
import com.rallalio.mylibrary.bean.OrderResponse;
import com.rallalio.mylibrary.bean.PayConfigResponse;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * The membership plans from the server, one selected at a time, paid through WeChat or Alipay
 * as the server's config allows.
 */
public class VipCenterActivity extends FragmentActivity {
    /**
     * Kept as a field so that pay() can read the plans and their selection.
     */
    private final VipDetailAdapter adapter = new VipDetailAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_center);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // Every plan is reset against the tapped item by reference, so at most one plan stays
            // selected.
            for (PayConfigResponse.InfoBean bean : adapter.getData()) {
                bean.setSelected(bean == adapter.getItem(position));
            }
            adapter.notifyDataSetChanged();
        });
        View btnWx = findViewById(R.id.btnWx);
        View btnAli = findViewById(R.id.btnAli);
        btnWx.setOnClickListener(v -> pay("wechat"));
        btnAli.setOnClickListener(v -> pay("alipay"));
        // Until this answers, the adapter is empty, and pay() responds with its no-selection
        // toast.
        HttpEngine.getPayConfig(new BaseObserver<PayConfigResponse>() {
            @Override
            public void onSuccess(PayConfigResponse config) {
                // Only a flag of exactly 1 enables a method; any other value hides its button.
                adapter.setHasWx(config.wechat == 1);
                adapter.setHasAli(config.alipay == 1);
                btnWx.setVisibility(adapter.isHasWx() ? View.VISIBLE : View.GONE);
                btnAli.setVisibility(adapter.isHasAli() ? View.VISIBLE : View.GONE);
                adapter.setList(config.info);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    private void pay(String payType) {
        PayConfigResponse.InfoBean selected = null;
        // Scans every plan. If several were selected the last one would win, but the click handler
        // keeps at most one selected.
        for (PayConfigResponse.InfoBean bean : adapter.getData()) {
            if (bean.isSelected()) {
                selected = bean;
            }
        }
        if (selected == null) {
            ToastUtils.show("请选择会员套餐");
            return;
        }
        HttpEngine.createOrder(selected.getId(), payType, new BaseObserver<OrderResponse>() {
            @Override
            public void onSuccess(OrderResponse order) {
                // Any type other than wechat goes to Alipay.
                if ("wechat".equals(payType)) {
                    wxPay(order);
                } else {
                    aliPay(order);
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Stops with a toast when WeChat is missing. Otherwise it registers the order's appid and
     * sends a PayReq filled from the order's fields, with a fixed package value. No payment result
     * is read here.
     */
    private void wxPay(OrderResponse order) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, order.appid);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("请先安装微信");
            return;
        }
        api.registerApp(order.appid);
        PayReq req = new PayReq();
        req.appId = order.appid;
        req.partnerId = order.partnerid;
        req.prepayId = order.prepayid;
        req.nonceStr = order.noncestr;
        req.timeStamp = order.timestamp;
        req.packageValue = "Sign=WXPay";
        req.sign = order.sign;
        api.sendReq(req);
    }

    private void aliPay(OrderResponse order) {
        // payV2 waits for the payment to finish, so it runs on a new thread and only the toast
        // goes back to the UI thread. A resultStatus of 9000 shows the success text; any other
        // status shows the other text.
        new Thread(() -> {
            Map<String, String> result = new PayTask(this).payV2(order.order_info, true);
            runOnUiThread(() -> ToastUtils.show("9000".equals(result.get("resultStatus")) ? "支付成功" : "支付未完成"));
        }).start();
    }
}
