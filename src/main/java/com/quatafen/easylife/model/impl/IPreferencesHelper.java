package com.quatafen.easylife.model.impl;

/**
 * Each get method returns the value its matching save method stored; all values are Strings.
 */
public interface IPreferencesHelper {

    /**
     * 保存手机号
     * @param phone
     */
    void saveSpPhone(String phone);

    /**
     * 获取手机号
     * @return
     */
    String getSpPhone();

    /**
     * 保存密码
     * @param password
     */
    void saveSpPsd(String password);

    /**
     * 获取密码
     * @return
     */
    String getSpPsd();

    /**
     * 保存缓存
     * @param userCode
     */
    void saveSpUserCode(String userCode);

    /**
     * 获取缓存
     * @return
     */
    String getSpUserCode();
}
