/*
 * Presenter bound to FeedBackOnlineActivity through its annotation, with no members of its own.
 */
package com.talvilia.box.blind.ui.function.mine.feedback;

import com.pelronex.frame.bijection.Presenter;

public class FeedBackOnlineActivityPresenter extends Presenter<FeedBackOnlineActivity> {


}
