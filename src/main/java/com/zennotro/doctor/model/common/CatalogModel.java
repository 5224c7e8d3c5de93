/*
 * Implements the catalog model by forwarding the id and sort value straight to getCatalogList on
 * the course API of the shared RetrofitClient. It returns that Observable unchanged, so
 * subscribing and handling errors stay with the caller.
 */
package com.zennotro.doctor.model.common;

import com.zennotro.doctor.contract.common.CatalogContract;
import com.zennotro.doctor.entity.common.CatalogBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 功能描述：分类
 */
public class CatalogModel implements CatalogContract.Model{
    @Override
    public Observable<BaseResponse<List<CatalogBean>>> getCatalogList(String id,int sort) {

        return RetrofitClient.getInstance().getCourseApi().getCatalogList(id,sort);
    }
}
