/*
 * Empty presenter, bound to the QR activity by its RequiresPresenter annotation.
 */
package com.talvilia.box.blind.ui.function.mine.agent;

import com.pelronex.frame.bijection.Presenter;

public class AgentQrcodeActivityPresenter extends Presenter<AgentQrcodeActivity> {
}
