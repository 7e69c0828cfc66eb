package com.obmevan.common.utils.uploadFile.data;

/**
 * api/file/genTempCredential 返回的上传临时凭证；目前没有地方读取其中的字段
 */
public class GenTempCredentialResponseData {
}
