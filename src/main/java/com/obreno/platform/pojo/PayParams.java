/*
 * A plain mutable holder for one payment's details, from amount and product through to server,
 * currency and rate. Every field is a String set without parsing or checks. A numeric value such
 * as amount or rate therefore stays exactly the text the caller gave, and an unset field stays
 * null.
 */
package com.obreno.platform.pojo;

public class PayParams {
	private String amount;
	private String productId;
	private String productName;
	private String productDesc;
	private String extra;
	private String callbackUrl;
	private String serverId;
	private String currency;
	private String quantity;
	private String virtualQuantity;
	/**
	 * rate is carried as given; this class never applies it to amount or virtualQuantity.
	 */
	private String rate;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getVirtualQuantity() {
		return virtualQuantity;
	}

	public void setVirtualQuantity(String virtualQuantity) {
		this.virtualQuantity = virtualQuantity;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}
}
