package com.minerix.iot_hardware.base.ui;

import java.util.ArrayList;
import java.util.List;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbFile;

import minerix.com.commonmodule.util.Logger;

/**
 * 文件服务器共享目录中的图片
 */
public class SmbFileRepository {

    public static List<SmbFile> images = new ArrayList<>();

    /**
     * Lists smb://host/folder/ and adds its image files to images. Does network I/O, so call it off
     * the main thread. Errors are logged and leave the list as far as it got.
     */
    public static void loadSmbImages(String host, String user, String password, String folder) {
        try {
            NtlmPasswordAuthentication auth = new NtlmPasswordAuthentication(null, user, password);
            SmbFile dir = new SmbFile("smb://" + host + "/" + folder + "/", auth);
            for (SmbFile file : dir.listFiles()) {
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg")
                        || name.endsWith(".png") || name.endsWith(".gif") || name.endsWith(".bmp"))) {
                    images.add(file);
                }
            }
        } catch (Exception e) {
            Logger.error("读取共享图片失败: " + e);
        }
    }
}
