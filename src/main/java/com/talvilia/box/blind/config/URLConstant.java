/*
 * Holds the app's shared constants as public static final fields on one class with no methods.
 * These are full endpoint URLs on one API host, channel name strings, event name strings, storage
 * key strings, image resize query suffixes and several int codes. Nothing here runs or holds
 * changing state, and other code reads the fields directly. Every field is a compile-time
 * constant, so the Java compiler copies its value into each class that reads it, and a changed
 * value takes effect there only after that class is rebuilt. Each endpoint is a complete literal
 * rather than a path joined onto HOST_URL, so moving the host means editing every URL.
 */
package com.talvilia.box.blind.config;

/**
 * @Description: url
 */

public class URLConstant {
    public static final String ACACHE = "ACache";
    /**
     * This int is kept apart from the other style codes (600, 700, 800, 888) so that a switch over
     * all five still has one distinct case for each.
     */
    public static final int ACT_DIALOG_STYLE = 1001;
    /**
     * Each endpoint repeats the host in full, and nothing in this class prepends it, so a new
     * endpoint must be written out the same way. The path after manghe starts with either a
     * notoken or a user segment, and that segment is part of the exact route string; moving a
     * constant between the two groups changes which route it reaches.
     */
    public static final String ADDRESS_ADD = "https://api.giftapp.example/manghe/user/addadress";
    public static final String ADDRESS_DEF = "https://api.giftapp.example/manghe/user/getmyaddressbyid";
    public static final String ADDRESS_DEL = "https://api.giftapp.example/manghe/user/deladdress";
    public static final String ADDRESS_LIST = "https://api.giftapp.example/manghe/user/getmyaddress";
    public static final String AGENT_BANNER = "https://api.giftapp.example/manghe/notoken/getphotowodebyid";
    public static final String AGENT_COUPON_DRAW = "https://api.giftapp.example/manghe/user/agentgetrewardcost";
    public static final String AGENT_COUPON_INFO = "https://api.giftapp.example/manghe/user/agentgetcostticketinfo";
    public static final String AGENT_MONEY_INFO = "https://api.giftapp.example/manghe/user/agentgetcostcount";
    public static final String AGENT_PEOPLE_LIST = "https://api.giftapp.example/manghe/user/agnetgetmember";
    public static final String AGENT_RECIVE = "https://api.giftapp.example/manghe/user/agentgetmanghereward";
    public static final String AGENT_SHENQING = "https://api.giftapp.example/manghe/user/agentapply";
    public static final String AGENT_USER_CODE = "https://api.giftapp.example/manghe/user/agentgetyqcode";
    public static final String AGENT_YQM_BU = "https://api.giftapp.example/manghe/user/agentsetupagent";
    public static final String AGENT_YQM_INFO = "https://api.giftapp.example/manghe/user/agentgetyquser";
    public static final String APP_ID_HH = "blind";
    public static final String APP_ID_XJ = "planets";
    public static final String APP_USER_BEAN = "APP_USER_BEAN";

    /**
     * Like most non-URL strings here, the value is the same text as the constant's name. Code that
     * compares these keys compares the value, so renaming only the Java field is harmless, while
     * editing the string changes what it matches.
     */
    public static final String AUTH_FB = "AUTH_FB";
    public static final String AUTH_WX = "AUTH_WX";
    public static final String BE_SURE_TO_HIT = "https://api.giftapp.example/manghe/notoken/getbizhonginfo";
    public static final String BOX_DETAILS_LEVEL_GOODS = "https://api.giftapp.example/manghe/notoken/getblindboxgoodsview";
    public static final String BOX_GOODS_NUM = "https://api.giftapp.example/manghe/notoken/getblindboxgoodscountview";
    public static final String BOX_PATCH_EX = "https://api.giftapp.example/manghe/user/exchangeblindbox";
    public static final String BOX_PATCH_SHARE = "https://api.giftapp.example/manghe/user/weixinappshare";
    public static final String BOX_PATCH_SIZE = "https://api.giftapp.example/manghe/notoken/blockboxopencount";
    public static final String BOX_PAY_WX = "https://api.giftapp.example/manghe/user/wxrecharge";
    public static final String BOX_PAY_WX_CHECK = "https://api.giftapp.example/manghe/user/wxcheckrecharge";
    /**
     * The trailing 3 belongs to the route path, as it does in blindboxdetail3 and getblindboxconf3
     * further down. Dropping or changing it addresses a different route, not another form of the
     * same one.
     */
    public static final String BOX_PAY_ZFB = "https://api.giftapp.example/manghe/user/zfbaddorder3";
    public static final String BOX_PAY_ZFB_CHECK = "https://api.giftapp.example/manghe/user/zfbcheckorder";
    public static final String CABINET_FAHUO = "https://api.giftapp.example/manghe/user/blindboxshipments";
    public static final String CABINET_LIST = "https://api.giftapp.example/manghe/user/getmyblindbox";
    public static final String CABINET_SUBSTITUTION = "https://api.giftapp.example/manghe/user/saleblindbox";
    public static final String CHANGE_AVATAR = "https://api.giftapp.example/manghe/user/changeavatar";
    public static final String CHANGE_NAME = "https://api.giftapp.example/manghe/user/changenickname";

    /**
     * Most channel values come as a plain form and a form with _xj appended, such as 360 and
     * 360_xj. Some appear in only one form, so code that derives one form from the other by adding
     * or removing the suffix can produce a value with no matching constant.
     */
    public static final String CHANNEL_360 = "360";
    public static final String CHANNEL_360_XJ = "360_xj";
    public static final String CHANNEL_BASE = "talvilia";
    public static final String CHANNEL_BASE_XJ = "talvilia_xj";
    public static final String CHANNEL_GOOGLE = "google";
    public static final String CHANNEL_HUAWEI = "huawei";
    public static final String CHANNEL_HUAWEI_XJ = "huawei_xj";
    public static final String CHANNEL_MEIZU_XJ = "meizu_xj";
    public static final String CHANNEL_MSM = "channel_msm";
    /**
     * This is not a channel value even though it sits among them. Its text equals none of the
     * channel strings, so comparing a channel against it never matches.
     */
    public static final String CHANNEL_NAME_KEY = "talvilia_channel_name";
    public static final String CHANNEL_OPPO = "oppo";
    public static final String CHANNEL_OPPO_XJ = "oppo_xj";
    public static final String CHANNEL_VIVO = "vivo";
    public static final String CHANNEL_VIVO_XJ = "vivo_xj";
    public static final String CHANNEL_XIAOMI = "xiaomi";
    public static final String CHANNEL_XIAOMI_XJ = "xiaomi_xj";
    public static final String CHANNEL_YYB = "yyb";
    public static final String CHANNEL_YYB_XJ = "yyb_xj";
    /**
     * Nine numbered channel values run from zother_1 to zother_9. The digit is part of the string,
     * so zother_10 would be a new value with no constant behind it.
     */
    public static final String CHANNEL_ZOTHER_1 = "zother_1";
    public static final String CHANNEL_ZOTHER_2 = "zother_2";
    public static final String CHANNEL_ZOTHER_3 = "zother_3";
    public static final String CHANNEL_ZOTHER_4 = "zother_4";
    public static final String CHANNEL_ZOTHER_5 = "zother_5";
    public static final String CHANNEL_ZOTHER_6 = "zother_6";
    public static final String CHANNEL_ZOTHER_7 = "zother_7";
    public static final String CHANNEL_ZOTHER_8 = "zother_8";
    public static final String CHANNEL_ZOTHER_9 = "zother_9";
    public static final String COLLAGE_CANCEL = "https://api.giftapp.example/manghe/user/cancelpintuan";
    public static final String COLLAGE_DETAILS = "https://api.giftapp.example/manghe/user/getpintuanbyboxtype";
    public static final String COLLAGE_PINGTUAN = "https://api.giftapp.example/manghe/user/getpintuan";
    public static final String COLLAGE_RECORD = "https://api.giftapp.example/manghe/user/getpintuanrecord";
    /**
     * These two event values are lower case, unlike the upper-case EVENT_ strings around them.
     * String matching is case sensitive, so a listener must use the exact text, for example
     * cck_redraw and not CCK_REDRAW.
     */
    public static final String EVENT_ACT_CCK = "cck_redraw";
    public static final String EVENT_ACT_XYX = "act_xyx";
    public static final String EVENT_ADDRESS_CHOICE = "EVENT_ADDRESS_CHOICE";
    public static final String EVENT_ADV_TIAOZHUAN = "EVENT_ADV_TIAOZHUAN";
    public static final String EVENT_BOX_BUY_SUCCESS = "EVENT_BOX_BUY_SUCCESS";

    public static final String EVENT_BOX_MANY_CLOSE = "EVENT_BOX_MANY_CLOSE";
    /**
     * The value does not match the constant's name. Anything matching by text receives
     * EVENT_MAIN_HOME_BOX_POSITION, so a search for the text EVENT_BOX_PATCH finds only this
     * declaration.
     */
    public static final String EVENT_BOX_PATCH = "EVENT_MAIN_HOME_BOX_POSITION";
    /**
     * As with the line above, the value is EVENT_TO_BOX_POS, not the field name. A listener must
     * register the value, not the field name.
     */
    public static final String EVENT_BOX_POS = "EVENT_TO_BOX_POS";
    public static final String EVENT_CHANGE_COUPON_BOX = "EVENT_CHANGE_COUPON_BOX";
    public static final String EVENT_CHANGE_LANGUAGE = "EVENT_CHANGE_LANGUAGE";
    public static final String EVENT_CHANGE_USER_HEADER = "EVENT_CHANGE_USER_HEADER";
    public static final String EVENT_CHANGE_USER_INFO = "EVENT_CHANGE_USER_INFO";
    public static final String EVENT_CSJ_VIDEO_STATE = "EVENT_CSJ_VIDEO_STATE";
    public static final String EVENT_GENGXIN_CABINET = "EVENT_GENGXIN_CABINET";
    public static final String EVENT_HOME_BOX = "EVENT_HOME_BOX";
    public static final String EVENT_HOME_SANLIAN = "EVENT_HOME_SANLIAN";
    public static final String EVENT_INTEGRAL_CLOSE = "EVENT_INTEGRAL_CLOSE";
    public static final String EVENT_LOGIN_ACCOUNT = "EVENT_LOGIN_ACCOUNT";
    public static final String EVENT_LOGOUT = "EVENT_LOGOUT";
    public static final String EVENT_MAIN_CABINET = "EVENT_MAIN_CABINET";
    public static final String EVENT_MAIN_COUPON = "EVENT_MAIN_COUPON";
    public static final String EVENT_MAIN_HOME = "EVENT_MAIN_HOME";
    public static final String EVENT_MAIN_INTEGRAL = "EVENT_MAIN_INTEGRAL";
    public static final String EVENT_MAIN_MINE = "EVENT_MAIN_MINE";
    public static final String EVENT_MINE_AGEMT = "EVENT_MINE_AGEMT";
    public static final String EVENT_MINE_USER_INFO = "EVENT_MINE_USER_INFO";
    public static final String EVENT_POOL_CAR_LIST_REFULSH = "EVENT_POOL_CAR_LIST_REFULSH";
    public static final String EVENT_POOL_CAR_MINE_DJS = "EVENT_POOL_CAR_MINE_DJS";
    public static final String EVENT_POOL_CAR_MINE_NUM = "EVENT_POOL_CAR_MINE_NUM";
    public static final String EVENT_POOL_SEAT = "EVENT_POOL_SEAT";
    public static final String EVENT_POOL_SEAT_CLOSE = "EVENT_POOL_SEAT_CLOSE";
    public static final String EVENT_POOL_SEAT_DUIHUA = "EVENT_POOL_SEAT_DUIHUA";
    public static final String EVENT_POOL_SEAT_HIS = "EVENT_POOL_SEAT_HIS";
    public static final String EVENT_POOL_SEAT_PRIZE = "EVENT_POOL_SEAT_PRIZE";
    public static final String EVENT_POOL_SEAT_REFULSH = "EVENT_POOL_SEAT_REFULSH";
    public static final String EVENT_POOL_SPESA_ORDER = "EVENT_POOL_SPESA_ORDER";
    public static final String EVENT_POOL_SPESA_PAY = "EVENT_POOL_SPESA_PAY";
    public static final String EVENT_POOL_SPESA_PAY_CLOSE = "EVENT_POOL_SPESA_PAY_CLOSE";
    public static final String EVENT_PUZZLE_LIST = "EVENT_PUZZLE_LIST";
    public static final String EVENT_REDRAW_CARD = "EVENT_REDRAW_CARD";
    public static final String EVENT_RED_POINT_MINE = "EVENT_RED_POINT_MINE";
    public static final String EVENT_RETENTION_LQ = "EVENT_RETENTION_LQ";
    public static final String EVENT_RETENTION_TIPS = "EVENT_RETENTION_TIPS";
    /**
     * These three codes are ints, unlike the string EVENT_ names, and they differ from each other:
     * 333, 444 and 555. A switch on one int can therefore tell photo, camera and crop apart, but
     * none of them can be passed where a String event name is expected.
     */
    public static final int EVENT_SELECT_PHOTO = 333;
    public static final int EVENT_SELECT_TAKE_CAMERA = 444;
    public static final int EVENT_SELECT_TAKE_CROP = 555;
    public static final String EVENT_TEHUIHUODONG = "EVENT_TEHUIHUODONG";
    /**
     * The value is lower case with an underscore, so it must be matched exactly as vs1_boxtype.
     */
    public static final String EVENT_VS_1_BOXTYPE = "vs1_boxtype";
    public static final String EVENT_WEEK_BLESS_WXFL = "EVENT_WEEK_BLESS_WXFL";

    public static final String FEED_BACK = "https://api.giftapp.example/manghe/user/getfeedback";
    public static final String FEED_BACK_ADD = "https://api.giftapp.example/manghe/user/addfeedback";

    /**
     * FLAG_BOX_VIEW_1 and FLAG_PATCH_ID both hold 1. A single switch or comparison cannot tell
     * them apart, so each must be read only where its own meaning applies.
     */
    public static final int FLAG_BOX_PUMP_3 = 20;
    public static final int FLAG_BOX_VIEW_1 = 1;
    public static final int FLAG_BOX_VIEW_2 = 2;
    public static final int FLAG_PATCH_ID = 1;
    public static final int FLAG_PATCH_ID2 = 7;

    /**
     * The password reset flow uses two prefixes. This route sits under notoken, while RESET_PWD
     * below sits under user, and each must keep its own segment.
     */
    public static final String FORGET_PWD = "https://api.giftapp.example/manghe/notoken/verifyresetpwd";
    public static final String GAME_URL_LLGL = "https://api.giftapp.example/manghe/user/getxiaoyouxiurl";
    public static final String GET_SPECIAL_TIP = "https://api.giftapp.example/manghe/notoken/getexplainpagstate";
    /**
     * These style ints, with ACT_DIALOG_STYLE, are all distinct: 600, 700, 800, 888 and 1001.
     * Adding another style means picking a value none of them already uses.
     */
    public static final int HOME_BANNER_STYLE = 800;
    public static final int HOME_GG_STYLE = 600;
    public static final int HOME_TWO_STYLE = 700;
    public static final int HOME_WXKF_STYLE = 888;
    /**
     * The string ends with an empty Uid parameter, so whatever text is appended directly becomes
     * that parameter's value. The text must already be URL-safe, because nothing here encodes it.
     */
    public static final String HOST_ONLINE = "https://api.giftapp.example/online/?Ouid=kefu1&Uid=";
    /**
     * HOST_URL holds the same text as the private SERVER_RLS below. Code outside this class can
     * only reach the host through HOST_URL.
     */
    public static final String HOST_URL = "https://api.giftapp.example";
    private static final String SERVER_DEBUG = "http://203.0.113.10";
    private static final String SERVER_RLS = "https://api.giftapp.example";
    public static final String HUODONG_DATA = "https://api.giftapp.example/manghe/user/getactivity";
    public static final String HUODONG_JIANGLI = "https://api.giftapp.example/manghe/user/rewardactivity";

    /**
     * These suffixes begin with a question mark, so they form a valid URL only when added to an
     * image URL that has no query string yet. The p_ number sets the resize percentage: 100, 50 or
     * 80.
     */
    public static final String IMAGE_RESIZE_100 = "?x-oss-process=image/resize,p_100";
    public static final String IMAGE_RESIZE_50 = "?x-oss-process=image/resize,p_50";
    public static final String IMAGE_RESIZE_80 = "?x-oss-process=image/resize,p_80";
    public static final int IMG_NUM = 9;
    public static final String INTEGRAL_BANNER = "https://api.giftapp.example/manghe/notoken/getphotobyid";
    public static final String INTEGRAL_BANNER2 = "https://api.giftapp.example/manghe/notoken/getlunbo";
    public static final String INTEGRAL_DETAILS = "https://api.giftapp.example/manghe/notoken/clickgoodsdetail";
    public static final String INTEGRAL_DETAILS_EXCHANGE = "https://api.giftapp.example/manghe/user/exchangegoods";
    public static final String INTEGRAL_LIST = "https://api.giftapp.example/manghe/notoken/goodspage";
    public static final String INTEGRAL_LIST2 = "https://api.giftapp.example/manghe/notoken/getallgoodsview";
    public static final String INTEGRAL_SEARCH = "https://api.giftapp.example/manghe/notoken/getgoodspagebyname";
    public static final String JINLI_DETAILS = "https://api.giftapp.example/manghe/user/getjinliinfo";
    public static final String JINLI_SET_RESULT = "https://api.giftapp.example/manghe/user/getjinliticket";
    public static final int JSON_ERROR = 9027;
    public static final String KEY_MODE_NIGHT = "KEY_MODE_NIGHT";
    public static final String KEY_MODE_SYSTEM = "KEY_MODE_SYSTEM";
    public static final String LOGIN = "https://api.giftapp.example/manghe/notoken/login";
    public static final String LOGIN_MAC = "https://api.giftapp.example/manghe/notoken/saveuserinfo";
    public static final String LOGIN_SMS = "https://api.giftapp.example/manghe/notoken/loginbyyzcode";
    public static final String LOGIN_WX = "https://api.giftapp.example/manghe/notoken/weixinapplogin";
    public static final String MAIN_MENU_CHANGE = "https://api.giftapp.example/manghe/notoken/getappstate";
    public static final String MAIN_ORDER = "https://api.giftapp.example/manghe/user/checkuserunfinishorder";
    public static final String MAIN_ORDER_POINT = "https://api.giftapp.example/manghe/user/getmyorderformdot";
    /**
     * MAIN_PMD, MAIN_PMD2 and MAIN_PMD3 are three unrelated routes despite the shared name. The
     * digits on the constants do not appear in their paths.
     */
    public static final String MAIN_PMD = "https://api.giftapp.example/manghe/notoken/getblindboxopenhistory";
    public static final String MAIN_PMD2 = "https://api.giftapp.example/manghe/notoken/getblindboxbynum";
    public static final String MAIN_PMD3 = "https://api.giftapp.example/manghe/notoken/getbuyrecord";

    public static final String MAIN_RECORD_INTEGRAL_BUY = "https://api.giftapp.example/manghe/user/buygoodsrecord";
    /**
     * The detail and list routes end in 3, as BOX_PAY_ZFB does. That digit must stay exactly as
     * written to reach the same server route.
     */
    public static final String MANGHE_BOX_DETAILS = "https://api.giftapp.example/manghe/notoken/blindboxdetail3";
    public static final String MANGHE_BOX_LIST = "https://api.giftapp.example/manghe/notoken/getblindboxconf3";
    public static final String MANGHE_BOX_OPEN = "https://api.giftapp.example/manghe/user/openblindbox";

    /**
     * Opening a box has two routes under different prefixes. The free open sits under notoken,
     * while MANGHE_BOX_OPEN above sits under user, so the two cannot be swapped by changing only
     * the route name.
     */
    public static final String MANGHE_BOX_OPEN_FREE = "https://api.giftapp.example/manghe/notoken/freeopen";
    public static final String MANGHE_BOX_OPEN_GOODS_DETAILS = "https://api.giftapp.example/manghe/notoken/boxgoodsdetail";
    public static final String MINE_CABINET = "https://api.giftapp.example/manghe/user/getmyblindboxcount";
    public static final String MINE_COUPON_LIST = "https://api.giftapp.example/manghe/user/getmygoodsticket";
    public static final String MINE_INTEGRAL_RECORD = "https://api.giftapp.example/manghe/user/getmyscorerecord";
    public static final String MINE_MANGHE_BOX_RECORD = "https://api.giftapp.example/manghe/user/getmyopenrecord";
    public static final String MINE_MANGHE_COUNT = "https://api.giftapp.example/manghe/user/getmyboxcount";
    public static final String MINE_SIGN = "https://api.giftapp.example/manghe/user/getusertask";
    public static final String MINE_TASK = "https://api.giftapp.example/manghe/user/dousertask";
    public static final String NOTIC_SYSTEM_LIST = "https://api.giftapp.example/manghe/user/getsysmsg";
    public static final String NOTIC_USER_LIST = "https://api.giftapp.example/manghe/user/getusernotifymsg";
    public static final String OI_DATA_KEY = "pintuan";

    public static final String ORDER_LIST = "https://api.giftapp.example/manghe/user/getmyorderform";
    public static final String ORDER_LOGISTICS_DETAILS = "https://api.giftapp.example/manghe/user/logisticsdetail";
    public static final String ORDER_RECEIVE = "https://api.giftapp.example/manghe/user/receiving";
    public static final String POOL_CAR_BANCHE_LIST = "https://api.giftapp.example/manghe/user/getbanchelist";
    public static final String POOL_CAR_BANCHE_LIST2 = "https://api.giftapp.example/manghe/user/getbanchelist2";
    public static final String POOL_CAR_CARD_ADD = "https://api.giftapp.example/manghe/user/addkaichebykaicheka";
    /**
     * This path is mixed case, unlike the all-lower-case paths around it. If the server matches
     * paths case sensitively, lowering it reaches a different route, so it stays as written.
     */
    public static final String POOL_CAR_FREE_ADD = "https://api.giftapp.example/manghe/user/addKaiChe";

    public static final String POOL_CAR_FREE_MEMBER_INFO = "https://api.giftapp.example/manghe/user/getkaicheuser";
    /**
     * The danmu and reward routes end in 2, while the other kaiche routes here do not. The digit
     * is part of each path.
     */
    public static final String POOL_CAR_FREE_PMD = "https://api.giftapp.example/manghe/notoken/getkaichedanmu2";
    public static final String POOL_CAR_FREE_PRIZE = "https://api.giftapp.example/manghe/user/getkaichereward2";
    public static final String POOL_CAR_FREE_PRIZE_HIS = "https://api.giftapp.example/manghe/user/getkaicheuserold";
    public static final String POOL_CAR_FREE_PRIZE_RECORD = "https://api.giftapp.example/manghe/user/getkaicheuserhistroy";
    public static final String POOL_CAR_ID_TO_CAR = "https://api.giftapp.example/manghe/user/getkaicheinfobycheid";
    public static final String POOL_CAR_ORDER_TO_CAR = "https://api.giftapp.example/manghe/user/getkaicheinfobydealno";
    public static final String POOL_CAR_RECORD_FREE = "https://api.giftapp.example/manghe/user/getkaichexitongreward";
    public static final String POOL_CAR_RECORD_SPESA = "https://api.giftapp.example/manghe/user/getkaicheinforewardedlist";
    public static final String POOL_CAR_SPESA_REWARD = "https://api.giftapp.example/manghe/user/getkaichefufeireward";
    public static final String PUMP_THREE = "https://api.giftapp.example/manghe/notoken/getxinrensanlian";
    public static final String PUZZLE_ACT = "https://api.giftapp.example/manghe/notoken/getxingyunxingactivity";
    public static final String PUZZLE_DETAILS = "https://api.giftapp.example/manghe/user/getxingyunxingpintuandetial";
    public static final String PUZZLE_LIST = "https://api.giftapp.example/manghe/user/getxingyunxingpintuan";
    public static final String PUZZLE_SALE = "https://api.giftapp.example/manghe/user/setxingyunxingpintuanzhekou";

    public static final String REDRAW_CARD_LIST = "https://api.giftapp.example/manghe/user/getchongchoutickets";
    public static final String REDRAW_CARD_RESULT = "https://api.giftapp.example/manghe/user/reopenblindbox";
    public static final String REGISTER = "https://api.giftapp.example/manghe/notoken/reg";
    public static final String RESET_PWD = "https://api.giftapp.example/manghe/user/resetpwd";
    public static final String RETENTION_TASK_LIST = "https://api.giftapp.example/manghe/user/getwanliutasklist";
    public static final String RETENTION_TASK_REWARD = "https://api.giftapp.example/manghe/user/getwanliutaskreward";
    public static final String RETENTION_TASK_TIPS = "https://api.giftapp.example/manghe/user/getwanliutasknotice";
    public static final String SEND_CODE = "https://api.giftapp.example/manghe/notoken/sendverificationcode";
    public static final String SEND_VER_CODE = "https://api.giftapp.example/manghe/notoken/sendphonevc";

    public static final String SHARE_WX = "SHARE_WX";
    public static final String SIGN_BU = "https://api.giftapp.example/manghe/user/reboxsignin";
    public static final String SIGN_DAY = "https://api.giftapp.example/manghe/user/boxsignin";
    public static final String SIGN_LIST = "https://api.giftapp.example/manghe/user/getsigninpage";
    public static final String SIGN_MONTH = "https://api.giftapp.example/manghe/user/getawardmonth";
    /**
     * This URL points outside the API host that every other endpoint here shares. It has no manghe
     * path, so none of the path rules above apply to it.
     */
    public static final String SIMULATION = "https://www.baidu.com";
    /**
     * This path has an extra special segment between notoken and the route name. It is the only
     * endpoint here with two segments after the prefix.
     */
    public static final String SPECIAL_DETAILS = "https://api.giftapp.example/manghe/notoken/special/getjieriqingdian";
    public static final String SPECIAL_RECORD = "https://api.giftapp.example/manghe/notoken/getjieriqingdianrecord";
    public static final String SPLASH_BG = "https://api.giftapp.example/manghe/notoken/getphotoqidongbyid";
    /**
     * These storage keys use their own names as their values. Changing a value means an entry
     * saved under the old text is no longer found by a lookup with the new text, while renaming
     * only the Java field has no such effect.
     */
    public static final String SP_AGREE_CODE = "SP_AGREE_CODE";
    public static final String SP_AGREE_CONFIRM = "SP_AGREE_CONFIRM";
    public static final String SP_COUPON_NUM = "SP_COUPON_NUM";
    public static final String SP_GUIDE_PAGE = "SP_GUIDE_PAGE";
    public static final String SP_INALL_FIRST = "SP_INALL_FIRST";
    // sp key
    public static final String SP_MUSIC_BGM = "SP_MUSIC_BGM";
    public static final String SP_NOTICE = "SP_NOTICE";
    public static final String SP_SPECIAL_NOTE = "SP_SPECIAL_NOTE";
    public static final String SP_SPECIAL_NOTE_DATE = "SP_SPECIAL_NOTE_DATE";
    public static final String SP_USER_ACCOUNT = "SP_USER_ACCOUNT";
    /**
     * This endpoint and the EVENT_TEHUIHUODONG event name hold different strings. One is a full
     * URL and the other a plain name, so neither can stand in for the other.
     */
    public static final String TEHUI_HUODONG = "https://api.giftapp.example/manghe/notoken/gethuodong";
    public static final String TOKEN = "https://api.giftapp.example/manghe/notoken/rtoken";
    public static final String USER_CANCELLATION = "https://api.giftapp.example/manghe/user/logoutrecord";

    public static final String USER_INFO = "https://api.giftapp.example/manghe/user/getuserdetail";
    public static final String WEEK_BLESS_LIST = "https://api.giftapp.example/manghe/notoken/getrank";
    public static final String WEEK_BLESS_PRIZE = "https://api.giftapp.example/manghe/notoken/getrankrewardinfo";
    public static final String WELFARE_OPEN = "https://api.giftapp.example/manghe/user/openactivitybox";

    /**
     * WELFARE_OPEN and WELFARE_RECORD share a prefix only in their constant names. Their paths,
     * openactivitybox and myonsaleboxrecord, are unrelated routes under the user segment.
     */
    public static final String WELFARE_RECORD = "https://api.giftapp.example/manghe/user/myonsaleboxrecord";
}
