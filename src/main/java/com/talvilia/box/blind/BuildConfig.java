package com.talvilia.box.blind;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  /**
   * 包名
   */
  public static final String APPLICATION_ID = "com.talvilia.box.blind";

  /**
   * bugly app id
   */
  public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

  /**
   * 构建标识
   */
  public static final String BUILD_TINKER_ID = "20221104062629";

  public static final String BUILD_TYPE = "release";
  /**
   * DEBUG == false代表正式环境，true代表测试环境
   */
  public static final boolean DEBUG = false;

  /**
   * 分发渠道
   */
  public static final String FLAVOR = "yyb";

  /**
   * 分享邀请码链接
   */
  public static final String HOST_SHARE_YQM = "https://www.shop.example/mobile/?pintuan=";

  /**
   * 版本code
   */
  public static final int VERSION_CODE = 71;

  /**
   * 版本名字
   */
  public static final String VERSION_NAME = "3.8.2";

  /**
   * wei xin app id
   */
  public static final String WX_APP_ID = "YOUR_WX_APP_ID";

  /**
   * 穿山甲广告id
   */
  public static final String csj_adv_id = "YOUR_CSJ_ADV_ID";

  /**
   * 穿山甲app id
   */
  public static final String csj_app_id = "YOUR_CSJ_APP_ID";

  /**
   * 活动规则链接
   */
  public static final String web_url_rule = "http://m.shop.example/rule";

  /**
   * 用户协议
   */
  public static final String web_url_yhxy = "https://api.shop.example/admin/appprotocol/index.html?typ=user&phonetyp=android&product=app";

  /**
   * 隐私政策
   */
  public static final String web_url_yszc = "https://api.shop.example/admin/appprotocol/index.html?typ=privacy&phonetyp=android&product=app";
}
