package com.telnotix.module.shopkeeper.hamster.model;

/**
 * A request whose reply goes to onHttpResponse(String, String, RequestInfo).
 */
public class RequestInfo extends ApiRequest {
}
