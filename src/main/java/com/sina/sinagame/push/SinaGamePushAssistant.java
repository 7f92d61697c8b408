/*
 * Maps push type codes to launch types and back, and builds typed Recommendation objects from the
 * Mps and Extra parts of a push payload. A static initializer registers an instance of this class
 * as the shared PushAssistant manager in RunningEnvironment, in place of whatever was registered
 * before. createRecommendationByPushData dispatches on the LaunchType to one builder. Each builder
 * checks its required inputs, derives a message id, turns it into a uuid with genUUID, and copies
 * the decoded Mps and Extra fields. Each builder returns null when its guard fails, and the
 * dispatcher returns null for any type it does not list.
 */
package com.sina.sinagame.push;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.push.entity.Extra;
import com.sina.sinagame.push.entity.Mps;
import com.sina.sinagame.push.recommendations.ForumDetailRecommendation;
import com.sina.sinagame.push.recommendations.GiftRecommendation;
import com.sina.sinagame.push.recommendations.IntegralRecommendation;
import com.sina.sinagame.push.recommendations.NewsRecommendation;
import com.sina.sinagame.push.recommendations.Recommendation;
import com.sina.sinagame.push.recommendations.VideoRecommendation;
import com.sina.sinagame.push.recommendations.WebRecommendation;

class SinaGamePushAssistant extends PushAssistant {

    // 用本类实例替换已注册的PushAssistant实例
    static {
        // Runs once, when the class is loaded. The old manager must be removed before instance is
        // reassigned: in the other order the new object would be removed and the old one would
        // stay registered.
        RunningEnvironment.getInstance().removeManager(instance);
        instance = new SinaGamePushAssistant();
        RunningEnvironment.getInstance().addManager(instance);
    }

    /**
     * 新建PushAssistant
     */
    public SinaGamePushAssistant() {
    }

    /**
     * 根据Extra中的type参数获取Push消息的类型
     *
     * @param extra
     * @return Push消息类型
     */
    @Override
    public LaunchType parseType(Extra extra) {
        // A null extra or a missing type yields null instead of an exception. Otherwise the string
        // code is parsed, so a type of "3" gives TYPE_GIFT.
        if (extra != null && extra.getType() != null) {
            return parseRtype(extra.getType());
        }
        return null;
    }

    @Override
    public LaunchType parseRtype(String rtype) {
        // Calling equalsIgnoreCase on the literal lets a null rtype simply fall through to null.
        // Only the exact codes "1" to "4" map, so "5" or " 1" returns null. No code yields
        // TYPE_FORUM_DETAIL or TYPE_WEB here.
        if (new String("1").equalsIgnoreCase(rtype)) {
            return LaunchType.TYPE_NEWS; // 新闻
        } else if (new String("2").equalsIgnoreCase(rtype)) {
            return LaunchType.TYPE_VIDEO;// 视频
        } else if (new String("3").equalsIgnoreCase(rtype)) {
            return LaunchType.TYPE_GIFT;// 礼包
        } else if (new String("4").equalsIgnoreCase(rtype)) {
            return LaunchType.TYPE_INTEGRAL;// 积分提醒
        }
        return null;
    }

    @Override
    public String parseRtype(LaunchType type) {
        // This is the reverse of the string parser, so a round trip holds: TYPE_GIFT gives "3",
        // which parses back to TYPE_GIFT. Any other type, including null, gets the four-character
        // text "null" rather than a null reference.
        if (LaunchType.TYPE_NEWS == type) {
            return new String("1"); // 新闻
        } else if (LaunchType.TYPE_VIDEO == type) {
            return new String("2");// 视频
        } else if (LaunchType.TYPE_GIFT == type) {
            return new String("3");// 礼包
        } else if (LaunchType.TYPE_INTEGRAL == type) {
            return new String("4");// 积分提醒
        }
        return "null";
    }

    @Override
    public String parseSwitchType(SwitchType type) {
        // Only the news, video and gift switches have codes, and they share "1" to "3" with the
        // launch types. Every other SwitchType and null return the text "null".
        if (SwitchType.TYPE_NEWS == type) {
            return new String("1"); // 新闻
        } else if (SwitchType.TYPE_VIDEO == type) {
            return new String("2");// 视频
        } else if (SwitchType.TYPE_GIFT == type) {
            return new String("3");// 礼包
        }
        return "null";
    }

    /**
     * 根据类型和PushData生成Recommendation对象 类型不受支持时返回null
     *
     * @param type
     * @param mps
     * @param extra
     * @return Recommendation对象
     */
    @Override
    public Recommendation createRecommendationByPushData(LaunchType type, Mps mps, Extra extra) {
        // A type not matched below, such as TYPE_WEB passed in directly, or a null type leaves
        // this null.
        Recommendation recommendation = null;
        if (LaunchType.TYPE_NEWS == type) {
            // 新闻：带url时生成web推送
            if (extra != null && extra.getUrl() != null && extra.getUrl().length() > 0) {
                recommendation = getWebRecommendationFromPushData(mps, extra);
            } else {
                recommendation = getNewsRecommendationFromPushData(mps, extra);
            }
        } else if (LaunchType.TYPE_VIDEO == type) {
            // 视频
            recommendation = getVideoRecommendationFromPushData(mps, extra);
        } else if (LaunchType.TYPE_GIFT == type) {
            // 礼包
            recommendation = getGiftRecommendationFromPushData(mps, extra);
        } else if (LaunchType.TYPE_FORUM_DETAIL == type) {
            // 帖子
            recommendation = getForumDetailRecommendationFromPushData(mps, extra);
        } else if (LaunchType.TYPE_INTEGRAL == type) {
            // 积分提醒
            recommendation = getIntegralRecommendationFromPushData(mps, extra);
        }
        return recommendation;
    }

    /**
     * 根据Push数据生成新闻推送Recommendation对象。
     *
     * @param mps
     * @param extra
     * @return NewsRecommendation
     */
    @Override
    public NewsRecommendation getNewsRecommendationFromPushData(Mps mps, Extra extra) {
        NewsRecommendation recommendation = null;

        // Needs mps, extra and a non-null newsid. The decoded newsid is the id from which the uuid
        // is derived.
        if (null != mps && null != extra && extra.getNewsid() != null) {
            String id = decode(extra.getNewsid());
            String uuid = genUUID(id);

            recommendation = new NewsRecommendation();
            recommendation.rType = LaunchType.TYPE_NEWS;
            recommendation.uuid = uuid;
            recommendation.title = decode(mps.getTitle());
            recommendation.display = decode(mps.getDisplay());
            recommendation.mpsContent = decode(mps.getContent());
            recommendation.type = decode(extra.getType());// 消息标识
            recommendation.messageId = decode(id);
            recommendation.url = decode(extra.getUrl());
            recommendation.content = decode(extra.getContent());
            recommendation.time = decode(extra.getTime());
            recommendation.column = decode(extra.getC());
            recommendation.mark = decode(extra.getMark());

            // When ch is missing or empty, a fixed default channel string is used, so channelId is
            // always set.
            String ch = "";
            if (extra.getCh() == null || extra.getCh().length() == 0) {
                ch = "abcd123456";
            } else {
                ch = extra.getCh();
            }

            recommendation.channelId = decode(ch);
            // data is stored as the same object from extra and is not decoded, unlike the string
            // fields.
            recommendation.data = extra.getData();
        }

        return recommendation;
    }

    /**
     * 根据Push数据生成web页面推送Recommendation对象。
     *
     * @param mps
     * @param extra
     * @return WebRecommendation
     */
    @Override
    public WebRecommendation getWebRecommendationFromPushData(Mps mps, Extra extra) {
        WebRecommendation recommendation = null;

        // Only a non-null url is required here; an empty url is kept out by the dispatcher, not by
        // this check.
        if (null != mps && null != extra && extra.getUrl() != null) {
            // The id is the MD5 of the decoded url, so two pushes for the same page get the same
            // id and uuid.
            String id = genMD5(decode(extra.getUrl()));
            String uuid = genUUID(id);

            recommendation = new WebRecommendation();
            recommendation.rType = LaunchType.TYPE_WEB;
            recommendation.uuid = uuid;
            recommendation.title = decode(mps.getTitle());
            recommendation.display = decode(mps.getDisplay());
            recommendation.mpsContent = decode(mps.getContent());
            recommendation.type = decode(extra.getType());// 消息标识
            recommendation.messageId = decode(id);
            recommendation.url = decode(extra.getUrl());
            recommendation.content = decode(extra.getContent());
            recommendation.time = decode(extra.getTime());
            recommendation.column = decode(extra.getC());
            recommendation.mark = decode(extra.getMark());

            String ch = "";
            if (extra.getCh() == null || extra.getCh().length() == 0) {
                ch = "abcd123456";
            } else {
                ch = extra.getCh();
            }

            recommendation.channelId = decode(ch);
            recommendation.data = extra.getData();
        }

        return recommendation;
    }

    /**
     * 根据Push数据生成视频推送Recommendation对象。
     *
     * @param mps
     * @param extra
     * @return VideoRecommendation
     */
    @Override
    public VideoRecommendation getVideoRecommendationFromPushData(Mps mps, Extra extra) {
        VideoRecommendation recommendation = null;
        // Needs the nested data object and its tvid; without either, the result is null.
        if (null != mps && null != extra && extra.getData() != null && extra.getData().getTvid() != null) {
            String id = decode(extra.getData().getTvid());
            String uuid = genUUID(id);

            recommendation = new VideoRecommendation();
            recommendation.rType = LaunchType.TYPE_VIDEO;
            recommendation.uuid = uuid;
            recommendation.title = decode(mps.getTitle());
            recommendation.display = decode(mps.getDisplay());
            recommendation.mpsContent = decode(mps.getContent());
            recommendation.type = decode(extra.getType());// 消息标识
            // messageId takes the decoded tvid as is. The other builders pass id through decode a
            // second time.
            recommendation.messageId = id;
            recommendation.url = decode(extra.getUrl());
            recommendation.content = decode(extra.getContent());
            recommendation.time = decode(extra.getTime());
            recommendation.column = decode(extra.getC());
            recommendation.mark = decode(extra.getMark());

            String ch = "";
            if (extra.getCh() == null || extra.getCh().length() == 0) {
                ch = "abcd123456";
            } else {
                ch = extra.getCh();
            }

            recommendation.channelId = decode(ch);
            recommendation.data = extra.getData();
        }
        return recommendation;
    }

    /**
     * 根据Push数据生成礼包推送Recommendation对象。
     *
     * @param mps
     * @param extra
     * @return GiftRecommendation
     */
    @Override
    public GiftRecommendation getGiftRecommendationFromPushData(Mps mps, Extra extra) {
        GiftRecommendation recommendation = null;
        // Needs data with a non-null gift id, which becomes the id for the uuid.
        if (null != mps && null != extra && extra.getData() != null && extra.getData().getGiftId() != null) {
            String id = decode(extra.getData().getGiftId());
            String uuid = genUUID(id);

            recommendation = new GiftRecommendation();
            recommendation.rType = LaunchType.TYPE_GIFT;
            recommendation.uuid = uuid;
            recommendation.title = decode(mps.getTitle());
            recommendation.display = decode(mps.getDisplay());
            recommendation.mpsContent = decode(mps.getContent());
            recommendation.type = decode(extra.getType());// 消息标识
            recommendation.messageId = decode(id);
            recommendation.url = decode(extra.getUrl());
            recommendation.content = decode(extra.getContent());
            recommendation.time = decode(extra.getTime());
            recommendation.column = decode(extra.getC());
            recommendation.mark = decode(extra.getMark());

            String ch = "";
            if (extra.getCh() == null || extra.getCh().length() == 0) {
                ch = "abcd123456";
            } else {
                ch = extra.getCh();
            }

            recommendation.channelId = decode(ch);
            recommendation.data = extra.getData();
        }
        return recommendation;
    }

    /**
     * 根据Push数据生成帖子推送Recommendation对象。
     *
     * @param mps
     * @param extra
     * @return ForumDetailRecommendation
     */
    public ForumDetailRecommendation getForumDetailRecommendationFromPushData(Mps mps, Extra extra) {
        ForumDetailRecommendation recommendation = null;
        // The guard and the id use data's gift id, the same field the gift builder reads.
        if (null != mps && null != extra && extra.getData() != null && extra.getData().getGiftId() != null) {
            String id = decode(extra.getData().getGiftId());
            String uuid = genUUID(id);

            recommendation = new ForumDetailRecommendation();
            // This builder has no @Override, but the dispatcher reaches it for TYPE_FORUM_DETAIL.
            recommendation.rType = LaunchType.TYPE_FORUM_DETAIL;
            recommendation.uuid = uuid;
            recommendation.title = decode(mps.getTitle());
            recommendation.display = decode(mps.getDisplay());
            recommendation.mpsContent = decode(mps.getContent());
            recommendation.type = decode(extra.getType());// 消息标识
            recommendation.messageId = decode(id);
            recommendation.url = decode(extra.getUrl());
            recommendation.content = decode(extra.getContent());
            recommendation.time = decode(extra.getTime());
            recommendation.column = decode(extra.getC());
            recommendation.mark = decode(extra.getMark());

            String ch = "";
            if (extra.getCh() == null || extra.getCh().length() == 0) {
                ch = "abcd123456";
            } else {
                ch = extra.getCh();
            }

            recommendation.channelId = decode(ch);
            recommendation.data = extra.getData();
        }

        return recommendation;
    }

    /**
     * 根据Push数据生成积分提醒推送Recommendation对象。
     *
     * @param mps
     * @param extra
     * @return IntegralRecommendation
     */
    @Override
    public IntegralRecommendation getIntegralRecommendationFromPushData(Mps mps, Extra extra) {
        IntegralRecommendation recommendation = null;

        // Only mps and extra are checked here. The id comes from extra's param, which is not
        // itself tested for null.
        if (null != mps && null != extra) {
            String id = decode(extra.getParam());
            String uuid = genUUID(id);

            recommendation = new IntegralRecommendation();
            recommendation.rType = LaunchType.TYPE_INTEGRAL;
            recommendation.uuid = uuid;
            recommendation.title = decode(mps.getTitle());
            recommendation.display = decode(mps.getDisplay());
            recommendation.mpsContent = decode(mps.getContent());
            recommendation.type = decode(extra.getType());// 消息标识
            recommendation.messageId = decode(id);
            recommendation.url = decode(extra.getUrl());
            recommendation.content = decode(extra.getContent());
            recommendation.time = decode(extra.getTime());
            recommendation.column = decode(extra.getC());
            recommendation.mark = decode(extra.getMark());

            String ch = "";
            if (extra.getCh() == null || extra.getCh().length() == 0) {
                ch = "abcd123456";
            } else {
                ch = extra.getCh();
            }

            recommendation.channelId = decode(ch);
            recommendation.data = extra.getData();
        }
        return recommendation;
    }

}
