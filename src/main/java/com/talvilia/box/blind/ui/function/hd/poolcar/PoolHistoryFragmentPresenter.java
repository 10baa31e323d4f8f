package com.talvilia.box.blind.ui.function.hd.poolcar;

import com.pelronex.frame.bijection.Presenter;

/**
 * 历史座位
 */

public class PoolHistoryFragmentPresenter extends Presenter<PoolHistoryFragment> {

}
