/*
 * Carries the inquiry section's title and show flag; the constructor leaves id null.
 */
package com.zennotro.doctor.entity.home;

public class HomeInquiryBean {

    public String id;
    public boolean isShowInquiry;
    public String title;



    public HomeInquiryBean(boolean isShowInquiry, String title){
        this.isShowInquiry = isShowInquiry;
        this.title = title;

    }
}
