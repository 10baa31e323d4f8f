/*
 * Empty presenter tied to PoolHistoryFragment by its RequiresPresenter annotation.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.comm;

import com.pelronex.frame.bijection.Presenter;

public class PoolHistoryFragmentPresenter extends Presenter<PoolHistoryFragment> {

}
