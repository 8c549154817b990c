/*
 * Holds app configuration strings: an app version for each platform, an app URL, a URL domain, the
 * WeChat login app id and secret, and a mall URL. Every value is a String with a plain getter and
 * setter, and nothing is parsed or validated. A mapper that works by field name needs these exact
 * field names, including the capitalised UrlDomain.
 */
package com.minerix.iot_hardware.bean;

public class AppBaseInfo {
	private String appversion_android;
	private String appversion_ios;
	private String appurl;
	/**
	 * The field name starts with a capital U while the accessors are getUrlDomain and
	 * setUrlDomain; code that works by field name sees UrlDomain.
	 */
	private String UrlDomain;
	private String login_weixin_appid;
	private String login_weixin_appsecret;
	private String index_mall_url;

	public String getAppversion_android() {
		return appversion_android;
	}

	public void setAppversion_android(String appversion_android) {
		this.appversion_android = appversion_android;
	}

	public String getAppversion_ios() {
		return appversion_ios;
	}

	public void setAppversion_ios(String appversion_ios) {
		this.appversion_ios = appversion_ios;
	}

	public String getAppurl() {
		return appurl;
	}

	public void setAppurl(String appurl) {
		this.appurl = appurl;
	}

	public String getUrlDomain() {
		return UrlDomain;
	}

	public void setUrlDomain(String urlDomain) {
		UrlDomain = urlDomain;
	}

	public String getLogin_weixin_appid() {
		return login_weixin_appid;
	}

	public void setLogin_weixin_appid(String login_weixin_appid) {
		this.login_weixin_appid = login_weixin_appid;
	}

	public String getLogin_weixin_appsecret() {
		return login_weixin_appsecret;
	}

	public void setLogin_weixin_appsecret(String login_weixin_appsecret) {
		this.login_weixin_appsecret = login_weixin_appsecret;
	}

	public String getIndex_mall_url() {
		return index_mall_url;
	}

	public void setIndex_mall_url(String index_mall_url) {
		this.index_mall_url = index_mall_url;
	}
}
