package com.jalleren.eduapp.common;

/**
 * 
 * @ClassName: NotObfuscateInterface
 * @Description: 用于混淆过滤的接口
 * 
 */
public interface NotObfuscateInterface {
}
