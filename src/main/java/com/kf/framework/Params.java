/*
 * Holds the compile-time constants the SDK shares: protocol prefixes, base domains, endpoint URLs
 * grouped by purpose (login, payment, channel order reporting, statistics, SDK init) and the map
 * keys used for developer info, statistics records and payment requests. Every URL is a base
 * domain plus a path, joined as a constant expression, so each endpoint follows its group's domain
 * field. Nothing here is computed at run time. PayWrapper posts to the URLPay endpoints, and the
 * Pay keys name the entries in the payment maps that PayWrapper and Paynox read, copy and strip.
 */
package com.kf.framework;

/**
 * Sdk核心功能MAP配置参数<br>
 * 单机/网络游戏，支付参数<br>
 */
public final class Params {

    /**
     * version
     */
    public static final String VERSION         = "4.0";

    // 网络协议
    /**
     * 协议:http
     */
    public static final String PROTOCOL_HTTP   = "http://";
    /**
     * 协议:https
     */
    public static final String PROTOCOL_HTTPS  = "https://";
    /**
     * 协议:socket
     */
    public static final String PROTOCOL_SOCKET = "socket://";

    /**
     * 协议:资源
     */
    public static final String PROTOCOL_RESOURCE = "res://";


    //http协议
    public static final String DOMAIN = "https://d.gamesdk.example";
    /**
     * Base for the user, payment, order and SDK-init groups. The endpoint strings are constant
     * expressions, so the compiler inlines them into callers, and a change here only takes effect
     * in classes recompiled with it.
     */
    public static final String DOMAIN_SDK_KIT = "https://z.gamesdk.example";
    /**
     * Base for URLStatistic only. It holds the same value as DOMAIN, so statistics can be pointed
     * elsewhere by changing just this field.
     */
    public static final String DOMAIN_STATISTIC = "https://d.gamesdk.example";

    /**
     * 通用参数，所有请求都会携带，用于统计处理，固定参数
     */
    public final class DeveloperInfo {

        /**
         * Only the key names live here; the code that builds each request fills in the values.
         */
        public static final String KEY_CHANNEL             = "channel";
        public static final String KEY_CHANNEL_SDK_VERSION = "channelSdkVersion";
        public static final String KEY_GAME_KEY            = "HJR_GAMEKEY";
        public static final String KEY_GAME_TYPE           = "gameType";
        public static final String KEY_GAME_VERSION        = "gameVersion";
        public static final String KEY_MAIN_ACTIVITY = "mainActivity";

    }

    /**
     * 用户登录请求地址
     */
    public final class URLUser {
        /**
         * 用户登录请求域名
         */
        public static final String USER_DOMAIN = Params.DOMAIN_SDK_KIT;
        /**
         * 用户登录验证返回数据
         */
        public static final String USER_VERIFY = USER_DOMAIN + "/user/verify";
        //oauth
        public static final String OAUTH_REQUEST = USER_DOMAIN + "/oauth/request";
        //无用户用账号登录
        public static final String USER_TMP_USER = USER_DOMAIN + "/user/tmpuser/";
        //模拟计费地址
        public static final String USER_SIMULATE = USER_DOMAIN + "/user/simulate/";
    }

    /**
     * 支付参数请求地址
     */
    public final class URLPay {
        /**
         * 支付资源请求域名
         */
        public static final String PAY_DOMAIN  = Params.DOMAIN_SDK_KIT;
        /**
         * 订单请求
         */
        public static final String ORDER_SUBMIT = PAY_DOMAIN + "/order/submit/";
        /**
         * 支付结果查询
         */
        public static final String ORDER_RESULT = PAY_DOMAIN + "/order/result";
        /**
         * Endpoint of the simulated billing mode, posted to by PayWrapper.simulatePay;
         * ORDER_SUBMIT backs getOrderId and ORDER_RESULT backs getOrderInfo.
         */
        public static final String ORDER_SIMULATE = PAY_DOMAIN + "/order/simulate";

    }

    /**
     * 上报游戏订单
     */
    public final class URLOrder{
        /**
         * 渠道订单验证域名
         */
        public static final String ORDER_DOMAIN  = Params.DOMAIN_SDK_KIT;

        /**
         * Same path as URLPay.ORDER_SUBMIT but without the trailing slash, so the two build
         * different request URLs on the same domain.
         */
        public static final String SEND_ANYSDK = ORDER_DOMAIN + "/order/submit";
        public static final String SEND_HIPPO = ORDER_DOMAIN + "/order/hippoorder/";
        public static final String SEND_HULI = ORDER_DOMAIN + "/order/huliorder/";
        public static final String SEND_MEIZU = ORDER_DOMAIN + "/order/meizuorder/";
        public static final String SEND_YIXIN = ORDER_DOMAIN + "/order/yixinorder/";
        /**
         * 360 accesstoken获取后用户信息获取
         **/
        public static final String GET_360_USER_BY_ACCESSTOKEN = ORDER_DOMAIN + "/oauth2/userinfo";
        /**
         * 360 accesstoken获取
         **/
        public static final String GET_360_ACCESSTOKEN = ORDER_DOMAIN + "/oauth2/accesstoken";
        /**
         * vivo
         */
        public static final String SEND_VIVO_NEW = ORDER_DOMAIN + "/order/vivoordernew";
        /**
         * The channel order endpoints in this group end with a slash, except SEND_VIVO_NEW, which
         * does not; keep the exact form when adding or editing one.
         */
        public static final String SEND_WYKFZS = ORDER_DOMAIN + "/order/wykfzsorder/";
        public static final String SEND_WANGYI = ORDER_DOMAIN + "/order/ntesorder/";
        public static final String SEND_XMW = ORDER_DOMAIN + "/order/youxiqunorder/";
        public static final String SEND_AMIGO = ORDER_DOMAIN + "/order/amigoorder/";
        public static final String SEND_MAOPAO = ORDER_DOMAIN + "/order/maopaoorder/";
        /**
         * 查询结果
         */
        public static final String ORDER_RESULT = ORDER_DOMAIN + "/order/result/";
    }




    /**
     * sdk接口用户数据记录接口
     */
    public final class URLStatistic {
        /**
         * 用户数据记录接口统计地址
         */
        public static final String STATISTIC_DOMAIN = DOMAIN_STATISTIC;
        /**
         * 单机/网络用户游戏登录
         */
        public static final String USER_LOGIN = STATISTIC_DOMAIN + "/user/login/";
        /**
         * 单机/网络用户游戏角色升级
         */
        public static final String USER_UPGRADE = STATISTIC_DOMAIN + "/user/upgrade/";
        /**
         * Deactivation sits under the /sys/ paths with game start, button clicks, abnormal events
         * and network reports, while login, upgrade and role creation use /user/.
         */
        public static final String GAME_DEACTIVATE = STATISTIC_DOMAIN + "/sys/gamedeactivate/";
        /**
         * 单机/网络游戏启动
         */
        public static final String GAME_START = STATISTIC_DOMAIN + "/sys/gamestart/";
        /**
         * 单机/网络游戏创建角色
         */
        public static final String CREATE_ROLE = STATISTIC_DOMAIN + "/user/createrole/";
        /**
         * 单机/网络游戏指定功能按钮点击统计
         */
        public static final String GAME_BTN_CLICK = STATISTIC_DOMAIN + "/sys/gamebtnclick/";
        /**
         * 单机/网络游戏内系统事件统计
         */
        public static final String ABNORMAL = STATISTIC_DOMAIN + "/sys/abnormal/";
        /**
         * 通关具体某个关卡
         */
        public static final String LEVEL_PASS = STATISTIC_DOMAIN + "/level/pass/";
        /**
         * 道具消耗
         */
        public static final String ITEM_ITEM_CONSUME = STATISTIC_DOMAIN + "/item/consume/";
        /**
         * 道具购买
         */
        public static final String ITEM_ITEM_BUY = STATISTIC_DOMAIN + "/item/buy/";
        /**
         * 道具获得
         */
        public static final String ITEM_GET = STATISTIC_DOMAIN + "/item/get/";
        /**
         * 系统网络
         */
        public static final String SYS_NET = STATISTIC_DOMAIN + "/sys/net/";
        /**
         * Order submission on the statistics domain; it differs from URLPay.ORDER_SUBMIT in its
         * base field and in having no trailing slash.
         */
        public static final String SEND_ORDER_ = STATISTIC_DOMAIN + "/order/submit";
    }

    /**
     * 初始化SDK，获取渠道信息汇总
     */
    public final class URLSdkKit {
        /**
         * 初始化SDK接口域名
         */
        public static final String SDK_KIT_DOMAIN = DOMAIN_SDK_KIT;
        /**
         * 特殊渠道接口
         */
        public static final String FOREIGN = SDK_KIT_DOMAIN + "/foreign";
        /**
         * 特殊渠道初始化接口
         */
        public static final String INIT_CONFIG = FOREIGN + "/init/config.php";
        /**
         * Built on SDK_KIT_DOMAIN directly rather than on FOREIGN, so it lies outside the foreign
         * path that INIT_CONFIG extends.
         */
        public static final String SYS_VERSION = SDK_KIT_DOMAIN + "/sys/version/";

    }

    /**
     * 用户数据统计使用key
     */
    public final class Statistic {
        /**
         * 角色ID
         **/
        public static final String KEY_ROLE_ID = "role_id";
        /**
         * 角色名称
         **/
        public static final String KEY_ROLE_NAME = "role_name";
        /**
         * 角色所在的区服ID(必须)
         **/
        public static final String KEY_ROLE_SERVER_ID = "serverno";
        /**
         * 角色所在的区服名称(必须)String
         **/
        public static final String KEY_ROLE_SERVER_NAME = "role_server_name";
        /**
         * 角色标记
         **/
        public static final String KEY_ROLE_MARK = "rolemark";
        /**
         * 角色所在的游戏(必须)String
         */
        public static final String KEY_ROLE_GAMENAME = "gamename";
        /**
         * 用户镜像ID（必须）String
         */
        public static final String KEY_ROLE_USERMARK = "usermark";
        /**
         * 用户账号（必须）String
         **/
        public static final String KEY_ROLE_USERID = "username";
        /**
         * 用户昵称
         **/
        public static final String KEY_ROLE_USENICK = "usernick";
        /**
         * 角色充值充值订单号(必须)String
         */
        public static final String KEY_ROLE_ORDERNUMBER = "ordernumber";
        /**
         * 玩家等级
         **/
        public static final String KEY_ROLE_LEVEL = "role_level";
        /**
         * 玩家当前工会组织(必须)String
         **/
        public static final String KEY_ROLE_PARTY_NAME = "role_party_name";
        /**
         * VIP玩家等级
         **/
        public static final String KEY_ROLE_VIP_LEVEL = "role_vip_level";
        /**
         * 用户角色等级（必须）String
         */
        public static final String KEY_ROLE_GRADE = "grade";
        /**
         * 充值参数(必须)
         **/
        public static final String KEY_ROLE_AMOUNT = "amount";
        /**
         * 按钮名称描述(必须)String
         **/
        public static final String KEY_BUTTON_NAME = "name";
        /**
         * 用户充值方式（必须）String
         */
        public static final String KEY_PAY_NAME = "payname";
        /**
         *记录游戏升级之前的等级（必须）String
         */
        public static final String KEY_UPGRADE = "grade";
        /**
         * 用户类型
         */
        public static final String KEY_ROLE_USERTYPE = "usertype";
        /**
         * 商品描述(必须)String
         **/
        public static final String KEY_ROLE_PRODUCT_DESC = "productdesc";
    }

    /**
     * 支付请求使用KEY
     */
    public final class Pay {
        /**
         * PayWrapper.getOrderId Base64-encodes gameextend and order_no before submitting. It also
         * removes servername, rate, product_name, coinname and the three role keys from the copy
         * it sends. PayCheckLooper polls with a map holding only orderid.
         */
        public static final String KEY_GAMEEXTEND   = "gameextend";
        public static final String KEY_PAY_ORDER_ID = "orderid";
        /**
         * When this entry is absent from the success params, Paynox records server ID 1 in its
         * payment statistics.
         */
        public static final String KEY_SERVER_ID    = "serverid";
        public static final String KEY_SERVER_NAME  = "servername";
        public static final String KEY_RATE         = "rate";
        /**
         * Spelling differs between key groups (underscores here, camel case for the role keys,
         * other forms in Statistic), so always refer to the constant rather than retyping the
         * string.
         */
        public static final String KEY_PRODUCT_ID   = "product_id";
        public static final String KEY_PRODUCT_NUM  = "product_num";
        /**道具计费金额*/
        public static final String KEY_AMOUNT  = "amount";

        /**
         * These camel-case role keys differ from the snake-case Statistic keys. Paynox copies
         * roleLevel into the statistics grade entry and product_name into productdesc, with
         * defaults when they are absent.
         */
        public static final String KEY_ROLE_ID     = "roleId";
        public static final String KEY_ROLE_NAME   = "roleName";
        public static final String KEY_ROLE_LEVEL  = "roleLevel";
        /**
         * Paynox drops a successful pay result whose params lack order_no. PayWrapper.getOrderId
         * Base64-encodes this entry, so a missing value is sent as the encoded text null.
         */
        public static final String KEY_ORDER_NO     = "order_no";
        public static final String KEY_PRODUCT_NAME = "product_name";
        /**
         * 在线计费回调地址
         **/
        public static final String KEY_NOTIFY_URL = "notify_url";

        /**
         * Removed from the map that PayWrapper.getOrderId submits, so it never goes out with the
         * order request.
         */
        public static final String KEY_CONIN_NAME = "coinname";


    }
}
