// Stand-in for ShareSDK's WXMediaMessage (sign-in/share service, not rebuilt): a message exchanged with WeChat.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
