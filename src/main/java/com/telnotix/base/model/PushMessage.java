package com.telnotix.base.model;

/**
 * 推送消息: one push message as the application receives it, kept in the message list and handed
 * to the screens through a ModelItem event. openType says what a tap opens; the field named in
 * its comment carries the target.
 */
public class PushMessage implements ItemModel {

    private int status;    // 0 已读, 1 未读
    private String title;    // 标题
    private String content;    // 内容
    private String custom;    // 自定义内容
    private String msgId;    // 消息id
    private String afterOpen;    // 点击后动作
    private String url;    // 链接
    private String activity;    // 打开的页面
    private String openType;    // webview / goods_list / goods_comment / goods_detail / orders_detail / search
    private String webUrl;    // webview: 网址
    private String categoryId;    // goods_list: 分类id
    private String commentGoodsId;    // goods_comment: 商品id
    private String goodsId;    // goods_detail: 商品id
    private String orderId;    // orders_detail: 订单id
    private String keyword;    // search: 关键字

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getAfterOpen() {
        return afterOpen;
    }

    public void setAfterOpen(String afterOpen) {
        this.afterOpen = afterOpen;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCommentGoodsId() {
        return commentGoodsId;
    }

    public void setCommentGoodsId(String commentGoodsId) {
        this.commentGoodsId = commentGoodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
