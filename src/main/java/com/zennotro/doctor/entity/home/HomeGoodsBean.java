/*
 * Describes one content block of the home screen: a type code, a title, a hasMore flag and one of
 * four item lists. Constructors that take a type derive the title through getTitle. The
 * setSlideList, setAnatomyList and setVirtualList chain setters instead fix type, title and
 * hasMore directly and fill their own list. listener and pos are set separately for virtual
 * simulation use.
 */
package com.zennotro.doctor.entity.home;

import com.zennotro.doctor.commons.impl.HomeVirtualVideoListener;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.entity.slide.SlideBean;

import java.util.List;

/**
 * 首页单独使用的实体类
 */
public class HomeGoodsBean {

    public List<GoodsBean> resourceList;
    public List<SlideBean> slideList;
    public List<HomeAnatomyBean> anatomyList;
    public List<HomeVirtualBean> virtualList;

    public int type;
    public String title;
    /**
     * The initializer runs before any constructor body, so a false written by getTitle during
     * construction is kept.
     */
    public boolean hasMore = true;

    public int pos;  //虚拟仿真使用
    public HomeVirtualVideoListener listener;

    public HomeGoodsBean(){}

    public HomeGoodsBean(int type, List<GoodsBean> resourceList){
        this.type = type;
        this.title = getTitle();
        this.resourceList = resourceList;
    }

    public HomeGoodsBean(int type){
        this.type = type;
        this.title = getTitle();
    }

    public HomeGoodsBean(List<GoodsBean> resourceList){
        this.resourceList = resourceList;
    }

    public HomeGoodsBean setSlideList(List<SlideBean> slideList){
        this.hasMore = true;
        this.type = 2;
        this.title = "数字标本";
        this.slideList = slideList;
        return this;
    }

    public HomeGoodsBean setAnatomyList(List<HomeAnatomyBean> anatomyList){
        this.hasMore = true;
        // Type 5 is set here without calling getTitle, so hasMore stays true, unlike the int
        // constructor given 5.
        this.type = 5;
        this.title = "3D解剖";
        this.anatomyList = anatomyList;
        return this;
    }

    public HomeGoodsBean setVirtualList(List<HomeVirtualBean> virtualList){
        this.hasMore = true;
        this.type = -2;
        this.title = "虚拟仿真";
        this.virtualList = virtualList;
        return this;
    }

    public HomeGoodsBean setListener(HomeVirtualVideoListener listener){
        this.listener = listener;
        return this;
    }

    /**
     * Also has a side effect: type 5 clears hasMore. Types without a case, including -2 and 0,
     * fall to the default title.
     */
    public String getTitle(){
        switch (type){
            case 1:
                return "医学课程";
            case 2:
                return "数字标本";
            case 4:
                return "海量题库";
            case 5:
                this.hasMore = false;
                return "3D解剖";
            default:
                return "热门商品";
        }

    }
}
