/*
 * Empty presenter bound to IntegralDetailsActivity by its RequiresPresenter annotation.
 */
package com.talvilia.box.blind.ui.function.integral.details;

import com.pelronex.frame.bijection.Presenter;

public class IntegralDetailsActivityPresenter extends Presenter<IntegralDetailsActivity> {

}
