/*
 * Builds the promotion feature entries shown to agents: four fixed items in display order, each a
 * title, a subtitle and an icon resource, placed in a new list that every call creates again.
 */
package com.zennotro.doctor.manage;

import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.agent.AgentProvideBean;

import java.util.ArrayList;
import java.util.List;

public class PromotionHelper {

    public static List<AgentProvideBean> getList() {
        List<AgentProvideBean> list = new ArrayList<>();
        list.add(new AgentProvideBean("专业的推广工具", "一键推广，方便高效", R.mipmap.icon_promotion_1));
        list.add(new AgentProvideBean("完善的升级体系", "助力您收获相应佣金", R.mipmap.icon_promotion_2));
        list.add(new AgentProvideBean("海量的推广素材", "让您分享商品更便捷", R.mipmap.icon_promotion_3));
        list.add(new AgentProvideBean("专业的1V1对接", "及时为您答疑解惑", R.mipmap.icon_promotion_4));
        return list;
    }
}
