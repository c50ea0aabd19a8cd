/*
 * Holds string constants and nothing else: the request paths of a server API, grouped in SeqiApi,
 * and the key names for the fields of several kinds of record, with one nested interface per kind.
 * There is no behavior or state here. Every field is implicitly public static final, and every
 * nested interface is implicitly public and static, so callers write SeqiApiInfo.SeqiApi.API_LOGIN
 * or SeqiApiInfo.ScGoods.GOODS_ID. Each value is a compile-time constant, so the compiler copies
 * it into every class that reads it, and a changed value takes effect only in classes compiled
 * again after the change.
 */
package com.telnonix.seqi.ext;

/**
 * Acts only as a namespace and declares no methods. A class that implements it can name the nested
 * interfaces without the outer prefix, but their fields still need qualifying, as in
 * SeqiApi.API_LOGIN, unless that nested interface is implemented as well.
 */
public interface SeqiApiInfo {

	/**
	 * Each value is a request path that starts with "/" and holds no scheme or host, so a base
	 * address must be put in front of it before a request is made. With plain string
	 * concatenation, a base that already ends in "/" would give "//app/...".
	 */
	interface SeqiApi {
		String API_AREA = "/app/area";

		String API_SMCODE = "/app/smCode";
		String API_REGISTER = "/app/register";
		String API_LOGIN = "/app/login";
		String API_TLOGIN = "/app/tlogin";
		String API_LOGOUT = "/app/logout";
		String API_REPASSWOD = "/app/repassword";

		/**
		 * Unlike the bare paths, this value already holds a query string, and its tag value is
		 * non-ASCII text. Before use in a java.net.URI or a request line it has to be
		 * percent-encoded, with each UTF-8 byte written as %XX. Any further parameter must be
		 * appended with "&", not "?".
		 */
		String API_USER_PAY_XY = "/app/at?tag=充值协议";
		/**
		 * Uses the same /app/at path as API_USER_PAY_XY; the two requests differ only in the tag
		 * value of the query string.
		 */
		String API_USER_XY = "/app/at?tag=用户协议";
		// 支付设置
		String API_PAY_SET = "/app/pay/set";

		// 会话
		String API_MEMBER = "/app/member";
		// 会话
		String API_MEMBER_DT = "/app/member/dt";
		// 会话
		String API_MEMBER_TOPIC = "/app/member/topic";
		// 会话
		String API_MEMBER_FOLLOWING = "/app/member/following";
		// 会话
		String API_MEMBER_FOLLOWER = "/app/member/follower";
		// 验证
		String API_VALID = "/app/valid";
		String API_ONLINE = "/app/online";

		// 首页
		String API_HOME = "/app/home";
		// 论坛
		String API_BOARD = "/app/board";
		// 粉钻
		String API_GIFT = "/app/gift";
		// 客服
		String API_CS = "/app/cs";
		// 反馈
		String API_FEEDBACK = "/app/feedback";
		// 版本
		String API_VERSION = "/app/version";
		// 版本
		String API_VERSION_LIST = "/app/version/list";

		// 推送
		String API_PUSH_LOG = "/app/push/log";

		// 用户信息
		String API_MEMBER_INFO = "/app/member/info";

		/**
		 * From here on each literal spells out the /app/auth/ prefix itself, since no constant
		 * holds the prefix. Moving a group of endpoints therefore means editing every string in
		 * that group.
		 */
		String API_AUTH_BIND_PHONE = "/app/auth/bind/phone";

		String API_AUTH_UPDATE = "/app/auth/update";

		String API_AUTH_UPDATE_CITY = "/app/auth/update/city";

		String API_AUTH_UPDATE_AVATAR = "/app/auth/update/avatar";
		String API_AUTH_UPDATE_AGE = "/app/auth/update/age";

		// 绑定帐号
		String API_AUTH_BIND = "/app/auth/bind";
		// 解除帐号
		String API_AUTH_UNBIND = "/app/auth/unbind";

		String API_AUTH_ACCOUNT = "/app/auth/account";

		String API_AUTH_PAY = "/app/auth/pay";
		/**
		 * API_AUTH_PAY is a leading part of this path, so a test such as
		 * path.startsWith(API_AUTH_PAY) is also true for API_AUTH_PAY_LOG. The cash, yyy, join, hd
		 * and topic constants below overlap in the same way, and only equals tells them apart.
		 */
		String API_AUTH_PAY_LOG = "/app/auth/pay/log";

		// 积分日志
		String API_AUTH_POINTS_LOG = "/app/auth/points/log";

		String API_AUTH_CASH_LOG = "/app/auth/cash/log";
		String API_AUTH_CASH_INFO = "/app/auth/cash/info";
		String API_AUTH_CASH = "/app/auth/cash";

		String API_AUTH_GOLD_LOG = "/app/auth/gold/log";

		String API_AUTH_GROUP_UPDATE = "/app/auth/group/update";

		String API_AUTH_YYY_LOG = "/app/auth/yyy/log";
		// 摇一摇
		String API_AUTH_YYY = "/app/auth/yyy";

		String API_AUTH_JOIN = "/app/auth/join";
		String API_AUTH_JOIN_HD = "/app/auth/join/hd";

		String API_AUTH_HD_ADD = "/app/auth/hd/add";
		String API_AUTH_REPLY_REMOVE = "/app/auth/reply/remove";
		String API_AUTH_REPLY_ADD = "/app/auth/reply/add";
		// 灯塔删除
		String API_AUTH_DT_REMOVE = "/app/auth/dt/remove";
		String API_AUTH_DT_REPLY_REMOVE = "/app/auth/dt/reply/remove";
		String API_AUTH_DT_REPLY_ADD = "/app/auth/dt/reply/add";
		// 灯塔
		String API_AUTH_DT_ADD = "/app/auth/dt/add";

		String API_AUTH_TOPIC_REMOVE = "/app/auth/topic/remove";
		String API_AUTH_TOPIC_ADD = "/app/auth/topic/add";

		String API_AUTH_MEMBER_GROUP = "/app/auth/member/group";

		String API_AUTH_GROUP_CREATE = "/app/auth/group/create";
		// 大队长后台--（1成员的后台请参考前台）
		// 同意_拒绝申请（remove）
		String API_AUTH_group_apply_remove = "/app/auth/group/apply/remove";
		// 申请（apply）
		String API_AUTH_GROUP_APPLY = "/app/auth/group/apply";
		// 解散（dismiss）
		String API_AUTH_GROUP_DISMISS = "/app/auth/group/dismiss";
		// 退出（quit）
		String API_AUTH_GROUP_QUIT = "/app/auth/group/quit";
		// 加入（join）
		String API_AUTH_GROUP_JOIN = "/app/auth/group/join";
		// 踢除（kick）
		String API_AUTH_GROUP_KICK = "/app/auth/group/kick";

		String API_AUTH_FOLLOW_MEMBER = "/app/auth/follow/member";
		String API_AUTH_FOLLOW_BAR = "/app/auth/follow/bar";
		String API_AUTH_FOLLOW_DT = "/app/auth/follow/dt";

		String API_AUTH_LEFT = "/app/auth/left";

		String API_AUTH_HD = "/app/auth/hd";

		String API_AUTH_GIFT_ADD = "/app/auth/gift/add";
		String API_AUTH_GIFT_RECEIVE = "/app/auth/gift/receive";
		String API_AUTH_SIGN = "/app/auth/sign";

		String API_TB_TOPIC_BAR_LIST = "/app/tb/topic/bar/list";

		String API_TB_TOPIC_ZAN = "/app/tb/topic/zan";
		String API_TB_TOPIC_REPLY = "/app/tb/topic/reply";
		String API_TB_TOPIC_BAR = "/app/tb/topic/bar";
		String API_TB_TOPIC_HOME = "/app/tb/topic/home";

		String API_TB_REPLY_MEMBER_TOPIC = "/app/tb/reply/member/topic";
		String API_TB_REPLY_MEMBER_DT = "/app/tb/reply/member/dt";

		/**
		 * Worked case: "/app/tb/topic/zan".startsWith(API_TB_TOPIC) returns true, and so does each
		 * of the other four /app/tb/topic/... constants above. Code that routes by prefix must
		 * therefore test the longer paths first.
		 */
		String API_TB_TOPIC = "/app/tb/topic";

		String API_TB_MEMBER_LOCATION = "/app/tb/member/location";
		// 附近成员
		String API_TB_NEARBY_MEMBER = "/app/tb/nearby/member";
		// 附近话题
		String API_TB_NEARBY_DT = "/app/tb/nearby/dt";
		// 附近大队
		String API_TB_NEARBY_GROUP = "/app/tb/nearby/group";

		String API_TB_GIFT_LOG = "/app/tb/gift/log";
		// 获取指定聚惠
		String API_TB_HD = "/app/tb/hd";
		// 获取聚惠标签列表
		String API_TB_HDBQ = "/app/tb/hd/tag";
		// 获取聚惠参与列表
		String API_TB_HD_LIST = "/app/tb/hd/list";
		// 加入某一个聚惠
		String API_TB_HD_JOIN = "/app/tb/hd/join";

		String API_TB_GROUP = "/app/tb/group";
		// 大队成员
		String API_TB_GROUP_MEMBER = "/app/tb/group/member";
		// 取消点赞
		String API_TB_DT_ZAN = "/app/tb/dt/zan";
		// 话题
		String API_TB_DT = "/app/tb/dt";
		// 指定标签的文章
		String API_HOT_LINE = "/app/at?tag=客服热线";
		/**
		 * One of seven SeqiApi constants built on "/app/at?tag=". They differ only in the tag
		 * text, so the encoding rule noted on API_USER_PAY_XY applies to each of them.
		 */
		String API_HOW_CASH = "/app/at?tag=提现";

		String API_HOW_YYY = "/app/at?tag=摇一摇";

		String API_HOW_TO_PLAT = "/app/at?tag=积分说明";

		String API_HELP_CENTER = "/app/at?tag=帮助中心";

		/**
		 * Shop paths sit mostly as single segments directly under /app/, in mixed styles
		 * (myOrderList, my_cart, scHome, goodsClass). URL paths compare case-sensitively, so each
		 * literal's spelling and casing must be kept exactly.
		 */
		String API_MEMBER_ORDER = "/app/myOrderList";
		String API_MEMBER_ADDRESS = "/app/myAddress";

		// 默认商城首页
		String API_SHOP_HOME = "/app/scHome";

		String API_SHOP_CART = "/app/my_cart";
		// 删除购物车
		String API_SHOP_DELETE_CART = "/app/delCart";
		// 限时抢购
		String API_SHOP_XSQG = "/app/xsqg";

		String API_SHOP_SEARCH = "/app/goods/search";

		String API_SHOP_ORDER_DETAIL = "/app/orderDetail";
		// 设置默认地址
		String API_MEMBER_ADDRESS_SET_DEFAULT = "/app/setDefAddress";
		// 删除地址
		String API_MEMBER_ADDRESS_DELETE = "/app/delAddress";
		// 保存地址
		String API_MEMBER_ADDRESS_SAVE = "/app/addAddress";
		// 默认商城商品
		String API_SHOP_GOODS = "/app/item";
		// 取消订单
		String API_SHOP_CANCEL_ORDER = "/app/cancleOrder";
		// 完成订单
		String API_SHOP_COMPLETE_ORDER = "/app/complete_order";
		// 购买一次
		String API_SHOP_BUY_ONCE = "/app/buyOnce";

		String API_SHOP_COMMIT_ORDER = "/app/commit_order";

		String API_SHOP_ADD_CART = "/app/addCart";

		String API_SHOP_CATEGORY = "/app/category";

		String API_SHOP_GOODS_CLASS = "/app/goodsClass";

		String API_SHOP_GOODS_FILTER = "/app/goodsFilter";

		// 收藏商品
		String API_GOODS_COLLECT = "/app/goods/collect";
		// 取消收藏
		String API_GOODS_UNCOLLECT = "/app/goods/uncollect";
		// 我的商品收藏列表
		String API_GOODS_COLLECT_LIST = "/app/goods/collect/list";

	}

	/**
	 * Key names for one gold log entry. Its ADD_TIME value "add_time" is also the value of
	 * ADD_TIME in eleven other interfaces here, so a value stored under that key does not by
	 * itself show which kind of record it came from.
	 */
	interface UserMemberGoldLog {
		String GOLD_LOG_ID = "gold_log_id";
		String GOLD_MEMBER_ID = "gold_member_id";
		String GOLD_NUMBER = "gold_number";
		String ADD_TIME = "add_time";
		String GOLD_REASON = "gold_reason";
		String GOLD_TYPE = "gold_type";

	}

	/**
	 * Matches UserMemberGoldLog key for key, with six keys each, points_ in place of gold_ and the
	 * same add_time key. A key added to one of the two logs has no counterpart in the other until
	 * it is added there too.
	 */
	interface UserMemberPointsLog {
		String POINTS_LOG_ID = "points_log_id";
		String POINTS_MEMBER_ID = "points_member_id";
		String POINTS_NUMBER = "points_number";
		String ADD_TIME = "add_time";
		String POINTS_REASON = "points_reason";
		String POINTS_TYPE = "points_type";

	}

	// 用户信息
	interface UserMemberProfile {
		String MEMBER_ID = "member_id";
		String MEMBER_NAME = "member_name";

		String MEMBER_AGE = "member_age";
		String MEMBER_AGE_PRIVATE = "member_age_private";
		String MEMBER_AGE_CONSTELLATION = "member_age_constellation";

		String MEMBER_BIRTHDAY = "member_birthday";
		String MEMBER_AVATAR = "member_avatar";

		String MEMBER_GOLD = "member_gold";
		String MEMBER_POINTS = "member_points";

		String MEMBER_ORIENTATION = "member_orientation";
		String MEMBER_ORIENTATION_PRIVATE = "member_orientation_private";

		String MEMBER_MARRIAGE = "member_marriage";
		String MEMBER_MARRIAGE_PRIVATE = "member_marriage_private";

		String MEMBER_AREAINFO = "member_areainfo";
		/**
		 * Age, orientation and marriage each have a key with a _private suffix beside them. For
		 * the place, the flag is member_city_private, while the place itself sits under
		 * member_areainfo, member_provinceid and member_cityid. So the flag cannot be found by
		 * appending _private to any of those names.
		 */
		String MEMBER_CITY_PRIVATE = "member_city_private";

		String MEMBER_PROVINCEID = "member_provinceid";
		String MEMBER_CITYID = "member_cityid";

		String MEMBER_SEX = "member_sex";
		String MEMBER_LEVEL = "member_level";

	}

	/*** 商城相关 **/

	interface ScCart {
		/**
		 * store_id, goods_id, goods_name, goods_store_price, spec_id and spec_name have the same
		 * values as keys in ScGoods, and spec_price matches ScGoodsSpec. Equal string literals are
		 * interned, so ScCart.GOODS_ID == ScGoods.GOODS_ID is true; changing only one of the two
		 * values would make the keys differ.
		 */
		String CART_ID = "cart_id";
		String MEMBER_ID = "member_id";
		String STORE_ID = "store_id";

		String GOODS_ID = "goods_id";
		String GOODS_NAME = "goods_name";
		String GOODS_IMAGES = "goods_images";
		String GOODS_STORE_PRICE = "goods_store_price";
		String GOODS_NUM = "goods_num";

		String SPEC_ID = "spec_id";
		String SPEC_NAME = "spec_name";
		String SPEC_PRICE = "spec_price";

	}

	interface ScFloor {
		/**
		 * Keys come in three groups of images, urls and goods names, each numbered 1 to 6. The
		 * digit is the only thing tying an image to its url and name, so a seventh slot needs a
		 * new constant in all three groups.
		 */
		String SC_FLOOR_ID = "sc_floor_id";
		String SC_FLOOR_SORT = "sc_floor_sort";
		String SC_FLOOR_CLASS_ID = "sc_floor_class_id";
		String SC_FLOOR_CLASS_NAME = "sc_floor_class_name";

		String SC_FLOOR_ITEM_1_IMG = "sc_floor_item_1_img";
		String SC_FLOOR_ITEM_2_IMG = "sc_floor_item_2_img";
		String SC_FLOOR_ITEM_3_IMG = "sc_floor_item_3_img";
		String SC_FLOOR_ITEM_4_IMG = "sc_floor_item_4_img";
		String SC_FLOOR_ITEM_5_IMG = "sc_floor_item_5_img";
		String SC_FLOOR_ITEM_6_IMG = "sc_floor_item_6_img";

		String SC_FLOOR_ITEM_1_URL = "sc_floor_item_1_url";
		String SC_FLOOR_ITEM_2_URL = "sc_floor_item_2_url";
		String SC_FLOOR_ITEM_3_URL = "sc_floor_item_3_url";
		String SC_FLOOR_ITEM_4_URL = "sc_floor_item_4_url";
		String SC_FLOOR_ITEM_5_URL = "sc_floor_item_5_url";
		String SC_FLOOR_ITEM_6_URL = "sc_floor_item_6_url";

		String SC_FLOOR_GOODS_1_NAME = "sc_floor_goods_1_name";
		String SC_FLOOR_GOODS_2_NAME = "sc_floor_goods_2_name";
		String SC_FLOOR_GOODS_3_NAME = "sc_floor_goods_3_name";
		String SC_FLOOR_GOODS_4_NAME = "sc_floor_goods_4_name";
		String SC_FLOOR_GOODS_5_NAME = "sc_floor_goods_5_name";
		String SC_FLOOR_GOODS_6_NAME = "sc_floor_goods_6_name";

	}

	/**
	 * goods_kc is also a key of ScGoodsSpec, so the key name alone does not tell a goods-level
	 * value from a spec-level one. GC_ID and GC_NAME likewise equal the ScGoodsClass keys of the
	 * same names.
	 */
	interface ScGoods {
		String GOODS_ID = "goods_id";
		String GC_ID = "gc_id";
		String GC_SUB_ID = "gc_sub_id";
		String BRAND_ID = "brand_id";
		String STORE_ID = "store_id";
		String KD_PRICE = "kd_price";
		String GC_NAME = "gc_name";
		String GC_SUB_NAME = "gc_sub_name";
		String GOODS_NAME = "goods_name";
		String GOODS_CODE = "goods_code";
		String GOODS_IFDJQ = "goods_ifdjq";

		String GOODS_IFHB = "goods_ifhb";
		String GOODS_ISQG = "goods_isqg";
		String GOODS_ISYY = "goods_isyy";
		String GOODS_QGDATE = "goods_qgdate";

		String GOODS_COMMEND = "goods_commend";
		String GOODS_DESCRIPTION = "goods_description";

		String GOODS_KEYWORDS = "goods_keywords";
		String GOODS_BODY = "goods_body";
		String GOODS_ATTR = "goods_attr";

		String GOODS_STORE_PRICE = "goods_store_price";
		String GOODS_CX_PRICE = "goods_cx_price";

		String GOODS_COLLECT = "goods_collect";
		String GOODS_SPEC = "goods_spec";

		String GOODS_STORE_STATE = "goods_store_state";

		String GOODS_SHOW = "goods_show";
		String TRANSPORT_ID = "transport_id";

		String GOODS_ADD_TIME = "goods_add_time";
		String GOODS_EDIT_TIME = "goods_edit_time";
		String GOODS_CLICK = "goods_click";
		String SALENUM = "salenum";

		String GOODS_IMAGE = "goods_image";
		String GOODS_IMAGE_MORE = "goods_image_more";

		String SPEC_OPEN = "spec_open";
		String SPEC_NAME = "spec_name";
		String SPEC_ID = "spec_id";
		String GOODS_KC = "goods_kc";

		String COMMENTNUM = "commentnum";
	}

	interface ScGoodsClass {
		String GC_ID = "gc_id";
		String STORE_ID = "store_id";
		String GC_PARENT_ID = "gc_parent_id";
		String GC_NAME = "gc_name";
		String GC_SORT = "gc_sort";
		String GC_SHOW = "gc_show";
		String GC_INDEX_SHOW = "gc_index_show";
		String GC_DESCRIPTION = "gc_description";
		String GC_KEYWORDS = "gc_keywords";
	}

	/**
	 * SPEC_INFO has the same value as ScOrderGoods.SPEC_INFO. That key differs from the spec_name
	 * key used by ScCart, ScGoods and ScGoodsSpec.
	 */
	interface ScGoodsComments {
		String COMMENT_ID = "comment_id";
		String GOODS_ID = "goods_id";
		String STORE_ID = "store_id";
		String GOODS_NAME = "goods_name";
		String SPEC_ID = "spec_id";
		String SPEC_INFO = "spec_info";
		String COMMENT_LEVEL = "comment_level";
		String COMMENT_STARS = "comment_stars";
		String COMMENT_CONTENT = "comment_content";
		String COMMENT_DATE = "comment_date";
		String MEMBER_ID = "member_id";
		String MEMBER_NAME = "member_name";

	}

	interface ScGoodsSpec {
		String SPEC_ID = "spec_id";
		String SPEC_NAME = "spec_name";
		String GOODS_ID = "goods_id";
		String SPEC_PRICE = "spec_price";
		String GOODS_KC = "goods_kc";

	}

	/**
	 * Ids and names sit under separate keys for the same three place levels: province_id with
	 * province, city_id with city, and area_id with area. The owner is keyed user_id, unlike the
	 * member_id key of ScCart and ScGoodsComments.
	 */
	interface ScMemberAddress {
		String ADDRESS_ID = "address_id";
		String USER_ID = "user_id";

		String ADDRESS_NAME = "address_name";
		String PROVINCE_ID = "province_id";
		String AREA_ID = "area_id";

		String CITY_ID = "city_id";
		String ADDRESS_DETAIL = "address_detail";
		String ADDRESS_PHONE = "address_phone";

		String IS_DEFAULT = "is_default";
		String ADDRESS_ADDTIME = "address_addtime";
		String PROVINCE = "province";
		String CITY = "city";
		String AREA = "area";
	}

	/**
	 * Amount keys include goods_amount, order_amount, shipping_fee and discount, plus two triples
	 * of id, price and code prefixed djq_ and hb_. These constants only name the fields and carry
	 * no rule for how one amount derives from the others.
	 */
	interface ScOrder {
		String ORDER_ID = "order_id";
		String ORDER_SN = "order_sn";
		String PAYMENT_ID = "payment_id";

		String ORDER_STATE = "order_state";
		String ADD_TIME = "add_time";
		String PAYMENT_NAME = "payment_name";
		String PAYMENT_CODE = "payment_code";
		String PAYMENT_TIME = "payment_time";
		String FINNSHED_TIME = "finnshed_time";

		String GOODS_AMOUNT = "goods_amount";
		String ORDER_AMOUNT = "order_amount";

		String DJQ_ID = "djq_id";
		String DJQ_PRICE = "djq_price";
		String DJQ_CODE = "djq_code";
		String HB_ID = "hb_id";
		String HB_PRICE = "hb_price";
		String HB_CODE = "hb_code";

		String SHIPPING_FEE = "shipping_fee";

		String EVALUATION_STATUS = "evaluation_status";

		String EVALUATION_TIME = "evaluation_time";
		String EVALSELLER_STATUS = "evalseller_status";
		String ORDER_MESSAGE = "order_message";
		String ORDER_FROM = "order_from";
		String ORDER_ADDRESS = "order_address";

		String STORE_ID = "store_id";
		String STORE_NAME = "store_name";
		String BUYER_ID = "buyer_id";
		String BUYER_NAME = "buyer_name";
		String BUYER_EMAIL = "buyer_email";

		String SELLER_ID = "seller_id";
		String SHIPPING_CODE = "shipping_code";
		String DISCOUNT = "discount";
		String ORDER_POINTSCOUNT = "order_pointscount";
		String INVOICE = "invoice";
		String OUT_PAYMENT_CODE = "out_payment_code";

	}

	/**
	 * order_id equals ScOrder.ORDER_ID, and goods_id and spec_id equal the ScGoods keys.
	 * shipping_fee and store_id also appear in ScOrder, so the record being read, not the key,
	 * decides which level a value belongs to.
	 */
	interface ScOrderGoods {
		String REC_ID = "rec_id";
		String ORDER_ID = "order_id";
		String GOODS_ID = "goods_id";
		String SPEC_ID = "spec_id";

		String GOODS_NAME = "goods_name";
		String SPEC_INFO = "spec_info";
		String GOODS_PRICE = "goods_price";
		String GOODS_NUM = "goods_num";
		String GOODS_IMAGE = "goods_image";
		String SHIPPING_FEE = "shipping_fee";
		String SHIPPING_NAME = "shipping_name";
		String GOODS_RETURNNUM = "goods_returnnum";
		String STORE_ID = "store_id";

	}

	// 幻灯片
	interface ScSlideImg {
		String SLIDE_IMG_ID = "slide_img_id";
		String SLIDE_IMG = "slide_img";
		String SLIDE_IMG_SORT = "slide_img_sort";
		String SLIDE_IMG_TIME = "slide_img_time";
		String SLIDE_IMG_URL = "slide_img_url";

	}

	/*** 商城相关 **/

	interface TbHdBq {
		/**
		 * The constant's name and value do not match: HDBQ_NAME stands for the key "tag_name".
		 * When tracing where the key is read, search for that string, not the constant name.
		 */
		String HDBQ_NAME = "tag_name";
	}

	/**
	 * HD_ID has the same value as TbHdJoin.HD_ID. The place is given both as text (hd_addr,
	 * hd_city) and as the pair hd_addr_lat and hd_addr_lon, and these keys fix no unit or format
	 * for that pair.
	 */
	interface TbHd {
		String HD_ID = "hd_id";
		String HD_MEMBER_ID = "hd_member_id";
		String HD_TAG = "hd_tag";
		String HD_IMAGES = "hd_images";
		String HD_THEME = "hd_theme";
		String HD_DESC = "hd_desc";

		String HD_TIME_LIMIT = "hd_time_limit";
		String HD_NUM_LIMIT = "hd_num_limit";

		String ADD_TIME = "add_time";
		String HD_START_TIME = "hd_start_time";
		String HD_END_TIME = "hd_end_time";

		String HD_YAOQIU = "hd_yaoqiu";
		String HD_ADDR = "hd_addr";
		String HD_CITY = "hd_city";

		String HD_ADDR_LAT = "hd_addr_lat";

		String HD_ADDR_LON = "hd_addr_lon";
		String HD_PHONE = "hd_phone";
		String HD_FEIYONG = "hd_feiyong";
		String HD_NUM = "hd_num";

		String HD_MEMBER = "hd_member";
	}

	interface TbHdJoin {
		String HD_ID = "hd_id";
		String JOIN_MEMBER_ID = "join_member_id";
		String JOIN_NAME = "join_name";
		String JOIN_PHONE = "join_phone";
		String JOIN_SEX = "join_sex";
		String JOIN_NUM = "join_num";
		String ADD_TIME = "add_time";
	}

	interface AppTopicHomeNav {
		String TOPIC_NAV_IMAGE = "topic_nav_image";
		String TOPIC_NAV = "topic_nav";
	}

	// app版本
	interface AppVersion {
		String VERSION = "version";
		String BUILD = "build";
		String FILE_URL = "file_url";
		String ADD_TIME = "add_time";
		String CONTENT = "content";
	}

	// app 推荐Banner
	interface AppTopicHomeBanner {
		String BANNER_ID = "banner_id";
		String BANNER_TOPIC = "banner_topic";
		String BANNER_IMAGE = "banner_image";
		String BANNER_ORDER = "banner_order";
	}

	// 论坛
	interface TbTopic {
		/**
		 * TOPIC_BAR_ID has the same value in TbTopic, TbTopicBar and TbTopicBarFollow, and
		 * TOPIC_REPLY_NUM is shared with TbTopicReply. Because the strings are equal, swapping one
		 * of these constants for its twin changes no lookup.
		 */
		String TOPIC_ID = "topic_id";
		String TOPIC_BAR_ID = "topic_bar_id";
		String TOPIC_MEMBER_ID = "topic_member_id";
		String TOPIC_TITLE = "topic_title";
		String TOPIC_CONTENT = "topic_content";
		String TOPIC_IMAGES = "topic_images";

		String LOCATION = "location";
		String ADD_TIME = "add_time";
		String TOPIC_ZAN_NUM = "topic_zan_num";
		String TOPIC_REPLY_NUM = "topic_reply_num";
		String SHENHE = "shenhe";
		String JINGHUA = "jinghua";
		String NIMING = "niming";
		String ZHIDING = "zhiding";
	}

	// 论坛
	interface TbTopicBar {
		String TOPIC_BAR_ID = "topic_bar_id";
		String TOPIC_BAR_NAME = "topic_bar_name";
		String TOPIC_BAR_AVATAR = "topic_bar_avatar";
		String TOPIC_BAR_ADMIN_ID = "topic_bar_admin_id";
		String TOPIC_BAR_CLASS = "topic_bar_class";

		String TOPIC_BAR_DESC = "topic_bar_desc";
		String HOME_STATUS = "home_status";
		String TOPIC_BAR_ACTIVE_NUM = "topic_bar_active_num";
	}

	// 论坛
	interface TbTopicBarFollow {
		String TOPIC_BAR_ID = "topic_bar_id";
		String MEMBER_ID = "member_id";
	}

	// 论坛回复
	interface TbTopicReply {
		/**
		 * Besides topic_id, a reply has three further id keys: topic_to_reply_id,
		 * topic_to_member_id and topic_reply_member_id. Each names a separate field, so reading
		 * one in place of another gets a different value.
		 */
		String TOPIC_REPLY_ID = "topic_reply_id";
		String TOPIC_ID = "topic_id";
		String TOPIC_TO_REPLY_ID = "topic_to_reply_id";
		String TOPIC_REPLY_CONTENT = "topic_reply_content";
		String TOPIC_TO_MEMBER_ID = "topic_to_member_id";
		String TOPIC_REPLY_MEMBER_ID = "topic_reply_member_id";
		String TOPIC_REPLY_NUM = "topic_reply_num";
		String ADD_TIME = "add_time";

		String TOPIC_REPLY_IMAGE = "topic_reply_image";
	}

	// 灯塔
	interface TbMemberDt {
		/**
		 * DT_ID and ADD_TIME carry the same values as their namesakes in TbMemberDtReply.
		 */
		String DT_ID = "dt_id";
		String DT_MEMBER_ID = "dt_member_id";
		String DT_CONTENT = "dt_content";
		String DT_IMAGES = "dt_images";
		String DT_ZAN_NUM = "dt_zan_num";
		String DT_RELPY_NUM = "dt_relpy_num";
		String DT_READ_NUM = "dt_read_num";
		String ADD_TIME = "add_time";
	}

	// 灯塔回复
	interface TbMemberDtReply {
		String DT_REPLY_ID = "dt_reply_id";
		String DT_ID = "dt_id";
		String DT_REPLY_MEMBER_ID = "dt_reply_member_id";
		String DT_REPLY_CONTENT = "dt_reply_content";
		String ADD_TIME = "add_time";

	}

	// 成员关注
	interface TbMemberFollow {
		/**
		 * Pairs two member ids under member_id and fl_member_id, so both keys must be read to get
		 * both sides of one entry.
		 */
		String MEMBER_ID = "member_id";
		String FL_MEMBER_ID = "fl_member_id";

	}

	// 大队
	interface TbGroup {
		String GROUP_ID = "group_id";
		String GROUP_NAME = "group_name";
		String GROUP_AVATAR = "group_avatar";
		String CREATE_MEMBER_ID = "create_member_id";
		String GROUP_DESC = "group_desc";
		String POI_ID = "poi_id";
		String ADD_TIME = "add_time";
	}

	// 粉钻列表
	interface TbGift {
		String GIFT_ID = "gift_id";
		String GIFT_NAME = "gift_name";
		String GITF_AVATAR = "gitf_avatar";
		String GIFT_PRICE = "gift_price";
		String GIFT_DESC = "gift_desc";
	}

	// 粉钻记录
	interface TbGiftLog {
		/**
		 * member_id and receive_member_id are separate keys for the two members of an entry.
		 * gift_id and gift_name repeat the TbGift keys of the same names.
		 */
		String GIFT_LOG_ID = "gift_log_id";
		String GIFT_BIZ_ID = "gift_biz_id";
		String GIFT_BIZ_TYPE = "gift_biz_type";
		String GIFT_ID = "gift_id";
		String GIFT_NAME = "gift_name";
		String MEMBER_ID = "member_id";
		String RECEIVE_MEMBER_ID = "receive_member_id";
		String ADD_TIME = "add_time";
		String GIFT_BIZ_INFO = "gift_biz_info";
	}
}
