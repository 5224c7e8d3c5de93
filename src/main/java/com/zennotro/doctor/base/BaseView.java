/*
 * Contract presenters call on a screen: loading toggles, error text and Rx disposal binding.
 */
package com.zennotro.doctor.base;

import autodispose2.AutoDisposeConverter;

public interface BaseView {
    void showLoading();

    void hideLoading();

    void onError(String err);

    <T> AutoDisposeConverter<T> bindAutoDispose();
}
