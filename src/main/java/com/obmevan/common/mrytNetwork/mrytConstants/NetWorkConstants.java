/*
 * Groups shared constants: folder names for saved images and videos, and the preference key that
 * stores the selected network URL.
 */
package com.obmevan.common.mrytNetwork.mrytConstants;

public class NetWorkConstants {
    public static class FileKey {
        // 常量静态文件夹名称
        public static final String COMMONLIB_SHARE_IMAGE_FILE_DIR_NAME = "wechat_share_files_imgs";
        public static final String COMMONLIB_COMMUNITY_DIR_NAME = "mryt_community_img";
        public static final String COMMONLIB_SHARE_CODE_DIR_NAME = "mryt_share_code_img";
        public static final String COMMONLIB_BOTTOM_TAB_SAVE_DIR_NAME = "main_bottom_tab_imgs";
        // 一键分享的相关文件夹名称
        public static final String COMMONLIB_SHARE_ONE_KEY_IMG_DIR_NAME = "mryt_share_img";
        public static final String COMMONLIB_SHARE_ONE_KEY_VIDEO_DIR_NAME = "mryt_share_video";
    }

    /**
     * Read with SPUtils by the environment-switching dialog to tell which URL is currently
     * selected.
     */
    public static class SPFileKey {
        // 切换网络环境的key
        public static final String NETWORK_URL_KEY = "NETWORK_URL_KEY";
    }
}
