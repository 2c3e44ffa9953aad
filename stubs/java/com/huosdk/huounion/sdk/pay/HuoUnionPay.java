/*
 * Stand-in for the union login and payment SDK (com.huosdk.huounion.sdk), a sign-in and billing
 * service that is not rebuilt here. Only the members this project calls; see README.md.
 */
package com.huosdk.huounion.sdk.pay;

import com.huosdk.huounion.sdk.HuoUnionHelper;

/** Keeps the order it is handed and answers unpaid: nothing is billed here. */
public class HuoUnionPay {
    private static HuoUnionPay instance;
    private Order lastOrder;

    public static HuoUnionPay getInstance() {
        if (instance == null) {
            instance = new HuoUnionPay();
        }
        return instance;
    }

    public Order getLastOrder() {
        return lastOrder;
    }

    /**
     * This stub charges nothing. Every order is kept and always answered with onPayFail(-1,
     * "unpaid"), unlike the SDK, which takes the payment.
     */
    public void pay(Order order) {
        lastOrder = order;
        System.out.println("HuoUnionSDK: pay " + order + ", unpaid");
        HuoUnionHelper.getInstance().getCallback().onPayFail(-1, "unpaid");
    }
}
