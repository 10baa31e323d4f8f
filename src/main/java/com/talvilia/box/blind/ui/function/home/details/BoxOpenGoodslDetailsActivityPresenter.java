/*
 * Empty presenter that binds to the details activity through the framework.
 */
package com.talvilia.box.blind.ui.function.home.details;

import com.pelronex.frame.bijection.Presenter;

public class BoxOpenGoodslDetailsActivityPresenter extends Presenter<BoxOpenGoodslDetailsActivity> {
}
