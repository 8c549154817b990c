// Stand-in for ShareSDK's WXAppExtendObject (sign-in/share service, not rebuilt): app data carried in a WeChat message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
