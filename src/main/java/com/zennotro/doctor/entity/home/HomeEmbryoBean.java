/*
 * Carries the embryo section's title and show flag; the constructor leaves id null.
 */
package com.zennotro.doctor.entity.home;

public class HomeEmbryoBean {

    public String id;
    public String title;
    public boolean isShowEmbryo;



    public HomeEmbryoBean(boolean isShowEmbryo, String title){
        this.isShowEmbryo = isShowEmbryo;
        this.title = title;

    }
}
