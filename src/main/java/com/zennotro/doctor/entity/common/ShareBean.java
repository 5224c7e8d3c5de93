/*
 * Builds the content of a share action from one of eight kinds of source record: each constructor
 * stores the record, sets a numeric share type and fills a title, description and web link that
 * carries that type, the record id and the stored invitation code. The cover, name, price and
 * validity getters later switch on that type to read the matching stored record, so they depend on
 * the constructor having set it. A null argument leaves type at 0, so every getter falls to its
 * default.
 */
package com.zennotro.doctor.entity.common;

import com.zennotro.doctor.entity.anatomy.AnatomyDetailBean;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.entity.home.HomeMedicalNewsBean;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.entity.match.MatchDetailBean;
import com.zennotro.doctor.entity.pay.VipRechargeBean;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.https.UrlConstants;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ZMStringUtil;

public class ShareBean {
    /**
     * Share type codes, used both in the link's actionType parameter and in the getters' switches;
     * the anatomy, simulation, news and match constructors use the bare values 7 to 10 instead.
     */
    public static final int SHARE_TYPE_BECOME_AGENT = 1;
    public static final int SHARE_TYPE_GOODS = 2;
    public static final int SHARE_TYPE_DAILY_QUESTION = 3;
    public static final int SHARE_TYPE_FRIEND_INVITE = 4;

    public String name;
    public String desc;
    public int type;
    public String url;
    public VipRechargeBean vipRechargeBean;
    public SlideLibBean slideLibBean;
    public QuestionLibBean questionLibBean;
    public CourseBean courseBean;
    public AnatomyDetailBean anatomyBean;
    public HomeVirtualBean virtualBean;
    public HomeMedicalNewsBean newsBean;
    public MatchDetailBean matchBean;
    /**
     * Set to true only by the match constructor.
     */
    public boolean isShowCopy;

    /**
     * Reads the value stored under "invitation_code" on every call, so each constructor embeds
     * whatever code is stored at construction time.
     */
    public String getCode() {
        return (String) HawkUtil.get("invitation_code");
    }

    public ShareBean(VipRechargeBean data) {
        // On null the constructor returns with every field at its default, so type stays 0 and the
        // getters return their default values.
        if (data == null) return;
        type = SHARE_TYPE_FRIEND_INVITE;
        vipRechargeBean = data;
        // The title is a fixed prefix plus the card name, while getName() returns the card name
        // alone.
        name = "会员VIP" + data.name;
        desc = "解锁全新体验，尽享芝士特权！加入我们的会员，您将享受会员应有的折扣、知识限免、AI智能导师等优质服务。";
        // Example: card id 5 with type 4 gives the base URL +
        // "/h5/vip?actionType=4&id=5&invitationCode=<code>&type=2".
        url = UrlConstants.getH5BaseUrl() + "/h5/vip?actionType=" + type + "&id=" + vipRechargeBean.cardId + "&invitationCode=" + getCode() + "&type=2";
    }

    public ShareBean(SlideLibBean data) {
        if (data == null) return;
        type = SHARE_TYPE_GOODS;
        slideLibBean = data;
        name = data.name;
        desc = "我们提供广泛的医学知识，涵盖从基础知识到前沿研究的各个方面。更多精彩内容请前往芝士医生APP观看。";
        url = UrlConstants.getH5BaseUrl() + "/h5/morphology?actionType=" + type + "&id=" + slideLibBean.id + "&invitationCode=" + getCode() + "&type=2";
    }

    public ShareBean(QuestionLibBean data) {
        if (data == null) return;
        type = SHARE_TYPE_DAILY_QUESTION;
        questionLibBean = data;
        name = data.name;
        url = UrlConstants.getH5BaseUrl() + "/h5/question?actionType=" + type + "&id=" + data.id + "&invitationCode=" + getCode() + "&type=2";
        desc = "我们提供广泛的医学知识，涵盖从基础知识到前沿研究的各个方面。更多精彩内容请前往芝士医生APP观看。";
    }

    public ShareBean(CourseBean data) {
        if (data == null) return;
        type = SHARE_TYPE_BECOME_AGENT;
        courseBean = data;
        name = courseBean.name;
        url = UrlConstants.getH5BaseUrl() + "/h5?actionType=" + type +"&id=" + data.id +  "&invitationCode=" + getCode() + "&type=2";
        desc = "我们提供广泛的医学知识，涵盖从基础知识到前沿研究的各个方面。更多精彩内容请前往芝士医生APP观看。";
    }


    public ShareBean(AnatomyDetailBean data) {
        if (data == null) return;
        type = 7;
        anatomyBean = data;
        name = data.commodityName;
        desc = "我们提供广泛的医学知识，涵盖从基础知识到前沿研究的各个方面。更多精彩内容请前往芝士医生APP观看。";
        url = UrlConstants.getH5BaseUrl() + "/h5/anatomyDetail?actionType=" + type + "&id=" + data.productId + "&invitationCode=" + getCode() + "&type=2";
    }

    public ShareBean(HomeVirtualBean data) {
        if (data == null) return;
        type = 8;
        virtualBean = data;
        name = data.systemName;
        desc = data.description;
        // Unlike the other built links, this one has no trailing type=2 parameter.
        url = UrlConstants.getH5BaseUrl() + "/h5/simulation?actionType=" + type + "&id=" + data.systemId + "&invitationCode=" + getCode();
    }

    public ShareBean(HomeMedicalNewsBean data) {
        if (data == null) return;
        type = 9;
        newsBean = data;
        name = data.title;
        // The headline serves as both title and description.
        desc = data.title;
        url = UrlConstants.getH5BaseUrl() + "/h5/news?actionType=" + type + "&id=" + data.id + "&invitationCode=" + getCode() + "&type=2";
    }

    public ShareBean(MatchDetailBean data) {
        if (data == null) return;
        type = 10;
        matchBean = data;
        isShowCopy = true;
        name = data.title;
        // The record's own link is used as is, so no action type or invitation code is added.
        url = data.url;
        desc = data.getIntro();
    }

    /**
     * Only types 2, 3, 4 and 7 have a cover, and each of these cases expects its record to be set;
     * types 0, 1 and 8 to 10 return an empty string.
     */
    public String getCoverPath() {
        switch (type) {
            case SHARE_TYPE_GOODS:
                return slideLibBean.pcCover;
            case SHARE_TYPE_DAILY_QUESTION:
                return questionLibBean.cover;
            case SHARE_TYPE_FRIEND_INVITE:
                return vipRechargeBean.shareCover;
            case 7:
                return anatomyBean.cover;
            default:
                return "";
        }
    }

    /**
     * Reads the stored record rather than the name field, so a VIP card's name lacks the
     * constructor's prefix; types 1 and 8 to 10 give an empty string.
     */
    public String getName() {
        switch (type) {
            case SHARE_TYPE_GOODS:
                return slideLibBean.name;
            case SHARE_TYPE_DAILY_QUESTION:
                return questionLibBean.name;
            case SHARE_TYPE_FRIEND_INVITE:
                return vipRechargeBean.name;
            case 7:
                return anatomyBean.commodityName;
            default:
                return "";
        }
    }

    /**
     * A free or unpriced item shows its record's pay text, and a priced one shows its getPrice()
     * text plus a fixed unit suffix.
     */
    public String getPrice() {
        // A missing bean falls through to the checks of the following cases
        switch (type) {
            case SHARE_TYPE_BECOME_AGENT:
                if (courseBean != null) {
                    // A null or non-positive price counts as free, e.g. price 0 returns payText
                    // while price 30 returns the formatted price with the suffix.
                    if (courseBean.price == null || courseBean.price.intValue() <= 0) {
                        return courseBean.payText;
                    } else {
                        return courseBean.getPrice() + "芝士";
                    }
                }
            case SHARE_TYPE_DAILY_QUESTION:
                if (questionLibBean != null) {
                    // Access mode 1 shows the pay text whatever the price, so the price check
                    // below only applies to other modes.
                    if (questionLibBean.accessMode == 1) {
                        return questionLibBean.payText;
                    } else if (questionLibBean.price == null || questionLibBean.price.intValue() <= 0) {
                        return questionLibBean.payText;
                    } else {
                        return questionLibBean.getPrice() + "芝士";
                    }
                }
            case SHARE_TYPE_GOODS:
                if (slideLibBean != null) {
                    if (slideLibBean.accessMode == 1) {
                        return slideLibBean.payText;
                    } else if (slideLibBean.price == null || slideLibBean.price.intValue() <= 0) {
                        return slideLibBean.payText;
                    } else {
                        return slideLibBean.getPrice() + "芝士";
                    }
                }
            case 7:
                if (anatomyBean != null) {
                    if (anatomyBean.accessMode == 1) {
                        return anatomyBean.payText;
                    } else if (anatomyBean.price == null || anatomyBean.price.intValue() <= 0) {
                        return anatomyBean.payText;
                    } else {
                        return anatomyBean.getPrice() + "芝士";
                    }
                }
            case SHARE_TYPE_FRIEND_INVITE:
                if (vipRechargeBean != null) {
                    // A VIP card has no free case: it always shows its current price with the
                    // suffix.
                    return vipRechargeBean.getCurrentPrice() + "芝士";
                }
            // Reached for types 0 and 8 to 10, and after fall-through when the record for types 1
            // to 4 or 7 is null, giving "0".
            default:
                return "0";
        }
    }

    /**
     * Records with empty validity text get a fixed label meaning permanent; a VIP card instead
     * builds its text from timeLimit in days, e.g. timeLimit 30 yields the prefix, 30 and the day
     * unit.
     */
    public String getExpiryDateText() {
        switch (type) {
            case SHARE_TYPE_GOODS:
                return ZMStringUtil.isEmpty(slideLibBean.expiryDateText) ? "有效期永久" : slideLibBean.expiryDateText;
            case SHARE_TYPE_DAILY_QUESTION:
                return ZMStringUtil.isEmpty(questionLibBean.expiryDateText) ? "有效期永久" : questionLibBean.expiryDateText;
            case SHARE_TYPE_FRIEND_INVITE:
                return "有效期：" + vipRechargeBean.timeLimit + "天";
            case 7:
                return ZMStringUtil.isEmpty(anatomyBean.expiryDateText) ? "有效期永久" : anatomyBean.expiryDateText;
            default:
                return "有效期永久";
        }
    }

}
