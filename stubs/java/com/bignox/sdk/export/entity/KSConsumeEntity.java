/*
 * Stand-in for the Nox channel platform's consume (purchase) entity (com.bignox.sdk, outside code that cannot be had here).
 */
package com.bignox.sdk.export.entity;

/** A purchase the game asks the platform to bill. */
public class KSConsumeEntity {
    private String goodsTitle;
    private String goodsDesc;
    private String goodsOrderId;
    private long orderCoin;
    private String notifyUrl;

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getGoodsOrderId() {
        return goodsOrderId;
    }

    public void setGoodsOrderId(String goodsOrderId) {
        this.goodsOrderId = goodsOrderId;
    }

    /** In cents. */
    public void setOrderCoin(long orderCoin) {
        this.orderCoin = orderCoin;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
